package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * One carousel slide of the found page (MainFoundParser.paserTurnImage).
 */
public class MainFoundTurnImageEntity implements Serializable {
    private int id;
    private String carouselId;
    private String description;
    private String updateTime;
    private int status;
    private String title;
    private String link;
    private String page;
    private String offline;
    private int linkType;

    public MainFoundTurnImageEntity(int id, String carouselId, String description, String updateTime,
            int status, String title, String link, String page, String offline, int linkType) {
        this.id = id;
        this.carouselId = carouselId;
        this.description = description;
        this.updateTime = updateTime;
        this.status = status;
        this.title = title;
        this.link = link;
        this.page = page;
        this.offline = offline;
        this.linkType = linkType;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPage() {
        return page;
    }

    public int getLinkType() {
        return linkType;
    }
}
