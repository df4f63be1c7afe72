package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * Profile of another person or institution, read by Gson as the data of MyBaseVo (field names are
 * the server's keys); passed to CommentActivity as the "data" extra.
 */
public class MyApartmentVo implements Serializable {
    private String id;
    private String nickname;
    private String abbreviation;
    private String headImage;
    private int sex;
    private String job;
    private String city;
    private String signature;
    private String introduction;
    private String authStatus;
    private String follows;
    private String fans;
    private String follow;
    private int isXianghuFollow;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public String getJob() {
        return job;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getFollows() {
        return follows;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public int isXianghuFellow() {
        return isXianghuFollow;
    }
}
