/*
 * Wraps one WorkPublishRowContent together with its own id. Nothing keeps this id equal to the
 * content's id, and toString embeds the content's own toString, printing null when no content is
 * set.
 */
package com.zendarel.gk.entity.work;

import java.io.Serializable;

public class WorkPublishRows implements Serializable {
    private WorkPublishRowContent content;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public WorkPublishRowContent getContent() {
        return content;
    }

    public void setContent(WorkPublishRowContent content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "WorkPublishRows{" +
                "id='" + id + '\'' +
                ", content=" + content +
                '}';
    }
}
