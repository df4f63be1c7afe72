package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;

/**
 * A person (GKer) as it appears in found/fans lists. Parsed with the Expose-only Gson; id comes
 * from BaseVO.
 */
public class UserVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	public String headImage;
	@Expose
	public String nickname;
	@Expose
	public String sex; // "0" 女, "1" 男
	@Expose
	public String job;
	@Expose
	public boolean follow; // true when the viewer follows this person

	public String getHeadImage() {
		return headImage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getJob() {
		return job;
	}

	public boolean getFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
