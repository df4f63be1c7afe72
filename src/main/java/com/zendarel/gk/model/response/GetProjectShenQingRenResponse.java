package com.zendarel.gk.model.response;

import java.io.Serializable;

/**
 * One applicant of a project (a person or an institution), from the "data" array of the applicant
 * list. WorkPaser fills it; for an institution, nickname holds its abbreviation and job its
 * institutionType.
 */
public class GetProjectShenQingRenResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type; // "个人" or "机构"
	private String nickname;
	private String headImage;
	private String job;
	private String city;
	private String sex; // "0" 女, "1" 男; "-1" for an institution
	private String rgisterTime; // yyyy-MM-dd HH:mm:ss
	private String projectUserId; // the application entry id
	private int status; // 4: already chosen (shown ticked); -1 when the server sends null

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRgisterTime() {
		return rgisterTime;
	}

	public void setRgisterTime(String rgisterTime) {
		this.rgisterTime = rgisterTime;
	}

	public String getProjectUserId() {
		return projectUserId;
	}

	public void setProjectUserId(String projectUserId) {
		this.projectUserId = projectUserId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
