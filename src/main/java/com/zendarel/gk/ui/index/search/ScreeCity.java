/*
 * Holds a city-list response for the city column of the location filter. It combines BaseModel's
 * message and status with a list of city entries. Each DataEntity pairs a city's id and name with
 * its province id and a sort value.
 */
package com.zendarel.gk.ui.index.search;

import com.zendarel.gk.model.BaseModel;

import java.util.List;

//省市区弹出框数据
public class ScreeCity extends BaseModel {

    /**
     * Public and also returned by getData; both give the same list reference.
     */
    public List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * A single city. ProID links it to a ScreePro province entry. The constructor sets all four
     * fields at once, and the setters can replace them one at a time later.
     */
    public static class DataEntity {

        private int CityID;
        private String name;
        private int ProID;
        private int CitySort;

        public DataEntity(int cityID, String name, int proID, int citySort) {
            CityID = cityID;
            this.name = name;
            ProID = proID;
            CitySort = citySort;
        }

        public void setCityID(int CityID) {
            this.CityID = CityID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProID(int ProID) {
            this.ProID = ProID;
        }

        public void setCitySort(int CitySort) {
            this.CitySort = CitySort;
        }

        public int getCityID() {
            return CityID;
        }

        public String getName() {
            return name;
        }

        public int getProID() {
            return ProID;
        }

        public int getCitySort() {
            return CitySort;
        }

        /**
         * Prints all four fields, for logging.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "CityID=" + CityID +
                    ", name='" + name + '\'' +
                    ", ProID=" + ProID +
                    ", CitySort=" + CitySort +
                    '}';
        }
    }
}
