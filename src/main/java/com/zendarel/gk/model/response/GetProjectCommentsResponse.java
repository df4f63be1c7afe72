package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comments on a project or a work.
 */
public class GetProjectCommentsResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	/**
	 * One comment. A person's comment carries ownId, an institution's institutionOwnId; bnickName
	 * names the one replied to, if any.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String content;
		private String creatorTime; // yyyy-MM-dd HH:mm:ss
		private String type; // "个人" or "机构"
		private String ownId;
		private String institutionOwnId;
		private String nickName;
		private String headImage;
		private String job;
		private String bnickName;

		public String getContent() {
			return content;
		}

		public String getCreatorTime() {
			return creatorTime;
		}

		public String getType() {
			return type;
		}

		public String getOwnId() {
			return ownId;
		}

		public String getInstitutionOwnId() {
			return institutionOwnId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getJob() {
			return job;
		}

		public String getBnickName() {
			return bnickName;
		}
	}
}
