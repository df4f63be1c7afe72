/*
 * Shows the signed-in user's published projects in a paged XListView with pull-to-refresh and
 * load-more. Each onResume and each projectChanged notification triggers a refresh.
 * requestListData records the mode and page number in shared fields, sendProjectRequest turns them
 * into a GET tagged 5, and the callback hands the parsed response to setListData. setListData
 * switches between the list and an empty-state layout and creates or updates the adapter.
 * currentRequestMode must be set before every request, because both reply paths read it to decide
 * whether to close the header or footer indicator.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetProjectsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.OnOtherProjectChangedListener;
import com.zendarel.gk.widget.ToastView;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

/**
 * 名称：我发布的项目的列表界面
 *
 */
public class MineProjectActivity extends BaseActivity  implements OnOtherProjectChangedListener{

    /**
     * Read from the "AuthStatus" extra, defaulting to -1; onClick opens the new-project screen
     * only for 2.
     */
    private int authStatus;// 是否是未认证用户的Flag
    private int logintype;  //用户身份类别type
    private java.lang.String userId;// 用户Id
    private java.lang.String institutionType;// 项目的组织机构类型

    private XListView projectListView;  //项目信息的列表显示框
    private MineProjectAdapter mineProjectAdapter;//项目列表的适配器

    /**
     * Total count reported by the server, set on each successful reply and returned to the caller
     * as "projectsize".
     */
    protected int records;  //项目列表的总数

    private int pageNo=0; // 获取列表的数据的页数
    private int row=3; // 显示列表的行数
    private int pageing=1;  // 第几页的多少条数据;

    private Button  newsBtn;// 新增按钮
    private RelativeLayout rlNot;  //没有列表部分的框
    private RelativeLayout prompt_text_layout; //  没有数据时显示："快点来添加项目吧~"
    private int listdatasize;


    public static final int DETAIL_CODE = 100;
    private RequestMode currentRequestMode;

    private int sex;
    /**
     * sex (default 1), job and institutionType come from the intent and are only forwarded to the
     * adapter.
     */
    private java.lang.String job;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_works;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();

        logintype= AppUtils.getUserType(this);
        userId=AppUtils.getUserId(this);
        authStatus = getIntent().getIntExtra("AuthStatus", -1); // 是否是未认证用户的Flag
        sex=getIntent().getIntExtra("sex", 1);
        job=getIntent().getStringExtra("job");
        institutionType = getIntent().getStringExtra("institutionType");// 项目的组织机构类型
        //返回按钮
         ((Button)findViewById(R.id.city_type_cancel)).setVisibility(View.GONE);
         ((ImageView)findViewById(R.id.ivBack)).setVisibility(View.VISIBLE);
        //中间文字
        ((TextView)findViewById(R.id.project_my_city)).setText("我发布的项目");
        //新增按钮
        newsBtn =(Button) findViewById(R.id.city_type_save);
        newsBtn.setText("新增");
        rlNot =(RelativeLayout) findViewById(R.id.Rl_not);      //没有列表部分的框
        prompt_text_layout =(RelativeLayout) findViewById(R.id.prompt_text_layout); //提示的文字
        //提示文字
        TextView promptTv=(TextView)findViewById(R.id.promptTv);
        promptTv.setText("快点来添加项目吧~");
        promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));

        ((TextView)findViewById(R.id.Tv_1)).setText("点击上方“新增”按钮,创建一个");
        ((TextView)findViewById(R.id.Tv_2)).setText("项目试试看。");

        setXlistView();
        projectListView = (XListView) findViewById(R.id.lv_order);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume also reloads the list after returning from the new-project
        // screen.
        requestListData(RequestMode.REFRESH_MODE);
    }

    /**********   设置item的布局的list  ************/
    private void setXlistView(){
        projectListView = (XListView) findViewById(R.id.lv_order);
        projectListView.showHeader(true);
        // The header (pull-to-refresh) is enabled at once, but the footer stays hidden until
        // setListData sees hasNext, so load-more cannot fire before the adapter exists.
        projectListView.showFooter(false);
        projectListView.setCallback(callback);
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getRealIndex(position);
            }
        });
    }

    XListView.Callback callback=new XListView.Callback() {
        @Override
        public void onHeaderTriggerd() {
            requestListData(RequestMode.REFRESH_MODE);
        }
        @Override
        public void onFooterTriggerd() {
            requestListData(RequestMode.LOAD_MORE_MODE);
        }
    };

    protected void requestListData(RequestMode refreshMode) {
        currentRequestMode = refreshMode;
        switch (refreshMode) {
            case REFRESH_MODE:
                // Refresh always restarts at page 1; sendProjectRequest then enlarges the page
                // size so that one request covers every row already shown.
                pageNo=1;
                break;
            case LOAD_MORE_MODE:
                // Next page number is the count of full or partial pages already loaded plus one.
                // With a page size of 10, 23 rows give (23+9)/10+1 = 4, and 20 rows give
                // (20+9)/10+1 = 3.
                pageNo=(mineProjectAdapter.getCount()+Globals.PAGE_SIZE-1)/Globals.PAGE_SIZE+1;
                break;
            default:
                break;
        }
        sendProjectRequest();
    }
    protected boolean  isChange=false;

    /*** 发送获取项目列表的请求**/
    private void sendProjectRequest() {
        // The blocking dialog appears only for the first load; later requests rely on the list's
        // own header or footer indicator.
        if(mineProjectAdapter==null) {
            showCircleProgressDialog();
        }

        int count;
        if (currentRequestMode == RequestMode.REFRESH_MODE ) {
            if(mineProjectAdapter!=null&&mineProjectAdapter.getCount()!=0){
                // Rounds the loaded count down to whole pages and adds one page. With a page size
                // of 10, 23 shown rows give 2*10+10 = 30, so page 1 with 30 rows reloads all of
                // them.
                count = mineProjectAdapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
            }else{
                count = Globals.PAGE_SIZE;
            }

        } else {
            count = Globals.PAGE_SIZE;
        }
        RequestParams requestParams;
        // pageNo and count travel as strings, and the reply comes back to mResponseCallBack under
        // code 5.
        requestParams = RequestParamBuilder.getMineProjectParams(this, logintype, userId, pageNo + "", java.lang.String.valueOf(count));
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-server.example/gk/dc/getProjects", requestParams, 5, mResponseCallBack);
    }


    ResponseCallBack<java.lang.String> mResponseCallBack = new ResponseCallBack<java.lang.String>() {
        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, java.lang.String t) {
            switch (requestCode) {
                case 5:
                    dismissCircleProgressDialog();
                    Log.i("TAG","我的项目的数据："+t);
                    GetProjectsResponse projectsResponse = JsonUtilWithAnnotation.fromJson(t, GetProjectsResponse.class);
                    // A null parse result is reported as a network error, while a parsed but
                    // unsuccessful response shows the server's msg. Either way the indicator for
                    // the current mode is closed.
                    if (projectsResponse != null && projectsResponse.isSuccess()) {
                        records = projectsResponse.data.records;
                        setListData(projectsResponse);
                    } else {
                        showShortToast
                                (projectsResponse == null ? "网络异常，请稍后再试" : projectsResponse.msg);
                        if (currentRequestMode == RequestMode.REFRESH_MODE){
                            projectListView.headerFinished(true);
                        }else{
                            projectListView.footerFinished();
                        }
                    }
                    break;
                default :
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorNo) {
            // On transport failure only the dialog and the current mode's indicator are closed,
            // and the list contents stay as they were.
            dismissCircleProgressDialog();
            if (currentRequestMode == RequestMode.REFRESH_MODE){
                projectListView.headerFinished(true);
            }else{
                projectListView.footerFinished();
            }
        }
    };

    /**
     * Click handler for the back icon and the 新增 button. Back returns records under "projectsize"
     * with result 1234, the same as onKeyDown.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                Intent intent = new Intent();
                intent.putExtra("projectsize",records);
                setResult(1234,intent);
                finish();
                break;
            }
            case R.id.city_type_save:
                //发布项目
                if (authStatus == 2) {
                    // Status 2 opens NewProjectActivity with the "MineProjectActviity" flag and 3
                    // shows an in-review toast. Any other value, including the -1 default, shows
                    // the attestation dialog.
                    Intent intent1=new Intent(MineProjectActivity.this,NewProjectActivity.class);
                    intent1.putExtra("MineProjectActviity",true);
                    startActivity(intent1);
                }else if(authStatus==3){
                    ToastView.showLong(this,R.drawable.work_icon_dialog_fail,"身份认证中,请耐心等待");
                } else{
                    DialogUtils.showAttestationDialog(this);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key-down and consumes the event, so the same result as the back icon is
        // set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  //按Back键需要做的事情
            Intent intent = new Intent();
            intent.putExtra("projectsize",records);
            setResult(1234,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the project-changed flag and the stored project size on the application object
        // when this screen is destroyed.
        MyApplication.getInstance().setProjectisChange(false);
        MyApplication.getInstance().reProjectSize(0);
        super.onDestroy();
    }

    private int getRealIndex(int position) {
        // Maps a list position to an adapter index: 0 or less gives 0, otherwise header views are
        // subtracted, so position 3 with one header gives 2.
        if (position <= 0) {
            return 0;
        }
        int realIndex = position - projectListView.getHeaderViewsCount();
        return realIndex;
    }
    /*** 设置显示的数据的列表 **/
    protected void setListData(GetProjectsResponse projectResponse) {
        listdatasize=projectResponse.data.rows==null ? 0 : projectResponse.data.rows.size();
        // An empty page has three outcomes. With rows already shown, load-more toasts and closes
        // the footer, while refresh closes the header and swaps to the empty-state layout. With
        // nothing shown, the empty state appears directly. All three return before the adapter is
        // touched.
        if(projectResponse.data.rows==null||projectResponse.data.rows.size()==0){//当前页没有数据
            if(mineProjectAdapter!=null && mineProjectAdapter.getCount()>0) {//有列表页显示最后一页
                if (currentRequestMode == RequestMode.LOAD_MORE_MODE){//加载更多
                    showShortToast("没有更多数据");
                    projectListView.footerFinished();
                }else{//刷新
                    projectListView.headerFinished(true);
                    projectListView.setVisibility(View.GONE);
                    rlNot.setVisibility(View.VISIBLE);//显示没有列表部分
                    prompt_text_layout.setVisibility(View.VISIBLE); //  没有数据时显示："快点来添加项目吧~"
                    findViewById(R.id.include).setVisibility(View.VISIBLE);
                }
            }else{//没有任何列表数据
                projectListView.setVisibility(View.GONE);
                rlNot.setVisibility(View.VISIBLE);//显示没有列表部分
                prompt_text_layout.setVisibility(View.VISIBLE); //  没有数据时显示："快点来添加项目吧~"
                findViewById(R.id.include).setVisibility(View.VISIBLE);
            }
            return;
        }

        rlNot.setVisibility(View.GONE);
        projectListView.setVisibility(View.VISIBLE);
        prompt_text_layout.setVisibility(View.GONE); //  没有数据时显示："快点来添加项目吧~"
        findViewById(R.id.include).setVisibility(View.GONE);
        // The first non-empty page creates and attaches the adapter. After that, refresh replaces
        // the rows and load-more appends them, each closing its own indicator.
        if (null == mineProjectAdapter) {
            mineProjectAdapter = new MineProjectAdapter(this, projectResponse.data.rows, logintype,sex,job,institutionType);
            projectListView.setAdapter(mineProjectAdapter);
        } else {
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                mineProjectAdapter.setData(projectResponse.data.rows);
                projectListView.headerFinished(true);
            } else {
                mineProjectAdapter.addData(projectResponse.data.rows);
                projectListView.footerFinished();
            }
        }

        // The footer, and with it load-more, is offered only while the server reports hasNext.
        if(!projectResponse.data.hasNext){
            projectListView.showFooter(false);
        }else{
            projectListView.showFooter(true);
        }
    }

    @Override
    public void projectChanged() {
        LogUtil.i("projectChanged","projectChanged");
        requestListData(RequestMode.REFRESH_MODE);
    }
}
