/*
 * Shows a paged list of the user's works, ten rows per request, from the getWorks endpoint. It
 * sends userId when the application's login type is 1 and institutionId otherwise. A single
 * method, sendWorksRequest, serves the first load, pull-down refresh and pull-up load-more. Two
 * flags tell the reply handler whether to clear the list and which list-view indicator to hide.
 * Rows collect in one list that the adapter wraps once it exists, and the Rl_not placeholder
 * appears when that list ends up empty.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zendarel.gk.adapter.me.agent.MeWoeksAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MyWorksRowsContent;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类描述:我的作品列表Activity
 */
public class WorksActivity extends Activity {

    private ImageView returnWorksImg;
    private Button returnWorksText;
    private Button projectNewTv;
    private ImageView works_tupian_img;
    private MianRefreshListView workListView;
    private RelativeLayout rlNot;

    /**
     * Created in intiView before the first request, so reply handlers can always clear it or
     * append to it; the adapter is built over this same list.
     */
    private List<MyWorksRowsContent> myWorksRowsContents;

    /**
     * Null until the first non-empty reply, which is why the empty-reply and error paths check it
     * before notifying.
     */
    private MeWoeksAdapter adapter;
    private MyBiz myBiz = new MyBiz();
    private List<MyWorksRowsContent> temporaryContents = new ArrayList<MyWorksRowsContent>();
    /**
     * Shared page counter changed by sendWorksRequest; only load-more replies move it back.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加适应状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_works);
        MyApplication.getInstance().getActivites().add(this);

        //调用初始化方法
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(WorksActivity.this);
        super.onDestroy();
    }

    /**
     * A refresh resets page to 1 and a load-more adds 1. When both flags are false, as on the
     * first load, the current page is sent unchanged. The page changes before the reply arrives,
     * and a load-more that fails or returns nothing moves it back.
     */
    private void sendWorksRequest(final boolean isRefresh, final boolean isLoadMore) {
        if (isRefresh) {
            page = 1;
        }
        if (isLoadMore) {
            page++;
        }
        Log.d("OOOO", "page = " + page);
        RequestParams params = new RequestParams();
        // Login type 1 sends userId; any other value sends institutionId with the same id.
        if (MyApplication.getInstance().getLogintype() == 1) {
            params.put("userId", MyApplication.getInstance().getId());
        } else {
            params.put("institutionId", MyApplication.getInstance().getId());
        }

        params.put("page", page);
        params.put("rows", "10");
        Log.i("TAG", "整个作品里面   map里面的参数" + params);
        myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getWorks",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String jsonFocus = new String(response);
                        Log.i("TAG", "点击了作品的接口   作品模块的数据" + jsonFocus);
                        try {
                            // Old rows are cleared only once a reply has arrived, so a failed
                            // refresh keeps them on screen, while a clear followed by a parse
                            // error leaves the list empty.
                            if (isRefresh) {
                                myWorksRowsContents.clear();
                                workListView.hideHeaderView();
                            }
                            if (isLoadMore) {
                                workListView.hideFooterView();
                            }

                            // A reply with no rows always shows the toast. The placeholder appears
                            // only if the accumulated list is also empty, for example after an
                            // empty first load or refresh.
                            if (MyProjectParser.myWorksParser(new JSONObject(jsonFocus)).getMyWorksRowsContents().size() == 0) {
                                if (isLoadMore) {
                                    page--;
                                }
                                if (myWorksRowsContents.size() == 0) {
                                    rlNot.setVisibility(View.VISIBLE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                ToastUtils.showShortToast(WorksActivity.this, "没有更多数据了哦");
                            } else {
                                // Appends rather than replaces; a refresh has already emptied the
                                // list above, so page 1 starts from nothing.
                                myWorksRowsContents.addAll(MyProjectParser.myWorksParser(new JSONObject(jsonFocus)).getMyWorksRowsContents());
                                // Hides the placeholder once rows have arrived.
                                if (myWorksRowsContents.size() != 0) {
                                    rlNot.setVisibility(View.GONE);
                                }
                                // The first non-empty page builds the adapter over the whole
                                // accumulated list; later pages notify it.
                                if (adapter == null) {
                                    adapter = new MeWoeksAdapter(WorksActivity.this, myWorksRowsContents);
                                    workListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error rolls back a load-more the same way an empty reply
                            // does, and refreshes the adapter in case a refresh already cleared
                            // the list.
                            if (isLoadMore) {
                                page--;
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                        Log.i("TAG", "点击了项目的接口   关注模块的数据失败的Throwable" + throwable);
                        // Failure hides the indicator this request showed; a failed refresh leaves
                        // page at 1 and keeps the old rows.
                        if (isRefresh) {
                            workListView.hideHeaderView();
                        }
                        if (isLoadMore) {
                            page--;
                            workListView.hideFooterView();
                        }
                    }
                });
    }

    private void intiView() {
        // Must run before sendWorksRequest below, because that request's reply handler clears and
        // appends to this list.
        myWorksRowsContents = new ArrayList<>();
        returnWorksImg = (ImageView) findViewById(R.id.returnWorksImg);
        projectNewTv = (Button) findViewById(R.id.describe_project_new);

        workListView = (MianRefreshListView) findViewById(R.id.workListView_a_works);
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);

        // The first request passes neither flag, so it sends page 1 unchanged and hides no
        // indicator when the reply arrives.
        sendWorksRequest(false, false);
        addListener();
    }

    private void addListener() {
        workListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                sendWorksRequest(true, false);

            }

            @Override
            public void onLoadingMore() {
                sendWorksRequest(false, true);
            }
        });
        returnWorksImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the "GET_MESSAGE" action before finishing, so any receiver registered
                // for it can react to this screen closing.
                Intent i1 = new Intent("GET_MESSAGE");
                sendBroadcast(i1);
                finish();
            }
        });
        projectNewTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorksActivity.this,NewWorksActivity.class);
                startActivity(intent);
            }
        });
    }
}
