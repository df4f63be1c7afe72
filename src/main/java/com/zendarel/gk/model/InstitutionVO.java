package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;

/**
 * An institution as it appears in found/fans lists. Parsed with the Expose-only Gson; id comes
 * from BaseVO.
 */
public class InstitutionVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	public String headImage;
	@Expose
	public String abbreviation;
	@Expose
	public String institutionType;
	@Expose
	public boolean follow; // true when the viewer follows this institution

	public String getHeadImage() {
		return headImage;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getInstitutionType() {
		return institutionType;
	}

	public boolean getFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
