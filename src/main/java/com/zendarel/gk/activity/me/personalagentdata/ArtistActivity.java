/*
 * Lists the artists of the logged-in institution beside an A–Z index column. onCreate reads the
 * "AA" count extra and lets initView choose between showing the two lists or the empty-state
 * layout. It then requests the artists by institution id. A status 0 reply is parsed by
 * MyProjectParser into a new content adapter; other replies and failures are only logged. The
 * index column gets its own adapter over the 26 letters.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.agent.MeAgentArtistContentAdapter;
import com.zendarel.gk.adapter.me.agent.MeAgentArtistIconAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 艺人列表的页面
 */

public class ArtistActivity extends Activity {
    /**
     * The 26 letters A to Z, given to the icon adapter for the index column.
     */
    private char[] ch = new char[]{'A','B','C','D','E','F','G','H','I','J',
            'K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    private ListView listViewContent;
    private ListView listViewIcon;
    private MeAgentArtistContentAdapter adapter;
    private MyBiz myBiz = new MyBiz();
    private RelativeLayout rlNot;

    /**
     * Count from the "AA" extra; 0 (also the default) shows the empty-state layout instead of the
     * lists.
     */
    private int shu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);    //设置沉浸状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_artist);
        MyApplication.getInstance().getActivites().add(this);
        // Read before initView, which uses it to set visibility.
        shu=getIntent().getIntExtra("AA",0);
        initView();
        //请求数据
        sendArtistRequest();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ArtistActivity.this);
        super.onDestroy();
    }

    private void sendArtistRequest() {
        //机构艺人的信息
        RequestParams params = new RequestParams();
        // Only the current user id is sent, as institutionId.
        params.put("institutionId",MyApplication.getInstance().getId());
        Log.i("TAG","整个艺人里面 map里面的参数"+params);
        myBiz.myProjectGet(this, "http://203.0.113.10/gk/dc/getInstitutionArtist", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonFocus = new String(responseBody);
                Log.i("TAG", "点击了艺人的接口   关注模块的数据" + jsonFocus);
                try {
                    JSONObject object = new JSONObject(jsonFocus);
                    // Status 0 fills the artist list. A missing key or a body that is not JSON
                    // throws here and is only printed.
                    if (object.getInt("status") == 0) {
                        // A new adapter replaces the old one on each successful reply. Visibility
                        // is not changed here, so when shu is 0 the list stays hidden even after
                        // data arrives.
                        adapter = new MeAgentArtistContentAdapter(ArtistActivity.this, MyProjectParser.artistDatasParser(object));
                        listViewContent.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("TAG", "点击了艺人的接口   艺人模块的数据失败的Throwable" + error);
            }
        });

    }

    // 初始化控件
    private void initView() {
        listViewContent = (ListView) this.findViewById(R.id.me_scan_me_artist_listview_a);
        listViewIcon = (ListView) this.findViewById(R.id.me_scan_me_artist_listview_b);
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);    //无数据
        listViewContent.setVerticalScrollBarEnabled(true);
        listViewIcon.setVerticalScrollBarEnabled(true);
        // Zero artists hides both lists and shows the "no data" layout; any other value shows the
        // lists.
        if(shu==0){
            listViewContent.setVisibility(View.GONE);
            listViewIcon.setVisibility(View.GONE);
            rlNot.setVisibility(View.VISIBLE);
        }else{
            listViewContent.setVisibility(View.VISIBLE);
            listViewIcon.setVisibility(View.VISIBLE);
            rlNot.setVisibility(View.GONE);
        }
        List<String> list = new ArrayList<String>();
        for(int i=0;i<10;i++){
            list.add("选项"+i);
        }
        // adapter is still null at this point because the request has not answered yet; the filled
        // adapter is set in onSuccess.
        listViewContent.setAdapter(adapter);
        listViewIcon.setAdapter(new MeAgentArtistIconAdapter(this,ch));
    }

    /*
    布局中的控件添加监听事件
     */
    public void doClick(View v){
        switch (v.getId()) {
            // The back button closes the screen; other ids do nothing.
            case R.id.artist_back_a:
                finish();
                default:
                    break;
        }
    }
}
