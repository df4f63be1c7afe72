/*
 * Paged evaluations response: DataEntity takes page numbers and flags from BaseData and adds the
 * EvaluationVO rows, while success is checked through BaseModel.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.EvaluationVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价的响应实体
 */
public class GetEvaluationsResponse extends BaseModel implements Serializable{

	private static final long serialVersionUID = 1L;
	public DataEntity data;


	public class DataEntity extends BaseData implements Serializable{

		private static final long serialVersionUID = 1L;
		public ArrayList<EvaluationVO> rows;
	}
}
