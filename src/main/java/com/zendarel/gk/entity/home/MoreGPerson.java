package com.zendarel.gk.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getRecommendUsers, read by GsonParser: data.rows holds the people.
 */
public class MoreGPerson implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The page; only rows is used.
     */
    public static class Data implements Serializable {
        private List<Rows> rows;

        public List<Rows> getRows() {
            return rows;
        }
    }

    /**
     * One row of the list; field names are the server's keys.
     */
    public static class Rows implements Serializable {
        private int id;
        private String headImage;
        private int sex;
        private String nickname;
        private String job;

        public int getId() {
            return id;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getJob() {
            return job;
        }
    }
}
