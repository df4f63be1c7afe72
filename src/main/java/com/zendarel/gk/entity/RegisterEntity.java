/*
 * Holds one invitation record, filled field by field through its setters. It has no getters, so
 * the values only travel with the object, for example inside an Intent extra.
 */
package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * Invitation record read by RegistParser (not wrapped in "data"); passed between the register
 * screens as the "registerEntity" extra.
 */
public class RegisterEntity implements Serializable {
    /**
     * id and userId are ints and stay 0 until set; the other fields stay null.
     */
    private int id;
    private String invitationId;
    private String code;
    private String startDate;
    private String endDate;
    private String status;
    private int userId;
    private String userName;
    private String headImage;

    public RegisterEntity() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
