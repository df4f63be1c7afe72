/*
 * Paged response of ProjectVO rows with every field marked @Expose. Its static DataEntity does not
 * extend BaseData. It has nextPage and hasNext but no prePage, hasPre or totalPages, so only
 * forward paging information comes back.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.ProjectVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目响应实体
 */
public class GetProjectsResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Expose
	public DataEntity data;

	public static class DataEntity implements Serializable {

		@Expose
		public int nextPage; //- 下一页的页数
		@Expose
		public int pageNo; // - 返回查询的页数
		@Expose
		public int pageSize; // - 每页返回的条数
		@Expose
		public String orderBy; // - 根据什么排序
		@Expose
		public String order; // -排序规则(ASC 或者 DESC)
		@Expose
		public boolean autoCount; // -是否自动统计
		@Expose
		public int records; // - 总条数
		@Expose
		public boolean hasNext; // - 是否有下一页
		@Expose
		public ArrayList<ProjectVO> rows;
	}

}
