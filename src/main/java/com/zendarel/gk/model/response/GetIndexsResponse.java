/*
 * Response for the index page: data is a list, and each DataEntity groups three lists of
 * institutions, projects and users. Every field is @Expose, so a Gson instance that excludes
 * unexposed fields still fills all of them.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.InstitutionVO;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.UserVO;

import java.io.Serializable;
import java.util.ArrayList;

public class GetIndexsResponse extends BaseModel  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Expose
	public ArrayList<DataEntity> data;

	public class DataEntity {
		@Expose
		public ArrayList<InstitutionVO> institutionVO;// - 所有的机构
		@Expose
		public ArrayList<ProjectVO> projectVO; // - 所有的项目
		@Expose
		public ArrayList<UserVO> userVO; // - 所有的GKer
	}
}
