package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * One recommended person of the found page (MainFoundParser.paserMaster, "userVO").
 */
public class MainFoundMasterEntity implements Serializable {
    private int id;
    private String name;
    private String realName;
    private String phone;
    private int authStatus;
    private String rgisterTime;
    private String headImage;
    private String introduction;
    private String sex;
    private String nickname;
    private String job;
    private String birthday;
    private String idCard;
    private String identity;
    private String username;
    private String loginSource;
    private String city;
    private String follows;

    public MainFoundMasterEntity(int id, String name, String realName, String phone, int authStatus,
            String rgisterTime, String headImage, String introduction, String sex, String nickname,
            String job, String birthday, String idCard, String identity, String username, String loginSource,
            String city, String follows) {
        this.id = id;
        this.name = name;
        this.realName = realName;
        this.phone = phone;
        this.authStatus = authStatus;
        this.rgisterTime = rgisterTime;
        this.headImage = headImage;
        this.introduction = introduction;
        this.sex = sex;
        this.nickname = nickname;
        this.job = job;
        this.birthday = birthday;
        this.idCard = idCard;
        this.identity = identity;
        this.username = username;
        this.loginSource = loginSource;
        this.city = city;
        this.follows = follows;
    }

    public int getId() {
        return id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }
}
