package com.zendarel.gk.model;

import java.io.Serializable;

/**
 * One evaluation (comment) left on a user or institution page.
 */
public class EvaluationVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public long creatorId;
	public String nickname;
	public String headImage;
	public String job;
	public String type; // "个人" or "机构", the creator's kind
	public String content;
	public String created; // yyyy-MM-dd HH:mm:ss

	public long getCreatorId() {
		return creatorId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getJob() {
		return job;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getCreated() {
		return created;
	}
}
