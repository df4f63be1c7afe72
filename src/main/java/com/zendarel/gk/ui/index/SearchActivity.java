/*
 * Runs the home search screen: a keyword box with history and hot-search lists that, once a search
 * starts, gives way to a five-tab pager of result fragments. A keyword search is a chain of GET
 * requests that share mResponseCallBack. searchPersonnal sends request type 3, and each successful
 * response sends the next one (3 person, then 4 institution, 2 project, 5 activity), filling the
 * combined fragment as results arrive. The top RadioGroup, the pager's page listener and
 * setSlideAnim keep the selected tab, mCurrentItem and the sliding indicator image in step. Search
 * history is a five-slot String array saved in preferences under "historySearch".
 */
package com.zendarel.gk.ui.index;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetAllSearchAgentAndPersons;
import com.zendarel.gk.model.response.GetIndexHotSearchResponse;
import com.zendarel.gk.model.response.GetIndexSearchProjectResponse;
import com.zendarel.gk.model.response.GetMianActivityDataResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.index.search.ScreeCity;
import com.zendarel.gk.ui.index.search.ScreePro;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchActivityFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchInstitutionFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchMultipleFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchPersonFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchProjectFragment;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ViewPagerCompat;
import com.zendarel.gk.widget.WrapContentGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity  implements  View.OnClickListener{

    MyLogger logger = MyLogger.getLogger("SearchActivity");
    @Bind(R.id.search_edit_text)
    EditText etSearch;
    @Bind(R.id.poor_delete_img)
    ImageView imgCancel;
    @Bind(R.id.search_view_img)
    ImageView Ivsousuo;
    @Bind(R.id.cancle_btn)
    Button btCancel;
    @Bind(R.id.hotorayListView)
    WrapContentGridView gvHotSearch;
    @Bind(R.id.hotSearchListView)
    ListView listView;
    @Bind(R.id.RRR)
    RelativeLayout outLayout1;
    @Bind(R.id.includ_layout)
    RelativeLayout outLayout2;
    @Bind(R.id.myScrollview)
    ScrollView myScrollview;
    @Bind(R.id.search_ll)
    LinearLayout inLayout;
    @Bind(R.id.search_viewpager)
    ViewPagerCompat viewPager;
    @Bind(R.id.topTabBar)
    LinearLayout tab_layout;

    @Bind(R.id.search_imgAnim)
    ImageView imgAnim;
    @Bind(R.id.search_tv_project)
    TextView historyText;
    @Bind(R.id.layout_hot)
    RelativeLayout historyLayout;
    @Bind(R.id.project_img_a)
    ImageView projectImg;
    @Bind(R.id.personal_img_b)
    ImageView personImg;
    @Bind(R.id.institution_img_c)
    ImageView agentImg;
    @Bind(R.id.actiivty_img_d)
    ImageView activeImg;

    @Bind(R.id.search_delete_img)
    ImageView searchImg;
    /**
     * Written by the page listener on every page change; because it is static, other classes can
     * read it without a reference to the activity.
     */
    public static int mPageSelected = 0;
    // Fragment  项目，个人，机构，活动
    private IndexSearchProjectFragment searchProjectFragment;
    private IndexSearchPersonFragment  searchPersonFragment;
    private IndexSearchInstitutionFragment searchInstitutionFragment;
    private IndexSearchActivityFragment searchActivityFragment;
    /**
     * setupViewPager creates all five fragment fields together, so searchMultipleFragment == null
     * is the test used throughout for whether the result pager exists yet.
     */
    private IndexSearchMultipleFragment searchMultipleFragment;

    private ViewPagerAdapter mViewPagerAdapter;
    private IndexSearchHistoryListAdapter histotyAdapter;

    /**
     * Each field holds the latest parsed response of its type and keeps it across searches.
     * setViewPagerData checks all four together to decide whether the results are empty.
     */
    private GetAllSearchAgentAndPersons personResponse;
    private GetAllSearchAgentAndPersons institutionResponse;
    private GetIndexSearchProjectResponse projectResponse;
    private GetMianActivityDataResponse activityResponse;
    private ScreePro proContent;//省内容
    private ScreeCity cityContent;//城市内容
    private GetIndexHotSearchResponse response;
    private IndexSearchGridViewAdapter gridViewAdapter;

    private int proPos = 0;//未选中的下标
    private int cityPos = -1;//未选中城市的下标
    private int proLvSelected = 0;//已选中下标
    private int cityLvSelected = 0;//已选中城市的下标
    private String ProName="11";
    private String cityName="定位";
    private String projectType = "11";
    private String jobName = "11";
    private String InsititutionName = "11";
    /**
     * Index of the next history slot performSearch writes; initHistoryData sets it to the first
     * blank slot.
     */
    private int count;
    /**
     * Replaced in initHistoryData by the stored array, or by a new five-slot array when nothing is
     * stored. It is written back to preferences on cancel, on back and when the history is
     * cleared.
     */
    private String[] historyData = new String[5];
    private String content = "";
    /**
     * startDate is set when searchPersonnal opens a chain. endDate is set when the activity
     * response or any failure arrives, and their difference is the load time reported by
     * SearchToLoadTimeDelay.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Set to true at the start of each keyword search and to false once a search response has been
     * handled; exposed through isFlag and setFlag.
     */
    private boolean flag = true;
    private RadioGroup rgAgent;

    /**
     * Reads the live text of etSearch rather than the content field that setContent and
     * performSearch write.
     */
    public String getContent() {
        return etSearch.getText().toString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_search;
    }


    @Override
    protected void process(Bundle savedInstanceState) {

    }

    public ScreePro getProContent() {
        return proContent;
    }

    public ScreeCity getCityContent() {
        return cityContent;
    }

    public EditText getEtSearch() {
        return etSearch;
    }


    public void setEtSearch(EditText etSearch) {
        this.etSearch = etSearch;
    }

    /**
     * initView must run first because it binds the views the other steps use. initCityMessage
     * fills proContent and cityContent, which setupViewPager later passes to three fragments.
     */
    @Override
    protected void initPageView() {
        initView();
        initCityMessage();
        initData();
        initEvent();
    }

    /**
     * Only the "KEY_Pro" entry is checked. On first run both lists are parsed from the asset files
     * and cached under "KEY_City" and "KEY_Pro"; after that, both are read back from preferences.
     */
    private void initCityMessage() {
        ScreePro sp = PreferenceUtils.getPrefObject(this, "KEY_Pro", ScreePro.class);
        if(sp == null){
            proContent = JsonUtil.fromJson(getFromAssets("pro.txt"), ScreePro.class);
            cityContent = JsonUtil.fromJson(getFromAssets("city.txt"), ScreeCity.class);
            PreferenceUtils.setPrefObject(this,"KEY_City",cityContent);
            PreferenceUtils.setPrefObject(this,"KEY_Pro",proContent);
        }else{
            proContent = sp;
            cityContent = PreferenceUtils.getPrefObject(this,"KEY_City",ScreeCity.class);
        }
    }

    /**
     * The hot-search request uses type 1, so its response goes to setGrideViewData through the
     * case 1 branch of mResponseCallBack.
     */
    private void initData() {
        initHistoryData();
        //这是用户热度搜索
        showCircleProgressDialog();
        final RequestParams params = RequestParamBuilder.getIndexHotSearch();
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search-api.example/gk/dc/getHotSearch", params, 1, mResponseCallBack);
    }

    private void initHistoryData() {
        historyData = PreferenceUtils.getPrefObject(this, "historySearch", String[].class);
        boolean isHistory = false;
        if(historyData != null){
            // count becomes the index of the first entry whose Utils.isSpaceString result has
            // length zero; for example, {"a","b","","",""} gives count 2. If no entry is blank,
            // count keeps its current value (0 on a new activity) and isHistory stays false.
            for (int i = 0;i<historyData.length; i++){
                if(Utils.isSpaceString(historyData[i]).length() == 0){
                    count = i;
                    isHistory = true;
                    break;
                }
            }
            // The empty state is shown only when slot 0 is blank. A full array, where isHistory is
            // false, still shows the list.
            if(count == 0 && isHistory){

                historyText.setText("暂无历史搜索");
                listView.setVisibility(View.GONE);
                searchImg.setVisibility(View.GONE);
            }else{
                historyText.setText("历史搜索");
                listView.setVisibility(View.VISIBLE);
                searchImg.setVisibility(View.VISIBLE);
                //listView加载数据
                histotyAdapter = new IndexSearchHistoryListAdapter(SearchActivity.this, historyData);
                listView.setAdapter(histotyAdapter);
            }

        } else {
            historyData = new String[5];
            historyText.setText("暂无历史搜索");
            listView.setVisibility(View.GONE);
            searchImg.setVisibility(View.GONE);
        }
        // Clearing nulls the slots in place, so the array object that histotyAdapter was given is
        // emptied too. It then resets count to 0 and saves the array at once.
        searchImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyText.setText("暂无历史搜索");
                for (int i = 0; i < historyData.length; i++) {
                    historyData[i] = null;
                }
                count = 0;
                PreferenceUtils.setPrefObject(SearchActivity.this, "historySearch", historyData);
                listView.setVisibility(View.GONE);
                searchImg.setVisibility(View.GONE);
            }
        });
    }


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    //按输入框的内容发送搜索请求
    public void sendSearchRequest() {
            showCircleProgressDialog();
            flag = true;//重新搜索的时候重置为true
        // The first search builds the pager and starts the four-request chain with the person
        // request. Once the pager exists, updateOtherData routes later searches to the current tab
        // instead.
        if(searchMultipleFragment == null){
            Log.i("TAG","首页搜索请求1" );
            setupViewPager();
            searchPersonnal(etSearch.getText().toString());
        }else {
            updateOtherData();
        }
    }

    //热搜时发送搜索请求
    public void sendHotSearchRequest(String content){
        // Acts only while the pager does not exist yet. Unlike sendSearchRequest, it shows no
        // progress dialog and leaves flag unchanged.
        if(searchMultipleFragment == null){
            setupViewPager();
            searchPersonnal(content);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //搜索之后，不同fragment的数据刷新
    private void updateOtherData() {
        Log.i("TAG","首页更新其他界面" );
        // Closes the dialog that sendSearchRequest has just shown. Tab 0 restarts the whole chain,
        // while tabs 1 to 4 each call their own fragment's update method and send nothing from
        // here.
        dismissCircleProgressDialog();
        switch (mCurrentItem){
            case 0:
                if(searchMultipleFragment != null){
                    searchPersonnal(etSearch.getText().toString());
                }
                break;
            case 1:
                if(searchProjectFragment != null){
                    searchProjectFragment.updateProjectData();
                }
                break;
            case 2:
                if(searchPersonFragment !=  null){
                    searchPersonFragment.updatePersontData();
                }
                break;
            case 3:
                if(searchInstitutionFragment != null){
                    searchInstitutionFragment.updateAgenttData();
                }
                break;
            case 4:
                if(searchActivityFragment !=null){
                    searchActivityFragment.updateActiveData();
                }
                break;
        }
    }


    /**
     * One callback serves every request, and reqType picks the branch: 1 hot search, 2 project, 3
     * person, 4 institution, 5 activity.
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int reqType) {

        }

        @Override
        public void onSuccess(int reqType, String result) {
            // Runs on every success, including each link of the search chain, so the dialog may
            // already be closed when a later link arrives.
            dismissCircleProgressDialog();
            switch (reqType) {
                case 1://热搜
                    response = JsonUtil.fromJson(result, GetIndexHotSearchResponse.class);

                    if (response != null && response.isSuccess()) {
                        setGrideViewData(response);
                    }
                    break;
                case 2://项目的返回
                    projectResponse = JsonUtil.fromJson(result, GetIndexSearchProjectResponse.class);
                    if (projectResponse != null && projectResponse.isSuccess()) {
                        hideHistoryActivty();
                        if (projectResponse.data != null && projectResponse.data.size()>0) {
                            if(searchMultipleFragment == null){
                                setupViewPager();
                            }
                            searchMultipleFragment.updateProjectData(projectResponse.data);
                            logger.info("项目的数据"+result);
                        }else {
                            if(searchMultipleFragment !=null){
                                searchMultipleFragment.setProjectNoData();
                            }
                        }
                    }
                    // The next request is sent whether or not this response parsed or succeeded.
                    // Only onFailure, which sends nothing further, ends the chain early.
                    searchActiivty(etSearch.getText().toString());
                    break;
                case 3://人员返回
                    personResponse = JsonUtil.fromJson(result, GetAllSearchAgentAndPersons.class);
                    if (personResponse != null && personResponse.isSuccess()) {
                        hideHistoryActivty();
                        if (personResponse.data != null && personResponse.data.size()>0) {
                            if(searchMultipleFragment == null){
                                setupViewPager();
                            }
                            logger.info("个人的数据"+result);
                            searchMultipleFragment.updatePersonData(personResponse.data);
                        } else {
                            if(searchMultipleFragment !=null){
                                searchMultipleFragment.setPersonNoData();
                            }
                        }
                    }
                    // Person results lead to the institution request, the second link of the
                    // chain.
                    searchInstitution(etSearch.getText().toString());
                    break;
                case 4://机构
                    institutionResponse = JsonUtil.fromJson(result, GetAllSearchAgentAndPersons.class);
                    if (institutionResponse != null && institutionResponse.isSuccess()) {
                        hideHistoryActivty();
                        if (institutionResponse.data != null && institutionResponse.data.size()>0) {
                            if(searchMultipleFragment == null){
                                setupViewPager();
                            }
                            searchMultipleFragment.updateInstitutionData(institutionResponse.data);
                            logger.info("机构的数据"+result);
                        } else {
                            if(searchMultipleFragment !=null){
                                searchMultipleFragment.setInstitutionNoData();
                            }
                        }
                    }
                    // Institution results lead to the project request, whose branch then sends the
                    // activity request.
                    searchProject(etSearch.getText().toString());
                    break;
                case 5://活动
                    // The activity response is the last link, so its arrival time closes the
                    // load-time measurement begun in searchPersonnal.
                    endDate = new Date();//统计时间返回
                    activityResponse = JsonUtil.fromJson(result, GetMianActivityDataResponse.class);
                    if (activityResponse != null && activityResponse.isSuccess()) {
                        hideHistoryActivty();
                    if (activityResponse.data != null && activityResponse.data.getContents() != null
                            && activityResponse.data.getContents().size() > 0) {
                        if(searchMultipleFragment == null){
                            setupViewPager();
                        }
                        searchMultipleFragment.updateActiveData(activityResponse.data.getContents());
                        logger.info("活动的数据"+result);
                        // When activity results are present the load time is reported, the flag is
                        // reset and the method returns here, skipping the empty-results check below.
                        SearchToLoadTimeDelay(0,endDate.getTime(),startDate.getTime());
                        flag = false;
                        return;
                    } else {
                        if(searchMultipleFragment !=null){
                            searchMultipleFragment.setActiveNoData();
                        }
                    }
                }
                // When there are no activity contents, the load time is still reported with result
                // 0, and execution falls through to the empty-results check.
                SearchToLoadTimeDelay(0,endDate.getTime(),startDate.getTime());
                    break;
            }
            // Every search response, but not the hot-search response, rechecks whether all four
            // result sets are empty and then clears flag.
            if(reqType != 1){
                setViewPagerData(projectResponse, institutionResponse, personResponse, activityResponse);
                flag = false;
            }

        }

        @Override
        public void onFailure(int reqType, int errorCode) {
            // startDate is null when a failure arrives before any chain has started, for example a
            // hot-search failure at startup; in that case no timing is reported.
            endDate = new Date();
            if (endDate != null && startDate != null) {
                SearchToLoadTimeDelay(1, endDate.getTime(), startDate.getTime());
            }
            // Only this error code changes the screen. For a search request it opens the pager's
            // network view; for the hot search it hides historyLayout. Any other code just closes
            // the dialog.
            if(errorCode == 113){
                if(reqType != 1) {
                    hideHistoryActivty();
                    if(searchMultipleFragment == null){
                        setupViewPager();
                    }
                    searchMultipleFragment.showNetworkView();
                }else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
            dismissCircleProgressDialog();

        }
    };


    /**
     * 上传搜索加载时间的数据统计
     */
    public void SearchToLoadTimeDelay(int resultData,long endData,long startData){
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("result", resultData+"");//0表示成功，1表示失败
        map2.put("keywords", etSearch.getText().toString());
        // The load time is in milliseconds; for example, a start of 1000 and an end of 1850 give
        // "850".
        map2.put("loadTime", endData-startData+"");
        map2.put("timestamp", Utils.getSystemTime());
        // The account field is added only when user info is present.
        if(AppUtils.getUserInfo(this)!= null) {
            map2.put("account", AppUtils.getUserInfo(this).data.phone);
        }
        MyApplication.getInstance().ClientAgentsendData(12,map2);
    }

    /**
     * 隐藏历史搜索界面，显示搜索结果界面
     */
    private void hideHistoryActivty(){
        // Switches only while outLayout1 is visible, so the repeated calls from each response in
        // the chain do nothing after the first.
        if(outLayout1.getVisibility() == View.VISIBLE){
            myScrollview.setVisibility(View.GONE);
            outLayout1.setVisibility(View.GONE);
            outLayout2.setVisibility(View.GONE);
            inLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当搜索结果为无数据的时候，显示默认界面
     */
    private void setViewPagerData(GetIndexSearchProjectResponse projectResponse,GetAllSearchAgentAndPersons institutionResponse
    ,GetAllSearchAgentAndPersons personResponse,GetMianActivityDataResponse activityResponse){
        // Returns as soon as any of the four stored responses has at least one item. Because the
        // fields keep earlier results, a result from a previous search also counts here.
        if((projectResponse != null && projectResponse.data != null && projectResponse.data.size() != 0)
                ||(institutionResponse != null && institutionResponse.data != null && institutionResponse.data.size() != 0)
                || (personResponse != null && personResponse.data != null && personResponse.data.size() != 0) ||
                (activityResponse != null && activityResponse.data != null && activityResponse.data.getContents() != null &&
                        activityResponse.data.getContents().size()!= 0)) {
            return;
        }
            // All four are null or empty at this point, so the pager is built if needed and the
            // combined fragment shows its default view.
            if(searchMultipleFragment == null){
                setupViewPager();
            }
            searchMultipleFragment.showDefaultView();
    }

    private void setGrideViewData(GetIndexHotSearchResponse response){
        // An empty hot list hides historyLayout. The toast appears only when an adapter already
        // exists, that is, when a list was shown before.
        if (response.data == null || response.data.size() == 0) {
            if (gridViewAdapter == null) {
                historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.GONE);
                showShortToast("没有更多数据");
            }
        } else {
            // The first non-empty response creates the adapter; later ones replace its data in
            // place.
            if (gridViewAdapter == null) {
                gridViewAdapter = new IndexSearchGridViewAdapter(this, response);
                gvHotSearch.setAdapter(gridViewAdapter);
            } else {
                gridViewAdapter.setData(response.data);
            }
        }
    }

    private void initEvent() {
        Ivsousuo.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        projectImg.setOnClickListener(this);
        personImg.setOnClickListener(this);
        agentImg.setOnClickListener(this);
        activeImg.setOnClickListener(this);
        // Picking a history entry fills the box and searches through sendSearchRequest, not
        // performSearch, so the entry is not recorded again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String content=(String)parent.getItemAtPosition(position);
                etSearch.setText(content);
                sendSearchRequest();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                if(s.length() != 0){
                    imgCancel.setVisibility(View.VISIBLE);
                }else{
                    imgCancel.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 虚拟键盘中的搜索按钮点击事件
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    Utils.showSoftInput(SearchActivity.this);
                    result = true;
                }
                // Returning true consumes the search action; any other IME action returns false
                // and gets default handling.
                return result;
            }
        });

    }

    /**
     * 执行键盘中的搜索按钮的搜索
     */
    public void performSearch() {
        content = etSearch.getText().toString();
        // 记录历史搜索
        if (!content.equals("")) {
            // Slots fill from count up to index 4. When count reaches 5, the next keyword goes
            // into slot 0 and count becomes 1, so slots 1 to 4 are overwritten next. An empty
            // keyword is not recorded but is still searched.
            if (count < 5) {
                historyData[count] = content;
                Log.i("TAGGG", "第" + count + "的值为" + historyData[count]);
                count++;
            } else {
                count=1;
                historyData[0]=content;
            }
        }
        sendSearchRequest();
    }

    /**
     * 请求机构
     *
     * @param content
     */
    private void searchInstitution(String content) {
        RequestParams params = RequestParamBuilder.getIndexSearchInstitution(this,content,
                "1", 0, "不限城市", -1, Globals.PAGE_SIZE);
        // Type 4 routes the response to the institution branch, which sends the project request
        // next.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search-api.example/gk/dc/searchInstitutionBykw", params, 4, mResponseCallBack);
    }

    private void searchPersonnal(String content) {
        // Every chain starts with this request, so startDate is set here.
        startDate = new Date();
        RequestParams params =
                RequestParamBuilder.getIndexSearchPerson(this,content,
                        "1", 0, "不限城市", "不限", "不限", Globals.PAGE_SIZE);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search-api.example/gk/dc/searchUserBykw", params, 3, mResponseCallBack);
    }

    private void searchActiivty(String content) {
        RequestParams params = RequestParamBuilder.getIndexSearchActivity(content, "1", 0, Globals.PAGE_SIZE);
        // Type 5 marks this as the last link of the chain.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search-api.example/gk/dc/searchActiveBykw", params, 5, mResponseCallBack);
    }

    private void searchProject(String content) {
        RequestParams params =
                RequestParamBuilder.getIndexSearchProject(content,
                        "1", 0, "", "", 0, Globals.PAGE_SIZE);
        // Type 2 routes the response to the project branch, which sends the activity request.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search-api.example/gk/dc/searchProjectBykw", params, 2, mResponseCallBack);
    }


    /**
     * 初始化资源
     */
    private void initView() {
        // The views must be bound before the RadioGroup listener and the focus calls below use
        // them.
        ButterKnife.bind(this);
        listView.setVisibility(View.VISIBLE);
        tab_layout = (LinearLayout) findViewById(R.id.topTabBar);
        rgAgent = (RadioGroup) tab_layout.findViewById(R.id.search_rgAgent);
        rgAgent.setOnCheckedChangeListener(mOnCheckedChangeListener);
        inLayout.setFocusable(true);
        inLayout.setFocusableInTouchMode(true);
        // Moving focus onto inLayout keeps it off etSearch when the screen opens.
        inLayout.requestFocus();
    }

    int[] radiobuttons = {R.id.rbSynthesize, R.id.rbProject, R.id.rbPersonal, R.id.rbInstitution, R.id.rbActivity};

    /**
     * 顶部RadioGroup的点击回调
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        // Maps each radio button id to tab index 0 to 4 and sets the matching hint; unknown ids
        // are ignored.
        public void onCheckedChanged(RadioGroup group, int checkedItem) {
            switch (checkedItem) {
                case R.id.rbSynthesize:
                    setAnimCurrentHint(0, "搜索项目、用户、活动");
                    break;
                case R.id.rbProject:
                    setAnimCurrentHint(1, "搜索项目");
                    break;
                case R.id.rbPersonal:
                    setAnimCurrentHint(2, "搜索个人");
                    break;
                case R.id.rbInstitution:
                    setAnimCurrentHint(3, "搜索机构");
                    break;
                case R.id.rbActivity:
                    setAnimCurrentHint(4, "搜索活动");
                    break;
                default:
                    break;
            }
        }

        /**
         * 设置动画和选中tab，设置输入框的文本提示语
         * @param position
         * @param hint
         */
        private void setAnimCurrentHint(int position, String hint) {
            // setSlideAnim runs before the pager moves, so mCurrentItem already equals position
            // when onPageSelected calls setSlideAnim again. That second call therefore finds no
            // start position and starts no animation.
            setSlideAnim(position);
            etSearch.setHint(hint);
            viewPager.setCurrentItem(position);
        }
    };


    /**
     * Set by initImgAnim when the pager is built; until then both are 0.
     */
    private int bmpW,offset = 0;//动画图片宽度，  偏移量

    /**
     * 设置Viewpager
     */
    private void setupViewPager() {
        // The adapter survives across calls, but each call appends five new fragments to it. The
        // callers here call it only while a fragment field is still null.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        }
        searchMultipleFragment = new IndexSearchMultipleFragment();
        searchProjectFragment = new IndexSearchProjectFragment(this);
        searchProjectFragment.setProAndCityContent(proContent,cityContent);
        searchProjectFragment.setProAndCityContent(proContent,cityContent);
        searchPersonFragment = new IndexSearchPersonFragment(this);
        searchPersonFragment.setProAndCityContent(proContent,cityContent);
        searchInstitutionFragment = new IndexSearchInstitutionFragment(this);
        searchInstitutionFragment.setProAndCityContent(proContent,cityContent);
        searchActivityFragment = new IndexSearchActivityFragment();
        mViewPagerAdapter.addFrag(searchMultipleFragment, "综合");
        mViewPagerAdapter.addFrag(searchProjectFragment, "项目");
        mViewPagerAdapter.addFrag(searchPersonFragment, "个人");
        mViewPagerAdapter.addFrag(searchInstitutionFragment, "机构");
        mViewPagerAdapter.addFrag(searchActivityFragment, "活动");
        // The indicator offset is measured before the adapter is attached, because setting the
        // current item may trigger setSlideAnim, which uses offset and bmpW.
        initImgAnim();
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Opens on the tab chosen before the pager existed, since mCurrentItem is kept by
        // setSlideAnim.
        viewPager.setCurrentItem(mCurrentItem);//放到什么位置
        // A limit of 5 keeps all five fragments alive, so their state survives switching tabs.
        viewPager.setOffscreenPageLimit(5);
    }


    /**
     * Keeps fragments and titles in two parallel lists indexed by position. getItem returns the
     * stored instance rather than creating a new one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //移动顶部tab的指示图片
    private void setSlideAnim(int newIndex) {
        // When the child at newIndex is not checked, performClick checks it and fires
        // mOnCheckedChangeListener, which calls this method again. The inner call animates and
        // sets mCurrentItem to newIndex, so when the outer call resumes, getAnimation matches no
        // index and no second animation starts.
        if(rgAgent != null){
            rgAgent.getChildAt(newIndex).performClick();
        }
        // one is one tab width: for a 1080 px screen and bmpW 60, offset is (216 − 60) / 2 = 78,
        // so one = 216, two = 432, three = 648 and four = 864.
        int one = offset * 2 + bmpW;//两个滑动图片之间的偏移量
        int two =  one * 2;
        int three = one * 3;
        int four = one * 4;
        Animation animation = null;
        switch (newIndex) {
            case 0://最左侧
                animation = getAnimation(one, two, three, four, 0, 1, 2, 3, 4, animation);
                break;
            case 1://左侧
                animation = getAnimation(offset, two, three, four,one,0, 2, 3,4, animation);
                break;
            case 2:
                animation = getAnimation(offset,one,three,four,two,0,1,3,4,animation);
                break;
            case 3://右侧
                animation = getAnimation(offset,one,two,four,three,0,1,2,4,animation);
                break;
            case 4:
                animation = getAnimation(offset,one,two,three,four, 0, 1, 2, 3, animation);
                break;
        }
        // Updated only after the animation is chosen, because getAnimation picks the start
        // position from the old value.
        this.mCurrentItem = newIndex;
        if(animation!= null){
            // Fill-after keeps the indicator at its destination after the 300 ms slide.
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            animation.setZAdjustment(1);
            animation.setDuration(300);
            imgAnim.startAnimation(animation);
        }
    }

    /**
     *
     * @param fromFirst
     * @param fromSecond
     * @param fromThird
     * @param fromFourth
     * @param to
     * @param firstItem
     * @param secondItem
     * @param thirdItem
     * @param fourthItem
     * @param animation  获取不同的动画
     * @return 返回 Animation
     */
    private Animation getAnimation(int fromFirst, int fromSecond, int fromThird, int fromFourth, int to, int firstItem, int secondItem, int thirdItem, int fourthItem, Animation animation) {
        // Chooses the start x from the tab being left and slides to the destination x. If
        // mCurrentItem matches none of the four items, which happens when it already equals the
        // new index, the animation argument is returned unchanged.
        if(mCurrentItem == firstItem){
            animation = new TranslateAnimation(fromFirst, to, 0, 0);
        }else if(mCurrentItem == secondItem){
            animation = new TranslateAnimation(fromSecond, to, 0, 0);
        }else if(mCurrentItem == thirdItem){
            animation = new TranslateAnimation(fromThird, to, 0, 0);
        }else if(mCurrentItem == fourthItem){
            animation = new TranslateAnimation(fromFourth, to, 0, 0);
        }
        return animation;
    }

    private int mCurrentItem = 0;//当前Fragment
    /**
     * The indicator index and the pager page are passed separately, so a caller can move them to
     * different positions.
     */
    public void setViewPagerChange(int slideanim , int curreniitem){
        setSlideAnim(slideanim);
        viewPager.setCurrentItem(curreniitem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poor_delete_img://清空输入框
                etSearch.setText("");
                break;
            case R.id.cancle_btn:
                //保存历史搜索后退出
                PreferenceUtils.setPrefObject(this, "historySearch", historyData);
                finish();
                break;
            case R.id.project_img_a://项目
                // These shortcuts open the pager on their tab only before it exists; once it is
                // built, taps on them do nothing.
                if(searchProjectFragment == null){
                    setupPagerCurrentItem(1);
                }
                break;
            case R.id.personal_img_b://个人
                if(searchPersonFragment == null){
                    setupPagerCurrentItem(2);
                }
                break;
            case R.id.institution_img_c://机构
                if(searchInstitutionFragment == null){
                    setupPagerCurrentItem(3);
                }
                break;
            case R.id.actiivty_img_d://活动
                if(searchActivityFragment == null){
                    setupPagerCurrentItem(4);
                }
                break;
        }
    }
    /**
     * Builds the pager, swaps the history views out and then moves to the chosen page, which fires
     * onPageSelected and moves the indicator.
     */
    private void setupPagerCurrentItem(int item){
        setupViewPager();
        hideHistoryActivty();
        viewPager.setCurrentItem(item);
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Swipes reach the tabs through this method: it updates the static index and moves the
            // indicator, which also checks the matching radio button.
            mPageSelected = arg0;
            setSlideAnim(arg0);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), which starts finishing the activity, so the history is
        // saved on the way out.
        PreferenceUtils.setPrefObject(this, "historySearch", historyData);
    }


    /**
     * 设置动画图片偏移量，大小，视图等
     */
    private void initImgAnim() {
        bmpW = imgAnim.getWidth();
        // Centres the indicator within one fifth of the screen; for example, a 1080 px screen with
        // bmpW 60 gives (216 − 60) / 2 = 78, and the matrix shifts the image 78 px to the right
        // inside its view.
        offset = (Globals.mScreenWidth  / 5 - bmpW) / 2;
        logger.e("========= width: " + Globals.mScreenWidth / 5 + " " + AppUtils.px2dip(SearchActivity.this, Globals.mScreenWidth / 5));
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imgAnim.setImageMatrix(matrix);
    }
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 从Assets中读取文本
     */
    private String getFromAssets(String fileName){
        // Joins all lines with no separator between them. On IOException it closes both readers
        // and returns null, which initCityMessage passes on to JsonUtil.fromJson.
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            bufReader.close();
            inputReader.close();
            return Result;
        } catch (IOException e) {
            try {
                if(bufReader != null)
                    bufReader.close();

                if(inputReader != null)
                    inputReader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return null;
    }

}
