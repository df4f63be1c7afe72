/*
 * Holds one signed-in person's profile. Each of its 18 fields has a setter and is filled field by
 * field, but only id, phone, headImage, nickname and job can be read back. Being Serializable, the
 * whole object can travel in an Intent extra or a Bundle.
 */
package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * The signed-in person, from LoginParser.Parser (the "data" object of the login reply). MyApplication
 * keeps it as the current entity.
 */
public class LoginEntity implements Serializable {
    /**
     * id is an int and stays 0 until setId runs; every other field except authStatus is text and
     * stays null until set.
     */
    private int id;
    private String name;
    private String realName;
    private String phone;
    /**
     * authStatus stays 0 until set.
     */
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
    /**
     * follows is text here, while InstitutionsLoginEntity keeps follows as an int.
     */
    private String follows;

    /**
     * There is no other constructor, so every value has to arrive through a setter.
     */
    public LoginEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setRgisterTime(String rgisterTime) {
        this.rgisterTime = rgisterTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }
}
