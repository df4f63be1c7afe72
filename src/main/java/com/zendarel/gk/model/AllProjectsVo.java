/*
 * Value object for one project row, used as the rows of GetMainAllProjectsResponse. Its fields
 * mirror ProjectVO's, but it declares its own id instead of inheriting one from BaseVO. It names
 * the boolean flag collection rather than isCollection, so the two classes map different JSON keys
 * for that flag. No field carries @Expose.
 */
package com.zendarel.gk.model;

public class AllProjectsVo {
	public String id;
	public String projectName;
	public int projectStatus;
	/**
	 * Times are kept as the strings received; nothing here parses or compares them.
	 */
	public String startTime;
	public String updateTime;
	public String shenqingEndTime;
	public String shaixuanEndTime;
	/**
	 * minBudge and maxBudge are independent floats; nothing here keeps the minimum at or below the
	 * maximum.
	 */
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
	public boolean collection; //状态 true 表示已收藏 false表示取消
	public boolean takeIn; //true表示接单，false表示不接单
	public boolean create; //true表示是自己创建，create = false表示异己来的
	public int isOpen; //  = 1 表示项目公开，= 0表示非公开
	public long collectionId;
	public int projectUsers; // 表示被接单的数量
	public int projectBidUser; // 表示被“收藏”的数量
	public int comments; // 表示评价的数量
	public long projectUserId; // 代表与异己表中接单或是创建的用户id
	
	
	
	@Override
	public String toString() {
		// Prints all 33 fields, id included, unlike ProjectVO.toString, which starts at
		// projectName.
		return "AllProjectsVo [id=" + id + ", projectName=" + projectName
				+ ", projectStatus=" + projectStatus + ", startTime="
				+ startTime + ", updateTime=" + updateTime
				+ ", shenqingEndTime=" + shenqingEndTime + ", shaixuanEndTime="
				+ shaixuanEndTime + ", minBudge=" + minBudge + ", maxBudge="
				+ maxBudge + ", description=" + description + ", cover="
				+ cover + ", videoUrl=" + videoUrl + ", browses=" + browses
				+ ", projectTypeId=" + projectTypeId + ", projectTypeName="
				+ projectTypeName + ", regionId=" + regionId + ", userId="
				+ userId + ", institutionId=" + institutionId + ", city="
				+ city + ", choiceReason=" + choiceReason + ", otherReason="
				+ otherReason + ", headImage=" + headImage + ", nickname="
				+ nickname + ", collections=" + collections + ", collection="
				+ collection + ", takeIn=" + takeIn + ", create=" + create
				+ ", isOpen=" + isOpen + ", collectionId=" + collectionId
				+ ", projectUsers=" + projectUsers + ", projectBidUser="
				+ projectBidUser + ", comments=" + comments
				+ ", projectUserId=" + projectUserId + "]";
	}

}
