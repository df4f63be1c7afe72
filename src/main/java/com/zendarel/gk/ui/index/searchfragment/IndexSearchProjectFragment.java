/*
 * Shows a paged list of project search results for the query held by the host SearchActivity, with
 * sort, city, type and status filters above it. Every filter setter, the visibility hint and
 * updateProjectData call refreshUI, and the list's header and footer triggers call startRequest
 * directly. startRequest picks the page, requestGetWorks sizes and sends the request with request
 * code 2, and mResponseCallBack parses the reply and either fills or extends the adapter through
 * setProjectDatas or swaps in the prompt layout. The isRequest and pendingRefresh flags are shared
 * by startRequest and both callbacks. Together they keep one request in flight and queue at most
 * one refresh behind it.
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
import com.zendarel.gk.model.response.GetIndexSearchProjectResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.search.OtherScreePopuWindows;
import com.zendarel.gk.ui.index.search.ScreeCity;
import com.zendarel.gk.ui.index.search.ScreeLocationPopuWindow;
import com.zendarel.gk.ui.index.search.ScreePro;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The public getters and setters carry the filter state in and out, and onClick passes this
 * fragment to every popup it opens.
 */
public class IndexSearchProjectFragment extends BaseFragment implements View.OnClickListener {

    MyLogger logger = MyLogger.getLogger("IndexSearchProjectFragment");

    private RelativeLayout includelLayout;
    private TextView searchPromptTv;

    private View projectView;
    LinearLayout llFilters;

    RelativeLayout rlTimeFans;
    TextView tvTimeFans;
    TextView tvLocation;
    TextView tvProjectType;
    TextView tvProjectStatus;
    XListView listView;

    TextView seachTv1;
    private TextView seachTv2;
    private TextView seachTv3;

    private SearchCommentAdapter adapter = null;

    /**
     * proPos, cityPos, proLvSelected and cityLvSelected are only stored and returned here, and
     * none of them enters the request.
     */
    private int proPos = 0;
    private int cityPos = 0;
    private int proLvSelected = 0;
    private int cityLvSelected = 0;
    /**
     * Stays 0 until setProjectStatus runs, which stores the chosen position plus one.
     */
    private int projectStatusPos = 0;
    private int projectsort = 0;
    /**
     * These labels are for display and the getters. Of the strings, only cityName and
     * projectTypeId go into the request.
     */
    private String ProName = "热门城市";
    private String cityName = "不限城市";
    private String projectType = "不限";
    private String projectStatus = "不限";
    private String projectTimeFans = "发布时间";
    /**
     * Sent as the type filter, and remains "-1" until setProjectType supplies an id.
     */
    private String projectTypeId = "-1";
    /**
     * Becomes true once any filter setter runs, and from then on keeps llFilters visible when a
     * search returns nothing, so the user can still change filters.
     */
    private boolean isSelected = false;

    /**
     * Both are set just before each send; setProjectDatas compares a refresh reply's length
     * against pageSize.
     */
    private int page;
    private int pageSize;

    /**
     * Set when a request starts and read by requestGetWorks and the callbacks to choose between
     * replacing and appending rows.
     */
    private RequestMode currentRequestMode;

    private boolean isResponse;

    private boolean isRequest = false;
    private boolean pendingRefresh = false;
    /**
     * The last parsed reply. Its data list is the same list onSuccess hands to setProjectDatas.
     */
    private GetIndexSearchProjectResponse projectResponse = null;

    /**
     * Taken at request start and at reply, and both are passed to activity.SearchToLoadTimeDelay.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Stored by setProAndCityContent and handed to the location popup when it opens.
     */
    private ScreePro proContent;
    private ScreeCity cityContent;

    private SearchActivity activity;

    public IndexSearchProjectFragment() {
    }

    /**
     * With the no-arg constructor, activity is taken from the host in onCreate. Requests, callbacks
     * and the filter setters all dereference it.
     */
    @SuppressLint("ValidFragment")
    public IndexSearchProjectFragment(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-arg constructor, so the later dereferences of activity have a host to use.
        if (activity == null) {
            activity = (SearchActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout is not attached here; the framework
        // attaches the returned view.
        return inflater.inflate(R.layout.item_search_fragment_comment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFragmentView must run first, because initEvent sets the callback on the listView it
        // finds.
        initFragmentView(view);
        initEvent();
    }

    /**
     * Both triggers go through startRequest, so the single-request guard applies to pulls as well
     * as to filter changes.
     */
    private void initEvent() {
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

    private void initFragmentView(View view) {
        view.setFocusable(false);
        llFilters = (LinearLayout) view.findViewById(R.id.llFilters);
        rlTimeFans = (RelativeLayout) view.findViewById(R.id.rlTimeFans);
        tvTimeFans = (TextView) view.findViewById(R.id.tvTimeFans);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvTimeFans.setText("发布时间");
        tvProjectType = (TextView) view.findViewById(R.id.tvType);
        tvProjectType.setText("项目类型");
        tvProjectStatus = (TextView) view.findViewById(R.id.tvStatus);

        includelLayout = (RelativeLayout) view.findViewById(R.id.include);
        searchPromptTv = (TextView) view.findViewById(R.id.promptTv);

        rlTimeFans.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvProjectType.setOnClickListener(this);
        tvProjectStatus.setOnClickListener(this);
        listView = (XListView) view.findViewById(R.id.xlist);
        listView.setDividerHeight(0);
        // Header and footer start hidden; setProjectDatas shows the footer once a full batch
        // arrives.
        listView.showHeader(false);
        listView.showFooter(false);
    }

    /**
     * isRequest lets only one request run at a time. Load-more triggers that arrive while it is set
     * are dropped, a refresh is run once the current request ends, and only onSuccess or onFailure
     * clear it.
     */
    private void startRequest(RequestMode requestMode) {
        if (!isRequest) {
            // Taken before the mode switch, so the reported delay runs from the trigger to the
            // reply.
            startDate = new Date();
            currentRequestMode = requestMode;
            switch (requestMode) {
                case REFRESH_MODE:
                    isRequest = true;
                    page = 1;
                    break;
                // Example: with a PAGE_SIZE of 10 and 20 rows shown, 20 / 10 + 1 asks for page 3.
                case LOAD_MORE_MODE:
                    isRequest = true;
                    // The page after the rows shown, also after a refresh.
                    page = adapter.getCount() / Globals.PAGE_SIZE + 1;
                    break;
            }
            logger.i("requestMode=" + requestMode + "-----currentRequestMode=" + currentRequestMode + "----page=" + page);
            requestGetWorks();
        } else if (requestMode == RequestMode.REFRESH_MODE) {
            pendingRefresh = true;
        }
    }

    /**
     * Builds the query from activity.getContent() at send time, so a query changed in the host
     * applies on the next refresh. Request code 2 is the case onSuccess handles.
     */
    private void requestGetWorks() {
        if (currentRequestMode == RequestMode.REFRESH_MODE) {
            // a refresh reloads everything already shown
            if (null != adapter && adapter.getCount() != 0) {
                // For example, with 30 or 35 rows shown and a PAGE_SIZE of 10, the refresh asks for
                // 40 rows from page 1 (whole pages), so the list keeps its length.
                pageSize = adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
            } else {
                pageSize = Globals.PAGE_SIZE;
            }

        } else {
            // Load-more always asks for exactly one page at the page number startRequest computed.
            pageSize = Globals.PAGE_SIZE;
        }
        // The page number is sent as a string. The sort position, city name, type id and status
        // position are the current filter fields.
        RequestParams requestParams = RequestParamBuilder.getIndexSearchProject(activity.getContent(), page + "", projectsort, cityName, projectTypeId, projectStatusPos, pageSize);
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search.example/gk/dc/searchProjectBykw", requestParams, 2, mResponseCallBack);
    }

    /**
     * Handles three cases: the first batch creates the adapter, a later refresh replaces the rows,
     * and load-more appends them. Each case then decides whether the footer stays available.
     */
    private void setProjectDatas(ArrayList<GetIndexSearchProjectResponse.DataEntity> datas) {
        if (adapter == null) {
            // projectResponse.data is the same list as datas here.
            adapter = new SearchCommentAdapter(getActivity(), 7, null, projectResponse.data, null, null);
            listView.setAdapter(adapter);
            // On the first batch the footer appears only when at least 20 rows came back.
            if (datas.size() < 20) {
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }
        } else if (currentRequestMode == RequestMode.REFRESH_MODE) {
            // A refresh replaces the rows instead of appending them; the footer shows while it got
            // all the rows it asked for.
            adapter.setProjectData(datas);
            // Example: a refresh sized at 40 that returns 35 rows closes and hides the footer,
            // while 40 rows keeps it.
            if (projectResponse.data.size() < pageSize) {
                listView.footerFinished();
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }
        } else {
            adapter.addProjectData(datas);
            listView.footerFinished();
            // Example: with a PAGE_SIZE of 10, a load-more returning 7 rows hides the footer, and
            // 10 rows leaves it for another page.
            if (datas.size() < Globals.PAGE_SIZE) {
                listView.showFooter(false);
            } else {
                listView.showFooter(true);
            }
        }
    }

    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onSuccess(int requestCode, String result) {
            dismissCircleProgressDialog();
            switch (requestCode) {
                case 2:
                    endDate = new Date();
                    // Reports 0 here and 1 in onFailure, together with the end and start times in
                    // milliseconds.
                    activity.SearchToLoadTimeDelay(0, endDate.getTime(), startDate.getTime());
                    projectResponse = JsonUtil.fromJson(result, GetIndexSearchProjectResponse.class);
                    // If the reply fails to parse or is not a success, no view changes; only the
                    // flag reset and queued refresh below run.
                    if (projectResponse != null && projectResponse.isSuccess()) {
                        // Any rows show the filters and the list and hide the prompt layout.
                        if (projectResponse.data != null && projectResponse.data.size() > 0) {
                            llFilters.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            includelLayout.setVisibility(View.GONE);
                            setProjectDatas(projectResponse.data);
                        } else if (currentRequestMode == RequestMode.LOAD_MORE_MODE && adapter != null && adapter.getCount() > 0) {
                            listView.footerFinished();
                            listView.showFooter(false);
                        } else {
                            listView.showHeader(false);
                            listView.headerFinished(false);
                            listView.footerFinished();
                            listView.showFooter(false);
                            if (isSelected) {
                                llFilters.setVisibility(View.VISIBLE);
                            } else {
                                llFilters.setVisibility(View.GONE);
                            }
                            listView.setVisibility(View.GONE);
                            includelLayout.setVisibility(View.VISIBLE);
                            searchPromptTv.setText("抱歉，没有找到相关的结果");
                            searchPromptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
                        }
                    }
                    break;
            }
            // Runs after the switch for any request code, and shows the same empty-result views
            // whenever the raw text contains this page title.
            if(result.contains("<title>404 Error Page")){
                listView.showHeader(false);
                listView.headerFinished(false);
                listView.footerFinished();
                listView.showFooter(false);
                if (isSelected) {
                    llFilters.setVisibility(View.VISIBLE);
                } else {
                    llFilters.setVisibility(View.GONE);
                }
                listView.setVisibility(View.GONE);
                includelLayout.setVisibility(View.VISIBLE);
                searchPromptTv.setText("抱歉，没有找到相关的结果");
                searchPromptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
            }

            // isRequest must be cleared before the queued refresh, or startRequest would just set
            // pendingRefresh again and nothing would be sent.
            isRequest = false;
            if (pendingRefresh) {
                pendingRefresh = false;
                startRequest(RequestMode.REFRESH_MODE);
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            endDate = new Date();
            // Timing is reported before the flag is cleared and the views are changed.
            activity.SearchToLoadTimeDelay(1, endDate.getTime(), startDate.getTime());
            isRequest = false;
            // The footer is closed on every failure, so a stuck load-more can be triggered again.
            listView.footerFinished();
            // Only this error code swaps in the retry prompt. Other failures just clear the flag,
            // the footer and the dialog, leaving the list as it was.
            if (errorCode == 113) {
                listView.setVisibility(View.GONE);
                llFilters.setVisibility(View.GONE);
                includelLayout.setVisibility(View.VISIBLE);
                searchPromptTv.setText("网络连接失败，点击重试");
                searchPromptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
            }
            dismissCircleProgressDialog();
            // As in onSuccess, the flag is already cleared here, so the queued refresh is sent at
            // once.
            if (pendingRefresh) {
                pendingRefresh = false;
                startRequest(RequestMode.REFRESH_MODE);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With isResponse reset just above, the check reduces to being shown and isVisible(). A
        // hint that arrives before the view is attached therefore sends nothing.
        isResponse = false;

        if (isVisibleToUser && isVisible() && !isResponse) {
            Log.i("TAG", "项目界面fragment可见的时候执行");
            refreshUI();
        }
    }

    @Override
    public void onClick(View v) {
        // Every popup gets activity, this fragment and 101, and is anchored to tvLocation at the
        // right. The three OtherScreePopuWindows differ only in their last argument and title.
        switch (v.getId()) {
            case R.id.rlTimeFans:
                OtherScreePopuWindows ospwTimeFans = new OtherScreePopuWindows(activity, this, 101, 12);
                ospwTimeFans.showPopuWindows("排序");
                ospwTimeFans.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvLocation:
                ScreeLocationPopuWindow sspw = new ScreeLocationPopuWindow(activity, this, 101, proContent, cityContent);
                sspw.showpopuwindow();
                sspw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvType:
                OtherScreePopuWindows ospw = new OtherScreePopuWindows(activity, this, 101, 10);
                ospw.showPopuWindows("项目类型筛选");
                ospw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tvStatus:
                OtherScreePopuWindows ospwStatus = new OtherScreePopuWindows(activity, this, 101, 11);
                ospwStatus.showPopuWindows("项目状态筛选");
                ospwStatus.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
                break;
        }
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
     * Returns the shown label, which may be shortened, unlike getCityName.
     */
    public String getCity() {
        return tvLocation.getText().toString();
    }

    public void setProAndCityContent(ScreePro proContent, ScreeCity cityContent) {
        this.proContent = proContent;
        this.cityContent = cityContent;
    }

    /**
     * Needs the view created, since it writes tvLocation. The full name goes into the request, and
     * only the label is shortened.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        isSelected = true;
        String newCityName = cityName;
        // Example: a 6-character name shows its first 4 characters plus "...", while names of 5
        // characters or fewer show whole.
        if (cityName.length() > 5) {
            newCityName = cityName.substring(0, 4) + "...";
        }
        tvLocation.setText(newCityName);
        // Compares the shown label; the 4-character default is never shortened, so it still
        // matches.
        if (!(newCityName.equals("不限城市"))) {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }

        refreshUI();
    }

    public void setProjectType(String projectType, String proid) {
        this.projectType = projectType;
        // proid becomes the type id sent with the request, and projectType is only shown.
        projectTypeId = proid;
        isSelected = true;
        tvProjectType.setText(projectType);
        if (!(projectType.equals("不限"))) {
            tvProjectType.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvProjectType.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }

        refreshUI();
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectStatus(String data, int position) {
        projectStatus = data;
        isSelected = true;
        // Example: position 0 is sent as status 1, keeping the default 0 distinct from any choice.
        projectStatusPos = position + 1;
        tvProjectStatus.setText(data);
        if (!(data.equals("不限"))) {
            tvProjectStatus.setTextColor(activity.getResources().getColor(R.color.CFA803));
        } else {
            tvProjectStatus.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
        }

        refreshUI();
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectTimeFans(final String projectTime, int position) {
        String newStr;
        isSelected = true;
        // The popup position becomes the sort value sent with the request.
        projectsort = position;
        // Keeps only the text between the prefix marker and the direction marker. Example:
        // "按申请X近到远" splits to "X近到远" and then to "X", which is shown.
        if (projectTime.contains("近到远") && projectTime.contains("申请")) {
            String[] timeString = projectTime.split("按申请");
            newStr = timeString[1].split("近到远")[0];
            tvTimeFans.setText(newStr);
        } else if (projectTime.contains("近到远")) {
            String[] timeString = projectTime.split("按");
            newStr = timeString[1].split("近到远")[0];
            tvTimeFans.setText(newStr);
        } else if (projectTime.contains("高到低")) {
            String[] timeString = projectTime.split("按");
            newStr = timeString[1].split("高到低")[0];
            tvTimeFans.setText(newStr);
        } else {
            // Any other label is stored whole, and the shown text is left as it was.
            newStr = projectTime;
        }
        projectTimeFans = newStr;
        // The highlight colour is applied on every call, including the unchanged-text branch.
        tvTimeFans.setTextColor(activity.getResources().getColor(R.color.CFA803));
        refreshUI();
    }

    public String getProjectTimeFans() {
        return projectTimeFans;
    }

    /**
     * The public entry for a new search. It is a refresh like the others, so it is queued if a
     * request is in flight.
     */
    public void updateProjectData() {
        Log.i("TAG", "项目界面点击搜索的时候执行");
        refreshUI();
    }

    /**
     * Every filter change is a full refresh from page 1. It is sized to keep the current list
     * length.
     */
    private void refreshUI() {
        startRequest(RequestMode.REFRESH_MODE);


    }

}
