/*
 * Holds one comment's fields as text. The 14-argument constructor sets all of them at once.
 * content, creatorTime, nickName, headImage and job also have getters and setters; the rest can
 * only be set by the constructor and are never read back.
 */
package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * One comment of a dynamic or project (MyParser.paserDynamicEntity); every value is text.
 */
public class DynamicListEntity implements Serializable {
    private String id;
    private String commentId;
    private String content;
    private String status;
    private String auditStatus;
    private String creatorTime;
    private String nickName;
    private String headImage;
    private String type;
    private String ownId;
    private String friendId;
    private String institutionOwnId;
    private String institutionFriendId;
    private String job;

    /**
     * Leaves every field null; the five setters can then fill the readable ones.
     */
    public DynamicListEntity() {
    }

    /**
     * All 14 parameters are Strings, so arguments in the wrong order compile and land in the wrong
     * fields.
     */
    public DynamicListEntity(String id, String commentId, String content, String status, String auditStatus,
            String creatorTime, String nickName, String headImage, String type, String ownId, String friendId,
            String institutionOwnId, String institutionFriendId, String job) {
        this.id = id;
        this.commentId = commentId;
        this.content = content;
        this.status = status;
        this.auditStatus = auditStatus;
        // creatorTime is stored exactly as received and is not parsed.
        this.creatorTime = creatorTime;
        this.nickName = nickName;
        this.headImage = headImage;
        this.type = type;
        this.ownId = ownId;
        this.friendId = friendId;
        this.institutionOwnId = institutionOwnId;
        this.institutionFriendId = institutionFriendId;
        this.job = job;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorTime() {
        return creatorTime;
    }

    public void setCreatorTime(String creatorTime) {
        this.creatorTime = creatorTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
