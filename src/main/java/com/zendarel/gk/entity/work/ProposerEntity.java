/*
 * Carries one project applicant exactly as the caller builds it. Every field is set once in a
 * constructor and read back only through getters. A second constructor accepts sex as an int and
 * stores its decimal string, so numeric and textual sex values end up in the same form.
 */
package com.zendarel.gk.entity.work;

import java.io.Serializable;

/**
 * One applicant of a project (WorkPaser.paserWorkPropserTypeEntity). For a person ("个人") the
 * fields hold the person's values; for an institution realName holds its introduction, job its
 * institution type, nickname its abbreviation and sex "-1".
 */
public class ProposerEntity implements Serializable {
    private String id;
    private String name;
    private String realName;
    private String rgisterTime;
    private String headImage;
    private String job;
    private String city;
    /**
     * Stored as text in all cases; through the int constructor 1 becomes "1" and -1 becomes "-1".
     */
    private String sex;
    private String type;
    private String projectUserId;
    private int status;
    private String nickname;

    /**
     * Assigns each argument to its field without any check, so a null string stays null and an
     * empty string stays empty.
     */
    public ProposerEntity(String id, String name, String realName, String rgisterTime, String headImage,
            String job, String city, String sex, String type, String projectUserId, int status,
            String nickname) {
        this.id = id;
        this.name = name;
        this.realName = realName;
        this.rgisterTime = rgisterTime;
        this.headImage = headImage;
        this.job = job;
        this.city = city;
        this.sex = sex;
        this.type = type;
        this.projectUserId = projectUserId;
        this.status = status;
        this.nickname = nickname;
    }

    /**
     * Delegates to the main constructor with String.valueOf(sex), so sex 0 is stored as "0". All
     * other arguments pass through unchanged and in the same order.
     */
    public ProposerEntity(String id, String name, String realName, String rgisterTime, String headImage, String job,
                          String city, int sex, String type, String projectUserId, int status, String nickname) {
        this(id, name, realName, rgisterTime, headImage, job, city, String.valueOf(sex), type, projectUserId, status,
                nickname);
    }

    public String getRgisterTime() {
        return rgisterTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getJob() {
        return job;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public String getProjectUserId() {
        return projectUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }
}
