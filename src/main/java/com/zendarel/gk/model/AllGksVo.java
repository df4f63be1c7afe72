package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;

/**
 * One person (GKer) row of the "all GKers" page. Parsed with the Expose-only Gson, so every JSON
 * field carries @Expose; id comes from BaseVO.
 */
public class AllGksVo extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	public String headImage;
	@Expose
	public String sex; // "0" 女, "1" 男
	@Expose
	public String nickname;
	@Expose
	public String job;

	public String getHeadImage() {
		return headImage;
	}

	public String getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public String getJob() {
		return job;
	}
}
