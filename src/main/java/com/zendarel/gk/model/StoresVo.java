package com.zendarel.gk.model;

import java.io.Serializable;

/**
 * The collected item of one collection record (MyCollectionEntity.getVos()): a project (type 1),
 * an activity (type 2) or a work (type 3). WorkPaser reads it with Gson from the record's "vos"
 * object, so field names are the server's keys.
 */
public class StoresVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idVo; // id of the collected project, activity or work
	private int type; // 1 项目, 2 活动, 3 作品
	private String projectName; // project name, or activity name
	private String projectTypeName;
	private String nickname;
	private String headImage;
	private String cover; // comma-separated image paths
	private String videoUrl; // for an activity: its picture
	private String createTime;
	private String browses;
	private int collections;
	private boolean collection;
	private String userId;
	private String institutionId;

	public String getIdVo() {
		return idVo;
	}

	public int getType() {
		return type;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProjectTypeName() {
		return projectTypeName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getCover() {
		return cover;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getBrowses() {
		return browses;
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

	public String getUserId() {
		return userId;
	}

	public String getInstitutionId() {
		return institutionId;
	}
}
