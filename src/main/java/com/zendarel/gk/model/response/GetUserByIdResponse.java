/*
 * Carries one profile under data and uses the same shape for a person and for an institution. The
 * fields are public and are read directly as well as through getters. Setters cover head image,
 * introduction, signature, sex, nickname, job and city, plus the works, project and collection
 * counts, so a holder of a copy can change those in place without a new request.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;

/**
 * A user's or an institution's profile (getUserById, getInstitutionById, login). The logged-in
 * account's copy is stored under the "userinfo" preference and read everywhere.
 */
public class GetUserByIdResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply lacks a data key, so readers of a stored copy should check it before
	 * use.
	 */
	public DataEntity data;

	/**
	 * Person and institution share this shape: a person fills nickname/job/sex, an institution
	 * abbreviation/institutionType/fullName.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String type; // account type, kept on MyApplication
		public String name;
		public String realName;
		public String phone;
		public String email;
		/**
		 * Only 2 and 3 are named; Gson leaves 0 when the key is absent.
		 */
		public int authStatus; // 2 认证通过, 3 认证中
		public String headImage;
		public String institutionImage;
		public String introduction;
		public String signature;
		/**
		 * Kept as text, so compare it with "0" and "1" as strings, not as numbers.
		 */
		public String sex; // "0" 女, "1" 男
		public String nickname;
		public String job;
		public String city;
		public String abbreviation;
		public String institutionType;
		public String fullName;
		public String institutionId; // the institution a person belongs to
		public String applyTime;
		public String huanxinName; // chat account name
		/**
		 * This is text, not a boolean, so test it with "true".equals(follow); a null value then
		 * reads as not following.
		 */
		public String follow; // "true" when the viewer follows this account
		/**
		 * Gson leaves 0 when the key is absent, and 0 is neither of the named states.
		 */
		public int isXianghuFollow; // 2 互相关注, 1 单向
		/**
		 * Each int counter defaults to 0 when its key is missing, so an absent count shows as zero
		 * rather than failing.
		 */
		public int follows;
		public int fans;
		public int works;
		public int projectNums;
		public int users; // an institution's artist count
		/**
		 * Unlike the other counters, this one is sent as text, so it may be null where they would
		 * be 0.
		 */
		public String evaluations;
		public int collections;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getRealName() {
			return realName;
		}

		public String getEmail() {
			return email;
		}

		public int getAuthStatus() {
			return authStatus;
		}

		public String getHeadImage() {
			return headImage;
		}

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}

		public String getInstitutionImage() {
			return institutionImage;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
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

		public String getAbbreviation() {
			return abbreviation;
		}

		public String getInstitutionType() {
			return institutionType;
		}

		public String getFullName() {
			return fullName;
		}

		public String getInstitutionId() {
			return institutionId;
		}

		public String getApplyTime() {
			return applyTime;
		}

		public String getFollow() {
			return follow;
		}

		public int getFollows() {
			return follows;
		}

		public int getFans() {
			return fans;
		}

		public int getWorks() {
			return works;
		}

		public void setWorks(int works) {
			this.works = works;
		}

		public int getProjectNums() {
			return projectNums;
		}

		public void setProjectNums(int projectNums) {
			this.projectNums = projectNums;
		}

		public int getUsers() {
			return users;
		}

		public String getEvaluations() {
			return evaluations;
		}

		public int getCollections() {
			return collections;
		}

		public void setCollections(int collections) {
			this.collections = collections;
		}
	}
}
