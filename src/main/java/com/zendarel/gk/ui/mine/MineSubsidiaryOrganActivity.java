/*
 * Lets the user search institutions by abbreviation and ask to join one from the results. Both
 * server calls go through the shared mResponseCallBack and are told apart by request tag: 118 for
 * the search sent by httpasy, 117 for the join request. Tapping a row's button opens a DialogUtils
 * dialog that is handed the same callback, and it records that row's name, position and button in
 * activity fields. The 117 handler later reads those fields to relabel the button and return
 * result code 121 with the name to the caller. The "status" extra from the launching intent picks
 * the button label shared by all rows.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetInstitutionListIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MineSubsidiaryOrganActivity extends BaseActivity implements View.OnClickListener {

    private ImageView introductionImg;
    private EditText searchEd;
    private ImageView image_search;
    private ImageView deleteImg;
    private ListView subsidiaryOrganList;
    private AgentOfPersonalAdapter adapter;
    /**
     * Label key taken from the launching intent's "status" extra; it reaches the adapter only when
     * the adapter is first created.
     */
    private String Status;
    private ArrayList<GetInstitutionListIdResponse.DataEntity> userinfo;
    /**
     * Abbreviation of the institution whose row button was last tapped, or the value stored by
     * setName; it is sent back as an extra with result 121.
     */
    private java.lang.String abbrevationName = "";
    public void setName(java.lang.String name){
        this.abbrevationName = name;
    }
    /**
     * Button of the row last tapped; it is assigned only in the adapter's click handler and
     * relabelled when a 117 reply has status 0.
     */
    private TextView tvIndex;
    java.lang.String texta = "移";
    private int index ;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_subsidiary_organ;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView(){
        super.initPageView();
        intiView();
    }

    private void intiView() {
        introductionImg = (ImageView) findViewById(R.id.introductionImg);
        searchEd = (EditText) findViewById(R.id.search_edit_text);
        image_search = (ImageView) findViewById(R.id.search_view_img);
        deleteImg = (ImageView) findViewById(R.id.poor_delete_img);
        subsidiaryOrganList = (ListView) findViewById(R.id.subsidiary_organ_list);
        deleteImg.setOnClickListener(this);
        searchEd.getText().toString();
        image_search.setOnClickListener(this);
        // The launching intent must carry extras; the "status" value read here is later passed to
        // the adapter constructor, which calls equals on it.
        Status = getIntent().getExtras().getString("status");
        addListener();
    }

    private void addListener() {
        introductionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.introductionImg:
                        finish();
                        break;
                }
            }
        });

        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Starts the search on the keyboard's Send action or on an Enter key event; event
                // can be null for IME actions, hence the null check. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    httpasy(searchEd.getText().toString().trim());
                }
                return false;
            }
        });

        subsidiaryOrganList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * Sends the join request with the stored user id, the institution id and the status under tag
     * 117, so the reply lands in the 117 branch of mResponseCallBack.
     */
    public void HttpApplyInstitution(java.lang.String instutionId, java.lang.String status) {

        RequestParams params = RequestParamBuilder.ApplyInstitution(AppUtils.getUserId(this), instutionId, status);
        String url = "http://www.gk-server.example/gk/dc/applyInstitution";
        NetRequestHelper.getInstance().sendHttpRequestWithGet(url, params, 117, mResponseCallBack);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poor_delete_img:
                if (searchEd != null) {
                    searchEd.setText("");
                }
                break;

            case R.id.search_view_img:
                // The search icon and the keyboard action both send the trimmed text; an empty
                // string is still sent as the abbreviation query.
                httpasy(searchEd.getText().toString().trim());

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Sends a GET with the keyword as the "abbreviation" query parameter under tag 118.
     */
    private void httpasy(java.lang.String keyword) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("abbreviation", keyword);
        String url = "http://www.gk-server.example/gk/dc/getInstitutions";

        NetRequestHelper.getInstance().sendHttpRequestWithGet(url, params, 118, mResponseCallBack);

    }

    ResponseCallBack<java.lang.String> mResponseCallBack =
            new ResponseCallBack<java.lang.String>() {

                @Override
                public void onStart(int requestTag) {
                    showCircleProgressDialog();
                }

                @Override
                public void onSuccess(int requestCode, java.lang.String result) {
                    switch (requestCode) {
//                        搜索机构结果
                        case 118:
                            logger.i("搜索机构result" + result);
                            dismissCircleProgressDialog();
                            // If the reply has no data or an empty list, the adapter is left as it
                            // was, so the previous results stay on screen.
                            GetInstitutionListIdResponse datas = JsonUtil.fromJson (result, GetInstitutionListIdResponse.class);
                            userinfo = datas.data;
                            if (userinfo != null &&  userinfo.size() !=0) {
                                // The adapter is built on the first non-empty result and only
                                // refreshed after that, so Status is read once.
                                if (adapter == null) {
                                    adapter = new AgentOfPersonalAdapter(MineSubsidiaryOrganActivity.this, userinfo,Status);
                                    adapter.RefreshData(MineSubsidiaryOrganActivity.this, userinfo);
                                    subsidiaryOrganList.setAdapter(adapter);
                                } else {
                                    adapter.RefreshData(MineSubsidiaryOrganActivity.this, userinfo);
                                }
                            }
                            break;
//                        申请加入机构
                        case 117:
                            logger.i("申请加入机构result" + result);
                            dismissCircleProgressDialog();
                            // A status of 0 relabels the tapped row's button to "认证成功" and shows a
                            // toast. It then returns result 121 with StatusisChange true and the
                            // tapped abbreviation, and finishes; the return skips the second
                            // block. A non-zero status or an exception falls through.
                            try {
                                JSONObject obj1 = new JSONObject(result);
                                int statusa = obj1.getInt("status");
                                if (statusa == 0) {
                                    tvIndex.setText("认证成功");
                                    String msg = "申请已发送";
                                    ToastView.showCommentToast(MineSubsidiaryOrganActivity.this, R.drawable.toast_img, msg);
                                    Intent intent = new Intent();
                                    intent.putExtra("StatusisChange", true);
                                    intent.putExtra("abbrevationName",abbrevationName);
                                    MineSubsidiaryOrganActivity.this.setResult(121,intent);
                                    finish();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached only when the first block did not return, for example after
                            // an exception there; a status of 0 here shows a different toast and
                            // finishes without setting a result.
                            try {
                                JSONObject obj2 = new JSONObject(result);
                                int status1 = obj2.getInt("status");
                                if (status1 == 0) {
                                    String msg = "认证已发送";
                                    ToastView.showCommentToast(MineSubsidiaryOrganActivity.this, R.drawable.toast_img, msg);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }


                @Override
                public void onFailure(int errorType, int resActionType) {
                    dismissCircleProgressDialog();
                    handleResponseFailure(resActionType);
                    printErrorCodeMsg(resActionType);
                }
            };

    /**
     * Inner adapter, so row clicks can write the activity's abbrevationName, index and tvIndex and
     * can reuse its callback. One label, btnText, is shared by every row.
     */
    class AgentOfPersonalAdapter extends BaseAdapter {
        private Context context;
        private java.lang.String btnText = "";
        private ArrayList<GetInstitutionListIdResponse.DataEntity> datas;


        public AgentOfPersonalAdapter(Context context, ArrayList<GetInstitutionListIdResponse.DataEntity> userinfo,java.lang.String status) {
            this.context = context;
            this.datas = userinfo;
            Log.i("TAG","收缩后的数据"+datas.toString());
            // "已认证" (certified) gives the label "放弃认证"; "未认证" and any other value give "申请加入"
            // (apply to join).
            if (status.equals("未认证")) {
                btnText = "申请加入";
            }else if(status.equals("已认证")){
                btnText = "放弃认证";
            }else{
                btnText = "申请加入";
            }

        }

        /**
         * Swaps in the new list and notifies the ListView; the list is held by reference, not
         * copied.
         */
        public void RefreshData(MineSubsidiaryOrganActivity mineSubsidiaryOrganActivity, ArrayList<GetInstitutionListIdResponse.DataEntity> userinfo) {
            this.datas = userinfo;
            this.context = mineSubsidiaryOrganActivity;
            notifyDataSetChanged();
        }
        /**
         * Changes the shared label without calling notifyDataSetChanged, so rows already on screen
         * keep the old text until they are bound again.
         */
        public void RefreshStatus(Context context, java.lang.String status){
            this.context = context;
            btnText = status;

        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Holder pattern: child views are looked up once per inflated row, and recycled rows
            // get them back through the view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_subsidiary_organ_listview, null);
                vh = new ViewHolder();
                vh.institutionListImg = (ImageView) convertView.findViewById(R.id.institution_list_img);
                vh.institutionBtn = (TextView) convertView.findViewById(R.id.institution_btn);
                vh.institutionNameText = (TextView) convertView.findViewById(R.id.institution_name_text);
                vh.institutionTypeText = (TextView) convertView.findViewById(R.id.institution_type_text);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
//            图片

            if(Utils.isSpaceString(datas.get(position).getHeadImage()).length() == 0){
                // Taken when the head image is blank after Utils.isSpaceString: the local
                // institution default is loaded. Otherwise the file name is appended to the
                // server's file path.
                GlideUtil.loadRound(context,R.drawable.institution_default,4, vh.institutionListImg);
            }else{
                GlideUtil.loadRound(context,"http://www.gk-server.example/gkfiles/"+datas.get(position).getHeadImage(), 4,vh.institutionListImg);
            }
//            机构名字
            vh.institutionNameText.setText(datas.get(position).getAbbreviation());

//            机构类型
            vh.institutionTypeText.setText(datas.get(position).getInstitutionType());
            vh.institutionBtn.setText(btnText);

            // Final copy so the click listener can reach this row's holder; the listener is
            // replaced on every bind, so a recycled view always reports the position it currently
            // shows.
            final ViewHolder finalVh = vh;
            vh.institutionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.institution_btn:
                            // The dialog receives the button, the whole list, the position and the
                            // shared callback; the row's name, position and button are then stored
                            // for the 117 reply to use.
                            DialogUtils.DeterminedJoinDialog(context, finalVh.institutionBtn,datas, AppUtils.getUserId(context),position,mResponseCallBack);
                            logger.i("position="+ position);
                            abbrevationName = datas.get(position).getAbbreviation();
                            index = position;
                            tvIndex = finalVh.institutionBtn;
                            break;
                    }
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one row, kept in the row view's tag.
         */
        class ViewHolder {
            ImageView institutionListImg;
            TextView institutionBtn;
            TextView institutionNameText;
            TextView institutionTypeText;
        }
    }



}
