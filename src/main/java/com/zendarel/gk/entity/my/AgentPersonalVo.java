package com.zendarel.gk.entity.my;

import java.io.Serializable;

/**
 * One institution a person can apply to join, read by Gson as an element of MyBaseVo's data.
 */
public class AgentPersonalVo implements Serializable {
    private String id;
    private String name;
    private String abbreviation;
    private String headImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getHeadImage() {
        return headImage;
    }
}
