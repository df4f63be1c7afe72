/*
 * Builds the request payloads the app sends to its server. A few methods turn a HashMap into JSON
 * text through JsonUtil. The rest fill an xUtils RequestParams, mostly as URL query-string
 * parameters; the password of two login builders and the uploaded image file go in the body
 * instead. The caller's own identity comes from one of two places: many builders ask AppUtils for
 * the user type and id, while others read the stored "userinfo" GetUserByIdResponse and the
 * "personalLogin" int through PreferenceUtils. Either way the same branch picks userId for a
 * personal account and institutionId otherwise. The class has no fields, so builders share no
 * state beyond those stored preferences.
 */
package com.zendarel.gk.common;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestParamBuilder {

    /**
     * Returns JSON text rather than RequestParams: the phone number under phonenumber and the
     * password under password, rendered by JsonUtil from a HashMap.
     */
    public static String LoginWithPWD(String name, String paw) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phonenumber", name);
        map.put("password", paw);
        return JsonUtil.toJson(map);
    }

    /**
     * Same shape as LoginWithPWD, except that the second argument is written under validation
     * instead of password.
     */
    public static String LoginWithVAL(String name, String paw) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phonenumber", name);
        map.put("validation", paw);
        return JsonUtil.toJson(map);
    }

    /**
     * Identifies the caller by AppUtils' user type and id, then appends the city exactly as given.
     * It does not drop the placeholder labels that the search builders filter out.
     */
    public static RequestParams cityChange(Context context, String city) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("city", city);
        return params;
    }

    /**
     * Mind the argument order: psw, the second argument, is written under newpassword, and code,
     * the third, under validation, next to phonenumber.
     */
    public static String ResetCargoPassword(String mobile, String psw,
                                            String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phonenumber", mobile);
        map.put("validation", code);
        map.put("newpassword", psw);
        return JsonUtil.toJson(map);
    }

    /**
     * The type argument is itself the query key for id, so the caller decides which identity field
     * is sent. String.valueOf turns a null contents into the text null instead of leaving the
     * parameter out.
     */
    public static RequestParams sendIntroduction(String type, String id, String contents) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type, id);
        params.addQueryStringParameter("introduction", String.valueOf(contents));
        return params;
    }

    /**
     * As in sendIntroduction, the caller supplies the key, and because of String.valueOf a null id
     * is sent as the text null.
     */
    public static RequestParams getParams(String type, String id) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type, String.valueOf(id));
        return params;
    }

    /**
     * Fixed-key variant: the id always goes under userId, with the same String.valueOf handling of
     * null.
     */
    public static RequestParams getParams(String id) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", String.valueOf(id));
        return params;
    }

    /*
     * phone (string, optional): 手机号
     */
    public static RequestParams getRegisterParams(String mobile) {
        // Sends one query parameter; no check is made on the number's format or emptiness.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        return params;
    }

    /**
     * Only the password is added as a body parameter, so it travels in the request body while
     * phone and loginType stay in the URL query string.
     */
    public static RequestParams getParams(String mobile, String pwd, String logintype) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        params.addBodyParameter("password", pwd);
        params.addQueryStringParameter("loginType", logintype);
        return params;
    }

    //获取评论评论接口
    public static RequestParams getEvaluations(String workid, String pagenumber) {
        // Despite its name, workid is sent under userId. The page size is always Globals.PAGE_SIZE
        // and goes under the key row, singular, while other pagination builders use rows.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", workid);
        params.addQueryStringParameter("page", pagenumber);
        params.addQueryStringParameter("row", String.valueOf(Globals.PAGE_SIZE));
        return params;
    }

    /**
     * Caller identity comes first, then the caller-supplied status filter, page and rows, all
     * passed through as strings without checks.
     */
    public static RequestParams getProjectsForCommon(Context context, String status, String page, String rows, Boolean isFen) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("projectStatus", status);
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("rows", rows);
        return params;
    }

    /**
     * The status filter is fixed to 1,2,3,4,5 and the page size to Globals.PAGE_SIZE, so only the
     * page number changes between calls.
     */
    public static RequestParams getProjects(Context context, String choose, String userid, String pagenumber) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("projectStatus", "1,2,3,4,5");
        params.addQueryStringParameter("page", pagenumber);
        params.addQueryStringParameter("rows", String.valueOf(Globals.PAGE_SIZE));
        return params;
    }

    /**
     * Makes two independent choices. The caller's own key follows AppUtils' user type, while the
     * other party's key follows rtype: 0 gives friendId and any other value gives
     * institutionFriendId. For example, an institution caller with rtype 0 sends institutionId
     * plus friendId. The status filter is fixed to 2,3,4, and the choose argument is sent as rows.
     */
    public static RequestParams getProjectsForOrther(Context context, String userid, int rtype, String mypage, String choose) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
            if (rtype == 0)
                params.addQueryStringParameter("friendId", userid);
            else
                params.addQueryStringParameter("institutionFriendId", userid);
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
            if (rtype == 0)
                params.addQueryStringParameter("friendId", userid);
            else
                params.addQueryStringParameter("institutionFriendId", userid);
        }
        params.addQueryStringParameter("projectStatus", "2,3,4");
        params.addQueryStringParameter("page", mypage);
        params.addQueryStringParameter("rows", choose);
        return params;
    }

    //ta的作品列表接口
    public static RequestParams getWorksForOrther(Context context, String userid, int otheridtype, String pagenumber, String churchid) {
        // Uses the same two-way key choice as getProjectsForOrther, with otheridtype selecting
        // friendId or institutionFriendId, but adds no status filter. The churchid argument is
        // sent as the rows value.
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
            if (otheridtype == 0)
                params.addQueryStringParameter("friendId", userid);
            else
                params.addQueryStringParameter("institutionFriendId", userid);

        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
            if (otheridtype == 0)
                params.addQueryStringParameter("friendId", userid);
            else
                params.addQueryStringParameter("institutionFriendId", userid);
        }
        params.addQueryStringParameter("page", pagenumber);
        params.addQueryStringParameter("rows", churchid);
        return params;
    }

    /**
     * Gives the same output as getWorksForOrther with the arguments in a different order, because
     * the friend key is chosen once after the own-id branch instead of inside each branch.
     */
    public static RequestParams getWorks(Context context, String userid, String pagenumber, int rtype, String churchid) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        if (rtype == 0)
            params.addQueryStringParameter("friendId", userid);
        else
            params.addQueryStringParameter("institutionFriendId", userid);

        params.addQueryStringParameter("page", pagenumber);
        params.addQueryStringParameter("rows", churchid);
        return params;
    }

    /**
     * The userid argument becomes institutionId and churchid becomes friendId.
     */
    public static RequestParams getInstitutionById(String userid, String churchid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("institutionId", userid);
        params.addQueryStringParameter("friendId", churchid);
        return params;
    }

    /**
     * 添加评论
     * ownId (个人) 或者 institutionId (机构): 自己的id,
     * friendId: 被评论的个人或机构id,
     * content: 评论内容
     */
    public static RequestParams addEvaluation(Context context, String content, String friendid) {
        // A personal caller is sent under ownId here, not userId as in most builders, while an
        // institution still uses institutionId. The friend id and the comment text follow.
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("ownId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("friendId", friendid);
        params.addQueryStringParameter("content", content);

        return params;
    }

    /**
     * Mirror of getInstitutionById with a personal key: userid goes under userId and churchid
     * under friendId.
     */
    public static RequestParams getUserById(String userid, String churchid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userid);
        params.addQueryStringParameter("friendId", churchid);
        return params;
    }

    //获取个人正在参与的项目数量
    public static RequestParams getTakeInProjects(Context context, String page, String rows) {
        // Reads the stored userinfo object; when none is stored the method returns null instead of
        // parameters, so callers must check for null before sending. The key follows the
        // personalLogin preference with default 0, so a missing flag counts as a personal login
        // and yields userId.
        RequestParams params = new RequestParams();
        GetUserByIdResponse  bean = PreferenceUtils.getPrefObject(context, "userinfo", GetUserByIdResponse.class);
        if (bean != null) {
            if (PreferenceUtils.getPrefInt(context, "personalLogin", 0) == 0)
                params.addQueryStringParameter("userId", bean.data.id + "");
            else
                params.addQueryStringParameter("institutionId", bean.data.id + "");
            params.addQueryStringParameter("page", page);
            params.addQueryStringParameter("rows", rows);
            return params;
        } else {
            return null;
        }
    }

    /**
     * Builds exactly the same parameters as getParams(mobile, pwd, logintype): password in the
     * body, phone and loginType in the query string.
     */
    public static RequestParams getinstitutionParams(String mobile, String pwd, String logintype) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        params.addBodyParameter("password", pwd);
        params.addQueryStringParameter("loginType", logintype);
        return params;
    }

    //个人主页获取个人动态
    public static RequestParams getMainDynamicParams(Context context, String pagenumber) {
        // Requires a stored userinfo object, because bean.data.id is read directly. personalLogin
        // defaults to 0 here, and the page size is fixed at 10 rather than Globals.PAGE_SIZE.
        RequestParams params = new RequestParams();
        GetUserByIdResponse bean = PreferenceUtils.getPrefObject(context, "userinfo", GetUserByIdResponse.class);
        if (PreferenceUtils.getPrefInt(context, "personalLogin", 0) == 0)
            params.addQueryStringParameter("userId", bean.data.id + "");
        else
            params.addQueryStringParameter("institutionId", bean.data.id + "");

        params.addQueryStringParameter("page", pagenumber);
        params.addQueryStringParameter("rows", "10");
        return params;
    }

    /**
     * 通用的
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static RequestParams getCommonParams(String pageIndex, String pageSize) {
        // Pagination only, with no caller identity.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", pageIndex);
        params.addQueryStringParameter("rows", pageSize);
        return params;
    }

    /**
     * Same pagination as the two-argument overload, preceded by the caller's userId or
     * institutionId from AppUtils.
     */
    public static RequestParams getCommonParams(Context context, String pageIndex, String pageSize) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("page", pageIndex);
        params.addQueryStringParameter("rows", pageSize);
        return params;
    }

    public static RequestParams getIndexHotSearch() {
        return null;
    }

    /**
     * Always sends rows, page and sort, and adds each filter only when it carries a real choice.
     */
    public static RequestParams getIndexSearchProject(String word, String page, int sort, String choosecity, String type, int projectStatus, int pageRows) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rows", "" + pageRows);
        params.addQueryStringParameter("page", page);
        // "".equals(word) is false for null, so only an exactly empty word is left out; a word
        // made of spaces is still sent as keyword.
        if (!"".equals(word))
            params.addQueryStringParameter("keyword", word);
        params.addQueryStringParameter("sort", "" + sort);
        // Leaves the city out when Utils.isSpaceString returns an empty string, when it is empty,
        // or when it is one of the two placeholder labels 不限城市 (any city) and 定位 (locate). Each of
        // these means no city filter.
        if (Utils.isSpaceString(choosecity).length() != 0 && !"".equals(choosecity) && !choosecity.equals("不限城市") && !choosecity.equals("定位"))
            params.addQueryStringParameter("city", choosecity);
        // A type of "-1" means no project type filter. The check compares strings, so any other
        // value, including null, is sent as projectTypeId.
        if (!"-1".equals(type))
            params.addQueryStringParameter("projectTypeId", type);
        // Status values 0 and 1 are not sent. For example, projectStatus 3 adds projectStatus=3,
        // while 1 adds nothing.
        if (Utils.isSpaceString(projectStatus + "").length() != 0 && projectStatus != 0 && projectStatus != 1)
            params.addQueryStringParameter("projectStatus", "" + projectStatus);
        return params;
    }

    /**
     * Reduced form of getIndexSearchProject with only keyword, paging and sort; the empty-word
     * rule is the same.
     */
    public static RequestParams getIndexSearchActivity(String word, String page, int sort, int pageRows) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rows", "" + pageRows);
        params.addQueryStringParameter("page", page);
        if (!"".equals(word))
            params.addQueryStringParameter("keyword", word);
        params.addQueryStringParameter("sort", "" + sort);
        return params;
    }

    /**
     * Adds the caller identity before the search fields, then applies the same keyword and city
     * rules as getIndexSearchProject.
     */
    public static RequestParams getIndexSearchPerson(Context context, String word, String page, int sort, String choosecity, String sex, String msg, int pageRows) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("rows", "" + pageRows);
        params.addQueryStringParameter("page", page);
        if (!"".equals(word))
            params.addQueryStringParameter("keyword", word);
        params.addQueryStringParameter("sort", "" + sort);
        if (Utils.isSpaceString(choosecity).length() != 0 && !"".equals(choosecity) && !choosecity.equals("不限城市") && !choosecity.equals("定位"))
            params.addQueryStringParameter("city", choosecity);
        // The sex argument is sent under job. It is skipped when it equals 不限 (any) or when
        // Utils.isSpaceString returns empty. Because equals is called on sex first, sex must not
        // be null.
        if (!sex.equals("不限") && Utils.isSpaceString(sex).length() != 0)
            params.addQueryStringParameter("job", sex);
        // msg carries the gender: 男 is sent as sex=1, 女 as sex=0, and any other text, 不限 included,
        // adds nothing. msg must not be null, because equals is called on it.
        if (!msg.equals("不限") && (msg.equals("男") || msg.equals("女")))
            params.addQueryStringParameter("sex", msg.equals("男") ? "1" : "0");
        return params;
    }

    /**
     * Uses the same identity, keyword and city handling as getIndexSearchPerson. The institution
     * type is an int, and -1 leaves insTypeId out; for example, type 5 adds insTypeId=5.
     */
    public static RequestParams getIndexSearchInstitution(Context context, String word, String page, int sort, String choosecity, int type, int pageRows) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        params.addQueryStringParameter("rows", "" + pageRows);
        params.addQueryStringParameter("page", page);
        if (!"".equals(word))
            params.addQueryStringParameter("keyword", word);
        params.addQueryStringParameter("sort", "" + sort);
        if (Utils.isSpaceString(choosecity).length() != 0 && !"".equals(choosecity) && !choosecity.equals("不限城市") && !choosecity.equals("定位"))
            params.addQueryStringParameter("city", choosecity);
        if (type != -1)
            params.addQueryStringParameter("insTypeId", "" + type);
        return params;
    }

    /**
     * The int page number becomes text by string concatenation, and the page size always comes
     * from Globals.PAGE_SIZE.
     */
    public static RequestParams getAllInstitutionParams(int pageNumber) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rows", "" + Globals.PAGE_SIZE);
        params.addQueryStringParameter("page", "" + pageNumber);
        return params;
    }

    /**
     * phone (string, optional): 手机号 ,
     * nickname (string, optional): 个人昵称 ,
     * password (string, optional): 密码 ,
     * code (string, optional): 邀请码 ,
     * type 不为"null"时以 type 为键传入 id
     */
    public static RequestParams getNicknameParams(String phone, String nikename, String paw, String code, String type, String id) {
        // The password goes in the query string here, not in the body as in the login builders.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("nickname", nikename);

        params.addQueryStringParameter("password", paw);
        // equals is called on type, so type must be a non-null reference. For example, type
        // "userId" with id "7" adds userId=7.
        if (!type.equals("null")) {
            params.addQueryStringParameter(type, id);
        }
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 创建草稿作品库参数
     *
     * @param context
     * @param name           项目名
     * @param id             项目ID
     * @param city           城市
     * @param describe       项目描述
     * @param coverPath      封面图地址
     * @param projectStataus 项目状态
     * @param choiceTypeStr  类型
     * @param choiceType     选择的项目主题
     * @param dayone         时间
     * @param minPrice       预算最小
     * @param maxPrice       预算最大
     * @param sqTime         报名截止时间
     * @param shTime         筛选截止时间
     * @param isOpen         是否公开
     * @return
     */
    public static RequestParams getWorkDrafParams(Context context, String name, String id, String city, String describe, String coverPath, String projectStataus, String choiceTypeStr, String choiceType, String dayone, String minPrice, String maxPrice, String sqTime, String shTime, String isOpen) {
        // Requires a stored userinfo object, because bean.data.id is read directly. The
        // personalLogin default here is -1, so a missing flag falls to the else branch and sends
        // institutionId, unlike getTakeInProjects, which defaults to 0.
        RequestParams params = new RequestParams();
        GetUserByIdResponse bean = PreferenceUtils.getPrefObject(context, "userinfo", GetUserByIdResponse.class);
        String uid = bean.data.id + "";
        if (PreferenceUtils.getPrefInt(context, "personalLogin", -1) == 0) {
            params.addQueryStringParameter("userId", uid);
        } else {
            params.addQueryStringParameter("institutionId", uid);
        }
        // An empty id leaves the id key out. id must be non-null, because equals is called on it.
        if (!id.equals(""))
            params.addQueryStringParameter("id", id);//项目id
        params.addQueryStringParameter("projectName", name);//项目名称
        params.addQueryStringParameter("city", city);//城市名称
        params.addQueryStringParameter("description", describe);//项目描述
        params.addQueryStringParameter("cover", coverPath);//封面
        params.addQueryStringParameter("projectStatus", projectStataus);//projectStatus 状态
        params.addQueryStringParameter("projectTypeName", choiceTypeStr);//类型
        params.addQueryStringParameter("projectTypeId", choiceType);
        params.addQueryStringParameter("startTime", dayone);
        // Each empty budget bound is left out on its own, so only a minimum or only a maximum may
        // be sent. Both arguments must be non-null.
        if (!minPrice.equals(""))
            params.addQueryStringParameter("minBudge", minPrice);
        if (!maxPrice.equals(""))
            params.addQueryStringParameter("maxBudge", maxPrice);
        //  报名截止时间
        params.addQueryStringParameter("shenqingEndTime", sqTime);
        //  筛选截止时间
        params.addQueryStringParameter("shaixuanEndTime", shTime);
        // All other fields are sent as given, even when empty.
        params.addQueryStringParameter("isOpen", isOpen);
        return params;
    }

    /**
     * 取消招募参数
     *
     * @param proid        项目id
     * @param choiceReason 选择的原因
     * @param otheReason   用户填写的其它原因
     * @return
     */
    public static RequestParams getCancelProjectParams(String proid, String choiceReason, String otheReason) {
        // The status is fixed to 4 whatever reasons are passed, and both reason strings are sent
        // even if empty.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("projectId", proid);
        params.addQueryStringParameter("choiceReason", choiceReason);
        params.addQueryStringParameter("otherReason", otheReason);
        params.addQueryStringParameter("projectStatus", "4");
        return params;
    }

    /**
     * 提前结束筛选  get
     *
     * @param churchid projectUserId
     * @param str      shaiXuan
     * @param type     projectId
     * @return projectId (string, optional): 项目id ,
     * status (string, optional): 状态 筛选中提前结束2  其他4,
     * projectUserId (string, optional): 用户id
     */
    public static RequestParams getPreFinishShaiXuan(String churchid, String str, String type) {
        // Any str other than the exact text shaiXuan, the empty string included, gives status 4. A
        // null str throws NullPointerException because equals is called on it.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("projectId", type);
        if (str.equals("shaiXuan")) {
            params.addQueryStringParameter("status", "2");
        } else {
            params.addQueryStringParameter("status", "4");
        }

        params.addQueryStringParameter("projectUserId", churchid);
        return params;
    }

    /**
     * 验证手机号是否已经存在
     *
     * @param mobile
     * @return
     */
    public static RequestParams getIsUsePhoneRegister(String mobile, int index) {
        // Index 0 sends the 个人 (personal) label as type, and any other index sends the 机构
        // (institution) label.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("type", index == 0 ? "个人" : "机构");
        return params;
    }

    /**
     * 通过手机号更新密码
     *
     * @param mobile
     * @param psw
     * @return
     */
    public static RequestParams getUpdatePaswordRegister(String mobile, String psw, int index) {
        // Uses the same index mapping as getIsUsePhoneRegister: 0 is personal, anything else is
        // institution.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("newPassword", psw);
        params.addQueryStringParameter("type", index == 0 ? "个人" : "机构");
        return params;
    }

    /**
     * 邀请码参数
     *
     * @param mobile      手机号
     * @param email       邮箱
     * @param profession  职业
     * @param dataCompile 描述
     * @return
     */
    public static RequestParams getCodeParams(String mobile, String email, String profession, String dataCompile) {
        // Sends four query parameters without checks; profession goes under job and dataCompile
        // under description.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("email", email);
        params.addQueryStringParameter("job", profession);
        params.addQueryStringParameter("description", dataCompile);
        return params;
    }

    /**
     * 验证邀请码是否存在
     *
     * @param code
     * @return
     */
    public static RequestParams getInviteCodeParams(String code) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 获取项目详情数据
     *
     * @param context
     * @param proid   项目id
     * @return
     */
    public static RequestParams getProjectDetailData(Context context, String proid) {
        // Unlike getTakeInProjects, a missing userinfo object does not return null; the id key is
        // still sent, with an empty value. The key follows personalLogin with default -1, so in
        // both branches a missing flag yields institutionId. projectId is always added.
        RequestParams params = new RequestParams();
        GetUserByIdResponse bean = PreferenceUtils.getPrefObject(context, "userinfo", GetUserByIdResponse.class);
        if (bean != null) {
            if (PreferenceUtils.getPrefInt(context, "personalLogin", -1) == 0) {
                params.addQueryStringParameter("userId", bean.data.id + "");
            } else {
                params.addQueryStringParameter("institutionId", bean.data.id + "");
            }
            params.addQueryStringParameter("projectId", proid);
        } else {
            if (PreferenceUtils.getPrefInt(context, "personalLogin", -1) == 0) {
                params.addQueryStringParameter("userId", "");
            } else {
                params.addQueryStringParameter("institutionId", "");
            }
            params.addQueryStringParameter("projectId", proid);
        }
        return params;
    }

    /**
     * 取消收藏
     *
     * @param id
     * @return
     */
    public static RequestParams getCancelCollectionResponse(String id) {
        // Sends one parameter; unlike getAddCollectionResponse, no caller identity goes with it.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("collectionId", id);
        return params;
    }

    /**
     * 添加收藏
     *
     * @param context
     * @param workid  作品id、项目id或者活动id
     * @param type    0作品1项目，其他为活动
     * @return
     */
    public static RequestParams getAddCollectionResponse(Context context, String workid, int type) {
        // Caller identity comes first, then one target key chosen by type: 0 sends workId, 1 sends
        // projectId, and any other value, such as 2 or -1, sends activeId.
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,其他表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }

        if (type == 0)
            params.addQueryStringParameter("workId", workid);
        else if (type == 1)
            params.addQueryStringParameter("projectId", workid);
        else
            params.addQueryStringParameter("activeId", workid);
        return params;
    }

    /**
     * 修改用户的昵称
     *
     * @param id
     * @param cont
     * @return
     */
    public static RequestParams changeUserNickName(String id, String cont) {
        // Gives the same result as ChangeUserInfo(id, cont, "nickname").
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", id);
        params.addQueryStringParameter("nickname", cont);
        return params;
    }

    /**
     * 更新用户数据
     *
     * @param id
     * @param cont  内容
     * @param typer 修改的内容
     * @return
     */
    public static RequestParams ChangeUserInfo(String id, String cont, String typer) {
        // The typer argument is itself the field key. For example, ChangeUserInfo(id, "x",
        // "nickname") sends userId plus nickname=x, the same as changeUserNickName.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", id);
        params.addQueryStringParameter(typer, cont);
        return params;
    }

    /**
     * 修改机构
     *
     * @param id
     * @param cont
     * @param typer
     * @return
     */
    public static RequestParams ChangeinstitutionInfo(String id, String cont, String typer) {
        // Institution counterpart of ChangeUserInfo: the id goes under institutionId and typer
        // names the field key.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("institutionId", id);
        params.addQueryStringParameter(typer, cont);
        return params;
    }

    /**
     * 上传封面或者头像
     *
     * @param pic  图片本地路径
     * @param type
     * @return
     */
    public static RequestParams uploadCoverImg(String pic, int type) {
        // Type 0 names the upload GeRen.png and any other type JiGou.png, and the file goes in as
        // a body parameter. new File(pic) does not check that the path exists.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("fileName", type == 0 ? "GeRen.png" : "JiGou.png");
        File file = new File(pic);
        params.addBodyParameter("file", file);
        return params;
    }

    /**
     * 个人：修改用户头像
     * 机构：修改机构logo
     *
     * @param id
     * @param path
     * @return
     */
    public static RequestParams updateUserHeadImage(String id, String path, int type) {
        // Only type 1 selects institutionId; 0 and every other value select userId.
        // getMineWorksParams uses the reverse default, where only 0 selects userId, so type 2
        // gives userId here but institutionId there.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type == 1 ? "institutionId" : "userId", id);
        params.addQueryStringParameter("headImage", path);
        return params;
    }

    /**
     * 新增关注
     *
     * @param type1  friendId或者 institutionFriendId 机构
     * @param userid 被关注人id
     * @param type2  userId '个人 或者institutionId '机构
     * @param murid  当前用户的id
     * @return
     */
    public static RequestParams addFollow(String type1, String userid, String type2, String murid) {
        // Both keys come from the caller, so the method adds no rules of its own; the followed
        // party is added before the current user.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type1, userid);
        params.addQueryStringParameter(type2, murid);
        return params;
    }

    /**
     * 根据手机号码和原密码修改密码
     *
     * @param oldMobile 手机号
     * @param newMobile 原密码
     * @param pwd       新密码
     * @return
     */
    public static RequestParams getResetPassword(String oldMobile, String newMobile, String pwd, int type) {
        // Only type 1 gives the 机构 (institution) label, and any other value gives 个人 (personal).
        // This is the opposite default of getIsUsePhoneRegister, where only 0 means personal.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", oldMobile);
        params.addQueryStringParameter("password", newMobile);
        params.addQueryStringParameter("newPassword", pwd);
        params.addQueryStringParameter("type", type == 1 ? "机构" : "个人");
        return params;
    }

    /**
     * 意见反馈
     *
     * @param str
     * @param name
     * @param style
     * @return
     */
    public static RequestParams getFeedBack(String str, String name, String style) {
        // Sends three query parameters as given.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("comment", str);
        params.addQueryStringParameter("name", name);
        params.addQueryStringParameter("style", style);
        return params;
    }

    /**
     * 获取个人或者机构的作品列表
     *
     * @param context
     * @param type    个人0 、机构1
     * @param id      当前用户的id
     * @param page
     * @param rows
     * @return
     */
    public static RequestParams getMineWorksParams(Context context, int type, String id, String page, String rows) {
        // Only type 0 selects userId; any other value selects institutionId, and page and rows are
        // passed through unchanged.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type == 0 ? "userId" : "institutionId", id);
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("rows", rows);
        return params;
    }

    /**
     * 获取个人或者机构的项目列表
     *
     * @param context
     * @param type    个人0 、机构1
     * @param id      当前用户的id
     * @param page
     * @param rows
     * @return
     */
    public static RequestParams getMineProjectParams(Context context, int type, String id, String page, String rows) {
        // Same key rule as getMineWorksParams, plus the fixed status filter 1,2,3,4,5 also used by
        // getProjects.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type == 0 ? "userId" : "institutionId", id);
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("rows", rows);
        params.addQueryStringParameter("projectStatus", "1,2,3,4,5");
        return params;
    }


    /**
     * 获取机构下的艺人 或者获取任一用户的评论
     *
     * @param type 机构的时候传1，获取评论时传0
     * @param id   机构或者用户的id
     * @return
     */
    public static RequestParams getEvaluationOrArtist(int type, String id) {
        // Key rule matches getMineWorksParams: 0 gives userId and anything else gives
        // institutionId, so type 2 also sends institutionId.
        RequestParams params = new RequestParams();

        params.addQueryStringParameter(type == 0 ? "userId" : "institutionId", id);
        return params;
    }

    /**
     * 获取机构对应的艺人列表
     *
     * @param id 机构id
     * @return
     */
    public static RequestParams getArtist(String id, String mPage, String mSize) {
        // Always keyed by institutionId, with page and page size chosen by the caller.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("institutionId", id);
        params.addQueryStringParameter("page", mPage);
        params.addQueryStringParameter("rows", mSize);
        return params;
    }

    /**
     * 添加作品-上传图片 视频 文字
     */
    public static RequestParams getaddWorks(int type, String id, String paths, String cont, String videoUri, int checkStatus) {
        // Picks the identity key as getMineWorksParams does. pictures, content and videoUrl are
        // each added only when Utils.isSpaceString returns a non-empty string, so any of them may
        // be absent. status is always sent, as the int converted to text.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type == 0 ? "userId" : "institutionId", id);
        if (Utils.isSpaceString(paths).length() != 0)
            params.addQueryStringParameter("pictures", paths);
        if (Utils.isSpaceString(cont).length() != 0)
            params.addQueryStringParameter("content", cont);
        if (Utils.isSpaceString(videoUri).length() != 0)
            params.addQueryStringParameter("videoUrl", videoUri);
        params.addQueryStringParameter("status", checkStatus + "");
        return params;
    }

    /**
     * Sends the real name, ID card number and card image path as four query parameters, all
     * unchanged.
     */
    public static RequestParams userAuth(String userid, String name, String idcardid, String path) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userid);
        params.addQueryStringParameter("realName", name);
        params.addQueryStringParameter("idCard", idcardid);
        params.addQueryStringParameter("idCardImagePath", path);
        return params;
    }

    /**
     * The caller supplies the key, as in getParams(type, id).
     */
    public static RequestParams getComments(String type, String id) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(type, id);
        return params;
    }

    /**
     * name is the key for id. ptytpe 1 sends the author as institutionOwnId, and any other value
     * as ownId. Only when isChildItem is true is cuserid added, keyed institutionFriendId for
     * ctype 1 and friendId otherwise; when it is false, ctype and cuserid are ignored.
     */
    public static RequestParams addComments(String name, String id, String cont, int ptytpe, String userid, boolean isChildItem, int ctype, String cuserid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter(name, id);
        params.addQueryStringParameter(ptytpe == 1 ? "institutionOwnId" : "ownId", userid);
        params.addQueryStringParameter("content", cont);
        if (isChildItem) {
            params.addQueryStringParameter(ctype == 1 ? "institutionFriendId" : "friendId", cuserid);
        }
        return params;

    }

    /**
     * The int position is sent as text under index.
     */
    public static RequestParams generateInvitation(String userid, int mPostion) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userid);
        params.addQueryStringParameter("index", mPostion + "");
        return params;
    }

    public static RequestParams changeStatus(String invitationId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("invitationId", invitationId);
        //status (string, optional): 状态 已经属于 这个项目1 ,
        params.addQueryStringParameter("status", "1");
        return params;
    }

    /**
     * 申请解除机构
     *
     * @param userid
     * @param instutionId
     * @return
     */
    public static RequestParams sendAbandonRequest(String userid, String instutionId) {
        // Produces the same parameters as ApplyInstitution(userid, instutionId, "0").
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userid);
        params.addQueryStringParameter("instutionId", instutionId);
        params.addQueryStringParameter("applyStatus", "0");
        return params;
    }

    /**
     * 机构申请模块
     *
     * @param userId       用户ID
     * @param instutionId  申请的机构ID
     * @param applyStatus  1申请加入 0申请解除
     * @return
     */
    public static RequestParams ApplyInstitution(String userId, String instutionId, String applyStatus){
        // applyStatus is passed through without checks, so the server receives whatever string the
        // caller gives.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("instutionId", instutionId);
        params.addQueryStringParameter("applyStatus", applyStatus);
        return params;
    }

    /**
     * The argument, named userid, is sent as workId.
     */
    public static RequestParams delWork(String userid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("workId", userid);
        return params;
    }

    /**
     * Unlike the other AppUtils-based builders, only types 0 and 1 add an id; any other user type
     * returns parameters with no identity at all. AppUtils.getUserType is called once for each
     * check.
     */
    public static RequestParams getFollows(Context context) {
        RequestParams params = new RequestParams();
        if (AppUtils.getUserType(context) == 0) {//0表示个人,1表示机构
            params.addQueryStringParameter("userId", AppUtils.getUserId(context));
        } else if (AppUtils.getUserType(context) == 1) {
            params.addQueryStringParameter("institutionId", AppUtils.getUserId(context));
        }
        return params;
    }

    /**
     * Sends a single userId parameter.
     */
    public static RequestParams delActor(String userid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userid);
        return params;
    }
}
