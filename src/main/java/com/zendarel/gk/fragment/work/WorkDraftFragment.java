/*
 * Shows the signed-in account's draft projects (projectStatus 0) in a pull-to-refresh list where
 * each row has a swipe delete button. onCreate creates the shared contents list and registers a
 * receiver. onCreateView inflates the layout once and requests the first page. onActivityCreated
 * binds the adapter to that same list and wires refresh and load-more to run two seconds later on
 * mHandler. Network callbacks and broadcasts change contents in place and then tell the adapter,
 * so the adapter and the fragment must keep holding the same list instance.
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
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.work.newproject.NewProjectActivity;
import com.zendarel.gk.adapter.work.WorkRefreshListViewAdapter;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkDraftEntity;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.pulltorefresh.pulltorefresh.PullToRefreshSwipeMenuListView;
import com.zendarel.gk.pulltorefresh.pulltorefresh.RefreshTime;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenu;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuCreator;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuItem;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 项目-草稿界面、数据
 *
 */
public class WorkDraftFragment extends Fragment{	
	
	private View view;
	/**
	 * Backing list handed to the adapter; it is created as a LinkedList because the receiver casts
	 * it to call addFirst.
	 */
	private List<WorkDraftEntity> contents;
	private WorkDraftEntity con;
	WorkRefreshListViewAdapter adapter;
	private PullToRefreshSwipeMenuListView listView;
	private Handler mHandler;
	private MyReceiver receiver;
	private RelativeLayout draftLayout;
	private int count=0;
	private MainBiz mainBiz;
	/**
	 * List position of the draft last opened for editing, set by the item click; -1 means none,
	 * and the NewDraf broadcast then removes nothing.
	 */
	private int pos=-1;
	private int i;
	/**
	 * Page last requested: a full refresh resets it to 1 and each load-more pre-increments it, so
	 * a refresh followed by two load-mores asks for pages 1, 2 and 3.
	 */
	private int page=1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so view is already inflated and the findViewById calls below
		// can find their views.
		super.onActivityCreated(savedInstanceState);
		listView = (PullToRefreshSwipeMenuListView) view
				.findViewById(R.id.myProjectListView);
		draftLayout =(RelativeLayout) view.findViewById(R.id.Rl_not);
		adapter = new WorkRefreshListViewAdapter(getActivity(), contents);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		
		// Must run before any pull gesture, since it creates mHandler, which both listeners below
		// post to.
		setCreator();
		/********************下拉刷新   上拉加载*****************/
		listView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {

				// The request goes out after a two-second delay, and onLoad stops the spinner
				// right after sending, not when the reply arrives.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {				                           
						sendWorkDraftRequest();
						// Saves the refresh moment as a month-day hour:minute string, which onLoad
						// reads back to show in the list header.
						SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
						RefreshTime.setRefreshTime(getActivity(),df.format(new Date()));
						onLoad(listView);
					}
				}, 2000);
			
							
			}
			
			@Override
			public void onLoadMore() {
				
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						sendLoadMoreRequest();

						onLoad(listView);
					}
				}, 2000);	
			}
		});
				
	}
	
	/**
	 * Appends the next page of drafts, six rows per page; the account id goes under userId when
	 * the login type is 1 and under institutionId otherwise.
	 */
	private void sendLoadMoreRequest() {
		RequestParams params = new RequestParams();
		Log.i("TAG", "发请求前count的值"+count);
		if(MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
		} else {
			params.put("institutionId", MyApplication.getInstance().getId());
		}
		params.put("projectStatus", 0);
		params.put("page", ++page);
		params.put("rows", "6");
		MainBiz mainBiz = new MainBiz();
		mainBiz.requestWorkPublishModuleData(getActivity(), "http://203.0.113.11/gk/dc/getProjects",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] body) {
						String result = new String(body);
						Log.i("TAG", "工作模块的数据" + result);
						try {
							JSONObject obj = new JSONObject(result);
							// Parsed rows are appended, so earlier pages stay; if parsing throws,
							// the catch logs it and the list keeps its earlier rows.
							contents.addAll(MainFoundParser.ParerWorkDraft(obj)
									.getWorkDraftEntity());
							if (contents != null && contents.size() != 0) {
								if (adapter != null) {
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							} else {
								// Reached only when the whole list is still empty after the
								// append; the next load-more then pre-increments back to page 2.
								page = 1;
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created only once per fragment instance, so the adapter built later always
		// wraps this object.
		if(contents == null ){
			contents = new LinkedList<WorkDraftEntity>();
		}
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		mainBiz = ((MainActivity) getActivity()).getMainBiz();
		
		/*************注册广播************/
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zendarel.NEWDRAF_A");
		filter.addAction("com.zendarel.NEWDRAF_C");
		filter.addAction("com.zendarel.NewDraf");
		// Registered on the activity here and unregistered in onDestroy, so these two calls must
		// stay paired in these callbacks.
		this.getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		this.getActivity().unregisterReceiver(receiver);
		// A refresh or load-more still waiting on its two seconds is dropped with the screen.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused when the view is re-created, but a fresh first-page
		// request is sent every time.
		if(view == null){
			view = inflater.inflate(R.layout.item_work_draft, container, false);
		}
		sendWorkDraftRequest();
		return view;
	}
	
	/**
	 * Reloads page 1 from scratch: clearing contents before adding the parsed rows makes a refresh
	 * replace the list instead of appending to it.
	 */
	private void sendWorkDraftRequest() {
		RequestParams params = new RequestParams();
		if(MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
	    } else {
	    	params.put("institutionId", MyApplication.getInstance().getId());
	    }
		params.put("projectStatus", 0);
		page = 1;
		params.put("page", page);
		params.put("rows", "6");
	    MainBiz mainBiz = new MainBiz();
	    mainBiz.requestWorkPublishModuleData(getActivity(), "http://203.0.113.11/gk/dc/getProjects", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String result=new String(body);
				Log.i("TAG", "草稿模块的数据"+result);
				try {
					JSONObject obj=new JSONObject(result);
					contents.clear();
					contents.addAll(MainFoundParser.ParerWorkDraft(obj).getWorkDraftEntity());
					//页面显示与隐藏
					if(contents.size()==0){
						draftLayout.setVisibility(View.VISIBLE);
					}
					else{
						draftLayout.setVisibility(View.GONE);
					}					
					if(adapter!=null){
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					Log.i("TAG", "初始化数据"+contents.toString());
					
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
	
	private void onLoad(PullToRefreshSwipeMenuListView listView) {
		// Ends the header refresh animation and the footer load-more animation together, whichever
		// gesture triggered the call.
		listView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	SwipeMenuCreator creator;
	/**
	 * Creates the handler and the swipe menu once, then wires the menu and row taps; it does
	 * nothing while listView is still null.
	 */
	private void setCreator(){
		if (listView != null) {
			if (mHandler == null) {
				mHandler = new Handler();
			}
			if (creator == null) {
				creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						// create "delete" item
						int type = menu.getViewType();
						// Only rows of view type 0 get the grey delete button 160 wide; rows of
						// other types get an empty menu.
						if (type == 0) {
							
							SwipeMenuItem deleteItem = new SwipeMenuItem(
									getActivity());
							deleteItem.setBackground(new ColorDrawable(Color
									.rgb(0xC9, 0xC9, 0xCE)));
							deleteItem.setTitle("删除");
							deleteItem.setTitleSize(12);
							deleteItem.setWidth(160);
							deleteItem.setTitleColor(Color.WHITE);
							menu.addMenuItem(deleteItem);
							
						}
					}

					
				};
			}
			listView.setMenuCreator(creator);
			
			
			//草稿点击删除按钮，删掉该条草稿
			listView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
				
				@Override
				public void onMenuItemClick( int position, SwipeMenu menu,
						int index) {
					int type = menu.getViewType();
					
					if (type == 0) {
						switch (index) {
						case 0:
							
							Log.i("TAG", "当前的位置："+position);
							
							// The dialog gets the list, the position and the adapter so it can
							// drop the row itself; position is used directly as an index into
							// contents.
							DialogUtils.showDeleteDialog(getActivity(), contents.get(position), new WorkBiz(), contents, position, adapter);
							break;

						}
					}
						
				}
			});
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.i("TAG", "position的位置："+position);
					// Saved so that a later NewDraf broadcast can remove this row.
					pos=position;
					WorkDraftEntity content =(WorkDraftEntity) parent.getItemAtPosition(position);		
					
					Intent intent = new Intent(getActivity(),NewProjectActivity.class);
					intent.putExtra("draf", content);
					// The draft travels as the extra draf, and fromPartication is set to 3 for the
					// opened activity to read.
					intent.putExtra("fromPartication", 3);
					getActivity().startActivity(intent);
					
					
				}

			});
		}
	}
	
	/**
	 * Keeps the list in step with other screens without a network call; each branch acts only on
	 * its own action and flag value.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.zendarel.NEWDRAF_A")){
				String flag = intent.getStringExtra("flag");
				if(flag.equals("draf")){
					WorkDraftEntity  entity = (WorkDraftEntity) intent.getSerializableExtra("entity");				
					((LinkedList<WorkDraftEntity>) contents).addFirst(entity);
					if (adapter != null) {
						adapter.refresh(contents);
					}
				}
				
			}
			
			else if(action.equals("com.zendarel.NEWDRAF_C")){
				String flag =intent.getStringExtra("flag");
				if(flag.equals("content")){
					if(adapter!=null){
						adapter.refresh(contents);
					}
						
				}
			}
			else if(action.equals("com.zendarel.NewDraf")){
				if(pos!=-1){
					// Removes index pos-1, so a tap recorded at position 3 removes contents
					// element 2; pos is not reset afterwards.
					contents.remove(pos-1);		
					if(adapter!=null)
						adapter.refresh(contents);					
				}
				
			}	
				
			}					
		}
	
		
}
