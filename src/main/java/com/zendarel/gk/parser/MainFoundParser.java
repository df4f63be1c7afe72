/*
 * Turns JSON list responses into entity objects and handles two response shapes. In the first,
 * "data" is an array: the carousel and feed parsers read it directly, while the project, agent and
 * master parsers go through getJSONArray, which reads a named array inside the first element. In
 * the second, "data" is an object whose "rows" array holds the items and whose remaining keys
 * describe the page. Every method is static and stateless and builds one entity per row in server
 * order. Any missing or mistyped key throws out of the method, so partial lists are never
 * returned.
 */
package com.zendarel.gk.parser;

import com.zendarel.gk.entity.home.DynamicEntity;
import com.zendarel.gk.entity.home.MainActiveEntity;
import com.zendarel.gk.entity.home.MainFoundAgentEntity;
import com.zendarel.gk.entity.home.MainFoundMasterEntity;
import com.zendarel.gk.entity.home.MainFoundProjectEntity;
import com.zendarel.gk.entity.home.MainFoundTurnImageEntity;
import com.zendarel.gk.entity.home.RowContent;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.entity.work.MainWorkPubliationEntity;
import com.zendarel.gk.entity.work.MainWorkReleaseEntity;
import com.zendarel.gk.entity.work.WorkDraftEntity;
import com.zendarel.gk.entity.work.WorkDraftRows;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.entity.work.WorkPublishRows;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFoundParser {

    /**
     *  解析项目跟像顾请求到的Data数据
     */
    public static List<MainFoundProjectEntity> parseProject(JSONObject json) throws Exception {
        List<MainFoundProjectEntity> mainFoundProjectEntities = new ArrayList<MainFoundProjectEntity>();
        // Expects a response shaped like {"data":[{"projectVO":[...]}]}, and only the first
        // element of "data" is consulted.
        JSONArray dataArray = getJSONArray(json,"projectVO");

        // An empty projectVO array leaves the loop unentered and returns an empty list, not null.
        for (int i = 0; i < dataArray.length(); i++) {
            // A row that is JSON null or a non-object fails this cast with ClassCastException and
            // ends the whole parse.
            JSONObject subJson = (JSONObject) dataArray.get(i);
            // The arguments are positional and must keep the MainFoundProjectEntity constructor
            // order. id, projectStatus, minBudge and maxBudge go through getInt, so a JSON null in
            // any of them throws.
            MainFoundProjectEntity entity = new MainFoundProjectEntity(
                   subJson.getInt("id") ,
                   subJson.getString("projectName") ,
                   subJson.getInt("projectStatus") ,
                   subJson.getString("startTime") ,
                   subJson.getString("updateTime") ,
                   subJson.getString("shenqingEndTime") ,
                   subJson.getString("shaixuanEndTime") ,
                   subJson.getInt("minBudge") ,
                   subJson.getInt("maxBudge") ,
                   subJson.getString("description") ,
                   subJson.getString("cover") ,
                   subJson.getString("videoUrl") ,
                   subJson.getString("nickname") ,
                   subJson.getString("browses") ,
                   subJson.getString("projectTypeId") ,
                   subJson.getString("regionId") ,
                   subJson.getString("userId") ,
                   subJson.getString("institutionId")
            );
            mainFoundProjectEntities.add(entity);
        }
        return mainFoundProjectEntities;
    }

    /**
     *  解析请求到的JsonObject，返回 JSONArray
     */
    public static JSONArray getJSONArray(JSONObject json,String array) throws Exception {
        JSONArray dataArray = json.getJSONArray("data");
        // When "data" is an empty array, index 0 is out of range and getJSONObject throws
        // JSONException. Callers then get an exception instead of an empty list.
        JSONObject dataJson = dataArray.getJSONObject(0);
        // Any further elements of "data" after the first are ignored, as is any other array inside
        // element 0.
        JSONArray returnArray = dataJson.getJSONArray(array);
        return returnArray;
    }

    /**
     *  解析美得代理数据
     */
    public static List<MainFoundAgentEntity> paserAgent(JSONObject json) throws Exception {
        List<MainFoundAgentEntity> mainFoundAgentEntities = new ArrayList<>();
        // Uses the same data[0] layout as parseProject but reads the institutionVO array.
        JSONArray dataArray = getJSONArray(json,"institutionVO");

        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject subJson = (JSONObject) dataArray.get(i);

            // Takes ten positional values, of which only id and authStatus are read as ints.
            MainFoundAgentEntity entity = new MainFoundAgentEntity(
                    subJson.getInt("id"),
                    subJson.getString("name"),
                    subJson.getString("abbreviation"),
                    subJson.getInt("authStatus"),
                    subJson.getString("rgisterTime"),
                    subJson.getString("introduction"),
                    subJson.getString("phone"),
                    subJson.getString("headImage"),
                    subJson.getString("email"),
                    subJson.getString("loginTime")
            );

            mainFoundAgentEntities.add(entity);
        }
        return mainFoundAgentEntities;

    }

    /**
     *  解析米得大师数据
     */
    public static List<MainFoundMasterEntity> paserMaster(JSONObject json) throws Exception {
        List<MainFoundMasterEntity> mainFoundMasterEntityList = new ArrayList<MainFoundMasterEntity>();
        // Reads the userVO array from data[0].
        JSONArray dataArray = getJSONArray(json,"userVO");

        for (int index = 0; index < dataArray.length(); index++) {
            JSONObject subJson = (JSONObject) dataArray.get(index);
            // Takes 18 positional values with exactly the keys, in the same order, that
            // LoginParser.Parser reads. A server change to this user shape likely affects both
            // methods. Only id and authStatus are ints, and follows is kept as a string.
            MainFoundMasterEntity entity = new MainFoundMasterEntity(
                    subJson.getInt("id") ,
                    subJson.getString("name") ,
                    subJson.getString("realName") ,
                    subJson.getString("phone") ,
                    subJson.getInt("authStatus") ,
                    subJson.getString("rgisterTime") ,
                    subJson.getString("headImage") ,
                    subJson.getString("introduction") ,
                    subJson.getString("sex") ,
                    subJson.getString("nickname") ,
                    subJson.getString("job") ,
                    subJson.getString("birthday") ,
                    subJson.getString("idCard") ,
                    subJson.getString("identity") ,
                    subJson.getString("username") ,
                    subJson.getString("loginSource") ,
                    subJson.getString("city") ,
                    subJson.getString("follows")
            );
            mainFoundMasterEntityList.add(entity);
        }
        return mainFoundMasterEntityList;
    }

    /**
     *  解析米得首页轮播数据
     */
    public static List<MainFoundTurnImageEntity> paserTurnImage(JSONObject json) throws Exception {
        List<MainFoundTurnImageEntity> mainFoundTurnImageEntities = new ArrayList<MainFoundTurnImageEntity>();
        // Carousel data is a flat array directly under "data", so this method skips getJSONArray.
        // Passing it a data[0]-wrapped response would make each row cast fail.
        JSONArray dataArray = json.getJSONArray("data");

        for (int index = 0; index < dataArray.length(); index++) {
            JSONObject subJson = (JSONObject) dataArray.get(index);
            // id, status and linkType are read as ints, and carouselId, offline and the remaining
            // keys as strings.
            MainFoundTurnImageEntity entity = new MainFoundTurnImageEntity(
                    subJson.getInt("id"),
                    subJson.getString("carouselId"),
                    subJson.getString("description"),
                    subJson.getString("updateTime"),
                    subJson.getInt("status"),
                    subJson.getString("title"),
                    subJson.getString("link"),
                    subJson.getString("page"),
                    subJson.getString("offline"),
                    subJson.getInt("linkType")
            );
            mainFoundTurnImageEntities.add(entity);
        }
        return mainFoundTurnImageEntities;
    }

    /**
     *  解析米得精彩活动默认请求
     */
    public static MainActiveEntity paserActive(JSONObject json) throws Exception {

        // Handles the paged shape, where "data" is an object, "rows" holds the items and the other
        // keys of "data" carry the paging state read below.
        JSONObject dataJson = json.getJSONObject("data");
        JSONArray rowsJArray = dataJson.getJSONArray("rows");
        List<RowContent> rowContents = new ArrayList<RowContent>();

        for (int a = 0; a < rowsJArray.length(); a++) {
            JSONObject subRowsJson = (JSONObject) rowsJArray.get(a);
            // "id" is read twice, once as an int and once as a string, and fed to the first two
            // parameters. For isCollection, org.json's NULL sentinel equals null, so a JSON null
            // yields false instead of making getBoolean throw. A missing isCollection key still
            // throws from get.
            RowContent rowContent = new RowContent(
                            subRowsJson.getInt("id") ,
                            subRowsJson.getString("id") ,
                            subRowsJson.getString("name") ,
                            subRowsJson.getString("description") ,
                            subRowsJson.getString("links") ,
                            subRowsJson.getString("status") ,
                            subRowsJson.getString("startTime") ,
                            subRowsJson.getString("endTime") ,
                            subRowsJson.getString("page") ,
                            subRowsJson.getString("comment") ,
                            subRowsJson.getString("address") ,
                            subRowsJson.get("isCollection").equals(null) ? false:subRowsJson.getBoolean("isCollection") ,
                            subRowsJson.getString("userId") ,
                            subRowsJson.getString("institutionId") ,
                            subRowsJson.getString("collectionId") ,
                            subRowsJson.getString("headImage") ,
                            subRowsJson.getString("nickname") ,
                            subRowsJson.getString("detailPage")
            );
            rowContents.add(rowContent);
        }
        // The page metadata is read only after all rows succeed, and a failure here discards those
        // rows too. It takes 17 positional values, from pageNo through firstSetted, where first is
        // an int and the *Setted flags are booleans.
        MainActiveEntity mainActiveEntity = new MainActiveEntity(
                dataJson.getInt("pageNo"),
                dataJson.getInt("pageSize") ,
                dataJson.getString("orderBy") ,
                dataJson.getString("order") ,
                dataJson.getBoolean("autoCount") ,
                dataJson.getInt("records") ,
                dataJson.getString("filters") ,
                dataJson.getString("exportType") ,
                dataJson.getInt("totalPages") ,
                dataJson.getBoolean("hasNext") ,
                dataJson.getInt("nextPage") ,
                dataJson.getBoolean("hasPre") ,
                dataJson.getInt("prePage") ,
                dataJson.getInt("first") ,
                dataJson.getBoolean("orderBySetted") ,
                dataJson.getBoolean("pageSizeSetted") ,
                dataJson.getBoolean("firstSetted")
        );
        // The row list is attached through a setter after construction because the constructor
        // takes only paging fields.
        mainActiveEntity.setContent(rowContents);
        return mainActiveEntity;
    }

    /**
     *  解析米得精彩活动添加内容
     */
    public static List<RowContent> paserAddActive(JSONObject json) throws Exception {
        JSONObject dataJson = json.getJSONObject("data");
        JSONArray rowsJArray = dataJson.getJSONArray("rows");
        List<RowContent> rowContents = new ArrayList<RowContent>();

        for (int a = 0; a < rowsJArray.length(); a++) {
            JSONObject subRowsJson = (JSONObject) rowsJArray.get(a);
            // This duplicates paserActive's RowContent call field for field, including the
            // isCollection null guard, and any key change must be made in both places.
            RowContent rowContent = new RowContent(
                            subRowsJson.getInt("id"),
                            subRowsJson.getString("id"),
                            subRowsJson.getString("name"),
                            subRowsJson.getString("description"),
                            subRowsJson.getString("links"),
                            subRowsJson.getString("status"),
                            subRowsJson.getString("startTime"),
                            subRowsJson.getString("endTime"),
                            subRowsJson.getString("page"),
                            subRowsJson.getString("comment"),
                            subRowsJson.getString("address"),
                            subRowsJson.get("isCollection").equals(null) ? false:subRowsJson.getBoolean("isCollection"),
                            subRowsJson.getString("userId"),
                            subRowsJson.getString("institutionId"),
                            subRowsJson.getString("collectionId"),
                            subRowsJson.getString("headImage"),
                            subRowsJson.getString("nickname"),
                            subRowsJson.getString("detailPage")
            );
            rowContents.add(rowContent);
        }
        return rowContents;
    }

    /**
     *  解析作品草稿夹数据
     */
    public static WorkDraftRows ParerWorkDraft(JSONObject json) throws Exception {
        JSONObject data = (JSONObject) json.getJSONObject("data");
        JSONArray rows =  data.getJSONArray("rows");
        List<WorkDraftEntity> workDraftEntities = new LinkedList<WorkDraftEntity>();

        // Rows are collected into a LinkedList in server order, and an empty rows array gives an
        // empty list inside the returned page.
        for (int workDraft = 0; workDraft < rows.length() ; workDraft++) {
            JSONObject work = (JSONObject) rows.get(workDraft);
            // Takes 33 positional values. For userId, a string form of "null" passes the int -1,
            // and any other value goes through getInt: for example, 42 gives 42 and null gives -1.
            // A non-numeric userId string still throws. projectUsers and comments are ints, while
            // collections is a string, and collection, takeIn and create must be real booleans.
            WorkDraftEntity entity = new WorkDraftEntity(
                    work.getString("id"),
                    work.getString("projectName"),
                    work.getInt("projectStatus"),
                    work.getString("startTime"),
                    work.getString("updateTime"),
                    work.getString("shenqingEndTime"),
                    work.getString("shaixuanEndTime"),
                    work.getInt("minBudge"),
                    work.getInt("maxBudge"),
                    work.getString("description"),
                    work.getString("cover"),
                    work.getString("videoUrl"),
                    work.getString("browses"),
                    work.getString("projectTypeId"),
                    work.getString("projectTypeName"),
                    work.getString("regionId"),
                    work.getString("userId").equals("null") ? -1:work.getInt("userId"),
                    work.getString("institutionId"),
                    work.getString("city"),
                    work.getString("choiceReason"),
                    work.getString("otherReason"),
                    work.getString("headImage"),
                    work.getString("nickname"),
                    work.getString("collections"),
                    work.getString("isOpen"),
                    work.getString("collectionId"),
                    work.getInt("projectUsers"),
                    work.getString("projectBidUser"),
                    work.getInt("comments"),
                    work.getString("projectUserId"),
                    work.getBoolean("collection"),
                    work.getBoolean("takeIn"),
                    work.getBoolean("create")
            );
            workDraftEntities.add(entity);
        }
        // Takes 16 positional paging values. Unlike the activity, publish and bid pages,
        // firstSetted is not read here, so its absence does no harm.
        WorkDraftRows returnBody = new WorkDraftRows(
                data.getInt("pageNo"),
                data.getInt("pageSize"),
                data.getString("orderBy"),
                data.getString("order"),
                data.getBoolean("autoCount"),
                data.getInt("records"),
                data.getString("filters"),
                data.getString("exportType"),
                data.getInt("totalPages"),
                data.getBoolean("hasNext"),
                data.getInt("nextPage"),
                data.getBoolean("hasPre"),
                data.getInt("prePage"),
                data.getInt("first"),
                data.getBoolean("orderBySetted"),
                data.getBoolean("pageSizeSetted")
        );
        // Attaches the rows after the page object is built, as the other paged parsers do.
        returnBody.setWorkDraftEntity(workDraftEntities);

        return returnBody;
    }

    /**
     *  解析作品发布数据
     */
    public static MainWorkPubliationEntity paserWorkPublish(JSONObject json) throws Exception {
        JSONObject getdata = json.getJSONObject("data");
        JSONArray rowsJArray = getdata.getJSONArray("rows");
        List<WorkPublishRowContent> rowsList = new LinkedList<WorkPublishRowContent>();
        for (int index = 0; index < rowsJArray.length(); index++) {
            JSONObject subrows = (JSONObject) rowsJArray.get(index);

            // Uses the same row keys as the draft parser, but the types and order differ. userId
            // and institutionId stay strings, with "null" replaced by "-1", and nickname follows
            // userId. collections is an int, while projectUsers and comments are strings. A row
            // that satisfies ParerWorkDraft can therefore still throw here.
            WorkPublishRowContent rowcontent = new WorkPublishRowContent(
                    subrows.getString("id"),
                    subrows.getString("projectName"),
                    subrows.getInt("projectStatus"),
                    subrows.getString("startTime"),
                    subrows.getString("updateTime"),
                    subrows.getString("shenqingEndTime"),
                    subrows.getString("shaixuanEndTime"),
                    subrows.getInt("minBudge"),
                    subrows.getInt("maxBudge"),
                    subrows.getString("description"),
                    subrows.getString("cover"),
                    subrows.getString("videoUrl"),
                    subrows.getString("browses"),
                    subrows.getString("projectTypeId"),
                    subrows.getString("projectTypeName"),
                    subrows.getString("regionId"),
                    subrows.getString("userId").equals("null") ?"-1":subrows.getString("userId"),
                    subrows.getString("nickname"),
                    subrows.getString("institutionId").equals("null")?"-1":subrows.getString("institutionId"),
                    subrows.getString("city"),
                    subrows.getString("choiceReason"),
                    subrows.getString("otherReason"),
                    subrows.getString("headImage"),
                    subrows.getInt("collections"),
                    subrows.getString("isOpen"),
                    subrows.getString("collectionId"),
                    subrows.getString("projectUsers"),
                    subrows.getString("projectBidUser"),
                    subrows.getString("comments"),
                    subrows.getString("projectUserId"),
                    subrows.getBoolean("collection"),
                    subrows.getBoolean("takeIn"),
                    subrows.getBoolean("create")
            );
            rowsList.add(rowcontent);
        }
        // Takes 17 positional paging values, including firstSetted, and the rows are attached
        // afterwards through setContent.
        MainWorkPubliationEntity returnBody = new MainWorkPubliationEntity(
                getdata.getInt("pageNo"),
                getdata.getInt("pageSize"),
                getdata.getString("orderBy"),
                getdata.getString("order"),
                getdata.getBoolean("autoCount"),
                getdata.getInt("records"),
                getdata.getString( "filters"),
                getdata.getString("exportType") ,
                getdata.getInt("totalPages"),
                getdata.getBoolean("hasNext"),
                getdata.getInt("nextPage"),
                getdata.getBoolean("hasPre"),
                getdata.getInt("prePage"),
                getdata.getInt("first"),
                getdata.getBoolean("orderBySetted"),
                getdata.getBoolean("pageSizeSetted"),
                getdata.getBoolean("firstSetted")
        );
        returnBody.setContent(rowsList);
        return returnBody;
    }

    /**
     *  解析作品投标数据
     */
    public static MainWorkReleaseEntity paserWorkRelease(JSONObject json) throws Exception {
        JSONObject data = (JSONObject) json.getJSONObject("data");
        JSONArray rows =  data.getJSONArray("rows");
        List<WorkPublishRows> workPublishRowsALL = new LinkedList<WorkPublishRows>();
        for ( int a = 0 ; a < rows.length() ; a++) {
            // A new wrapper is made per row because each bid row pairs its own id with a nested
            // project object.
            WorkPublishRows workPublishRows = new WorkPublishRows();
            JSONObject subrows = (JSONObject) rows.get(a);
            // The project fields sit one level down under "projectVO", and a row lacking that
            // object throws JSONException.
            JSONObject subprojectVO = subrows.getJSONObject("projectVO");

            // Fills WorkPublishRowContent in the same argument order as paserWorkPublish, but
            // userId and institutionId go through without the "null" to "-1" replacement.
            // collections is still read as an int.
            WorkPublishRowContent workPublishRowContent = new WorkPublishRowContent(
                    subprojectVO.getString("id"),
                    subprojectVO.getString("projectName"),
                    subprojectVO.getInt("projectStatus"),
                    subprojectVO.getString("startTime"),
                    subprojectVO.getString("updateTime"),
                    subprojectVO.getString("shenqingEndTime"),
                    subprojectVO.getString("shaixuanEndTime"),
                    subprojectVO.getInt("minBudge"),
                    subprojectVO.getInt("maxBudge"),
                    subprojectVO.getString("description"),
                    subprojectVO.getString("cover"),
                    subprojectVO.getString("videoUrl"),
                    subprojectVO.getString("browses"),
                    subprojectVO.getString("projectTypeId"),
                    subprojectVO.getString("projectTypeName"),
                    subprojectVO.getString("regionId"),
                    subprojectVO.getString("userId"),
                    subprojectVO.getString("nickname"),
                    subprojectVO.getString("institutionId"),
                    subprojectVO.getString("city"),
                    subprojectVO.getString("choiceReason"),
                    subprojectVO.getString("otherReason"),
                    subprojectVO.getString("headImage"),
                    subprojectVO.getInt("collections"),
                    subprojectVO.getString("isOpen"),
                    subprojectVO.getString("collectionId"),
                    subprojectVO.getString("projectUsers"),
                    subprojectVO.getString("projectBidUser"),
                    subprojectVO.getString("comments"),
                    subprojectVO.getString("projectUserId"),
                    subprojectVO.getBoolean("collection"),
                    subprojectVO.getBoolean("takeIn"),
                    subprojectVO.getBoolean("create")
            );
            // The wrapper id comes from the outer bid row, not from projectVO, so it can differ
            // from the project id inside the content.
            workPublishRows.setId(subrows.getString("id"));
            workPublishRows.setContent(workPublishRowContent);

            workPublishRowsALL.add(workPublishRows);
        }
        // Reads the same 17 paging keys, in the same order, as paserWorkPublish.
        MainWorkReleaseEntity returnBody = new MainWorkReleaseEntity(
                data.getInt("pageNo"),
                data.getInt("pageSize"),
                data.getString("orderBy"),
                data.getString("order"),
                data.getBoolean("autoCount"),
                data.getInt("records"),
                data.getString( "filters"),
                data.getString("exportType") ,
                data.getInt("totalPages"),
                data.getBoolean("hasNext"),
                data.getInt("nextPage"),
                data.getBoolean("hasPre"),
                data.getInt("prePage"),
                data.getInt("first"),
                data.getBoolean("orderBySetted"),
                data.getBoolean("pageSizeSetted"),
                data.getBoolean("firstSetted")
        );
        returnBody.setContent(workPublishRowsALL);
        return  returnBody;
    }

    /**
     *  解析米得动态数据
     */
    public static DynamicEntity paserDynamicData(JSONObject json) throws Exception {
        // The feed response is read from its envelope: msg and status come from the top level, and
        // "data" is a flat array with no paging object.
        DynamicEntity dynamicEntity = new DynamicEntity();
        dynamicEntity.setMsg(json.getString("msg"));
        dynamicEntity.setStatus(json.getInt("status"));

        JSONArray jsonArray = json.getJSONArray("data");
        List<Rows> rowses = new ArrayList<Rows>();

        for (int index = 0; index < jsonArray.length() ; index++) {
            JSONObject subJson = (JSONObject) jsonArray.get(index);

            // Takes 15 positional values. A userId of "null" becomes "-1", while institutionId is
            // passed as is. isCollection has no null guard here, unlike the RowContent parsers, so
            // a JSON null there throws. The nickname key is spelled "nickName" in this response.
            Rows rows = new Rows(
                    subJson.getInt("commonId"),
                    subJson.getString("projectName"),
                    subJson.getString("userId").equals("null") ? "-1" :subJson.getString("userId") ,
                    subJson.getString("institutionId"),
                    subJson.getString("created"),
                    subJson.getString("cover" ),
                    subJson.getInt("type"),
                    subJson.getInt("collections"),
                    subJson.getBoolean("isCollection"),
                    subJson.getString("collectionId"),
                    subJson.getString("browses"),
                    subJson.getString("headImage"),
                    subJson.getString("nickName"),
                    subJson.getString("job"),
                    subJson.getString("videoUrl")
            );
            rowses.add(rows);
        }
        // The rows are set last, and if any row throws, the partly filled DynamicEntity is never
        // returned.
        dynamicEntity.setRows(rowses);
        return dynamicEntity;
    }
}
