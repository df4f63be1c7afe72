package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

/**
 * Reply to addFollow: data is the server's message, "关注成功" on success.
 */
public class CareYouVo extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String data;

	public String getData() {
		return data;
	}
}
