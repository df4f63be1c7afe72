/*
 * Shows the comments on one project in a pull-to-refresh list and lets the signed-in user post a
 * new comment or reply to a listed one. The project id comes from intent extras read in
 * initPageView, and getProjectCommentsData and sendCommentRequest both read it. process and
 * pull-down call requestListData, which sends a GET with request code 17. A post uses code 15, and
 * one shared callback routes each response by that code. Tapping a row stores reply state that
 * sendCommentRequest reads. On leaving, falg and count go back to the caller with result code 600.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetProjectCommentsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发表项目评论界面
 */

public class ProjectCommentsActivity extends BaseActivity{

	/**
	 * Set to 1 on refresh and incremented on load-more, both in requestListData.
	 */
	private int pageNo;
	/**
	 * Set by requestListData before each request; the callbacks read it to pick header or footer
	 * completion and to choose between replacing and appending data.
	 */
	private RequestMode currentRequestMode;
	private RelativeLayout writeDetailsLayout; //写评论的布局
	private RelativeLayout detailsLayout; //发表评论的布局
	private EditText commentDetailsEt; //评论内容
	private TextView amountDetailsTv;  //字数（剩余）
	private ProjectCommentAdapter adapter;
	/**
	 * Becomes true after a successful post and false after a failed one; returned to the caller as
	 * the "flag" extra.
	 */
	private boolean falg = false;
	/**
	 * Read from the "othersProject" extra; -1 means absent. When set, it takes precedence over
	 * fromProjectDetail.
	 */
	private int projectId = -1; //项目id
	/**
	 * Incremented once per successful post during this visit; for example, two posts return
	 * "count" = 2.
	 */
	private int count; //本次新增的评论数
	/**
	 * Read from the "projectId" extra and used only while projectId is -1.
	 */
	private int fromProjectDetail = -1;

    /**
     * Assigned only in StartedToReview; the hide-keyboard calls below depend on it having run.
     */
    private InputMethodManager imms;//输入软键盘
    /**
     * Reply state set by a row tap and cleared by the write button or a successful post;
     * ReplyToCommentType 0 selects the "friendId" parameter and 1 selects "institutionFriendId".
     */
    private boolean ReplyToComment = false;//是否是回复某条评论
	private int ReplyToCommentType;//评论类型，个人 还是 机构
	private String FriendIdorInstitutionFriendId;//friendId 个人  或者 institutionFriendId机构
	private XListView listView;

	/**
	 * Both request codes dismiss the progress dialog first, so every response closes it whatever
	 * the outcome.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			dismissCircleProgressDialog();
			Log.i("=====", "======" + result);
			switch (requestCode) {
			case 17: //获取项目下的所有评论.
				// A null parse or a non-success response closes whichever indicator the current
				// mode opened, so the list does not stay in its loading state.
				GetProjectCommentsResponse response = JsonUtil.fromJson(result, GetProjectCommentsResponse.class);
				if (response != null && response.isSuccess()) {
					setCommentsListData(response.data);
					logger.e("======= data size: " + (response.data == null ? 0 : response.data.size()));
				} else if (currentRequestMode == RequestMode.REFRESH_MODE) {
					listView.headerFinished(true);
				} else {
					listView.footerFinished();
				}
				break;
			case 15: //添加项目的评论
				try {
					JSONObject object = new JSONObject(result);
					// Status 0 resets the input panel, returns to the write bar, raises count (0
					// to 1 on a first post) and reloads page 1 so the new comment appears. Status
					// 1 or an exception toasts an error, and any other status leaves everything
					// unchanged.
					if (object.getInt("status") == 0) {
						if (imms.isActive()) {
							imms.hideSoftInputFromWindow(commentDetailsEt.getWindowToken(), 0);
						}
						commentDetailsEt.setText("");
						ReplyToComment = false;
						detailsLayout.setVisibility(View.GONE);
						count++;
						writeDetailsLayout.setVisibility(View.VISIBLE);
						falg = true;
						ToastView.showCommentToast(ProjectCommentsActivity.this, R.drawable.toast_img, "评论成功");
						amountDetailsTv.setText("0/140字");

						requestListData(RequestMode.REFRESH_MODE);

					} else if (object.getInt("status") == 1) {
						falg = false;
						ToastView.showCommentToast(ProjectCommentsActivity.this, R.drawable.work_icon_dialog_fail, "系统出错");
					}
				} catch (Exception e) {
					falg = false;
					ToastView.showCommentToast(ProjectCommentsActivity.this, R.drawable.work_icon_dialog_fail, "系统出错");
				}
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			// Closes the indicator by currentRequestMode even when the failed request was a post;
			// for example, a post that fails after a refresh ends the header state.
			dismissCircleProgressDialog();
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				listView.headerFinished(true);
			} else {
				listView.footerFinished();
			}
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};



	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_project_comments;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestListData(RequestMode.REFRESH_MODE);
	}

	/**
	 * projectId wins over fromProjectDetail; if both are -1, the request is sent with no projectId
	 * parameter.
	 */
	private void getProjectCommentsData() {
		RequestParams params = new RequestParams();
		if (projectId != -1) {
			params.addQueryStringParameter("projectId", ""+projectId);
		} else {
			if (fromProjectDetail != -1) {
				params.addQueryStringParameter("projectId", "" + fromProjectDetail);
				Log.i("从项目详情而来的数据", "" + fromProjectDetail);
			}
		}
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.projectapp.example/dc/getComments", params,
				17, mResponseCallBack);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		if (getIntent() != null) {
			projectId = getIntent().getIntExtra("othersProject", -1);
			fromProjectDetail = getIntent().getIntExtra("projectId", -1);
		}
		initView();
	}


	/**
	 * Raises the write-comment bar by the value Utils.hasVisible returns, applied as a bottom
	 * margin; a value of 0 leaves the layout untouched.
	 */
	private void isDisplayButtom() {
		if (Utils.hasVisible(this) != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) writeDetailsLayout.getLayoutParams();
			params.bottomMargin = Utils.hasVisible(this);
			writeDetailsLayout.setLayoutParams(params);
		}
	}


	/**
	 * The first non-empty result creates the adapter in any mode. After that, refresh replaces the
	 * data and load-more appends it. An empty or null result in refresh mode clears an existing
	 * adapter, while in load-more mode it only closes the footer.
	 */
	protected void setCommentsListData(ArrayList<GetProjectCommentsResponse.DataEntity> data) {
		if (data != null && data.size() != 0) {
			if (adapter == null) {
				adapter = new ProjectCommentAdapter(this, data);
				listView.setAdapter(adapter);
				listView.headerFinished(true);
			} else {
				if (currentRequestMode == RequestMode.REFRESH_MODE) {
					adapter.setData(data);
					listView.headerFinished(true);
				} else if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
					adapter.addData(data);
					listView.footerFinished();
				}
			}
		} else {
			if (adapter != null && adapter.getCount() == 0) {
			}
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				if (adapter != null) {
					adapter.setData(new ArrayList<GetProjectCommentsResponse.DataEntity>());
				}
				listView.headerFinished(true);
			} else if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
				listView.footerFinished();
			}
		}

	}


	private void initView() {
		writeDetailsLayout = (RelativeLayout) findViewById(R.id.write_details_layout);
     	detailsLayout = (RelativeLayout) findViewById(R.id.RL_details);
		commentDetailsEt = (EditText) findViewById(R.id.et_comment_details);
		amountDetailsTv = (TextView) findViewById(R.id.amount_details_text);

		listView = (XListView) findViewById(R.id.comments_listView);
		isDisplayButtom();


		listView.showHeader(true);
		// The footer stays hidden, so the list can only be refreshed by pulling down.
		listView.showFooter(false);

		XListView.Callback callback = new XListView.Callback() {
			@Override
			public void onHeaderTriggerd() {
				requestListData(RequestMode.REFRESH_MODE);
			}

			@Override
			public void onFooterTriggerd() {
			}
		};
		listView.setCallback(callback);


		// Limits input to 140 characters with a live counter in amountDetailsTv; the "0/140字"
		// resets elsewhere restore its empty state.
		commentDetailsEt.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, commentDetailsEt, amountDetailsTv, 140));


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap opens a reply only for rows of type 个人 or 机构 whose owner id differs from
				// the current user. Other taps do nothing, so a user cannot reply to their own
				// comment.
				GetProjectCommentsResponse.DataEntity itemAtPosition = (GetProjectCommentsResponse.DataEntity)parent.getItemAtPosition(position);

				if("个人".equals(itemAtPosition.getType())) {
					//判断评论对象不可以是自己
					if(!itemAtPosition.getOwnId().equals(AppUtils.getUserId(ProjectCommentsActivity.this))) {
						ReplyToComment = true;
						ReplyToCommentType = 0;//个人

						FriendIdorInstitutionFriendId = itemAtPosition.getOwnId();
						commentDetailsEt.setHint("@" + itemAtPosition.getNickName());

						StartedToReview();
					}
				}else if("机构".equals(itemAtPosition.getType())){
					//判断评论对象不可以是自己
					if(!itemAtPosition.getInstitutionOwnId().equals(AppUtils.getUserId(ProjectCommentsActivity.this))) {
						ReplyToComment = true;
						ReplyToCommentType = 1;//机构

						FriendIdorInstitutionFriendId = itemAtPosition.getInstitutionOwnId();
						commentDetailsEt.setHint("@" + itemAtPosition.getNickName());

						StartedToReview();
					}
				}
			}
		});
	}

	/**
	 * Records the mode, adjusts pageNo, then fetches; a REFRESH call always restarts at page 1.
	 */
	protected void requestListData(RequestMode refreshMode) {
		currentRequestMode = refreshMode;
		switch (refreshMode) {
		case REFRESH_MODE:
			pageNo = 1;
			break;
		case LOAD_MORE_MODE:
			pageNo++;
			break;
		default:
			break;
		}
		getProjectCommentsData();
	}


	/**
	 * commentsImg returns the same result as onBackPressed. The write button starts a top-level
	 * comment, the dynamic_details_btn cancels and clears the panel, and the publish button
	 * submits.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentsImg:
			Intent intent = new Intent();
			intent.putExtra("flag", falg);
			intent.putExtra("count", count);
			setResult(600, intent);
			finish();
			break;
		case R.id.write_details_btn:
			ReplyToComment = false;//不存在评论的对象
			commentDetailsEt.setHint("");

			StartedToReview();

			break;
		case R.id.dynamic_details_btn:
			if(imms.isActive()) {
				imms.hideSoftInputFromWindow(commentDetailsEt.getWindowToken(), 0);
			}

			commentDetailsEt.setText("");
			amountDetailsTv.setText("0/140字");
			detailsLayout.setVisibility(View.GONE);
			writeDetailsLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.dynamic_publish_details_btn://评论
			sendCommentRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * An application id of -1 means no account is signed in, so only the no-account dialog is
	 * shown. Otherwise the write bar is hidden, the keyboard toggled, and focus moved to the input
	 * inside the shown panel.
	 */
	private void StartedToReview(){
		if(MyApplication.getInstance().getId() == -1){//无登录账号
			DialogUtils.showNoAccountDialog(this);
		}else {
			writeDetailsLayout.setVisibility(View.GONE);
			imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			commentDetailsEt.requestFocus();
			detailsLayout.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Only an exactly empty text is rejected, with a toast and no request. The author parameter is
	 * "institutionOwnId" when the user type is 1 and "ownId" otherwise.
	 */
	private void sendCommentRequest() {
		RequestParams params = new RequestParams();
		if (commentDetailsEt.getText().toString().equals("")) {
			ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "请输入评论内容");
		} else {
			params.addQueryStringParameter("content", commentDetailsEt.getText().toString());
			if (projectId != -1) {//他人查看的项目
				params.addQueryStringParameter("projectId", ""+projectId);
				Log.i("TAG","TAG他人查看项目的评论=========");
			} else if (fromProjectDetail != -1) {//自己项目的动态
				params.addQueryStringParameter("projectId", "" + fromProjectDetail);
			}

			Log.i("TAG","评论内容"+commentDetailsEt.getText().toString());

			if(AppUtils.getUserType(this) == 1){//机构
				params.addQueryStringParameter("institutionOwnId", AppUtils.getUserId(this));
				Log.i("TAG","评论者是机构");
			} else {//个人
				Log.i("TAG","评论者是个人");
				params.addQueryStringParameter("ownId", AppUtils.getUserId(this));
			}


			//If you reply to someone's comment, you must enter ReplyToCommentType and FriendIdorInstitutionFriendId
			if(ReplyToComment) {
				if(ReplyToCommentType == 1){//机构
					params.addQueryStringParameter("institutionFriendId", FriendIdorInstitutionFriendId);
				}else {//个人
					params.addQueryStringParameter("friendId", FriendIdorInstitutionFriendId);
				}
			}

			NetRequestHelper.getInstance().sendHttpRequestWithPost("http://api.projectapp.example/dc/addComment", params,
					15, mResponseCallBack);
		}
	}

	/**
	 * Returns falg and count with code 600, like the commentsImg button, so a back press also
	 * reports new comments.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("flag", falg);
		intent.putExtra("count", count);
		setResult(600, intent);
		super.onBackPressed();
	}

}
