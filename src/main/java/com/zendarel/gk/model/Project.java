/*
 * Carries a project's editable values between screens as a plain mutable holder. Every field is
 * public and many also have accessors, so a value may be set through a field or a setter with the
 * same effect. A fixed serialVersionUID keeps serialized copies readable while the field layout
 * stays compatible.
 */
package com.zendarel.gk.model;

import java.io.Serializable;

/**
 * A project handed between screens (draft editing, applicant review), copied field by field from a
 * ProjectVO. Not read from JSON.
 */
public class Project implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive a version id from the class shape; adding a
	 * field then does not by itself stop older serialized data from being read.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String projectPartInId; // the participation entry id (ProjectVO.cancelId)
	public String projectName;
	/**
	 * Numeric, unlike id, which is a string. The matching name sits separately in projectTypeName,
	 * and nothing here keeps the two in step.
	 */
	public long projectTypeId;
	public String projectTypeName;
	public String city;
	public String description;
	public String cover;
	/**
	 * minBudge and maxBudge are floats, and nothing here checks that the minimum is at most the
	 * maximum.
	 */
	public float minBudge;
	public float maxBudge;
	/**
	 * The start and end times are plain strings; no format or ordering between them is enforced
	 * here.
	 */
	public String startTime;
	public String shenqingEndTime;
	public String shaixuanEndTime;
	public boolean takeIn;
	public int isOpen; // 1 公开, 0 非公开
	public long institutionId;
	public long userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * This field, like projectTypeId, city, description, cover, startTime and takeIn, has only a
	 * setter; its value is read through the public field.
	 */
	public void setProjectPartInId(String projectPartInId) {
		this.projectPartInId = projectPartInId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectTypeId(long projectTypeId) {
		this.projectTypeId = projectTypeId;
	}

	public String getProjectTypeName() {
		return projectTypeName;
	}

	public void setProjectTypeName(String projectTypeName) {
		this.projectTypeName = projectTypeName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public float getMinBudge() {
		return minBudge;
	}

	public void setMinBudge(float minBudge) {
		this.minBudge = minBudge;
	}

	public float getMaxBudge() {
		return maxBudge;
	}

	public void setMaxBudge(float maxBudge) {
		this.maxBudge = maxBudge;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getShenqingEndTime() {
		return shenqingEndTime;
	}

	public void setShenqingEndTime(String shenqingEndTime) {
		this.shenqingEndTime = shenqingEndTime;
	}

	public String getShaixuanEndTime() {
		return shaixuanEndTime;
	}

	public void setShaixuanEndTime(String shaixuanEndTime) {
		this.shaixuanEndTime = shaixuanEndTime;
	}

	public void setTakeIn(boolean takeIn) {
		this.takeIn = takeIn;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public long getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(long institutionId) {
		this.institutionId = institutionId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
