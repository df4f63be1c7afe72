/*
 * Lists projects with statuses 1 to 4 that link the signed-in account to the person or institution
 * whose id the host AgentDetailActivity supplies, in a pull-to-refresh list with load-more paging.
 * The first load runs through message 4 when the fragment becomes visible while its list is still
 * empty; pull-down and load-more call sendOtherScanRequest with the refresh or load-more flag. The
 * request keys depend on the login type and access type held by MyApplication. Each response is
 * parsed with Gson and appended to the rows list, which one MeProjectAdapter, created on the first
 * success, displays.
 */
package com.zendarel.gk.fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.adapter.me.otheradapter.MeProjectAdapter;
import com.zendarel.gk.biz.MeProBiz;
import com.zendarel.gk.entity.my.MyProjectEntity;
import com.zendarel.gk.entity.my.MyProjectRowsContent;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MeProjectFragment extends Fragment {
    private View view;
    private MianRefreshListView rListView;
    private MeProBiz meProBiz = new MeProBiz();
    private MyBaseVo<MyProjectEntity> myBaseVo = new MyBaseVo<>();
    private MeProjectAdapter meProjectAdapter;
    /**
     * Rows shared with the adapter by reference; they are cleared and appended in place, so a
     * notify is enough for the adapter to see each change.
     */
    private List<MyProjectRowsContent> rows;
    /**
     * Captures the full generic type so Gson can build MyProjectEntity inside MyBaseVo despite
     * erasure.
     */
    final Type type = new TypeToken<MyBaseVo<MyProjectEntity>>() {
    }.getType();
    private String instroduction="";
    /**
     * Job value read once in onCreate and passed to the adapter when it is created.
     */
    private String job;
    /*不同点实参1*/
    public static final String PERSON_SCAN_ME_KEY = "userId";
    /*不同点实参2*/
    public static final String AGENT_SCAN_ME_KEY = "institutionId";

    private String typeId;
    /**
     * Page counted from 1; refresh resets it, load-more advances it, and a failed load-more steps
     * it back.
     */
    private int page = 1;
    private RelativeLayout projectLayout;
    private ImageView projectImageView;
    private TextView itemText;

    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {//当点击该fragment的时候载入该fragment的数据
                // Loads on a visible hint only while rows is empty, so later hints keep the
                // current list, and after a failed first load the next visible hint tries again.
                if (rListView != null && rows.isEmpty()) {
                    // With both flags false, page stays where it is (1 on the first load) and
                    // nothing is cleared before the rows are appended.
                    sendOtherScanRequest(false, false);
                }
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        job = MyApplication.getOthersJob();
        typeId = ((AgentDetailActivity) getActivity()).getTypeId();
        if (rows == null) {
            rows = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_me_fragment_viewpager_project_fragment, container, false);
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();

            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
        rListView = (MianRefreshListView) view.findViewById(R.id.meWorksListView);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rListView != null) {
        }
        if (isVisibleToUser) {
            handler.sendEmptyMessage(4);
        }
    }

    private void sendOtherScanRequest(final boolean isRefresh, final boolean isLoadMore) {
        if (isRefresh) {
            page = 1;
        }
        if (isLoadMore) {
            page++;
        }
        RequestParams params = new RequestParams();
        //设置项目状态
        params.put("projectStatus", "1,2,3,4");

        params.put("page", page);


        // Four cases: login type 1 sends the signed-in id as userId, and any other login type
        // sends it as institutionId; access type 1 sends typeId as friendId, and any other access
        // type sends it as institutionFriendId. For example, login type 1 with access type 2 sends
        // userId and institutionFriendId.
        if (MyApplication.getInstance().getLogintype() == 1) {
            if (MyApplication.getInstance().getAccessType() == 1) {
                /*1个人方查看个人*/
                params.put("userId", MyApplication.getInstance().getId());
                params.put("friendId", typeId);
            } else {
                /*1个人方查看机构*/
                params.put("userId", MyApplication.getInstance().getId());
                params.put("institutionFriendId", typeId);
            }
        } else {
            if (MyApplication.getInstance().getAccessType() == 1) {
                /*2机构方查看个人*/
                params.put("institutionId", MyApplication.getInstance().getId());
                params.put("friendId", typeId);

            } else {
                /*2机构方查看机构*/
                params.put("institutionId", MyApplication.getInstance().getId());
                params.put("institutionFriendId", typeId);
            }
        }

        meProBiz.myProjectGet(getActivity(), "http://203.0.113.11/gk/dc/getProjects", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.i("TAG", "有项目数据" + new String(bytes));
                // Clearing happens before parsing, so a refresh drops the old rows even when the
                // new body has none.
                if (isRefresh) {
                    rows.clear();
                    rListView.hideHeaderView();
                }
                if (isLoadMore) {
                    rListView.hideFooterView();
                }
                myBaseVo = new Gson().fromJson(new String(bytes), type);
                // The check looks only at the rows of this response, not at the accumulated list.
                if (myBaseVo.getData().getRows().size() == 0) {
                    projectLayout.setVisibility(View.VISIBLE);
                    itemText.setVisibility(View.VISIBLE);
                    projectImageView.setBackgroundResource(R.drawable.all_default_img);
                    itemText.setText("天呀!这家伙都没有项目!");
                    itemText.setGravity(Gravity.CENTER);


                } else {

                    // The filled branch hides the whole layout, while the empty branch shows
                    // it again with the image and text.
                    projectLayout.setVisibility(View.GONE);
                    itemText.setVisibility(View.GONE);

                }
                //多次滑动   rows中不断得addall
                rows.addAll(myBaseVo.getData().getRows());
                // The adapter is built on the first successful response and reused after that;
                // because rows stays the same list object, later responses only need to notify it.
                if (meProjectAdapter != null) {
                    meProjectAdapter.notifyDataSetChanged();
                } else {
                    //setAdapter适配器
                    meProjectAdapter = new MeProjectAdapter(getActivity(), rows, job);

                    rListView.setAdapter(meProjectAdapter);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Logs, hides the refresh header or loading footer and steps the page back.
                Log.i("TAG", "项目请求失败  " + "原因是" + throwable);
                if (isRefresh) {
                    rListView.hideHeaderView();
                }
                if (isLoadMore) {
                    page--;
                    rListView.hideFooterView();
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty-state views are looked up in this fragment's own inflated view, which the
        // response handlers then update.
        projectLayout = (RelativeLayout) view.findViewById(R.id.item_a_layout);
        projectImageView = (ImageView) view.findViewById(R.id.item_aa_img);
        itemText = (TextView) view.findViewById(R.id.item_a_text);
        // Pull-down asks for page 1 again without delay, and reaching the end of the list asks for
        // the next page.
        rListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                sendOtherScanRequest(true, false);
            }

            @Override
            public void onLoadingMore() {
                sendOtherScanRequest(false, true);
            }
        });


    }


}
