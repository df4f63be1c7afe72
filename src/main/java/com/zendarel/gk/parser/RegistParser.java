/*
 * Copies invitation-code fields from a flat JSON object, with no "data" wrapper, into a
 * RegisterEntity. id and userId must be numeric, and status is kept as text. Any missing key
 * throws JSONException.
 */
package com.zendarel.gk.parser;

import com.zendarel.gk.entity.RegisterEntity;

import org.json.JSONObject;

public class RegistParser {
	
	public static RegisterEntity Parser(JSONObject registObj) throws Exception {
		RegisterEntity registerEntity=new RegisterEntity();
		registerEntity.setId(registObj.getInt("id"));
		registerEntity.setInvitationId(registObj.getString("invitationId"));
		registerEntity.setCode(registObj.getString("code"));
		registerEntity.setStartDate(registObj.getString("startDate"));
		registerEntity.setEndDate(registObj.getString("endDate"));
		registerEntity.setStatus(registObj.getString("status"));
		registerEntity.setUserId(registObj.getInt("userId"));
		registerEntity.setUserName(registObj.getString("userName"));
		registerEntity.setHeadImage(registObj.getString("headImage"));
		
    	return registerEntity;
    }

}
