/*
 * Shows the people who applied to one project and lets the project's owner pick some of them, then
 * sends those picks to the server. initPageView binds the views and reads the project from the
 * intent extra "content" (a Project) or "data" (a detail entity). From that it chooses the
 * endpoint path kept in url, fills the header, and hides the owner buttons from other users.
 * process then fetches the list, so it depends on initData having already set url and the project.
 * Each response fills datas and creates the shared flag array, which the PropserAdapter receives
 * along with the count view. doClick reads flag back into a map keyed by row position, then saves
 * it on back, clears it, or passes it to a confirmation dialog.
 */
package com.zendarel.gk.ui.work;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.model.Project;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
import com.zendarel.gk.model.response.GetProjectShenQingRenResponse;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.utils.WorkPaser;
import com.zendarel.gk.widget.ToastView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已申请用户查看界面
 */
public class ExamineApplicantActivity extends BaseActivity {

    /**
     * Confirm button; hidden in the winner view and for users who do not own the project.
     */
    private Button screeningBtn;
    private TextView applyWinning;
    private RelativeLayout emptyLayout;
    /**
     * Project from the "content" extra; when it is set, its id is used before the one in data.
     */
    private Project content;
    private GetProjectDetailResponse.DataEntity data;
    private GetUserByIdResponse dd;
    public TextView advertising;
    public TextView digital;
    private PropserAdapter adapter;

    /**
     * Checked state for each row, shared with the adapter; index i matches position i in datas.
     */
    private boolean[] flag;
    public TextView count;
    public TextView job;
    public TextView show;

    /**
     * Endpoint path added to the base address; it stays empty when no branch of initData sets it.
     */
    private String url = "";
    /**
     * Set to 2 only by the winner branch of initData, and then the back click closes the screen
     * without saving.
     */
    private int choiceing;
    private List<GetProjectShenQingRenResponse> datas;
    private boolean flaging;

    /**
     * True when the signed-in user owns the project; set by the ownership checks at the end of
     * initData.
     */
    private boolean visiable;
    /**
     * Set to true when the clear button unchecks the rows.
     */
    private boolean isCleared = false;

    private ListView listView;
    /**
     * -1 until the clear button resets it to 0.
     */
    private int counts = -1;


    /**
     * These accessors are public, so code holding this activity, such as the adapter it is passed
     * to, can read and change the selection state.
     */
    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getChoiceing() {
        return choiceing;
    }

    public void setChoiceing(int choiceing) {
        this.choiceing = choiceing;
    }

    public boolean getFlaging() {
        return flaging;
    }

    public void setFlaging(boolean flaging) {
        this.flaging = flaging;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public boolean isCleared() {
        return isCleared;
    }

    public void setIsCleared(boolean isCleared) {
        this.isCleared = isCleared;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_project_applicant;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        getListData();
    }

    /**
     * Sends the project id as "projectId", using content before data; if neither is set, the
     * request goes out without it.
     */
    private void getListData() {
        RequestParams params = new RequestParams();
        if (content != null) {
            params.addQueryStringParameter("projectId", content.id);
        } else if (data != null) {
            params.addQueryStringParameter("projectId", data.getId());
        }

        Log.i("==============", "没打开吗付款======" + url);
        // Request code 100 routes the reply to the list branch of callBack.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.example/gk/dc/" + url, params, 100, callBack);
    }

    /**
     * Only request code 100 is handled, and only a status of 0 changes the screen; parse errors
     * and failures leave the list as it was.
     */
    ResponseCallBack<String> callBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess(int requestCode, String result) {

            switch (requestCode) {
                case 100:
                    try {
                        JSONObject object = new JSONObject(result);
                        logger.i("项目申请人的详情数据：========" + result);
                        int status = object.getInt("status");
                        if (status == 0) {
                            datas = WorkPaser.paserWorkPropserTypeEntity(object);
                            // setDatas must run before the adapter is built, because it creates
                            // flag and the adapter is given that array.
                            setDatas(datas);
                            if (adapter == null) {
                                adapter = new PropserAdapter(ExamineApplicantActivity.this, datas, flag, count);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {

        }
    };


    @Override
    protected void initPageView() {
        // Views must be bound before initData, because initData writes into them.
        super.initPageView();
        initView();
        initData();
    }

    /**
     * 加载真实项目数据
     */
    private void initData() {
        // The content path always asks for the applicant list (viewTakeInUser) and shows how many
        // days remain until screening ends.
        if (getIntent().getSerializableExtra("content") != null) {
            content = (Project) getIntent().getSerializableExtra("content");
            advertising.setText(content.getProjectName());
            job.setText(content.getProjectTypeName());
            url = "viewTakeInUser";
            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
            // Only the first ten characters, the yyyy-MM-dd part, are used; a shorter value blanks
            // the day count.
            if (content.getShaixuanEndTime().toString().length() >= 10) {
                String updateTime = content.getShaixuanEndTime().toString().substring(0, 10);
                try {
                    // Today is formatted and parsed again to drop the time of day, so both sides
                    // are midnight values; an end date equal to today counts as finished.
                    if (formate.parse(updateTime).getTime() > formate.parse(formate.format(new Date())).getTime()) {
                        // With an end date three days after today, the difference is 3 × 86400000
                        // ms and the label shows 3天; rounding absorbs an hour gained or lost
                        // across a daylight-saving change.
                        digital.setText(Math.round((formate.parse(updateTime).getTime() - formate.parse(formate.format(new Date())).getTime()) / 86400000.0) + "天");
                        show.setText("后筛选截止");
                    } else {
                        digital.setText(updateTime);
                        show.setText("筛选完成");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                digital.setText("");
            }

        }
        // The data extra is read after content, so if both are passed, data overwrites the title,
        // the type and possibly url.
        if (getIntent().getSerializableExtra("data") != null) {
            data = (GetProjectDetailResponse.DataEntity) getIntent().getSerializableExtra("data");
            advertising.setText(data.getProjectName());
            job.setText(data.getProjectTypeName());
            // Choice 1 repeats the content logic; the text set on the next line is replaced
            // whenever the end date has ten or more characters.
            if (getIntent().getIntExtra("choiceing", 0) == 1) {
                show.setText("天后筛选截止");
                url = "viewTakeInUser";
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                if (data.getShaixuanEndTime().toString().length() >= 10) {
                    String updateTime = data.getShaixuanEndTime().toString().substring(0, 10);
                    try {
                        if (formate.parse(updateTime).getTime() > formate.parse(formate.format(new Date())).getTime()) {
                            digital.setText(Math.round((formate.parse(updateTime).getTime() - formate.parse(formate.format(new Date())).getTime()) / 86400000.0) + "天");
                            show.setText("后筛选截止");
                        } else {
                            digital.setText(updateTime);
                            show.setText("筛选完成");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    digital.setText("");
                }

            } else if (getIntent().getIntExtra("choiceing", 0) == 2) {
                // Choice 2 is the winner view: it shows the date of the last update and hides the
                // clear and confirm controls.
                choiceing = getIntent().getIntExtra("choiceing", 0);
                applyWinning.setText("项目中标人");
                url = "bid";
                if (Utils.isSpaceString(data.getUpdateTime()).length() > 0) {
                    if (data.getUpdateTime().toString().length() >= 10) {
                        // Keeps the text before the first space, which is the date part of a
                        // date-time value.
                        digital.setText(data.getUpdateTime().split(" ")[0]);
                    } else {
                        digital.setText(data.getUpdateTime());
                    }
                }
                emptyLayout.setVisibility(View.GONE);
                show.setText("筛选完成");
                show.setTextColor(getResources().getColor(R.color.color_g));
                screeningBtn.setVisibility(View.GONE);
                show.setClickable(false);
                flaging = true;
            }
        }

        if (content != null) {
            // User type 1 is checked against the institution id, other types against the user id;
            // Integer.parseInt throws NumberFormatException if the stored id is not numeric.
            if (AppUtils.getUserType(this) == 1) {
                if (content.getInstitutionId() != Integer.parseInt(AppUtils.getUserId(this))) {
                    screeningBtn.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    visiable = false;
                } else {
                    visiable = true;
                }
            } else {
                //个人只能查看自己的项目中的申请人信息
                if (content.getUserId() != (Integer.parseInt(AppUtils.getUserId(this)))) {
                    screeningBtn.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    visiable = false;
                } else {
                    visiable = true;
                }

            }

        }
        // This check runs after the one for content, so when both are present, data decides
        // visiable.
        if (data != null) {
            if (AppUtils.getUserType(this) == 1) {
                if (data.getInstitutionId() != Integer.parseInt(AppUtils.getUserId(this))) {
                    screeningBtn.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    visiable = false;
                } else {
                    visiable = true;
                }
            } else {
                //个人只能查看自己的项目中的申请人信息
                if (data.getUserId() != (Integer.parseInt(AppUtils.getUserId(this)))) {
                    screeningBtn.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    visiable = false;
                } else {
                    visiable = true;
                }

            }
        }

    }

    /**
     * Resets the header to zero selected out of the total; in the winner view an empty list shows
     * the winner label with 0 instead.
     */
    protected void setDatas(List<GetProjectShenQingRenResponse> datas2) {

        if (content != null) {
            if (datas2.size() > 0) {
                count.setText("已选0人/共" + datas2.size() + "人");
            } else {
                count.setText("已选0人/共0人");
            }
        } else if (data != null) {
            if (getIntent().getIntExtra("choiceing", 0) == 1) {

                if (datas2.size() > 0) {
                    count.setText("已选0人/共" + datas2.size() + "人");
                } else {
                    count.setText("已选0人/共0人");
                }

            } else if (getIntent().getIntExtra("choiceing", 0) == 2) {


                if (datas2.size() > 0) {
                    count.setText("已选0人/共" + datas2.size() + "人");
                } else {
                    count.setText("中标人  " + datas2.size());
                }


            }
        }


        // Allocated only on the first response, so flag keeps the length of that first list.
        if (flag == null) {
            flag = new boolean[datas2.size()];
        }
    }


    private void initView() {

        screeningBtn = (Button) findViewById(R.id.shaixuan);
        applyWinning = (TextView) findViewById(R.id.project_apply_winning);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (ListView) findViewById(R.id.listView);

        advertising = (TextView) findViewById(R.id.advertising);
        job = (TextView) findViewById(R.id.job);
        digital = (TextView) findViewById(R.id.digital);
        show = (TextView) findViewById(R.id.show);
        count = (TextView) findViewById(R.id.count);
    }

    /**
     * Collects the checked rows as position → applicant before handling the click; datas is
     * non-null only after setDatas has created flag.
     */
    public void doClick(View view) {

        Map<Integer, GetProjectShenQingRenResponse> map = new HashMap<>();

        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                GetProjectShenQingRenResponse entity = datas.get(i);
                if (flag[i]) {
                    map.put(i, entity);
                }
            }
        }


        switch (view.getId()) {
            // The back image saves the picks and closes at once, without waiting for the server
            // reply.
            case R.id.projectAppImg:
                if (choiceing == 2) {          //中标人界面返回
                    finish();
                } else {
                    if (content != null) {
                        saveResult(content.id, map);
                    } else if (data != null) {
                        saveResult(data.getId(), map);
                    }
                    finish();
                }
                break;
            // When rows are checked, clears flag, sets counts to 0, resets the label, and unchecks
            // the CheckBox with id cx in each row currently on screen.
            case R.id.empty_layout:      //清空按钮
                //清空数据
                if (map.size() == 0) {

                } else {
                    if (datas != null) {

                        for (int i = 0; i < datas.size(); i++) {
                            if (flag[i]) {
                                flag[i] = false;
                            }
                        }
                        counts = 0;
                        isCleared = true;
                        count.setText("已选0人/共" + datas.size() + "人");
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View view1 = listView.getChildAt(i);
                            CheckBox cx = (CheckBox) view1.findViewById(R.id.cx);
                            if (cx.isChecked()) {
                                cx.setChecked(false);
                            }

                        }
                    }

                }
                break;
            case R.id.shaixuan:      //确认按钮
                // With nothing picked, a failure toast is shown; otherwise the dialog gets the
                // project id and the map.
                if (map.size() == 0) {
                    ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "未选中中标人");
                } else if (content != null) {
                    DialogUtils.ProCompleteCelectDialog(this, content.id, map);
                } else if (data != null) {
                    DialogUtils.ProCompleteCelectDialog(this, data.getId(), map);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 提交已选申请人的筛选结果
     */
    private void saveResult(String projectId, Map<Integer, GetProjectShenQingRenResponse> map) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("projectId", projectId);
        Set<Integer> keySet = map.keySet();

        StringBuilder builder = new StringBuilder();
        if (keySet.size() == 1) {
            for (Integer i : keySet) {
                builder.append(map.get(i).getProjectUserId());
            }
        } else {
            // The empty-set case lands here and leaves the builder empty.
            if (keySet.size() == 0 || keySet.size() == 1) {
            } else {
                for (Integer i : keySet) {
                    GetProjectShenQingRenResponse entity = map.get(i);
                    builder.append(entity.getProjectUserId() + ",");
                }
            }
        }
        params.addQueryStringParameter("projectUserId", builder.toString());
        params.addQueryStringParameter("status", "4");
        logger.i("按返回键的的时候============");
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.example/gk/dc/screening", params, 100, new ResponseCallBack<String>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, String result) {

                try {
                    JSONObject object = new JSONObject(new String(result));
                    int status = object.getInt("status");
                    // A status of 0 closes the screen; any other status, or a parse error, leaves
                    // it open.
                    if (status == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {

            }
        });


    }


}
