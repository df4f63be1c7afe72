/*
 * Immutable record of one evaluation: all ten values are fixed by the constructor and there are no
 * setters. The getters return the values exactly as passed in, nulls included.
 */
package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * One evaluation (MyProjectParser.myEvaluationParser); every value is text.
 */
public class MyEvaluationContent implements Serializable {
    private String id;
    private String evaluationId;
    private String content;
    private String status;
    private String headImage;
    private String nickname;
    private String created;
    private String type;
    private String job;
    private String creatorId;

    /**
     * All ten parameters are Strings, so passing two of them in the wrong order still compiles and
     * silently swaps the fields. Callers must follow this exact order.
     */
    public MyEvaluationContent(String id, String evaluationId, String content, String status,
            String headImage, String nickname, String created, String type, String job, String creatorId) {
        this.id = id;
        this.evaluationId = evaluationId;
        this.content = content;
        this.status = status;
        this.headImage = headImage;
        this.nickname = nickname;
        this.created = created;
        this.type = type;
        this.job = job;
        this.creatorId = creatorId;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    public String getJob() {
        return job;
    }

    public String getCreatorId() {
        return creatorId;
    }
}
