/*
 * Shows the logged-in user's certified institution and lets them give up that affiliation.
 * intiView reads the locally stored user info once and fills the image and text views from it.
 * onClick dispatches by view id: the back image closes the screen, and the button sends a GET
 * request tagged 117. The callback shows the progress dialog when the request starts and reads
 * "status" from the JSON reply. A status of 0 returns result code 120 with applyStatus 0 and
 * finishes the screen; any other status or a parse error shows a failure toast.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONObject;

/**
 * 我的-->已认证
 */
public class MineIdentiedActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Stored user data read in intiView; it may be null, in which case the views keep their layout
	 * defaults. sendAbandonRequest takes the institution id from it.
	 */
	private GetUserByIdResponse.DataEntity mainMeFragementVo;
	private ImageView auditImg;
	private ImageView identityImg; //机构图片
	private TextView identityNameText; //姓名
	private TextView identityJobText; //职务
	private TextView identityTimeText; //认证时间 中间
	private TextView companyNameText; //单位:
	private TextView institutionsTypeText; //机构分类:
	private TextView institutionsAuthenticatedText; //已认证
	private TextView dateText; //日期
	private Button identityBtn;	//放弃归属
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_identied;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}
	@Override
	protected void initPageView() {
		super.initPageView();
	
		intiView();
	}
	
	private void intiView() {
		mainMeFragementVo = AppUtils.getUserInfo(MineIdentiedActivity.this).data;
		
		auditImg = (ImageView) findViewById(R.id.audit_img);
		identityImg = (ImageView) findViewById(R.id.identity_img);
		identityNameText = (TextView) findViewById(R.id.identity_name);
		identityJobText = (TextView) findViewById(R.id.identity_job);
		identityTimeText = (TextView) findViewById(R.id.certification_time);
		companyNameText = (TextView) findViewById(R.id.company_name);
		institutionsTypeText = (TextView) findViewById(R.id.institutions_type_name_a);
		institutionsAuthenticatedText = (TextView) findViewById(R.id.institutions_authenticated_name);
		dateText = (TextView) findViewById(R.id.date_text);
		identityBtn = (Button) findViewById(R.id.identity_layout_btn);
		
		if (mainMeFragementVo != null) {
			// A non-empty institution image name is appended to the server files path and loaded
			// with corner radius 4, with the default picture passed as well; otherwise only the
			// default picture is loaded.
			if (Utils.isSpaceString(mainMeFragementVo.getInstitutionImage()).length() != 0) {
				GlideUtil.loadRound(MineIdentiedActivity.this, "http://www.appserver.example/gkfiles/" + mainMeFragementVo.getInstitutionImage(), R.drawable.personal_default, 4,identityImg);
			} else {
				GlideUtil.loadRound(MineIdentiedActivity.this, R.drawable.personal_default, 4,identityImg);
			}
			identityNameText.setText(mainMeFragementVo.getAbbreviation());
			identityJobText.setText(mainMeFragementVo.getInstitutionType());
			identityTimeText.setText(mainMeFragementVo.getAbbreviation());
			companyNameText.setText(mainMeFragementVo.getFullName());
			institutionsTypeText.setText(mainMeFragementVo.getInstitutionType());
			// Fixed text, since this screen is only for the certified state.
			institutionsAuthenticatedText.setText("已认证");
			dateText.setText(mainMeFragementVo.getApplyTime());
		}
	}
	
	@Override
	public void onClick(View v) {
		// The activity is its own click listener, so both clickable views are told apart by id
		// here.
		switch (v.getId()) {
		case R.id.audit_img: //返回
			finish();
			break;
		case R.id.identity_layout_btn: //放弃归属
			sendAbandonRequest();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 己认证 放弃归属请求
	 */
	private void sendAbandonRequest() {
		// Pairs the current user id with the institution id from the stored data.
		RequestParams params = RequestParamBuilder.sendAbandonRequest(AppUtils.getUserId(this),mainMeFragementVo.getInstitutionId());
		// Request code 117 is what the callback's switch matches.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.appserver.example/gk/dc/applyInstitution", params, 117, mResponseCallBack);
	}
	
	/**
	 * 放弃归属网络请求回调
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		
		@Override
		public void onSuccess(int requestCode, String result) {
			logger.i("我的个人信息result"+result);
			switch (requestCode) {
				case 117:	//放弃归属
					// Dismissed before parsing so the dialog closes whether the reply succeeds,
					// fails or cannot be parsed.
					dismissCircleProgressDialog();
					try {
						JSONObject jsonObject = new JSONObject(result);
						// org.json getInt throws if "status" is missing or not numeric, which
						// lands in the catch below and shows the failure toast.
						int status = jsonObject.getInt("status");
						if (status == 0) {
							ToastView.showCommentToast(MineIdentiedActivity.this, R.drawable.toast_img, "放弃归属成功");
							Intent intent = new Intent();
							intent.putExtra("applyStatus", 0); //0代表放弃归属
							// Result code 120 with applyStatus 0 tells the caller that the
							// affiliation was given up.
							setResult(120, intent);
							finish();
						} else {
							ToastView.showCommentToast(MineIdentiedActivity.this, R.drawable.toast_img, "放弃归属失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastView.showCommentToast(MineIdentiedActivity.this, R.drawable.toast_img, "放弃归属失败");
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
		@Override
		public void onStart(int requestCode) {
			// The dialog is opened here when the request starts, not before the request is sent.
			showCircleProgressDialog();
		}
	};
	
}
