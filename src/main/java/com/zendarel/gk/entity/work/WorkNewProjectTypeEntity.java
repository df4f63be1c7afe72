/*
 * Holds one project type as id, display name, English name and remark, all set in the constructor.
 * Only the id and typeName can be read back.
 */
package com.zendarel.gk.entity.work;

import java.io.Serializable;

/**
 * One project type from getProjectType.
 */
public class WorkNewProjectTypeEntity implements Serializable {
    private String id;
    private String typeName;
    private String typeName_en;
    private String remark;

    public WorkNewProjectTypeEntity(String id, String typeName, String typeName_en, String remark) {
        this.id = id;
        this.typeName = typeName;
        this.typeName_en = typeName_en;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
