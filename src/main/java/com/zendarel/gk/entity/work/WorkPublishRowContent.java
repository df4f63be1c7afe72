/*
 * Carries one published project's fields as a mutable, serializable bean, and is the type
 * WorkPublishRows holds as its content. Every field sits behind a plain getter and setter, filled
 * either through the no-argument constructor plus setters or through the positional constructor.
 * Its fields largely match WorkDraftEntity, but several types differ. Here userId, projectUsers
 * and comments are Strings, collections is an int, and the nickname field is spelled nickName.
 * Copying values between the two classes therefore needs conversions for those fields. Nothing is
 * validated or derived, and no field depends on another.
 */
package com.zendarel.gk.entity.work;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java derives one from the class structure, so any field
 * change breaks deserialization of instances written before it.
 */
public class WorkPublishRowContent implements Serializable {
    private String id;
    private String projectName;// 项目名称
    private int projectStatus;// 项目状态
    /**
     * Times are stored as unparsed Strings. Ordering them by comparison only works when all
     * writers share one fixed-width format.
     */
    private String startTime;// 创建时间
    private String updateTime;// 更新时间
    private String shenqingEndTime;// 申请结束时间
    private String shaixuanEndTime;// 筛选结束时间
    /**
     * Both bounds default to 0, and a minimum larger than the maximum is accepted unchanged.
     */
    private int minBudge;// 预算（最小）
    private int maxBudge;// 预算（最大）
    private String description;// 描述
    private String cover;// 封面
    private String videoUrl;// 视频资料
    private String browses;// 浏览量
    private String projectTypeId;// 项目类型id
    private String projectTypeName;// 项目类型名字
    private String regionId;
    /**
     * userId is a String here, so it compares directly with projectUserId. Matching it against
     * WorkDraftEntity.getUserId(), which returns an int, requires converting one side.
     */
    private String userId;// 用户id
    private String nickName;// 用户昵称
    private String institutionId;// 用户机构id
    private String city;// 城市
    private String choiceReason;
    private String otherReason;// 别的原因

    private String headImage;// 创建人头像

    /**
     * collections is the only int count in this class, so it reads 0 when unset. The String counts
     * browses, projectUsers and comments read null when unset instead.
     */
    private int collections;// 收藏量
    private String isOpen;// 是否公开
    private String collectionId;// 收藏记录id

    private String projectUsers;// 参与人员

    private String projectBidUser;// 出价人员
    private String comments;// 评论数
    private String projectUserId;// 项目负责人

    /**
     * These flags start false. Their getters isCollection, isTakeIn and isCreate give the
     * JavaBeans property names collection, takeIn and create.
     */
    private boolean collection;// 是否收藏
    private boolean takeIn;// 是否接单
    private boolean create;// 是否创建者

    /**
     * Leaves references null, ints 0 and booleans false until setters run.
     */
    public WorkPublishRowContent() {
    }

    /**
     * Arguments are positional, in field declaration order. Because collections is an int between
     * headImage and isOpen, passing a String there fails to compile. Swapping comments and
     * projectUserId, both Strings, compiles and stores each in the wrong field.
     */
    public WorkPublishRowContent(String id, String projectName, int projectStatus, String startTime, String updateTime, String shenqingEndTime, String shaixuanEndTime, int minBudge, int maxBudge, String description, String cover, String videoUrl, String browses, String projectTypeId, String projectTypeName, String regionId, String userId, String nickName, String institutionId, String city, String choiceReason, String otherReason, String headImage, int collections, String isOpen, String collectionId, String projectUsers, String projectBidUser, String comments, String projectUserId, boolean collection, boolean takeIn, boolean create) {
        this.id = id;
        this.projectName = projectName;
        this.projectStatus = projectStatus;
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.shenqingEndTime = shenqingEndTime;
        this.shaixuanEndTime = shaixuanEndTime;
        this.minBudge = minBudge;
        this.maxBudge = maxBudge;
        this.description = description;
        this.cover = cover;
        this.videoUrl = videoUrl;
        this.browses = browses;
        this.projectTypeId = projectTypeId;
        this.projectTypeName = projectTypeName;
        this.regionId = regionId;
        this.userId = userId;
        this.nickName = nickName;
        this.institutionId = institutionId;
        this.city = city;
        this.choiceReason = choiceReason;
        this.otherReason = otherReason;
        this.headImage = headImage;
        this.collections = collections;
        this.isOpen = isOpen;
        this.collectionId = collectionId;
        this.projectUsers = projectUsers;
        this.projectBidUser = projectBidUser;
        this.comments = comments;
        this.projectUserId = projectUserId;
        this.collection = collection;
        this.takeIn = takeIn;
        this.create = create;
    }

    /**
     * Each getter returns the stored value and each setter overwrites it with no check, so null is
     * accepted for every reference field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getMinBudge() {
        return minBudge;
    }

    public void setMinBudge(int minBudge) {
        this.minBudge = minBudge;
    }

    public int getMaxBudge() {
        return maxBudge;
    }

    public void setMaxBudge(int maxBudge) {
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

    public String getBrowses() {
        return browses;
    }

    public void setBrowses(String browses) {
        this.browses = browses;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The property is named nickName, while WorkDraftEntity calls it nickname. Code that copies
     * between the two by property name must map one to the other.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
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

    /**
     * Returns an int, whereas WorkDraftEntity.getCollections returns a String, so copying the
     * count across needs parsing or formatting.
     */
    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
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

    public void setProjectBidUser(String projectBidUser) {
        this.projectBidUser = projectBidUser;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getProjectUserId() {
        return projectUserId;
    }

    public void setProjectUserId(String projectUserId) {
        this.projectUserId = projectUserId;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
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
     * Joins every field into one line in declaration order. Most Strings appear quoted and numbers
     * and booleans bare, and a null reference prints as the text null, so an unset comments field
     * shows as comments='null'.
     */
    @Override
    public String toString() {
        return "WorkPublishRowContent{" +
                "id='" + id + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectStatus=" + projectStatus +
                ", startTime='" + startTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", shenqingEndTime='" + shenqingEndTime + '\'' +
                ", shaixuanEndTime='" + shaixuanEndTime + '\'' +
                ", minBudge=" + minBudge +
                ", maxBudge=" + maxBudge +
                ", description='" + description + '\'' +
                ", cover='" + cover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", browses='" + browses + '\'' +
                ", projectTypeId='" + projectTypeId + '\'' +
                ", projectTypeName='" + projectTypeName + '\'' +
                ", regionId='" + regionId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", institutionId='" + institutionId + '\'' +
                ", city='" + city + '\'' +
                ", choiceReason='" + choiceReason + '\'' +
                ", otherReason='" + otherReason + '\'' +
                ", headImage='" + headImage + '\'' +
                ", collections=" + collections +
                ", isOpen=" + isOpen +
                ", collectionId='" + collectionId + '\'' +
                ", projectUsers='" + projectUsers + '\'' +
                ", projectBidUser='" + projectBidUser + '\'' +
                ", comments='" + comments + '\'' +
                ", projectUserId='" + projectUserId + '\'' +
                ", collection=" + collection +
                ", takeIn=" + takeIn +
                ", create=" + create +
                '}';
    }
}
