/*
 * Paged response of WorkVO rows: DataEntity inherits paging fields from BaseData and adds rows,
 * and the outer class adds the status checks of BaseModel.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWorksResponse extends BaseModel  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public DataEntity data;
	
	public class DataEntity extends BaseData implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * WorkVO resolves from this response package, not com.zendarel.gk.model.
		 */
		public ArrayList<WorkVO> rows;
	}
}
