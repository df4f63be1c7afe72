/*
 * Holds one project draft record as a mutable, serializable bean, where every field is private and
 * reached only through its own getter and setter pair. Callers either start from the no-argument
 * constructor and fill fields one by one, or pass every value at once to the positional
 * constructor. There are no derived values, no shared state and no required call order. The class
 * also enforces no relationship between fields, so time order, budget range and agreement between
 * ids and display names depend on whoever fills it. toString renders the whole record as one line.
 */
package com.zendarel.gk.entity.work;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping any field changes it, and instances serialized before the change
 * then fail to deserialize.
 */
public class WorkDraftEntity implements Serializable  {
    private String id;
    private String projectName;// 项目名称
    private int projectStatus;// 项目状态
    /**
     * The time fields are plain Strings, so nothing parses or checks them. Comparing two of them
     * compares text, which only follows time order if every writer uses the same fixed-width
     * format.
     */
    private String startTime;// 创建时间
    private String updateTime;// 更新时间
    private String shenqingEndTime;// 申请结束时间
    private String shaixuanEndTime;// 筛选结束时间
    /**
     * Both budget bounds default to 0, and nothing keeps minBudge <= maxBudge. For example,
     * setMaxBudge(100) followed by setMinBudge(500) is stored as given.
     */
    private int minBudge;// 预算（最小）
    private int maxBudge;// 预算（最大）
    private String description;// 描述
    private String cover;// 封面
    private String videoUrl;// 视频资料
    /**
     * Counts here mix types: browses and collections are Strings, while projectUsers and comments
     * are ints. The int counts read 0 both when never set and when truly zero, whereas the String
     * counts read null when never set.
     */
    private String browses;// 浏览量
    private String projectTypeId;// 项目类型id
    private String projectTypeName;// 项目类型名字
    private String regionId;
    /**
     * userId is an int while institutionId and projectUserId are Strings, so comparing userId with
     * either of them needs an explicit conversion on one side.
     */
    private int userId;// 用户id
    private String institutionId;// 用户机构id
    private String city;// 城市
    private String choiceReason;
    private String otherReason;// 别的原因

    private String headImage;// 创建人头像
    private String nickname;// 创建人昵称

    private String collections;// 收藏量
    private String isOpen;// 是否公开
    private String collectionId;// 收藏记录id

    private int projectUsers;// 参与人员

    private String projectBidUser;// 出价人员
    private int comments;// 评论数
    private String projectUserId;// 项目负责人
    /**
     * These three flags start false. Under JavaBeans naming, their getters isCollection, isTakeIn
     * and isCreate expose properties named collection, takeIn and create.
     */
    private boolean collection;// 是否收藏
    private boolean takeIn;// 是否接单
    private boolean create;// 是否创建者

    /**
     * Leaves every reference field null, every int 0 and every boolean false until setters fill
     * them.
     */
    public WorkDraftEntity() {
    }

    /**
     * Arguments are positional, in field declaration order. Because many neighbouring parameters
     * are Strings, swapping two of them, say startTime and updateTime, still compiles and silently
     * stores each value in the other field.
     */
    public WorkDraftEntity(String id, String projectName, int projectStatus, String startTime, String updateTime, String shenqingEndTime, String shaixuanEndTime, int minBudge, int maxBudge, String description, String cover, String videoUrl, String browses, String projectTypeId, String projectTypeName, String regionId, int userId, String institutionId, String city, String choiceReason, String otherReason, String headImage, String nickname, String collections, String isOpen, String collectionId, int projectUsers, String projectBidUser, int comments, String projectUserId, boolean collection, boolean takeIn, boolean create) {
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
        this.institutionId = institutionId;
        this.city = city;
        this.choiceReason = choiceReason;
        this.otherReason = otherReason;
        this.headImage = headImage;
        this.nickname = nickname;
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
     * Each getter returns the field exactly as stored, and each setter overwrites it with no
     * check, accepting null for the reference-typed fields.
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    /**
     * isOpen is a String rather than a boolean, so its accessor is getIsOpen and its JavaBeans
     * property name is isOpen. Any text, including null, is accepted.
     */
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

    public int getProjectUsers() {
        return projectUsers;
    }

    public void setProjectUsers(int projectUsers) {
        this.projectUsers = projectUsers;
    }

    public String getProjectBidUser() {
        return projectBidUser;
    }

    public void setProjectBidUser(String projectBidUser) {
        this.projectBidUser = projectBidUser;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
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
     * Builds one line naming each field in declaration order, with most String values wrapped in
     * single quotes and numbers and booleans left bare. A null String prints as the text null
     * inside the quotes. For example, id "7", a null projectName and projectStatus 2 give
     * WorkDraftEntity{id='7', projectName='null', projectStatus=2, and so on, which looks the same
     * as a projectName holding the word null.
     */
    @Override
    public String toString() {
        return "WorkDraftEntity{" +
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
                ", projectTypeId=" + projectTypeId +
                ", projectTypeName='" + projectTypeName + '\'' +
                ", regionId='" + regionId + '\'' +
                ", userId=" + userId +
                ", institutionId='" + institutionId + '\'' +
                ", city='" + city + '\'' +
                ", choiceReason='" + choiceReason + '\'' +
                ", otherReason='" + otherReason + '\'' +
                ", headImage='" + headImage + '\'' +
                ", nickname='" + nickname + '\'' +
                ", collections='" + collections + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", collectionId='" + collectionId + '\'' +
                ", projectUsers=" + projectUsers +
                ", projectBidUser='" + projectBidUser + '\'' +
                ", comments=" + comments +
                ", projectUserId='" + projectUserId + '\'' +
                ", collection=" + collection +
                ", takeIn=" + takeIn +
                ", create=" + create +
                '}';
    }
}
