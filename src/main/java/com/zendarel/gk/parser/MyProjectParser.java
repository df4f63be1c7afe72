/*
 * Parses paged list responses for the user's projects, works and evaluations, plus flat lists of
 * invite codes and artists. In the paged responses, "data" is an object holding a "rows" array and
 * paging fields such as pageNo, pageSize, totalPages and hasNext. Each paged parser first builds
 * the row list, then builds the page wrapper from the paging fields, and then attaches the rows
 * with a setter. The flat parsers read "data" as an array and return a plain list. A missing or
 * mistyped field anywhere throws and ends the parse with no partial result.
 */
package com.zendarel.gk.parser;

import android.util.Log;

import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.entity.my.MyEvaluationContent;
import com.zendarel.gk.entity.my.MyEvaluationEntity;
import com.zendarel.gk.entity.my.MyInviteCodeEntity;
import com.zendarel.gk.entity.my.MyProjectRowsContent;
import com.zendarel.gk.entity.my.MyWorksEntity;
import com.zendarel.gk.entity.my.MyWorksRowsContent;
import com.zendarel.gk.model.response.MyProjectEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProjectParser {
	/**
	 * Log tag used only by myProjectParser; the other methods here log under the literal tag
	 * "TAG".
	 */
	public static final String	TAG	=	"MyProjectParser";

	/**
	 * Builds a MyProjectEntity page from "data.rows" and the paging fields of "data".
	 */
	public static MyProjectEntity	myProjectParser(JSONObject jsonObject) throws Exception
	{
		Log.i(TAG, "解析--1111111-数据");
		// "data" must be an object that contains "rows", or getJSONObject/getJSONArray throws.
		JSONObject object=jsonObject.getJSONObject("data");
		JSONArray array=object.getJSONArray("rows");
		Log.i(TAG, "解析--22222222-数据");
		List<MyProjectRowsContent> contents = new ArrayList<MyProjectRowsContent>();
		Log.i(TAG, "解析--22222222-----1111111111111111111111111");
		for(int i=0;i<array.length();i++)
		{
			Log.i(TAG, "解析--22222222-----22222222222222222222222222");
			JSONObject obj=(JSONObject)array.get(i);
			Log.i(TAG, "解析--22222222-----333333333333333333333333333333");
			// Arguments are positional and must match the constructor's order. Values read with
			// getInt (id, projectStatus, minBudge, maxBudge, collections, projectUsers, comments)
			// must be numeric, and the three flags must convert to booleans, otherwise
			// JSONException is thrown.
			MyProjectRowsContent myProjectRowsContent=new MyProjectRowsContent(
					obj.getInt("id"),
					obj.getString("projectName"),
					obj.getInt("projectStatus"),
					obj.getString("startTime"),
					obj.getString("updateTime"), 
					obj.getString("shenqingEndTime"), 
					obj.getString("shaixuanEndTime"),
					obj.getInt("minBudge"),
					obj.getInt("maxBudge"),
					obj.getString("description"), 
					obj.getString("cover"), 
					obj.getString("videoUrl"),
					obj.getString("browses"),
					obj.getString("projectTypeId"),
					obj.getString("projectTypeName"),
					obj.getString("regionId"),
					obj.getString("userId"),
					obj.getString("institutionId"),
					obj.getString("city"),
					obj.getString("headImage"),
					obj.getString("nickname"),
					obj.getInt("collections"),
					obj.getString("isOpen"),
					obj.getString("collectionId"),
					obj.getInt("projectUsers"),
					obj.getString("projectBidUser"),
					obj.getInt("comments"),
					obj.getString("projectUserId"),
					obj.getBoolean("collection"),
					obj.getBoolean("takeIn"),
					obj.getBoolean("create"));
			Log.i(TAG, "解析--3333333-数据");
			contents.add(myProjectRowsContent);
		}
		Log.i(TAG, "解析--444444444-数据");
		// The paging fields are read only after every row has been parsed, so a bad row stops the
		// parse before this point. Here totalPages, nextPage and prePage must be integers, and
		// hasNext, hasPre and the *Setted flags booleans.
		MyProjectEntity myProjectEntity=new MyProjectEntity(
				object.getInt("pageNo"), 
				object.getInt("pageSize"),
				object.getString("orderBy"),
				object.getString("order"),
				object.getBoolean("autoCount"),
				object.getInt("records"), 
				object.getString("filters"),
				object.getString("exportType"),
				object.getInt("totalPages"),
				object.getBoolean("hasNext"), 
				object.getInt("nextPage"), 
				object.getBoolean("hasPre"),
				object.getInt("prePage"), 
				object.getInt("first"),
				object.getBoolean("orderBySetted"), 
				object.getBoolean("pageSizeSetted"),
				object.getBoolean("firstSetted"));
		Log.i(TAG, "解析--5555555555-数据");
		// The rows are passed through the setter rather than the constructor, so the entity is
		// complete only after this call.
		myProjectEntity.setRowsContents(contents);
		Log.i(TAG, "解析--6666666666666666-数据");
		return myProjectEntity;
	}
	
	/**
	 * Same shape as myProjectParser, but with a smaller paging set: orderBy, filters and
	 * exportType are not read.
	 */
	public static MyWorksEntity	myWorksParser(JSONObject jsonObject) throws Exception
	{
		JSONObject object=jsonObject.getJSONObject("data");
		JSONArray	array = object.getJSONArray("rows");
		List<MyWorksRowsContent> contents = new ArrayList<MyWorksRowsContent>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject	obj=(JSONObject) array.get(i);
			// Here pictures stays as one raw string, unlike myCollectionParser, which splits it on
			// commas. Only collections and comments must be numeric.
			MyWorksRowsContent myWorksRowsContent=new MyWorksRowsContent(
					obj.getString("id"), 
					obj.getString("worksId"),
					obj.getString("videoUrl"),
					obj.getString("pictures"), 
					obj.getString("content"),
					obj.getString("status"), 
					obj.getString("createTime"), 
					obj.getString("userId"),
					obj.getString("institutionId"),
					obj.getString("headImage"),
					obj.getString("nickname"),
					obj.getString("browses"), 
					obj.getInt("collections"), 
					obj.getString("collectionId"),
					obj.getInt("comments"),
					obj.getString("job"),
					obj.getBoolean("collection"));
			contents.add(myWorksRowsContent);
		}

		MyWorksEntity myWorksEntity=new MyWorksEntity(
				object.getInt("pageNo"), 
				object.getInt("pageSize"),
				object.getString("order"), 
				object.getBoolean("autoCount"), 
				object.getInt("records"),
				object.getInt("totalPages"),
				object.getBoolean("hasNext"),
				object.getInt("nextPage"),
				object.getBoolean("hasPre"),
				object.getInt("prePage"),
				object.getInt("first"),
				object.getBoolean("orderBySetted"),
				object.getBoolean("pageSizeSetted"),
				object.getBoolean("firstSetted"));
		myWorksEntity.setMyWorksRowsContents(contents);
		return myWorksEntity;
		
	}

	/**
	 * Same structure as myProjectParser, built from evaluation rows whose fields are all read as
	 * text.
	 */
	public static MyEvaluationEntity	myEvaluationParser(JSONObject jsonObject) throws Exception
	{
		JSONObject object=jsonObject.getJSONObject("data");
		JSONArray	array = object.getJSONArray("rows");
		List<MyEvaluationContent> contents = new ArrayList<MyEvaluationContent>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject	obj=(JSONObject) array.get(i);
			MyEvaluationContent myEvaluationContent = new MyEvaluationContent(
					obj.getString("id"), 
					obj.getString("evaluationId"),
					obj.getString("content"),
					obj.getString("status"), 
					obj.getString("headImage"),
					obj.getString("nickname"),
					obj.getString("created"), 
					obj.getString("type"), 
					obj.getString("job"),
					obj.getString("creatorId")
					);
			contents.add(myEvaluationContent);
		}

		// In this wrapper totalPages is read with getString, while the project and works wrappers
		// read it with getInt. Any value is accepted here.
		MyEvaluationEntity myEvaluationEntity = new MyEvaluationEntity(object.getInt("pageNo"), 
				object.getInt("pageSize"), 
				object.getString("orderBy"), 
				object.getString("order"), 
				object.getBoolean("autoCount"), 
				object.getInt("records"), 
				object.getString("filters"),
				object.getString("exportType"), 
				object.getString("totalPages"), 
				object.getBoolean("hasNext"), 
				object.getInt("nextPage"),
				object.getBoolean("hasPre"), 
				object.getInt("prePage"), 
				object.getInt("first"), 
				object.getBoolean("orderBySetted"), 
				object.getBoolean("pageSizeSetted"), 
				object.getBoolean("firstSetted"));
		myEvaluationEntity.setMyEvaluationContents(contents);
		return myEvaluationEntity;
		
	}
	

	@SuppressWarnings("unchecked")
	public static List<MyInviteCodeEntity>	myInviteCodeParser(JSONObject jsonObject) throws Exception
	{
		// Flat list: "data" is the array itself, with no paging wrapper.
		List<MyInviteCodeEntity> entities=new ArrayList<MyInviteCodeEntity>();
		JSONArray	array = jsonObject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			// status and userId must be numeric; buserId, bnickName and bheadImage are read as
			// text like the rest.
			MyInviteCodeEntity myInviteCodeEntity=new MyInviteCodeEntity(obj.getString("id"), 
					obj.getString("invitationId"), 
					obj.getString("code"), 
					obj.getString("startDate"), 
					obj.getString("endDate"),
					obj.getInt("status"),
					obj.getInt("userId"),
					obj.getString("buserId"),
					obj.getString("nickName"),
					obj.getString("bnickName"),
					obj.getString("headImage"),
					obj.getString("bheadImage"));
			entities.add(myInviteCodeEntity);
		}
		return entities;
	}

    /**
     * Maps each element of the flat "data" array to an ArtistData by position. Every listed key
     * must be present on every element, so one artist without, for example, "token" makes the
     * whole call throw.
     */
    public static List<ArtistData> artistDatasParser(JSONObject jsonObject) throws Exception
    {
		List<ArtistData> ArtistEntity = new ArrayList<ArtistData>();
        Log.i("TAG","----------解析1111111111111111111111-----------");
        JSONArray	array = jsonObject.getJSONArray("data");
        Log.i("TAG","----------解析--222222222222222222-----------");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = (JSONObject) array.get(i);
            Log.i("TAG","----------解析--33333333333333333333-----------");

            // The numeric fields (authStatus, applyStatus, institutionId, follows, fans, works,
            // evaluations, collections, status) use getInt and fail on null or non-numeric values.
            // projectNums, sex and isXianghuFollow are read as text.
            ArtistData artistData  = new ArtistData(obj.getString("id"),
                    obj.getString("name"),
                    obj.getString("realName"),
                    obj.getString("phone"),
                    obj.getInt("authStatus"),
                    obj.getString("rgisterTime"),
                    obj.getString("headImage"),
                    obj.getString("institutionImage"),
                    obj.getString("introduction"),
                    obj.getString("sex"),
                    obj.getString("nickname"),
                    obj.getString("job"),
                    obj.getString("birthday"),
                    obj.getString("idCard"),
                    obj.getString("idCardImagePath"),
                    obj.getString("type"),
                    obj.getString("identity"),
                    obj.getString("username"),
                    obj.getString("loginSource"),
                    obj.getString("signature"),
                    obj.getInt("applyStatus"),
                    obj.getString("applyTime"),
                    obj.getString("huanxinId"),
                    obj.getString("huanxinName"),
                    obj.getString("abbreviation"),
                    obj.getString("institutionType"),
                    obj.getString("fullName"),
                    obj.getInt("institutionId"),
                    obj.getString("regionId"),
                    obj.getString("city"),
                    obj.getString("isXianghuFollow"),
                    obj.getInt("follows"),
                    obj.getInt("fans"),
                    obj.getInt("works"),
                    obj.getString("projectNums"),
                    obj.getInt("evaluations"),
                    obj.getInt("collections"),
                    obj.getString("token"),
                    obj.getInt("status"),
                    obj.getBoolean("follow"));
            Log.i("TAG","----------解析--4444444444444444444-----------");

            Log.i("TAG","----------解析--5555555555555555555-----------");
            ArtistEntity.add(artistData);
        }
        Log.i("TAG","----------解析--666666666666666666-----------");
        return ArtistEntity;
    }

}
