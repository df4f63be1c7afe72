package com.zendarel.gk.utils;

import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.GetProjectShenQingRenResponse;
import com.zendarel.gk.model.response.MyCollectionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written parsers for replies whose "data" Gson cannot map straight onto the model.
 */
public class WorkPaser {

    /**
     * 项目申请人: one entry per "data" element, in array order. Entries typed "个人" are read from
     * the personal fields; any other type (机构) takes institutionType as its job, abbreviation
     * as its nickname and "-1" as its sex. A null status becomes -1.
     */
    public static List<GetProjectShenQingRenResponse> paserWorkPropserTypeEntity(JSONObject jsonObject)
            throws JSONException {
        List<GetProjectShenQingRenResponse> entities = new ArrayList<GetProjectShenQingRenResponse>();
        JSONArray array = jsonObject.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            GetProjectShenQingRenResponse entity = new GetProjectShenQingRenResponse();
            entity.setId(obj.getString("id"));
            entity.setRgisterTime(obj.getString("rgisterTime"));
            entity.setHeadImage(obj.getString("headImage"));
            entity.setCity(obj.getString("city"));
            entity.setType(obj.getString("type"));
            entity.setProjectUserId(obj.getString("projectUserId"));
            entity.setStatus(obj.getString("status").equals("null") ? -1 : obj.getInt("status"));
            if (obj.getString("type").equals("个人")) {
                entity.setJob(obj.getString("job"));
                entity.setSex(obj.getString("sex"));
                entity.setNickname(obj.getString("nickname"));
            } else {
                entity.setJob(obj.getString("institutionType"));
                entity.setSex("-1");
                entity.setNickname(obj.getString("abbreviation"));
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 我的收藏: one entry per "data" element that has a "vos" object, in array order. The entry
     * keeps the collection record's id and created time; "vos" (the collected work, project or
     * activity) is read into a StoresVo with Gson. Elements without "vos" are left out.
     */
    public static List<MyCollectionEntity> myCollectionParser(JSONObject jsonObject) throws JSONException {
        List<MyCollectionEntity> list = new ArrayList<MyCollectionEntity>();
        JSONArray array = jsonObject.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            JSONObject vos = obj.optJSONObject("vos");
            if (vos == null) {
                continue;
            }
            MyCollectionEntity entity = new MyCollectionEntity();
            entity.setId(obj.getString("id"));
            entity.setCreated(obj.getString("created"));
            entity.setVos(JsonUtil.fromJson(vos.toString(), StoresVo.class));
            list.add(entity);
        }
        return list;
    }
}
