/*
 * Builds the "found" home page: a carousel with a row of dot indicators, a horizontal hot-project
 * list, a three-column grid of agents and a five-column grid of masters. onActivityCreated sets up
 * the lists, takes MainBiz from the host MainActivity and fires two requests. One request fills
 * the carousel and its dots. The other parses agents, masters and projects and fills the three
 * lists, showing at most six agents and ten masters. Page changes on the carousel move the dot
 * highlight. The three "more" links open full lists only when an account id is set.
 */
package com.zendarel.gk.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.home.MoreGPersonActivity;
import com.zendarel.gk.activity.home.MoreHotProjectActivity;
import com.zendarel.gk.activity.home.MoreRecommendedActivity;
import com.zendarel.gk.adapter.home.FoundAgentAdapter;
import com.zendarel.gk.adapter.home.FoundMasterAdapter;
import com.zendarel.gk.adapter.home.HotProjectAdpater;
import com.zendarel.gk.adapter.home.SlideImageAdapter;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.entity.home.MainFoundAgentEntity;
import com.zendarel.gk.entity.home.MainFoundMasterEntity;
import com.zendarel.gk.entity.home.MainFoundProjectEntity;
import com.zendarel.gk.entity.home.MainFoundTurnImageEntity;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.widget.AutoScrollViewPager;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registers itself on its own carousel as the page-change listener, so the carousel's page
 * selection drives the dots through onPageSelected.
 */
public class FoundFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pager)AutoScrollViewPager viewPager;
    @Bind(R.id.hot_projects)RecyclerView hotProjects;
    @Bind(R.id.re_organizations)RecyclerView reOrganizations;
    @Bind(R.id.tablents)RecyclerView tablents;
    @Bind(R.id.ll_page)LinearLayout ll_page;

    Context context;
    LayoutInflater inflater;
    private MainBiz mainBiz;
    private List<MainFoundTurnImageEntity> mainFoundTurnImageEntities;
    private List<MainFoundProjectEntity> mainFoundProjectEntites;
    private List<MainFoundAgentEntity> mainFoundAgentEntities;
    private List<MainFoundMasterEntity> mainFoundMasterEntities;
    /**
     * Dot indicators, one per carousel image, in the same order as the pages, so a page position
     * is also an index into this list.
     */
    private ArrayList<ImageView> imageViews;
    private View view;
    private CardView organizations;
    private CardView daren_bj;
    private RelativeLayout jigoubj;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // attachToRoot is false because the fragment manager adds the returned view to the
          // container itself.
          view = inflater.inflate(R.layout.found_fragment, container, false);
        organizations = (CardView) view.findViewById(R.id.organizations);
        daren_bj = (CardView) view.findViewById(R.id.daren_bj);
        // Fills the @Bind fields through the generated binder; onActivityCreated and both network
        // callbacks depend on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // context is first assigned here and not in onCreateView, so the adapters and the
        // no-account dialog depend on this method having run.
        context = getActivity();
        inflater = LayoutInflater.from(context);
        imageViews = new ArrayList<ImageView>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotProjects.setLayoutManager(manager);
        hotProjects.setHasFixedSize(true);
        reOrganizations.setHasFixedSize(true);
        // Three columns with the six-agent cap in setAgentData gives at most two rows.
        reOrganizations.setLayoutManager(new GridLayoutManager(context,3));
        tablents.setHasFixedSize(true);
        // Five columns with the ten-master cap in setMasterData gives at most two rows.
        tablents.setLayoutManager(new GridLayoutManager(context,5));
        // The cast ties this fragment to a MainActivity host; any other activity throws
        // ClassCastException here.
        mainBiz = ((MainActivity) getActivity()).getMainBiz();
        //轮播时间设置为5秒一换
        viewPager.setInterval(5000);
        // Called last, because the callbacks use mainBiz, context and imageViews set above.
        getFoundData();
    }

    @OnClick(R.id.more_hot_projects)
    public void moreHotProjects() {
        // An id of -1 is treated as having no account: the dialog replaces navigation. moreAgent
        // and moreMaster make the same check.
        if(MyApplication.getInstance().getId()==-1){
            DialogUtils.showNoAccountDialog(context);
        }else {
            startActivity(new Intent(getActivity(), MoreHotProjectActivity.class));
        }
    }

    @OnClick(R.id.more_agent)
    public void moreAgent() {
        if(MyApplication.getInstance().getId()==-1){
            DialogUtils.showNoAccountDialog(context);
        }else {
            startActivity(new Intent(getActivity(), MoreRecommendedActivity.class));
        }
    }

    @OnClick(R.id.more_master)
    public void moreMaster() {
        if(MyApplication.getInstance().getId()==-1){
            DialogUtils.showNoAccountDialog(context);
        }else {
            startActivity(new Intent(getActivity(), MoreGPersonActivity.class));
        }
    }

    /**
     * Sends two separate requests with no order between their replies: the carousel images and the
     * index data for projects, agents and masters.
     */
    private void getFoundData() {
        //获取轮播图
        mainBiz.requestFoundModuleData(getActivity(),
                "http://203.0.113.11/gk/dc/getCarousel",
                new RequestParams("indexType","phoneIndex"),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The reply is decoded with the platform's default charset.
                        String string = new String(bytes);
                        Log.i("TAG","首页发现模块的数据\n"+string);
                        try {
                            JSONObject object = new JSONObject(string);
                            mainFoundTurnImageEntities = MainFoundParser.paserTurnImage(object);
                            // The dots are made before the adapter and listener are set, so a page
                            // can be selected only once its dot exists; both use the same parsed
                            // list, so dot count equals page count.
                            addImage(mainFoundTurnImageEntities.size());
                            viewPager.setAdapter(new SlideImageAdapter(context,mainFoundTurnImageEntities));
                            viewPager.startAutoScroll();
                            viewPager.addOnPageChangeListener(FoundFragment.this);
                        } catch (Exception e) {
                            Log.e("TAG","轮播图数据解析失败",e);
                        }
                    }

                    // A failed carousel request is ignored without any log.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });

        //获取项目，机构，达人
        mainBiz.requestFoundModuleData(getActivity(),
                "http://203.0.113.11/gk/dc/getIndexs", null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String string = new String(bytes);
                        try {
                            JSONObject object = new JSONObject(string);
                            // All three lists are parsed before any is shown, so one failed parse
                            // leaves all three views empty.
                            mainFoundAgentEntities = MainFoundParser.paserAgent(object);
                            mainFoundMasterEntities = MainFoundParser.paserMaster(object);
                            mainFoundProjectEntites = MainFoundParser.parseProject(object);
                            setProjectsData(mainFoundProjectEntites);
                            setAgentData(mainFoundAgentEntities);
                            setMasterData(mainFoundMasterEntities);
                        } catch (Exception e) {
                            Log.e("TAG","发现模块数据解析失败",e);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failed index request only logs; the three lists stay empty.
                        Log.i("TAG","发现模块请求失败"+throwable.toString());
                    }
                });

    }

    /**
     * Adds length dots to ll_page and records each in imageViews. For length 3, dot 0 gets the
     * highlighted icon and dots 1 and 2 get the plain one.
     */
    private void addImage(int length) {
        for (int i = 0; i < length; i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams imLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //默认是第一个,高亮
            if (i != 0)
                iv.setImageResource(R.drawable.iconfont_yuejuanzhixian_a);
            else
                iv.setImageResource(R.drawable.iconfont_yuejuanzhixian);
            iv.setLayoutParams(imLP);
            ll_page.addView(iv);
            imageViews.add(iv);
        }
    }

    /**
     * 高亮显示 当前显示图片对应的索引
     */
    private void showSelectImage(int selectIndex) {
        // Resets every dot to the plain icon, then highlights the selected one. For example,
        // selecting 2 of 4 dots leaves dots 0, 1 and 3 plain and dot 2 highlighted.
        for (ImageView image : imageViews) {
            image.setImageResource(R.drawable.iconfont_yuejuanzhixian_a);
        }
        imageViews.get(selectIndex).setImageResource(R.drawable.iconfont_yuejuanzhixian);
    }

    private void setProjectsData(List<MainFoundProjectEntity> mainFoundEntities) {
        hotProjects.setAdapter(new HotProjectAdpater(context, mainFoundEntities));
    }

    private void setAgentData(List<MainFoundAgentEntity> mainFoundAgentEntities) {
        List<MainFoundAgentEntity> list;
        // For example, 8 agents become the first 6. subList is a view over the parsed list, not a
        // copy.
        if (mainFoundAgentEntities.size() > 6) {
            list = mainFoundAgentEntities.subList(0, 6);
        } else
            list = mainFoundAgentEntities;
        reOrganizations.setAdapter(new FoundAgentAdapter(context, list));
    }

    private void setMasterData(List<MainFoundMasterEntity> mainFoundMasterEntities) {
        List<MainFoundMasterEntity> list;
        // For example, 14 masters become the first 10; a list of 10 or fewer is shown whole.
        if (mainFoundMasterEntities.size() > 10) {
            list = mainFoundMasterEntities.subList(0, 10);
        } else
            list = mainFoundMasterEntities;
        tablents.setAdapter(new FoundMasterAdapter(context, list));
    }

    /**
     * Not used; it is required by OnPageChangeListener, and only onPageSelected does any work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
            // Keeps the dot row in step with the carousel, whether the page was changed by
            // auto-scroll or by a swipe.
            showSelectImage(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
