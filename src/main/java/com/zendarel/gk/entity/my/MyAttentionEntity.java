package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * One followed (or following) person or institution (MyParser.myAttentionParser). votype is true
 * for a person, false for an institution.
 */
public class MyAttentionEntity implements Serializable {
    private int id;
    private boolean votype;
    private String name;
    private String headpath;
    private String job;
    private boolean isfollow;

    public MyAttentionEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVotype() {
        return votype;
    }

    public void setVotype(boolean votype) {
        this.votype = votype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpath() {
        return headpath;
    }

    public void setHeadpath(String headpath) {
        this.headpath = headpath;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public boolean isfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }
}
