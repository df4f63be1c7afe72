/*
 * Shows one combined search result page with four sections: persons, institutions, projects and
 * activities. The hosting SearchActivity drives it. When the page becomes visible, the fragment
 * asks the activity to send the search request. The activity then pushes each result list in
 * through an update method, clears a section through its matching NoData method, or shows the
 * prompt overlay for an empty result or a network failure. Each update builds a new
 * SearchCommentAdapter with a type code from 1 to 4 and hides the overlay. Tapping a section's
 * "more" text asks the activity to switch its view pager to that category.
 */
package com.zendarel.gk.ui.index.searchfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.model.response.GetAllSearchAgentAndPersons;
import com.zendarel.gk.model.response.GetIndexSearchProjectResponse;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.utils.MyLogger;

import java.util.ArrayList;

/**
 * Function: 综合搜索界面
 */
public class IndexSearchMultipleFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Logs lifecycle and data-size messages under this fragment's tag.
    */
   MyLogger logger = MyLogger.getLogger("IndexSearchMultipleFragment");
    private Context context;

    // 综合搜索标题
    private RelativeLayout personalLayout, insititutionLayout, projectLayout, activityLayout, includeLayout;
    private TextView tvMorepersonal, tvMoreinsititution, tvMoreproject, tvMoreactivity, promptTv;
    // 综合搜索数据
    ListView listViewPerson, listViewInstitution, listViewProject, listViewActivity;
    View layoutPerson, layoutInstitution, layoutProject, layoutActivity;
    private TextView tvPerson, tvInstitution, tvProject, tvActive;
    /**
     * Host activity, cast once in onCreate. If the host is not a SearchActivity, the cast throws
     * ClassCastException. Search requests and tab switching both go through it.
     */
    private SearchActivity searchActivity;
    /**
     * Reset to false on every visibility change, just before it is read, so that check never holds
     * back the request.
     */
    private boolean isResponseSuccess = false;
    /**
     * One adapter per section. Each update replaces it with a new instance and the matching NoData
     * method sets it to null.
     */
    private SearchCommentAdapter personAdapter;
    private SearchCommentAdapter institutionAdapter;
    private SearchCommentAdapter projectAdapter;
    private SearchCommentAdapter activeAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for building adapters, so the update methods need the fragment to have been
        // created first.
        context = getActivity();
        searchActivity = (SearchActivity)context;

    }
    //------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        logger.info("已经执行");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the root's layout parameters from XML are not resolved
        // against the container.
        return inflater.inflate(R.layout.item_search_all_data, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusable(false);

        personalLayout = (RelativeLayout)view.findViewById(R.id.personal_RL);
        insititutionLayout = (RelativeLayout)view.findViewById(R.id.insititution_RL);
        projectLayout = (RelativeLayout)view.findViewById(R.id.project_RL);
        activityLayout = (RelativeLayout) view.findViewById(R.id.activity_RL);

        tvMorepersonal = (TextView)view.findViewById(R.id.personal_tv);
        tvMoreinsititution = (TextView)view.findViewById(R.id.insititution_tv);
        tvMoreproject = (TextView)view.findViewById(R.id.project_tv);
        tvMoreactivity = (TextView) view.findViewById(R.id.activity_tv);

        // Views are bound by ID as written: the institution list uses the _project ID and the
        // project list uses the _person ID. Layout edits must keep these pairings.
        listViewPerson = (ListView)view.findViewById(R.id.hotSearchListView);
        listViewInstitution  = (ListView)view.findViewById(R.id.hotSearchListView_project);
        listViewProject = (ListView)view.findViewById(R.id.hotSearchListView_person);
        listViewActivity = (ListView) view.findViewById(R.id.hotSearchListView_activity);

        layoutPerson = view.findViewById(R.id.view_c);
        tvPerson = (TextView)view.findViewById(R.id.search_tv);

        layoutInstitution = view.findViewById(R.id.view);
        tvInstitution = (TextView)view.findViewById(R.id.search_tv_project);

        layoutProject = view.findViewById(R.id.viewe);
        tvProject = (TextView)view.findViewById(R.id.search_tv_person);

        layoutActivity = view.findViewById(R.id.viewg);
        tvActive = (TextView) view.findViewById(R.id.search_tv_activity);

        // Overlay holding promptTv. The show methods make it visible, and any successful update
        // method hides it again.
        includeLayout = (RelativeLayout) view.findViewById(R.id.include);
        promptTv = (TextView) view.findViewById(R.id.promptTv);

        // All four "more" texts share this fragment's onClick, which tells them apart by view ID.
        tvMorepersonal.setOnClickListener(this);
        tvMoreinsititution.setOnClickListener(this);
        tvMoreactivity.setOnClickListener(this);
        tvMoreproject.setOnClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isResponseSuccess = false;
        // isVisible() is false until the fragment is added with its view attached. A pager calling
        // this early therefore sends no request; the request goes out only when the page is shown
        // to the user.
        if (isVisibleToUser && isVisible() && !isResponseSuccess) {
            searchActivity.sendSearchRequest();
        }
    }

    /**
     * 设置个人的数据
     */

    public void updatePersonData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> datas) {
        // A null list leaves the section untouched. A null "more" view means onViewCreated has not
        // run yet, so nothing is changed.
        if (datas != null) {
            if (tvMorepersonal == null) return;

            // The "more" text appears only at five items or more. For example, 4 results hide it
            // and 5 show it.
            if (datas.size() < 5) {
                tvMorepersonal.setVisibility(View.GONE);

            } else {
                tvMorepersonal.setVisibility(View.VISIBLE);
            }

            // The adapter is set only after onViewCreated has bound the views. Before that, the
            // method returns early without touching the "more" link.
            if (layoutPerson != null) {
                includeLayout.setVisibility(View.GONE);
                logger.info("所有达人数据" + datas.size());
                personalLayout.setVisibility(View.VISIBLE);
                // Type code 1, with the persons in the first list slot and the other three slots
                // null.
                personAdapter = new SearchCommentAdapter(context,1,datas,null,null,null);
                listViewPerson.setAdapter(personAdapter);

            }
        }
    }

    /**
     * 设置机构的数据
     */
    public void updateInstitutionData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> institutions) {
        if (institutions != null) {
            if (tvMoreinsititution == null) return;
            if (institutions.size() < 5) {
                tvMoreinsititution.setVisibility(View.GONE);
            } else {
                tvMoreinsititution.setVisibility(View.VISIBLE);
            }
            if (layoutInstitution != null) {
                includeLayout.setVisibility(View.GONE);
                insititutionLayout.setVisibility(View.VISIBLE);
                // Type code 2, with the institutions passed in the third list slot.
                institutionAdapter = new SearchCommentAdapter(context,2,null,null,institutions,null);
                listViewInstitution.setAdapter(institutionAdapter);
            }
        }
    }


    /**
     * 设置项目的数据
     */

    public void updateProjectData(ArrayList<GetIndexSearchProjectResponse.DataEntity> projects) {
        if (projects != null) {
            if (tvMoreproject == null) return;
            if (projects.size() < 5) {
                tvMoreproject.setVisibility(View.GONE);
            } else {
                tvMoreproject.setVisibility(View.VISIBLE);
            }
            if (layoutProject != null) {
                includeLayout.setVisibility(View.GONE);
                projectLayout.setVisibility(View.VISIBLE);
                // Type code 3, with the projects passed in the second list slot.
                projectAdapter = new SearchCommentAdapter(context,3,null,projects,null,null);
                listViewProject.setAdapter(projectAdapter);
            }
        }
    }
    /**
     * 设置活动的数据
     */

    public void updateActiveData(ArrayList<Active> activies) {
        if (activies != null) {
            if (tvMoreactivity == null) return;
            if (activies.size() < 5) {
                tvMoreactivity.setVisibility(View.GONE);
            } else {
                tvMoreactivity.setVisibility(View.VISIBLE);
            }
            if (layoutActivity != null) {
                includeLayout.setVisibility(View.GONE);
                activityLayout.setVisibility(View.VISIBLE);
                // Type code 4, with the activities passed in the fourth list slot.
                activeAdapter = new SearchCommentAdapter(context,4,null,null,null,activies);
                listViewActivity.setAdapter(activeAdapter);
            }
        }
    }

    /**
     * Empties the activity section: it drops the adapter, detaches it from the list and hides the
     * section. Before the views are bound, only the adapter reference is cleared. The "more" text
     * keeps its last visibility.
     */
    public void setActiveNoData() {
        if (activeAdapter != null) {
            activeAdapter =  null;
        }
        if(listViewActivity!=null){
            listViewActivity.setAdapter(null);
            activityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same clearing steps as setActiveNoData, applied to the project section.
     */
    public void setProjectNoData() {
        if (projectAdapter != null) {
            projectAdapter =  null;
        }
        if(listViewProject!=null){
            listViewProject.setAdapter(null);
            projectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same clearing steps as setActiveNoData, applied to the institution section.
     */
    public void setInstitutionNoData() {
        if (institutionAdapter != null) {
            institutionAdapter =  null;
        }
        if(listViewInstitution!=null){
            listViewInstitution.setAdapter(null);
            insititutionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same clearing steps as setActiveNoData, applied to the person section.
     */
    public void setPersonNoData() {
        if (personAdapter != null) {
            personAdapter =  null;
        }
        if(listViewPerson!=null){
            listViewPerson.setAdapter(null);
            personalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onViewCreated, because includeLayout and promptTv are null before that. Takes
     * its color from the host activity's resources.
     */
    public void showDefaultView() {
        includeLayout.setVisibility(View.VISIBLE);
        promptTv.setText("抱歉，没有找到相关的结果");
        promptTv.setTextColor(searchActivity.getResources().getColor(R.color.text_color_969696));
    }

    /**
     * Same precondition as showDefaultView. getResources() here also needs the fragment to be
     * attached to its activity.
     */
    public void showNetworkView() {
        includeLayout.setVisibility(View.VISIBLE);
        promptTv.setText("网络连接失败，点击重试");
        promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
    }


    @Override
    public void onClick(View v) {
        // Each "more" text passes the same number twice: project 1, person 2, institution 3,
        // activity 4. Other IDs fall through and do nothing.
        switch (v.getId()){
            case R.id.personal_tv:
                searchActivity.setViewPagerChange(2,2);//人
                break;
            case R.id.insititution_tv:
                searchActivity.setViewPagerChange(3,3);//机构
                break;
            case R.id.project_tv:
                searchActivity.setViewPagerChange(1,1);//项目
                break;
            case R.id.activity_tv:
                searchActivity.setViewPagerChange(4,4);//活动
                break;
        }
    }
}
