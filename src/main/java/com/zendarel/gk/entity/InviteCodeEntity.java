/*
 * Carries one invitation code. A parser can fill it through the setters, or the three-argument
 * constructor can build it from code, userId and sysUserId alone. Only code, userId and sysUserId
 * have getters, so only they can be read back.
 */
package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * Invitation code the user typed at registration (InviteCodeParser reads it from "data"). userId
 * and sysUserId hold the inviter and are sent back with the register request.
 */
public class InviteCodeEntity implements Serializable {
    /**
     * Every field is text, ids included, so values stay exactly as they were set.
     */
    private String id;
    private String invitationId;
    private String code;
    private String startDate;
    private String endDate;
    private String status;
    private String userId;
    /**
     * buserId, buickName and bheadImage are only set, never read, in this class.
     */
    private String buserId;
    private String buickName;
    private String headImage;
    private String bheadImage;
    private String sysUserId;

    public InviteCodeEntity() {
    }

    /**
     * The other nine fields stay null.
     */
    public InviteCodeEntity(String code, String userId, String sysUserId) {
        this.code = code;
        this.userId = userId;
        this.sysUserId = sysUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBuserId(String buserId) {
        this.buserId = buserId;
    }

    public void setBuickName(String buickName) {
        this.buickName = buickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setBheadImage(String bheadImage) {
        this.bheadImage = bheadImage;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }
}
