/*
 * Lists the applicants of a project, or its winning bidders, and lets the project's owner tick
 * some and confirm them through a dialog. intiView reads the project from the intent extra
 * "content" (work screen) or "data" (project details) and fills the header. It also picks the
 * endpoint from the choiceing extra: 1 is the applicant list with a countdown to the screening
 * deadline, 2 is the winners. Each onResume reloads the list by project id, parses it with
 * WorkPaser and builds a PropserAdapter that gets the flag array and the count view. doClick
 * collects the ticked rows from flag and passes them, with the project id, to DialogUtils.
 */
package com.zendarel.gk.activity.work.viewtheapplicant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.work.PropserAdapter;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.home.ProjectDetail;
import com.zendarel.gk.entity.work.ProposerEntity;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.parser.WorkPaser;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 发布出去的项目(查看申请人)
 *
 */
public class ExamineApplicantActivity extends Activity {
    //广告名
    @Bind(R.id.advertising)
    public TextView advertising;
    //职位
    @Bind(R.id.job)
    public TextView job;
    //天数
    @Bind(R.id.digital)
    public TextView digital;
    //文字
    @Bind(R.id.show)
    public TextView show;
    //用于设置筛选了多少面
    @Bind(R.id.count)
    public TextView count;
    //获取筛选图片的点击事件
    private ImageView projectAppImg;
    //获取筛选按钮
    private Button screeningBtn;
    //从工作界面传来的项目数据
    private WorkPublishRowContent content;
    //获取发布项目数据
    private ProjectDetail.Data data;
    /**
     * Replaced with a fresh instance on every reload, so parameters never build up across
     * requests.
     */
    private RequestParams params = new RequestParams();
    /**
     * Endpoint suffix set by intiView from choiceing. It stays empty when choiceing is neither 1
     * nor 2, and the request then goes to the bare base path.
     */
    private String url = "";
    //项目已获得
    private TextView applyWinning;
    //空布局的显示
    private RelativeLayout emptyLayout;
    //用于是适配器中的条目的标记
    private boolean[] flag;
    private ListView listView;
    private List<ProposerEntity> entities;
    /**
     * Rebuilt on each successful load; doClick refreshes it when it switches to the winners view.
     */
    private PropserAdapter adapter;
    //解析工作中查看申请人的集合
    private List<ProposerEntity> datas;
    /**
     * Set when choiceing is 2, the winners-already-chosen mode. When set, a confirm on the
     * project-details path also swaps the list to the ticked rows.
     */
    private boolean flaging;
    //筛选按钮是否显示，只有是项目发布者才显示
    private boolean visiable;

    public boolean isFlaging() {
        return flaging;
    }

    public void setFlaging(boolean flaging) {
        this.flaging = flaging;
    }

    /**
     * Reports whether the current user owns the project, as decided at the end of intiView;
     * non-owners also have the screening button hidden.
     */
    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_examine_applicant);
        MyApplication.getInstance().getActivites().add(this);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // intiView, which writes to them.
        ButterKnife.bind(this);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(ExamineApplicantActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate fetches the list again every time the screen
        // returns to the foreground.
        super.onResume();
        //请求数据
        isJumpingFromPublishFragment();

    }

    //解析申请人的请求
    public void isJumpingFromPublishFragment() {
        // content is used before data when present, and with neither the request carries no
        // projectId. A non-numeric id throws from Long.parseLong before any request is sent.
        params = new RequestParams();
        //工作模块查看申请人的数据请求
        if (content != null) {
            params.put("projectId", Long.parseLong(content.getId()));
        }
        //从项目详情获得数据
        else if (data != null) {
            params.put("projectId", Long.parseLong(data.getId()));
        }
        Log.i("TAG", "当前的url：" + url);
        WorkBiz workBiz = new WorkBiz();
        // The endpoint is the base path plus url, the suffix intiView chose during onCreate.
        workBiz.projectTypeGet(ExamineApplicantActivity.this, "http://203.0.113.11/gk/dc/" + url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                Log.i("TAG", "获得具体项目的数据" + res);
                //或得所有申请人的信息
                try {
                    JSONObject rootObject = new JSONObject(res);
                    // Any status other than 0 leaves the list and count untouched; JSON errors are
                    // caught below and only logged.
                    int status = rootObject.getInt("status");
                    //解析json
                    if (status == 0) {
                        datas = WorkPaser.paserWorkPropserTypeEntity(rootObject);
                        Log.i("TAG", "解析后的申请人实体类" + datas.toString());
                        if (datas != null) {
                            // Both choiceing modes write the same "0 chosen of N" text, e.g. three
                            // applicants give 已选0人/共3人. The zero branch gives what the formula
                            // would for an empty list, and the count view is then passed to the
                            // adapter.
                            if (getIntent().getIntExtra("choiceing", 0) == 1) {
                                if (datas.size() > 0) {
                                    count.setText("已选0人/共" + datas.size() + "人");
                                } else {
                                    count.setText("已选0人/共0人");
                                }
                            } else if (getIntent().getIntExtra("choiceing", 0) == 2) {
                                if (datas.size() > 0) {
                                    count.setText("已选0人/共" + datas.size() + "人");
                                } else {
                                    count.setText("已选0人/共0人");
                                }
                            }
                        }

                        // flag is sized on the first successful load and whenever the list length
                        // changes. Other reloads from onResume keep the same array and its ticks.
                        if (flag == null || flag.length != datas.size()) {
                            flag = new boolean[datas.size()];
                        }

                        // Passing the same flag array lets doClick read, by row position, whatever
                        // gets marked in it, so flag and datas must keep the same length.
                        adapter = new PropserAdapter(ExamineApplicantActivity.this, datas, flag, count);
                        listView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    Log.e("TAG", "解析申请人数据失败", e);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("TAG", "获得具体项目的数据失败", throwable);
            }
        });
    }

    //初始化控件
    private void intiView() {
        projectAppImg = (ImageView) findViewById(R.id.projectAppImg);
        screeningBtn = (Button) findViewById(R.id.shaixuan);
        applyWinning = (TextView) findViewById(R.id.project_apply_winning);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (ListView) findViewById(R.id.listView);
        //如果有，就说明是从工作界面跳转过来的，并且筛选人
        if (getIntent().getSerializableExtra("content") != null) {
            content = (WorkPublishRowContent) getIntent().getSerializableExtra("content");
            Log.i("TAG", "从工作传来的项目id" + content.getId());
            advertising.setText(content.getProjectName());
            job.setText(content.getProjectTypeName());
            //点击后进入筛选界面
            if (getIntent().getIntExtra("choiceing", 0) == 1) {
                url = "viewTakeInUser";
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                // Only the first ten characters, the yyyy-MM-dd part, are parsed; a shorter value
                // blanks the day field.
                if (content.getShaixuanEndTime().toString().length() >= 10) {
                    String date = content.getShaixuanEndTime().toString().substring(0,10);
                    try {
                        Log.i("TAG", "申请截止日" + sdf3.parse(date).getTime());
                        Log.i("TAG", "当前日期" + sdf3.parse(sdf3.format(new Date())).getTime());
                        //申请截止日减去当前时间
                        if (sdf3.parse(date).getTime() > sdf3.parse(sdf3.format(new Date())).getTime()) {
                            digital.setText(Math.round((sdf3.parse(date).getTime() - sdf3.parse(sdf3.format(new Date())).getTime()) / 86400000.0) + "天");
                            show.setText("后筛选截止");
                        } else {
                            digital.setText(date);
                            show.setText("筛选完成");
                        }
                    } catch (
                            ParseException e
                            )

                    {
                        // A parse failure leaves the day and status texts unchanged.
                        e.printStackTrace();
                    }
                } else {
                    digital.setText("");
                }

            }
            else if (getIntent().getIntExtra("choiceing", 0) == 2)

            {
                // Mode 2, winners already chosen, hides the screening controls and shows the last
                // update date instead of a countdown.
                applyWinning.setText("项目中标人");
                url = "bid";
                emptyLayout.setVisibility(View.GONE);
                // A value of ten or more characters is cut at its first space, keeping the date
                // part of a date-time; shorter values are shown whole.
                if(content.getUpdateTime().toString().length()>=10){
                    digital.setText(content.getUpdateTime().split(" ")[0]);
                }else {
                    digital.setText(content.getUpdateTime());
                }
                show.setText("筛选完成");
                show.setTextColor(getResources().getColor(R.color.color_g));
                screeningBtn.setVisibility(View.GONE);
                show.setClickable(false);
                flaging = true;
            }
        }
        //如果有，就说明是从Project界面跳转跳转过来的
        else if (getIntent().getSerializableExtra("data") != null)

        {
            data = (ProjectDetail.Data) getIntent().getSerializableExtra("data");
            Log.i("TAG", "从项目详情传来的项目id" + data.getId());
            advertising.setText(data.getProjectName());
            job.setText(data.getProjectTypeName());
            //点击后进入筛选界面
            if (getIntent().getIntExtra("choiceing", 0) == 1) {
                // This text survives only when the date is shorter than ten characters or fails to
                // parse; otherwise the branches below overwrite it.
                show.setText("天后筛选截止");
                url = "viewTakeInUser";
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                if (data.getShaixuanEndTime().toString().length()>=10) {
                    String date = data.getShaixuanEndTime().toString().substring(0, 10);
                    try {
                        Log.i("TAG", "申请截止日" + sdf3.parse(date).getTime());
                        Log.i("TAG", "当前日期" + sdf3.parse(sdf3.format(new Date())).getTime());
                        //申请截止日减去当前时间
                        if (sdf3.parse(date).getTime() > sdf3.parse(sdf3.format(new Date())).getTime()) {
                            digital.setText(Math.round((sdf3.parse(date).getTime() - sdf3.parse(sdf3.format(new Date())).getTime()) / 86400000.0) + "天");
                            show.setText("后筛选截止");
                        } else {
                            digital.setText(date);
                            show.setText("筛选完成");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    digital.setText("");
                }

            }
            else if (getIntent().getIntExtra("choiceing", 0) == 2)

            {
                applyWinning.setText("项目中标人");
                url = "bid";
                if(data.getUpdateTime().toString().length()>=10){
                    digital.setText(data.getUpdateTime().split(" ")[0]);
                }else{
                    digital.setText(data.getUpdateTime());
                }
                emptyLayout.setVisibility(View.GONE);
                show.setText("筛选完成");
                show.setTextColor(getResources().getColor(R.color.color_g));
                screeningBtn.setVisibility(View.GONE);
                show.setClickable(false);
                flaging = true;
            }
        }
        // data is read only when content is absent, so at most one of the two ownership checks
        // runs. content's user id is parsed from text, while data's is compared directly. A
        // non-owner loses the screening button and empty layout whatever mode was set above.
        if (content != null)

        {
            if (Integer.parseInt(content.getUserId()) != MyApplication.getInstance().getId()) {
                screeningBtn.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                visiable = false;
            } else {
                visiable = true;
            }
        }
        if (data != null)

        {
            if (data.getUserId() != MyApplication.getInstance().getId()) {
                screeningBtn.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                visiable = false;
            } else {
                visiable = true;
            }
        }

    }

    //点击事件
    public void doClick(View view) {
        //判断展示多少人
        Map<Integer, ProposerEntity> map = new HashMap<>();
        // Collects ticked rows keyed by their position, since flag is indexed in step with datas.
        // For example, flag {false, true, true} over three applicants puts rows 1 and 2 in the
        // map.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                ProposerEntity propserTypeEntity = datas.get(i);
                //如果为true就添加到集合中去
                if (flag[i]) {
                    map.put(i, propserTypeEntity);
                }
            }
        }

        switch (view.getId()) {
            //图片是返回按钮  但是点击的筛选按钮就是筛选按钮
            case R.id.projectAppImg:
                // With nothing ticked, the back image just closes. Otherwise it opens the dialog
                // in its noShaiXuan mode with the ticked rows, using content's id when present.
                if (map.size() == 0) {
                    finish();
                } else {
                    DialogUtils.ProCompleteCelectDialog(this, content != null ? content.getId() : data.getId(), map, "noShaiXuan");
                }
                break;
            case R.id.shaixuan:
                // From the work screen the dialog is the whole action; this break skips the local
                // view update below.
                if (content != null) {
                    Log.i("TAG", "map的大小" + map.size());
                    DialogUtils.ProCompleteCelectDialog(this, content.getId(), map, "shaiXuan");
                    break;
                }
                if (data != null) {
                    DialogUtils.ProCompleteCelectDialog(this, data.getId(), map, "shaiXuan");
                    // Only on the project-details path with flaging set does the screen switch to
                    // the winners view at once: today's date, the done state and no button. The
                    // list becomes the ticked rows in the map's iteration order, and the map holds
                    // its own references, so clearing datas first loses none of them.
                    if (flaging) {
                        applyWinning.setText("项目中标人");
                        emptyLayout.setVisibility(View.INVISIBLE);
                        digital.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        show.setText("筛选完成");
                        show.setClickable(false);
                        show.setTextColor(getResources().getColor(R.color.color_g));
                        screeningBtn.setVisibility(View.GONE);
                        datas.clear();
                        for (Integer key : map.keySet()) {
                            ProposerEntity suggestCollectionEntity = map.get(key);
                            datas.add(suggestCollectionEntity);
                        }
                        if (adapter != null) {
                            adapter.refresh(datas);
                        }
                    }
                }
                break;
        }
    }
}
