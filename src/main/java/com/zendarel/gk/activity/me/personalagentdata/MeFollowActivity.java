/*
 * Shows one of two lists for the logged-in account, follows or fans, and toggles between them with
 * two tab buttons. Each list is fetched through MyBiz, parsed by MyParser and pushed into a single
 * shared MyFollowAdapter, whose mode flag says which list it holds. The selectClick field records
 * the visible tab; each response handler checks it so that a late reply for the other tab is
 * stored but not shown. Public follow and unfollow calls send addFollow and cancelFollow requests
 * for one entry without reloading either list. Pull-to-refresh only hides the header, while
 * loading more refetches the current tab.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.agent.MyFollowAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.MeFollowFansEntity;
import com.zendarel.gk.entity.my.MyAttentionEntity;
import com.zendarel.gk.parser.MyParser;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关注和粉丝的公共Activity
 */

public class MeFollowActivity extends FragmentActivity implements OnRefreshListener {
	private MianRefreshListView listView;
	private ImageButton ivBack;
	/**
	 * Index 0 is the follows tab button and index 1 the fans tab button; onCreate, addListener and
	 * clearSelection all style them by these positions.
	 */
	private Button[] buttons;
	private MyFollowAdapter adapter;
	/**
	 * Parsed follow entries; on each successful follows response this field is replaced by a new
	 * list, which reaches the adapter only while the follows tab is shown.
	 */
	private ArrayList<MyAttentionEntity> followlist = new ArrayList<MyAttentionEntity>();
	private ArrayList<MyAttentionEntity> fanslist = new ArrayList<MyAttentionEntity>();
	private List<MeFollowFansEntity> follows = new ArrayList<MeFollowFansEntity>();
	private List<MeFollowFansEntity> fans = new ArrayList<MeFollowFansEntity>();
	private int selectState;
	private int currentState;
	MyBiz myBiz = new MyBiz();
	/**
	 * Which tab is shown: 1 means follows and any other value means fans. It is set from the "key"
	 * extra and on each tab click, and read by the response handlers and onLoadingMore.
	 */
	private int selectClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_follow);
		// Registers this activity in the application-wide list; onDestroy removes it again.
		MyApplication.getInstance().getActivites().add(this);
		setView();
		// A missing extra gives 0, so the fans tab is the default.
		selectClick = getIntent().getIntExtra("key", 0);
		Log.i("TAG", "selectState关注模块:" + selectClick);
		// Must run before the branch below, which styles the buttons by index.
		initViews();
		if (selectClick==1) {
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box);
			buttons[0].setTextColor(getResources().getColor(R.color.color_b));
			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box2);
			buttons[1].setTextColor(getResources().getColor(R.color.color_f));
			// The response is handled later and reads adapter, so adapter has to be assigned
			// before that callback runs, which the next lines do.
			sendFocusRequest();
			adapter = new MyFollowAdapter(this, followlist);
			adapter.upDateFlag(1);
		} else {
			buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box2);
			buttons[0].setTextColor(getResources().getColor(R.color.color_f));
			buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box);
			buttons[1].setTextColor(getResources().getColor(R.color.color_b));
			sendFansRequest();
			adapter = new MyFollowAdapter(this, fanslist);
			adapter.upDateFlag(2);
		}
		listView.setAdapter(adapter);
		addListener();
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MeFollowActivity.this);
		super.onDestroy();
	}

	/**
	 * Asks the server to follow one entry through addFollow. The target id goes under friendsId
	 * when entity.isVotype() is true and under institutionFriendId otherwise. The own id goes
	 * under institutionId for login type 0 and under ownId otherwise. For example, login type 1
	 * and a votype entity with id 42 send ownId=<own id> and friendsId=42. The outcome is only
	 * logged, and the lists are not refreshed.
	 */
	public void sendFocusRequest(final MyAttentionEntity entity) {
		RequestParams params = new RequestParams();
		int opId = entity.getId();// 要操作的id
		String opType;// 要操作的标识
		if (!entity.isVotype()) {
			opType = "institutionFriendId";
		} else {
			opType = "friendsId";
		}
		String myType;
		int selflogintype = ((MyApplication) getApplication()).getLogintype();
		if (selflogintype == 0) {
			myType = "institutionId";// 机构
		} else {
			myType = "ownId";
		}
		Log.i("TAG", "opId:" + opId);
		Log.i("TAG", "opType:" + opType);
		Log.i("TAG", "myType:" + myType);
		// id添加到需要提交给服务器的参数里面
		params.put(myType, ((MyApplication) getApplication()).getId());// 自己的id
		params.put(opType, opId);// 被操作人
		Log.i("TAG", "进入关注 里面 map里面的参数" + params);
		myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/addFollow", params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject object;
				String jsonAttention = new String(responseBody);
				Log.i("TAG", "进入添加关注里面  的接口   添加关注模块的数据" + jsonAttention);
				try {
					object = new JSONObject(jsonAttention);
					int status = object.getInt("status");
					if (status == 0) {
						Log.i("TAG", "添加关注接口相应成功");
					}
				} catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			};

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TAG", "关注 模块的数据失败的Throwable" + error);
			};
		});
	}

	/**
	 * Uses the same parameter rules as sendFocusRequest(entity), but calls cancelFollow. On status
	 * 0 it shows a toast; the lists are not reloaded here.
	 */
	public void sendCancleFocusRequest(final MyAttentionEntity entity) {

		RequestParams params = new RequestParams();
		int opId = entity.getId();// 要操作的id
		String opType;// 要操作的标识
		if (!entity.isVotype()) {
			opType = "institutionFriendId";
		} else {
			opType = "friendsId";
		}
		String myType;
		int selflogintype = ((MyApplication) getApplication()).getLogintype();
		if (selflogintype == 0) {
			myType = "institutionId";// 机构
		} else {
			myType = "ownId";
		}
		Log.i("TAG", "opId:" + opId);
		Log.i("TAG", "opType:" + opType);
		Log.i("TAG", "myType:" + myType);
		// id添加到需要提交给服务器的参数里面
		params.put(myType, ((MyApplication) getApplication()).getId());// 自己的id
		params.put(opType, opId);// 被操作人
		Log.i("TAG", "进入关注 里面 map里面的参数" + params);
		myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/cancelFollow", params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject object;
				String jsonAttention = new String(responseBody);
				Log.i("TAG", "进入取消关注里面  的接口   取消关注模块的数据" + jsonAttention);
				try {
					object = new JSONObject(jsonAttention);
					int status = object.getInt("status");
					if (status == 0) {
						Log.i("TAG", "取消关注接口相应成功");
						ToastView.showToast(MeFollowActivity.this, R.drawable.toast_img, "取消成功");
					}
				} catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			};

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TAG", "关注 模块的数据失败的Throwable" + error);
			};

		});
	}

	private void toast() {

	}

	/**
	 * Loads the fans of the logged-in account. Unlike the follow and unfollow calls, the own id
	 * goes under userId rather than ownId when the login type is not 0.
	 */
	private void sendFansRequest() {
		RequestParams params = new RequestParams();
		String myType;
		int selflogintype = ((MyApplication) getApplication()).getLogintype();
		if (selflogintype == 0) {
			myType = "institutionId";// 机构
		} else {
			myType = "userId";
		}
		Log.i("TAG", "myType:" + myType);
		// id添加到需要提交给服务器的参数里面
		params.put(myType, ((MyApplication) getApplication()).getId());// 请求本人的id接口
		Log.i("TAG", "进入粉丝 里面 map里面的参数" + params);
		myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getFans", params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject object;
				String jsonAttention = new String(responseBody);
				Log.i("TAG", "进入粉丝里面  的接口   粉丝模块的数据" + jsonAttention);
				try {
					object = new JSONObject(jsonAttention);
					int status = object.getInt("status");
					if (status == 0) {
						Log.i("TAG", "粉丝接口相应成功");
						fanslist.clear();
						// The parser result replaces the field, so the adapter only sees the new
						// rows through upDateList below.
						fanslist = MyParser.myAttentionParser(object, 2);
						Log.i("TAG", "outer size:" + fanslist.size());
						// Checked when the response arrives: if the user has switched to the
						// follows tab in the meantime, the new fans data is kept in fanslist but
						// not displayed.
						if (selectClick != 1) {
							adapter.upDateList(fanslist);
							adapter.notifyDataSetChanged();
						}

					}
				} catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			};

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TAG", "关注 模块的数据失败的Throwable" + error);
			};
		});
	}

	// 控件的初始化
	private void setView() {
		listView = (MianRefreshListView) findViewById(R.id.me_follow_listView);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Loads the follows list the same way sendFansRequest loads fans, but with the getFollows
	 * endpoint and parser mode 1. The response reaches the adapter only while selectClick is 1.
	 */
	private void sendFocusRequest() {
		RequestParams params = new RequestParams();
		String myType;
		int selflogintype = ((MyApplication) getApplication()).getLogintype();
		if (selflogintype == 0) {
			myType = "institutionId";// 机构
		} else {
			myType = "userId";
		}
		Log.i("TAG", "myType:" + myType);
		// id添加到需要提交给服务器的参数里面
		params.put(myType, ((MyApplication) getApplication()).getId());// 请求本人的id接口
		Log.i("TAG", "进入关注 里面 map里面的参数" + params);
		myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/getFollows", params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject object;
				String jsonAttention = new String(responseBody);
				Log.i("TAG", "进入关注里面  的接口   关注模块的数据" + jsonAttention);
				try {
					object = new JSONObject(jsonAttention);
					int status = object.getInt("status");
					if (status == 0) {
						Log.i("TAG", "关注接口相应成功");
						followlist.clear();
						followlist = MyParser.myAttentionParser(object, 1);
						Log.i("TAG", "outer size:" + followlist.size());
						if (selectClick == 1) {
							adapter.upDateList(followlist);
							adapter.notifyDataSetChanged();
						}

					}
				} catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			};

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TAG", "关注 模块的数据失败的Throwable" + error);
			};
		});
	}

	// 添加监听
	private void addListener() {
		for (Button button : buttons) {
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both buttons are reset to the unselected look first, so only the clicked one
					// ends up highlighted.
					clearSelection();
					Log.i("TAG", "switch");
					switch (v.getId()) {
					case R.id.me_follow_ivButton:

						buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box);
						buttons[0].setTextColor(getResources().getColor(R.color.color_b));
						// The adapter switches mode at once, but its rows remain those of the
						// previous tab until the new response arrives.
						adapter.upDateFlag(1);
						selectClick = 1;
						sendFocusRequest();
						break;
					case R.id.me_fans_ivButton:

						buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box);
						buttons[1].setTextColor(getResources().getColor(R.color.color_b));
						adapter.upDateFlag(2);
						selectClick = 2;
						sendFansRequest();
						break;
					default:
						break;
					}
				}
			});
		}
	}

	private void clearSelection() {
		buttons[0].setBackgroundResource(R.drawable.layer_icon_l_box2);
		buttons[0].setTextColor(getResources().getColor(R.color.color_f));
		buttons[1].setBackgroundResource(R.drawable.layer_icon_r_box2);
		buttons[1].setTextColor(getResources().getColor(R.color.color_f));
	}

	// 初始化控件
	private void initViews() {
		// 去掉分割线
		listView = (MianRefreshListView) findViewById(R.id.me_follow_listView);
		listView.setDividerHeight(0);
		// The order here fixes the index meaning used everywhere else: follows first, fans second.
		buttons = new Button[] { (Button) findViewById(R.id.me_follow_ivButton), (Button) findViewById(R.id.me_fans_ivButton) };
		ivBack = (ImageButton) findViewById(R.id.ivfollowBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MeFollowActivity.this.finish();
			}
		});
	}

	/**
	 * Reloads no data; it only hides the pull header after a fixed 2 seconds.
	 */
	@Override
	public void onDownPullRefresh() {// 模拟加载数据刷新页面
		try {
			new Handler() {
				public void handleMessage(Message msg) {
					// 隐藏头布局
					listView.hideHeaderView();
				};
			}.sendEmptyMessageDelayed(0, 2000);
		} catch (Exception e) {

		}
	}

	@Override
	public void onLoadingMore() {// 重新请求数据
		// Refetches whichever tab is current, replacing that whole list rather than appending to
		// it.
		if (selectClick==1) {
			sendFocusRequest();
		}else {
			sendFansRequest();
		}
		try {

			// Hides the footer after a fixed 2 seconds, independent of when the request above
			// returns.
			new Handler() {
				public void handleMessage(Message msg) {
					// 隐藏脚布局
					listView.hideFooterView();
				};
			}.sendEmptyMessageDelayed(0, 2000);
		} catch (Exception e) {

		}
	}

}
