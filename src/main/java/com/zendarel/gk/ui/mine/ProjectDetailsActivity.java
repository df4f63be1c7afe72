/*
 * Shows the detail screen for one project. initPageView reads the caller's intent extras into
 * several id fields, binds the views and registers a broadcast receiver. process then resolves a
 * single project id from those fields and requests the detail; request code 6 brings the result
 * back into mResponseCallBack, which stores it in data and renders it through setData. data is
 * shared by the click handlers, the collection callbacks, onActivityResult and MyReceiver. Each of
 * these does nothing, or does less, until the first load has filled data. getProjectDetailData
 * depends on the fields that initPageView sets, so initPageView must run before it.
 */
package com.zendarel.gk.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.ui.work.ExamineApplicantActivity;
import com.zendarel.gk.ui.work.ProjectParticipantsActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */
public class ProjectDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra name under which callers pass the project id as an int. initPageView reads it into
	 * projectId and also into three of the source-specific id fields, so they all hold the same
	 * value.
	 */
	public final static String PROJECT_KEY = "projectId";
	private ImageView imageProject, imageLike, imageBack;
	/**
	 * 项目
	 **/
	private TextView cityProject, companyProject, agentFrom, projectType,
			companyProjectInTroduction, project_the_budget, budget, likeCount,
			commentsCount, applyCount, textStatus, state, startTime1,
			startTime2, shenqingEndTime1, shenqingEndTime2, shaixuanEndTime1,
			shaixuanEndTime2, project_the_applicant, participeOrDelete, shareProject;
	/**
	 * commentsLayout, storelayout, applyPersonLayout and apply_applicant are the four tappable
	 * rows. onClick dispatches on their view ids, and setData hides some of them depending on the
	 * project status.
	 */
	private LinearLayout commentsLayout, storelayout, apply_applicant, applyPersonLayout;
	/**
	 * Decorative timeline pieces. setData recolours them for each status so the progress bar shows
	 * how far the project has advanced.
	 */
	private View view_img_a, view_img_b, view_line_a, view_line_b, view_line_c;
	private ImageView projectComments;
	/**
	 * Detail entity from the last successful request-code-6 response, or null before then. The
	 * collection, participation and withdrawal paths change it locally and re-render from it
	 * without asking the server again.
	 */
	private GetProjectDetailResponse.DataEntity data;
	/**
	 * Dynamic-feed entry passed as a Serializable extra. When present, its common id wins over
	 * every other id source, and going back triggers the PMessageChanged notification.
	 */
	private GetMainDynamicDataResponse.DataEntity row;
	/** 参与或者查看详情的ID **/
	private int projectId = -1, id = -1, fromWorkParticipId = -1,
			fromMainHotProjectId = -1, fromScanMoreProjectId = -1,
			fromMeStoreProjectId = -1, otherId = -1, collectId = -1, fromStoreId = -1;
	/**
	 * The id actually sent to the server. It stays -1 when no extra matched, and in that case the
	 * request goes out with the string "-1".
	 */
	private int allId = -1;
	/**
	 * Background containers for the three timeline stages: start, application end and screening
	 * end. Each status case swaps their shapes between the two drawables.
	 */
	private RelativeLayout timeShengQingLayout, timeShaiXuanLayout, timeStart;
	/**
	 * Title, image and link handed to the share panel. They are filled by share on each tap.
	 */
	private String sbimage, sbcontent, sburl;

	private boolean flaging;
	private boolean isCancelSuccess;
	private MyReceiver receiver;

	/**
	 * Set by the caller's boolean extra. When true, leaving the screen skips the change
	 * notifications and the preference write.
	 */
	private boolean isFromSearch;

	@Override
	protected int initPageLayoutID() {
		// Layout that intiView later searches for every widget it binds.
		return R.layout.activity_project_details;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Starts the detail request. The result arrives later through mResponseCallBack, so no
		// view shows project data until then.
		getProjectDetailData();
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		if(getIntent()!=null){
			// The same PROJECT_KEY extra is read again further down into fromMainHotProjectId,
			// fromScanMoreProjectId and fromMeStoreProjectId. Whenever any of these is set,
			// projectId is set as well and takes the earlier branch in getProjectDetailData.
			projectId = getIntent().getIntExtra(PROJECT_KEY, -1);
			 // Used only as a switch: when it is not -1, getProjectDetailData takes the real id
			 // from the string extra "linkId" rather than from this value.
			 id=getIntent().getIntExtra("id", -1);
			 // A caller that passes no "row" extra leaves this null, and the lookup moves on to
			 // the int extras.
			 row = (GetMainDynamicDataResponse.DataEntity) getIntent()
					.getSerializableExtra("row");
			// 从别人发布的项目详情界面跳转过来的
			otherId = getIntent().getIntExtra("othersProject", -1);
			// 从收藏跳转的id
			collectId = getIntent().getIntExtra("entityy", -1);
			// 从工作问题参与跳转的id
			fromWorkParticipId = getIntent().getIntExtra("partIn", -1);
			// 从首页中hot项目跳转的id
			fromMainHotProjectId = getIntent().getIntExtra(PROJECT_KEY, -1);
			// 从首页中精彩推荐更多跳转的id
			fromScanMoreProjectId = getIntent().getIntExtra(PROJECT_KEY, -1);
			// 从我的收藏中跳转的id
			fromMeStoreProjectId = getIntent().getIntExtra(PROJECT_KEY, -1);
			// Defaults to false, so callers that don't mention search get the notifying back
			// behaviour.
			isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);
			
			// The store id arrives as a string. It is parsed only when Utils.isSpaceString gives a
			// non-empty result, and a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			if(Utils.isSpaceString(getIntent().getStringExtra("fromStoreId")).length()!=0){
				fromStoreId = Integer.parseInt(getIntent().getStringExtra("fromStoreId"));
			}
			
			// Both actions are sent from elsewhere in the app. MyReceiver handles a withdrawal and
			// a request to reload the detail.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.detail.parting");
			filter.addAction("com.zendarel.shaixuan");
			receiver = new MyReceiver();
			// Registered here and unregistered in onDestroy. The two calls must stay paired, or
			// the receiver outlives the activity.
			this.registerReceiver(receiver, filter);
		}
		// Binds the widgets only after the extras are read. setData and the click handlers need
		// these fields to be non-null.
		intiView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in initPageView. After this no broadcast can call
		// setData on a finished activity.
		unregisterReceiver(receiver);
	}

	private void intiView() {
		imageBack = (ImageView) findViewById(R.id.back);
		imageProject = (ImageView) findViewById(R.id.project_image);
		imageLike = (ImageView) findViewById(R.id.like_project);
		// textStatus and state are both bound to R.id.image_status, so they are the same view.
		// setData puts the status text through state and the badge background through textStatus.
		textStatus = (TextView) findViewById(R.id.image_status);
        shareProject = (TextView) findViewById(R.id.share_project);
		cityProject = (TextView) findViewById(R.id.project_city);
		companyProject = (TextView) findViewById(R.id.project_company);
		agentFrom = (TextView) findViewById(R.id.projectCompany);
		projectType = (TextView) findViewById(R.id.advertising_a);
		companyProjectInTroduction = (TextView) findViewById(R.id.project_company_introduction);
		project_the_budget = (TextView) findViewById(R.id.project_the_budget);
		budget = (TextView) findViewById(R.id.budget);
		likeCount = (TextView) findViewById(R.id.like_count);
		commentsCount = (TextView) findViewById(R.id.comments_count);
		projectComments = (ImageView) findViewById(R.id.project_comments);
		applyCount = (TextView) findViewById(R.id.apply_count);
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
		view_img_a = (View) findViewById(R.id.view_img_a);
		view_img_b = (View) findViewById(R.id.view_img_b);
		apply_applicant = (LinearLayout) findViewById(R.id.apply_applicant);
		applyPersonLayout = (LinearLayout) findViewById(R.id.apply_person_layout);
		view_line_a = (View) findViewById(R.id.view_line_a);
		view_line_b = (View) findViewById(R.id.view_line_b);
		view_line_c = (View) findViewById(R.id.view_line_c);
		timeShengQingLayout = (RelativeLayout) findViewById(R.id.RL_b);
		timeShaiXuanLayout = (RelativeLayout) findViewById(R.id.RL_c);
		timeStart = (RelativeLayout) findViewById(R.id.RL_a);

		// agentFrom gets its listener later in setData, because its target depends on the loaded
		// owner.
		imageBack.setOnClickListener(this);
		shareProject.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		apply_applicant.setOnClickListener(this);
		applyPersonLayout.setOnClickListener(this);
		storelayout.setOnClickListener(this);
	}

	/**
	 * 获取项目详情
	 */
	private void getProjectDetailData() {
		// Takes the first id source that is set, in this order: row, the "id" flag with "linkId",
		// projectId, and then the remaining fields. For example, an intent carrying only
		// "othersProject"=42 reaches the otherId branch and sends 42.
		if (row != null) {
			Log.i("TAG", "从动态而来：" + row.getCommonId());
			allId = row.getCommonId();
		} else if (id != -1) {
			// The "linkId" string is parsed as the id. When that extra is absent, parseInt
			// receives null and throws NumberFormatException.
			String strProjectId = getIntent().getStringExtra("linkId");
			allId = Integer.parseInt(strProjectId);
		} else if (projectId != -1) {
			allId = projectId;
		} else if (fromWorkParticipId != -1) {
			Log.i("TAG", "从参与而来：" + fromWorkParticipId);
			allId = fromWorkParticipId;
		} else if (fromMainHotProjectId != -1) {
			allId = fromMainHotProjectId;
		} else if (fromScanMoreProjectId != -1) {
			allId = fromScanMoreProjectId;
		} else if (fromMeStoreProjectId != -1) {
			allId = fromScanMoreProjectId;
		} else if (otherId != -1) {
			logger.i("从他人查看的界面项目过来的数据：========" + otherId);
			allId = otherId;
		} else if (collectId != -1) {
			allId = collectId;
		} else if (fromStoreId != -1) {
			allId = fromStoreId;
		}

		RequestParams params = RequestParamBuilder.getProjectDetailData(this,allId+"");
		// Request code 6 routes the answer to the detail branch of mResponseCallBack.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.example/gk/dc/getProjectById", params, 6, mResponseCallBack);
	}

	/**
	 * One callback serves three requests, told apart by request code: 6 loads the detail, 13
	 * cancels a collection and 14 adds one. onFailure hides the progress dialog, and for 13 and 14
	 * also restores the collection icon.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			// 13 and 14 are the codes that cancelCollection and addCollection send, and 6 is the
			// code getProjectDetailData sends.
			switch (requestCode) {
			case 6:
				GetProjectDetailResponse getProjectDetailResponse = JsonUtil
						.fromJson(result, GetProjectDetailResponse.class);
				// The progress dialog is hidden whether or not parsing succeeded.
				dismissCircleProgressDialog();
				Log.i("TAG", "首页项目详情数据：" + result);
				// Only a parsed, successful response replaces data. Otherwise the screen keeps
				// whatever it showed before, which on first load means empty views.
				if (getProjectDetailResponse != null
						&& getProjectDetailResponse.isSuccess()) {
					Log.i("TAG", "首页动态的数据：" + getProjectDetailResponse.data.toString());
					data = getProjectDetailResponse.data;
					setData(getProjectDetailResponse.data);
				}
				break;
			case 13:
				// 取消收藏
				try {
					JSONObject object = new JSONObject(result);
					// A status of 0 counts as success. The change is then applied to the local
					// copy, for example 5 collections become 4, with no refetch.
					if (object.getInt("status") == 0) {
						data.setCollections(data.getCollections()-1);
						data.setCollection(false);
						likeCount.setText(""+data.getCollections());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 14:
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("status") == 0) {
						Log.i("TAG", "收藏成功："+result);
						// The server returns the new collection's id in "data". It is kept as a
						// string because cancelCollection sends it back to remove the collection.
						data.setCollectionId(object.getInt("data")+"");
						data.setCollection(true);
						data.setCollections(data.getCollections()+1);
						likeCount.setText(""+data.getCollections());
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// Redraws the icon from data.isCollection() after either collection call. This undoes
			// the icon that addCollection or cancelCollection set in advance if the server did not
			// answer status 0.
			if (requestCode == 13 || requestCode == 14) {
				showCollectionIcon();
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			// data was not changed on failure, so the icon goes back to the state it had before
			// the tap.
			if (requestCode == 13 || requestCode == 14) {
				showCollectionIcon();
			}
		}
	};

	@Override
	public void onBackPressed() {

		// Back navigation from a search result skips both notifications and the preference write.
		if(!isFromSearch){
			if (row != null) {
				MessageTranslated.getInstance().PMessageChanged();
			}
			if (otherId != -1) {
				MessageTranslated.getInstance().SDChanged();
			}
			// The system back key stores true here, while the on-screen back arrow in onClick
			// stores false for the same key.
			PreferenceUtils.setPrefBoolean(this, "is_jump_draf", true);
		}
		
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if(!isFromSearch){
				if (row != null) {
					MessageTranslated.getInstance().PMessageChanged();
				}
				if (otherId != -1) {
					MessageTranslated.getInstance().SDChanged();
				}
				// Same notifications as onBackPressed, but this path writes false to
				// "is_jump_draf".
				PreferenceUtils.setPrefBoolean(this, "is_jump_draf", false);
			}
			finish();
			break;
		case R.id.share_project:
			// share ignores a null data, so tapping before the detail loads does nothing.
			share(data);
			break;
		case R.id.store_layout:
			// 收藏
			if(MyApplication.getInstance().getId()==-1){
				DialogUtils.showNoAccountDialog(this);
				return;
			}
			if (data != null) {
				// User type 1 is matched against the project's institution id and every other type
				// against its user id. Owners can't collect their own project. AppUtils.getUserId
				// must return a numeric string for parseInt.
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId()==Integer.parseInt(AppUtils.getUserId(this))) {
						ToastView.showCommentToast(this,R.drawable.work_icon_dialog_fail, "不能收藏自己的项目哦!");
						return;
					}
				}else {
					if (data.getUserId()==Integer.parseInt(AppUtils.getUserId(this))) {
						ToastView.showCommentToast(this,R.drawable.work_icon_dialog_fail, "不能收藏自己的项目哦!");
						return;
					}
				}
				// Toggles from the current local flag. The icon changes at once, and the server
				// reply confirms or reverts it.
				if (data.isCollection()) {
					Log.i("TAG", "取消收藏");
					cancelCollection();
				} else {
					Log.i("TAG", "添加收藏");
					addCollection();
				}
			}
			break;
		case R.id.comments_layout:
			if (data != null) {
				Intent intent = new Intent(this, ProjectCommentsActivity.class);
				// The project id is held as a string and must parse as an int for the comments
				// screen.
				intent.putExtra("projectId",
						Integer.parseInt(data.getId()));
				// The comments screen gets the owner's id, preferring userId and falling back to
				// institutionId when isSpaceString finds the userId text empty.
				intent.putExtra(
						"userid",
						Utils.isSpaceString("" + data.getUserId()).length() != 0 ? ("" + data
								.getUserId()) : ("" + data.getInstitutionId()));
				// Code 600 is matched in onActivityResult, which adds the returned count to the
				// shown comment total.
				startActivityForResult(intent, 600);
			}
			break;
		case R.id.apply_person_layout:
			// Opens the applicant list or a dialog according to the project status, with no login
			// check.
			participeProject();
			break;
		case R.id.apply_applicant:
			// Any action on the main button needs a signed-in account.
			if(MyApplication.getInstance().getId()==-1){
				DialogUtils.showNoAccountDialog(this);
				return;
			}
			 doForeProject();
			break;
		}
	}

	private void share(GetProjectDetailResponse.DataEntity data) {
		if (data != null) {
			sbcontent = data.getProjectName();
			// Picks the share image. An empty cover uses a fixed default image, a single file name
			// is appended to the file base path, and a comma list uses its first entry. For
			// example, "a.jpg,b.jpg" gives the file base path followed by a.jpg.
			if (Utils.isSpaceString(data.getCover()).length() == 0) {
				sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
			} else {
				if (data.getCover().indexOf(",") == -1) {
					sbimage = "http://api.example/gkfiles/" + data.getCover();
				} else {
					String[] covers = data.getCover().split(",");
					// split drops trailing empty strings, so a cover made only of commas, such as
					// ",,", gives an empty array and falls back to the default image.
					if (covers.length == 0) {
						sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					} else {
						sbimage = "http://api.example/gkfiles/" + covers[0];
					}
				}
			}
			// Either way the link is the detail page for this project id.
			if(data.getVideoUrl()!=null && !data.getVideoUrl().equals("null")){
				sburl = "http://api.example/gk/projectDeatil?id=" + data.getId();
			}else{
				sburl = "http://api.example/gk/projectDeatil?id=" + data.getId();
			}
			String sbtitle = data.getProjectName();
			ShareBroad sb = new ShareBroad(this, sbtitle, sbcontent, sbimage, sburl);
			// The share panel is built by calling ShareBroad() on the new instance, then shown
			// anchored at the bottom of the share button.
			sb.ShareBroad();
			sb.showAtLocation(shareProject, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 添加收藏
	 */
	private void addCollection() {
		// Shows the collected icon before the request returns. The request-14 callback confirms or
		// reverts it through showCollectionIcon.
		imageLike.setImageResource(R.drawable.home_acti_icon_collection_highlight);
		if (data != null) {
			RequestParams params = RequestParamBuilder.getAddCollectionResponse(this,data.getId(),1);
			// Code 14 tells the shared callback to store the returned collection id and increase
			// the count.
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.example/gk/dc/addCollection", params, 14, mResponseCallBack);
		}
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollection() {
		// Shows the uncollected icon in advance. If the server does not confirm, the request-13
		// callback restores it from data.
		imageLike.setImageResource(R.drawable.home_activity_icon_collection);
		if (data!=null) {
			// Uses the collection id set by the detail load or by a successful request 14. Without
			// one the server has nothing to identify.
			RequestParams params = RequestParamBuilder.getCancelCollectionResponse(data.getCollectionId());
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.example/gk/dc/cancelCollection", params, 13, mResponseCallBack);
		}
	}

	private void showCollectionIcon() {
		if (data != null) {
			// data holds the last confirmed collection state, so this matches the icon to the
			// server's view.
			imageLike.setImageResource(data.isCollection() ? R.drawable.home_acti_icon_collection_highlight : R.drawable.home_activity_icon_collection);
		}
	}

	/**
	 * Renders the whole entity. It runs after the first load and again after onActivityResult or
	 * MyReceiver change data locally, so each branch must give the right result when repeated on
	 * the same views.
	 */
	@SuppressLint("NewApi") protected void setData(final GetProjectDetailResponse.DataEntity data) {
		if (data != null) {
			agentFrom.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					int otherId;
					int type; //1: 机构  0 :个人
					// A non-zero userId means a personal owner (type 0), otherwise the institution
					// owns it (type 1). For example, userId 0 with institutionId 17 opens the
					// agent page with "institutionId"="17" and type 1.
					if (data.getUserId() != 0) {
						otherId = data.getUserId();
						type = 0;
					} else {
						otherId = data.getInstitutionId();
						type = 1;
					}
					
					// Tapping one's own name does nothing, since the current user's id is compared
					// as text with the owner id.
					if (AppUtils.getUserId(ProjectDetailsActivity.this).equals(otherId+"")) {
						return;
					}
					intent.setClass(ProjectDetailsActivity.this, AgentDetailActivity.class);
					intent.putExtra(type == 1 ? "institutionId" : "userId", otherId+"");
					intent.putExtra("type", type);
					startActivity(intent);
				}
			});
			if(cityProject!=null){
				cityProject.setText(data.getCity());
			}
			if(projectType!=null){
				projectType.setText(data.getProjectTypeName());
			}
			if(agentFrom!=null){
				agentFrom.setText(data.getNickname());
			}
			if(companyProject!=null){
				companyProject.setText(data.getProjectName());
			}
			if(companyProjectInTroduction!=null){
				companyProjectInTroduction.setText(data.getDescription());
			}

			// The owner always sees the budget. Others see it only when isOpen is not 0. The (int)
			// casts truncate, so a minimum of 10.6 and a maximum of 20 show as "10万 - 20万".
			if (AppUtils.getUserType(this)==1) {
				if (data.getInstitutionId()==Integer.parseInt(AppUtils.getUserId(this))) {
					budget.setText((int) data.getMinBudge() + "万 - " + (int) data.getMaxBudge() + "万");
				}else {
					if (data.getIsOpen()==0) {
						project_the_budget.setVisibility(View.GONE);
						budget.setVisibility(View.GONE);
					}else {
						project_the_budget.setVisibility(View.VISIBLE);
						budget.setVisibility(View.VISIBLE);
						budget.setText((int) data.getMinBudge() + "万 - " + (int) data.getMaxBudge() + "万");
					}
				}
			}else {
				if (data.getUserId()==Integer.parseInt(AppUtils.getUserId(this))) {
					budget.setText((int) data.getMinBudge() + "万 - " + (int) data.getMaxBudge() + "万");
				}else {
					if (data.getIsOpen()==0) {
						project_the_budget.setVisibility(View.GONE);
						budget.setVisibility(View.GONE);
					}else {
						project_the_budget.setVisibility(View.VISIBLE);
						budget.setVisibility(View.VISIBLE);
						budget.setText((int) data.getMinBudge() + "万 - " + (int) data.getMaxBudge() + "万");
					}
				}
			}

			// The collection and comment counts are filled only when the status is neither 1 nor
			// 6. Those two statuses hide the collection and comment rows in the switch below.
			if (data.getProjectStatus()!=1) {
				if(data.getProjectStatus()!=6){
					likeCount.setText("" + data.getCollections());// 收藏数量
					commentsCount.setText("" + data.getComments());// 评论数量
				}
				
			}
			// A time shaped YYYY-MM-DD hh:mm puts YYYY in the first view and MM-DD in the second.
			// Values of 10 or more characters must contain two dashes. Values of 4 to 9 characters
			// leave both views unchanged, and shorter ones go whole into the second view.
			if (data.getStartTime() != null) {
				if (data.getStartTime().length() >= 10) {
					startTime1.setText(data.getStartTime().split("-")[0]);
					startTime2.setText(data.getStartTime().split("-")[1]
							+ "-"
							+ data.getStartTime().split("-")[2].split(" ")[0]);
				} else {
					if(data.getStartTime().length()<4){
						startTime2.setText(data.getStartTime());
					}
					
				}
			}
			// Same split as the start time, applied to the application end time.
			if (data.getShenqingEndTime() != null) {
				if (data.getShenqingEndTime().length() >= 10) {
					shenqingEndTime1
							.setText(data.getShenqingEndTime().split("-")[0]);
					shenqingEndTime2.setText(data.getShenqingEndTime().split(
							"-")[1]
							+ "-"
							+ data.getShenqingEndTime().split("-")[2].split(" ")[0]);
				} else {
					if(data.getShenqingEndTime().length()<4){
						shenqingEndTime2.setText(data.getShenqingEndTime());
					}
				}
			}
			// Same split again, for the screening end time.
			if (data.getShaixuanEndTime() != null) {
				if (data.getShaixuanEndTime().length() >= 10) {
					shaixuanEndTime1.setText(data.getShaixuanEndTime()
							.split("-")[0]);
					shaixuanEndTime2.setText(data.getShaixuanEndTime().split(
							"-")[1]
							+ "-"
							+ data.getShaixuanEndTime().split("-")[2]
									.split(" ")[0]);
				} else {
					if(data.getShaixuanEndTime().length()<4){
						shaixuanEndTime2.setText(data.getShaixuanEndTime());
					}
				}
			}
			// The status picks the badge, the timeline colours and the label of the main button,
			// and doForeProject and participeProject switch on the same codes. Cases 1 and 6 are
			// the only ones that hide the collection and comment rows.
			switch (data.getProjectStatus()) {
			case 1:
				// While under review, share, collect, comment and applicant entry points are
				// hidden, and the main button offers to withdraw the submission.
				shareProject.setVisibility(View.GONE);
				state.setText("审核中");
				textStatus.setBackgroundResource(R.drawable.work_icon_recruit);
				storelayout.setVisibility(View.GONE);
				commentsLayout.setVisibility(View.GONE);
				applyPersonLayout.setVisibility(View.GONE);
				view_line_a.setVisibility(View.GONE);
				view_line_b.setVisibility(View.GONE);
				view_line_c.setVisibility(View.GONE);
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
			case 2:
				state.setText("进行中");
				textStatus.setBackgroundResource(R.drawable.work_icon_underway);
				// An empty applicant count from the server shows as "0". onActivityResult and
				// MyReceiver later parse this text, so it must stay numeric.
				if (Utils.isSpaceString(data.getProjectUsers()).length() != 0) {
					applyCount.setText(data.getProjectUsers());
				} else {
					applyCount.setText("0");
				}
				// Sets the collection icon only for the moment. The block at the end of setData
				// overwrites it from isCollection.
				imageLike.setImageResource(R.drawable.img_drop);
				projectComments.setImageResource(R.drawable.work_icon_comment);
				view_line_a.setBackgroundResource(R.color.color_f);
				view_line_b.setBackgroundResource(R.color.color_f);
				view_line_c.setBackgroundResource(R.color.color_f);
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
				// The owner is matched as in onClick. The owner gets "cancel project", a
				// participant gets "cancel participation", and anyone else gets a highlighted
				// "apply" button with the divider hidden.
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						project_the_applicant.setText("申请人");
						participeOrDelete.setText("取消项目");
					} else {
						project_the_applicant.setText("申请人");
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
							view_line_c.setVisibility(View.GONE);
							participeOrDelete.setTextColor(getResources()
									.getColor(R.color.text_color_ffffff));
							apply_applicant
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color_dbbf05));
						}
					}
				} else {
					if (data
							.getUserId() == Integer.parseInt(AppUtils.getUserId(this))) {
						project_the_applicant.setText("申请人");
						participeOrDelete.setText("取消项目");
					} else {
						project_the_applicant.setText("申请人");
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
							view_line_c.setVisibility(View.GONE);
							participeOrDelete.setTextColor(getResources()
									.getColor(R.color.text_color_ffffff));
							apply_applicant
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color_dbbf05));
						}
					}
				}
				break;
			case 3:
				state.setText("筛选中");
				textStatus
						.setBackgroundResource(R.drawable.work_icon_auditing);
				shenqingEndTime1.setTextColor(Color.BLACK);
				shenqingEndTime2.setTextColor(Color.BLACK);
				timeStart.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_1));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(
						R.drawable.textview_shape_2));
				// During screening, non-participants still see "apply", but the text is greyed and
				// the button is made neither clickable nor focusable.
				project_the_applicant.setText("申请人");
				if (Utils.isSpaceString(data.getProjectUsers()).length() != 0) {
					applyCount.setText(data.getProjectUsers());
				} else {
					applyCount.setText("0");
				}
				imageLike.setImageResource(R.drawable.img_drop);
				projectComments.setImageResource(R.drawable.work_icon_comment);
				view_line_a.setBackgroundResource(R.color.color_f);
				view_line_b.setBackgroundResource(R.color.color_f);
				view_line_c.setBackgroundResource(R.color.color_f);
				view_img_b.setBackgroundColor(getResources().getColor(
						R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(
						R.color.color_c));
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						project_the_applicant.setText("申请人");
						participeOrDelete.setText("取消项目");
					} else {
						project_the_applicant.setText("申请人");
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
							participeOrDelete.setTextColor(getResources().getColor(
											R.color.color_e));
							// Disables taps even though intiView attached a listener. Nothing in
							// setData turns them back on, so a later redraw in another status
							// keeps the button disabled.
							apply_applicant.setClickable(false);
							apply_applicant.setFocusable(false);
						}
					}
				} else {
					if (data
							.getUserId() == Integer.parseInt(AppUtils.getUserId(this))) {
						project_the_applicant.setText("申请人");
						participeOrDelete.setText("取消项目");
					} else {
						project_the_applicant.setText("申请人");
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
							participeOrDelete.setTextColor(getResources().getColor(R.color.color_e));
							apply_applicant.setClickable(false);
							apply_applicant.setFocusable(false);
						}
					}
				}
				break;
			case 4:
				state.setText("已结束");
				textStatus.setBackgroundResource(R.drawable.work_icon_end);
				shenqingEndTime1.setTextColor(Color.BLACK);
				shenqingEndTime2.setTextColor(Color.BLACK);
				shaixuanEndTime1.setTextColor(Color.BLACK);
				shaixuanEndTime2.setTextColor(Color.BLACK);
				imageLike.setImageResource(R.drawable.img_drop);
				projectComments.setImageResource(R.drawable.work_icon_comment);
				view_line_a.setBackgroundResource(R.color.color_f);
				view_line_b.setBackgroundResource(R.color.color_f);
				view_line_c.setBackgroundResource(R.color.color_f);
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
				// Once ended, the count row shows the winning bidder value rather than applicants,
				// with "0" for empty.
				project_the_applicant.setText("中标人");
				if (Utils.isSpaceString(data.getProjectBidUser()).length() != 0) {
					applyCount.setText(data.getProjectBidUser());
				} else {
					applyCount.setText("0");
				}
				
				
				// Non-owners get a disabled, greyed button that only reflects their participation.
				// The owner's button becomes "delete", which doForeProject case 4 handles through
				// the cancel dialog.
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId()!=Integer.parseInt(AppUtils.getUserId(this))) {
						participeOrDelete.setTextColor(getResources().getColor(
								R.color.color_e));
						apply_applicant.setClickable(false);
						apply_applicant.setFocusable(false);
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
						}
					}else {
						participeOrDelete.setText("删除");
					}
				}else {
					if (data
							.getUserId()!=Integer.parseInt(AppUtils.getUserId(this))) {
						participeOrDelete.setTextColor(getResources().getColor(
								R.color.color_e));
						apply_applicant.setClickable(false);
						apply_applicant.setFocusable(false);
						if (Boolean.parseBoolean(data.getTakeIn())) {
							participeOrDelete.setText("取消参与");
						} else {
							participeOrDelete.setText("申请参与");
						}
					}else {
						participeOrDelete.setText("删除");
					}
				}
				break;
			case 5:
				// A cancelled project changes only the label. Every other view keeps its layout
				// defaults or earlier values.
				state.setText("已取消");
				break;
			case 6:
				// A rejected project hides collection and comments and offers re-editing.
				// doForeProject case 6 opens the editor for it.
				storelayout.setVisibility(View.GONE);
				commentsLayout.setVisibility(View.GONE);
				project_the_applicant.setText("删除");
				applyCount.setVisibility(View.GONE);
				view_line_a.setVisibility(View.GONE);
				view_line_b.setVisibility(View.GONE);
				view_line_c.setBackgroundResource(R.color.color_f);
				participeOrDelete.setText("重新编辑");
				view_img_b.setBackgroundColor(getResources().getColor(R.color.color_h));
				view_img_a.setBackgroundColor(getResources().getColor(R.color.color_h));
				timeStart.setBackground(getResources().getDrawable(R.drawable.textview_shape_1));
				timeShengQingLayout.setBackground(getResources().getDrawable(R.drawable.textview_shape_2));
				timeShaiXuanLayout.setBackground(getResources().getDrawable(R.drawable.textview_shape_2));
				state.setText("被驳回");
				textStatus.setBackgroundResource(R.drawable.work_icon_screening);
				break;
			}
			if (data != null) {
				// Loads only the first file of a comma-separated cover, with the default drawable
				// as placeholder.
				if (data.getCover() != null && !data.getCover().equals("")) {
					if (data.getCover().indexOf(",") == -1) {
						ImageHelper.getInstance().display(
								imageProject,
								"http://api.example/gkfiles/" + data.getCover(),
								R.drawable.default_img);
					} else {
						ImageHelper.getInstance().display(
								imageProject,
								"http://api.example/gkfiles/"
										+ data.getCover().split(",")[0],
								R.drawable.default_img);
					}
				}
				// Runs after the status switch so that the collection icon replaces the icon that
				// cases 2 to 4 set.
				if (data.isCollection()) {
					Log.i("TAG", "当前状态为收藏");
					imageLike.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				} else {
					Log.i("TAG", "当前状态为未收藏");
					imageLike.setImageResource(R.drawable.home_activity_icon_collection);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Code 100 comes back from ProjectParticipantsActivity. On success the button flips to
		// "cancel participation", the local entity is marked as participating, and the view is
		// redrawn.
		if (requestCode == 100) {
			if (intent != null&&intent.getBooleanExtra("success", false)) {
				participeOrDelete.setText("取消参与");
				view_line_c.setVisibility(View.VISIBLE);
				participeOrDelete.setTextColor(getResources().getColor(R.color.color_f));
				apply_applicant.setBackgroundColor(getResources().getColor(R.color.bg_color_ffffff));
				ToastView.showCommentToast(this, R.drawable.toast_img, "申请成功");
				if (data != null) {
					data.setTakeIn("true");
					data.setProjectUserId(intent.getStringExtra("id"));
					// The count is read back from the view text and increased by one, so "3"
					// becomes "4". It is then copied into data so that setData shows the same
					// number.
					applyCount.setText(""+ (Integer.parseInt(applyCount.getText().toString())+ 1));
					data.setProjectUsers(applyCount.getText().toString());
					setData(data);
				}
			}
		} else if (requestCode == 600) {
			// Code 600 comes back from the comments screen. The returned "count", which defaults
			// to 1, is added to the displayed total.
			if (intent != null && intent.getBooleanExtra("flag", false)) {
				commentsCount.setText(""+ (Integer.parseInt(commentsCount.getText().toString())+ intent.getIntExtra("count", 1)));
			}
		}
	}

	private void participeProject() {
		if (data != null) {
			// Statuses 2 and 3 open the applicant review with mode 1, status 4 opens it with mode
			// 2, and status 6 shows the cancel dialog. Status 1 does nothing.
			switch (data.getProjectStatus()) {
			case 2:
			case 3:
				if (data != null) {
					Intent intent = new Intent(this, ExamineApplicantActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("choiceing", 1);
					startActivity(intent);
				}
				break;
			case 4:
				if (data != null) {
					Intent intent = new Intent(this, ExamineApplicantActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("choiceing", 2);
					startActivity(intent);
				}
				break;
			case 5:
				state.setText("已取消");
				break;
			case 6:
				DialogUtils.showCancelDialog(this, data);
				break;
			}
		}
	}

	/**
	 * 点击申请按钮做相关的操作
	 */
	private void doForeProject() {
		if (data != null) {
			// Status decides the action of the main button, with ownership and participation
			// checked as in setData so the action matches its label.
			switch (data.getProjectStatus()) {
			case 1:
				DialogUtils.showDraftCancelDialog(this,data);
				break;
			case 2:
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						DialogUtils.showDetailsCancelDialog(this, data);
					} else {
						if (Boolean.parseBoolean(data.getTakeIn())) {
							DialogUtils.showCancelDetailDialog(this, data);
						} else {
							// A non-participant can apply only with authStatus 2, which opens the
							// form and expects code 100 back. Status 3 shows a
							// pending-verification toast, and anything else offers the
							// verification dialog.
							if (AppUtils.getUserInfo(this).data
									.authStatus == 2) {
								Intent intent = new Intent(this,
										ProjectParticipantsActivity.class);
								intent.putExtra("data", data);
								startActivityForResult(intent, 100);
							} else if (AppUtils.getUserInfo(this).data
									.authStatus == 3) {
								ToastView.showLong(ProjectDetailsActivity.this,
										R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
							} else {
								DialogUtils.showAttestationDialog(this);
							}
						}
					}
				} else {
					if (data.getUserId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						DialogUtils.showDetailsCancelDialog(this, data);
					} else {
						if (Boolean.parseBoolean(data.getTakeIn())) {
							DialogUtils.showCancelDetailDialog(this, data);
						} else {
							if (AppUtils.getUserInfo(this).data
									.authStatus == 2) {
								Intent intent = new Intent(this,
										ProjectParticipantsActivity.class);
								intent.putExtra("data", data);
								startActivityForResult(intent, 100);
							} else if (AppUtils.getUserInfo(this).data
									.authStatus == 3) {
								ToastView.showLong(ProjectDetailsActivity.this,
										R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
							} else {
								DialogUtils.showAttestationDialog(this);
							}
						}
					}

				}
				break;
			case 3:
				if (AppUtils.getUserType(this) == 1) {
					if (data.getInstitutionId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						DialogUtils.showCancelDialog(this, data);
					} else {
						if (Boolean.parseBoolean(data.getTakeIn())) {
							// At this point data has the participation id, from the server or from
							// the code-100 result, that the cancel dialog needs.
							Log.i("TAG", "第二次id：" + data.getProjectUserId());
							DialogUtils.showCancelDetailDialog(this, data);
						} else {
							if (AppUtils.getUserInfo(this).data
									.authStatus == 2) {
								Intent intent = new Intent(this,
										ProjectParticipantsActivity.class);
								intent.putExtra("data", data);
								startActivityForResult(intent, 100);
							} else if (AppUtils.getUserInfo(this).data
									.authStatus == 3) {
								ToastView.showLong(ProjectDetailsActivity.this,
										R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
							} else {
								DialogUtils.showAttestationDialog(this);
							}
						}
					}
				} else {
					if (data.getUserId() == Integer.parseInt(AppUtils
							.getUserId(this))) {
						DialogUtils.showCancelDialog(this, data);
					} else {
						if (Boolean.parseBoolean(data.getTakeIn())) {
							Log.i("TAG", "第二次id：" + data.getProjectUserId());
							DialogUtils.showCancelDetailDialog(this, data);
						} else {
							if (AppUtils.getUserInfo(this).data
									.authStatus == 2) {
								Intent intent = new Intent(this,
										ProjectParticipantsActivity.class);
								intent.putExtra("data", data);
								startActivityForResult(intent, 100);
							} else if (AppUtils.getUserInfo(this).data
									.authStatus == 3) {
								ToastView.showLong(ProjectDetailsActivity.this,
										R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
							} else {
								DialogUtils.showAttestationDialog(this);
							}
						}
					}
				}
				break;
			case 4:
				// The ended case always opens the cancel dialog. For non-owners setData has
				// already made the button unclickable.
				DialogUtils.showCancelDialog(this, data);
				break;
			case 5:
				state.setText("已取消");
				break;
			case 6:
				// Opens the editor with the current entity and closes this screen, so returning
				// does not show the stale rejected detail.
				Intent intent = new Intent(this, NewProjectActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	/**
	 * "com.detail.parting" means the current user withdrew from the project. The count drops by
	 * one and the screen is redrawn as not participating. "com.zendarel.shaixuan" reloads the detail
	 * from the server, but only after a first load has filled data.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions compare the action string exactly. Any other action is ignored.
			if (intent.getAction().equals("com.detail.parting")) {
				participeOrDelete.setText("申请参与");
				if (data != null) {
					// The count is parsed from the view text and lowered by one, so "4" becomes
					// "3". The new value is stored in data before setData redraws.
					applyCount
							.setText(""
									+ (Integer.parseInt(applyCount.getText()
											.toString()) - 1));
					data.setTakeIn("false");
					data.setProjectUsers(applyCount.getText().toString());
					setData(data);
				}
			}else if(intent.getAction().equals("com.zendarel.shaixuan")){
				// Without a first load there is nothing to refresh, and the original request is
				// presumably still pending.
				if(data!=null){
					getProjectDetailData();
				}
			}
		}

	}

}
