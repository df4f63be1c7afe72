/*
 * Holds the province-list response for the location filter: BaseModel's shared fields plus a list
 * of entries. Each entry has a province id, name, sort value and remark. SearchProvinceAdapter
 * shows the name and passes ProID on when a row is tapped.
 */
package com.zendarel.gk.ui.index.search;

import com.zendarel.gk.model.BaseModel;

import java.util.List;

/**
 * 省数据类
 */

public class ScreePro extends BaseModel {

    public List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has only the default constructor, so it is filled through its setters. ProID is the key that
     * ScreeCity.DataEntity refers back to.
     */
    public static class DataEntity {

        private int ProID;
        private String name;
        private int ProSort;
        private String ProRemark;

        public void setProID(int ProID) {
            this.ProID = ProID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProSort(int ProSort) {
            this.ProSort = ProSort;
        }

        public void setProRemark(String ProRemark) {
            this.ProRemark = ProRemark;
        }

        public int getProID() {
            return ProID;
        }

        public String getName() {
            return name;
        }

        public int getProSort() {
            return ProSort;
        }

        public String getProRemark() {
            return ProRemark;
        }

        /**
         * Prints all four fields, for logging.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "ProID=" + ProID +
                    ", name='" + name + '\'' +
                    ", ProSort=" + ProSort +
                    ", ProRemark='" + ProRemark + '\'' +
                    '}';
        }
    }
}
