/*
 * Shows a paged, pull-to-refresh list of recommended people fetched from the server, and opens the
 * person detail page when a row is tapped. initViews binds the adapter to the rows list, sends the
 * first request and hooks up the pull-down and load-more callbacks. requestData adjusts the page
 * counter and asks for ten rows. On success it appends the parsed rows to that same list and
 * notifies the adapter. bRefresh is raised when a pull-down starts and lowered by either response
 * callback, and row taps are ignored while it is up.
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
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.adapter.home.MoreGPersonAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.home.MoreGPerson;
import com.zendarel.gk.parser.GsonParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;

import org.apache.http.Header;

public class MoreGPersonActivity extends Activity{
	private ImageView backButton;
	private MoreGPersonAdapter moreGPersonAdapter;
	private MianRefreshListView expertListView;
	/**
	 * The adapter reads this list directly, so it must only be cleared or grown in the success
	 * callback, followed by notifyDataSetChanged.
	 */
	private ArrayList<MoreGPerson.Rows> rows;
	private boolean bRefresh;
	/**
	 * Page number of the most recent request. It starts at 1, a refresh resets it to 1, a
	 * load-more advances it, and it is stepped back if a load-more fails.
	 */
	private int page =  1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //设置状态栏透明化（实现沉浸式效果），如果不设置根布局可以和状态栏不靠着。
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gexpert);
		MyApplication.getInstance().getActivites().add(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MoreGPersonActivity.this);
		super.onDestroy();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.button_back);
		expertListView = (MianRefreshListView) findViewById(R.id.hot_expert_listView);
		rows = new ArrayList<MoreGPerson.Rows>();
		moreGPersonAdapter = new MoreGPersonAdapter(MoreGPersonActivity.this, rows);
		expertListView.setAdapter(moreGPersonAdapter);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// First load has neither flag, so page stays 1 and the results are appended to the empty
		// list.
		requestData(false,false);
		expertListView.setOnRefreshListener(new OnRefreshListener() {
			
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
		
		expertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("TGA","onItemClick");
				if(bRefresh){
					return;
				}
				MoreGPerson.Rows row = (MoreGPerson.Rows) parent.getAdapter().getItem(position);
				Intent things=new Intent(MoreGPersonActivity.this,AgentDetailActivity.class);
				// The person page reads type 0 (a person) and the id as a string.
				things.putExtra("type", 0);
				things.putExtra("userId",row.getId()+"");
				startActivity(things);
			}
			
		});
	}
	
	/**
	 * Page arithmetic: a refresh asks for page 1, a load-more from page 2 asks for page 3, and a
	 * call with both flags false resends the current page.
	 */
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
		myBiz.myProjectGet(MoreGPersonActivity.this,"http://203.0.113.11/gk/dc/getRecommendUsers", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] resultInfo) {
						bRefresh = false;
						
						// The old rows are cleared only once the new first page has arrived, so a
						// failed refresh keeps the current content on screen.
						if(isRefresh){
							rows.clear();
							expertListView.hideHeaderView();
						}
						if (isLoadMore) {
							expertListView.hideFooterView();
						}
						String json = new String(resultInfo);
						Log.i("TAG","TAG所有的达人的实体类"+json);
						MoreGPerson.Data data = GsonParser.jsonToBean(json, MoreGPerson.class).getData();
						rows.addAll(data.getRows());
						moreGPersonAdapter.notifyDataSetChanged();
						Log.i("TAG","解析成功后的实体类\n"+data);
						
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable error) {
						bRefresh = false;
						Log.i("TAG","解析失败\n"+error);
						if (isRefresh) {
							expertListView.hideHeaderView();
						}
						if (isLoadMore) {
							// Rolling back lets the next load-more retry the same page. For
							// example, a failed request for page 3 returns the counter to 2, and
							// the next attempt asks for 3 again.
							page -- ;
							expertListView.hideFooterView();
						}
					}
				});

	}
	
}
