/*
 * Holds a parsed server response whose data field carries one work entry: ids, media references,
 * text, author details, counters and whether the entry is collected. Every String getter except
 * getBrowses runs the stored value through Utils.isSpaceString, and other code in this package
 * tests that String result with length() to detect a blank value. getBrowses and the int and
 * boolean getters return the raw field. Setters store values unchanged, so the normalising happens
 * on each read rather than on write.
 */
package com.zendarel.gk.ui.index;

import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.utils.Utils;

import java.io.Serializable;

public class GetMainWorkResponse extends BaseModel {

    /**
     * Single payload object of the response; it has no initialiser here, so it is null until
     * something assigns it.
     */
    public DataEntity data;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * GetMainWorkResponse.
     */
    public class DataEntity implements Serializable {

        private String id;
        private String worksId;
        private String videoUrl;
        private String pictures;
        private String content;
        private String status;
        private String createTime;
        private String userId;
        private String institutionId;
        private String headImage;
        private String nickname;
        /**
         * View count kept as a String, unlike the int collections and comments counters.
         */
        private String browses;
        private int collections;
        private int comments;
        private String job;
        /**
         * Flag read by isCollection; it is false until set.
         */
        private boolean collection;
        private String collectionId;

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

        /**
         * Unlike the other String getters, returns browses exactly as stored, null included.
         */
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

        @Override
        public String toString() {
            // Prints under the label MyWorksRowsContent and covers the fields from id through
            // collections, leaving out job, comments, collection and collectionId. It prints raw
            // field values, so an unset field shows as null rather than going through
            // isSpaceString.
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
}
