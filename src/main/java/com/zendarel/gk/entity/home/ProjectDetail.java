/*
 * Models a response made of a message, an int status and one Data payload holding a single
 * project's name, times, budgets, media, ids and type name, plus the owner's city, avatar and
 * nickname, collection and comment counts, and collection, takeIn and create markers. Both classes
 * are plain fields with accessors and implement Serializable. Data is a non-static inner class, so
 * every Data instance is tied to an enclosing ProjectDetail, and serializing a Data also writes
 * that outer object.
 */
package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and older serialized forms then fail to read with InvalidClassException.
 */
public class ProjectDetail implements Serializable {

    private String msg;

    /**
     * 0 until set; this class gives no meaning to particular values.
     */
    private int status;

    /**
     * Null until setData runs; callers must check it before reading project fields.
     */
    private Data data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }


    /**
     * Being non-static, Data can only be created from an outer instance, as outer.new Data(), and
     * keeps a hidden reference to that ProjectDetail; it also declares no serialVersionUID of its
     * own.
     */
    public class Data implements Serializable {

        /**
         * A String here, while MainFoundProjectEntity keeps id as an int, so converting between
         * the two needs parsing.
         */
        private String id;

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
         * Kept as a String, as in MainFoundProjectEntity, so sorting or summing needs parsing
         * first.
         */
        private String browses;

        /**
         * projectTypeId, regionId, userId and institutionId are ints here but Strings in
         * MainFoundProjectEntity, and each defaults to 0 when never set.
         */
        private int projectTypeId;

        private String projectTypeName;

        private int regionId;

        private int userId;

        private int institutionId;

        /**
         * city and headImage exist only in this class; MainFoundProjectEntity has nickname but
         * neither of these.
         */
        private String city;
        private String headImage;
        private String nickname;
        /**
         * collections and comments are plain int counts, 0 when unset; nothing here keeps them in
         * step with collection or collectionId.
         */
        private int collections;
        private int comments;
        private String collectionId;
        /**
         * An int flag, 0 when unset; toString prints it inside quotes, e.g. isOpen='1'.
         */
        private int isOpen;
        /**
         * projectUsers, projectBidUser and projectUserId are held as plain Strings; this class
         * does no parsing of them.
         */
        private String projectUsers;
        private String projectBidUser;
        private String projectUserId;
        //是否收藏项目
        private boolean collection;
        //是否投标
        private String takeIn;
        //是否创建售卖
        private String create;

        /**
         * collectionId may be null even while collection is true; this class does not tie the two
         * together.
         */
        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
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

        public String getProjectUserId() {
            return projectUserId;
        }

        public void setProjectUserId(String projectUserId) {
            this.projectUserId = projectUserId;
        }

        /**
         * The boolean getter uses the get prefix rather than is, and returns false when never set.
         */
        public boolean getCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        /**
         * takeIn and create stay raw Strings, possibly null; no conversion to a boolean happens
         * here, so callers decide which values count as yes.
         */
        public String getTakeIn() {
            return takeIn;
        }

        public void setTakeIn(String takeIn) {
            this.takeIn = takeIn;
        }

        public String getCreate() {
            return create;
        }

        public void setCreate(String create) {
            this.create = create;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }

        /**
         * An int setter and getter here, while MainFoundProjectEntity's getter for the same name
         * returns an Integer.
         */
        public void setProjectStatus(int projectStatus) {
            this.projectStatus = projectStatus;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setShenqingEndTime(String shenqingEndTime) {
            this.shenqingEndTime = shenqingEndTime;
        }

        public String getShenqingEndTime() {
            return shenqingEndTime;
        }

        public void setShaixuanEndTime(String shaixuanEndTime) {
            this.shaixuanEndTime = shaixuanEndTime;
        }

        public String getShaixuanEndTime() {
            return shaixuanEndTime;
        }

        public void setMinBudge(int minBudge) {
            this.minBudge = minBudge;
        }

        public int getMinBudge() {
            return minBudge;
        }

        public void setMaxBudge(int maxBudge) {
            this.maxBudge = maxBudge;
        }

        public int getMaxBudge() {
            return maxBudge;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setBrowses(String browses) {
            this.browses = browses;
        }

        public String getBrowses() {
            return browses;
        }

        /**
         * Takes an int, unlike the String setter of the same name in MainFoundProjectEntity.
         */
        public void setProjectTypeId(int projectTypeId) {
            this.projectTypeId = projectTypeId;
        }

        public int getProjectTypeId() {
            return projectTypeId;
        }

        public void setProjectTypeName(String projectTypeName) {
            this.projectTypeName = projectTypeName;
        }

        public String getProjectTypeName() {
            return projectTypeName;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setInstitutionId(int institutionId) {
            this.institutionId = institutionId;
        }

        public int getInstitutionId() {
            return institutionId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getHeadImage() {
            return headImage;
        }

        /**
         * Named setNickname with a lowercase n, unlike setNickName in MainFoundProjectEntity.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setCollections(int collections) {
            this.collections = collections;
        }

        public int getCollections() {
            return collections;
        }

        @Override
        public String toString() {
            // Lists every field of Data, id and nickname included, unlike
            // MainFoundProjectEntity.toString; isOpen is quoted although it is an int.
            return "Data{" +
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
                    ", regionId=" + regionId +
                    ", userId=" + userId +
                    ", institutionId=" + institutionId +
                    ", city='" + city + '\'' +
                    ", headImage='" + headImage + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", collections=" + collections +
                    ", comments=" + comments +
                    ", collectionId='" + collectionId + '\'' +
                    ", isOpen='" + isOpen + '\'' +
                    ", projectUsers='" + projectUsers + '\'' +
                    ", projectBidUser='" + projectBidUser + '\'' +
                    ", projectUserId='" + projectUserId + '\'' +
                    ", collection=" + collection +
                    ", takeIn='" + takeIn + '\'' +
                    ", create='" + create + '\'' +
                    '}';
        }
    }
}
