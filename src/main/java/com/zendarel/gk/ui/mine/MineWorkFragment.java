/*
 * Shows a paged list of works for the typeId and type supplied by the hosting AgentDetailActivity,
 * loaded from the getWorks endpoint. A load starts when the fragment becomes visible, when the
 * list's header or footer callback fires, or when MessageTranslated reports a change through
 * workChenged. startRequest records the mode and page, requestGetWorks sizes and sends the GET
 * with request code 21, and the response callback parses the JSON and hands the rows to setData.
 * setData creates, replaces or extends the adapter, or shows an empty prompt. currentRequestMode
 * is shared across these steps, so a response is applied according to the mode in effect when it
 * arrives.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetWorksResponse;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.OnOtherWorksChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

/**
 * 个人作品/其他作品
 *
 */
public class MineWorkFragment extends BaseFragment implements OnOtherWorksChangedListener {
    private View view;
    private XListView listView;
    /**
     * The adapter is created on the first non-empty result; while it is null, setData treats an
     * empty result as "no works" and shows the prompt.
     */
    private MineOthersWorkAdapter adapter;
    /**
     * This field is set by startRequest and read both when sizing the request and when deciding
     * whether to replace or append rows.
     */
    private RequestMode currentRequestMode;
    private RelativeLayout rlNot, include;
    private TextView promptTv;
    private View line;

    String ortherId;
    MyLogger logger = MyLogger.getLogger("MeProjectFragment");

    /**
     * The page number is 1-based and sent as a string.
     */
    private int page = 1;
    private String typeId;
    private int type;
    java.lang.String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the fragment to be hosted by AgentDetailActivity; any other host
        // throws ClassCastException.
        typeId = ((AgentDetailActivity) getActivity()).getTypeId();
        type = ((AgentDetailActivity) getActivity()).getType();
        MessageTranslated.getInstance().setOnOtherWorksChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate, so the singleton no longer calls back into a
        // destroyed fragment.
        MessageTranslated.getInstance().setOnOtherWorksChangedListener(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_work, null);
    }

    /**
     * A refresh asks for one page plus the whole pages already shown, so reloading keeps the list
     * length. With a page size of 10 and 25 rows shown, it requests 30.
     */
    public void requestGetWorks() {
        int count;
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            if (adapter != null && adapter.getCount() != 0) {

                count = Globals.PAGE_SIZE + adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE;
            } else {
                count = Globals.PAGE_SIZE;
            }
        } else {
            count = Globals.PAGE_SIZE;
        }


        // Request code 21 ties the response to the matching case in onSuccess.
        RequestParams params = RequestParamBuilder.getWorks(MyApplication.mInstance, typeId, String.valueOf(page), type, String.valueOf(count));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.server.example/gk/dc/getWorks", params, 21, mResponseCallBack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // 作品
        view.setFocusable(false);
        listView = (XListView) view.findViewById(R.id.meWorksListView);
        TextView text = (TextView) view.findViewById(R.id.artists_text);
        text.setVisibility(View.GONE);
        include = (RelativeLayout) view.findViewById(R.id.include);
        // The include area is shown and the empty prompt hidden until the first result decides
        // which to show.
        include.setVisibility(View.VISIBLE);
        rlNot = (RelativeLayout) view.findViewById(R.id.Rl_not);
        rlNot.setVisibility(View.GONE);
        promptTv = (TextView) view.findViewById(R.id.promptTv);
        TextView tx = (TextView) view.findViewById(R.id.artists_text);
        tx.setVisibility(View.GONE);
        View line = view.findViewById(R.id.view_line);
        line.setVisibility(View.GONE);

        listView.setDividerHeight(0);
        listView.showHeader(false);
        // Only the footer is shown; load-more is driven from it.
        listView.showFooter(true);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onViewCreated, when listView is still null; every later
        // change to visible triggers a refresh.
        if (isVisibleToUser && listView != null) {
            startRequest(RequestMode.REFRESH_MODE);
        }
    }

    /**
     * Refresh resets to page 1. Load-more asks for the page after the rows shown.
     */
    private void startRequest(RequestMode requestMode) {
        currentRequestMode = requestMode;
        switch (requestMode) {
            case REFRESH_MODE:
                page = 1;
                break;
            case LOAD_MORE_MODE:
                // With a page size of 10 and 25 rows shown, this requests page 3.
                page = (adapter == null ? 0 : adapter.getCount()) / Globals.PAGE_SIZE + 1;
                break;
        }
        requestGetWorks();
    }

    protected void setData(ArrayList<WorkVO> data, GetWorksResponse response) {
        // Both loading indicators are stopped first, whatever the result.
        listView.headerFinished(true);
        listView.footerFinished();
        // An empty result shows the prompt only if nothing has ever loaded; otherwise the existing
        // rows stay visible unchanged.
        if (data == null || data.size() == 0) {
            if (adapter == null) {
                listView.setVisibility(View.GONE);
                include.setVisibility(View.VISIBLE);
                rlNot.setVisibility(View.VISIBLE);
                promptTv.setText("天呀!这家伙都没有作品!");
                promptTv.setTextColor(promptTv.getResources().getColor(R.color.text_color_969696));
                promptTv.setGravity(Gravity.CENTER);
            } else {
                listView.setVisibility(View.VISIBLE);
                include.setVisibility(View.GONE);
            }
        } else {
            include.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                // The first non-empty result creates the adapter whatever the mode, passing this
                // fragment to it.
                adapter = new MineOthersWorkAdapter(this, data);
                listView.setAdapter(adapter);
            } else {
                // A refresh replaces the rows, which keeps the list length because the request
                // covered the whole pages already shown; load-more appends.
                if (currentRequestMode == RequestMode.REFRESH_MODE) {
                    adapter.setData(data);
                    listView.headerFinished(true);
                } else {
                    adapter.addData(data);
                    listView.footerFinished();
                }
            }
            // The footer is hidden when the response reports no next page.
            if (response != null && response.data != null && !response.data.hasNext) {
                listView.showFooter(false);
            }
        }
    }

    @Override
    public void workChenged() {
        startRequest(RequestMode.REFRESH_MODE);
    }

    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess(int requestCode, String result) {
            switch (requestCode) {
                case 21:
                    dismissCircleProgressDialog();
                    logger.i("他人查看的解析作品的数据11111111111-========" + result);
                    // A null parse result shows the network-error toast, and an unsuccessful
                    // response shows the server's msg.
                    GetWorksResponse getWorksResponse = JsonUtil.fromJson(result,
                            GetWorksResponse.class);
                    if (getWorksResponse != null && getWorksResponse.isSuccess()) {
                        setData(getWorksResponse.data.rows, getWorksResponse);
                    } else {
                        listView.headerFinished(true);
                        listView.footerFinished();
                        showShortToast(getWorksResponse == null ? "网络异常，请稍后再试" : getWorksResponse.msg);
                    }
                    break;
            }

        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            dismissCircleProgressDialog();
            // The failure may arrive when listView is still null, so the indicators and toast are
            // skipped in that case.
            if (listView != null) {
                listView.headerFinished(true);
                listView.footerFinished();
                showShortToast("网络异常，请稍后再试");
            }
        }
    };
}
