/*
 * Shows a paged list of people matching the host activity's search text, narrowed by sort, city,
 * job and sex filters chosen in popup windows. Each filter setter stores its value, restyles its
 * label, marks the list as filtered and starts a refresh. startRequest works out page and mode,
 * requestGetWorks sends the GET, and mResponseCallBack either fills the list through
 * setProjectDatas or shows a prompt. Requests share isRequest, pendingRefresh, currentRequestMode,
 * page, count and the adapter. onCreate must resolve activity and onViewCreated must bind views
 * before any request or filter setter runs.
 */
package com.zendarel.gk.ui.index.searchfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetAllSearchAgentAndPersons;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.search.OtherScreePopuWindows;
import com.zendarel.gk.ui.index.search.ScreeCity;
import com.zendarel.gk.ui.index.search.ScreeLocationPopuWindow;
import com.zendarel.gk.ui.index.search.ScreePro;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.OnFansChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnFansChangedListener so that MessageTranslated can reach refresh() and
 * fanseChanged() once onCreate registers it.
 */
public class IndexSearchPersonFragment extends BaseFragment implements View.OnClickListener,OnFansChangedListener {
    XListView listView;
    /**
     * Mode of the latest request. The callback and setProjectDatas read it to choose between
     * replacing and appending rows.
     */
    private RequestMode currentRequestMode;
    /**
     * One-based page number sent with each request. It is set in startRequest just before
     * requestGetWorks reads it.
     */
    private int page;
    /**
     * Row count sent with each request. On refresh it is wider than one page so the rows already
     * shown are reloaded.
     */
    private int count;
    MyLogger logger = MyLogger.getLogger("IndexSearchPersonFragment");

    private SearchCommentAdapter adapter;

    private GetAllSearchAgentAndPersons personResponse;

    private View personView;

    private ScreePro proContent;

    private ScreeCity cityContent;
    /**
     * The province and city positions and list selections are stored only for the location popup
     * to read back. Nothing in this class uses them to build a request.
     */
    private int proPos = 0;
    private int cityPos = 0;
    private int proLvSelected = 0;
    private int cityLvSelected = 0;
    /**
     * Sort position chosen in the sort popup, passed unchanged as the sort parameter of the
     * request.
     */
    private int personSort = 0;
    private String ProName = "热门城市";// 当前省份
    private String cityName = "不限城市";// 当前城市
    private String personTimeFans = "注册时间";// 默认显示的文字
    private String jobName = "不限";// 当前的职业
    private String sexText = "不限";// 当前的性别
    private SearchActivity activity;
    private Date startDate, endDate;
    TextView tvTimeFans, tvLocation, tvJob, tvSex;
    RelativeLayout rlTimeFans;
    private TextView promptTv;
    private RelativeLayout includeLayout;
    LinearLayout llFilters;
    private boolean isSelected = false;// 标记人物列表是否是筛选的
    /**
     * setUserVisibleHint refreshes on becoming visible only while this is false.
     */
    private boolean isResponse;

    /**
     * activity is assigned here, or from the host in onCreate when the no-argument constructor is
     * used. Requests, popups and colour lookups all go through it.
     */
    @SuppressLint("ValidFragment")
    public IndexSearchPersonFragment( SearchActivity activity) {
        super();
        this.activity = activity;
    }

    public IndexSearchPersonFragment( ) {
        super();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (SearchActivity) getActivity();
        }
        // After this registration, refresh() and fanseChanged() can be called from
        // MessageTranslated while the fragment lives.
        MessageTranslated.getInstance().setOnFansChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout's own root params are not applied. The fragment manager
        // attaches the returned view.
        View v = inflater.inflate(R.layout.item_search_fragment_comment_layout,
                null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because initEvent sets the callback on listView.
        initFragmentView(view);
        initEvent();
    }

    /**
     * 初始化点击、滑动事件
     */
    private void initEvent() {
        // The header is hidden in initFragmentView, so the refresh branch mainly runs through
        // direct startRequest calls. Footer triggers page forward.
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

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initFragmentView(View view) {
        view.setFocusable(false);
        rlTimeFans=(RelativeLayout) view.findViewById(R.id.rlTimeFans);
        tvTimeFans = (TextView) view.findViewById(R.id.tvTimeFans);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvJob = (TextView) view.findViewById(R.id.tvType);
        tvSex = (TextView) view.findViewById(R.id.tvStatus);
        includeLayout = (RelativeLayout) view.findViewById(R.id.include);
        promptTv = (TextView) view.findViewById(R.id.promptTv);
        rlTimeFans .setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        // Job and sex start with title labels rather than the default filter values; the setters
        // overwrite them with the chosen value.
        tvJob.setText("职业");
        tvSex.setText("性别");

        listView = (XListView) view.findViewById(R.id.xlist);
        llFilters = (LinearLayout) view.findViewById(R.id.llFilters);
        listView.setDividerHeight(0);
        // List starts with only the footer shown; setProjectDatas and the callback hide it when no
        // further page is expected.
        listView.showHeader(false);
        listView.showFooter(true);
    }

    /**
     * 开始请求数据
     *
     * @param requestMode
     */
    private void startRequest(RequestMode requestMode) {

        // The timestamp is taken once the in-flight check passes, and both callbacks read it to
        // report load time.
        // Only one request runs at a time. A load-more trigger that arrives while isRequest is true
        // is dropped; a refresh runs once the current one ends. onSuccess and onFailure both clear
        // the flag.
        if (!isRequest) {
            startDate = new Date();
            currentRequestMode = requestMode;
            switch (requestMode) {
                case REFRESH_MODE:
                    isRequest = true;
                    // Refresh always restarts at page 1; requestGetWorks widens count so page 1
                    // covers the rows already loaded.
                    page = 1;
                    break;

                case LOAD_MORE_MODE:
                    isRequest = true;
                    // The page after the rows shown, also after a refresh.
                    page = (adapter == null ? 0 : adapter.getCount()) / Globals.PAGE_SIZE + 1;

                    break;

                default:
                    break;
            }
            logger.i("requestMode=" + requestMode + "-----currentRequestMode="
                    + currentRequestMode + "----page=" + page);
            requestGetWorks();
        } else if (requestMode == RequestMode.REFRESH_MODE) {
            // A refresh asked for during a request is remembered, not lost. Both callbacks run it
            // after clearing isRequest.
            pendingRefresh = true;
        }
    }

    /**
     * In-flight guard shared by startRequest and both callbacks. A request that never calls back
     * leaves it true and blocks all further requests.
     */
    private boolean isRequest = false;
    private boolean pendingRefresh = false;
    /**
     * 发送网络请求
     */

    private void requestGetWorks() {
        // On refresh the request asks for the whole pages already shown plus one. With 40 or 45
        // rows in the adapter, count is 40 + PAGE_SIZE. With no adapter or an empty one, it is a
        // single page.
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            // 刷新时重新加载已显示的条数再加一页
            if (adapter == null || adapter.getCount() == 0) {
                count = Globals.PAGE_SIZE;
            } else {
                count = adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
            }
        } else {
            count = Globals.PAGE_SIZE;

        }
        // 请求参数
        RequestParams params = RequestParamBuilder.getIndexSearchPerson(
                activity, activity.getContent(), page + "", personSort, this.cityName,
                jobName, sexText, count);
        // Request code 3 must match the case handled in onSuccess, or a successful response
        // updates no views.
        NetRequestHelper.getInstance().sendHttpRequestWithGet(
                "http://search.example/gk/dc/searchUserBykw", params, 3, mResponseCallBack);
    }

    /**
     * 请求结果的回调
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, String result) {

            // The progress dialog is closed before parsing, whatever the response holds.
            dismissCircleProgressDialog();
            logger.info(result);
            switch (requestCode) {
                case 3:// 用户列表
                    endDate = new Date();
                    // First argument 0 reports success and 1 reports failure. The elapsed time
                    // uses startDate from startRequest.
                    activity.SearchToLoadTimeDelay(0, endDate.getTime(), startDate.getTime());
                    personResponse = JsonUtil.fromJson(result,
                            GetAllSearchAgentAndPersons.class);
                    // When the parse yields null or a non-success flag, this branch leaves the
                    // views as they were. The 404 check below still runs.
                    if (personResponse != null && personResponse.isSuccess()) {
                        if (personResponse.data != null
                                && personResponse.data.size() > 0) {
                            includeLayout.setVisibility(View.GONE);
                            llFilters.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // Any non-empty page hides the prompt and shows both the list and the
                            // filter bar before the rows are applied.
                            setProjectDatas(personResponse.data);
                        } else if (currentRequestMode == RequestMode.LOAD_MORE_MODE
                                && adapter != null && adapter.getCount() > 0) {
                            listView.footerFinished();
                            listView.showFooter(false);
                        } else {
                            // Empty result on refresh or first load: the filter bar stays visible
                            // once a filter has been picked, so the user can change it, and the
                            // prompt replaces the list.
                            if (isSelected) {
                                llFilters.setVisibility(View.VISIBLE);
                            } else {
                                llFilters.setVisibility(View.GONE);
                            }

                            listView.setVisibility(View.GONE);
                            includeLayout.setVisibility(View.VISIBLE);
                            promptTv.setText("抱歉，没有找到相关的结果");
                            promptTv.setTextColor(promptTv.getResources().getColor(R.color.text_color_969696));

                            listView.footerFinished();
                            listView.showFooter(false);
                        }
                    }

                    break;
            }

            // A body carrying the 404 page title is shown as the same empty-result prompt,
            // whatever request code came with it.
            if ( result.contains("<title>404 Error Page")) {
                if (isSelected) {
                    llFilters.setVisibility(View.VISIBLE);
                } else {
                    llFilters.setVisibility(View.GONE);
                }

                listView.setVisibility(View.GONE);
                includeLayout.setVisibility(View.VISIBLE);
                promptTv.setText("抱歉，没有找到相关的结果");
                promptTv.setTextColor(promptTv.getResources().getColor(R.color.text_color_969696));

                listView.footerFinished();
                listView.showFooter(false);
            }

            // The flag is cleared only after the views are updated, so the queued refresh starts
            // from a settled state.
            isRequest = false;
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshUI();
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            endDate = new Date();
            activity.SearchToLoadTimeDelay(1, endDate.getTime(), startDate.getTime());
            isRequest = false;
            // Only error code 113 swaps the list for the connection-failure prompt. Other codes
            // leave the current views untouched.
            if (errorCode == 113) {
                listView.setVisibility(View.GONE);
                llFilters.setVisibility(View.GONE);

                includeLayout.setVisibility(View.VISIBLE);
                promptTv.setText("网络连接失败，点击重试");
                promptTv.setTextColor(promptTv.getResources().getColor(R.color.text_color_969696));
            }

            dismissCircleProgressDialog();
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshUI();
            }
        }
    };

    /**
     * 填充人物列表的数据
     *
     * @param data
     */
    private void setProjectDatas(
            ArrayList<GetAllSearchAgentAndPersons.DataEntity> data) {

        // First data creates the adapter. The footer then stays only for 20 or more rows, a fixed
        // threshold here rather than PAGE_SIZE.
        if (adapter == null) {
            adapter = new SearchCommentAdapter(getActivity(), 5, data, null, null, null);
            listView.setAdapter(adapter);
            listView.footerFinished();
            if (data.size() < 20) {
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }
        } else {
            // A refresh replaces the rows. The footer shows while it got all the rows it asked for.
            if (currentRequestMode == RequestMode.REFRESH_MODE) {
                adapter.setPersonData(data);
                // Example: with count 60 and 45 rows returned, the footer is hidden; with 60
                // returned it stays for the next page.
                if (data.size() < count) {
                    listView.footerFinished();
                    listView.showFooter(false);
                } else {
                    listView.showFooter(true);
                }
            } else {
                adapter.addPersonData(data);
                listView.footerFinished();
                // Example: with PAGE_SIZE 20, a load-more page of 12 rows is taken as the last
                // page and the footer is hidden.
                if (data.size() < Globals.PAGE_SIZE) {
                    listView.showFooter(false);
                } else {
                    listView.showFooter(true);
                }
            }
        }
    }

    /***
     * fragmeng的显示与隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, which keeps a visibility hint that arrives
        // before onViewCreated from touching an unbound listView.
        if (isVisibleToUser && isVisible()) {
            if (!isResponse) {
                Log.i("TAG", "个人界面可见的时候执行");
                refreshUI();
            }
        }
    }

    /**
     * 刷新ui的方法
     */
    private void refreshUI() {
        // Every filter change, visibility change, external refresh and queued refresh ends here,
        // so all of them share the one-request guard.
        startRequest(RequestMode.REFRESH_MODE);
    }

    /**
     * Both are handed as they are to the location popup each time tvLocation is tapped. Set them
     * before that tap.
     */
    public void setProAndCityContent(ScreePro proContent, ScreeCity cityContent) {
        this.proContent = proContent;
        this.cityContent = cityContent;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 筛选按钮
            case R.id.rlTimeFans:
                // Each popup gets the activity and this fragment. Every popup is anchored on
                // tvLocation, even the one opened from the sort button.
                OtherScreePopuWindows ospwTimeFans = new OtherScreePopuWindows(activity, this,
                        103, 15);
                ospwTimeFans.showPopuWindows("排序");
                ospwTimeFans.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvLocation:
                ScreeLocationPopuWindow sspw = new ScreeLocationPopuWindow(activity, this,
                        103, proContent, cityContent);
                sspw.showpopuwindow();
                sspw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvType:
                OtherScreePopuWindows ospw = new OtherScreePopuWindows(activity, this, 103, 13);
                ospw.showPopuWindows("职业筛选");
                ospw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvStatus:
                OtherScreePopuWindows ospwStatus = new OtherScreePopuWindows(activity, this, 103,
                        14);
                ospwStatus.showPopuWindows("性别筛选");
                ospwStatus.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            default:
                break;
        }
    }

    public void setSexText(String sexText) {
        this.sexText = sexText;
        tvSex.setText(sexText);
        isSelected = true;
        // Any choice other than the default label is highlighted; the default returns the label to
        // grey.
        if (!sexText.equals("不限")) {
            tvSex.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvSex.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }
        refreshUI();
    }

    public void setPersonTimeFans(String personTimeFans, int position) {
        personSort = position;
        isSelected = true;
        // The label must contain the separator before the suffix, since split(...)[1] is read. For
        // a label of the form separator, name, suffix, only the name is kept.
        if (personTimeFans.contains("近到远")) {
            personTimeFans = personTimeFans.split("按")[1].split("近到远")[0];
            tvTimeFans.setText(personTimeFans);
        } else if (personTimeFans.contains("高到低")) {
            personTimeFans = personTimeFans.split("按")[1].split("高到低")[0];
            tvTimeFans.setText(personTimeFans);
        }
        // A label with neither suffix is stored whole and leaves tvTimeFans text unchanged, but
        // the colour is still set to highlighted.
        this.personTimeFans = personTimeFans;
        tvTimeFans.setTextColor(activity.getResources().getColor(R.color.CFA803));
        refreshUI();
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        isSelected = true;
        String newCityName;
        // Example: a six-character name shows its first four characters plus "..."; a
        // five-character name is shown whole. The full name is still what the request sends.
        if (cityName.length() > 5) {
            newCityName = cityName.substring(0, 4) + "...";
        } else {
            newCityName = cityName;
        }

        tvLocation.setText(newCityName);
        // The comparison uses the full name, not the shortened label, so the default city still
        // greys out correctly.
        if (!cityName.equals("不限城市")) {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }
        refreshUI();
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;

        isSelected = true;

        tvJob.setText(jobName);
        if (!jobName.equals("不限")) {
            tvJob.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvJob.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }
        refreshUI();
    }

    public String getJobName() {
        return jobName;
    }

    public String getPersonTimeFans() {
        return personTimeFans;
    }

    public String getSexText() {
        return sexText;
    }

    public int getCityPos() {
        return cityPos;
    }

    public int getProPos() {
        return proPos;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProName() {
        return ProName;
    }

    /**
     * These setters only store popup state and start no request, unlike the filter setters above.
     */
    public void setCityPos(int cityPos) {
        this.cityPos = cityPos;
    }

    public void setProPos(int proPos) {
        this.proPos = proPos;
    }

    public void setProLvSelected(int proLvSelected) {
        this.proLvSelected = proLvSelected;
    }

    public void setCityLvSelected(int cityLvSelected) {
        this.cityLvSelected = cityLvSelected;
    }

    public int getCityLvSelected() {
        return cityLvSelected;
    }

    public int getProLvSelected() {
        return proLvSelected;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    /**
     * Entry point for the host to reload the list after the search text changes; it queues behind
     * any request in flight.
     */
    public void updatePersontData() {
        Log.i("TAG", "个人界面点击搜索的时候执行");
        refreshUI();
    }

    @Override
    public void fanseChanged(int position) {
    }

    @Override
    public void refresh() {
        // Called through the listener registered in onCreate; it reloads the list with the current
        // filters.
        Log.i("TAG", "个人界面到他人界面的时候执行");
        refreshUI();
    }
}
