/*
 * Lists activities page by page in a pull-to-refresh XListView. requestListData records the mode
 * and page number, getMainActivityData sends the GET with request code 12, and the shared callback
 * parses the reply and hands it to setListData, which creates, replaces or extends the
 * ActivityListAdapter. Requests are started by the first visible moment until a reply arrives, by
 * header and footer pulls, by a 717 result flagged isChange, and by collection-change notices from
 * MessageTranslated. currentRequestMode is shared state that tells each reply whether to stop the
 * header or the footer indicator.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.model.response.GetMianActivityDataResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnCollectionChangedListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

/**
 * @describe 主界面
 */
public class ActivityFragment extends BaseFragment implements OnCollectionChangedListener {
	/**详情页返回码*/
	public static final int DETAIL_CODE = 100;
	/**表示页号*/
	private int pageNo = 0;

	private XListView listView;
	/**表示请求模式*/
	private RequestMode currentRequestMode;
	/**表示列表适配器*/
	private ActivityListAdapter adapter;
	/**表示列表数据*/
	private ArrayList<Active> contents;
	/**提示内容*/
	private TextView tvContent;
	/**无数据布局*/
	private RelativeLayout layoutNoData;
	/**视图层次*/
	private View rootView;
	/**是否请求成功*/
	private boolean isRequestSuccess = false;
	/**表示上下文*/
	protected  Context context;
	
	/**
	 * One callback serves every list request; on success only code 12, the code
	 * getMainActivityData sends, is handled.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 12:
				dismissCircleProgressDialog();
				// Set by any code-12 reply, even one the server marks unsuccessful, so
				// setUserVisibleHint stops auto-loading after the first answer.
				isRequestSuccess = true;
				dismissCircleProgressDialog();
		        Log.i("TAG==","活动的事情："+result);
                GetMianActivityDataResponse getUserByIdResponse =JsonUtil.fromJson(result,GetMianActivityDataResponse.class);
				// A reply that fails to parse, or is flagged unsuccessful, only stops the running
				// indicator; a toast appears only when a response object exists to supply msg.
				if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {
					setListData(getUserByIdResponse);
				} else {
					if (getUserByIdResponse != null) {
						showShortToast(getUserByIdResponse.msg);
					}
					finishIndicator();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			// isRequestSuccess stays false here, so the fragment tries the refresh again the next
			// time it becomes visible.
			dismissCircleProgressDialog();
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				listView.headerFinished(true);
			} else {
				listView.footerFinished();
			}
		}
	};
	
	public static ActivityFragment  newInstance(){
		ActivityFragment fragment = new ActivityFragment();
		return fragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		logger.e("====== setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
		// isVisible() is false until the view is attached, so a hint that arrives before
		// onCreateView starts no request.
		if (isVisibleToUser && isVisible() && !isRequestSuccess) {
			requestListData(RequestMode.REFRESH_MODE);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_activity, null);
		listView = (XListView) rootView.findViewById(R.id.lv_order);
		tvContent = (TextView) rootView.findViewById(R.id.promptTv);
		tvContent.setText("还没有活动哦，快去[发现]关注别人吧");
		tvContent.setTextColor(Color.WHITE);
		layoutNoData = (RelativeLayout) rootView.findViewById(R.id.include);
		((RelativeLayout) rootView.findViewById(R.id.Rl_not)).setBackgroundColor(getActivity().getResources().getColor(R.color.common_touming));
		((ImageView) rootView.findViewById(R.id.imageView2)).setVisibility(View.INVISIBLE);
		listView.showHeader(true);
		// The footer stays hidden until setListData sees hasNext set in a reply.
		listView.showFooter(false);
		XListView.Callback callback = new XListView.Callback() {

			@Override
			public void onHeaderTriggerd() {
				requestListData(RequestMode.REFRESH_MODE);
			}

			@Override
			public void onFooterTriggerd() {
				requestListData(RequestMode.LOAD_MORE_MODE);
			}
		};

		listView.setCallback(callback);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Registers this fragment as the listener, so collection changes reported elsewhere end in
		// onCoCollectionChanged and a refresh.
		MessageTranslated.getInstance().setOnCollectionChangedListener(this);
	}

	/**
	 * 请求列表数据
	 * 
	 * @param requestMode
	 */
	private void requestListData(RequestMode requestMode) {
		// Stored before sending, because the callback, setListData and finishIndicator all read it
		// to pick the indicator to stop and whether to replace or append.
		currentRequestMode = requestMode;

		switch (requestMode) {
		case REFRESH_MODE:
			pageNo = 1;
			break;
		case LOAD_MORE_MODE:
			// The page after the rows shown, so a failed load-more is asked again.
			pageNo = adapter.getCount() / Globals.PAGE_SIZE + 1;
			break;
		default:
			break;
		}
		getMainActivityData();
	}

	/**
	 * 获取主页活动列表数据
	 */
	private void getMainActivityData() {
		showCircleProgressDialog();
		int count;
		// Refresh asks for the whole pages already shown, plus one, as one page, so rows gained by
		// load-more survive the reload. If PAGE_SIZE were 10 and 25 rows were loaded, page 1 is
		// requested with count 30.
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			// A null adapter means nothing has been shown yet, so a plain first page is asked for.
			if (adapter == null || adapter.getCount() == 0) {
				count = Globals.PAGE_SIZE;
			} else {
				count = Globals.PAGE_SIZE + adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE;
			}
		} else {
			count = Globals.PAGE_SIZE;
		}
		
		// pageNo and count are sent as strings; request code 12 routes the reply into the
		// onSuccess branch above.
		RequestParams params = RequestParamBuilder.getCommonParams(MyApplication.getInstance(), String.valueOf(pageNo), String.valueOf(count));
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app.example/gk/dc/getActives", params,
				12, mResponseCallBack);
	}
	
	private void finishIndicator() {
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			listView.headerFinished(true);
		} else {
			listView.footerFinished();
		}
	}

	/**
	 * Maps a list position to a data index by subtracting the header views; positions of zero or
	 * below give 0.
	 */
	private int getRealIndex(int position) {
		if (position <= 0)
			return 0;
		else
			return position - listView.getHeaderViewsCount();
	}

	/**
	 * 设置列表数据
	 * 
	 * @param response
	 */
	protected void setListData(GetMianActivityDataResponse response) {
		// An empty page ends the load with a "no more data" toast once an adapter exists. Before
		// that, it reveals the no-data layout. On a refresh, the rows already shown are kept.
		if (response.data.getContents() == null || response.data.getContents().size()==0) {
			finishIndicator();
			if (adapter != null) {
				showShortToast("没有更多数据");
			} else {
				layoutNoData.setVisibility(View.VISIBLE);
			}
		} else {
			layoutNoData.setVisibility(View.GONE);
			if (adapter == null) {
				// The first non-empty reply builds the adapter on the reply's own list. Later
				// refreshes replace the rows and load-more appends to them.
				adapter = new ActivityListAdapter(context,response.data.getContents(),this);
				listView.setAdapter(adapter);
				finishIndicator();
			} else {
				if (currentRequestMode == RequestMode.REFRESH_MODE) {
					adapter.setData(response.data.getContents());
					listView.headerFinished(true);
				} else {
					listView.footerFinished();
					adapter.addData(response.data.getContents());
				}
			}
			// hasNext alone decides whether load-more stays reachable through the footer.
			if(!response.data.hasNext){
				listView.showFooter(false);
			}else{
				listView.showFooter(true);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case 717:
				// Only a 717 result whose Intent carries isChange=true reloads the list.
				if(data != null && data.getBooleanExtra("isChange", false)){
					requestListData(RequestMode.REFRESH_MODE);
					
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCoCollectionChanged() {
		logger.info("刷新活动界面");
		// A change in collections reloads from page 1, with a count large enough to keep the pages
		// already loaded.
		requestListData(RequestMode.REFRESH_MODE);
		
	}

	
}
