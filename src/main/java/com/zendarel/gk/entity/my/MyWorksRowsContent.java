/*
 * Represents one works entry in a listing: ids, media references, text, status and creation time,
 * the author's head image, nickname and job, and counts of collections and comments with a flag
 * marking it as collected. String getters return their field through Utils.isSpaceString, while
 * setters and the constructor store values unchanged. With the no-arg constructor, the primitive
 * fields start at 0 and false. The class implements Serializable, but serializing an instance
 * succeeds only if the object held in browses is itself serializable.
 */
package com.zendarel.gk.entity.my;

import com.zendarel.gk.utils.Utils;

import java.io.Serializable;

public class MyWorksRowsContent implements Serializable {
    private String id; //ID
    private String worksId; //作品ID
    private String videoUrl; //视频
    private String pictures; //图片
    private String content; //内容
    private String status;
    private String createTime;
    private String userId;//用户ID
    private String institutionId;
    private String headImage; //头像
    private String nickname; //昵称
    /**
     * Typed as Object, so it can hold any value, a number or null included; its getter returns it
     * without conversion, and Java serialization throws NotSerializableException if the held
     * object is not Serializable.
     */
    private Object browses;
    /**
     * A count, separate from the boolean collection flag below; the two are set independently and
     * nothing here keeps them in step.
     */
    private int collections;//收藏
    private String collectionId;//收藏ID
    private int comments;//评论数
    private String job; //工作
    /**
     * Primitive, so it is false until set and never null; its getter uses the boolean is-prefix,
     * isCollection, which gives the bean property name collection.
     */
    private boolean collection;//true为已收藏

    public MyWorksRowsContent() {
    }

    /**
     * Takes all 17 fields in declaration order; browses accepts any object.
     */
    public MyWorksRowsContent(String id, String worksId, String videoUrl, String pictures, String content, String status, String createTime, String userId, String institutionId, String headImage, String nickname, Object browses, int collections, String collectionId, int comments, String job, boolean collection) {
        this.id = id;
        this.worksId = worksId;
        this.videoUrl = videoUrl;
        this.pictures = pictures;
        this.content = content;
        this.status = status;
        this.createTime = createTime;
        this.userId = userId;
        this.institutionId = institutionId;
        this.headImage = headImage;
        this.nickname = nickname;
        this.browses = browses;
        this.collections = collections;
        this.collectionId = collectionId;
        this.comments = comments;
        this.job = job;
        this.collection = collection;
    }

    /**
     * Like every String getter here, returns what Utils.isSpaceString gives for the field rather
     * than the field itself.
     */
    public String getCollectionId() {
        return Utils.isSpaceString(collectionId);
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getJob() {
        return Utils.isSpaceString(job);
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getId() {
        return Utils.isSpaceString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorksId() {
        return Utils.isSpaceString(worksId);
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getVideoUrl() {
        return Utils.isSpaceString(videoUrl);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPictures() {
        return Utils.isSpaceString(pictures);
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getContent() {
        return Utils.isSpaceString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return Utils.isSpaceString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return Utils.isSpaceString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return Utils.isSpaceString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstitutionId() {
        return Utils.isSpaceString(institutionId);
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getHeadImage() {
        return Utils.isSpaceString(headImage);
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return Utils.isSpaceString(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getBrowses() {
        return browses;
    }

    public void setBrowses(Object browses) {
        this.browses = browses;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    @Override
    public String toString() {
        // Reads the fields directly; browses is printed through its own toString inside quotes, or
        // as null, and collectionId, comments, job and collection are not included.
        return "MyWorksRowsContent{" +
                "id='" + id + '\'' +
                ", worksId='" + worksId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", pictures='" + pictures + '\'' +
                ", content='" + content + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userId='" + userId + '\'' +
                ", institutionId='" + institutionId + '\'' +
                ", headImage='" + headImage + '\'' +
                ", nickname='" + nickname + '\'' +
                ", browses='" + browses + '\'' +
                ", collections=" + collections +
                '}';
    }
}
