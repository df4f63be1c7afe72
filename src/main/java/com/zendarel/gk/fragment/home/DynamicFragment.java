/*
 * Shows a paged feed of dynamic posts in a pull-to-refresh list, with an image and a text
 * placeholder when the feed is empty. onCreate registers this fragment as the message listener of
 * the MessageTranslated instance, and onDestroy removes it. onCreateView inflates the layout once,
 * creates rows, and sends the first request when rows is empty. onActivityCreated then builds the
 * adapter on that same rows list and sets this fragment as refresh listener. sendDynamicRequest
 * serves the first load, pull-down and load-more, and stringMessageChanged reloads page 1 when
 * another screen reports a change; successful responses fill the shared rows list.
 */
package com.zendarel.gk.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.home.RefreshDynamicAdapter;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.entity.other.MeAgentStore;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.util.MessageTranslated;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnMessageChangedListener;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class DynamicFragment extends Fragment implements OnRefreshListener,
        OnMessageChangedListener {
    //动态类型
    public static final int MAIN_DYNAMIC_ONEPIC = 0; //单张图图片
    public static final int MAIN_DYNAMIC_ONEPIC_ADAPTION = 1;//单张图片适应
    public static final int MAIN_DYNAMIC_ONE_VIDUO = 2;//视频
    public static final int MAIN_DYNAMIC_TEXT = 3;//文字
    public static final int MAIN_DYNAMIC_TEXT_VIDUO = 4;//视频文字
    public static final int MAIN_DYNAMIC_PIC_TEXT = 5;//图片文字


    /**
     * Inflated only once and kept, so a rebuilt view hierarchy reuses the same View and the rows
     * already loaded.
     */
    private View view;
    @Bind(R.id.refresh_dynamic_listView)
    MianRefreshListView listView;

    @Bind(R.id.dynamic_default_img)
    ImageView dynamicDefaultImg;//默认显示的界面
    @Bind(R.id.default_text)
    TextView dynamicDefaultTv;//默认显示的界面
    /**
     * The list the adapter shows; responses clear it and add to it in place rather than replacing
     * the reference, so the adapter built in onActivityCreated sees every update.
     */
    private List<Rows> rows;
    /**
     * Rows parsed from the latest response only, before they are added to rows.
     */
    private List<Rows> data;
    /**
     * page starts at 1, so the first load sends 1, as a refresh does, and a load-more sends the
     * current page plus one. Example: initial 1, load-more 2, load-more 3, refresh 1.
     */
    private int page = 1;
    private RefreshDynamicAdapter adapter;

    private OnMessageChangedListener onMessageChangedListener;

    private ArrayList<MeAgentStore> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the MessageTranslated instance so stringMessageChanged runs when another
        // screen posts a message.
        MessageTranslated.getInstance().setOnMessageChangedListener(this);//消息回调

    }

    @Override
    public void onDestroy() {
        // The registration is cleared only if it still points at this fragment, so a listener set
        // later by another object is left in place.
        if (MessageTranslated.getInstance().getOnMessageChangedListener() == this) {
            MessageTranslated.getInstance().setOnMessageChangedListener(null);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dynamic_fragment, container, false);

        }
        if (rows == null) {
            rows = new ArrayList<Rows>();
        }
        // 初始化数据
        ButterKnife.bind(this, view);
        // The first request is sent only while rows is empty, so a kept fragment does not reload.
        // Its response can arrive before onActivityCreated creates the adapter, which is why the
        // callbacks check adapter for null.
        if (rows.isEmpty()) {
            sendDynamicRequest(false, false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setDividerHeight(0);
        Log.i("TAG", "解析后的数据" + rows.toString());

        // The adapter gets the fragment itself and the rows list that responses fill in place.
        adapter = new RefreshDynamicAdapter(this, rows);
        listView.setAdapter(adapter);
        addListener();

    }

    //加载模块页面数据的请求
    private void sendDynamicRequest(final boolean isRefresh,
                                    final boolean isLoadMore) {

        // With both flags false, as on the first load, the current page is sent unchanged.
        if (isRefresh) {
            page = 1;
        }
        if (isLoadMore) {
            page++;
        }
        RequestParams params = new RequestParams();
        params.put("page", page);
        String usrType;
        // Login type 1 sends the id as userId and any other type as institutionId; no page size is
        // sent, unlike in the activity list.
        if (MyApplication.getInstance().getLogintype() == 1) {
            usrType = "userId";
            params.put(usrType, MyApplication.getInstance().getId());
        } else {
            usrType = "institutionId";
            params.put(usrType, MyApplication.getInstance().getId());
        }

        WorkBiz workBiz = new WorkBiz();
        workBiz.projectTypeGet(getActivity(),
                "http://203.0.113.10/gk/dc/getDynamic", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        Log.i("TAG", "主页动态界面的数据" + new String(responseBody));
                        String string = new String(responseBody);
                        Log.i("TAG", "TAG动态解析的数据======" + string);
                        try {
                            // rows is cleared only once a refresh response arrives, so a failed
                            // refresh keeps the old rows on screen.
                            if (isRefresh) {
                                rows.clear();
                                listView.hideHeaderView();//隐藏
                            }
                            if (isLoadMore) {
                                listView.hideFooterView();
                            }

                            String str = new String(responseBody);
                            JSONObject jo = new JSONObject(str);
                            data = MainFoundParser.paserDynamicData(jo).getRows();
                            // A load-more appends after the rows already shown. Example: 10 rows
                            // on screen plus 10 parsed gives 20; a refresh clears first and shows
                            // only the 10 parsed.
                            rows.addAll(data);//添加数据到rows中


                            // The placeholders are hidden once rows is non-empty and shown
                            // again when it is empty.
                            if (rows.size() != 0) {
                                dynamicDefaultImg.setVisibility(View.GONE);
                                dynamicDefaultTv.setVisibility(View.GONE);
                            } else {
                                dynamicDefaultImg.setVisibility(View.VISIBLE);
                                dynamicDefaultTv.setVisibility(View.VISIBLE);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Log.i("TAG", "动态解析后的数据" + rows.toString());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // On an error the placeholders are shown only when nothing is listed,
                            // for example after a refresh already cleared rows; otherwise the
                            // existing rows stay visible.
                            if (rows.isEmpty()) {
                                dynamicDefaultImg.setVisibility(View.VISIBLE);
                                dynamicDefaultTv.setVisibility(View.VISIBLE);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    //请求失败


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("TAG", "请求失败", error);
                        // A failed load-more lowers page again so the next attempt asks for the
                        // same page. Example: page 2 fails, page returns to 1, and the next
                        // load-more sends 2 again.
                        if (isRefresh) {
                            listView.hideHeaderView();
                        }
                        if (isLoadMore) {
                            page--;
                            listView.hideFooterView();
                        }
                    }
                });
    }


    private void addListener() {
        listView.setOnRefreshListener(this);
    }

    //下拉刷新
    @Override
    public void onDownPullRefresh() {//下拉刷新时的操作
        // Clears and reloads from page 1, hiding the header when the response arrives.
        sendDynamicRequest(true, false);
    }

    //上拉加载
    @Override
    public void onLoadingMore() {//上拉刷新时的操作
        // Requests the next page and appends it, hiding the footer when the response arrives.
        sendDynamicRequest(false, true);

    }


    //实现OnMessageChangedListener的方法
    @Override
    public void entityMessageChanged(Object entity) {
    }

    //其他界面添加信息后回调到这个界面刷新
    @Override
    public void stringMessageChanged(String message) {

        // Reloads from page 1, and the result replaces all
        // rows.
        page = 1;
        // Builds the same page-1 params as a pull-down refresh, but with a handler of its own.
        RequestParams params = new RequestParams();
        params.put("page", page);
        String usrType;
        if (MyApplication.getInstance().getLogintype() == 1) {
            usrType = "userId";
            params.put(usrType, MyApplication.getInstance().getId());
        } else {
            usrType = "institutionId";
            params.put(usrType, MyApplication.getInstance().getId());
        }
        WorkBiz workBiz = new WorkBiz();
        workBiz.projectTypeGet(getActivity(),
                "http://203.0.113.10/gk/dc/getDynamic", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        Log.i("TAG", "主页动态界面的数据" + new String(responseBody));
                        String string = new String(responseBody);
                        Log.i("TAG", "TAG动态解析的数据======" + string);
                        try {
                            // Old rows stay on screen until this response arrives; after a failed
                            // request they are kept.
                            rows.clear();
                            String str = new String(responseBody);
                            JSONObject jo = new JSONObject(str);
                            data = MainFoundParser.paserDynamicData(jo).getRows();

                            rows.addAll(data);//添加数据到rows中
                            if (rows.size() != 0) {
                                dynamicDefaultImg.setVisibility(View.GONE);
                                dynamicDefaultTv.setVisibility(View.GONE);
                            } else {
                                dynamicDefaultImg.setVisibility(View.VISIBLE);
                                dynamicDefaultTv.setVisibility(View.VISIBLE);
                            }
                            // The adapter is attached again before it is notified. The header is
                            // hidden whether parsing succeeds or throws.
                            listView.setAdapter(adapter);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            listView.hideHeaderView();

                            Log.i("TAG", "动态解析后的数据" + rows.toString());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            listView.hideHeaderView();
                            if (rows.isEmpty()) {
                                dynamicDefaultImg.setVisibility(View.VISIBLE);
                                dynamicDefaultTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    //请求失败


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("TAG", "请求失败", error);
                        listView.hideHeaderView();
                    }
                });
        // The toast shows right after the request is sent, before any response.
        ToastUtils.showLongToast(getActivity(), "回调成功");

    }

}
