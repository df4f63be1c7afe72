package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

/**
 * Hot search words shown on the search page.
 */
public class GetIndexHotSearchResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	public static class DataEntity {

		public String title;

		public String getTitle() {
			return title;
		}
	}
}
