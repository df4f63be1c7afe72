package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;

/**
 * One institution row of the "all institutions" page. Parsed with the Expose-only Gson; id comes
 * from BaseVO.
 */
public class AllInstitutionsVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	public String headImage;
	@Expose
	public String abbreviation;
	@Expose
	public String institutionType;

	public String getHeadImage() {
		return headImage;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getInstitutionType() {
		return institutionType;
	}
}
