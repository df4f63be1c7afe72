package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * One artist of an institution: built by MyProjectParser.artistDatasParser, or read by Gson as an
 * element of MyBaseVo's data (field names are the server's keys).
 */
public class ArtistData implements Serializable {
    private String id;
    private String name;
    private String realName;
    private String phone;
    private int authStatus;
    private String rgisterTime;
    private String headImage;
    private String institutionImage;
    private String introduction;
    private String sex;
    private String nickname;
    private String job;
    private String birthday;
    private String idCard;
    private String idCardImagePath;
    private String type;
    private String identity;
    private String username;
    private String loginSource;
    private String signature;
    private int applyStatus;
    private String applyTime;
    private String huanxinId;
    private String huanxinName;
    private String abbreviation;
    private String institutionType;
    private String fullName;
    private int institutionId;
    private String regionId;
    private String city;
    private String isXianghuFollow;
    private int follows;
    private int fans;
    private int works;
    private String projectNums;
    private int evaluations;
    private int collections;
    private String token;
    private int status;
    private boolean follow;

    public ArtistData(String id, String name, String realName, String phone, int authStatus,
            String rgisterTime, String headImage, String institutionImage, String introduction, String sex,
            String nickname, String job, String birthday, String idCard, String idCardImagePath, String type,
            String identity, String username, String loginSource, String signature, int applyStatus,
            String applyTime, String huanxinId, String huanxinName, String abbreviation,
            String institutionType, String fullName, int institutionId, String regionId, String city,
            String isXianghuFollow, int follows, int fans, int works, String projectNums, int evaluations,
            int collections, String token, int status, boolean follow) {
        this.id = id;
        this.name = name;
        this.realName = realName;
        this.phone = phone;
        this.authStatus = authStatus;
        this.rgisterTime = rgisterTime;
        this.headImage = headImage;
        this.institutionImage = institutionImage;
        this.introduction = introduction;
        this.sex = sex;
        this.nickname = nickname;
        this.job = job;
        this.birthday = birthday;
        this.idCard = idCard;
        this.idCardImagePath = idCardImagePath;
        this.type = type;
        this.identity = identity;
        this.username = username;
        this.loginSource = loginSource;
        this.signature = signature;
        this.applyStatus = applyStatus;
        this.applyTime = applyTime;
        this.huanxinId = huanxinId;
        this.huanxinName = huanxinName;
        this.abbreviation = abbreviation;
        this.institutionType = institutionType;
        this.fullName = fullName;
        this.institutionId = institutionId;
        this.regionId = regionId;
        this.city = city;
        this.isXianghuFollow = isXianghuFollow;
        this.follows = follows;
        this.fans = fans;
        this.works = works;
        this.projectNums = projectNums;
        this.evaluations = evaluations;
        this.collections = collections;
        this.token = token;
        this.status = status;
        this.follow = follow;
    }

    public String getId() {
        return id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getJob() {
        return job;
    }

    public String getType() {
        return type;
    }
}
