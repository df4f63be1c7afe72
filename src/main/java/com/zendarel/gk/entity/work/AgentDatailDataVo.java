package com.zendarel.gk.entity.work;

import java.io.Serializable;

/**
 * One work of another person or institution, read by Gson as a row of AgentDetailVo (field names are
 * the server's keys). pictures is a comma-separated list of image paths. Passed as the
 * "othersWork" extra.
 */
public class AgentDatailDataVo implements Serializable {
    private String id;
    private String content;
    private String pictures;
    private String videoUrl;
    private String createTime;
    private String headImage;
    private String nickname;
    private String job;
    private int browses;
    private int collections;
    private boolean collection;
    private String collectionId;

    public String getId() {
        return id;
    }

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

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
