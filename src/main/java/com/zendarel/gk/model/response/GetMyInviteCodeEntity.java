package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's invitation codes, one per slot (position) on the invitation screen.
 */
public class GetMyInviteCodeEntity extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String code;
		private String endDate; // yyyy-MM-dd...
		private int status; // 0 未发送, 1 已发送, 2 已使用
		private int position; // slot index the code was generated for
		private String buserId; // the invited user, once the code is used
		private String bnickName;
		private String bheadImage;

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public String getEndDate() {
			return endDate;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getPosition() {
			return position;
		}

		public String getBuserId() {
			return buserId;
		}

		public String getBnickName() {
			return bnickName;
		}

		public String getBheadImage() {
			return bheadImage;
		}
	}
}
