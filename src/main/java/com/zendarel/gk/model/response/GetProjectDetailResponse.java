/*
 * Carries one project's detail as a single DataEntity under data. The entity is Serializable, so a
 * screen can hand it on whole. Setters exist only for the collection fields, the applicant count
 * and the viewer's application fields. A screen can therefore record a collect or an application
 * on its own copy before handing it on, while every other field keeps what the reply held.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;

/**
 * A project's detail (getProjectById).
 */
public class GetProjectDetailResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public DataEntity data;

	/**
	 * Passed between the detail, applicant and edit screens as the "data" extra. userId is 0 for an
	 * institution's project, institutionId 0 for a person's.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String projectName;
		private int projectStatus;
		private String projectTypeName;
		private String description;
		private String cover; // comma-separated image paths
		private String videoUrl;
		private String city;
		private String nickname;
		/**
		 * Compare userId and institutionId with 0 to tell a person's project from an
		 * institution's. Gson also leaves 0 when a key is missing from the reply.
		 */
		private int userId;
		private int institutionId;
		/**
		 * Both budgets are read as floats, so a value such as 1.5 keeps its fraction; minBudge and
		 * maxBudge are the two ends of a range.
		 */
		private float minBudge; // 万
		private float maxBudge;
		private int isOpen; // 1 公开, 0 非公开
		private String startTime; // yyyy-MM-dd HH:mm:ss
		private String updateTime;
		private String shenqingEndTime;
		private String shaixuanEndTime;
		private int collections;
		private int comments;
		/**
		 * The JSON key is the field's own name, collection, while the getter is isCollection.
		 */
		private boolean collection;
		private String collectionId;
		/**
		 * The count arrives as text, so a caller that changes it must parse the number and write
		 * back a String: "3" becomes "4".
		 */
		private String projectUsers; // applicant count
		private String projectBidUser;
		private String projectUserId; // the viewer's application entry id
		/**
		 * Compare it as text. Any value but "true", null included, reads as not applied.
		 */
		private String takeIn; // "true" when the viewer has applied

		public String getId() {
			return id;
		}

		public String getProjectName() {
			return projectName;
		}

		public int getProjectStatus() {
			return projectStatus;
		}

		public String getProjectTypeName() {
			return projectTypeName;
		}

		public String getDescription() {
			return description;
		}

		public String getCover() {
			return cover;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getCity() {
			return city;
		}

		public String getNickname() {
			return nickname;
		}

		public int getUserId() {
			return userId;
		}

		public int getInstitutionId() {
			return institutionId;
		}

		public float getMinBudge() {
			return minBudge;
		}

		public float getMaxBudge() {
			return maxBudge;
		}

		public int getIsOpen() {
			return isOpen;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public String getShenqingEndTime() {
			return shenqingEndTime;
		}

		public String getShaixuanEndTime() {
			return shaixuanEndTime;
		}

		public int getCollections() {
			return collections;
		}

		public void setCollections(int collections) {
			this.collections = collections;
		}

		public int getComments() {
			return comments;
		}

		public boolean isCollection() {
			return collection;
		}

		public void setCollection(boolean collection) {
			this.collection = collection;
		}

		public String getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}

		public String getProjectUsers() {
			return projectUsers;
		}

		public void setProjectUsers(String projectUsers) {
			this.projectUsers = projectUsers;
		}

		public String getProjectBidUser() {
			return projectBidUser;
		}

		public String getProjectUserId() {
			return projectUserId;
		}

		public void setProjectUserId(String projectUserId) {
			this.projectUserId = projectUserId;
		}

		public String getTakeIn() {
			return takeIn;
		}

		public void setTakeIn(String takeIn) {
			this.takeIn = takeIn;
		}
	}
}
