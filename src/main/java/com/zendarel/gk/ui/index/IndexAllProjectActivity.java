/*
 * Shows a pull-to-refresh, paged list of projects fetched from a server and opens a project's
 * detail screen on tap. requestListData records the mode and page number, getAllProjectResponse
 * sends a GET with request code 13, and the shared callback parses the reply and hands it to
 * setListData. setListData creates, replaces or extends the adapter. currentRequestMode is shared
 * state: the callback and finishIndicator read it to decide whether to close the header or the
 * footer indicator, so requestListData sets it before each request is sent.
 */
package com.zendarel.gk.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.AllProjectsVo;
import com.zendarel.gk.model.response.GetMainAllProjectsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

/**
 * @desc 功能：所有项目页面
 */
public class IndexAllProjectActivity extends BaseActivity {
	/**
	 * pageNo is set to 1 on refresh; a load-more asks for the page after the rows shown.
	 */
	private XListView ProjectListView;
	// 上拉加载要使用到的变量.
	private int pageNo;
	/**
	 * Mode of the most recent request, read when its reply or failure arrives.
	 */
	private RequestMode currentRequestMode;
	private boolean bRefresh;

	// 请求后的数据
	private MoreAllProjectAdapter adapter;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_index_all_project;
	}

	/**
	 * Starts the first load as a refresh, so pageNo becomes 1 and the adapter is created from the
	 * reply.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		// 获得所有项目的数据
		requestListData(RequestMode.REFRESH_MODE);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		// 点击取消
		Button cancelBtn = (Button) findViewById(R.id.city_type_cancel);
		cancelBtn.setVisibility(View.GONE);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		TextView tv_title = (TextView) findViewById(R.id.project_my_city);
		tv_title.setText("所有项目");

		// 点击保存
		Button newsBtn = (Button) findViewById(R.id.city_type_save);
		newsBtn.setVisibility(View.GONE);

		ProjectListView = (XListView) findViewById(R.id.hot_project_listView);
		ProjectListView.showHeader(true);
		// The footer stays hidden until a reply reports hasNext.
		ProjectListView.showFooter(false);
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
		ProjectListView.setCallback(callback);

		ProjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getRealIndex(position);
				// The project id is held as a string and passed to the detail screen as an int. A
				// non-numeric id makes parseInt throw NumberFormatException.
				AllProjectsVo entity = (AllProjectsVo) parent.getItemAtPosition(position);
				Intent intent = new Intent(IndexAllProjectActivity.this, ProjectDetailsActivity.class);
				intent.putExtra("projectId", Integer.parseInt(entity.id));
				startActivity(intent);
			}
		});
	}

	/**
	 * Last parsed reply, stored in a field on each code-13 success.
	 */
	protected GetMainAllProjectsResponse getUserByIdResponse;
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String result) {
			// Only request code 13, the code getAllProjectResponse sends, is handled here. Other
			// codes are ignored.
			switch (requestCode) {
				case 13:
					dismissCircleProgressDialog();
					// A null parse result or an unsuccessful reply only stops the active indicator
					// and leaves the current list unchanged. An unsuccessful reply also shows the
					// server's message.
					getUserByIdResponse = JsonUtil.fromJson(result, GetMainAllProjectsResponse.class);
					Log.i("TAG", "获得所有项目的数据" + result);
					if (getUserByIdResponse != null) {
						if (getUserByIdResponse.isSuccess()) {
							Log.i("TAG========", getUserByIdResponse.data.rows.toString());
							setListData(getUserByIdResponse);
						} else {
							showShortToast(getUserByIdResponse.msg);
							finishIndicator();
						}
					} else {
						finishIndicator();
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				ProjectListView.headerFinished(true);
			}
			else {
				ProjectListView.footerFinished();
			}
		}
	};

	/**
	 * A refresh asks for the whole pages already shown plus one more page, so the list doesn't
	 * shrink. For example, with 20 or 25 rows loaded the count is 20 + PAGE_SIZE. Load-more always
	 * asks for a single page, the one after the rows shown.
	 */
	private void getAllProjectResponse() {
		int count = Globals.PAGE_SIZE;
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			if (adapter != null && adapter.getCount() != 0) {
				// Integer division rounds down to whole pages. With a page size of 10 and 25 rows:
				// 25 / 10 = 2, then 2 * 10 + 10 = 30.
				count = adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
			}
			else {
				count = Globals.PAGE_SIZE;
			}
		}
		else {
			count = Globals.PAGE_SIZE;
		}
		// pageNo and count go to the shared parameter builder as strings.
		RequestParams params = RequestParamBuilder.getCommonParams(String.valueOf(pageNo), String.valueOf(count));
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.media.example/gk/dc/getRecommendProject", params, 13, mResponseCallBack);
	}

	private void requestListData(RequestMode requestMode) {
		currentRequestMode = requestMode;
		switch (requestMode) {
			case REFRESH_MODE:
				pageNo = 1;
				break;
			case LOAD_MORE_MODE:
				// Integer division counts the whole pages shown, so a partial last page is asked
				// for again. For example, with a page size of 10 and 25 rows, 25 / 10 + 1 = 3.
				// This mode needs the adapter to exist, since getCount is called on it.
				pageNo = adapter.getCount() / Globals.PAGE_SIZE + 1;
		}
		getAllProjectResponse();
	}

	/**
	 * The first non-empty response always creates the adapter, whatever the mode. An empty page
	 * closes both indicators and hides the footer once an adapter exists; without one it only
	 * closes the header. On the first load an empty page shows nothing.
	 */
	protected void setListData(GetMainAllProjectsResponse response) {
		if (response.data.rows == null || response.data.rows.size() == 0) {
			if (adapter != null) {
				showShortToast("没有更多数据");
				ProjectListView.headerFinished(true);
				ProjectListView.footerFinished();
				ProjectListView.showFooter(false);
			}
			else {
				ProjectListView.headerFinished(true);
			}
		}
		else {
			if (adapter == null) {
				adapter = new MoreAllProjectAdapter(this, response.data.rows);
				ProjectListView.setAdapter(adapter);
				ProjectListView.headerFinished(true);
			}
			else {
				// A refresh replaces the rows with the reply, which covers all pages shown so far.
				// A load-more appends a single page.
				if (currentRequestMode == RequestMode.REFRESH_MODE) {
					adapter.setData(response.data.rows);
					ProjectListView.headerFinished(true);
				}
				else if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
					adapter.addData(response.data.rows);
					ProjectListView.footerFinished();
				}
			}
			// 判断有没有下一页
			if (!response.data.hasNext) {
				ProjectListView.showFooter(false);
			}
			else {
				ProjectListView.showFooter(true);
			}
		}
	}

	/**
	 * Used when no data can be applied, so the indicator for the current mode is still released.
	 */
	private void finishIndicator() {
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			ProjectListView.headerFinished(true);
		}
		else {
			ProjectListView.footerFinished();
		}
	}

	/**
	 * Only the back image's id is acted on, and it closes this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}

	/**
	 * Maps a list position to an adapter index by subtracting the header rows. Positions of 0 or
	 * below map to 0.
	 */
	private int getRealIndex(int position) {
		if (position <= 0) {
			return 0;
		}
		else {
			return position - ProjectListView.getHeaderViewsCount();
		}
	}
}
