/*
 * Shows one project's details. onCreate reads whichever project id the launching screen passed,
 * requestData fetches that project for the current user, and setViewData fills the texts, dates,
 * cover and collection icon, then sets the layout and action labels for the project's status. The
 * loaded ProjectDetail.Data sits in the data field and is the shared state behind every action;
 * each handler that uses it checks for null, so those handlers do nothing until the fetch
 * succeeds. Collection toggles, results from the participants and comments screens, and the
 * cancel-participation broadcast all change data and the on-screen counters in place, and some
 * then redraw through setViewData.
 */
package com.zendarel.gk.activity.work.projectdetails;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.newproject.NewProjectActivity;
import com.zendarel.gk.activity.work.viewtheapplicant.ExamineApplicantActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.Common;
import com.zendarel.gk.entity.home.ProjectDetail;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.parser.GsonParser;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lives in the application's activity list and holds a broadcast receiver from onCreate to
 * onDestroy. It is the click listener for the back, share, collection, comments, applicant and
 * action views.
 */
public class ProjectDetailsActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra key for the project id. The comments screen also receives the id under this
	 * key, but as a string.
	 */
	public static final String PROJECT_KEY = "projectId";
	private static final String TAG = "ProjectDetailsActivity";
	private ImageView imageBack;
	private ImageView imageProject;
	private ImageView imageLike;
	private TextView textStatus, shareProject;
	private TextView cityProject, companyProject, companyProjectInTroduction,
			project_the_budget, budget, likeCount, commentsCount, projectType,
			applyCount, agentFrom, state;
	private TextView shenqingEndTime1, shenqingEndTime2, shaixuanEndTime1,
			shaixuanEndTime2;

	private TextView startTime1, startTime2 ;
	private TextView project_the_applicant;
	/**
	 * Project returned by the last successful fetch. It is null until then, and later actions
	 * change it in place rather than fetching again.
	 */
	private ProjectDetail.Data data;
	/**
	 * Each id field defaults to -1, meaning "not supplied". requestData sends the first field in
	 * its chain that differs from -1.
	 */
	private int projectId = -1;
	private TextView participeOrDelete;
	private WorkPublishRowContent content;
	private LinearLayout commentsLayout;
	private LinearLayout apply_applicant;
	private int id = -1;
	/**
	 * Feed item passed in by the caller. When present, its common id chooses the project, and
	 * collection changes made here are copied back into it.
	 */
	private Rows row;
	private MyReceiver receiver;
	/**
	 * Written and read only through the public accessors below. Nothing else in this class uses
	 * it.
	 */
	private boolean flaging;
	private boolean isCancelSuccess;
	private int fromWorkParticipId = -1;
	private int fromMainHotProjectId = -1;
	private int fromScanMoreProjectId = -1;
	private LinearLayout storelayout;
	private int fromMeStoreProjectId = -1;
	private int otherId = -1;
	private View view_img_b, view_img_a;
	private LinearLayout applyPersonLayout;

	private RelativeLayout timeStart, timeShengQingLayout, timeShaiXuanLayout;

	public boolean isCancelSuccess() {
		return isCancelSuccess;
	}

	public void setIsCancelSuccess(boolean isCancelSuccess) {
		this.isCancelSuccess = isCancelSuccess;
	}

	public boolean isFlaging() {
		return flaging;
	}

	public void setFlaging(boolean flaging) {
		this.flaging = flaging;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so these window calls keep their
		// place ahead of the layout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_details);
	
		// Paired with the removal in onDestroy, so the application's list holds this screen only
		// while it exists.
		MyApplication.getInstance().getActivites().add(this);

		// Registered before any data arrives, so a cancel broadcast can be handled as soon as a
		// project is shown.
		registProjectDetailBroadcast();
		if (getIntent() != null) {
			projectId = getIntent().getIntExtra(PROJECT_KEY, -1);
			content = (WorkPublishRowContent) getIntent().getSerializableExtra(
					"contentReleased");
			id = getIntent().getIntExtra("id", -1);

			row = (Rows) getIntent().getSerializableExtra("row");
			Log.i("TTTTTTTT", "TAG\u9996\u9875\u52a8\u600111111111111111" + row);
			otherId = getIntent().getIntExtra("othersProject", -1);

			// The same "projectId" key is read here as a String and below as an int. Whichever
			// type the sender stored fills the matching fields, and the others keep -1.
			if (getIntent().getStringExtra("projectId") != null
					&& !"".equals(getIntent().getStringExtra("projectId"))) {
				fromWorkParticipId = Integer.parseInt(getIntent()
						.getStringExtra("projectId"));
			}
			// These three fields take the same int as projectId. requestData reaches them only
			// when projectId itself is -1.
			fromMainHotProjectId = getIntent().getIntExtra("projectId", -1);
			fromScanMoreProjectId = getIntent().getIntExtra("projectId", -1);

			fromMeStoreProjectId = getIntent().getIntExtra("projectId", -1);
			Log.i("TAG", "--------ID------------：" + fromMeStoreProjectId);

		}

		// requestData runs before intiView has bound the views. setViewData, which writes to those
		// views, runs only from the response callback.
		requestData();
		intiView();
	}

	private void registProjectDetailBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.detail.parting");
		receiver = new MyReceiver();
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(ProjectDetailsActivity.this);
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void intiView() {
		imageBack = (ImageView) findViewById(R.id.back);
		imageProject = (ImageView) findViewById(R.id.project_image);
		imageLike = (ImageView) findViewById(R.id.like_project);
		textStatus = (TextView) findViewById(R.id.image_status);
		shareProject = (TextView) findViewById(R.id.share_project);
		cityProject = (TextView) findViewById(R.id.project_city);
		companyProject = (TextView) findViewById(R.id.project_company);
		companyProjectInTroduction = (TextView) findViewById(R.id.project_company_introduction);
		project_the_budget = (TextView) findViewById(R.id.project_the_budget);
		budget = (TextView) findViewById(R.id.budget);
		likeCount = (TextView) findViewById(R.id.like_count);
		commentsCount = (TextView) findViewById(R.id.comments_count);
		projectType = (TextView) findViewById(R.id.advertising_a);
		applyCount = (TextView) findViewById(R.id.apply_count);
		agentFrom = (TextView) findViewById(R.id.projectCompany);
		state = (TextView) findViewById(R.id.image_status);

		startTime1 = (TextView) findViewById(R.id.tv_a);
		startTime2 = (TextView) findViewById(R.id.tv_aa);

		shenqingEndTime1 = (TextView) findViewById(R.id.tv_b);
		shenqingEndTime2 = (TextView) findViewById(R.id.tv_ab);
		shaixuanEndTime1 = (TextView) findViewById(R.id.tv_c);
		shaixuanEndTime2 = (TextView) findViewById(R.id.tv_ac);

		project_the_applicant = (TextView) findViewById(R.id.project_the_applicant);
		participeOrDelete = (TextView) findViewById(R.id.participeOrDelete);
		commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
		storelayout = (LinearLayout) findViewById(R.id.store_layout);

		view_img_a = findViewById(R.id.view_img_a);
		view_img_b = findViewById(R.id.view_img_b);
		apply_applicant = (LinearLayout) findViewById(R.id.apply_applicant);
		applyPersonLayout = (LinearLayout) findViewById(R.id.apply_person_layout);

		timeShengQingLayout = (RelativeLayout) findViewById(R.id.RL_b);
		timeShaiXuanLayout = (RelativeLayout) findViewById(R.id.RL_c);
		timeStart = (RelativeLayout) findViewById(R.id.RL_a);

		imageBack.setOnClickListener(this);
		shareProject.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		apply_applicant.setOnClickListener(this);
		applyPersonLayout.setOnClickListener(this);
		storelayout.setOnClickListener(this);
	}

	/**
	 * The source id is picked in fixed priority: feed row, banner id, projectId, participation
	 * string id, the other int reads, and finally otherId. If all of them are absent, no projectId
	 * parameter is sent.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		if (row != null) {
			Log.i("TAG", "从动态而来：" + row.getCommonId());
			params.put("projectId", row.getCommonId());
		} else if (id != -1) {
			Log.i("TAG", "从轮播图来：" + id);

			// For a banner launch, the id extra only selects this branch. The project id actually
			// sent comes from the separate "linkId" string extra.
			String strProjectId = getIntent().getStringExtra("linkId");
			params.put("projectId", strProjectId);
		} else if (projectId != -1) {
			Log.i("TAG", "从发布而来：" + projectId);
			params.put("projectId", projectId);
		} else if (fromWorkParticipId != -1) {
			Log.i("TAG", "从参与而来：" + fromWorkParticipId);
			params.put("projectId", fromWorkParticipId);
		} else if (fromMainHotProjectId != -1) {
			Log.i("TAG", "从首页热门项目而来：" + fromWorkParticipId);
			params.put("projectId", fromMainHotProjectId);
		} else if (fromScanMoreProjectId != -1) {
			Log.i("TAG", "从查看更多热门项目而来：" + fromWorkParticipId);
			params.put("projectId", fromScanMoreProjectId);
		} else if (fromMeStoreProjectId != -1) {
			params.put("projectId", fromMeStoreProjectId);
			Log.i("TAG", "--------ID------------：" + fromMeStoreProjectId);

		} else if (otherId != -1) {
			Log.i("TAG", "从他人查看的界面过来的数据：" + otherId);
			params.put("projectId", otherId);
		}
		// Login type 1 sends the current id as "userId", and any other type sends it as
		// "institutionId".
		String userId;
		if (MyApplication.getInstance().getLogintype() == 1) {
			userId = "userId";
		} else {
			userId = "institutionId";
		}
		params.put(userId, MyApplication.getInstance().getId());
		MyBiz myBiz = new MyBiz();
		myBiz.myProjectGet(ProjectDetailsActivity.this,
				"http://203.0.113.11/gk/dc/getProjectById ", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						// The response bytes are decoded with the platform default charset.
						String json = new String(response);
						Log.i("TAG", "从其他界面返回跳过来json: " + json);
						ProjectDetail projectDetail = GsonParser.jsonToBean(
								json, ProjectDetail.class);
						// Replaces any earlier project object, so the counters and flags changed
						// by local actions are reset to the server's values.
						data = projectDetail.getData();
						setViewData(data);
					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {
						Log.i("TAG", "throwable: " + throwable);
					}
				});
	}

	/**
	 * Called after each fetch and again after local changes. It only writes views from data and
	 * does nothing when data is null.
	 */
	private void setViewData(ProjectDetail.Data data) {
		if (data != null) {
			cityProject.setText(data.getCity());
			companyProject.setText(data.getProjectName());
			companyProjectInTroduction.setText(data.getDescription());
			// The owner always sees the budget. Others see it only when isOpen is not 0. For
			// example, min 10 and max 50 show as "10万 - 50万".
			if (data.getUserId() == MyApplication.getInstance().getId()) {
				budget.setText(data.getMinBudge() + "万 - " + data.getMaxBudge()
						+ "万");
			} else if (data.getIsOpen() == 0) {
				project_the_budget.setVisibility(View.GONE);
				budget.setVisibility(View.GONE);
			} else {
				project_the_budget.setVisibility(View.VISIBLE);
				budget.setVisibility(View.VISIBLE);
				budget.setText(data.getMinBudge() + "万 - " + data.getMaxBudge()
						+ "万");
			}
			// Statuses 1 and 6 also hide the store and comments layouts below, so their counts are
			// left unset.
			if (data.getProjectStatus() != 1 && data.getProjectStatus() != 6) {
				likeCount.setText(data.getCollections() + "");
				commentsCount.setText(data.getComments() + "");
			}

			projectType.setText(data.getProjectTypeName());
			agentFrom.setText(data.getNickname());

			// 项目开始时间的显示
			if (data.getStartTime() != null) {
				// A value shaped "yyyy-MM-dd HH:mm:ss" splits on "-" into year, month and "dd
				// HH:mm:ss". The day is cut at the space, so the first view shows "yyyy" and the
				// second "MM-dd". Lengths 4 to 9 change neither view.
				if (data.getStartTime().length() >= 10) {
					startTime1.setText(data.getStartTime().split("-")[0]);
					startTime2.setText(data.getStartTime().split("-")[1] + "-"
							+ data.getStartTime().split("-")[2].split(" ")[0]);
				} else {
					if (data.getStartTime().length() < 4) {
						startTime2.setText(data.getStartTime());
					}
				}
			}

			// 项目申请结束时间的显示
			if (data.getShenqingEndTime() != null) {
				// Same split as the start time: year in the first view, "MM-dd" in the second, and
				// short values under 4 characters shown as they are.
				if (data.getShenqingEndTime().length() >= 10) {
					shenqingEndTime1.setText(data.getShenqingEndTime().split(
							"-")[0]);
					shenqingEndTime2
							.setText(data.getShenqingEndTime().split("-")[1]
									+ "-"
									+ data.getShenqingEndTime().split("-")[2]
											.split(" ")[0]);
				} else {
					if (data.getShenqingEndTime().length() < 4) {
						shenqingEndTime2.setText(data.getShenqingEndTime());
					}
				}
			}

			// 项目筛选结束时间
			if (data.getShaixuanEndTime() != null) {
				// Same rules again for the screening deadline.
				if (data.getShaixuanEndTime().length() >= 10) {
					shaixuanEndTime1.setText(data.getShaixuanEndTime().split(
							"-")[0]);
					shaixuanEndTime2
							.setText(data.getShaixuanEndTime().split("-")[1]
									+ "-"
									+ data.getShaixuanEndTime().split("-")[2]
											.split(" ")[0]);
				} else {
					if (data.getShaixuanEndTime().length() < 4) {
						shaixuanEndTime2.setText(data.getShaixuanEndTime());
					}
				}
			}

			// 根据项目的不同状态显示不同的项目
			switch (data.getProjectStatus()) {
			// Status 1 hides share, store, comments and the applicant layout. The start box gets
			// shape_1, both deadline boxes get shape_2, and both connectors use color_h.
			case 1:
				shareProject.setVisibility(View.GONE);
				state.setText("审核中");
				textStatus.setBackgroundResource(R.drawable.work_icon_recruit);
				storelayout.setVisibility(View.GONE);
				commentsLayout.setVisibility(View.GONE);
				applyPersonLayout.setVisibility(View.GONE);
				participeOrDelete.setText("撤回申请");

				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				break;
			// Status 2 shows the applicant count from projectUsers. Boolean.parseBoolean treats
			// only "true", in any letter case, as already taking part; null or other text means
			// not taking part.
			case 2:
				state.setText("进行中");
				textStatus.setBackgroundResource(R.drawable.work_icon_underway);
				applyCount.setText(data.getProjectUsers());

				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));

				if (data.getUserId() == MyApplication.getInstance().getId()) {
					project_the_applicant.setText("申请人");
					participeOrDelete.setText("取消项目");
				} else {
					project_the_applicant.setText("申请人");
					if (Boolean.parseBoolean(data.getTakeIn())) {
						participeOrDelete.setText("取消参与");
					} else {
						participeOrDelete.setText("申请参与");
					}
				}

				break;
			// Status 3 marks the application deadline as passed: its texts turn black and its box
			// switches to shape_1. Only the first connector changes to color_c.
			case 3:
				state.setText("筛选中");
				textStatus.setBackgroundResource(R.drawable.work_icon_auditing);
				shenqingEndTime1.setTextColor(Color.BLACK);
				shenqingEndTime2.setTextColor(Color.BLACK);
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));

				project_the_applicant.setText("申请人");
				applyCount.setText(data.getProjectUsers());

				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_c));

				if (data.getUserId() == MyApplication.getInstance().getId()) {
					project_the_applicant.setText("申请人");
					participeOrDelete.setText("取消项目");
				} else {
					project_the_applicant.setText("申请人");
					if (Boolean.parseBoolean(data.getTakeIn())) {
						participeOrDelete.setText("取消参与");
					} else {
						participeOrDelete.setText("申请参与");
						// A non-owner who has not applied sees the dimmed action. Turning off
						// clicks on apply_applicant keeps doForeProject from being reached through
						// it.
						participeOrDelete.setTextColor(getResources().getColor(
								R.color.color_e));
						apply_applicant.setClickable(false);
						apply_applicant.setFocusable(false);
					}
				}

				break;
			// Status 4 marks every box passed and both connectors color_c. The applicant row now
			// shows the winning bidder from projectBidUser instead of the applicant count.
			case 4:
				state.setText("已结束");
				textStatus.setBackgroundResource(R.drawable.work_icon_end);
				shenqingEndTime1.setTextColor(Color.BLACK);
				shenqingEndTime2.setTextColor(Color.BLACK);
				shaixuanEndTime1.setTextColor(Color.BLACK);
				shaixuanEndTime2.setTextColor(Color.BLACK);
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));

				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_c));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_c));

				project_the_applicant.setText("中标人");
				applyCount.setText(data.getProjectBidUser());
				if (data.getUserId() == MyApplication.getInstance().getId()) { // 自己的项目
					participeOrDelete.setText("删除");
				} else {
					// Non-owners get the dimmed, unclickable action whether or not they took part.
					// Only the label still reflects takeIn.
					participeOrDelete.setTextColor(getResources().getColor(
							R.color.color_e));
					apply_applicant.setClickable(false);
					apply_applicant.setFocusable(false);
					if (Boolean.parseBoolean(data.getTakeIn())) {
						participeOrDelete.setText("取消参与");
					} else {
						participeOrDelete.setText("申请参与");
					}
				}
				break;
			// Cancelled projects change only the status label. Every other view keeps whatever an
			// earlier state set.
			case 5:
				state.setText("已取消");
				break;
			// Status 6 hides store, comments and the count, and turns the action into re-editing,
			// which doForeProject handles by opening the project editor.
			case 6:
				storelayout.setVisibility(View.GONE);
				commentsLayout.setVisibility(View.GONE);
				project_the_applicant.setText("删除");
				applyCount.setVisibility(View.GONE);
				participeOrDelete.setText("重新编辑");
				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				state.setText("被驳回");
				textStatus
						.setBackgroundResource(R.drawable.work_icon_screening);
				break;

			// Unknown status codes leave the status-driven views as they were.
			default:
				break;
			}
			// 获取项目封面
			imageProject.setScaleType(ImageView.ScaleType.FIT_XY);
			if (data != null) {
				if (data.getCover() != null && !(data.getCover().equals(""))) {
					// The cover may be a comma-separated list, and only the first entry is loaded.
					// For example, "a.jpg,b.jpg" loads "a.jpg" from the file server, with
					// default_img shown if loading fails.
					if (data.getCover().indexOf(",") == -1) {
					
						Glide.with(this)
								.load("http://203.0.113.11/gkfiles/"
										+ data.getCover())
								.error(R.drawable.default_img)
								.into(imageProject);
					} else {
						Glide.with(ProjectDetailsActivity.this)
								.load("http://203.0.113.11/gkfiles/"
										+ data.getCover().split(",")[0])
								.error(R.drawable.default_img)
								.into(imageProject);
					}
				}

				// The icon follows the server's collection flag. addCollection and
				// cancelCollection update both the flag and the icon, so the two stay in step.
				if (data.getCollection()) {
					Log.i("TAG", "当前状态为收藏");
					imageLike
							.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				} else {
					Log.i("TAG", "当前状态为未收藏");
					imageLike
							.setImageResource(R.drawable.home_activity_icon_collection);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share_project:
			if (data != null) {
				share(data);
			}
			break;
		case R.id.store_layout:
			if (data != null) {
				// Owners cannot collect their own project, so the click is ignored. Otherwise the
				// current flag decides between cancelling and adding.
				if (data.getUserId() != MyApplication.getInstance().getId()) {
					if (data.getCollection()) {
						Log.i("TAG", "取消收藏");
						cancelCollection();
					} else {
						Log.i("TAG", "添加收藏");
						addCollection();
					}
				}
			}

			break;
		case R.id.comments_layout:
			if (data != null) {
				Intent intent = new Intent(ProjectDetailsActivity.this,
						ProjectCommentsActivity.class);
				// The id goes out as a string. Request code 600 lets onActivityResult bump the
				// comment count when the comments screen reports a new comment.
				intent.putExtra(PROJECT_KEY, data.getId() + "");
				startActivityForResult(intent, 600);
			}
			break;

		// The applicant row opens the applicant list, and the action view runs the status-specific
		// action.
		case R.id.apply_person_layout:
			participeProject();
			break;
		case R.id.apply_applicant:
			doForeProject();
			break;
		default:
			break;
		}
	}

	/**
	 * Share fields, overwritten on every share call.
	 */
	private String sbcontent;
	private String sbimage;
	private String sburl;

	private void share(ProjectDetail.Data data1) {
		sbcontent = data1.getProjectName();
		// If Utils.isSpaceString returns an empty string for the cover, a fixed fallback image
		// link is shared instead.
		if (Utils.isSpaceString(data1.getCover()).length() == 0) {
			sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
		} else {
			if (data1.getCover().indexOf(",") == -1) {
				sbimage = "http://203.0.113.11/gkfiles/" + data1.getCover();
			} else {
				// split drops trailing empty strings, so length 0 happens only for a cover made of
				// commas alone. Otherwise "a.jpg,b.jpg" yields "a.jpg".
				String str[] = data1.getCover().split(",");
				if (str.length == 0) {
					sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
				} else {
					sbimage = "http://203.0.113.11/gkfiles/" + str[0];
				}

			}
		}
		if (data1.getVideoUrl() != null
				&& !data1.getVideoUrl().equals("null")) {
			sburl = "http://203.0.113.11/gk/projectDeatil?id="
					+ data1.getId();
		} else {
			sburl = "http://203.0.113.11/gk/projectDeatil?id="
					+ data1.getId();
		}
		// The title and the content text are both the project name. The link carries the project
		// id as its query value.
		String sbtitle = data1.getProjectName();
		
		// ShareBroad() is called before the popup is shown at the bottom centre, anchored to the
		// share view.
		ShareBroad share = new ShareBroad(ProjectDetailsActivity.this,
				sbtitle, sbcontent, sbimage, sburl);
		share.ShareBroad();
		share.showAtLocation(shareProject, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Runs the action whose label setViewData chose for the same status. Ownership and takeIn
	 * decide between a cancel dialog and opening the participants screen. Request code 100 lets
	 * onActivityResult record a successful application.
	 */
	private void doForeProject() {
		if (data != null) {
			switch (data.getProjectStatus()) {
			case 1:// 草稿撤回
				DialogUtils.showDraftCancelDialog(ProjectDetailsActivity.this,
						data, new WorkBiz());
				break;
			case 2:// 进行中
				if (data.getUserId() == MyApplication.getInstance().getId()) {// 自己
					DialogUtils.showCancelDialog(ProjectDetailsActivity.this,
							data, new WorkBiz());
				} else {
					if (Boolean.parseBoolean(data.getTakeIn())) {// 取消参与
						DialogUtils.showCancelDetailDialog(
								ProjectDetailsActivity.this, data,
								new WorkBiz());
					} else {// 申请参与
						Intent intent = new Intent(ProjectDetailsActivity.this,
								ProjectParticipantsActivity.class);
						intent.putExtra("data", data);
						startActivityForResult(intent, 100);
					}
				}
				break;
			case 3:// 筛选中
				if (data.getUserId() == MyApplication.getInstance().getId()) {// 自己
					DialogUtils.showCancelDialog(ProjectDetailsActivity.this,
							data, new WorkBiz());
				} else {
					if (Boolean.parseBoolean(data.getTakeIn())) {// 取消参与
						Log.i("TAG", "第二次id：" + data.getProjectUserId());
						DialogUtils.showCancelDetailDialog(
								ProjectDetailsActivity.this, data,
								new WorkBiz());
					} else {// 申请参与
						Intent intent = new Intent(ProjectDetailsActivity.this,
								ProjectParticipantsActivity.class);
						intent.putExtra("data", data);
						startActivityForResult(intent, 100);
					}
				}
				break;
			case 4:// 已结束
			// For ended projects the same cancel dialog opens for owners and non-owners. For
			// non-owners, setViewData has already disabled this view.
			DialogUtils.showCancelDialog(ProjectDetailsActivity.this, data,
					new WorkBiz());
				break;
			case 5:// 已取消
				state.setText("已取消");
				break;
			case 6:// 重新编辑
				// The editor gets the whole project object, and no result is expected back.
				Intent intent = new Intent(ProjectDetailsActivity.this,
						NewProjectActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 with success true records participation: takeIn becomes "true", the returned
		// "id" is stored as the project-user id, and the shown count goes up by one (for example
		// "3" becomes "4"). That count is copied into projectUsers before setViewData redraws, so
		// the redraw shows the same number.
		if (requestCode == 100) {
			if (data != null
					&& data.getBooleanExtra("success", false) == true) {
				participeOrDelete.setText("取消参与");
				if (this.data != null) {
					this.data.setTakeIn("true");
					this.data.setProjectUserId(data.getStringExtra("id"));
					applyCount.setText(""
							+ (Integer.parseInt(applyCount.getText()
									.toString()) + 1));
					this.data.setProjectUsers(applyCount.getText().toString());
					setViewData(this.data);
				}
			}
		} else if (requestCode == 600) {
			// Request 600 with flag true adds one to the shown comment count only.
			// data.getComments is left unchanged.
			if (data != null && data.getBooleanExtra("flag", false)) {
				commentsCount.setText(""
						+ (Integer.parseInt(commentsCount.getText().toString()) + 1));
			}

		}
	}

	/**
	 * Opens the applicant list for the applicant row. Statuses 2 and 3 pass choiceing 1, status 4
	 * passes 2, and status 6 shows the cancel dialog. The intent declared under case 2 is in scope
	 * for the whole switch, so case 4 reassigns it.
	 */
	private void participeProject() {
		if (data != null) {
			switch (data.getProjectStatus()) {
			case 2:
			case 3:// 招投标
				Intent intent = new Intent(ProjectDetailsActivity.this,
						ExamineApplicantActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("choiceing", 1);
				Log.i("TAG", "从发布而来在跳转的：" + data.getId());
				startActivity(intent);
				break;
			case 4:// 中标人
				intent = new Intent(ProjectDetailsActivity.this,
						ExamineApplicantActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("choiceing", 2);
				Log.i("TAG", "从发布而来中标人跳转的：" + data.getId());
				startActivity(intent);
				break;
			case 5:
				state.setText("已取消");
				break;
			case 6:
			DialogUtils.showCancelDialog(ProjectDetailsActivity.this, data,
					new WorkBiz());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Login type 0 sends "institutionId" and every other type sends "userId". Nothing is requested
	 * until a project is loaded.
	 */
	public void addCollection() {
		RequestParams params = new RequestParams();
		if (MyApplication.getInstance().getLogintype() == 0) {
			params.put("institutionId", MyApplication.getInstance().getId());
		} else {
			params.put("userId", MyApplication.getInstance().getId());
		}
		if (data != null) {
			Log.i("TAG", "从动态而来");
			params.put("projectId", data.getId());
			MyBiz myBiz = new MyBiz();
			myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/addCollection ", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int i, Header[] headers,
								byte[] response) {
							String json = new String(response);
							Log.i("TAG", "json: " + json);
							Common common = GsonParser
									.jsonToBean(json, Common.class);
							// Status 0 means success. The shown count goes up, the icon is
							// highlighted, and data is marked collected before the collection id
							// is read.
							if (common.getStatus() == 0) {
								ToastUtils.showShortToast(
										ProjectDetailsActivity.this, "收藏成功");
								likeCount
										.setText(""
												+ (Integer.parseInt(likeCount
														.getText().toString()) + 1));
								imageLike
										.setImageResource(R.drawable.home_acti_icon_collection_highlight);
								data.setCollection(true);
								try {
									if (row != null) {
										row.setIsCollection(true);
										// The response's "data" integer is the new collection id.
										// cancelCollection later needs it, so it is stored on both
										// the feed row and data.
										row.setCollectionId("" + new JSONObject(json).getInt("data")); //收藏成功，把当前状态的收藏id设置进去
										// row is set from data.getCollections() + 1 before data
										// itself is incremented below, so both end at the same
										// number. For example, 7 becomes 8 in each.
										row.setCollections(data.getCollections() + 1);
									}
									data.setCollectionId(""
											+ new JSONObject(json).getInt("data")); //收藏成功，把当前状态的收藏id设置进去
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// This sits outside the try, so the count still rises if the
								// collection id cannot be parsed.
								data.setCollections(data.getCollections() + 1);
							} else {
								ToastUtils.showShortToast(
										ProjectDetailsActivity.this, "收藏失败");
							}
						}

						@Override
						public void onFailure(int i, Header[] headers,
								byte[] bytes, Throwable throwable) {
							Log.i("info", "throwable: " + throwable);
							ToastUtils.showShortToast(ProjectDetailsActivity.this,
									"收藏失败");
						}
					});
		}
	}

	/** 取消收藏项目 */
	private void cancelCollection() {
		// Only the collection id is sent. It comes from the fetched project or from an earlier
		// addCollection in this screen.
		RequestParams params = new RequestParams();
		if (data != null) {
			params.put("collectionId", data.getCollectionId());
			MyBiz myBiz = new MyBiz();
			myBiz.myProjectGet(this, "http://203.0.113.11/gk/dc/cancelCollection ", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int i, Header[] headers,
								byte[] response) {
							String json = new String(response);
							Log.i("info", "json: " + json);
							Common common = GsonParser.jsonToBean(json,
									Common.class);
							// On status 0 the shown count and data's count each drop by one. The
							// row is then given data's new value.
							if (common.getStatus() == 0) {
								likeCount
										.setText(""
												+ (Integer.parseInt(likeCount
														.getText().toString()) - 1));
								imageLike
										.setImageResource(R.drawable.home_activity_icon_collection);
								data.setCollection(false);
								data.setCollections(data.getCollections() - 1);
								if (row != null) {
									row.setIsCollection(false);
									row.setCollections(data.getCollections());
								}
							}
							// The server's message is shown whether or not the cancel succeeded.
							ToastUtils.showShortToast(
									ProjectDetailsActivity.this,
									common.getMsg());
						}

						@Override
						public void onFailure(int i, Header[] headers,
								byte[] bytes, Throwable throwable) {
							Log.i("info", "throwable: " + throwable);
							ToastUtils.showShortToast(
									ProjectDetailsActivity.this, "取消收藏失败");
						}
					});
		}
	}

	/**
	 * Handles the cancel-participation broadcast. It resets the label to "apply", lowers the shown
	 * count by one (for example "4" becomes "3"), sets takeIn to "false" and redraws. The label
	 * changes even when no project is loaded.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.detail.parting")) {
				participeOrDelete.setText("申请参与");
				Log.i("TAG", "那边返回取消参与成功");
				if (data != null) {
					applyCount.setText(""
							+ (Integer
									.parseInt(applyCount.getText().toString()) - 1));
					data.setTakeIn("false");
					data.setProjectUsers(applyCount.getText().toString());
					setViewData(data);
				}
			}
		}
	}
}
