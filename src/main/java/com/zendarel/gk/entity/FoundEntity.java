/*
 * Holds three independent lists, of MainFoundAgentEntity, MainFoundMasterEntity and
 * MainFoundProjectEntity items, each read and replaced through its own getter and setter pair. The
 * setters keep the caller's list reference itself, so later changes to that list show through the
 * getter.
 */
package com.zendarel.gk.entity;

import com.zendarel.gk.entity.home.MainFoundAgentEntity;
import com.zendarel.gk.entity.home.MainFoundMasterEntity;
import com.zendarel.gk.entity.home.MainFoundProjectEntity;

import java.util.List;

public class FoundEntity {
    /**
     * Each list stays null until its setter runs; there is no empty-list default, so check for
     * null before iterating.
     */
    private List<MainFoundAgentEntity> mainFoundAgentEntities;

    private List<MainFoundMasterEntity> mainFoundMasterEntities;

    private List<MainFoundProjectEntity> mainFoundProjectEntities;

    public List<MainFoundMasterEntity> getMainFoundMasterEntities() {
        return mainFoundMasterEntities;
    }

    public void setMainFoundMasterEntities(List<MainFoundMasterEntity> mainFoundMasterEntities) {
        this.mainFoundMasterEntities = mainFoundMasterEntities;
    }

    public List<MainFoundAgentEntity> getMainFoundAgentEntities() {
        return mainFoundAgentEntities;
    }

    public void setMainFoundAgentEntities(List<MainFoundAgentEntity> mainFoundAgentEntities) {
        this.mainFoundAgentEntities = mainFoundAgentEntities;
    }

    public List<MainFoundProjectEntity> getMainFoundProjectEntities() {
        return mainFoundProjectEntities;
    }

    public void setMainFoundProjectEntities(List<MainFoundProjectEntity> mainFoundProjectEntities) {
        this.mainFoundProjectEntities = mainFoundProjectEntities;
    }
}
