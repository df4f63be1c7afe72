/*
 * Shows the logged-in account's saved collection entries in a pull-to-refresh list whose rows can
 * be swiped to reveal a delete button. onCreate starts the collection request first, then initData
 * binds the views, builds the adapter and attaches the swipe menu. The response callback reuses
 * the listView, adapter and tv_index that initData assigns. A successful response is parsed into
 * t_list, which feeds the adapter, the count label and the delete dialog. Pull and load-more
 * gestures only stop their indicators after a delay; they fetch nothing.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.agent.MeAgentStroeAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.entity.other.MeAgentStore;
import com.zendarel.gk.parser.MyParser;
import com.zendarel.gk.pulltorefresh.pulltorefresh.PullToRefreshSwipeMenuListView;
import com.zendarel.gk.pulltorefresh.pulltorefresh.RefreshTime;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenu;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuCreator;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuItem;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/** 我的代理/藏品信息-信息收藏 */
public class MeAgentStoreActivity extends Activity {

	/**
	 * Built once, on the first setCreator call, and reused afterwards.
	 */
	private SwipeMenuCreator creator;
	// XListView
	private PullToRefreshSwipeMenuListView listView;
	/**
	 * Stays null until a successful response is parsed; the swipe-menu click looks up the tapped
	 * row here by position.
	 */
	private ArrayList<MyCollectionEntity> t_list;

	private List<MeAgentStore> stores;
	private MyBiz myBiz = new MyBiz();
	private Handler mHandler;
	private MeAgentStroeAdapter adapter;
	private TextView tv_index;
	/**
	 * Starts as an empty list so the adapter has data before any response arrives.
	 */
	private ArrayList<MyCollectionEntity> datalist;
	private RelativeLayout rlNot;

	public static final int ME_AGENT_STORE_ACTIVITY_DISPLAY = 5;
	/** 当前页面多图显示 */
	public static final int ME_AGENT_STORE_MULTI_PIC = 0;
	/** 当前页面显示一张图片 */
	public static final int ME_AGENT_STORE_ONE_PIC = 1;
	/** 当前页面显示图文 */
	public static final int ME_AGENT_STORE_TEXT_AND_PIC = 2;
	/** 当前页面显示文字 */
	public static final int ME_AGENT_STORE_TEXT = 3;
	/** 当前页面显示项目中的图片 */
	public static final int ME_AGENT_STORE_PROJECR_DISPLAY = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_agent_store);
		// Registers in the application-wide activity list; onDestroy removes it again.
		MyApplication.getInstance().getActivites().add(this);
		// Runs before initData, but the callback reads listView, adapter and tv_index, which
		// initData sets during this same onCreate.
		getAgentData();
		initData();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MeAgentStoreActivity.this);
		super.onDestroy();
	}

	private void getAgentData() {
		// 获取收藏信息
		RequestParams params = new RequestParams();
		String myType = null;
		// Login type 0 sends the account id under the key institutionId; any other type sends it
		// as userId. For example, type 1 with id 42 gives userId=42.
		if (((MyApplication) getApplication()).getLogintype() == 0) {

			myType = "institutionId";
		} else {
			myType = "userId";
		}
		Log.i("TAG", "myType:" + myType);
		params.put(myType, ((MyApplication) getApplication()).getId());
		Log.i("TAG", "收藏信息要求参数" + params);
		myBiz.myProjectGet(MeAgentStoreActivity.this,
				"http://203.0.113.11/gk/dc/getCollections", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform's default charset.
				String data = new String(responseBody);
				Log.i("TAG", "收藏信息返回的数据" + data);
				try {
					JSONObject json = new JSONObject(data);
					int status = json.getInt("status");

					// Only status 0 updates the screen; other statuses, parse exceptions and
					// network failures are just logged and leave the list as it was.
					if (status == 0) { // 成功
						Log.i("TAG", "收藏信息成功");

						t_list = MyParser.myCollectionParser(json);
						// With no entries, the list is hidden, the empty-state layout is shown,
						// and the label reads "0条收藏".
						if (t_list.size() == 0) {
							listView.setVisibility(View.GONE);
							rlNot.setVisibility(View.VISIBLE);
							tv_index.setText(t_list.size() + "条收藏");
						} else {
							listView.setVisibility(View.VISIBLE);
							rlNot.setVisibility(View.GONE);
							adapter.setDataList(t_list);
							adapter.notifyDataSetChanged();

							tv_index.setText(t_list.size() + "条收藏");
							adapter.setDataList(t_list);
							adapter.notifyDataSetChanged();
							tv_index.setText(t_list.size() + "条收藏");
						}
						return;
					}
				} catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.i("TAG", "收藏信息失败" + error);
			}
		});

	}

	private void initData() {
		Log.i("TAG", "initData");
		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.me_scan_store_listview);
		rlNot = (RelativeLayout) findViewById(R.id.Rl_not);
		tv_index = (TextView) findViewById(R.id.me_scan_me_tv_a);
		// Keeps an existing list if one is already present, so only the first call allocates.
		if (datalist == null) {
			Log.i("TAG", "initData1");
			datalist = new ArrayList<MyCollectionEntity>();
		}
		Log.i("TAG", "initData2");
		// The adapter also receives the count label view.
		adapter = new MeAgentStroeAdapter(MeAgentStoreActivity.this, datalist,
				tv_index);

		Log.i("TAG", "initData3");
		listView.setAdapter(adapter);
		// 设置下拉刷新是否可见
		listView.setPullRefreshEnable(false);

		// 设置上拉刷新是否可见
		listView.setPullLoadEnable(true);

		// Must run after listView is assigned, because setCreator does nothing while it is null;
		// it also creates the mHandler used by the listeners below.
		setCreator();

		listView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// After 2000 ms, saves the current time formatted as MM-dd HH:mm and closes the
				// refresh header; the data is not reloaded.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// 设置日期格式
						SimpleDateFormat df = new SimpleDateFormat(
								"MM-dd HH:mm", Locale.getDefault());
						// 获取当前时间
						String date = df.format(new Date());
						// 显示刷新时间
						RefreshTime.setRefreshTime(MeAgentStoreActivity.this,
								date);
						onLoad(listView);
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				// Waits 2000 ms, then stops the footer indicator without loading more entries.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoad(listView);
					}

				}, 2000);
			}
		});

	}

	/**
	 * Shows the last saved refresh time and stops both the header and footer indicators.
	 */
	private void onLoad(PullToRefreshSwipeMenuListView listView) {
		// 设置当前时间  
		listView.setRefreshTime(RefreshTime.getRefreshTime(this));
		// 停止刷新
		listView.stopRefresh();
		// 停止加载更多
		listView.stopLoadMore();
	}

	/** 设置侧滑删除菜单 */
	private void setCreator() {
		if (listView != null) {
			if (mHandler == null) {
				mHandler = new Handler();
			}
			
			if (creator == null) {
				creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						// Only rows of view type 0 get a menu, with a single delete item; other
						// view types get no swipe items.
						if (menu.getViewType() == 0) {
							SwipeMenuItem openItem = new SwipeMenuItem( MeAgentStoreActivity.this);
							openItem.setBackground(new ColorDrawable(Color.rgb(
									0xE6, 0x8C, 0x59)));
							openItem.setTitle("删除");
							openItem.setTitleSize(12);
							openItem.setWidth(160);
							openItem.setTitleColor(Color.WHITE);
							menu.addMenuItem(openItem);
						}
					}
				};
			}
			// 给mListView设置菜单创建器
			listView.setMenuCreator(creator);
			// 为mListView设置Item监听
			listView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public void onMenuItemClick(int position, SwipeMenu menu,
						int index) {
					if (menu.getViewType() == 0) {
						// Index 0 is the only item this menu builds. The shared list, the entry at
						// the row's position and the adapter are passed to the delete dialog.
						if (index == 0) {
							Log.i("TAG", "当前的位置：" + position);
							DialogUtils.showCollectionDialog(
									menu.getContext(), new WorkBiz(),
									t_list, t_list.get(position), adapter,
									position);
						}
					}
				}
			});

		}

	}

	/** 按钮点击响应事件 */
	public void doClick(View v) {

		// The back button broadcasts the GET_MESSAGE action before finishing; any other view id is
		// ignored.
		switch (v.getId()) {
		case R.id.artist_back:
			// 在这里引入一个广播
			Intent getMessageIntent = new Intent("GET_MESSAGE");
			sendBroadcast(getMessageIntent);
			finish();
			break;
		default:
			break;
		}
	}


}
