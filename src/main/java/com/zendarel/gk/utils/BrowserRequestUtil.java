/*
 * Records a view of an item by sending a GET with paramId and type query parameters to a browse
 * endpoint, choosing both from the runtime class of the passed object. On a reply with request
 * code 300 and JSON status 0, the count string passed in is written into the DataEntity given in
 * that same call; for the other kinds of object the reply changes nothing.
 */
package com.zendarel.gk.utils;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserRequestUtil {

    /**
     * These static fields keep the last object of each kind. The callback updates only the
     * DataEntity passed in the same call, if any.
     */
    private static GetMainDynamicDataResponse.DataEntity row;

    private static String hotProject;

    private static WorkVO workVo;

    private static ProjectVO content;

    private static StoresVo vo;

    /**
     * Type mapping: a DataEntity sends its own getType(); a String id gets 2 when browserCounts is
     * "workOther" and 1 otherwise; StoresVo gets 1 when its getType() is 1 and 2 otherwise; WorkVO
     * gets 2; ProjectVO gets 1. A null or other object adds no parameters, yet the request is
     * still sent.
     */
    public static void addBrowserRequest(final Context context,  Object obj,final String browserCounts) {
        RequestParams requestParams = new RequestParams();
        if (obj instanceof GetMainDynamicDataResponse.DataEntity){
            row= (GetMainDynamicDataResponse.DataEntity) obj;
            requestParams.addQueryStringParameter("paramId", "" + row.getCommonId());
            requestParams.addQueryStringParameter("type", "" + row.getType());
        }else if (obj instanceof String){
            hotProject= (String) obj;
            requestParams.addQueryStringParameter("paramId", hotProject);
            // browserCounts acts here as a selector, and a null value throws NullPointerException
            // in this branch.
            if (browserCounts.equals("workOther")){
                requestParams.addQueryStringParameter("type", "2");
            }else {
                requestParams.addQueryStringParameter("type", "1");
            }
        }else if (obj instanceof StoresVo){
            vo= (StoresVo) obj;
            // For example a StoresVo whose getType() is 3 is sent with type 2; only 1 maps to 1.
            if(vo.getType()==1){
                requestParams.addQueryStringParameter("paramId",vo.getIdVo());
                requestParams.addQueryStringParameter("type","1");
            }else {
                requestParams.addQueryStringParameter("paramId", vo.getIdVo());
                requestParams.addQueryStringParameter("type", "2");
            }
        }else if (obj instanceof WorkVO){
            workVo= (WorkVO) obj;
            requestParams.addQueryStringParameter("paramId", workVo.id);
            requestParams.addQueryStringParameter("type", "2");
        }else if (obj instanceof ProjectVO){
            content= (ProjectVO) obj;
            requestParams.addQueryStringParameter("paramId", content.id);
            requestParams.addQueryStringParameter("type", "1");
        }
        // Captured per call as a final local, unlike the static row, which a later call can
        // replace before this call's reply arrives.
        final GetMainDynamicDataResponse.DataEntity entity = obj instanceof GetMainDynamicDataResponse.DataEntity ? (GetMainDynamicDataResponse.DataEntity) obj : null;
        // 300 is the request code handed back to onSuccess, where it is checked before parsing.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.browse-service.example/gk/dc/addBrowse", requestParams, 300, new ResponseCallBack<String>() {
            @Override
            public void onSuccess(int requstCode, String result) {
                try {
                    // Only request code 300 with status 0 writes browserCounts into this call's DataEntity. JSON errors
                    // are printed and dropped, and failures are ignored.
                    if (requstCode == 300) {
                        // A result that is not a JSON object with an integer status raises
                        // JSONException, caught below.
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            if (entity!=null){
                                entity.setBrowses(browserCounts);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requstCode, int errorCode) {
            }

            @Override
            public void onStart(int requstCode) {
            }
        });
    }
}
