/*
 * Shows a paged list of the user's projects, three rows per request, from the getProjects
 * endpoint. It sends an institution id or a user id depending on the "type" extra. onCreate builds
 * the views and asks for page 1. The list view's pull-down and pull-up callbacks wait two seconds
 * through a Handler, reset or advance the shared page counter, then call the same request method.
 * Each request remembers the page it asked for: a page-1 reply replaces the list and adapter,
 * later pages append, and a failed or rejected request steps the counter back. The publish button
 * opens NewProjectActivity only when the application's authStatus is 2.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.NewProjectActivity;
import com.zendarel.gk.adapter.me.agent.MyProjectAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MyProjectRowsContent;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类描述:我的项目列表Activity
 */
public class ProjectActivity extends Activity implements
        OnRefreshListener {
    public static final String TAG = "ProjectActivity";
    /**
     * Set from the "type" extra in onCreate, default 0; activityqingqiu sends institutionId when
     * it is 0 and userId for any other value.
     */
    int type;
    private ImageView returnProjectImg;
    private Button returnProjectText;
    private Button describe_projectTV;
    private boolean project;
    private RelativeLayout rlNot;
    private MianRefreshListView increasedListView;
    /**
     * Stays null until a page-1 reply succeeds; load-more only advances page once it is non-null,
     * and refresh clears it in place before notifying the adapter.
     */
    private List<MyProjectRowsContent> rowsProjectContents;
    private MyProjectAdapter adapter;

    private MyBiz myBiz = new MyBiz();
    /**
     * Next page to request, starting at 1; refresh sets it back to 1, load-more increments it
     * before sending, and rollBackPage undoes an increment whose request did not succeed.
     */
    int page = 1;//页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加适应状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // requestWindowFeature has to be called before setContentView, which is why it precedes
        // the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project);
        // Registers this activity in the application's activity list; onDestroy removes it again
        // so a finished activity is not kept there.
        MyApplication.getInstance().getActivites().add(this);
        //先执行
        intiView();
        // type must be read before activityqingqiu runs, because the request picks its id
        // parameter from it; intiView does not use it.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);//公司0   个人1
        Log.i(TAG, "--------------type------------------" + type);

        activityqingqiu();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ProjectActivity.this);
        super.onDestroy();
    }

    /**
     * 接口
     */
    private void activityqingqiu() {
        //请求项目的接口
        RequestParams params = new RequestParams();
        if (type == 0) {
            params.put("institutionId", MyApplication.getInstance().getId());
        } else {
            params.put("userId", MyApplication.getInstance().getId());
        }
        params.put("projectStatus", "1,2,3,4");
        params.put("page", page);
        // Three rows per page, with page as the 1-based counter.
        params.put("rows", 3);
        // Captures the page this request is for, since page can change before the reply arrives.
        // For example, a load-more sends page 3, a refresh then sets page to 1, and the check
        // below drops the page-3 reply.
        final int requestPage = page;
        Log.i(TAG, "整个项目里面 map里面的参数" + params);
        myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getProjects",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String jsonFocus = new String(response);
                        Log.i(TAG, "点击了项目的接口   项目模块的数据" + jsonFocus);
                        try {
                            JSONObject object = new JSONObject(jsonFocus);
                            Log.i(TAG, "项目模块的--1111111-数据");
                            int status = object.getInt("status");
                            // A later page that comes back after a refresh reset the page is ignored.
                            if (requestPage > page) {
                                return;
                            }
                            if (status == 0) {
                                // Decided by the requested page, not the current one: a page-1
                                // reply replaces the list with a freshly parsed one and installs a
                                // new adapter on the list view.
                                if (requestPage == 1) {//第一页
                                    Log.i(TAG, "项目模块的--22222-数据");
                                    rowsProjectContents = MyProjectParser.myProjectParser(object).getRowsContents();
                                    Log.i(TAG, "项目模块的--333333-数据");
                                    adapter = new MyProjectAdapter(ProjectActivity.this, rowsProjectContents);
                                    Log.i(TAG, "项目模块的--4444444-数据");
                                    increasedListView.setAdapter(adapter);
                                } else {
                                    rowsProjectContents.addAll(MyProjectParser.myProjectParser(object).getRowsContents());

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty later page shows an end-of-data toast; the page
                                    // counter stays at the requested value.
                                    if (MyProjectParser.myProjectParser(object).getRowsContents().size() == 0) {
                                        ToastUtils.showShortToast(ProjectActivity.this, "已经是最后数据");
                                    }
                                }

                            } else {
                                // A non-zero status is handled like a network failure and undoes
                                // the page increment.
                                rollBackPage(requestPage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                        Log.i(TAG, "点击了项目的接口   关注模块的数据失败的Throwable" + throwable);
                        // A network failure rolls the page back the same way a non-zero status
                        // does.
                        rollBackPage(requestPage);
                    }
                });
    }

    /**
     * Steps page back by one only if it is above 1 and no later refresh or load-more has changed
     * it since this request. For example, page 3 fails while page is still 3, so page becomes 2;
     * if a refresh has already reset it to 1, nothing changes.
     */
    private void rollBackPage(int requestPage) {
        if (page == requestPage && requestPage > 1) {
            page--;
        }
    }

    //接口
    private void activityqingqiuu() {
        //一.个人请求项目的接口
        RequestParams params = new RequestParams();
        // Sends the same request but always with userId, whatever type is. It reads page when the
        // reply arrives rather than when the request was sent, and it neither ignores stale
        // replies nor rolls page back.
        params.put("userId", MyApplication.getInstance().getId());
        params.put("projectStatus", "1,2,3,4");
        params.put("page", page);
        params.put("rows", 3);
        Log.i(TAG, "整个项目里面 map里面的参数" + params);
        myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getProjects",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String jsonFocus = new String(response);
                        Log.i(TAG, "点击了项目的接口   项目模块的数据" + jsonFocus);
                        try {
                            JSONObject object = new JSONObject(jsonFocus);
                            Log.i(TAG, "项目模块的--1111111-数据");
                            int status = object.getInt("status");
                            if (status == 0) {
                                if (page == 1) {//第一页
                                    Log.i(TAG, "项目模块的--22222-数据");
                                    rowsProjectContents = MyProjectParser.myProjectParser(object).getRowsContents();
                                    Log.i(TAG, "项目模块的--333333-数据");
                                    adapter = new MyProjectAdapter(ProjectActivity.this, rowsProjectContents);
                                    Log.i(TAG, "项目模块的--4444444-数据");
                                    increasedListView.setAdapter(adapter);
                                } else {
                                    rowsProjectContents.addAll(MyProjectParser.myProjectParser(object).getRowsContents());
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (MyProjectParser.myProjectParser(object).getRowsContents().size() == 0) {
                                        ToastUtils.showShortToast(ProjectActivity.this, "已经是最后数据");
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                        Log.i(TAG, "点击了项目的接口   关注模块的数据失败的Throwable" + throwable);
                    }
                });
    }

    /**
     * 类描述:初始化布局控件
     */
    private void intiView() {
        returnProjectImg = (ImageView) findViewById(R.id.returnProjectImg);
        describe_projectTV = (Button) findViewById(R.id.describe_projectTV);
        // The "shu" extra picks what shows first: 0 or missing shows the Rl_not placeholder and
        // hides the list, and any other value shows the list; the request callbacks never change
        // these visibilities.
        increasedListView = (MianRefreshListView) findViewById(R.id.workListView_a);
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);

        Intent intent = getIntent();
        int shu = intent.getIntExtra("shu", 0);
        if (shu == 0) {
            increasedListView.setVisibility(View.GONE);
            rlNot.setVisibility(View.VISIBLE);
        } else {
            increasedListView.setVisibility(View.VISIBLE);
            rlNot.setVisibility(View.GONE);
        }
        // This activity receives the list's pull-down and pull-up callbacks through
        // OnRefreshListener.
        increasedListView.setOnRefreshListener(this);


        addListener();
    }

    /**
     * 类描述:监听返回按钮和发表项目按钮
     */
    private void addListener() {
        //左上角的返回按钮
        returnProjectImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建项目发表项目
        describe_projectTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only authStatus 2 opens the project editor; any other value shows a toast
                // instead.
                if (MyApplication.authStatus == 2) {
                    Intent intent = new Intent(ProjectActivity.this, NewProjectActivity.class);
                    // Passes the project field under the key "ProjectActviity", so the receiving
                    // activity must read that exact spelling.
                    intent.putExtra("ProjectActviity", project);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(ProjectActivity.this, "你未通过认证不能发表项目！");
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onDownPullRefresh() {
        try {
            // The Handler calls handleMessage two seconds later, so the refresh header stays
            // visible for that delay before the request is sent.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    increasedListView.hideHeaderView();
                    if (rowsProjectContents != null) {
                        // Clearing in place and notifying empties the visible list at once; the
                        // page-1 reply then replaces both the list and the adapter.
                        rowsProjectContents.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    //接口清空
                    page = 1;//第一页
                    activityqingqiu();
                }
            }.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception e) {
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadingMore() {
        try {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    increasedListView.hideFooterView();
                    // page only advances once a first page has loaded; before that, load-more
                    // resends the current page.
                    if (rowsProjectContents != null) {
                        page++;
                    }
                    activityqingqiu();//点击加载的时候
                }
            }.sendEmptyMessageDelayed(0, 2000);

        } catch (Exception e) {
        }
    }
}
