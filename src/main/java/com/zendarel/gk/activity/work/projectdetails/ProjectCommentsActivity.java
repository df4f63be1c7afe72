/*
 * Lists the comments for a project or a work and lets the user post a new one. onResume fetches
 * the list each time the screen comes to the front. It picks the target id from the intent extras
 * in a fixed order: "othersProject", then "othersWorks", then a string "projectId" extra. A post
 * sends the same target id plus the poster's id, and on status 0 it appends a locally built entry
 * to datas instead of fetching the list again. The falg field records the outcome of the latest
 * post and goes back to the caller when the back image is tapped.
 */
package com.zendarel.gk.activity.work.projectdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.home.ProjectCommentsAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.home.DynamicListEntity;
import com.zendarel.gk.parser.MyParser;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProjectCommentsActivity extends Activity {
    private MianRefreshListView commentsListView;
    private ImageView commentsImg;
    /**
     * Replaced by each fetch and appended to after a successful post; the adapter receives this
     * same list when it is created and on refresh.
     */
    private List<DynamicListEntity> datas;
    private ArrayList<String> list;
    private Button writeDetailsBtn, dynamicDetailsBtn, publishDetailsBtn;
    private RelativeLayout writeDetailsLayout, detailsLayout;
    private EditText commentDetailsEt;
    private TextView amountDetailsTv;
    private InputMethodManager imm;
    private String row;
    private boolean falg = false;//评论请求是否成功的标志
    /**
     * -1 means no "othersProject" extra was given; together with workId it decides which id the
     * two requests send.
     */
    private int projectId = -1;
    private int workId=-2;//作品的id,不为-2:代表查看的某个作品的评论；否则是项目的评论列表
    private ProjectCommentsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_project_comments);
        MyApplication.getInstance().getActivites().add(this);
        if (getIntent() != null) {
            projectId = getIntent().getIntExtra("othersProject", -1);
            workId=getIntent().getIntExtra("othersWorks",-2);
        }
        intiView();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ProjectCommentsActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list, and builds a new adapter, each
        // time the activity returns to the foreground.
        requestData();
    }

    private void intiView() {
        commentsListView = (MianRefreshListView) findViewById(R.id.comments_listView);
        commentsImg = (ImageView) findViewById(R.id.commentsImg);
        writeDetailsLayout = (RelativeLayout) findViewById(R.id.write_details_layout);
        writeDetailsBtn = (Button) findViewById(R.id.write_details_btn);
        detailsLayout = (RelativeLayout) findViewById(R.id.RL_details);
        dynamicDetailsBtn = (Button) findViewById(R.id.dynamic_details_btn);
        publishDetailsBtn = (Button) findViewById(R.id.dynamic_publish_details_btn);
        commentDetailsEt = (EditText) findViewById(R.id.et_comment_details);
        amountDetailsTv = (TextView) findViewById(R.id.amount_details_text);
        commentDetailsEt.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this,commentDetailsEt,amountDetailsTv,140));
        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        //刷新
        commentsListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
              // Pull-to-refresh does not reload any data; it only hides the header once a message
              // posted with a 2000 ms delay is handled.
              new Handler(){
                @Override
                public void handleMessage(Message msg) {
                  super.handleMessage(msg);
                    commentsListView.hideHeaderView();
                }
              }.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onLoadingMore() {
                // Load-more also fetches nothing and only hides the footer after 2000 ms.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        commentsListView.hideFooterView();
                    }
                }.sendEmptyMessageDelayed(0,2000);
            }
        });
    }

    /**
     * Chooses the id parameter by precedence: a projectId other than -1 wins, then a workId other
     * than -2, otherwise the string "projectId" extra is sent as it is. Example: started with
     * othersProject=5 and othersWorks=9, only projectId=5 is sent.
     */
    private void requestData() {
        final RequestParams params = new RequestParams();
        Log.i("TAG","获取评论列表的id"+getIntent().getStringExtra("projectId"));
        if (projectId != -1) {
            params.put("projectId", projectId);
        } else if (workId != -2) {
            params.put("workId", workId);
        }else{
            params.put("projectId", getIntent().getStringExtra("projectId"));
        }
        MyBiz myBiz = new MyBiz();
        myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getComments", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String json = new String(bytes);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Parsing runs before the status check, so datas is replaced even when the
                    // status is not 0; the list view is rebound only for status 0.
                    datas = new MyParser().paserDynamicEntity(jsonObject);
                    if (jsonObject.getInt("status") == 0) {
                        Log.i("TAG", "项目的评论列表数据：" + json);
                        setAdapter(datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("TAG", "获得评论失败", throwable);
            }
        });


    }

    /**
     * Builds a new adapter on every call, so the list view is reset rather than updated in place;
     * sendCommentRequest refreshes the existing adapter instead when one exists.
     */
    private void setAdapter(List<DynamicListEntity> datas) {
        adapter = new ProjectCommentsAdapter(ProjectCommentsActivity.this, datas);
        commentsListView.setAdapter(adapter);
    }

    /**
     * Public and taking a View, the form used for click handlers declared in layout XML; intiView
     * registers no listener that calls it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentsImg:
                Intent intent = new Intent();
                // Carries the latest post outcome under result code 600: true after status 0,
                // false after status 1, and the initial false if nothing was posted.
                intent.putExtra("flag", falg);
                setResult(600, intent);
                finish();
                break;
            case R.id.write_details_btn:
                // imm is assigned only here, so the cancel branch and the post-success path, which
                // both use it, depend on the write button having been tapped first.
                imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                writeDetailsLayout.setVisibility(View.GONE);
                // Forces the keyboard up and focuses the editor while the collapsed bar is swapped
                // for the input panel.
                imm.showSoftInput(commentDetailsEt, InputMethodManager.SHOW_FORCED);
                commentDetailsEt.requestFocus();
                detailsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dynamic_details_btn:
                // Cancelling hides the keyboard, discards the draft and brings back the collapsed
                // bar.
                imm.hideSoftInputFromWindow(commentDetailsEt.getWindowToken(), 0);
                commentDetailsEt.setText("");
                detailsLayout.setVisibility(View.GONE);
                writeDetailsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dynamic_publish_details_btn:
                sendCommentRequest();
                break;
        }
    }

    /**
     * Sends the text with the same target-id precedence as requestData, plus the poster id under
     * "institutionOwnId" when the login type is 0 and under "ownId" otherwise.
     */
    private void sendCommentRequest() {

        RequestParams parame = new RequestParams();
        parame.put("content", commentDetailsEt.getText().toString());//评论内容
        if (projectId != -1) {//项目的id
            parame.put("projectId", projectId);
            Log.i("TAG","TAG他人查看项目的评论=========");

        } else if (workId != -2) {//作品的id
            parame.put("workId", workId);
            Log.i("TAG","TAG他人查看作品的评论=========");

        } else {//说明是我个人查看了项目的详情，然后发表的评论
            parame.put("projectId", getIntent().getStringExtra("projectId"));
        }
        Log.i("TAG","评论内容"+commentDetailsEt.getText().toString());

        if (MyApplication.getInstance().getLogintype() == 0) {//机构
            parame.put("institutionOwnId", MyApplication.getInstance().getId());
            Log.i("TAG","评论者是机构");
        } else {//代表个人
            Log.i("TAG","评论者是个人");
            parame.put("ownId", MyApplication.getInstance().getId());
        }
        WorkBiz myMainBiz = new WorkBiz();
        myMainBiz.projectTypePost(this, "http://203.0.113.11/gk/dc/addComment", parame, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.i("TAG", "项目详情发表评论的接口已通\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 0) {

                        imm.hideSoftInputFromWindow(commentDetailsEt.getWindowToken(), 0);//隐藏软键盘
                        falg = true;
                        //吐司提示
                        ToastUtils.showLongToast(ProjectCommentsActivity.this, "评论成功");
                        detailsLayout.setVisibility(View.GONE);
                        writeDetailsLayout.setVisibility(View.VISIBLE);
                        // Builds the new entry from the logged-in user's profile and the current
                        // device time in yyyy-MM-dd HH:mm:ss form, so it can be shown without
                        // fetching the list again.
                        DynamicListEntity entity = new DynamicListEntity();
                        entity.setHeadImage(MyApplication.getInstance().getEntity().getHeadImage());//头像
                       entity.setCreatorTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) );//时间
                        // The text has to be read here, before the editor is cleared a few lines
                        // below.
                        entity.setContent(commentDetailsEt.getText().toString());//内容
                        entity.setNickName(MyApplication.getInstance().getEntity().getNickname());
                        entity.setJob(MyApplication.getInstance().getEntity().getJob());
                        // datas is still null when no fetch has assigned it yet.
                        if (datas == null) {
                            datas = new ArrayList<DynamicListEntity>();
                        }
                        datas.add(entity);
                        commentDetailsEt.setText("");
                        // When no adapter exists yet, for example because the first fetch failed
                        // or returned a non-zero status, one is created around the same list.
                        if (adapter != null) {
                            adapter.refresh(datas);
                        } else {
                            setAdapter(datas);
                        }
                    } else if (jsonObject.getInt("status") == 1) {
                        falg = false;
                        ToastUtils.showLongToast(ProjectCommentsActivity.this, "不能重复评论");
                    }
                } catch (Exception e) {
                    Log.e("TAG", "项目详情发表评论的返回数据解析失败", e);
                    ToastUtils.showLongToast(ProjectCommentsActivity.this, "评论失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure is only logged; the user sees no message, and the draft and
                // the open panel stay as they are.
                Log.i("TAG", "项目详情发表评论的接口失败的位置\n", throwable);
            }
        });

    }

}
