/*
 * Plain mutable holder for one collected item. It is built empty, filled field by field through
 * its setters and read back through its getters. No method checks or converts a value, so each
 * getter returns exactly what the matching setter last stored, or the Java default if that setter
 * was never called.
 */
package com.zendarel.gk.entity.my;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One collected item (MyParser.myCollectionParser). collectionType: 0 work, 1 project, 2 activity,
 * -1 unknown; which other fields are set depends on it.
 */
public class MyCollectionEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and copies serialized under the old shape will no longer
     * deserialize.
     */
    private int collectionType;
    private String _id;
    private String id;
    private String created;
    private String nickname;
    private String headImage;
    private String startTime;
    private String cover;
    private String projectName;
    private String projectTypeName;
    private String videoUrl;
    private String createTime;
    /**
     * browses is kept as a String while collections is an int, so the browse count stays as the
     * text it was stored with and is never parsed here.
     */
    private String browses;
    private int collections;
    private String job;
    private String content;
    private ArrayList<String> pictures;
    private String page;
    private String name;
    private String address;
    private String userId;

    /**
     * Every field starts at its Java default: null, or 0 for collectionType and collections. An
     * item built here reads as a work (0) rather than unknown until setCollectionType is called,
     * and marking it unknown needs an explicit -1.
     */
    public MyCollectionEntity() {
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBrowses() {
        return browses;
    }

    public void setBrowses(String browses) {
        this.browses = browses;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this entity. It is null until setPictures is called.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
