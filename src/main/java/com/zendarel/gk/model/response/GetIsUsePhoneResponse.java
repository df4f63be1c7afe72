package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;

/**
 * Reply to the check whether a phone number has an invitation code bound: data is the code and
 * its inviter, or empty. Passed on as the "code" extra.
 */
public class GetIsUsePhoneResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public DataEntity data;

	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String code;
		private String nickName; // the inviter
		private String headImage;

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadImage() {
			return headImage;
		}
	}
}
