/*
 * Shows the signed-in account's collections in a pull-to-refresh XListView and reloads them on
 * creation, on every restart and on pull-down, and loads further pages on pull-up. startRequest
 * sets the page number, getCOlloctionsResponse sends a GET with code 100, and the callback parses
 * the reply and hands it to setData, which builds the adapter once and then replaces or appends
 * its rows while keeping entitys in step. An empty-state layout replaces the list whenever nothing
 * is held. Item clicks open detail screens by collection type, but only after the slide callback
 * has marked a plain tap, and leaving through back returns result 889 with the collection count
 * once any load has succeeded.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.MyCollectionEntity;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.index.ActivityDetailActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.WorkPaser;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineCollectionActivity extends BaseActivity {

    /**
     * 底部状态
     */
    private TextView collectionTv;
    /**
     * Set true only by the adapter's row-click callback and cleared by the item click that uses
     * it, so each plain tap opens at most one detail screen.
     */
    public static boolean canItemClick;
    /**
     * Holds only the most recently parsed page, while entitys accumulates all shown rows.
     */
    private List<MyCollectionEntity> entity;
    /**
     * 收藏列表
     */
    private MineCollectionAdapter adapter;
    private XListView listView;
    private RelativeLayout rlNot;
    /**
     * Reset to 1 by a refresh and incremented by each load-more in startRequest.
     */
    private int pageNo;
    private RequestMode currentRequestMode;
    /**
     * When true, back navigation returns result 889 carrying size as collectionsize.
     */
    private Boolean isChange= false;
    private int size = 0;

    public TextView getCollectionTv() {
        return collectionTv;
    }

    /**
     * Lets other code mark the list as changed and supply the count to report on return.
     */
    public void isChange(boolean b,int s) {
        isChange = b;
        size = s;
    }

    public void setCollectionTv(TextView collectionTv) {
        this.collectionTv = collectionTv;
    }
    /**
     * The list the adapter wraps; setData keeps it matching the adapter's rows.
     */
    private List<MyCollectionEntity> entitys;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        startRequest(RequestMode.REFRESH_MODE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here shows any change made on a screen opened from this list once the user
        // comes back.
        startRequest(RequestMode.REFRESH_MODE);
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        Button cancelBtn = (Button) findViewById(R.id.city_type_cancel);
        cancelBtn.setVisibility(View.GONE);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);


        TextView projectTv = (TextView) findViewById(R.id.project_my_city);
        projectTv.setText("收藏");

        Button newsBtn = (Button) findViewById(R.id.city_type_save);
        newsBtn.setVisibility(View.GONE);

        collectionTv = (TextView) findViewById(R.id.me_scan_me_tv_a);
        entitys = new ArrayList<>();
        rlNot  = (RelativeLayout) findViewById(R.id.Rl_not);
        TextView promptTV = (TextView) findViewById(R.id.promptTv);
        promptTV.setText("还没有收藏~");
        RelativeLayout promptRL = (RelativeLayout) findViewById(R.id.prompt_text_layout);
        promptRL.setVisibility(View.GONE);

        listView = (XListView) findViewById(R.id.lv_order);
        listView.setDividerHeight(0);
        listView.showHeader(true);
        listView.showFooter(false);
        XListView.Callback callback = new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                logger.e("====== onHeaderTriggerd");
                startRequest(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                logger.e("====== onFooterTriggerd");
                startRequest(RequestMode.LOAD_MORE_MODE);
            }
        };
        listView.setCallback(callback);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only types 1 to 3 give the intent a target; 1 and 3 also record a browse entry
                // for the item.
                if (entity != null) {
                    if (canItemClick) {
                        canItemClick = false;
                        MyCollectionEntity en = (MyCollectionEntity)parent.getItemAtPosition(position);
                        StoresVo vo = en.getVos();
                        Intent intent = new Intent();
                        intent.putExtra("fromCollection", true);
                        switch (vo.getType()) {
                            case 1:
                                intent.setClass(MineCollectionActivity.this,
                                        ProjectDetailsActivity.class);
                                intent.putExtra("fromStoreId", vo.getIdVo());
                                BrowserRequestUtil.addBrowserRequest(MineCollectionActivity.this, vo, null);
                                break;
                            case 2:
                                intent.setClass(MineCollectionActivity.this,
                                        ActivityDetailActivity.class);
                                intent.putExtra("activityName", vo.getProjectName());
                                Log.i("=========", "活动详情的大图：" + "http://app.example/gkfiles/" + vo.getVideoUrl());
                                intent.putExtra("image", "http://app.example/gkfiles/" + vo.getVideoUrl());
                                break;
                            case 3:
                                intent.setClass(MineCollectionActivity.this,
                                        DynamicActivity.class);
                                intent.putExtra("vo",vo);
                                BrowserRequestUtil.addBrowserRequest(MineCollectionActivity.this, vo, null);
                                intent.putExtra("id", en.getId());
                                break;
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    protected void startRequest(RequestMode refreshMode) {
        // The stored mode tells setData and finishListIndicator whether to replace or append and
        // which indicator to end.
        currentRequestMode = refreshMode;
        switch (refreshMode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                pageNo++;
                break;
        }
        getCOlloctionsResponse();
    }

    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            dismissCircleProgressDialog();
            switch (requestCode) {
                case 100:
                    try {
                        Log.i("=========收藏", result);
                        JSONObject object = new JSONObject(result);
                        int status = object.getInt("status");
                        if (status == 0) {
                            entity = WorkPaser.myCollectionParser(object);
                            setData(entity);
                            // Set after every successful load, so the return result is sent even
                            // when nothing was removed.
                            isChange = true;

                        } else {
                            finishListIndicator();
                        }
                    } catch (Exception e) {
                        Log.i("TAG", "解析异常");
                        e.printStackTrace();
                        finishListIndicator();
                        showShortToast("网络异常，请稍后再试");
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            dismissCircleProgressDialog();
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                listView.headerFinished(true);
            } else {
                listView.footerFinished();
            }
        }
    };

    /**
     * Stops the spinner that started the request so the list can be pulled again.
     */
    private void finishListIndicator() {
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            listView.headerFinished(true);
        } else {
            listView.footerFinished();
        }
    }

    private void getCOlloctionsResponse() {
        // The progress dialog shows only before the adapter exists; later loads rely on the list's
        // header or footer indicator.
        if (adapter == null) {
            showCircleProgressDialog();
        }
        RequestParams params = new RequestParams();
        String myType;
        // An account type of 1 sends the user id as institutionId; every other type sends it as
        // userId.
        if (AppUtils.getUserType(this) == 1) {//企业账户  1
            myType = "institutionId";
        } else {//个人账户 0
            myType = "userId";
        }
        Log.i("TAG", "myType:" + myType);
        int pageSize;
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if(adapter == null || adapter.getCount() == 0) {
                pageSize = Globals.PAGE_SIZE;
            }else{
                pageSize = Globals.PAGE_SIZE + adapter.getCount();
            }
        } else {
            pageSize = Globals.PAGE_SIZE;
        }
        // Each request asks for 50 rows per page, with page taken from pageNo.
        int rows = 50;
        params.addQueryStringParameter(myType, AppUtils.getUserId(this));
        params.addQueryStringParameter("page", ""+ pageNo);
        params.addQueryStringParameter("rows", String.valueOf(rows));
        Log.i("TAG", "收藏信息要求参数" + params);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://app.example/gk/dc/getCollections", params, 100, mResponseCallBack);
    }

    /**
     * Back via the toolbar icon sets the same 889 result as the hardware back key before
     * finishing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                if(isChange){
                    Intent intent  = new Intent();
                    intent.putExtra("collectionsize",size);
                    setResult(889,intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles hardware back on key-down and consumes it, so the default handling does not run
        // a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isChange){
                Intent intent  = new Intent();
                intent.putExtra("collectionsize",size);
                setResult(889,intent);
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A plain row tap enables the next item click; the revealed button opens the collection dialog
     * with the last parsed page, the tapped entry and the adapter.
     */
    MineCollectionAdapter.OnSlideItemView mOnSlideItemView = new MineCollectionAdapter.OnSlideItemView() {
        @Override
        public void onSlideViewRowClick(int position) {
            canItemClick = true;
        }

        @Override
        public void onSlideViewClick(int position, int viewId) {
            DialogUtils.showCollectionDialog(MineCollectionActivity.this, entity, entity.get(position), adapter);
        }
    };

    /**
     * Switches to the empty-state layout, the same steps setData uses when nothing is held.
     */
    public void showInculeLayout() {
        listView.setVisibility(View.GONE);
        rlNot.setVisibility(View.VISIBLE);
        collectionTv.setText("还没有收藏~");
        findViewById(R.id.include).setVisibility(View.VISIBLE);
    }

    /**
     * 填充收藏列表，没有数据时显示空提示
     */
    protected void setData(List<MyCollectionEntity> data) {
        // A null parse result shows the empty state if nothing has ever been held or the adapter
        // is empty, and otherwise keeps the rows already shown.
        if (data == null) {
            finishListIndicator();
            if (entitys.size() == 0) {
                listView.setVisibility(View.GONE);
                rlNot.setVisibility(View.VISIBLE);
                collectionTv.setText("还没有收藏~");
                findViewById(R.id.include).setVisibility(View.VISIBLE);
            } else {
                if(adapter != null) {
                    if (adapter.getCount() == 0) {
                        listView.setVisibility(View.GONE);
                        rlNot.setVisibility(View.VISIBLE);
                        collectionTv.setText("还没有收藏~");
                        findViewById(R.id.include).setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            if (rlNot.getVisibility() == View.VISIBLE) {
                rlNot.setVisibility(View.GONE);
            }
            // On first data the adapter is created around entitys, filled only if it is still
            // empty, and given the slide listener before the indicator ends.
            if (adapter == null) {
                if (entitys.size() == 0) {
                    entitys.addAll(data);
                }
                adapter = new MineCollectionAdapter(this, entitys);
                listView.setAdapter(adapter);
                adapter.setOnSlideItemView(mOnSlideItemView);
                finishListIndicator();
            } else {
                // A refresh replaces both entitys and the adapter's rows, a load-more appends to
                // both, so the two stay the same length.
                if (currentRequestMode == RequestMode.REFRESH_MODE) {
                    entitys.clear();
                    entitys.addAll(data);
                    adapter.setData(data);
                    listView.headerFinished(true);
                } else {
                    entitys.addAll(data);
                    adapter.addData(data);
                    listView.footerFinished();
                }
            }
            // The label counts all held rows, e.g. 12 held entries show 12条收藏, and zero falls back
            // to the empty state.
            size = entitys.size();
            if (size == 0) {
                listView.setVisibility(View.GONE);
                rlNot.setVisibility(View.VISIBLE);
                collectionTv.setText("还没有收藏~");
                findViewById(R.id.include).setVisibility(View.VISIBLE);
            } else {
                collectionTv.setText(size + "条收藏");
                listView.setVisibility(View.VISIBLE);
                rlNot.setVisibility(View.GONE);
                findViewById(R.id.include).setVisibility(View.GONE);
            }
            if (data.size() < 6) {
                listView.showFooter(false);
            } else {
                listView.showFooter(false);
            }
        }
    }
}
