/*
 * Response listing project types as a plain list; the static nested DataEntity holds an id, a
 * remark and two type names, one suffixed _en.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

/**
 * 获取项目分类响应实体
 */
public class GetProjectTypeResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	public static class DataEntity {
		public String id;
		public String remark;
		public String typeName;
		public String typeName_en;
	}

}
