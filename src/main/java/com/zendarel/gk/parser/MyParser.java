/*
 * Turns server JSON responses into the user's own profile, follow list, profession list,
 * collection list and activity list entities. Every method is static and starts from the
 * response's "data" member, which is an object for the profile and an array for the lists. List
 * methods walk the array in order and build one entity per element, except the follow and
 * collection parsers, which skip some elements. Nothing is shared between calls. A missing key or
 * a value of the wrong type throws, so one bad element makes the whole parse fail.
 */
package com.zendarel.gk.parser;

import android.util.Log;

import com.zendarel.gk.entity.home.DynamicListEntity;
import com.zendarel.gk.entity.my.MyAttentionEntity;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.entity.my.MyEntity;
import com.zendarel.gk.entity.my.MyProfessionalEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyParser {

	/**
	 * Copies each profile field one to one from the "data" object into a new MyEntity. Every key
	 * must be present. getString, getInt and getBoolean throw JSONException on a missing key, and
	 * getInt also throws when the value cannot be read as a number.
	 */
	public static MyEntity	myParser(JSONObject jsonObject) throws Exception
	{
		// The cast requires "data" to be a JSON object; a JSON null or an array here fails with
		// ClassCastException rather than JSONException.
		JSONObject obj = (JSONObject) jsonObject.get("data");
		MyEntity myEntity = new MyEntity();
		myEntity.setId(obj.getInt("id"));
		myEntity.setName(obj.getString("name"));
		myEntity.setRealName(obj.getString("realName"));
		myEntity.setPhone(obj.getString("phone"));
		myEntity.setAuthStatus(obj.getInt("authStatus"));
		myEntity.setRgisterTime(obj.getString("rgisterTime"));
		myEntity.setHeadImage(obj.getString("headImage"));
		myEntity.setIntroduction(obj.getString("introduction"));
		myEntity.setSex(obj.getInt("sex"));
		myEntity.setNickname(obj.getString("nickname"));
		myEntity.setJob(obj.getString("job"));
		myEntity.setBirthday(obj.getString("birthday"));
		myEntity.setIdCard(obj.getString("idCard"));
		myEntity.setType(obj.getString("type"));
		myEntity.setIdentity(obj.getString("identity"));
		myEntity.setUsername(obj.getString("username"));
		myEntity.setLoginSource(obj.getString("loginSource"));
		myEntity.setSignature(obj.getString("signature"));
		myEntity.setRegionId(obj.getString("regionId"));
		myEntity.setCity(obj.getString("city"));
		myEntity.setFollows(obj.getString("follows"));
		myEntity.setFollow(obj.getBoolean("follow"));
		myEntity.setFans(obj.getInt("fans"));
		myEntity.setCollections(obj.getInt("collections"));
		myEntity.setWorks(obj.getInt("works"));
		myEntity.setProjects(obj.getInt("projects"));
		myEntity.setEvaluations(obj.getInt("evaluations"));
		return myEntity;
		
	}

	/**
	 * 关注列表Parser
	 * @param status 为1时全部标记为已关注
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<MyAttentionEntity> myAttentionParser(JSONObject obj, int status) throws Exception {
		// Builds one MyAttentionEntity per element that holds either a user or an institution,
		// keeping array order.
		ArrayList<MyAttentionEntity> datalist = new ArrayList();
		JSONArray array=obj.getJSONArray("data");
		Log.i("TTTT", "array length:"+array.length());
		for(int i=0;i<array.length();i++){
			MyAttentionEntity entity=new MyAttentionEntity();
			JSONObject iobj=array.getJSONObject(i);
			// JSONObject.NULL.equals(null) is true, so this tests for JSON null values. Elements
			// where both are null are skipped, so the list can be shorter than the array. Both
			// keys must still exist, or get throws.
			if(iobj.get("userVO").equals(null)&&iobj.get("institutionVO").equals(null))
			{

			}
			else
			{
				// A null userVO marks an institution entry: votype false, abbreviation used as
				// name and institutionType as job. The else branch reads a user: votype true,
				// nickname and job.
				if(iobj.get("userVO").equals(null))
				{
					Log.i("TTTT","institutionVO");
					JSONObject iiobj=iobj.getJSONObject("institutionVO");
					entity.setId(iiobj.getInt("id"));
					entity.setVotype(false);
					entity.setName(iiobj.getString("abbreviation"));
					entity.setHeadpath(iiobj.getString("headImage"));
					entity.setJob(iiobj.getString("institutionType"));
					entity.setIsfollow(iiobj.getBoolean("follow"));
					// With status 1 the entry is always marked as followed, whatever the server
					// sent. For example, status=1 with follow=false gives isfollow true. Any other
					// status keeps the server's flag.
					if(status!=1)
					{
						Log.i("TTTT", "aaaaaa"+iiobj.getBoolean("follow"));
						entity.setIsfollow(iiobj.getBoolean("follow"));
					}
					else {
						Log.i("TTTT", "aaaaaa"+iiobj.getBoolean("follow"));
						entity.setIsfollow(true);
					}
					Log.i("TTTT","ok1");
				}
				else
				{
					Log.i("TTTT","userVO");
					JSONObject iiobj=iobj.getJSONObject("userVO");
					entity.setId(iiobj.getInt("id"));
					entity.setVotype(true);
					entity.setName(iiobj.getString("nickname"));
					entity.setHeadpath(iiobj.getString("headImage"));
					entity.setJob(iiobj.getString("job"));
					entity.setIsfollow(iiobj.getBoolean("follow"));
					if(status!=1)
					{
						Log.i("TTTT", "bbbbbb"+iiobj.getBoolean("follow"));
						entity.setIsfollow(iiobj.getBoolean("follow"));
					}
					else
					{
						entity.setIsfollow(true);
					}
					Log.i("TTTT","ok2");
				}
				// Reached only for elements that carry a user or an institution.
				datalist.add(entity);
			}

		}
		Log.i("TTTT", "inner size:"+datalist.size());
		return datalist;
	}


	

	/**
	 * Maps each element of the "data" array to a MyProfessionalEntity, passing fields by position.
	 * Only id must be numeric; the other fields are read as text.
	 */
	@SuppressWarnings("unchecked")
	public static List<MyProfessionalEntity> myProfessionalEntity(JSONObject jsonObject) throws Exception
	{
		List<MyProfessionalEntity> entities=new ArrayList<MyProfessionalEntity>();
		JSONArray	array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			MyProfessionalEntity entity=new MyProfessionalEntity(obj.getInt("id"),
					obj.getString("isActive"),
					obj.getString("created"), 
					obj.getString("updated"), 
					obj.getString("typeName"), 
					obj.getString("typeName_en"), 
					obj.getString("remark"));
			entities.add(entity);
		}

		return entities;
		
	}

	/**
	 * 已收藏列表
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<MyCollectionEntity> myCollectionParser(
			JSONObject obj) throws JSONException {
		// Turns each "data" element into a MyCollectionEntity whose type is decided by which
		// nested object is non-null.
		ArrayList<MyCollectionEntity> list = new ArrayList();
		JSONArray array = obj.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			MyCollectionEntity entity = new MyCollectionEntity();
			JSONObject obj1 = array.getJSONObject(i);
			// 0: 作品, 1: 项目, 2: 活动, -1: 未知
			entity.setCollectionType(-1);
			// The checks run in this order and each one overwrites the last, so works beats
			// project and project beats activity. For example, an element with both projectVO and
			// worksVO set becomes type 0. All three keys must exist, or get throws.
			if (!obj1.get("activeVO").equals(null)) {
				entity.setCollectionType(2);
			}
			if (!obj1.get("projectVO").equals(null)) {
				entity.setCollectionType(1);
			}
			if (!obj1.get("worksVO").equals(null)) {
				entity.setCollectionType(0);
			}
			Log.i("TAG", "type:"+entity.getCollectionType());
			// Elements with no nested object keep -1, are only logged and are not added to the
			// list.
			if(entity.getCollectionType()==-1)
			{
				Log.i("SCYICHANG", "yichang");
			}
			else
			{
			// The same "id" value is stored through both setters.
			entity.set_id(obj1.getString("id"));
			entity.setId(obj1.getString("id"));
			Log.i("TAG", "收藏ID："+obj1.getString("id"));
			entity.setCreated(obj1.getString("created"));
			// Reads the nested object that matches the chosen type. The sets of fields differ:
			// projects get start time, cover and names; works get media, counts and text;
			// activities get page, name and address.
			switch (entity.getCollectionType()) {
			case 1:
				JSONObject objp = obj1.getJSONObject("projectVO");
				entity.setNickname(objp.getString("nickname"));
				entity.setHeadImage(objp.getString("headImage"));
				entity.setStartTime(objp.getString("startTime"));
				entity.setCover(objp.getString("cover"));
				entity.setProjectName(objp.getString("projectName"));
				entity.setProjectTypeName(objp.getString("projectTypeName"));
				break;
			case 0:
				Log.i("TAG", "MyCollectionEntity.WORK1");
				JSONObject objw = obj1.getJSONObject("worksVO");
				Log.i("TAG", "MyCollectionEntity.WORK2");
				entity.setNickname(objw.getString("nickname"));
				entity.setHeadImage(objw.getString("headImage"));
				entity.setVideoUrl(objw.getString("videoUrl"));
				entity.setCreateTime(objw.getString("createTime"));
				entity.setBrowses(objw.getString("browses"));
				entity.setCollections(objw.getInt("collections"));
				entity.setJob(objw.getString("job"));
				entity.setContent(objw.getString("content"));
				Log.i("TAG", "MyCollectionEntity.WORK3");
				// A non-null pictures string is split on commas into a list. For example,
				// "a.jpg,b.jpg" becomes [a.jpg, b.jpg]. String.split drops trailing empty parts,
				// so "a.jpg," gives just [a.jpg]. A JSON null leaves pictures unset.
				if (!objw.get("pictures").equals(null)) {
					ArrayList<String> piclist = new ArrayList();
					String[] pic = objw.getString("pictures").split(",");
					for (int k = 0; k < pic.length; k++) {
						piclist.add(pic[k]);
					}
					entity.setPictures(piclist);
				}
				Log.i("TAG", "MyCollectionEntity.WORK4");
				break;
			case 2:
				JSONObject obja = obj1.getJSONObject("activeVO");
				entity.setNickname(obja.getString("nickname"));
				entity.setHeadImage(obja.getString("headImage"));
				entity.setStartTime(obja.getString("startTime"));
				entity.setPage(obja.getString("page"));
				entity.setName(obja.getString("name"));
				entity.setAddress(obja.getString("address"));
				break;
			}
			list.add(entity);
			}
		}
		Log.i("TAG", "inner size:" + list.size());
		return list;
	}

	/**
	 * Maps each "data" element to a DynamicListEntity by position. Every field, ids included, is
	 * read with getString, so numbers arrive as their text form.
	 */
	@SuppressWarnings("unchecked")
	public static List<DynamicListEntity> paserDynamicEntity(JSONObject jsonObject) throws Exception
	{
		List<DynamicListEntity> entities=new ArrayList<DynamicListEntity>();
		JSONArray	array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			DynamicListEntity entity=new DynamicListEntity(obj.getString("id"), 
					obj.getString("commentId"), 
					obj.getString("content"),
					obj.getString("status"), 
					obj.getString("auditStatus"), 
					obj.getString("creatorTime"), 
					obj.getString("nickName"), 
					obj.getString("headImage"), 
					obj.getString("type"),
					obj.getString("ownId"),
					obj.getString("friendId"), 
					obj.getString("institutionOwnId"), 
					obj.getString("institutionFriendId"),
					obj.getString("job")
					);
			entities.add(entity);
		}
		return entities;
		
	}
}
