package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

/**
 * 查看粉丝关注  , 和 关注是否成功
 */
public class GetFellowResultResponse extends BaseModel{

	 /***  true:false   错误状态 :2 */
	public String data;
}
