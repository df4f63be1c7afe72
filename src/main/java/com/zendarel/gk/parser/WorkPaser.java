/*
 * Parses the "data" arrays used when starting a project: project types, and the list of people or
 * institutions who can be proposers. Proposer elements are split on their "type" text, and both
 * kinds are mapped into the same ProposerEntity constructor from different source fields.
 */
package com.zendarel.gk.parser;

import com.zendarel.gk.entity.work.ProposerEntity;
import com.zendarel.gk.entity.work.WorkNewProjectTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkPaser {

	@SuppressWarnings("unchecked")
	public static List<WorkNewProjectTypeEntity>	paserWorkNewProjectTypeEntity(JSONObject jsonObject) throws Exception
	{
		// Maps each element's id, typeName, typeName_en and remark, all as text, into a
		// WorkNewProjectTypeEntity.
		List<WorkNewProjectTypeEntity> entities=new ArrayList<WorkNewProjectTypeEntity>();
		JSONArray	array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject	obj= (JSONObject) array.get(i);
			WorkNewProjectTypeEntity entity = new WorkNewProjectTypeEntity(obj.getString("id"),
					obj.getString("typeName"), 
					obj.getString("typeName_en"), 
					obj.getString("remark"));
			entities.add(entity);
		}
		return entities;
	}
	
	/**
	 * 发起项目提议人
	 */
	@SuppressWarnings("unchecked")
	public static List<ProposerEntity>	paserWorkPropserTypeEntity(JSONObject jsonObject) throws Exception
	{
		List<ProposerEntity> entities=new ArrayList<ProposerEntity>();
		JSONArray	array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject	obj= (JSONObject) array.get(i);
			// Only the exact text 个人 takes the personal path, with realName, job, sex and
			// nickname. Every other type is read as an institution: introduction, institutionType
			// and abbreviation fill those positions, and sex is fixed at -1.
			if (obj.getString("type").equals("个人")) {
				ProposerEntity entity = new ProposerEntity(obj.getString("id"),
						obj.getString("name"), 
						obj.getString("realName"), 
						obj.getString("rgisterTime"), 
						obj.getString("headImage"), 
						obj.getString("job"),
						 obj.getString("city"),
						 obj.getString("sex"),
						 obj.getString("type"),
						 obj.getString("projectUserId"),
						 obj.getString("status").equals("null")?-1:obj.getInt("status"),
						 obj.getString("nickname")
						 );
				entities.add(entity);
			} else {
				ProposerEntity entity = new ProposerEntity(obj.getString("id"),
						obj.getString("name"),
						obj.getString("introduction"), 
						obj.getString("rgisterTime"),
						obj.getString("headImage"), 
						obj.getString("institutionType"),
						obj.getString("city"),
						-1,
						obj.getString("type"),
						obj.getString("projectUserId"),
						obj.getString("status").equals("null") ? -1 : obj.getInt("status"), 
						obj.getString("abbreviation")
						);
				entities.add(entity);
				
			}

		}
		return entities;
	}
}
