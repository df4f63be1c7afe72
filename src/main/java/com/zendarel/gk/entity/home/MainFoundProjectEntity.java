/*
 * Carries one project record and lets it travel between Android components as a Parcelable.
 * writeToParcel writes all 18 fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must always change together. The
 * id, status and both budgets are ints; every other field is a String that may be null. An
 * instance is filled either by the no-arg constructor plus setters or by the 18-argument
 * constructor.
 */
package com.zendarel.gk.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class MainFoundProjectEntity implements Parcelable {

    private int id;

    private String projectName;

    /**
     * Stored as a primitive, so it is 0 until set; the Integer getter boxes it and never returns
     * null.
     */
    private int projectStatus;

    /**
     * 发布时间
     */
    private String startTime;

    private String updateTime;

    /**
     * 立项时间
     */
    private String shenqingEndTime;

    /**
     * 筛选时间
     */
    private String shaixuanEndTime;

    /**
     * Nothing enforces minBudge <= maxBudge; both default to 0.
     */
    private int minBudge;

    private int maxBudge;

    /**
     * Reached through setNickName and getNickName, whose capital N differs from the field name.
     */
    private String nickname;

    private String description;

    private String cover;

    private String videoUrl;

    private String browses;

    private String projectTypeId;

    private String regionId;

    private String userId;

    private String institutionId;

    /**
     * Leaves all four ints at 0 and all strings null; the setters fill the rest.
     */
    public MainFoundProjectEntity() {
        Arrays.asList();
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getNickName() {
        return nickname;
    }

    /**
     * Takes projectStatus as an Integer and unboxes it at the assignment, so passing null throws
     * NullPointerException. Argument order differs from field order: nickname comes after
     * videoUrl, and projectName, the second argument, is assigned last.
     */
    public MainFoundProjectEntity(int id, String projectName, Integer projectStatus, String startTime, String updateTime, String shenqingEndTime, String shaixuanEndTime, int minBudge, int maxBudge, String description, String cover, String videoUrl, String nickname, String browses, String projectTypeId, String regionId, String userId, String institutionId) {
        this.id = id;
        this.projectStatus = projectStatus;
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.shenqingEndTime = shenqingEndTime;
        this.shaixuanEndTime = shaixuanEndTime;
        this.minBudge = minBudge;
        this.maxBudge = maxBudge;
        this.nickname = nickname;
        this.description = description;
        this.cover = cover;
        this.videoUrl = videoUrl;
        this.browses = browses;
        this.projectTypeId = projectTypeId;
        this.regionId = regionId;
        this.userId = userId;
        this.institutionId = institutionId;
        this.projectName = projectName;
    }

    /**
     * Must read in exactly the order writeToParcel writes: int id, projectName, int status, four
     * time strings, two int budgets, then nine strings ending with institutionId. Swapping two
     * reads, say minBudge and maxBudge, would silently exchange their values, and reading an int
     * where a String was written shifts every field after it.
     */
    protected MainFoundProjectEntity(Parcel in) {
        id = in.readInt();
        projectName = in.readString();
        projectStatus = in.readInt();
        startTime = in.readString();
        updateTime = in.readString();
        shenqingEndTime = in.readString();
        shaixuanEndTime = in.readString();
        minBudge = in.readInt();
        maxBudge = in.readInt();
        description = in.readString();
        cover = in.readString();
        videoUrl = in.readString();
        nickname = in.readString();
        browses = in.readString();
        projectTypeId = in.readString();
        regionId = in.readString();
        userId = in.readString();
        institutionId = in.readString();
    }

    /**
     * Android's Parcelable contract needs this public static field named CREATOR; it routes
     * unparceling to the Parcel constructor.
     */
    public static final Creator<MainFoundProjectEntity> CREATOR = new Creator<MainFoundProjectEntity>() {
        @Override
        public MainFoundProjectEntity createFromParcel(Parcel in) {
            return new MainFoundProjectEntity(in);
        }

        @Override
        public MainFoundProjectEntity[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new MainFoundProjectEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Integer getProjectStatus() {
        return projectStatus;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException; an int argument
     * picks the int overload instead.
     */
    public void setProjectStatus(Integer projectStatus) {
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

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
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

    public String getBrowses() {
        return browses;
    }

    public void setBrowses(String browses) {
        this.browses = browses;
    }

    @Override
    public String toString() {
        // Leaves out id and nickname, so two records differing only there print alike; browses and
        // the four id strings after it print without quotes although they are Strings.
        return '{' +
                "projectName='" + projectName + '\'' +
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
                ", browses=" + browses +
                ", projectTypeId=" + projectTypeId +
                ", regionId=" + regionId +
                ", userId=" + userId +
                ", institutionId=" + institutionId +
                '}';
    }

    /**
     * 0 means no file descriptors are among the flattened fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes strings as they are, null included; Parcel.readString returns null
     * for those on the reading side. The order here is the wire order that the Parcel constructor
     * mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(projectName);
        dest.writeInt(projectStatus);
        dest.writeString(startTime);
        dest.writeString(updateTime);
        dest.writeString(shenqingEndTime);
        dest.writeString(shaixuanEndTime);
        dest.writeInt(minBudge);
        dest.writeInt(maxBudge);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(videoUrl);
        // nickname sits between videoUrl and browses, matching its read position in the Parcel
        // constructor.
        dest.writeString(nickname);
        dest.writeString(browses);
        dest.writeString(projectTypeId);
        dest.writeString(regionId);
        dest.writeString(userId);
        dest.writeString(institutionId);
    }
}
