/*
 * Lists the projects the signed-in account takes part in, loaded four rows per page into a
 * pull-to-refresh list. onCreate creates the shared contents list and registers a receiver for the
 * PART action. onCreateView inflates the layout once and requests page 1, and onActivityCreated
 * binds the adapter, the swipe menu, row taps and the refresh gestures. Refresh and load-more run
 * two seconds after the gesture through mHandler, which setCreator creates. Network replies and
 * broadcasts change contents in place and notify the adapter, and an empty first page shows the
 * participation prompt instead of rows.
 */
package com.zendarel.gk.fragment.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.adapter.work.WorkPatiPantAdapter;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkPublishRows;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.pulltorefresh.pulltorefresh.PullToRefreshSwipeMenuListView;
import com.zendarel.gk.pulltorefresh.pulltorefresh.RefreshTime;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenu;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuCreator;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuItem;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class WorkParticipantFragment extends Fragment {
	private View view;
	/**
	 * Backing list shared with the adapter; it is a LinkedList because the receiver casts it to
	 * call addFirst.
	 */
	private List<WorkPublishRows> contents;
	WorkPatiPantAdapter adapter = null;
	private PullToRefreshSwipeMenuListView participantListView;
	private Handler mHandler;
	private List<WorkPublishRows> datas;
	private MainBiz mainBiz;
	private RelativeLayout notLayout;
	private RelativeLayout participationLayout;

	private MyReceiver receiver;
	private WorkBiz biz;
	/**
	 * Page last requested: a refresh resets it to 1 and each load-more pre-increments it.
	 */
	private int page=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created only once per fragment instance, so the adapter built later always
		// wraps this object.
		if (contents == null) {
			contents = new LinkedList<WorkPublishRows>();

		}
		datas = new ArrayList<WorkPublishRows>();
		biz = new WorkBiz();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zendarel.PART");
		receiver = new MyReceiver();
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		participantListView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.home_refresh_activity_listView);//参与的ListView
		notLayout=(RelativeLayout) view.findViewById(R.id.Rl_not);//没有项目的提示
		participationLayout=(RelativeLayout) view.findViewById(R.id.Rl_not_a);//快去参与发布项目提示

		// Before the first reply arrives the list is usually empty, so the participation prompt
		// shows first; notLayout stays hidden in both branches.
		if(contents.size()==0){
			notLayout.setVisibility(View.GONE);
			participationLayout.setVisibility(View.VISIBLE);
		}
		else{
			notLayout.setVisibility(View.GONE);
			participationLayout.setVisibility(View.GONE);
		}

		// The adapter is built with the fragment itself rather than the activity, over the same
		// list that the requests fill.
		adapter = new WorkPatiPantAdapter(this, contents);
		participantListView.setAdapter(adapter);
		participantListView.setPullRefreshEnable(true);
		participantListView.setPullLoadEnable(true);

		// Must run before any pull gesture, since it creates mHandler, which the refresh listeners
		// post to.
		setCreator();

		/*******************侧滑菜单点击事件,删除我参与的项目******************/
		participantListView
				.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(
							int ItemPosition, SwipeMenu menu, int index) {
						// Every menu button, including the cancel-application button on type 1
						// rows, ends in this same dialog call with the row's inner content, the
						// list, the index and the adapter.
						DialogUtils.showDeleteDialog(menu.getContext(),
								contents.get(ItemPosition).getContent(),
								biz, contents,
								ItemPosition, adapter);
					}
				});

		/*******************点击事件,跳转到ProjectDetailsActivity******************/
		participantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the id of the row's inner content is passed on to the details
						// screen.
						WorkPublishRows con = (WorkPublishRows) parent.getItemAtPosition(position);
						Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
						intent.putExtra("projectId", con.getContent().getId());
						Log.i("TAG", "点击参与的item的id"+con.getContent().getId());
						getActivity().startActivity(intent);
						
					}

				});

		/**********************下拉刷新 上拉加载*********************/
		participantListView
				.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {

					@Override
					public void onRefresh() {

						// The request goes out after two seconds, and onLoad stops the spinner
						// right after sending, not when the reply arrives.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								sendWorkParticipRequest();
								
								SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
								RefreshTime.setRefreshTime(getActivity(),df.format(new Date()));
								onLoad(participantListView);
							}
						}, 2000);
					}

					@Override
					public void onLoadMore() {

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								sendLoadMoreRequest();

								onLoad(participantListView);
							}
						}, 2000);
					}
				});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate, so both calls must keep going through the same
		// activity.
		getActivity().unregisterReceiver(receiver);
		// A refresh or load-more still waiting on its two seconds is dropped with the screen.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	SwipeMenuCreator creator;
	/**
	 * Creates the handler and the swipe menu once; it does nothing while participantListView is
	 * still null.
	 */
	private void setCreator() {
		if (participantListView != null) {
			if (mHandler == null) {
				mHandler = new Handler();
			}
			if (creator == null) {
				creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {

						// Type 0 rows get a delete button and type 1 rows a cancel-application
						// button, both grey and 160 wide; rows of other types get no button.
						switch (menu.getViewType()) {
						// 为0时代表我参与的item
						case 0:
							SwipeMenuItem deleteItem_0 = new SwipeMenuItem(
									getActivity());

							deleteItem_0.setBackground(new ColorDrawable(Color
									.rgb(0xC9, 0xC9, 0xCE)));
							deleteItem_0
									.setTitle("删除");
							deleteItem_0.setTitleSize(12);
							deleteItem_0.setWidth(160);
							deleteItem_0.setTitleColor(Color.WHITE);

							menu.addMenuItem(deleteItem_0);
							break;
						// 为1时代表待审核item
						case 1:
							SwipeMenuItem item_1 = new SwipeMenuItem(
									getActivity());

							item_1.setBackground(new ColorDrawable(Color.rgb(
									0xC9, 0xC9, 0xCE)));
							item_1.setTitle("取消申请");
							item_1.setTitleSize(12);
							item_1.setWidth(160);
							item_1.setTitleColor(Color.WHITE);

							menu.addMenuItem(item_1);
							break;

						}
					}

					
				};
			}
			participantListView.setMenuCreator(creator);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			// Inflated without a parent, so root layout attributes that need a container are not
			// applied; the view is then reused whenever the view is re-created.
			view = inflater.inflate(R.layout.home_activity_fragment, null);
		}
		/************************发送给服务器即请求数据************************/
		sendWorkParticipRequest();
		return view;
	}
	
	private void onLoad(PullToRefreshSwipeMenuListView listView) {
		//设置显示刷新时间
		listView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
		//停止刷新(刷新完毕)
		listView.stopRefresh();
		//停止加载(加载完毕)
		listView.stopLoadMore();

	}
	
	/**
	 * Fetches page 1 again and replaces contents with the parsed rows; the account id goes under
	 * userId when the login type is 1 and under institutionId otherwise.
	 */
	private void sendWorkParticipRequest() {
		RequestParams params = new RequestParams();
		if(MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
	    } else {
	    	params.put("institutionId", MyApplication.getInstance().getId());
	    } 
		// The assignment both resets the field and passes 1 as the page parameter.
		params.put("page", page = 1);
		params.put("rows", "4");
		MainBiz mainBiz = new MainBiz();
	    mainBiz.requestWorkPublishModuleData(getActivity(), "http://203.0.113.11/gk/dc/getTakeInProjects", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String result=new String(body);
				Log.i("TAG", "我参与的模块的数据"+result);
				try {
					JSONObject obj=new JSONObject(result);
				
					// Clearing before adding makes a refresh replace the rows instead of appending
					// them.
					contents.clear();
				    contents.addAll(MainFoundParser.paserWorkRelease(obj).getContent());
					Log.i("TAG", ""+contents.toString());
					if (contents.size() == 0) {
						notLayout.setVisibility(View.GONE);
						participationLayout.setVisibility(View.VISIBLE);
					} else {
						notLayout.setVisibility(View.GONE);
						participationLayout.setVisibility(View.GONE);
					}
				if(adapter!=null){
					participantListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Log.e("TAG", "解析报错",e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			Log.e("TAG", "解析报错",error);
		}
	});
	}
	
	/**
	 * Appends the next page of four rows to contents without clearing what is already shown.
	 */
	private void sendLoadMoreRequest() {
		RequestParams params = new RequestParams();
		if(MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
		} else {
			params.put("institutionId", MyApplication.getInstance().getId());
		} 
		// Pre-increment: after a refresh, the first load-more asks for page 2.
		params.put("page", ++page);
		params.put("rows", "4");
		MainBiz mainBiz = new MainBiz();
		mainBiz.requestWorkPublishModuleData(getActivity(), "http://203.0.113.11/gk/dc/getTakeInProjects",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] body) {
						String result = new String(body);
						Log.i("TAG", "工作模块的数据" + result);
						try {
							JSONObject obj = new JSONObject(result);
							contents.addAll(MainFoundParser.paserWorkRelease(obj)
									.getContent());
							// The page resets only when the whole list is still empty after the
							// append, so the next load-more asks for page 2 again.
							if (contents== null || contents.size() == 0) {
								page = 1;
							}
						// Unlike in the draft list, the adapter is notified here even when the
						// list is empty.
						if (adapter != null) {
							participantListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

					} catch (Exception e) {
						Log.e("TAG", "解析报错", e);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] body, Throwable error) {
					Log.e("TAG", "解析报错", error);
					
				}
			});
	}
	
	// 广播内部类
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only the PART action is handled; a row sent in the extra row is put at the top of
			// the list.
			if (action.equals("com.zendarel.PART")) {
				if (adapter != null) {
					((LinkedList<WorkPublishRows>) contents).addFirst((WorkPublishRows) intent.getSerializableExtra("row"));
					adapter.refresh(contents);
				}
			}
			
		}

	}

}
