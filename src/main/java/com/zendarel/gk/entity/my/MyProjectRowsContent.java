/*
 * Mutable bean for one project row, built either all at once through the long constructor or by
 * Gson through the no-argument one, then read through getters. Only the collection state
 * (collections, collectionId, collection) has setters, so a row can reflect a collect or uncollect
 * without being rebuilt.
 */
package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * One project row of a project page. Built by MyProjectParser, or read by Gson (field names are
 * the server's keys). browses is an Object: Gson gives a Double, the parser a String.
 */
public class MyProjectRowsContent implements Serializable {
    private int id;
    private String projectName;
    private int projectStatus;
    private String startTime;
    private String updateTime;
    private String shenqingEndTime;
    private String shaixuanEndTime;
    private int minBudge;
    private int maxBudge;
    private String description;
    private String cover;
    private String videoUrl;
    /**
     * Callers must test the type before use. For a JSON value of 12, Gson stores the Double 12.0,
     * so String.valueOf gives "12.0", while a row built by the parser holds the String as sent.
     */
    private Object browses;
    private String projectTypeId;
    private String projectTypeName;
    private String regionId;
    private String userId;
    private String institutionId;
    private String city;
    private String headImage;
    private String nickname;
    private int collections;
    private String isOpen;
    private String collectionId;
    private int projectUsers;
    private String projectBidUser;
    private int comments;
    private String projectUserId;
    private boolean collection;
    private boolean takeIn;
    private boolean create;

    /**
     * Gson uses this constructor, so any key missing from the JSON leaves its field at the
     * default. That is 0 for ints such as projectStatus and minBudge, false for collection, takeIn
     * and create, and null for Strings.
     */
    public MyProjectRowsContent() {
    }

    /**
     * Arguments are positional and many neighbours share a type; projectTypeId, projectTypeName,
     * regionId, userId, institutionId and city are all Strings. A wrong order therefore compiles
     * and silently misplaces values.
     */
    public MyProjectRowsContent(int id, String projectName, int projectStatus, String startTime, String updateTime, String shenqingEndTime, String shaixuanEndTime, int minBudge, int maxBudge, String description, String cover, String videoUrl, Object browses, String projectTypeId, String projectTypeName, String regionId, String userId, String institutionId, String city, String headImage, String nickname, int collections, String isOpen, String collectionId, int projectUsers, String projectBidUser, int comments, String projectUserId, boolean collection, boolean takeIn, boolean create) {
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

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public Object getBrowses() {
        return browses;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCollections() {
        return collections;
    }

    /**
     * Each of the three collection setters changes one field only and none adjusts the others.
     * collections, collectionId and collection stay in step only if the caller sets them together.
     */
    public void setCollections(int collections) {
        this.collections = collections;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
