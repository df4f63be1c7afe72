/*
 * Response for the index project search: a plain list of DataEntity rows whose fields repeat those
 * of AllProjectsVo and ProjectVO. Because they are declared again here rather than reused, a field
 * added to either class must also be added here for search rows to carry it. No field uses
 * @Expose.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.util.ArrayList;

/**
 * 搜索首页所有项目的响应实体
 */
public class GetIndexSearchProjectResponse extends BaseModel {

	public ArrayList<DataEntity> data;

	public class DataEntity {
		public String id;
		public String projectName;
		public int projectStatus;
		public String startTime;
		public String updateTime;
		public String shenqingEndTime;
		public String shaixuanEndTime;
		public float minBudge;
		public float maxBudge;
		public String description;
		public String cover;
		public String videoUrl;
		public long browses;
		public long projectTypeId;
		public String projectTypeName;
		public long regionId;
		public long userId;
		public long institutionId;
		public String city;
		public String choiceReason;
		public String otherReason;
		public String headImage;
		public String nickname;
		public int collections;
		/**
		 * Named like ProjectVO's field, so Gson reads the JSON key isCollection; AllProjectsVo
		 * reads collection instead.
		 */
		public boolean isCollection;
		public boolean takeIn;
		public boolean create;
		public int isOpen; // = 1 表示项目公开，= 0表示非公开
		public long collectionId;
		public int projectUsers; // 表示被接单的数量
		public int projectBidUser; // 表示被“收藏”的数量
		public int comments; // 表示评价的数量
		public long projectUserId; // 代表与异己表中接单或是创建的用户id
	}

}
