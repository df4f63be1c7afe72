/*
 * Paged response of AllProjectsVo rows, with page numbers and flags inherited from BaseData; none
 * of its fields carry @Expose.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.AllProjectsVo;
import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMainAllProjectsResponse extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public DataEntity data;
	
	public class DataEntity extends BaseData implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public ArrayList<AllProjectsVo> rows; 

	}

}
