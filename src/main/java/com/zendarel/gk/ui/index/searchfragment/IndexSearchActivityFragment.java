/*
 * Runs a keyword search for activities and pages the results into a pull-to-load list. The host
 * SearchActivity supplies the keyword and receives load-time figures. A refresh comes from the
 * fragment becoming visible or from updateActiveData, and a load-more comes from the list footer.
 * Both go through startRequest, which uses isRequest to allow one request at a time.
 * requestGetWorks then sends a GET whose callback shows either the rows or a prompt.
 * setProjectDatas builds or updates the adapter and decides whether the footer can load more.
 * actvity is set in onCreate, so it must run before any request.
 */
package com.zendarel.gk.ui.index.searchfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.model.response.GetMianActivityDataResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 搜索 Activity（活动）
 */
public class IndexSearchActivityFragment extends BaseFragment {

    /**
     * The header callback triggers a refresh and the footer a load-more, but both start hidden in
     * initFragmentView.
     */
    XListView listView;

    /**
     * This fragment only ever hides the filter row, at setup, on an empty result and on a failure.
     */
    LinearLayout llFilters;

    MyLogger logger = MyLogger.getLogger("IndexSearchActivityFragment");

    /** 布局 */
    private View activityView;

    /** 是否正在请求 */
    private boolean isRequest = false;

    /** 页数 */
    private int page;

    /** 请求的条数 */
    private int count;

    /** 当前请求模式 */
    private RequestMode currentRequestMode;

    /** 返回参数 */
    private GetMianActivityDataResponse activeResponse;

    /** 适配器 */
    private SearchCommentAdapter adapter;

    /**
     * Cast in onCreate, so hosting this fragment in any other activity throws ClassCastException
     * there.
     */
    private SearchActivity actvity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actvity = (SearchActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not applied
        // against a container.
        return inflater.inflate(R.layout.item_search_fragment_comment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because initEvent sets the callback on listView.
        initFragmentView(view);//赋值
        initEvent();//监听
    }

    private void initEvent() {
        listView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                startRequest(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                startRequest(RequestMode.LOAD_MORE_MODE);
            }
        });
    }

    /** 是否响应 */
    private boolean isResponse ;

    private void initFragmentView(View view) {
        view.setFocusable(false);

        listView = (XListView) view.findViewById(R.id.xlist);
        llFilters = (LinearLayout) view.findViewById(R.id.llFilters);
        includeLayout = (RelativeLayout) view.findViewById(R.id.include);
        promptTv = (TextView) view.findViewById(R.id.promptTv);

        llFilters.setVisibility(View.GONE);

        listView.setDividerHeight(0);
        // The footer is turned back on by setProjectDatas once a full page arrives.
        listView.showHeader(false);
        listView.showFooter(false);
    }

    /** 开始请求 */
    private void startRequest(RequestMode requestMode) {
        // Set even when the call is ignored as a duplicate. It is paired with endDate in both
        // callbacks for the timing report.
        startDate = new Date();

        // Triggers that arrive while a request is in flight are dropped. The flag is cleared at
        // the end of onSuccess and in onFailure.
        if (!isRequest) {
            currentRequestMode = requestMode;
            switch (requestMode) {
                case REFRESH_MODE:
                    isRequest = true;
                    page = 1;
                    break;
                case LOAD_MORE_MODE:
                    isRequest = true;
                    // Integer division asks for the page after the whole pages shown. With
                    // PAGE_SIZE 20 and 45 rows, this gives 45 / 20 + 1 = 3.
                    page = adapter.getCount() / Globals.PAGE_SIZE + 1;
                    break;
            }
            requestGetWorks();
        }
    }

    /** 获取活動数据 */
    private void requestGetWorks() {
        // A load-more always asks for exactly one page.
        count = Globals.PAGE_SIZE;
        // A refresh reloads the whole pages already shown plus one more page, so the list keeps its
        // length. With PAGE_SIZE 20 and 40 or 45 rows loaded, count becomes 60 while page resets to
        // 1, and a load-more then asks for the page after the rows shown.
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if (adapter != null && adapter.getCount() != 0) {
                count = Globals.PAGE_SIZE + adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE;
            }
        }
        // The keyword is read from the host each time, so a changed search text takes effect on
        // the next request.
        RequestParams params = RequestParamBuilder.getIndexSearchActivity(actvity.getContent(),page + "", 0, count);
        // Request code 5 is what onSuccess switches on, so any other code leaves the view
        // untouched.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app.example/gk/dc/searchActiveBykw", params,
                5,mResponseCallBack);
    }

    /**
     * Holds promptTv, shown in place of the list for an empty result or a failed connection.
     */
    private RelativeLayout includeLayout;
    private TextView promptTv;
    private Date startDate;
    private Date endDate;
    /**
     * 网络请求回调
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess(int requestCode, String result) {
            // The dialog is closed before parsing, so it closes even when the response is
            // unusable.
            dismissCircleProgressDialog();//关闭对话框
            isResponse = true;
            logger.info(result);

            switch (requestCode){
                case 5:
                    endDate = new Date();
                    // The first argument is 0 here and 1 in onFailure, telling the host whether
                    // the load succeeded.
                    actvity.SearchToLoadTimeDelay(0,endDate.getTime(),startDate.getTime());//加载时长分析

                    activeResponse = JsonUtil.fromJson(result, GetMianActivityDataResponse.class);
                    // A null parse or an unsuccessful response changes nothing on screen, and only
                    // isRequest is reset below.
                    if (activeResponse != null && activeResponse.isSuccess()) {
                        if (
                                (activeResponse.data != null
                                && activeResponse.data.getContents() != null
                                && activeResponse.data.getContents().size() > 0 )
                        ) {
                                listView.setVisibility(View.VISIBLE);
                                includeLayout.setVisibility(View.GONE);
                                setProjectDatas(activeResponse.data.getContents());
                        }else {
                            // An empty result also finishes and hides the footer, so no further
                            // load-more can be triggered.
                            llFilters.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            includeLayout.setVisibility(View.VISIBLE);
                            promptTv.setText("抱歉，没有找到相关的结果");
                            promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));

                            listView.footerFinished();
                            listView.showFooter(false);

                        }

                    }
                    break;
                default:
                    break;
            }
            // Cleared only after the view is updated, so a trigger during handling is still
            // dropped.
            isRequest = false;
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            endDate = new Date();
            actvity.SearchToLoadTimeDelay(1,endDate.getTime(),startDate.getTime());//加载时长分析
            isRequest = false;
            // Only this error code swaps in the prompt. Other failures just close the dialog and
            // leave the list as it was.
            if (errorCode == 113) {
                llFilters.setVisibility(View.GONE);
                includeLayout.setVisibility(View.VISIBLE);
                promptTv.setText("网络连接失败，点击重试");
                promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
            }
            dismissCircleProgressDialog();
        }
    };

    /**
     *  更新Active 数据
     */
    public void updateActiveData() {
        Log.i("TAG","活动界面点击搜索的时候执行");
        // The host calls this to rerun the search. It is ignored if a request is already running.
        refreshUI();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isResponse = false;
        // isVisible() is false until the view is attached, so a hint delivered before
        // onViewCreated sends no request.
        if (isVisibleToUser && isVisible()) {
                if (!isResponse)  {//如果没有请求界面就刷新界面
                    Log.i("TAG","活动界面可见的时候执行");
                    refreshUI();
                }
        }
    }

    /**
     * 刷新主界面UI
     */
    private void refreshUI() {
        startRequest(RequestMode.REFRESH_MODE);
    }

    /**
     * 设置项目列表数据
     */
    private void setProjectDatas(ArrayList<Active> mProjeceverys) {
        // The first result creates the adapter whatever the mode. The footer is shown only when at
        // least 20 rows came back.
        if (adapter == null) {
            adapter = new SearchCommentAdapter(getActivity(),8,null,null
                    ,null,mProjeceverys);
            listView.setAdapter(adapter);

            listView.footerFinished();
            if (mProjeceverys.size() < 20) {
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }
        } else {
            // A refresh replaces the rows. It is compared with count because a refresh may have
            // asked for several pages.
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                adapter.setActiveData(mProjeceverys);
                // On a refresh, a result short of the rows asked for hides the footer, a full one
                // shows it.
                if (mProjeceverys.size() < count) {
                    listView.footerFinished();
                    listView.showFooter(false);
                } else {
                    listView.showFooter(true);
                }
            } else {
                // A load-more appends. Fewer than PAGE_SIZE rows means the last page was reached,
                // so the footer is hidden.
                adapter.addActiveData(mProjeceverys);

                listView.footerFinished();
                if (mProjeceverys.size() < Globals.PAGE_SIZE) {
                    listView.showFooter(false);
                } else {
                    listView.showFooter(true);
                }
            }
        }
    }



}
