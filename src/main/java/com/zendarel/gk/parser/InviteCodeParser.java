/*
 * Builds an InviteCodeEntity from the "data" object of a server response in one static method. Any
 * absent or mistyped key makes org.json throw, so no partly filled entity is returned.
 */
package com.zendarel.gk.parser;

import com.zendarel.gk.entity.InviteCodeEntity;

import org.json.JSONObject;

public class InviteCodeParser {
    /** 解析邀请码*/
    public static InviteCodeEntity codeParser(JSONObject jsonObject) throws Exception{
        // The cast throws ClassCastException when "data" holds something other than a JSON object,
        // and get throws JSONException when the key is absent.
        JSONObject data = (JSONObject) jsonObject.get("data");
        InviteCodeEntity entity=new InviteCodeEntity();
        entity.setId(data.getString("id"));
        entity.setInvitationId(data.getString("invitationId"));
        entity.setCode(data.getString("code"));
        entity.setStartDate(data.getString("startDate"));
        entity.setEndDate(data.getString("endDate"));
        entity.setStatus(data.getString("status"));
        entity.setUserId(data.getString("userId"));
        entity.setBuserId("buserId");
        entity.setBuickName("nickName");
        entity.setHeadImage(data.getString("headImage"));
        entity.setBheadImage("bheadImage");
        entity.setSysUserId(data.getString("sysUserId"));
        return entity;
    }
}
