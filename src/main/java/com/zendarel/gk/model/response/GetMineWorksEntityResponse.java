/*
 * Response whose data is a list of page objects, each carrying WorkVO rows plus paging, sort,
 * filter and export fields. The private ones, such as totalPages, hasNext and first, have no
 * accessors. Outside this class, only the public fields such as pageNo, records and rows can be
 * read.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

public class GetMineWorksEntityResponse extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<DataEntity> data;
	
	public class DataEntity {
		private int first;
		private boolean firstSetted;
		private boolean hasNext;
		private boolean hasPre;
		private int nextPage;
		private int prePage;
		private int totalPages;
		public int pageNo;
		public int pageSize;
		public String filters;
		public String orderBy;
		public String order;
		public String exportType;
		public boolean autoCount;
		public int records;
		public ArrayList<WorkVO> rows;
		private boolean pageSizeSetted;
		private boolean orderBySetted;
	}

}
