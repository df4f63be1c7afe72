package com.zendarel.gk.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getRecommendInstitution, read by GsonParser: data.rows holds the institutions.
 */
public class MoreRecommended implements Serializable {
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
        private String name;
        private String abbreviation;
        private String headImage;

        public int getId() {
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
}
