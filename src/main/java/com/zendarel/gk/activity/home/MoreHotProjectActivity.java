/*
 * Shows a paged, pull-to-refresh list of recommended projects and opens the project detail page
 * for a tapped row. The flow matches the other list screens: initViews shares one rows list with
 * the adapter and starts the first request. requestData moves the page counter, fetches ten rows,
 * and on success clears the list (refresh only), appends the new rows and notifies the adapter.
 * bRefresh blocks row taps from the start of a pull-down until a response arrives, and the
 * activity stays in the application's activity list until onDestroy.
 */
package com.zendarel.gk.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.adapter.home.MoreHotProjectAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.home.MoreHotProject;
import com.zendarel.gk.parser.GsonParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;

import org.apache.http.Header;

public class MoreHotProjectActivity extends Activity{
	private ImageView backButton;
	private MoreHotProjectAdapter moreHotProjectAdapter;
	private MianRefreshListView hotListView;
	private ArrayList<MoreHotProject.Rows> rows;
	private boolean bRefresh;
	/**
	 * A refresh resets this to 1 and a load-more increments it before the request is sent; the
	 * failure callback undoes the increment.
	 */
	private int page =  1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //设置状态栏透明化（实现沉浸式效果），如果不设置根布局可以和状态栏不靠着。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_hot_project);
		MyApplication.getInstance().getActivites().add(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MoreHotProjectActivity.this);
		super.onDestroy();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.button_back);
		hotListView = (MianRefreshListView) findViewById(R.id.hot_project_listView);
		rows = new ArrayList<MoreHotProject.Rows>();
		moreHotProjectAdapter = new MoreHotProjectAdapter(MoreHotProjectActivity.this, rows);
		hotListView.setAdapter(moreHotProjectAdapter);
		// The refresh listener is registered before the first request is sent, so a pull-down can
		// already be handled while the initial page is still loading.
		hotListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				requestData(false, true);
			}

			@Override
			public void onDownPullRefresh() {
				Log.i("TGA","onDownPullRefresh");
				bRefresh = true;
				requestData(true, false);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		requestData(false,false);
		
		hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Log.i("TGA","onItemClick");
				// A pending refresh will clear rows when it succeeds, so taps are dropped until
				// then.
				if(bRefresh){
					return;
				}
				MoreHotProject.Rows row = (MoreHotProject.Rows) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MoreHotProjectActivity.this,ProjectDetailsActivity.class);
				// The id is passed in its own type, unlike the people screens, which send it as a
				// string.
				intent.putExtra("projectId", row.getId());
				startActivity(intent);
			}
			
		});
	}

	private void requestData(final boolean isRefresh,final boolean isLoadMore) {
		if(isRefresh){
			page = 1 ;
		}
		if(isLoadMore){
			page ++ ;
		}
		
		RequestParams params = new RequestParams();
		params.put("rows", "10");
		params.put("page", page+"");
		MyBiz myBiz = new MyBiz();
		myBiz.myProjectGet(MoreHotProjectActivity.this,"http://203.0.113.11/gk/dc/getRecommendProject", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] resultInfo) {
						bRefresh = false;
						// Only a refresh discards the existing rows; a plain load or a load-more
						// appends to the end.
						if(isRefresh){
							rows.clear();
							hotListView.hideHeaderView();
						}
						if (isLoadMore) {
							hotListView.hideFooterView();
						}
						String json = new String(resultInfo);
						Log.i("TAG","解析成功后的实体类==============" +json);
						MoreHotProject.Data data = GsonParser.jsonToBean(json, MoreHotProject.class).getData();
						rows.addAll(data.getRows());
						moreHotProjectAdapter.notifyDataSetChanged();
						Log.i("TAG","解析成功后的实体类\n"+data);

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable error) {
						bRefresh = false;
						Log.i("TAG","解析失败\n"+error);
						if (isRefresh) {
							hotListView.hideHeaderView();
						}
						if (isLoadMore) {
							// Example: page 4 fails, the counter goes back to 3, and the next
							// load-more requests page 4 again.
							page -- ;
							hotListView.hideFooterView();
						}
					}
				});

	}

}
