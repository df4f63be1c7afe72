/*
 * Shows a paged list of activities in a pull-to-refresh list. onCreateView inflates the layout,
 * binds rListView, and attaches the adapter and this fragment as the refresh listener.
 * onActivityCreated takes mainBiz from the host MainActivity and sends the first request.
 * sendActiveRequest loads the current page and replaces the list, while addActiveRequest raises
 * page and appends what comes back. Pull-down and load-more each wait 2000 ms before requesting.
 * contents, page and rows are shared by all of these, and mainBiz must be set before either
 * request method runs.
 */
package com.zendarel.gk.fragment.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.adapter.home.RefreshActivityAdapter;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.entity.home.RowContent;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityFragment extends Fragment implements OnRefreshListener {
    private int count = 0;
    /**
     * List parsed from the last response: sendActiveRequest replaces it, addActiveRequest appends
     * to it, and both then pass it to the adapter.
     */
    private List<RowContent> contents;


    /**
     * Set from the host MainActivity in onActivityCreated; both request methods call it.
     */
    private MainBiz mainBiz;
    private View view;

    private RefreshActivityAdapter adapter;

    //刷新状态码
    public final static int DOWN_PULL_REFRESH = 0;
    public final static int LOAD_MOERE = 1;


    @Bind(R.id.refresh_activity_listView)
    MianRefreshListView rListView;
    private int refresh_type;
    /**
     * page is sent as the page number and rows as the page size, both as strings. Example: the
     * first load sends page 1 with 3 rows, two load-mores send 2 then 3, and a pull-down sends 1
     * again.
     */
    private int page=1;
    private int rows=3;

    //获取活动数据
    public void sendActiveRequest() {
        String UsrType;
        // Login type 1 sends the id under the key userId; any other type sends it under
        // institutionId.
        if (((MyApplication) ((MainActivity) getActivity()).
                getApplication()).getLogintype() == 1) {
            UsrType = "userId";
        } else {
            UsrType = "institutionId";
        }
        String id= String.valueOf(((MyApplication) ((MainActivity) getActivity()).
                getApplication()).getId());
        RequestParams params = new RequestParams();

        params.put(UsrType, id);
        params.put("rows", String.valueOf(rows));
        params.put("page",String.valueOf(page));
        // On success the body is parsed; any exception while parsing or updating is only logged,
        // and the list keeps what it showed.
        mainBiz.requestActiveModuleData(getActivity(),
                "http://203.0.113.10/gk/dc/getActives",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String str = new String(responseBody);
                        Log.i("ACT", "活动请求成功\n" + str);
                        try {
                            //解析数据
                            JSONObject jo = new JSONObject(str);
                            // Replaces the whole list with the parsed page, so a pull-down drops
                            // pages added by earlier load-mores.
                            contents = MainFoundParser.paserActive(jo).getContent();//获取活动数据，list
                            Log.i("ACT", "contents.size:" + contents.size());
                            // updateDataList hands the new list to the adapter, and
                            // notifyDataSetChanged makes the list view redraw from it.
                            adapter.updateDataList(contents);//更新适配器的长度
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("ACT", "解析报错", e);
                        }

                    }

                    //请求失败

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.i("ACT", "活动请求失败\n" + error);
                    }
                });
    }
    public void addActiveRequest() {
        String UsrType;
        RequestParams params = new RequestParams();
        if (((MyApplication) ((MainActivity) getActivity()).
                getApplication()).getLogintype() == 1) {
            UsrType = "userId";
        } else {
            UsrType = "institutionId";
        }
        String id= String.valueOf(((MyApplication) ((MainActivity) getActivity()).
                getApplication()).getId());
        // page is raised before the params are built, so the first load-more after the initial
        // load asks for page 2.
        page++;
        params.put(UsrType, id);
        params.put("rows", String.valueOf(rows));
        params.put("page",String.valueOf(page));
        Log.i("ACTCTY","UsrType:"+UsrType);
        Log.i("ACTCTY","id:"+id);
        mainBiz.requestActiveModuleData(getActivity(),
                "http://203.0.113.10/gk/dc/getActives",
                params,
                new AsyncHttpResponseHandler() {
                    private List<RowContent> newContent;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String str = new String(responseBody);
                        newContent=new ArrayList<RowContent>();
                        Log.i("ACTCTY", "活动请求成功\n" + str);
                        try {
                            //解析数据
                            JSONObject jo = new JSONObject(str);
                             // paserAddActive returns the parsed page as a list; it is appended to
                             // contents, and the adapter gets the grown list.
                             newContent = MainFoundParser.paserAddActive(jo);
                            AddDataIntoList(newContent);//合并newContent到content 中
                            adapter.updateDataList(contents);//更新适配器的长度
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("ACT", "解析报错", e);
                        }

                    }

                    //请求失败

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.i("ACT", "活动请求失败\n" + error);
                    }
                });
    }

    /**
     * Appends each element of newContent to the end of contents in order; an empty newContent
     * leaves contents unchanged.
     */
    private void AddDataIntoList(List<RowContent> newContent){
        for (int i = 0; i <newContent.size() ; i++) {
            contents.add(newContent.get(i));
            
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("ACT", "onCreateView");
        view = inflater.inflate(R.layout.activity_fragment, container, false);
        ButterKnife.bind(this, view);
        refresh_type=DOWN_PULL_REFRESH;
        // Screen width in pixels from the default display, passed to the adapter.
        int wid = ((MainActivity) getActivity()).getWindowManager().getDefaultDisplay().getWidth(); //宽度

        Log.i("activityfragment.this", "wid" + wid);
        // The adapter starts with the current contents reference; later responses reach it through
        // updateDataList.
        adapter = new RefreshActivityAdapter(getActivity(), contents, wid);
        rListView.setAdapter(adapter);
        rListView.setOnRefreshListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request below is sent only after mainBiz has been set here.
        mainBiz = ((MainActivity) getActivity()).getMainBiz();
        rListView.setDividerHeight(0);    //设置item之间无横线


        rListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        sendActiveRequest();//活动请求

    }


    @Override
    public void onDownPullRefresh() {//下拉刷新时的操作
        try {
            // A Handler on the calling thread runs the reload 2000 ms later; the getActivity check
            // skips it if the fragment was detached during the wait.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Resetting to page 1 with 3 rows makes sendActiveRequest replace the list
                    // with the first page.
                    page=1;
                    rows=3;
                    sendActiveRequest();
                    // The header is hidden as soon as the request is sent, not when its response
                    // arrives.
                    rListView.hideHeaderView();   //此句代码是隐藏掉头部的view  必需有
                }
            }.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception e){

        }

    }

    @Override
    public void onLoadingMore() {//上拉刷新时的操作
        // The 2000 ms pause runs off the main thread in doInBackground; onPostExecute then runs on
        // the main thread, where views may be touched.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // 模拟一个长时间的任务。
                SystemClock.sleep(2000);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The user may have left the screen during the wait.
                if (getActivity() == null) {
                    return;
                }
                // 加载完之后一定要调用hideFooterView()
                rListView.hideFooterView();
                // The toast appears as soon as the request is sent, before its response has
                // arrived.
                addActiveRequest();
                Toast.makeText(getActivity(), "上拉刷新完成", Toast.LENGTH_SHORT).show();
            }
        }.execute();

    }
}
