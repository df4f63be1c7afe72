/*
 * Shows a paged feed of dynamic entries fetched over HTTP GET, with pull-to-refresh at the top and
 * load-more at the bottom of an XListView. Each trigger goes through requestListData, which
 * records the mode and page number, then through getMainDynamicData, which picks the row count and
 * sends request code 10. The response callback parses the JSON and hands it to setListData, which
 * creates, replaces or extends the adapter. The mode and count from the last request are shared
 * fields, so each response is read against whatever request was made last. Requests are only sent
 * when the application's id is not -1.
 */
package com.zendarel.gk.ui.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnOtherProjectChangedListener;
import com.zendarel.gk.utils.OnOtherWorksChangedListener;
import com.zendarel.gk.utils.OnWorkDetailChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

/**
 * Registers as the listener for three kinds of change notifications in onCreate and clears them in
 * onDestroy; each notification reloads the list as a refresh.
 */
public class DynamicFragment extends BaseFragment implements OnOtherProjectChangedListener, OnOtherWorksChangedListener, OnWorkDetailChangedListener{

    protected Activity context;
    private View rootView;
    /**
     * 1-based page number sent to the server, set by requestListData just before each request.
     */
    private int pageNo = 0;
    /**
     * Rows asked for in the last request; setListData compares the answer's size with it to decide
     * whether load-more stays available.
     */
    private int count;
    private ArrayList<GetMainDynamicDataResponse.DataEntity> datas;
    private DynamicListAdapter adapter;
    private RadioButton rbMine;
    private int isFirst;
    /**
     * Mode of the last request; response handling uses it to choose between replacing and
     * appending rows and which end of the list to finish.
     */
    private RequestMode currentRequestMode;
    private TextView tvContent;
    public static DynamicFragment newInstance() {

        DynamicFragment fragment = new DynamicFragment();
        return fragment;
    }

    private XListView listView;
    private RelativeLayout layoutNoData;
    /**
     * Once true, becoming visible no longer starts a request on its own.
     */
    private boolean isRequestSuccess = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.showHeader(true);
        listView.showFooter(false);
        XListView.Callback callback = new XListView.Callback() {

            @Override
            public void onHeaderTriggerd() {
                if(MyApplication.getInstance().getId()!=-1){
                    requestListData(RequestMode.REFRESH_MODE);
                }
            }

            @Override
            public void onFooterTriggerd() {
                if(MyApplication.getInstance().getId()!=-1){
                    requestListData(RequestMode.LOAD_MORE_MODE);
                }
            }
        };
        listView.setCallback(callback);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.e("====== setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser && isVisible() && !isRequestSuccess) {
            if(MyApplication.getInstance().getId()==-1){
                DialogUtils.showNoAccountDialog(getActivity());
            }else {
                requestListData(RequestMode.REFRESH_MODE);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        listView = (XListView) rootView.findViewById(R.id.lv_order);
        tvContent = (TextView) rootView.findViewById(R.id.promptTv);
        tvContent.setText("抱歉，还没有动态哦\n快去[发现]关注别人吧");
        tvContent.setTextSize(14);
        tvContent.setTextColor(0xFFFFFFFF);
        layoutNoData = (RelativeLayout) rootView.findViewById(R.id.include);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.Rl_not);
        rl.setBackgroundColor(getActivity().getResources().getColor(R.color.common_touming));
        ((ImageView) rootView.findViewById(R.id.imageView2)).setVisibility(View.INVISIBLE);
        ImageView imags = (ImageView) rootView.findViewById(R.id.imageView1);
        imags.setBackgroundResource(R.drawable.xlistview_arrow);
        imags.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageTranslated.getInstance().setOnWorkDetailChangedListener(this);
        MessageTranslated.getInstance().setOnOtherProjectChangedListener(this);
        MessageTranslated.getInstance().setOnOtherWorksChangedListener(this);
        context = this.getActivity();
         rbMine=(RadioButton)((MainActivity)context).getrbTabMine();
        if (datas == null) {
            datas = new ArrayList<GetMainDynamicDataResponse.DataEntity>();
        }
    }

    /**
     * Load-more derives the next page from rows already shown: with a page size of 10 and 25 rows,
     * 25 / 10 + 1 = 3. It needs the adapter, which exists by then because the footer is only shown
     * after setListData creates it.
     */
    private void requestListData(RequestMode requestMode) {
        currentRequestMode = requestMode;

        switch (requestMode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                pageNo = adapter.getCount() / Globals.PAGE_SIZE + 1;
                break;
        }

        getMainDynamicData();
    }

    private void getMainDynamicData() {
        showCircleProgressDialog();
        // A refresh reloads the whole pages already shown plus one more page; a load-more asks for
        // the page after the rows shown
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if (adapter == null || adapter.getCount() == 0) {
                count = Globals.PAGE_SIZE;
            } else {
                // With a page size of 10 and 25 rows shown, 25 / 10 * 10 + 10 = 30, so page 1 is
                // asked for with 30 rows.
                count = adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
            }
        } else {
            count = Globals.PAGE_SIZE;
        }

        // Page and count go to the server as strings; the code 10 is matched again in onSuccess.
        RequestParams params = RequestParamBuilder.getCommonParams(getActivity(), String.valueOf(pageNo), String.valueOf(count));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/getDynamic", params,
                10, mResponseCallBack);
    }

    private int getRealIndex(int position) {
        // Positions at or below zero map to row 0; others are shifted past the list's header
        // views.
        return (position <= 0) ? 0 : (position - listView.getHeaderViewsCount());
    }

    private void finishLoading() {
        // Closes only the end of the list that the last request opened.
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            listView.headerFinished(true);
        } else {
            listView.footerFinished();
        }
    }

    /**
     * onStart does nothing; the progress dialog is shown by getMainDynamicData and dismissed on
     * success or failure.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess(int requestCode, String result) {
            // Set before parsing, so any answer that reaches here, even one that fails to parse,
            // stops later automatic requests on becoming visible.
            isRequestSuccess = true;
            dismissCircleProgressDialog();

            switch (requestCode) {
                case 10:
                    LogUtil.i("TAG", "动态数据：=====" + result);
                    GetMainDynamicDataResponse getUserByIdResponse;
                    getUserByIdResponse = JsonUtil.fromJson(result, GetMainDynamicDataResponse.class);
                    // A null parse result or an unsuccessful flag ends loading; the server's
                    // message is shown only when a response object exists.
                    if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {
                        setListData(getUserByIdResponse);
                    } else {
                        if (getUserByIdResponse != null) {
                            showShortToast(getUserByIdResponse.msg);
                        }
                        finishLoading();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // Same closing as finishLoading; the flag stays false, so the next time the fragment
            // becomes visible it tries again.
            dismissCircleProgressDialog();
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                listView.headerFinished(true);
            } else {
                listView.footerFinished();
            }
        }
    };


    /**
     * The first non-empty answer creates the adapter whatever the mode; after that a refresh
     * replaces all rows and a load-more appends them.
     */
    protected void setListData(GetMainDynamicDataResponse response) {

        if (response.data != null && response.data.size() != 0) {
            layoutNoData.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new DynamicListAdapter(context, response.data,rbMine);
                listView.setAdapter(adapter);
                finishLoading();
            } else {

                if (currentRequestMode == RequestMode.REFRESH_MODE) {
                    adapter.setData(response.data);
                    listView.headerFinished(true);
                } else {
                    listView.footerFinished();
                    adapter.addData(response.data);
                }
            }
            // An answer short of the rows asked for means the server has no more, so the footer is
            // hidden and load-more stops.
            if (response.data.size() < count) {
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }

        } else {
            // On an empty answer with an adapter the old rows stay and a "no more data" toast is
            // shown; the empty-state layout only appears before any rows have loaded.
            finishLoading();
            if (adapter != null) {
                showShortToast("没有更多数据");
            } else {
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Each listener is set to null outright, so any other registrant in these slots is cleared
        // as well.
        MessageTranslated.getInstance().setOnWorkDetailChangedListener(null);
        MessageTranslated.getInstance().setOnOtherProjectChangedListener(null);
        MessageTranslated.getInstance().setOnOtherWorksChangedListener(null);
        super.onDestroy();
    }
    @Override
    public void projectChanged() {
        if(MyApplication.getInstance().getId()!=-1){
            requestListData(RequestMode.REFRESH_MODE);
        }
    }

    @Override
    public void workChenged() {
        if(MyApplication.getInstance().getId()!=-1){
            requestListData(RequestMode.REFRESH_MODE);
        }

    }

    @Override
    public void workDetailChange() {
        if(MyApplication.getInstance().getId()!=-1){
            requestListData(RequestMode.REFRESH_MODE);
        }

    }
}
