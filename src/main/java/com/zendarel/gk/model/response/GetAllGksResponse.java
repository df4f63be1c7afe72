/*
 * Response whose data holds one page of AllGksVo rows with paging and sort fields; the inherited
 * status and msg come from BaseModel, and every field here carries @Expose.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.AllGksVo;
import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

public class GetAllGksResponse extends BaseModel {

	@Expose
	public DataEntity data;

	public class DataEntity {

		@Expose
		public int pageNo;
		@Expose
		public int pageSize;
		@Expose
		public String orderBy;
		@Expose
		public String order;
		@Expose
		public boolean autoCount;
		@Expose
		public int records;
		@Expose
		public boolean hasNext;
		@Expose
		public ArrayList<AllGksVo> rows;
	}
}
