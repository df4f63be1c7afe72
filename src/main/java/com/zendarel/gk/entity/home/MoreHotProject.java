package com.zendarel.gk.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getRecommendProject, read by GsonParser: data.rows holds the projects. The publisher's
 * name comes under "nickname", as in the other project rows.
 */
public class MoreHotProject implements Serializable {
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
        private String projectName;
        private String cover;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCover() {
            return cover;
        }

        public String getNickName() {
            return nickname;
        }
    }
}
