/*
 * Holds one institution's basic profile, filled only through the ten-argument constructor. Only
 * id, abbreviation and headImage can be read back; the other fields are just held.
 */
package com.zendarel.gk.entity.home;

import java.io.Serializable;

/**
 * One recommended institution of the found page (MainFoundParser.paserAgent, "institutionVO").
 */
public class MainFoundAgentEntity implements Serializable {
    /**
     * id is an int here, unlike the text id of InstitutionsLoginEntity.
     */
    private int id;
    private String name;
    private String abbreviation;
    private int authStatus;
    private String rgisterTime;
    private String introduction;
    private String phone;
    private String headImage;
    private String email;
    private String loginTime;

    /**
     * Arguments are positional and most neighbours are Strings, so a swapped pair compiles and
     * stores wrong values.
     */
    public MainFoundAgentEntity(int id, String name, String abbreviation, int authStatus, String rgisterTime,
            String introduction, String phone, String headImage, String email, String loginTime) {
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
    }

    public int getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getHeadImage() {
        return headImage;
    }
}
