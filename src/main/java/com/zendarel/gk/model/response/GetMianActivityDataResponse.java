package com.zendarel.gk.model.response;

import com.zendarel.gk.model.Active;
import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of activities (getActives, searchActiveBykw).
 */
public class GetMianActivityDataResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public DataEntity data;

	public static class DataEntity extends BaseData implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The page's activities, under the server's key "rows".
		 */
		public ArrayList<Active> rows;

		public ArrayList<Active> getContents() {
			return rows;
		}
	}
}
