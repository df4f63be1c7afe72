/*
 * Holds a signed-in institution's profile, counts and token. Values come in only through the
 * 25-argument constructor or by Gson filling the fields. Only id, abbreviation and phone can be
 * read back.
 */
package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * The signed-in institution, from LoginParser.InstitutionParser, or read by Gson as the data of
 * MyBaseVo (field names are the server's keys).
 */
public class InstitutionsLoginEntity implements Serializable {
    /**
     * id is text here, while MainFoundAgentEntity keeps an institution id as an int.
     */
    private String id;
    private String name;
    private String abbreviation;
    private int authStatus;
    private String rgisterTime;
    private String introduction;
    private String phone;
    private String headImage;
    private String email;
    private String loginTime;
    private String signature;
    private String type;
    private String institutionType;
    private String institutionTypeId;
    private String regionId;
    private String city;
    /**
     * When Gson reads a reply that lacks one of these counts, the field stays 0; a missing string
     * stays null.
     */
    private int follows;
    private int fans;
    private int works;
    private int projects;
    private int users;
    /**
     * collections, projectNums and follow are kept as text, not as numbers.
     */
    private String collections;
    private String token;
    private String projectNums;
    private String follow;

    /**
     * Gson uses this no-argument constructor when it builds the object from a reply.
     */
    public InstitutionsLoginEntity() {
    }

    /**
     * Arguments are positional and mostly Strings, so two swapped neighbours compile without error
     * and land in the wrong fields; keep callers in this order.
     */
    public InstitutionsLoginEntity(String id, String name, String abbreviation, int authStatus,
            String rgisterTime, String introduction, String phone, String headImage, String email,
            String loginTime, String signature, String type, String institutionType, String institutionTypeId,
            String regionId, String city, int follows, int fans, int works, int projects, int users,
            String collections, String token, String projectNums, String follow) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;
        this.authStatus = authStatus;
        this.rgisterTime = rgisterTime;
        this.introduction = introduction;
        this.phone = phone;
        this.headImage = headImage;
        this.email = email;
        this.loginTime = loginTime;
        this.signature = signature;
        this.type = type;
        this.institutionType = institutionType;
        this.institutionTypeId = institutionTypeId;
        this.regionId = regionId;
        this.city = city;
        this.follows = follows;
        this.fans = fans;
        this.works = works;
        this.projects = projects;
        this.users = users;
        this.collections = collections;
        this.token = token;
        this.projectNums = projectNums;
        this.follow = follow;
    }

    public String getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getPhone() {
        return phone;
    }
}
