/*
 * Paged response of AllInstitutionsVO rows. DataEntity repeats paging fields instead of extending
 * BaseData, so it lacks totalPages, prePage, nextPage and hasPre. The page count follows from
 * records and pageSize: 45 records at 20 per page give 3 pages.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.AllInstitutionsVO;
import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMainAllInstitutionResponse extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	@Expose
	public DataEntity data;
	
	public class DataEntity implements Serializable {
		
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
		public ArrayList<AllInstitutionsVO> rows;
	}

}
