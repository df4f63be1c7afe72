/*
 * Shows one of two lists for the signed-in account in a ListView: the accounts it follows, or its
 * fans. Each row can follow or unfollow its entry. selectClick (1 for the follows tab, 2 for the
 * fans tab) picks which GET request sendFansFocusRequest sends. The shared callback
 * mResponseCallBack tells the results apart by request code, stores the parsed list and passes it
 * to adapterupda, which builds MineFollowersAdapter once and then reuses it. The adapter calls
 * back into sendFocusRequest and sendCancleFocusRequest; when either succeeds, the current list is
 * requested again and the follow counters change. Leaving by the back icon or the back key returns
 * those counters to the caller with result code 150.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetFansResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnFansChangedListener;
import com.zendarel.gk.utils.OnFellowChangedListener;
import com.zendarel.gk.widget.ToastView;

import java.util.ArrayList;

/*
 * 我的关注或者粉丝
 */
public class MineFollowersActivity extends BaseActivity implements OnFansChangedListener,OnFellowChangedListener {
	private Button[] buttons;
	private ListView listView;
	private MineFollowersAdapter adapter;
	/**
	 * 1 selects the follows tab (getFollows, request 17); any other value selects the fans tab
	 * (getFans, request 16). It is read from the "key" extra and then changed by the tab buttons.
	 */
	private int selectClick;
	protected GetFansResponse getFansResponse;
	/**
	 * Filled from request 17, which the getFollows URL answers, and its size becomes
	 * followsNumber; followlist below is filled from request 16, the getFans response.
	 */
	protected ArrayList<GetFansResponse.DataEntity> fanslist = new ArrayList<GetFansResponse.DataEntity>();
	protected ArrayList<GetFansResponse.DataEntity> followlist = new ArrayList<GetFansResponse.DataEntity>();
	private GetFansResponse.DataEntity FansEntity;
	protected boolean isChange = false;
	/**
	 * Net follows added minus follows cancelled while this screen is open, starting at 0; it is
	 * returned with isChange true.
	 */
	protected int followNumber = 0;
	/**
	 * Stays -1 until initPageView reads the "followers" extra. After that it is replaced by the
	 * size of a loaded request-17 list and moved by one for each follow or cancel. Example: extra
	 * 5, one cancel gives 4, and the next request-17 result resets it to that list's size.
	 */
	private int followsNumber = -1;
	private String userId;
	private int LOGETYPE;
	private int guanzhupos;
	private int canclefollowspos;


	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			dismissCircleProgressDialog();
			switch (requestCode) {
			case 16:
				followlist.clear();
				getFansResponse = JsonUtilWithAnnotation.fromJson(result, GetFansResponse.class);
				// Replaces the cleared list object with the freshly parsed one, so the adapter is
				// handed a new list reference rather than a refilled one.
				followlist = getFansResponse.data;
				adapterupda(2, followlist);
				dismissCircleProgressDialog();
				break;

			case 17:
				fanslist.clear();
				getFansResponse = JsonUtilWithAnnotation.fromJson(result, GetFansResponse.class);
				fanslist = getFansResponse.data;
				followsNumber = fanslist.size();
				LogUtils.i("followNumber" + followsNumber);
				adapterupda(1, fanslist);
				dismissCircleProgressDialog();
				break;
			case 18: // 加关注
				// After a successful follow, the current tab is requested again so row buttons
				// reflect server state; isChangeAD makes the back handlers return followsNumber.
				isChangeAD = true;
				sendFansFocusRequest();
				isChange = true;
				LogUtils.i("Code_addFollow" + result);
				followNumber++;
				followsNumber++;
				LogUtils.i("followNumber" + fanslist.size());
				ToastView.showCommentToast(MineFollowersActivity.this, R.drawable.toast_img,"成功关注");
				dismissCircleProgressDialog();
				break;

			case 19: // 取消关注
				isChangeAD = true;
				sendFansFocusRequest();
				LogUtils.i("Code_cancelFollow" + result);
				isChange = true;
				followNumber--;
				followsNumber--;
				LogUtils.i("followNumber" + fanslist.size());
				ToastView.showCommentToast(MineFollowersActivity.this, R.drawable.toast_img,"取消成功");
				dismissCircleProgressDialog();
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};
	/**
	 * Set by a follow, a cancel or refresh(). When set, going back returns followsNumber with
	 * isChange false, and this takes priority over isChange.
	 */
	private boolean isChangeAD= false;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_followers;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		LOGETYPE = AppUtils.getUserType(this);
		userId = AppUtils.getUserId(this);
		selectClick = getIntent().getIntExtra("key", 0);
		sendFansFocusRequest();
	}
	
	@Override
	protected void onRestart() {
		LogUtils.i("onRestartonRestartonRestartonRestartonRestartonRestartonRestart");
		// Reloads the current tab whenever this activity comes back to the front, for example
		// after a detail screen opened from a row, so follow changes made there show up.
		sendFansFocusRequest();
		super.onRestart();
	}

	public int getfollowsNumber(){
		return followsNumber;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		followsNumber = getIntent().getIntExtra("followers", 0);
		// Registers with the shared MessageTranslated instance so that fanseChanged and refresh
		// calls reach this activity.
		MessageTranslated.getInstance().setOnFansChangedListener(this);
		MessageTranslated.getInstance().setOnFellowChangedListener(this);
		showCircleProgressDialog();
		initViews();
		Button cancelBtn = (Button) findViewById(R.id.city_type_cancel);
		cancelBtn.setVisibility(View.GONE);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.project_my_city);
		tv.setText("关注与粉丝");
		Button newsBtn = (Button) findViewById(R.id.city_type_save);
		newsBtn.setVisibility(View.GONE);
		if (selectClick == 1) {
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box);
			buttons[0].setTextColor(getResources().getColor(R.color.color_b));

			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box2);
			buttons[1].setTextColor(getResources().getColor(R.color.color_f));
		} else {
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box2);
			buttons[0].setTextColor(getResources().getColor(R.color.color_f));

			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box);
			buttons[1].setTextColor(getResources().getColor(R.color.color_b));
		}
		addListener();
	}

	private void setView() {
		listView = (ListView) findViewById(R.id.me_follow_listView);
	}

	// 请求粉丝或者关注
	private void sendFansFocusRequest() {
		// Indexes buttons, so initViews must already have run before any call.
		showCircleProgressDialog();
		int type;
		if (selectClick == 1) {
			type = 1;
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box);
			buttons[0].setTextColor(getResources().getColor(R.color.color_b));
			// Disabling the active tab means a second tap on it sends no duplicate request.
			buttons[0].setEnabled(false);
			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box2);
			buttons[1].setTextColor(getResources().getColor(R.color.color_f));
			buttons[1].setEnabled(true);

		} else {
			type = 2;
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box2);
			buttons[0].setTextColor(getResources().getColor(R.color.color_f));
			buttons[0].setEnabled(true);

			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box);
			buttons[1].setTextColor(getResources().getColor(R.color.color_b));
			buttons[1].setEnabled(false);
		}

		// Accounts of user type 1 are sent as institutionId, all others as userId.
		RequestParams params = RequestParamBuilder.getParams(LOGETYPE == 1 ? "institutionId" : "userId", userId);
		NetRequestHelper.getInstance().sendHttpRequestWithGet(type == 1 ? "http://www.appserver.example/gk/dc/getFollows"
				: "http://www.appserver.example/gk/dc/getFans", params,
				type == 1 ? 17 : 16, mResponseCallBack);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.me_follow_listView);
		listView.setDividerHeight(0);
		buttons = new Button[] { (Button) findViewById(R.id.me_follow_ivButton),
				(Button) findViewById(R.id.me_fans_ivButton)

		};
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ivBack:
					Intent intent = new Intent();
					// With neither flag set, the result intent carries no extras but result code
					// 150 is still set.
					if (isChangeAD) {
						intent.putExtra("followNumber", followsNumber);
						intent.putExtra("isChange", false);
					} else if(isChange) {
						intent.putExtra("followNumber", followNumber);
						intent.putExtra("isChange", true);
					}
					setResult(150, intent);
					onBackPressed();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the ivBack handler so the hardware back key returns the same result; returning
		// true skips the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			if (isChangeAD) {
				intent.putExtra("followNumber", followsNumber);
				intent.putExtra("isChange", false);
			} else if(isChange) {
				intent.putExtra("followNumber", followNumber);
				intent.putExtra("isChange", true);
			}
			setResult(150, intent);
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 切换按钮的点击监听
	private void addListener() {
		for (Button btn : buttons) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.me_follow_ivButton:
						selectClick = 1;
						sendFansFocusRequest();
						break;
					case R.id.me_fans_ivButton:
						selectClick = 2;
						sendFansFocusRequest();
						break;
					default:
						break;
					}
				}
			});
		}
	}

	private void clearSelection() {
	}


	//加关注
	public void sendFocusRequest(GetFansResponse.DataEntity entity, int position) {
		guanzhupos = position;
		showCircleProgressDialog();
		// An entry without userVO is an institution, so its id goes under institutionFriendId and
		// institutionVO must then be non-null; the caller's own id key depends on LOGETYPE.
		RequestParams params = RequestParamBuilder.addFollow(entity.userVO==null ? "institutionFriendId" : "friendsId", entity.userVO==null?entity.institutionVO.id : entity.userVO.id, LOGETYPE == 1 ? "institutionOwnId" : "ownId", AppUtils.getUserId(this));
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/addFollow", params, 18, mResponseCallBack);

	}

	// 取消关注
	public void sendCancleFocusRequest(GetFansResponse.DataEntity entity, int pos) {
		canclefollowspos =pos;
		showCircleProgressDialog();
		// Same parameters as sendFocusRequest; only the URL and request code 19 differ.
		RequestParams params = RequestParamBuilder.addFollow(entity.userVO== null ? "institutionFriendId":"friendsId", entity.userVO==null ? entity.institutionVO.id : entity.userVO.id, LOGETYPE == 1 ? "institutionOwnId" : "ownId", AppUtils.getUserId(this));
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/cancelFollow", params, 19,
				mResponseCallBack);
	}

	private void adapterupda(int clickFollow, ArrayList<GetFansResponse.DataEntity> data) {

		// The first result creates the adapter and attaches it; later results only swap the flag
		// and list and then notify.
		if (adapter == null) {
			adapter = new MineFollowersAdapter(this, data);
			adapter.upDateFlag(clickFollow);
			adapter.upDateList(data);
			listView.setAdapter(adapter);
		} else {
			adapter.upDateFlag(clickFollow);
			adapter.upDateList(data);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFollowChanged() {
	}

	@Override
	public void fanseChanged(int count) {
		LogUtil.i("fanseChanged","count="+count);
		// Pushed fan counts overwrite followsNumber only while the fans tab (selectClick 2) is
		// active.
		if(selectClick == 2){
			followsNumber = count;
		}
	}

	@Override
	public void refresh() {
		isChangeAD = true;
		isChange = true;
		sendFansFocusRequest();
	}
}
