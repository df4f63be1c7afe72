/*
 * Shows evaluations of the user whose id the host AgentDetailActivity supplies, four per page, in
 * a pull-to-refresh list that also loads more at its end. onActivityCreated creates the adapter
 * once over the myEvaluationContents list, so every response only changes that list and calls
 * notifyDataSetChanged. Loads start in three ways: a visible hint through message 5, a pull-down
 * refresh delayed by two seconds, and load-more at the end of the list. All three go through
 * sendOtherScanRequest, whose two flags decide whether page resets or advances and whether the
 * list is cleared first.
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.adapter.me.otheradapter.MeCommentAdapter;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.my.MyEvaluationContent;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MeCommentFragment extends Fragment {
    private View view;
    private MianRefreshListView rListView;
    private MeCommentAdapter adapter;
    private String typeId;
    /**
     * Backing list owned by the fragment and handed to the adapter by reference. It is only
     * changed in place with clear and addAll, so the adapter always sees the current rows.
     */
    private List<MyEvaluationContent> myEvaluationContents;
    private String instroduction = "";
    private TextView me_aetists_tv;
    private RelativeLayout evaluationLayout;
    private ImageView evaluationImageView;
    private TextView evaluationText;
    /**
     * Last requested page, counted from 1. Refresh sets it back to 1 and load-more advances it.
     */
    private int page=1;
    /**
     * Message 5 sends a refresh: page is reset to 1 and the list is cleared when the response
     * arrives, so each visible hint lists the first page once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                // Skips hints that arrive before onCreateView has bound the list.
                if (rListView != null) {
                    sendOtherScanRequest(true, false);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = ((AgentDetailActivity) getActivity()).getTypeId();
        if (myEvaluationContents == null) {
            myEvaluationContents = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_me_fragment_viewpager_comment, container, false);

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
        // Only redraws the rows already loaded; no request is sent here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rListView != null) {

        }
        if (isVisibleToUser) {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Example: after a refresh, page is 1; two load-mores then request pages 2 and 3 with rows 4.
     * If page 3 fails, page drops back to 2, so the next load-more asks for page 3 again.
     */
    private void sendOtherScanRequest(final boolean isRefresh, boolean isLoadMore) {
        if (isRefresh) {
            page = 1;
        }
        if (isLoadMore) {
            // Incremented before the request is sent; onFailure steps it back.
            page++;
        }
        RequestParams params = new RequestParams();
        params.put("userId", typeId);
        params.put("page", page);
        // Page size of four evaluations per request.
        params.put("rows", "4");
        new WorkBiz().projectTypeGet(getActivity(), "http://203.0.113.11/gk/dc/getEvaluations", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("TAG", "查看他人的评价:\n" + new String(responseBody));
                try {
                        Log.i("TAG", "查看他人的评价:\n" + myEvaluationContents.toString());
                        // The list is cleared only when the response arrives, so the old rows stay
                        // on screen while a refresh is in flight.
                        if (isRefresh) {
                            myEvaluationContents.clear();
                            rListView.hideHeaderView();
                        }
                        if (isLoadMore) {
                            rListView.hideFooterView();
                        }
                        // Parsed rows are appended, so load-more grows the list. If parsing
                        // throws, the catch below skips the empty-state update and the notify.
                        myEvaluationContents.addAll(MyProjectParser.myEvaluationParser(new JSONObject(new String(responseBody))).getMyEvaluationContents());
                        if (myEvaluationContents != null) {
                        // The empty check uses the whole accumulated list, so an empty later page
                        // shows no message while earlier rows remain.
                        if (myEvaluationContents.size() == 0) {
                            evaluationImageView.setVisibility(View.VISIBLE);
                            evaluationText.setVisibility(View.VISIBLE);
                            evaluationImageView.setBackgroundResource(R.drawable.all_default_img);
                            evaluationText.setText("天呀!这家伙都没有评论!");
                            evaluationText.setGravity(Gravity.CENTER);

                        } else {
                            evaluationImageView.setVisibility(View.GONE);
                            evaluationText.setVisibility(View.GONE);
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody is null when the request never reached the server
                Log.e("TAG", "查看他人的评价失败:\n" + (responseBody == null ? "" : new String(responseBody)), error);
                // Both indicators are hidden on failure too, so a failed request does not leave a
                // spinner showing.
                if (isRefresh) {
                    rListView.hideHeaderView();
                }
                if (isLoadMore) {
                    rListView.hideFooterView();
                    page--;
                }
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        evaluationLayout = (RelativeLayout) view.findViewById(R.id.evaluation_a_layout);
        evaluationImageView = (ImageView) view.findViewById(R.id.evaluation_aa_img);
        evaluationText = (TextView) view.findViewById(R.id.evaluation_a_text);
        // The adapter exists before any response arrives, so responses only need
        // notifyDataSetChanged.
        adapter = new MeCommentAdapter(getActivity(), myEvaluationContents);
        rListView.setAdapter(adapter);
        rListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                // Pull-down waits two seconds on a Handler before sending the request, so the
                // refresh header stays up for at least that long plus the request time.
                Handler handler1=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        sendOtherScanRequest(true, false);
                    }
                };
                handler1.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onLoadingMore() {
                // Load-more sends the next page without any delay.
                sendOtherScanRequest(false, true);
            }
        });
    }
}
