package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.widget.SlideView;

/**
 * An artist of an institution. Parsed with the Expose-only Gson; id comes from BaseVO.
 */
public class ArtistVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	public String headImage;
	@Expose
	public String nickname;
	@Expose
	public String job;
	@Expose
	public String type; // "个人" or "机构"
	@Expose
	public int sex; // 0 女, 1 男

	/**
	 * The row's slide view, set by the adapter; not from JSON.
	 */
	public SlideView slideView;

	public int getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public String getJob() {
		return job;
	}

	public String getType() {
		return type;
	}
}
