/*
 * Shows the signed-in user's works in a pull-to-refresh, paged list, lets the user open the
 * add-work screen, and reports additions back to the caller. Refreshes come from onResume, the
 * list header and delete notifications, and load-more comes from the list footer. Each goes
 * through requestListData, which records the mode and page, then sendWorksRequest, which picks the
 * row count and sends a GET. The reply comes back in mResponseCallBack, which either shows the
 * empty state or hands rows to setListData. The reply handlers read the mode field that
 * requestListData set.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetWorksResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnDeleteWorksChangeListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

/**
 * 我的作品
 */
public class MineWorksActivity extends BaseActivity implements OnDeleteWorksChangeListener{
	//用户id
	private String userId;
	/**
	 * User type read from AppUtils at start and sent with every works request.
	 */
	private int logintype;
	private Button newsBtn;
	private XListView workListView;
	//定义请求模式
	private RequestMode currentRequestMode;
	/**
	 * Last parsed reply, overwritten on each successful call.
	 */
	private GetWorksResponse worksdata;
	/**
	 * pageNo is set by requestListData just before every request and is sent as the page number.
	 */
	private int pageNo = 0,row=3,pageing=1;
	/**
	 * Stays null until the first non-empty page arrives; while null, each request shows a progress
	 * dialog.
	 */
	private MineWoeksAdapter mineWoeksAdapter=null;
	private RelativeLayout rlNot;
	public static final int DETAIL_CODE=100;
	private RelativeLayout prompt_text_layout;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_works;
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}
	@Override
	protected void initPageView() {
		super.initPageView();
		userId = AppUtils.getUserId(this);
		// Registers this activity so a delete notification calls workDetailChange and reloads the
		// list.
		MessageTranslated.getInstance().setOnDeleteWorksChangeListener(this);
		logintype = AppUtils.getUserType(this);
		((Button) findViewById(R.id.city_type_cancel)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.ivBack)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.project_my_city)).setText("作品");
		newsBtn= ((Button) findViewById(R.id.city_type_save));
		newsBtn.setText("新增");
		rlNot = (RelativeLayout) findViewById(R.id.Rl_not);
		prompt_text_layout = (RelativeLayout) findViewById(R.id.prompt_text_layout);
		TextView promptTv = (TextView) findViewById(R.id.promptTv);
		promptTv.setText("快点来添加作品吧~");
		promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
		TextView tv_1 = (TextView) findViewById(R.id.Tv_1);
		tv_1.setText("点击上方“新增”按钮,添加一个");
		TextView tv_2 = (TextView) findViewById(R.id.Tv_2);
		tv_2.setText("作品试试看。");
		setXlistView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen, including back from the add screen, reloads from page 1.
		requestListData(RequestMode.REFRESH_MODE);
	}
	/***
	 * 设置xlistview属性;
	 */
	private void setXlistView() {
		this.workListView = ((XListView) findViewById(R.id.lv_order));
		this.workListView.showHeader(true);
		// The footer stays hidden until setListData sees that the server reports more rows.
		this.workListView.showFooter(false);
		this.workListView.setCallback(this.callback);
		workListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						int index = getRealIndex(position);
					}
				});
	}
	/***
	 * 实现xlistview
	 */
	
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
	/***
	 * 发送请求
	 * @param refreshMode 请求模式（刷新或加载更多）
	 */
	protected void requestListData(RequestMode refreshMode) {
		currentRequestMode = refreshMode;	
		switch (refreshMode) {
			case REFRESH_MODE:	
				// A refresh restarts at page 1. Load-more asks for the page after the rows shown,
				// even a page partly shown.
				pageNo=1;			 
				break;
			case LOAD_MORE_MODE:				
				// Worked example with PAGE_SIZE 10: 20 rows shown gives (29)/10+1 = page 3, and 25
				// rows gives (34)/10+1 = page 4.
				pageNo=(mineWoeksAdapter.getCount()+Globals.PAGE_SIZE-1)/Globals.PAGE_SIZE+1;
				break;
			default:			
				break;
		}
		sendWorksRequest();
	}
		/***
		 * 获取数据
		 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		
		@Override
		public void onStart(int requestCode) {
			
		}
		
		@Override
		public void onSuccess(int requestCode, String json) {
			dismissCircleProgressDialog();
			// Only code 21 is handled, the code sendWorksRequest sends with.
			switch (requestCode) {
			case 21:
				Log.i("TAG", "我的作品的数据：" + json);
				worksdata = JsonUtil.fromJson(json, GetWorksResponse.class);
				if (worksdata == null || !worksdata.isSuccess()) {
					// A null parse result gets a generic network message; otherwise the server's
					// own message is shown.
					showShortToast((worksdata == null)?("网络异常，请稍后再试"):(worksdata.msg));
					// Closes whichever list indicator the pending request opened, based on the
					// mode stored at send time.
					if (currentRequestMode == RequestMode.REFRESH_MODE) {
						workListView.headerFinished(true);
					} else {
						workListView.footerFinished();
					}
				} else {
						// An empty refresh shows the empty-state layouts here. An empty load-more
						// goes to setListData.
						if (worksdata.data.rows.size() == 0 && currentRequestMode == RequestMode.LOAD_MORE_MODE) {
							setListData(worksdata);
						} else if (worksdata.data.rows.size() == 0) {
							workListView.headerFinished(true);
							findViewById(R.id.include).setVisibility(View.VISIBLE);
							rlNot.setVisibility(View.VISIBLE);
							prompt_text_layout.setVisibility(View.VISIBLE);
							workListView.setVisibility(View.GONE);
						} else {
							logger.i("实体类解析的数据："+worksdata.data.rows.get(0).toString());
							setListData(worksdata);
						}
					
				}
				break;
			default:
				
				break;
			}
		}
		
		@Override
		public void onFailure(int requestCode, int errCode) {
			// A failed call shows no message; it only clears the dialog and closes the open header
			// or footer.
			dismissCircleProgressDialog();
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				workListView.headerFinished(true);
			} else {
				workListView.footerFinished();
			}
		}
	};
		
	/***
	 *  title栏按钮点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_type_save:
			// Code 888 is matched in onActivityResult to count added works.
			startActivityForResult(new Intent(this, NewWorksActivity.class),888);
			break;
		case R.id.ivBack:
			// Returns result 118 with the number of works added, but only once at least one add
			// was reported.
			if(isChange){
				Intent it=new Intent();
				it.putExtra("workssize", newworkssize);
				setResult(118, it);
			}
			finish();
		}
	}
	
	int newworkssize=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key returns the same result as the title back arrow.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(isChange){
				Intent it=new Intent();
				it.putExtra("workssize", newworkssize);
				setResult(118, it);
			}
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/***
	 * 发送作品请求
	 */
	private void sendWorksRequest() {
		// Later requests rely on the list's own header or footer animation instead of the dialog.
		if (mineWoeksAdapter == null) {
			showCircleProgressDialog();
		}
		int pageSize=0;
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			if (mineWoeksAdapter != null && mineWoeksAdapter.getCount() != 0) {
				// A refresh asks for one page plus the whole pages already shown, so the list is
				// rebuilt in a single request from page 1. For example, if PAGE_SIZE were 10 and
				// 25 works were loaded, the refresh requests 30 rows.
				pageSize=Globals.PAGE_SIZE+mineWoeksAdapter.getCount()/Globals.PAGE_SIZE*Globals.PAGE_SIZE;
			} else {
				pageSize=Globals.PAGE_SIZE;
			}
		}else{
			pageSize=Globals.PAGE_SIZE;
		}
		// Page number and row count are sent as strings.
		RequestParams params = RequestParamBuilder.getMineWorksParams(this,logintype, userId, pageNo+"", String.valueOf(pageSize));
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://app.example/app/dc/getWorks", params, 21, mResponseCallBack);
	}
	
	/**
	 * 根据点击的位置去除添加的头viewLayout
	 * @param position 点击的位置
	 * @return 实际的位置
	 */
	private int getRealIndex(int position) {
		// Positions at or below zero map to 0; otherwise header rows are subtracted, so with one
		// header, position 3 gives index 2.
		if (position <= 0) {
			return 0;
		} else {
			return position - this.workListView.getHeaderViewsCount();
		}
	}

	/**
	 * 设置集合数据
	 * @param response
	 */
	protected void setListData(GetWorksResponse response) {
		// With rows already shown, an empty reply means the end of the list; with none shown, the
		// empty-state views appear instead.
		if (response.data.rows==null||response.data.rows.size() == 0) {
			if(mineWoeksAdapter!=null&&mineWoeksAdapter.getCount()>0){
				showShortToast("没有更多数据");
				workListView.footerFinished();
			}else{
				rlNot.setVisibility(View.VISIBLE);
				workListView.setVisibility(View.GONE);
				prompt_text_layout.setVisibility(View.VISIBLE);
				findViewById(R.id.include).setVisibility(View.VISIBLE);
			}
			return;
		}
		this.workListView.setVisibility(View.VISIBLE);
		rlNot.setVisibility(View.GONE);
		prompt_text_layout.setVisibility(View.GONE);
		findViewById(R.id.include).setVisibility(View.GONE);
		// The first data creates the adapter whatever the mode; after that a refresh replaces the
		// rows and a load-more appends them.
		if (this.mineWoeksAdapter == null) {
			this.mineWoeksAdapter = new MineWoeksAdapter(this, response.data.rows);
			workListView.setAdapter(this.mineWoeksAdapter);
		} else if (currentRequestMode == RequestMode.REFRESH_MODE) {
			this.mineWoeksAdapter.setData(response.data.rows);
			workListView.headerFinished(true);
		} else {
			this.mineWoeksAdapter.addData(response.data.rows);
			workListView.footerFinished();
		}
		// The footer, and so load-more, is offered only while the reply's hasNext is true.
		if (!response.data.hasNext) {
			this.workListView.showFooter(false);
		} else {
			this.workListView.showFooter(true);
		}
	}
	/**
	 * Set once any add reports a change, and never cleared here.
	 */
	boolean isChange=false;
	//点击新增回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){   
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 888:
			// A cancelled add screen may return no intent; only an explicit isChange flag counts
			// as a new work.
			if(intent!=null){ if(intent.getBooleanExtra("isChange", false)){
				isChange=true;
				newworkssize++;
			}}
			break;
		default:
			break;
		}
	}
	@Override
	public void workDetailChange() {//删除作品回调 刷新列表
		requestListData(RequestMode.REFRESH_MODE);
	}
}
