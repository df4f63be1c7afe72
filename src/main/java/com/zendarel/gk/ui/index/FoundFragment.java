/*
 * Builds the discovery home tab: a banner carousel at the top, then a horizontal strip of hot
 * projects, a grid of institutions and a grid of people, all filled from two GET requests sent
 * through NetRequestHelper. Both requests share one callback, mResponseCallBack, which tells them
 * apart by request code: 7 for the carousel, 11 for the index lists, and 16 for a work fetched
 * when a banner is tapped. The flags isGetCarousel and isGetMainFoundData let pull-to-refresh
 * finish only after both first-page requests have answered. startDate and endDate bracket each
 * load so its duration can be reported through MyApplication.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.InstitutionVO;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.UserVO;
import com.zendarel.gk.model.response.GetCarouselResponse;
import com.zendarel.gk.model.response.GetIndexsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.AutoScrollViewPager;
import com.zendarel.gk.widget.MyGallery;
import com.zendarel.gk.widget.MyHorizontalScrollView;
import com.zendarel.gk.widget.pullableview.MyListener;
import com.zendarel.gk.widget.pullableview.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * "发现"Fragment
 */
public class FoundFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PullToRefreshLayout.OnRefreshListener, MyHorizontalScrollView.OnScrollListener {

    /**
     * Result codes passed to FrondToLoadTimeDelay and sent as the "result" value of the timing
     * report.
     */
    private static final int SUCCESS = 0;
    private static final int FAIL = 1;
    private HotProjectAdpater hotAdapter;
    private FoundAgentAdapter reAdapter;
    private TextView projectsTv, agentTv, masterTv;
    TextView tvSlideLine;
    private ArrayList<ImageView> mScrollImageViews;
    private RadioButton rbMine;
    private FoundMasterAdapter tabAdapter;
    private RelativeLayout id_mine;
    /**
     * Set when a load starts and when a response arrives; their difference in milliseconds is the
     * reported load time.
     */
    private Date startDate, endDate;
    MyHandler handler;
    GridView reOrganizations;
    GridView tablents;
    MyGallery hotProjects;
    AutoScrollViewPager autoScrollViewPager;
    LinearLayout viewPagerIndicator;
    LayoutInflater inflater;
    PullToRefreshLayout mPullToRefreshLayout;
    MyHorizontalScrollView myHorizontalScrollView;
    /**
     * Widths captured by the global layout listener in onViewCreated; they stay 0 until the first
     * layout pass and drive the slide-line math in onScroll.
     */
    int myHorizontalScrollViewWidth = 0;
    int tvSlideLineWidth = 0;
    /**
     * Each flag is cleared when a refresh starts and set by its own response, so whichever of the
     * two responses arrives second finishes the refresh.
     */
    boolean isGetCarousel;
    boolean isGetMainFoundData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        // The host must be MainActivity, or the cast throws. Its "mine" tab button is handed to
        // the agent and people adapters so that tapping one's own card can switch to that tab.
        MainActivity mainActivity = (MainActivity) getActivity();
        rbMine = mainActivity.getrbTabMine();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll is stopped in onPause and restarted here, so the carousel only moves while
        // the fragment is resumed.
        if (autoScrollViewPager != null) {
            autoScrollViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoScrollViewPager != null) {
            autoScrollViewPager.stopAutoScroll();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        initView(view);
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        // On pull-to-refresh, this clears both completion flags, restarts the timer and resends
        // both requests. The spinner is closed in mResponseCallBack once both have answered, or at
        // once on any failure.
        mPullToRefreshLayout.setOnRefreshListener(new MyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                logger.e("======== PullToRefreshLayout onRefresh");
                isGetCarousel = false;
                isGetMainFoundData = false;
                startDate = new Date();
                requestGetCarousel();
                getMainFoundData();
            }
        });

        // Keeps the indicator dots in step with the carousel page; positions past the dot count
        // (at most six) leave the dots unchanged.
        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showSelectScrollImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }


    private void initView(View view) {
        hotProjects = (MyGallery) view.findViewById(R.id.hot_projects);
        myHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.myHorizontalScrollView);
        myHorizontalScrollView.setOnScrollListener(this);
        tvSlideLine = (TextView) view.findViewById(R.id.tvSlideLine);
        id_mine = (RelativeLayout) view.findViewById(R.id.id_mine);
        reOrganizations = (GridView) view.findViewById(R.id.re_organizations);
        reOrganizations.setFocusable(false);
        tablents = (GridView) view.findViewById(R.id.tablents);
        tablents.setFocusable(false);
        projectsTv = (TextView) view.findViewById(R.id.more_hot_projects);
        agentTv = (TextView) view.findViewById(R.id.more_agent);
        masterTv = (TextView) view.findViewById(R.id.more_master);
        viewPagerIndicator = (LinearLayout) view.findViewById(R.id.viewPagerIndicator);
        autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);

        // Kept for building views later; mScrollImageViews is recreated here because onDestroyView
        // empties it.
        inflater = LayoutInflater.from(getActivity());
        mScrollImageViews = new ArrayList<>();


        addListener();

    }

    private void addListener() {
        projectsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IndexAllProjectActivity.class));
            }
        });
        agentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexAllInstitutionActivity.class);
                intent.putExtra("reach_people", true);
                startActivity(intent);
            }
        });
        masterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexAllInstitutionActivity.class);
                intent.putExtra("reach_people", false);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is never removed, so the two widths are re-read after every layout pass and
        // stay current if the content width changes.
        myHorizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvSlideLineWidth = tvSlideLine.getWidth();
                myHorizontalScrollViewWidth = myHorizontalScrollView.getChildAt(0).getWidth();
            }
        });

        // Requests are sent here, after onCreateView has bound every view that the responses write
        // to.
        startDate = new Date();

        requestGetCarousel();
        getMainFoundData();
    }

    /**
     * Runs after every successful carousel response; setting the adapter again makes the pager
     * rebuild its pages from the refreshed mScrollImgDataList. An offscreen limit of 6 matches the
     * six-dot cap in the carousel response handling.
     */
    private void initAutoScrollViewPager() {
        autoScrollViewPager.setAdapter(mPagerAdapter);
        autoScrollViewPager.setScrollFactgor(10.0);
        autoScrollViewPager.setOffscreenPageLimit(6);
        autoScrollViewPager.startAutoScroll(3000);
    }

    /**
     * 添加广告轮询的指示图标
     *
     * @param size 显示图标的个数
     */
    private void addScrollImage(int size) {
        // Old dots are removed first, so repeated carousel loads don't stack indicators. The first
        // dot gets the selected drawable and the rest the unselected one, matching page 0, which
        // is shown after the adapter is set.
        viewPagerIndicator.removeAllViews();
        mScrollImageViews.clear();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                iv.setImageResource(R.drawable.iconfont_yuejuanzhixian_a);
            } else {
                iv.setImageResource(R.drawable.iconfont_yuejuanzhixian);
            }
            iv.setLayoutParams(params);
            viewPagerIndicator.addView(iv);
            mScrollImageViews.add(iv);
        }
    }

    /**
     * 选择图标
     *
     * @param position
     */
    private void showSelectScrollImage(int position) {
        // Resets every dot to unselected, then marks only the one at position. With eight banners,
        // six dots exist and pages 6 and 7 fail the bounds test, so the dots keep their previous
        // state.
        if (position >= 0 && position < mScrollImageViews.size() && mScrollImageViews != null) {
            for (ImageView view : mScrollImageViews) {
                view.setImageResource(R.drawable.iconfont_yuejuanzhixian_a);
            }
            mScrollImageViews.get(position).setImageResource(R.drawable.iconfont_yuejuanzhixian);
        }
    }


    /**
     * ViewPager的适配器
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Page count follows the banner list filled by the request-code-7 response; until that
            // arrives the list is empty and the pager shows nothing.
            return mScrollImgDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new ImageView scaled to fill the page. It loads the banner's page
            // path appended to the file base address and shows a default image until loading
            // finishes.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            //加载网络图片
            ImageHelper.getInstance().display(view, "http://www.media-portal.example/gkfiles/" + mScrollImgDataList.get(position).page, R.drawable.all_default_img_a);
            container.addView(view);
            //添加点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is disabled while viewDetail dispatches the tap and re-enabled when
                    // it returns, so a second tap during that call is ignored.
                    view.setFocusable(false);
                    view.setEnabled(false);
                    viewDetail(container.getContext(), mScrollImgDataList.get(position), view);
                }

                /**
                 * @param context 上下文
                 * @param data    点击的图片数据
                 * @param view
                 */
                private void viewDetail(Context context, GetCarouselResponse.DataEntity data, ImageView view) {
                    // linkType picks the target. 1 opens project details; 2 fetches the work and
                    // opens it when the code-16 response arrives; 3 opens a person's detail (type
                    // 0); 4 opens an institution's detail (type 1); 5 opens link in an outside
                    // browser. Any other value does nothing.
                    switch (data.linkType) {
                        case 1:
                            Intent intent = new Intent(context, ProjectDetailsActivity.class);
                            Log.i("TAG", "id==" + data.id);
                            // data.id must be decimal integer text, or Integer.parseInt throws
                            // NumberFormatException.
                            intent.putExtra("id", Integer.parseInt(data.id));
                            intent.putExtra("linkId", data.link);
                            getActivity().startActivity(intent);
                            //项目轮播统计
                            BrowserRequestUtil.addBrowserRequest(getActivity(), data.link, "");
                            break;
                        case 2:
                            RequestParams params = new RequestParams();
                            params.addQueryStringParameter("workId", data.link);
                            NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.media-portal.example/gk/dc/getWorkById"
                                    , params, 16, mResponseCallBack);
                            //动态轮播统计
                            BrowserRequestUtil.addBrowserRequest(getActivity(), data.link, "workOther");
                            break;
                        case 3:
                            Intent intent2 = new Intent(getActivity(), AgentDetailActivity.class);
                            intent2.putExtra("userId", data.link);
                            intent2.putExtra("type", 0);
                            getActivity().startActivity(intent2);
                            break;
                        case 4:
                            Intent intent3 = new Intent(getActivity(), AgentDetailActivity.class);
                            intent3.putExtra("institutionId", data.link);
                            intent3.putExtra("type", 1);
                            getActivity().startActivity(intent3);
                            break;
                        case 5:
                            if (data.link != null) {
                                // Component and selector are cleared so the intent resolves only
                                // by the URI and the browsable category, letting any browser app
                                // handle it.
                                Uri uri = Uri.parse(data.link);
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent1.setComponent(null);
                                intent1.setSelector(null);
                                getActivity().startActivity(intent1);
                            }
                            break;
                        default:
                            break;
                    }
                    view.setEnabled(true);
                    view.setFocusable(true);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

    };

    /**
     * 网络轮播图片数据
     */
    ArrayList<GetCarouselResponse.DataEntity> mScrollImgDataList = new ArrayList<>();

    /**
     * 网络数据回调监听
     */
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            // Any progress dialog is dismissed first, whichever request answered.
            dismissCircleProgressDialog();

            switch (requestCode) {
                case 16:
                    // This is the reply to a banner tap of linkType 2. getActivity() is checked
                    // because the fragment may have been detached while the request was pending.
                    GetMainWorkResponse responseData = JsonUtil.fromJson(result, GetMainWorkResponse.class);
                    if (responseData != null && responseData.isSuccess() && getActivity() != null) {
                        Intent intent = new Intent(getActivity(), DynamicActivity.class);
                        intent.putExtra("bannerEntity", responseData.data);
                        getActivity().startActivity(intent);
                    }
                    break;
                case 7:
                    // The flag is set before the body is checked, so a carousel reply that reports
                    // failure still counts as answered and lets the refresh finish.
                    isGetCarousel = true;
                    GetCarouselResponse getCarouselResponse = JsonUtil.fromJson(result, GetCarouselResponse.class);
                    if (getCarouselResponse != null && getCarouselResponse.isSuccess()) {
                        mScrollImgDataList.clear();
                        //网络数据中的广告图片列表
                        mScrollImgDataList.addAll(getCarouselResponse.data);
                        // At most six indicator dots are drawn: 4 banners give 4 dots, and 9
                        // banners give 6 dots.
                        if (mScrollImgDataList.size() >= 6) {
                            addScrollImage(6);
                        } else {
                            addScrollImage(mScrollImgDataList.size());
                        }
                        initAutoScrollViewPager();
                    }
                    if(isGetCarousel && isGetMainFoundData){
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                    break;
                case 11:
                    // Load time is measured on the index reply only, as endDate minus startDate;
                    // with a start of 1000 ms and an end of 1450 ms the report carries "450".
                    endDate = new Date();
                    LogUtil.e("zyyyyy", "start=" + startDate.getTime() + ";;end=" + endDate.getTime() + "========" + (endDate.getTime() - startDate.getTime()));
                    FrondToLoadTimeDelay(SUCCESS);
                    isGetMainFoundData = true;
                    GetIndexsResponse getIndexsResponse = JsonUtilWithAnnotation.fromJson(result, GetIndexsResponse.class);
                    if (getIndexsResponse != null && getIndexsResponse.isSuccess()) {
                        // A successful reply must hold at least one element in data; its first
                        // element carries all three lists.
                        logger.e("首页机构数据=============：" + getIndexsResponse.data.get(0).projectVO.size());
                        setAgentData(getIndexsResponse.data.get(0).institutionVO);
                        setProjectData(getIndexsResponse.data.get(0).projectVO);
                        setMasterData(getIndexsResponse.data.get(0).userVO);

                    } else if (getIndexsResponse != null) {
                        showShortToast(getIndexsResponse.msg);
                    }
                    if(isGetCarousel && isGetMainFoundData){
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // Any failed request, including a banner-tap fetch, closes the refresh with result 1
            // at once and reports a failed load time.
            mPullToRefreshLayout.refreshFinish(1);
            endDate = new Date();
            Log.e("zy", "start=" + startDate.getTime() + ";;end=" + endDate.getTime() + "========" + (endDate.getTime() - startDate.getTime()));
            FrondToLoadTimeDelay(FAIL);

            dismissCircleProgressDialog();
        }

    };

    /**
     * 获取轮播信息
     */
    private void requestGetCarousel() {
        // Carousel request tagged with request code 7 and filtered by indexType "phoneIndex".
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("indexType", "phoneIndex");
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.media-portal.example/gk/dc/getCarousel", params,
                7, mResponseCallBack);
    }

    /**
     * 请求首页机构数据
     */
    private void getMainFoundData() {

        RequestParams params = new RequestParams();
        // Index request with no parameters, tagged with request code 11.
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.media-portal.example/gk/dc/getIndexs", params, 11, mResponseCallBack);
    }

    /**
     * 首页加载耗时
     *
     * @param result
     */
    private void FrondToLoadTimeDelay(int result) {
        // Builds the timing event from the result code, the elapsed milliseconds, the system time
        // and, when a user is signed in, that user's phone, then sends it with event id 10. Both
        // dates must be set before calling.
        Map<String, String> map = new HashMap<>();
        map.put("result", result + "");
        map.put("loadTime", (endDate.getTime() - startDate.getTime()) + "");
        map.put("timestamp", Utils.getSystemTime());
        if (AppUtils.getUserInfo(getActivity()) != null) {
            map.put("account", AppUtils.getUserInfo(getActivity()).data.phone);
        }
        MyApplication.getInstance().ClientAgentsendData(10, map);
    }


    /**
     * 精彩人才
     *
     * @param userVO
     */
    protected void setMasterData(ArrayList<UserVO> userVO) {
        // The adapter is built on the first reply and reused afterwards, so refreshes only swap
        // its data.
        if (tabAdapter == null) {
            tabAdapter = new FoundMasterAdapter(getActivity(), userVO, rbMine);
            tablents.setAdapter(tabAdapter);
        } else {
            tabAdapter.setInstitutionData(userVO);
        }
    }

    protected void setProjectData(ArrayList<ProjectVO> projectVO) {
        // The slide line under hot projects is shown once project data has arrived.
        tvSlideLine.setVisibility(View.VISIBLE);
        //热门项目
        if (hotAdapter == null) {
            hotAdapter = new HotProjectAdpater(projectVO, getActivity());
            hotProjects.setAdapter(hotAdapter);
        } else {
            hotAdapter.setInstitutionData(projectVO);
        }
    }

    protected void setAgentData(ArrayList<InstitutionVO> institutionVO) {
        if (reAdapter == null) {
            reAdapter = new FoundAgentAdapter(getActivity(), institutionVO, rbMine);
            reOrganizations.setAdapter(reAdapter);
        } else {
            reAdapter.setInstitutionData(institutionVO);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onDestroyView() {

        // Dots and their list are emptied so the next onCreateView starts without stale
        // indicators.
        if (viewPagerIndicator != null) {
            viewPagerIndicator.removeAllViews();
        }
        if (mScrollImageViews != null) {
            mScrollImageViews.clear();
        }

        super.onDestroyView();

    }


    // MyHandler
    class MyHandler extends Handler {
        WeakReference<Fragment> fragmetnReference;

        MyHandler(Fragment fragment) {
            fragmetnReference = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            // A message with what 0 must carry the PullToRefreshLayout in obj; that layout's
            // refresh is then finished with result 0.
            if (msg.what == 0) {
                ((PullToRefreshLayout) msg.obj).refreshFinish(0);
            }
            super.handleMessage(msg);
        }
    }


    /**
     * 设置精心项目的滚动区域和滚动条的移动范围的增量是一样
     * @param scrollX 滚动的距离
     */
    @Override
    public void onScroll(int scrollX) {
        int dx = (int)((Float.valueOf((id_mine.getWidth() - tvSlideLineWidth)) / Float.valueOf((myHorizontalScrollViewWidth - id_mine.getWidth()))) * scrollX);
        // Only the horizontal position changes; top and height are kept from the line's current
        // bounds.
        tvSlideLine.layout(scrollX + dx, tvSlideLine.getTop(), scrollX + dx + tvSlideLine.getWidth(), tvSlideLine.getTop() + tvSlideLine.getHeight());
    }
}
