/*
 * Paged response in which each row is a ProjectEntity that wraps a ProjectVO together with a
 * separate row id. DataEntity repeats the paging fields instead of extending BaseData, and every
 * field is marked @Expose.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.ProjectVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ‘我接单的项目’响应实体
 */
public class GetTakeInProjectsResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Expose
	public DataEntity data;

	public class DataEntity implements Serializable {
		@Expose
		public boolean autoCount;
		@Expose
		public boolean hasNext;
		@Expose
		public int nextPage;
		@Expose
		public String order;
		@Expose
		public String orderBy;
		/**  当前页的页码 */
		@Expose
		public int pageNo;
		/** 每页的记录数 */
		@Expose
		public int pageSize;
		/**  总记录数*/
		@Expose
		public int records;
		@Expose
		public ArrayList<ProjectEntity> rows;
	}

	/**
	 * Row wrapper: id belongs to the row, while the project, with its own id from BaseVO, sits in
	 * projectVO, which stays null when the JSON lacks that key.
	 */
	public class ProjectEntity {

		@Expose
		public String id;
		@Expose
		public ProjectVO projectVO;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public ProjectVO getProjectVO() {
			return projectVO;
		}

		public void setProjectVO(ProjectVO projectVO) {
			this.projectVO = projectVO;
		}
	}

}
