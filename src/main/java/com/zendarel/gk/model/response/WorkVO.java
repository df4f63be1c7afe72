/*
 * Carries one work with its author's name, face and job, its counters and the viewer's collection
 * state; id is inherited. Only browses and the three collection fields have setters, so a screen
 * can update the view count and collection state on its own copy.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseVO;

/**
 * One work (works lists, and the "entity"/"content"/"othersWork" extras). id comes from BaseVO.
 */
public class WorkVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String content;
	private String pictures; // comma-separated image paths
	private String videoUrl;
	private String createTime; // yyyy-MM-dd HH:mm:ss
	private String headImage;
	private String nickname;
	private String job;
	private int browses;
	private int collections;
	private boolean collection;
	/**
	 * Here collectionId is an int, while the dynamics and project replies keep it as a String, so
	 * moving it between them needs Integer.parseInt or String.valueOf.
	 */
	private int collectionId;

	public String getContent() {
		return content;
	}

	public String getPictures() {
		return pictures;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getJob() {
		return job;
	}

	public int getBrowses() {
		return browses;
	}

	public void setBrowses(int browses) {
		this.browses = browses;
	}

	public int getCollections() {
		return collections;
	}

	public void setCollections(int collections) {
		this.collections = collections;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public int getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}
}
