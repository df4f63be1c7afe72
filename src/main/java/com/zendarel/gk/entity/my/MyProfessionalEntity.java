/*
 * Describes one professional type entry with a numeric id, names in two languages, a remark, two
 * timestamps and a display flag. String getters pass their field through Utils.isSpaceString,
 * while setters and the constructor store values unchanged.
 */
package com.zendarel.gk.entity.my;

import com.zendarel.gk.utils.Utils;

public class MyProfessionalEntity {
    private int id; //ID
    private String remark; //备注
    private String created; //创建时间
    private String updated; //更新时间
    /**
     * A String rather than a boolean; the stored text is returned through Utils.isSpaceString and
     * is never interpreted here.
     */
    private String isActive; //是否显示
    private String typeName; //中文类型
    private String typeName_en; //英文类型

    public String getTypeName_en() {
        return Utils.isSpaceString(typeName_en);
    }

    public void setTypeName_en(String typeName_en) {
        this.typeName_en = typeName_en;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return Utils.isSpaceString(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsActive() {
        return Utils.isSpaceString(isActive);
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreated() {
        return Utils.isSpaceString(created);
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return Utils.isSpaceString(updated);
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getTypeName() {
        return Utils.isSpaceString(typeName);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public MyProfessionalEntity() {
    }

    /**
     * Parameter order differs from field order: isActive comes second and remark last, so for new
     * MyProfessionalEntity(1, a, b, c, d, e, f) isActive is a, created is b, updated is c,
     * typeName is d, typeName_en is e and remark is f.
     */
    public MyProfessionalEntity(int id, String isActive, String created, String updated, String typeName, String typeName_en, String remark) {
        this.id = id;
        this.remark = remark;
        this.created = created;
        this.updated = updated;
        this.isActive = isActive;
        this.typeName = typeName;
        this.typeName_en = typeName_en;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter results.
        return "MyProfessionalEntity{" +
                "id=" + id +
                ", remark='" + remark + '\'' +
                ", isActive='" + isActive + '\'' +
                ", created='" + created + '\'' +
                ", updated='" + updated + '\'' +
                ", typeName='" + typeName + '\'' +
                ", typeName_en='" + typeName_en + '\'' +
                '}';
    }
}
