package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * One activity row (MainFoundParser.paserActive). id is the activity id as a number and activeId the
 * same id as text, which is what addCollection takes.
 */
public class RowContent implements Serializable {
    private int id;
    private String activeId;
    private String name;
    private String description;
    private String links;
    private String status;
    private String startTime;
    private String endTime;
    private String page;
    private String comment;
    private String address;
    private boolean isCollection;
    private String userId;
    private String institutionId;
    private String collectionId;
    private String headImage;
    private String nickname;
    private String detailpage;

    public RowContent(int id, String activeId, String name, String description, String links, String status,
            String startTime, String endTime, String page, String comment, String address,
            boolean isCollection, String userId, String institutionId, String collectionId, String headImage,
            String nickname, String detailpage) {
        this.id = id;
        this.activeId = activeId;
        this.name = name;
        this.description = description;
        this.links = links;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.comment = comment;
        this.address = address;
        this.isCollection = isCollection;
        this.userId = userId;
        this.institutionId = institutionId;
        this.collectionId = collectionId;
        this.headImage = headImage;
        this.nickname = nickname;
        this.detailpage = detailpage;
    }

    public String getActiveId() {
        return activeId;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPage() {
        return page;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getDetailpage() {
        return detailpage;
    }
}
