/*
 * Lets the user pick a profession from a server-supplied list and saves the choice. initPageView
 * reads the current value from the "job" intent extra, keeps it as oldjob, and sends a GET tagged
 * 11. The shared callback parses that reply, and intiView binds it to the adapter. Tapping a row
 * updates job in both the adapter and the activity. It then either posts an update tagged 12 or
 * goes back when the value is unchanged; a successful update returns the new job to the caller
 * with result code 113.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetMyProfessionalEntity;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前界面是我的档案修改职业的详情界面
 */

public class MineProfessionActivity extends BaseActivity {
    private ImageView professionCancelBtn;
    private ListView professionalListview;
    private Button professionSaveBtn;
    /**
     * Currently selected profession. It is replaced by the intent extra in initPageView and by row
     * taps through setJob, and sendSaveRequest sends it to the server.
     */
    private java.lang.String job="";
    /**
     * Parsed reply of the request tagged 11; its data list backs the adapter.
     */
    private GetMyProfessionalEntity prifessional;
    /**
     * Value at screen entry, compared with each tapped choice to decide whether a save request is
     * needed.
     */
    private java.lang.String oldjob;



    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_profession;
    }
    /**
     * Called by the adapter so that the activity's copy, which the save request and the returned
     * result read, follows the adapter's own copy.
     */
    public void setJob(java.lang.String job) {
        this.job = job;
    }
    @Override
    protected void process(Bundle savedInstanceState) {

    }
    @Override
    protected void initPageView() {
        super.initPageView();
        showCircleProgressDialog();
        job=getIntent().getStringExtra("job");
        // The snapshot must be taken right after reading the extra, before any row tap can change
        // job.
        oldjob=job;
        professionalListview = (ListView) findViewById(R.id.professional_listview);
        professionalListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sendProfessionRequest();
        dismissCircleProgressDialog();
    }

    /**
     * One callback serves both requests: requestCode 11 is the profession list load and 12 is the
     * save. Any new request needs its own code and case here.
     */
    ResponseCallBack mResponseCallBack = new ResponseCallBack<java.lang.String>() {
        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, java.lang.String t) {
            switch (requestCode) {
                case 11 :
                    prifessional = JsonUtil.fromJson(t, GetMyProfessionalEntity.class);
                    intiView();
                    break;
                case 12 :
                    // Hands the saved value back to the launching screen under the same "job" key
                    // it was launched with, using result code 113.
                    Intent intent = new Intent();
                    intent.putExtra("job", job);
                    setResult(113, intent);
                    onBackPressed();
                    dismissCircleProgressDialog();
                    break;
                default :
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorNo) {
            // Shared by both requests: closes the progress dialog and leaves error display to the
            // BaseActivity helpers.
            dismissCircleProgressDialog();
            handleResponseFailure(errorNo);
            printErrorCodeMsg(errorNo);
        }
    };

    private void sendProfessionRequest() {
        // The query carries only the user id, and the reply arrives in mResponseCallBack under
        // code 11.
        RequestParams requestParams = RequestParamBuilder.getParams(AppUtils.getUserId(this));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-server.example/gk/dc/getUserType", requestParams, 11, mResponseCallBack);
    }

    private void intiView() {
        // Runs only after the list reply is parsed, since the adapter needs prifessional.data. The
        // current job is passed so the matching row shows its check image.
        MeprofessionAdapter professionAdapter = new MeprofessionAdapter(this, prifessional.data, job);
        professionalListview.setAdapter(professionAdapter);
        professionCancelBtn = (ImageView) findViewById(R.id.project_profession_cancel);
        professionCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void sendSaveRequest() {
        // Posts the user id, the chosen job and the field name "job"; success is handled under
        // code 12.
        RequestParams requestParams = RequestParamBuilder.ChangeUserInfo(AppUtils.getUserId(this), job, "job");
        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.app-server.example/gk/dc/updateUser", requestParams, 12, mResponseCallBack);
    }
    /**
     * Non-static inner class, so its click handler can reach the activity's oldjob,
     * sendSaveRequest and dialog methods directly.
     */
    public  class MeprofessionAdapter extends BaseAdapter{

        private  List<GetMyProfessionalEntity.DataEntity> entities;
        private Context context;
        /**
         * Every check image bound by getView is appended here, so a tap can hide all of them
         * before marking the tapped row.
         */
        private List<ImageView> imageViews;
        private  java.lang.String job;
        private final MineProfessionActivity activity;
        public MeprofessionAdapter( Context context,  List<GetMyProfessionalEntity.DataEntity> entities,java.lang.String job) {
            this.context = context;
            this.entities = entities;
            // The field has no initializer, so this test passes on every construction and each
            // adapter starts with an empty list.
            if (null == imageViews) {
                this.imageViews = new ArrayList<>();
            }
             // The cast requires the context to be a MineProfessionActivity; any other Context
             // throws ClassCastException.
             activity = (MineProfessionActivity) context;
             this.job=job;

        }

        public List<ImageView> getImageViews() {
            return imageViews;
        }

        public void setImageViews(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated and their child views cached in the tag, while recycled rows
            // reuse the cached holder.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_work_project_type, null);
                holder = new ViewHolder();
                holder.professionTypeMovie= (RelativeLayout) convertView.findViewById(R.id.project_type_movie);
                holder.professionTv= (TextView) convertView.findViewById(R.id.tv);
                holder.professionImg= (ImageView) convertView.findViewById(R.id.img_a);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.professionTv.setText(entities.get(position).getTypeName());
            // The check image shows only when the row's type name is exactly equal to the
            // adapter's current job string.
            if(job.equals(holder.professionTv.getText().toString())){
                holder.professionImg.setVisibility(View.VISIBLE);
            }else{
                holder.professionImg.setVisibility(View.GONE);
            }
            imageViews.add(holder.professionImg);
            final ViewHolder holder1 = holder;
            holder.professionTypeMovie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides every recorded check image, then stores the new job in the adapter and
                    // the activity and shows only the tapped row's image.
                    for (int i = 0; i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                    job = entities.get(position).getTypeName();
                    activity.setJob(job);
                    holder1.professionImg.setVisibility(View.VISIBLE);
                    // A choice equal to the value at entry skips the network and just leaves. Any
                    // other value shows the progress dialog and posts the save, whose success
                    // handler closes the screen.
                    if(!oldjob.equals(job)){
                        showCircleProgressDialog();
                        sendSaveRequest();
                    }else{
                        onBackPressed();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout professionTypeMovie;
            TextView professionTv;
            ImageView professionImg;
        }


    }
}
