/*
 * Response listing fans; each entry holds an InstitutionVO field and a UserVO field, and either
 * stays null when its JSON key is absent.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.InstitutionVO;
import com.zendarel.gk.model.UserVO;

import java.util.ArrayList;

public class GetFansResponse extends BaseModel {

	private static final long serialVersionUID = 1L;


	@Expose
	public ArrayList<DataEntity> data;

	public class DataEntity {
		@Expose
		public InstitutionVO institutionVO;
		@Expose
		public UserVO userVO;
	}
}
