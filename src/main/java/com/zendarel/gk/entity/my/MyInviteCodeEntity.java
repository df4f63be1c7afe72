/*
 * Carries one invitation code record with its validity dates, a status, and two sets of user
 * details: userId, nickName and headImage, plus a parallel b-prefixed set of buserId, bnickName
 * and bheadImage. Every String getter returns its field passed through Utils.isSpaceString rather
 * than the raw value. Setters store exactly what they receive, and toString prints the raw fields,
 * so the two views of one object can differ. It implements Serializable, so instances can go
 * through Java object serialization with all their fields.
 */
package com.zendarel.gk.entity.my;

import com.zendarel.gk.utils.Utils;

import java.io.Serializable;

public class MyInviteCodeEntity implements Serializable {
    private String id;//邀请码id
    private String invitationId;
    private String code; //邀请码
    /**
     * Both dates are plain text; nothing here parses them or checks startDate against endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Plain int with no range check, returned directly by its getter.
     */
    private int status;
    /**
     * userId is an int while buserId is a String, so the two ids of the pair have different types
     * and cannot be compared without conversion.
     */
    private int userId;
    private String buserId;
    private String nickName;
    private String bnickName;
    private String headImage; //头像
    private String bheadImage;//头像

    public MyInviteCodeEntity() {
    }

    public MyInviteCodeEntity(String id, String invitationId, String code, String startDate, String endDate, int status, int userId, String buserId, String nickName, String bnickName, String headImage, String bheadImage) {
        this.id = id;
        this.invitationId = invitationId;
        this.code = code;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.userId = userId;
        this.buserId = buserId;
        this.nickName = nickName;
        this.bnickName = bnickName;
        this.headImage = headImage;
        this.bheadImage = bheadImage;
    }

    /**
     * Returns the result of Utils.isSpaceString on the field rather than the field itself; every
     * String getter in this class follows the same pattern.
     */
    public String getId() {
        return Utils.isSpaceString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvitationId() {
        return Utils.isSpaceString(invitationId);
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getCode() {
        return Utils.isSpaceString(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartDate() {
        return Utils.isSpaceString(startDate);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return Utils.isSpaceString(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBuserId() {
        return Utils.isSpaceString(buserId);
    }

    public void setBuserId(String buserId) {
        this.buserId = buserId;
    }

    public String getNickName() {
        return Utils.isSpaceString(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBnickName() {
        return Utils.isSpaceString(bnickName);
    }

    public void setBnickName(String bnickName) {
        this.bnickName = bnickName;
    }

    public String getHeadImage() {
        return Utils.isSpaceString(headImage);
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBheadImage() {
        return Utils.isSpaceString(bheadImage);
    }

    public void setBheadImage(String bheadImage) {
        this.bheadImage = bheadImage;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so it shows the stored
        // values, null included, where the getters return what Utils.isSpaceString makes of them.
        return "MyInviteCodeEntity{" +
                "id='" + id + '\'' +
                ", invitationId='" + invitationId + '\'' +
                ", code='" + code + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", status=" + status +
                ", userId=" + userId +
                ", buserId='" + buserId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", bnickName='" + bnickName + '\'' +
                ", headImage='" + headImage + '\'' +
                ", bheadImage='" + bheadImage + '\'' +
                '}';
    }
}
