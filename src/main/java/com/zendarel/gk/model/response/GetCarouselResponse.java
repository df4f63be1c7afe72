/*
 * Response carrying a plain list of carousel entries, with no paging wrapper; the static nested
 * DataEntity can be created without an outer response instance.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

/**
 * 轮播的图片
 */
public class GetCarouselResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	public static class DataEntity {
		public String description;
		public String id;
		public String link;
		public int linkType;
		public String offline;
		public String page;
		public int status;
		public String title;
		public String updateTime;
		public String carouselId;
	}

}
