/*
 * Serializable project value object, used as the rows of the project, index and take-in responses.
 * It inherits id from BaseVO and repeats AllProjectsVo's fields, each marked @Expose. It adds two
 * fields without that mark, cancelId and a SlideView. Every field is public, and all but id and
 * cancelId also have a plain getter and setter. No accessor validates or converts, so assigning a
 * field directly and calling its setter have the same effect.
 */
package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.widget.SlideView;

import java.io.Serializable;

public class ProjectVO extends BaseVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@Expose
	public String projectName;
	@Expose
	public int projectStatus;
	/**
	 * Times are stored as the strings received and are never parsed here.
	 */
	@Expose
	public String startTime;
	@Expose
	public String updateTime;
	@Expose
	public String shenqingEndTime;
	@Expose
	public String shaixuanEndTime;
	/**
	 * minBudge and maxBudge are independent floats; nothing here keeps the minimum at or below the
	 * maximum.
	 */
	@Expose
	public float minBudge;
	@Expose
	public float maxBudge;
	@Expose
	public String description;
	@Expose
	public String cover;
	@Expose
	public String videoUrl;
	/**
	 * A long view counter taken as received; nothing here increments it.
	 */
	@Expose
	public long browses;
	@Expose
	public long projectTypeId;
	@Expose
	public String projectTypeName;
	@Expose
	public long regionId;
	@Expose
	public long userId;
	@Expose
	public long institutionId;
	@Expose
	public String city;
	@Expose
	public String choiceReason;
	@Expose
	public String otherReason;
	@Expose
	public String headImage;
	@Expose
	public String nickname;
	@Expose
	public int collections;
	/**
	 * Gson maps by field name, so this reads the JSON key isCollection, while AllProjectsVo reads
	 * collection; the accessors isCollection and setCollection follow bean naming for a property
	 * called collection.
	 */
	@Expose
	public boolean isCollection; //状态 true 表示已收藏 false表示取消
	@Expose
	public boolean takeIn; //true表示接单，false表示不接单
	@Expose
	public boolean create; //true表示是自己创建，create = false表示异己来的
	/**
	 * Stored as an int rather than a boolean, so values other than 1 and 0 are accepted unchanged.
	 */
	@Expose
	public int isOpen; //  = 1 表示项目公开，= 0表示非公开
	@Expose
	public long collectionId;
	/**
	 * projectUsers and projectBidUser are plain counters set from JSON; nothing here adjusts them.
	 */
	@Expose
	public int projectUsers; // 表示被接单的数量
	@Expose
	public int projectBidUser; // 表示被“收藏”的数量
	@Expose
	public int comments; // 表示评价数量
	/**
	 * A separate long from userId; nothing here links or compares the two.
	 */
	@Expose
	public long projectUserId; // 代表与异己表中接单或是创建的用户id
	
	public String cancelId; //这个表示是取消收藏的id
	/**
	 * Also unexposed: holds a SlideView widget next to the data, which a Gson instance that
	 * excludes unexposed fields skips.
	 */
	public SlideView slideView;
	/**
	 * Explicit no-arg constructor; Gson calls it when one is present, so every field starts at its
	 * Java default (null, 0 or false) before JSON values are applied.
	 */
	public ProjectVO(){
		super();
	}
	

	
	@Override
	public String toString() {
		// Lists the exposed fields declared in this class; id, cancelId and slideView are left
		// out.
		return "ProjectVO [projectName=" + projectName + ", projectStatus="
				+ projectStatus + ", startTime=" + startTime + ", updateTime="
				+ updateTime + ", shenqingEndTime=" + shenqingEndTime
				+ ", shaixuanEndTime=" + shaixuanEndTime + ", minBudge="
				+ minBudge + ", maxBudge=" + maxBudge + ", description="
				+ description + ", cover=" + cover + ", videoUrl=" + videoUrl
				+ ", browses=" + browses + ", projectTypeId=" + projectTypeId
				+ ", projectTypeName=" + projectTypeName + ", regionId="
				+ regionId + ", userId=" + userId + ", institutionId="
				+ institutionId + ", city=" + city + ", choiceReason="
				+ choiceReason + ", otherReason=" + otherReason
				+ ", headImage=" + headImage + ", nickname=" + nickname
				+ ", collections=" + collections + ", isCollection="
				+ isCollection + ", takeIn=" + takeIn + ", create=" + create
				+ ", isOpen=" + isOpen + ", collectionId=" + collectionId
				+ ", projectUsers=" + projectUsers + ", projectBidUser="
				+ projectBidUser + ", comments=" + comments
				+ ", projectUserId=" + projectUserId + "]";
	}



	/**
	 * slideView is the one unexposed field with accessors; cancelId has none.
	 */
	public SlideView getSlideView() {
		return slideView;
	}



	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	
	public String getProjectName() {
		return projectName;
	}
	
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public int getProjectStatus() {
		return projectStatus;
	}
	
	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getShenqingEndTime() {
		return shenqingEndTime;
	}
	
	public void setShenqingEndTime(String shenqingEndTime) {
		this.shenqingEndTime = shenqingEndTime;
	}
	
	public String getShaixuanEndTime() {
		return shaixuanEndTime;
	}
	
	public void setShaixuanEndTime(String shaixuanEndTime) {
		this.shaixuanEndTime = shaixuanEndTime;
	}
	
	public float getMinBudge() {
		return minBudge;
	}
	
	public void setMinBudge(float minBudge) {
		this.minBudge = minBudge;
	}
	
	public float getMaxBudge() {
		return maxBudge;
	}
	
	public void setMaxBudge(float maxBudge) {
		this.maxBudge = maxBudge;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getCover() {
		return cover;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public long getBrowses() {
		return browses;
	}
	
	public void setBrowses(long browses) {
		this.browses = browses;
	}
	
	public long getProjectTypeId() {
		return projectTypeId;
	}
	
	public void setProjectTypeId(long projectTypeId) {
		this.projectTypeId = projectTypeId;
	}
	
	public String getProjectTypeName() {
		return projectTypeName;
	}
	
	public void setProjectTypeName(String projectTypeName) {
		this.projectTypeName = projectTypeName;
	}
	
	public long getRegionId() {
		return regionId;
	}
	
	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public long getInstitutionId() {
		return institutionId;
	}
	
	public void setInstitutionId(long institutionId) {
		this.institutionId = institutionId;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getChoiceReason() {
		return choiceReason;
	}
	
	public void setChoiceReason(String choiceReason) {
		this.choiceReason = choiceReason;
	}
	
	public String getOtherReason() {
		return otherReason;
	}
	
	public void setOtherReason(String otherReason) {
		this.otherReason = otherReason;
	}
	
	public String getHeadImage() {
		return headImage;
	}
	
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public int getCollections() {
		return collections;
	}
	
	public void setCollections(int collections) {
		this.collections = collections;
	}
	
	/**
	 * Returns the isCollection field, which setCollection below writes.
	 */
	public boolean isCollection() {
		return isCollection;
	}
	
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	
	public boolean isTakeIn() {
		return takeIn;
	}
	
	public void setTakeIn(boolean takeIn) {
		this.takeIn = takeIn;
	}
	
	public boolean isCreate() {
		return create;
	}
	
	public void setCreate(boolean create) {
		this.create = create;
	}
	
	/**
	 * Returns the raw int, not a boolean.
	 */
	public int getIsOpen() {
		return isOpen;
	}
	
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	
	public long getCollectionId() {
		return collectionId;
	}
	
	public void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}
	
	public int getProjectUsers() {
		return projectUsers;
	}
	
	public void setProjectUsers(int projectUsers) {
		this.projectUsers = projectUsers;
	}
	
	public int getProjectBidUser() {
		return projectBidUser;
	}
	
	public void setProjectBidUser(int projectBidUser) {
		this.projectBidUser = projectBidUser;
	}
	
	public int getComments() {
		return comments;
	}
	
	public void setComments(int comments) {
		this.comments = comments;
	}
	
	public long getProjectUserId() {
		return projectUserId;
	}
	
	public void setProjectUserId(long projectUserId) {
		this.projectUserId = projectUserId;
	}
	
	
	
	
}
