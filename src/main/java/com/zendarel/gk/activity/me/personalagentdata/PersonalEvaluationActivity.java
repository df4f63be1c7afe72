/*
 * Shows either the artists of an institution or the evaluations of a user, chosen by the "type"
 * extra, in a single list. The caller also passes a count, which sets the header text and decides
 * up front whether the list or an empty-state placeholder is visible. onCreate picks the endpoint
 * name, titles and prompt from the type, then sends one request. Its response handler parses the
 * data with MyProjectParser and installs a new adapter that matches the type. No refresh or paging
 * happens after that first load.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.agent.MeAgentArtistContentAdapter;
import com.zendarel.gk.adapter.me.agent.MeEvaluationAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.entity.my.MyEvaluationContent;
import com.zendarel.gk.entity.my.MyEvaluationEntity;
import com.zendarel.gk.parser.MyProjectParser;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonalEvaluationActivity extends AppCompatActivity implements OnRefreshListener {

    private MyBiz myBiz = new MyBiz();
    private ImageView evaluationImage;
    private TextView evaluationNumberTv;
    private ListView evaluationListview;
    /**
     * Count passed by the caller under "AA". It drives the header text and the choice between the
     * list and the placeholder; the size of the response plays no part.
     */
    private int shu;
    /**
     * 0 means the institution's artists, and any other value means evaluations. It is read from
     * the "type" extra, which defaults to 0.
     */
    private int type;
    private MyEvaluationEntity myEvaluationEntity = new MyEvaluationEntity();
    private List<MyEvaluationContent> myEvaluationContents;
    private List<ArtistData> artistDatas;
    private TextView tvTitle;
    private RelativeLayout rlNot;
    private TextView tvPrompt;
    /**
     * Endpoint name appended to the base URL in sendEvaluationRequest; it must be set before that
     * request is sent.
     */
    private String interfac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_personal_evaluation);

        MyApplication.getInstance().getActivites().add(this);
        // Both extras must be read before initViews, which uses shu to pick the visible view.
        shu = getIntent().getIntExtra("AA", 0);
        type = getIntent().getIntExtra("type", 0);
        initViews();
        if (type == 0) {
            interfac = "getInstitutionArtist";
            tvTitle.setText("艺人");
            tvPrompt.setText("还没有艺人加入~");
            // For example, AA=3 with type 0 shows "3个艺人" and requests getInstitutionArtist; AA=5
            // with type 1 shows "5条评价" and requests getEvaluations.
            evaluationNumberTv.setText(shu + "个艺人");
        } else {
            interfac = "getEvaluations";
            tvTitle.setText("评论");
            tvPrompt.setText("还没有评价~");
            evaluationNumberTv.setText(shu + "条评价");
        }
        sendEvaluationRequest();


    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(PersonalEvaluationActivity.this);
        super.onDestroy();
    }

    private void sendEvaluationRequest() {
        RequestParams params = new RequestParams();
        // The own id goes under institutionId for artists and under userId for evaluations,
        // matching the endpoint chosen in onCreate.
        if (type == 0) {
            Log.i("TAG", "----------type-----------" + type);
            params.put("institutionId", MyApplication.getInstance().getId());// 请求本人的id接口
        } else {
            params.put("userId", MyApplication.getInstance().getId());// 请求本人的id接口
        }
        Log.i("TAG", "整个评价里面 map里面的参数" + params);
        myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/" + interfac, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 在这里要进行json的解析
                JSONObject object;
                String jsonFocus = new String(responseBody);
                Log.i("TAG", "点击了评价的接口   评价模块的数据" + jsonFocus);
                try {
                    object = new JSONObject(jsonFocus);
                    int status = object.getInt("status");
                    if (status == 0) {
                        // Each branch builds a fresh adapter from its own parser. If parsing
                        // throws, the catch below only prints the trace and the list gets no
                        // adapter.
                        if (type == 0) {
                            Log.i("TAG", "----------type1111111111111111111111-----------" + type);
                            artistDatas = MyProjectParser.artistDatasParser(object);
                            Log.i("TAG", "----------type222222222222222222222-----------artistDatas" + artistDatas.size());
                            evaluationListview.setAdapter(new MeAgentArtistContentAdapter(PersonalEvaluationActivity.this, artistDatas));
                            Log.i("TAG", "----------type33333333333333333333-----------" + type);
                        } else {

                            myEvaluationContents = MyProjectParser.myEvaluationParser(object).getMyEvaluationContents();
                            evaluationListview.setAdapter(new MeEvaluationAdapter(PersonalEvaluationActivity.this, myEvaluationContents));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("TAG", "点击了评价的接口   评价模块的数据失败的Throwable" + error);
            }
        });
    }

    private void initViews() {
        evaluationImage = (ImageView) findViewById(R.id.artist_back_evaluation);
        tvTitle = (TextView) findViewById(R.id.me_tv_evaluation);
        tvPrompt = (TextView) findViewById(R.id.Tv_prompt);
        evaluationListview = (ListView) findViewById(R.id.me_scan_me_artist_listview_evaluation);
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);
        // Visibility is decided once, from the passed count; it is not revisited after the
        // response arrives.
        if (shu == 0) {
            Log.i("TAG", "----------shu-----------" + shu);
            evaluationListview.setVisibility(View.GONE);
            rlNot.setVisibility(View.VISIBLE);
        } else {
            evaluationListview.setVisibility(View.VISIBLE);
            rlNot.setVisibility(View.GONE);
        }
        evaluationNumberTv = (TextView) findViewById(R.id.me_scan_me_tv_a);
        addListener();
    }

    private void addListener() {
        evaluationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalEvaluationActivity.this.finish();
            }
        });

    }

    /**
     * Both refresh callbacks are empty, so the data is fetched only once, in onCreate.
     */
    @Override
    public void onDownPullRefresh() {

    }

    @Override
    public void onLoadingMore() {

    }

}
