/*
 * Shows a paged, pull-to-refresh list of recommended institutions and opens the shared detail page
 * in institution mode for a tapped row. initViews wires the adapter to one rows list, registers
 * the refresh and load-more callbacks and sends the first request. requestData picks the page,
 * requests ten rows and merges the parsed result into the list on success. On failure it only
 * hides the loading views. The bRefresh flag keeps taps from reading rows while a pull-down
 * refresh is pending.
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
import com.zendarel.gk.adapter.home.MoreRecommendedAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.home.MoreRecommended;
import com.zendarel.gk.parser.GsonParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;

import org.apache.http.Header;

public class MoreRecommendedActivity extends Activity{
	private ImageView backButton;
	private MoreRecommendedAdapter moreRecommendedAdapter;
	private MianRefreshListView recommendListView;
	private ArrayList<MoreRecommended.Rows> rows;
	/**
	 * Raised in onDownPullRefresh and lowered by both response callbacks, so a failed refresh does
	 * not leave taps blocked.
	 */
	private boolean bRefresh;
	private int page =  1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; here it also runs before the
		// status-bar flag is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //设置状态栏透明化（实现沉浸式效果），如果不设置根布局可以和状态栏不靠着。
		setContentView(R.layout.activity_more_recommended);
		MyApplication.getInstance().getActivites().add(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MoreRecommendedActivity.this);
		super.onDestroy();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.button_back);
		recommendListView = (MianRefreshListView) findViewById(R.id.recommended_listView);
		rows = new ArrayList<MoreRecommended.Rows>();
		moreRecommendedAdapter = new MoreRecommendedAdapter(MoreRecommendedActivity.this, rows);
		recommendListView.setAdapter(moreRecommendedAdapter);
		recommendListView.setOnRefreshListener(new OnRefreshListener() {
			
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
		// Initial request with neither flag set: page stays 1 and nothing is cleared.
		requestData(false,false);
		
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Log.i("TGA","onItemClick");
				if(bRefresh){
					return;
				}
				MoreRecommended.Rows row = (MoreRecommended.Rows) parent.getAdapter().getItem(position);
				Intent things=new Intent(MoreRecommendedActivity.this,AgentDetailActivity.class);
				// The person page reads type 1 (an institution) and the id as a string.
				things.putExtra("type", 1);
				// The institution id goes under its own key, next to type 1, while the people
				// screen sends userId with type 0.
				things.putExtra("institutionId",row.getId()+"");
				startActivity(things);
			}
			
		});
	}
	
	/**
	 * For example, after one successful load-more the counter is 2; a refresh then sends page=1
	 * and rows=10.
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
		myBiz.myProjectGet(MoreRecommendedActivity.this,"http://203.0.113.11/gk/dc/getRecommendInstitution", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] resultInfo) {
						bRefresh = false;
						
						// Clearing waits for a successful response, so a refresh that fails leaves
						// the old rows in place.
						if(isRefresh){
							rows.clear();
							recommendListView.hideHeaderView();
						}
						if (isLoadMore) {
							recommendListView.hideFooterView();
						}
						// The body is decoded with the platform default charset before being
						// parsed into MoreRecommended.
						String json = new String(resultInfo);
						Log.i("TAG","TAG所有机构的实体类"+json);
						MoreRecommended.Data data = GsonParser.jsonToBean(json, MoreRecommended.class).getData();
						rows.addAll(data.getRows());
						moreRecommendedAdapter.notifyDataSetChanged();
						Log.i("TAG","解析成功后的实体类\n"+data);

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable error) {
						bRefresh = false;
						Log.i("TAG","解析失败\n"+error);
						if (isRefresh) {
							recommendListView.hideHeaderView();
						}
						if (isLoadMore) {
							// The load-more incremented page before sending, so the decrement
							// makes the next load-more ask for the same page.
							page -- ;
							recommendListView.hideFooterView();
						}
					}
				});

	}

}
