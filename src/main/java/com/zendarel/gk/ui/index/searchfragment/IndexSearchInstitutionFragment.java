/*
 * Shows institution search results for the keyword held by the host search activity, with sort,
 * city and type filters above a paged list. Every path ends in startRequest: the list footer,
 * becoming visible, the filter setters, updateAgenttData and onFollowChanged. startRequest allows
 * one request at a time and sets the page and mode, then requestGetWorks sends a GET sized from
 * the rows already shown. The shared callback reports the elapsed time to the activity and shows
 * rows, an empty prompt or a retry prompt. It then clears the in-flight flag and runs any refresh
 * queued meanwhile.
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
import com.zendarel.gk.utils.OnFellowChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The popups read filter state through the getters and send choices back through the setters.
 * isSelected records whether any filter was applied, which decides if the filter bar stays visible
 * on an empty result.
 */
public class IndexSearchInstitutionFragment extends BaseFragment implements View.OnClickListener ,OnFellowChangedListener{


	RelativeLayout rlTimeFans;
	TextView tvTimeFans;
	TextView tvLocation;
	TextView tvInstitutionType;
	TextView tvInstitutionStatus;
	XListView listView;
	LinearLayout llFilters;
	
	private ScreePro proContent;
	private ScreeCity cityContent;

	private View institutionView;
	private RelativeLayout includeLayout;
	private TextView promptTv;

	private int page;
	/**
	 * Row count asked for by the last request; setProjectDatas compares a refresh batch with it to
	 * tell whether more rows remain.
	 */
	private int count;
	/**
	 * startRequest sets this only when no request is in flight, so it still names the request
	 * being answered when the callback and setProjectDatas read it to choose between replacing and
	 * appending.
	 */
	private RequestMode currentRequestMode;
	private SearchCommentAdapter adapter;
	private GetAllSearchAgentAndPersons institutionResponse;
	MyLogger logger=MyLogger.getLogger("IndexSearchInstitutionFragment");
	private boolean isResponse;
	
	private int proPos = 0;
	private int cityPos = 0;
	private int proLvSelected = 0;
	private int cityLvSelected = 0;
	private int institutionSort=0;
	private int institutionTypeId=-1;
	private String ProName = "热门城市";
	private String cityName = "不限城市";
	private String institutionTimeFans = "注册时间";
	private String institutionType = "不限";
	/**
	 * Paired with endDate in the callback to give the activity the request's elapsed time.
	 */
	private Date startDate;
	private Date endDate;
	private boolean isSelected =false;
	private boolean isRequest=false;
	/**
	 * Consumed once by the callback, so several refreshes asked for during one request collapse
	 * into a single follow-up refresh.
	 */
	private boolean pendingRefresh=false;
	private SearchActivity activity;
	/**
	 * Keeps the given activity; the no-argument constructor leaves it null for onCreate to fill
	 * in.
	 */
	@SuppressLint("ValidFragment")
	public IndexSearchInstitutionFragment(SearchActivity activity) {
		this.activity=activity;
	}
	public IndexSearchInstitutionFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a SearchActivity, or this cast throws; the callbacks and requests all
		// dereference activity.
		if (activity == null) {
			activity = (SearchActivity) getActivity();
		}
		// Lets follow changes elsewhere trigger onFollowChanged; onDestroy clears the listener
		// again.
		MessageTranslated.getInstance().setOnFellowChangedListener(this);
		
	}

	@Override
	public void onDestroy() {
		MessageTranslated.getInstance().setOnFellowChangedListener(null);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, any layout parameters on the layout's root are not applied.
		return inflater.inflate(R.layout.item_search_fragment_comment_layout, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initFragmentView(view);
		initEvent();
	}
	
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
		rlTimeFans=(RelativeLayout) view.findViewById(R.id.rlTimeFans);
		tvTimeFans=(TextView) view.findViewById(R.id.tvTimeFans);
		tvLocation=(TextView) view.findViewById(R.id.tvLocation);
		tvInstitutionType=(TextView) view.findViewById(R.id.tvType);
		tvInstitutionStatus=(TextView) view.findViewById(R.id.tvStatus);
		includeLayout=(RelativeLayout) view.findViewById(R.id.include);
		promptTv=(TextView) view.findViewById(R.id.promptTv);

		rlTimeFans.setOnClickListener(this);
		tvLocation.setOnClickListener(this);
		tvInstitutionType.setOnClickListener(this);
		// The status filter is hidden, so only sort, city and type can be changed here.
		tvInstitutionStatus.setVisibility(View.GONE);

		
		listView=(XListView) view.findViewById(R.id.xlist);
		llFilters=(LinearLayout) view.findViewById(R.id.llFilters);
		listView.setDividerHeight(0);
		// The header stays hidden; a refresh starts from the filter setters, visibility or an
		// outside trigger.
		listView.showHeader(false);
		listView.showFooter(true);
		
	}


	/**
	 * Load-more triggers that arrive while a request is in flight are dropped, a refresh is run once
	 * it ends; isRequest stays true until onSuccess or onFailure clears it. A refresh resets page to 1. A load-more asks for the
	 * page after the rows shown.
	 */
	private void startRequest(RequestMode requestMode) {
		if(!isRequest){
			startDate = new Date();
			currentRequestMode = requestMode;
			switch (requestMode) {
			case REFRESH_MODE:
				isRequest=true;
				page = 1;
				break;
			case LOAD_MORE_MODE:
				isRequest=true;
				// With a page size of 20 and 45 rows shown, 45 / 20 + 1 gives page 3; with no
				// adapter yet, this gives page 1.
				page = (adapter == null ? 0 : adapter.getCount()) / Globals.PAGE_SIZE + 1;
				break;
			default:
				break;
			}
			logger.i("requestMode="+requestMode+"-----currentRequestMode="+currentRequestMode+"----page="+page);
			requestGetWorks();
		} else if (requestMode == RequestMode.REFRESH_MODE) {
			pendingRefresh = true;
		}
		}
	
	private void requestGetWorks() {

		// A refresh reloads the whole pages already shown plus one more page
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			if (adapter != null && adapter.getCount() != 0) {
				// If the page size is 20 and 40 or 45 rows are shown, a refresh asks for 60 rows
				// from page 1.
				count = Globals.PAGE_SIZE + adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE;
			} else {
				count = Globals.PAGE_SIZE;
			}
		} else {
			count = Globals.PAGE_SIZE;
		}
		
		// The keyword comes from the activity at send time. institutionTypeId starts at -1 until a
		// type is picked, and cityName starts at the unrestricted-city label.
		RequestParams params=RequestParamBuilder.getIndexSearchInstitution(activity,activity.getContent(),""+page,institutionSort,cityName,institutionTypeId,count);
		// Request code 4 is the value onSuccess switches on; any other code skips parsing.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.search.example/gk/dc/searchInstitutionBykw", params, 4,
				mResponseCallBack);

	}
	
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String result) {
			dismissCircleProgressDialog();
			logger.info(result);
			switch (requestCode) {
				case 4:
					endDate = new Date();
					activity.SearchToLoadTimeDelay(0, endDate.getTime(), startDate.getTime());
					institutionResponse = JsonUtil.fromJson(result,GetAllSearchAgentAndPersons.class);
					if(institutionResponse!=null&&institutionResponse.isSuccess()){
						// An empty batch on a load-more, with rows already shown, only ends the
						// footer and keeps the existing list.
						if ((institutionResponse.data==null||institutionResponse.data.size()<=0)
								&& currentRequestMode == RequestMode.LOAD_MORE_MODE
								&& adapter != null && adapter.getCount() > 0) {
							listView.footerFinished();
							listView.showFooter(false);
						} else if (institutionResponse.data==null||institutionResponse.data.size()<=0) {
							// The filter bar stays on an empty result only after the user has
							// picked a filter, so they can change it; otherwise the whole list
							// area gives way to the prompt.
							if(isSelected){
								llFilters.setVisibility(View.VISIBLE);
							}else{
								llFilters.setVisibility(View.GONE);
							}
							listView.setVisibility(View.GONE);
							includeLayout.setVisibility(View.VISIBLE);
							promptTv.setText("抱歉，没有找到相关的结果");
							promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
							listView.footerFinished();
							listView.showFooter(false);
						} else {
							llFilters.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							includeLayout.setVisibility(View.GONE);
							setProjectDatas(institutionResponse.data);
						}
					}
					break;

			default:
				break;
			}
			// The server answers with an HTML error page when nothing is found
			if(result.contains("<title>404 Error Page")){
				if(isSelected){
					llFilters.setVisibility(View.VISIBLE);
				}else{
					llFilters.setVisibility(View.GONE);
				}
				listView.setVisibility(View.GONE);
				includeLayout.setVisibility(View.VISIBLE);
				promptTv.setText("抱歉，没有找到相关的结果");
				promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
				listView.footerFinished();
				listView.showFooter(false);
			}
			// isRequest is cleared before the queued refresh is replayed; otherwise startRequest
			// would see a request still in flight and queue it again.
			isRequest=false;
			if (pendingRefresh) {
				pendingRefresh = false;
				startRequest(RequestMode.REFRESH_MODE);
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			endDate = new Date();
			activity.SearchToLoadTimeDelay(1, endDate.getTime(), startDate.getTime());
			// Cleared here as in onSuccess, so that a later trigger can start a new request.
			isRequest=false;
			listView.footerFinished();
			// Only error code 113 replaces the list with the retry prompt. Other failures end the
			// footer and leave the current content on screen.
			if(errorCode == 113){
				listView.setVisibility(View.GONE);
				llFilters.setVisibility(View.GONE);
				includeLayout.setVisibility(View.VISIBLE);
				promptTv.setText("网络连接失败，点击重试");
				promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
			}
			dismissCircleProgressDialog();
			if (pendingRefresh) {
				pendingRefresh = false;
				startRequest(RequestMode.REFRESH_MODE);
			}
		}
	};
	
	/**
	 * The first response creates the adapter whatever the mode. After that, a refresh replaces the
	 * data and a load-more appends it. A batch smaller than it asked for hides the footer, which
	 * marks the end of the results.
	 */
	private void setProjectDatas(ArrayList<GetAllSearchAgentAndPersons.DataEntity> mData) {
		if (adapter == null) {
			adapter = new SearchCommentAdapter(getActivity(),6,null, null, mData, null);
			listView.setAdapter(adapter);
			listView.footerFinished();
			// On the first batch the size is checked against 20, whatever the mode or the count
			// asked for.
			if(mData.size()<20){
				listView.showFooter(false);
			}else{
				listView.showFooter(true);
			}
		} else if (currentRequestMode == RequestMode.REFRESH_MODE) {
			adapter.setAgentData(mData);
			// If 40 rows were shown, the refresh asks for 60; a reply of 50 rows is fewer than 60,
			// so the footer is hidden as the end of the results.
			if(mData.size()<count){
				listView.footerFinished();
				listView.showFooter(false);
			}else{
				listView.showFooter(true);
			}
		} else {
			adapter.addAgentData(mData);
			listView.footerFinished();
			if(mData.size()<Globals.PAGE_SIZE){
				listView.showFooter(false);
			}else{
				listView.showFooter(true);
			}
		}
	
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes only when the fragment becomes visible to the user while its view is shown;
		// hints that arrive before the view exists do nothing.
		if(isVisibleToUser&&isVisible()&&!isResponse){	
			Log.i("TAG", "机构界可见的时候执行");
			refreshUI();

		}
	}
	private void refreshUI() {
		startRequest(RequestMode.REFRESH_MODE);		
	}
	@Override
	public void onClick(View v) {
		OtherScreePopuWindows ospw;
		switch (v.getId()) {
			case R.id.rlTimeFans://时间排序
				// All three popups get this fragment and are anchored to the location label; the
				// numeric arguments are passed through as they stand.
				OtherScreePopuWindows ospwTimeFans = new OtherScreePopuWindows(activity,this,105,17);
				ospwTimeFans.showPopuWindows("排序");
				ospwTimeFans.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
				break;
			case R.id.tvLocation://城市筛选
				ScreeLocationPopuWindow sspw = new ScreeLocationPopuWindow(activity,this,105,proContent,cityContent);
				sspw.showpopuwindow();
				sspw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
				break;
			case R.id.tvType://机构类型筛选
				ospw = new OtherScreePopuWindows(activity,this,105,16);
				ospw.showPopuWindows("机构类型筛选");
				ospw.showAtLocation(tvLocation, Gravity.RIGHT, 0, 0);
				break;
			default:
				break;
			}
		}
	
	public void setInstitutionTimeFans(String institutionTimeFans,int position){
		isSelected = true;
		institutionSort=position;
		if(institutionTimeFans.contains("近到远"))
		{
			// The label keeps only the text between the first 按 and the direction phrase, so a
			// label 按X近到远 shows X. A label with neither phrase is stored whole and leaves the text
			// unchanged, and one with a phrase but no 按 throws ArrayIndexOutOfBoundsException.
			institutionTimeFans=institutionTimeFans.split("按")[1].split("近到远")[0];
			tvTimeFans.setText(institutionTimeFans);
		}else if (institutionTimeFans.contains("高到低"))
		{
			institutionTimeFans=institutionTimeFans.split("按")[1].split("高到低")[0];
			tvTimeFans.setText(institutionTimeFans);
		}
		this.institutionTimeFans=institutionTimeFans;
		tvTimeFans.setTextColor(activity.getResources().getColor(R.color.CFA803));
		refreshUI();
	}
	public void setInstitutionType(String institutionType,int id) {
		this.institutionType = institutionType;
		this.institutionTypeId=id;
		isSelected = true;
		tvInstitutionType.setText(institutionType);
		// Any real type is highlighted; the unrestricted choice goes back to the grey default
		// color.
		if(!institutionType.equals("不限"))
		{
			tvInstitutionType.setTextColor(activity.getResources().getColor(R.color.CFA803));
		}else{
			tvInstitutionType.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
		}
		refreshUI();
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;

		isSelected = true;
		String newCityName = cityName;
		// Names longer than five characters show their first four plus an ellipsis, so a
		// six-character name keeps four. The full name stays in cityName for the request, and the
		// color check still matches the four-character unrestricted label.
		if (cityName.length() > 5) {
			newCityName = cityName.substring(0, 4) + "...";
		}
		tvLocation.setText(newCityName);
		if(!newCityName.equals("不限城市")){
			tvLocation.setTextColor(activity.getResources().getColor(R.color.CFA803));
		}else{
			tvLocation.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
		}
		refreshUI();

	}

	/**
	 * Stored only so the location popup can be built from them on the next click.
	 */
	public void setProAndCityContent(ScreePro proContent, ScreeCity cityContent) {
		this.proContent = proContent;
		this.cityContent = cityContent;
	}
	public String getInstitutionTimeFans(){
		return institutionTimeFans;
	}
	public String getInstitutionType(){
		return institutionType;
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
	 * Returns the label text, which may be the shortened form, unlike getCityName.
	 */
	public String getCity() {
		return tvLocation.getText().toString();
	}

	
	/**
	 * Runs a refresh with the activity's current keyword and the filters already chosen.
	 */
	public void updateAgenttData(){
		Log.i("TAG", "机构界面点击搜索的时候执行");
		refreshUI();
		
	}

	@Override
	public void onFollowChanged() {
		Log.i("TAG", "机构界面到他人界面时候执行");
		refreshUI();
	}
}
