/*
 * Wraps a single FoundEntity; toString embeds the entity's inherited Object.toString, a class name
 * and hash, since FoundEntity does not override it.
 */
package com.zendarel.gk.entity;

public class MainFoundProjectResult {
    private FoundEntity entity;

    public FoundEntity getEntity() {
        return entity;
    }

    public void setEntity(FoundEntity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "MainFoundProjectResult{" +
                "entity=" + entity +
                '}';
    }
}
