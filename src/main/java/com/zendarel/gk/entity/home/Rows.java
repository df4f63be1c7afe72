/*
 * Holds one list row as Serializable fields: a project's id, name, owner and institution ids,
 * creation time, cover, video and type, its collection count, collection flag and collection id,
 * its browses value, and the author's avatar, nickname and job. All 15 values are set at once by
 * the single constructor and can be changed one by one through setters; no field is checked or
 * derived from another.
 */
package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * No serialVersionUID, so any field change alters the derived one and breaks reading older
 * serialized rows.
 */
public class Rows implements Serializable {
    //项目id
    private int commonId;
    //项目名称
    private String projectName;
    //作者id
    private String userId;
    //机构id
    private String institutionId;
    //创建时间
    private String created;
    //图片
    private String cover;
    //项目类型
    private int type;
    //收藏数
    private int collections;
    //是否收藏
    private boolean isCollection;
    //收藏id
    private String collectionId;
    //浏览量
    private String browses;

    //头像
    private String headImage;
    //用户昵称
    private String nickName;
    //作者职位
    private String job;

    //视频
    private String videoUrl;

    /**
     * The only constructor, so Java supplies no no-arg one; every Rows needs all 15 values in this
     * order, and swapping two same-typed Strings such as userId and institutionId compiles without
     * complaint.
     */
    public Rows(int commonId, String projectName, String userId, String institutionId,
                String created, String cover, int type, int collections, boolean isCollection, String collectionId,
                String browses, String headImage, String nickName, String job, String videoUrl) {
        this.commonId = commonId;
        this.projectName = projectName;
        this.userId = userId;
        this.institutionId = institutionId;
        this.created = created;
        this.cover = cover;
        this.type = type;
        this.collections = collections;
        this.isCollection = isCollection;
        this.collectionId = collectionId;
        this.browses = browses;
        this.headImage = headImage;
        this.nickName = nickName;
        this.job = job;
        this.videoUrl = videoUrl;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getCommonId() {
        return commonId;
    }

    public void setCommonId(int commonId) {
        this.commonId = commonId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCollections() {
        return collections;
    }

    /**
     * Setting collections does not update isCollection or collectionId; callers keep them in step.
     */
    public void setCollections(int collections) {
        this.collections = collections;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /**
     * The parameter is named collection, so the field needs no this qualifier.
     */
    public void setIsCollection(boolean collection) {
        isCollection = collection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * Returned as a String, so numeric use such as sorting needs parsing first.
     */
    public String getBrowses() {
        return browses;
    }

    public void setBrowses(String browses) {
        this.browses = browses;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Omits headImage; userId, collectionId and browses print unquoted while the other Strings
        // are quoted.
        return "Rows{" +
                "commonId=" + commonId +
                ", projectName='" + projectName + '\'' +
                ", userId=" + userId +
                ", institutionId='" + institutionId + '\'' +
                ", created='" + created + '\'' +
                ", cover='" + cover + '\'' +
                ", type=" + type +
                ", collections=" + collections +
                ", isCollection=" + isCollection +
                ", collectionId=" + collectionId +
                ", browses=" + browses +
                ", nickName='" + nickName + '\'' +
                ", job='" + job + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
