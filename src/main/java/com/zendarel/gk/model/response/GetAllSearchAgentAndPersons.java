/*
 * Wraps a search reply whose data is a list of DataEntity rows, on top of the common BaseModel
 * fields. Each row exposes every field through a getter. Only isXianghuFollow can be changed after
 * parsing, through its setter.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search results for persons or for institutions (one list; a person fills nickname/job/sex, an
 * institution abbreviation/institutionType).
 */
public class GetAllSearchAgentAndPersons extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	/**
	 * A static nested class with its own serialVersionUID, so a single row can be created and
	 * serialized apart from the reply.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String headImage;
		public String nickname;
		public String sex; // "0" 女, "1" 男
		public String job;
		public String authStatus; // "2" 认证通过
		public String abbreviation;
		public String institutionType;
		/**
		 * Follower count kept as a string.
		 */
		public String fans;
		public String isXianghuFollow; // "0" when the viewer follows; "" when not

		public String getId() {
			return id;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getNickname() {
			return nickname;
		}

		public String getSex() {
			return sex;
		}

		public String getJob() {
			return job;
		}

		public String getAuthStatus() {
			return authStatus;
		}

		public String getAbbreviation() {
			return abbreviation;
		}

		public String getInstitutionType() {
			return institutionType;
		}

		public String getFans() {
			return fans;
		}

		public String getIsXianghuFollow() {
			return isXianghuFollow;
		}

		/**
		 * Changes the follow flag in place. The value should use the field's convention: "0" for
		 * following, "" for not following.
		 */
		public void setIsXianghuFollow(String isXianghuFollow) {
			this.isXianghuFollow = isXianghuFollow;
		}
	}
}
