package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;

/**
 * Reply to the invitation code check: the code and who issued it.
 */
public class GetIsUseCodeResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public DataEntity data;

	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String code;
		private String userId; // the inviting user
		private String sysUserId;

		public String getCode() {
			return code;
		}

		public String getUserId() {
			return userId;
		}

		public String getSysUserId() {
			return sysUserId;
		}
	}
}
