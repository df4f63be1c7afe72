/*
 * Shows a summary of one project, passed in by the caller, and sends a request to take part in it.
 * initPageView binds the views and reads the "data" extra, and setDatas then fills them in. The
 * agreement checkbox controls the confirm button. A confirm press sends a GET request with the
 * project id and either an institution id or a user id, depending on the stored user type. A
 * status 0 reply returns result code 100 to the caller with "success" and the returned id. The
 * close image returns 100 with no intent data.
 */
package com.zendarel.gk.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.settingdata.WebAgreementActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请参演
 */
public class ProjectParticipantsActivity extends BaseActivity implements View.OnClickListener {
	private Button ensureButton;
	private ImageView participationImg,pictureImg;

	private TextView agreement_text;
	private TextView projectCompanyTV,TimeDateTV,projectTypeTV,ctiyNameTV,participationTV,publishedTimeTV
	,applyTimeTV,abortTimeTV, applyDateTimeTV,abortDateTimeTV;
	private CheckBox agreeeChb;
	/**
	 * Project detail taken from the "data" extra. If the extra is absent it stays null, so
	 * setDatas fills nothing and the request is sent without a projectId.
	 */
	private GetProjectDetailResponse.DataEntity data;
	private boolean flag=true;
	@Override
	protected void process(Bundle paramBundle) {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_project_participants;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	/**
	 * The extra has to be read before setDatas runs at the end of this method, because setDatas
	 * reads only this field.
	 */
	private void initView() {
		if (getIntent().getSerializableExtra("data")!=null) {
			data=(GetProjectDetailResponse.DataEntity) getIntent().getSerializableExtra("data");
		}
		agreement_text = (TextView) findViewById(R.id.agreement_text);
		ensureButton = (Button) findViewById(R.id.ensure);
		participationImg = (ImageView) findViewById(R.id.participationImg);
		ensureButton = (Button) findViewById(R.id.ensure);
		participationImg = (ImageView) findViewById(R.id.participationImg);
		pictureImg = (ImageView) findViewById(R.id.picture_img);
		ctiyNameTV = (TextView) findViewById(R.id.ctiy_text);
		

		projectCompanyTV = (TextView) findViewById(R.id.project_company_a);
		projectTypeTV = (TextView) findViewById(R.id.type_advertising_a);
		participationTV = (TextView) findViewById(R.id.participation_company_name);
		publishedTimeTV = (TextView) findViewById(R.id.participation_tv_a);
		TimeDateTV = (TextView) findViewById(R.id.participation_tv_aa);
		applyTimeTV = (TextView) findViewById(R.id.participation_tv_b);
		applyDateTimeTV = (TextView) findViewById(R.id.participation_tv_ab);
		abortTimeTV = (TextView) findViewById(R.id.participation_tv_c);
		abortDateTimeTV= (TextView) findViewById(R.id.participation_tv_ac);
		agreeeChb = (CheckBox) findViewById(R.id.agreee);
		
		// The button starts in color_d, the unchecked colour, and the listener below switches it
		// between color_f and color_d so the colour always matches the checkbox.
		ensureButton.setTextColor(getResources().getColor(R.color.color_d));
		ensureButton.setOnClickListener(this);
		participationImg.setOnClickListener(this);
		agreement_text.setOnClickListener(this);
		agreeeChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ensureButton.setTextColor(getResources().getColor(R.color.color_f));
				}else {
					ensureButton.setTextColor(getResources().getColor(R.color.color_d));
				}
			}
		});
		setDatas();
	}

	
	/**
	 * Each field is skipped when it is null or the literal text "null", so the layout's default
	 * text stays in place.
	 */
	private void setDatas() {
		if (data!=null) {
			if (data.getCover()!=null) {
				if (!data.getCover().equals("null")) {
					// The cover can hold a comma-separated list, and only the first entry is
					// shown. For example "a.jpg,b.jpg" loads the file base URL with "a.jpg"
					// appended.
					if (data.getCover().indexOf(",")==-1) {
						ImageHelper.getInstance().display(pictureImg, "http://www.host.example/gkfiles/"+ data.getCover(), R.drawable.all_default_img);

					}else {
						ImageHelper.getInstance().display(pictureImg, "http://www.host.example/gkfiles/"+ data.getCover().split(",")[0], R.drawable.all_default_img);
						
					}
					
				}
			}
			if (data.getProjectName()!=null) {
				if (!data.getProjectName().equals("null")) {
					projectCompanyTV.setText(data.getProjectName());
				}
			}
			if (data.getProjectTypeName()!=null) {
				if (!data.getProjectTypeName().equals("null")) {
					projectTypeTV.setText(data.getProjectTypeName());
				}
			}
			if (data.getNickname()!=null) {
				if (!data.getNickname().equals("null")) {
					participationTV.setText(data.getNickname());
				}
			}
			if (data.getCity()!=null) {
				if (!data.getCity().equals("null")) {
					ctiyNameTV.setText(data.getCity());
				}
			}
			if (data.getNickname()!=null) {
				if (!data.getNickname().equals("null")) {
					participationTV.setText(data.getNickname());
				}
			}
			// For a value shaped "yyyy-MM-dd HH:mm:ss", splitting on "-" puts the year in
			// publishedTimeTV and "MM-dd" in TimeDateTV; the day is cut at the space. A value
			// shorter than 4 characters goes whole into the date view, and a length from 4 to 9
			// sets nothing.
			if (data.getStartTime()!=null) {
				if (!data.getStartTime().equals("null")) {
					if (data.getStartTime().length()>=10) {
						publishedTimeTV.setText(data.getStartTime().split("-")[0]);
						TimeDateTV.setText(data.getStartTime().split("-")[1]+"-"+data.getStartTime().split("-")[2].split(" ")[0]);
					}else if (data.getStartTime().length()<4) {
						TimeDateTV.setText(data.getStartTime());
					}
				}
			}
			// Same split as above, with the year going to applyTimeTV and month-day going to
			// applyDateTimeTV.
			if (data.getShenqingEndTime()!=null) {
				if (!data.getShenqingEndTime().equals("null")) {
					if (data.getShenqingEndTime().length()>=10) {
						applyTimeTV.setText(data.getShenqingEndTime().split("-")[0]);
						applyDateTimeTV.setText(data.getShenqingEndTime().split("-")[1]+"-"+data.getShenqingEndTime().split("-")[2].split(" ")[0]);
					}else if (data.getShenqingEndTime().length()<4) {
						applyDateTimeTV.setText(data.getShenqingEndTime());
					}
				}
			}
			// Same split again, with the year going to abortTimeTV and month-day going to
			// abortDateTimeTV.
			if (data.getShaixuanEndTime()!=null) {
				if (!data.getShaixuanEndTime().equals("null")) {
					if (data.getShaixuanEndTime().length()>=10) {
						abortTimeTV.setText(data.getShaixuanEndTime().split("-")[0]);
						abortDateTimeTV.setText(data.getShaixuanEndTime().split("-")[1]+"-"+data.getShaixuanEndTime().split("-")[2].split(" ")[0]);
					}else if (data.getShaixuanEndTime().length()<4) {
						abortDateTimeTV.setText(data.getShaixuanEndTime());
					}
				}
			}
		}
		
	}

	/**
	 * The agreement text opens WebAgreementActivity with type "xieyi". The close image returns
	 * code 100 with no data. Confirm goes on only while the box is checked, so a press on an
	 * unchecked box does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement_text:
			Intent intent1 = new Intent(this, WebAgreementActivity.class);
			intent1.putExtra("type", "xieyi");
			startActivity(intent1);
			break;
		case R.id.participationImg:
			setResult(100);
			finish();
			break;
		case R.id.ensure:
			if (agreeeChb.isChecked()) {
				ensureApply();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the query parameters and sends a GET request with request code 200. The reply is
	 * handled in the callback on success only.
	 */
	private void ensureApply() {
		if (!agreeeChb.isChecked()) {
			ToastView.showCommentToast(this, 0, "请填写完整信息");
			flag = true;
		} else {
			
			RequestParams params = new RequestParams();
			if (data!=null) {
				params.addQueryStringParameter("projectId", data.getId());
			}
			// User type 1 sends the id as institutionId, and every other type sends it as userId.
			if (AppUtils.getUserType(this) == 1) {
				params.addQueryStringParameter("institutionId", AppUtils.getUserId(this));
			} else {
				params.addQueryStringParameter("userId", AppUtils.getUserId(this));
			}
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.host.example/gk/dc/takeInProject", params, 200,
					new ResponseCallBack<String>() {

						@Override
						public void onStart(int requestcode) {
						}

						@Override
						public void onSuccess(int requestCode, String res) {
							Log.i("TAG", "申请参与成功" + res);
							JSONObject obj;
							try {
								obj = new JSONObject(res);
								// With status 0 the "data" string is handed back to the caller.
								// With status 1 a toast says the project was already applied for,
								// and the screen closes without setting a result. Other statuses,
								// JSON errors (only printed) and onFailure all leave the screen
								// open.
								if (obj.getInt("status") == 0) {
									goBackProjectDetail(obj.getString("data"));
								} else if (obj.getInt("status") == 1) {
									ToastView.showCommentToast(ProjectParticipantsActivity.this, 0,"您已申请过此项目");
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int requestcode, int errorCode) {

						}
					});
		}
	}
	
	/**
	 * Uses result code 100, the same code as the close button. The caller can tell the two apart
	 * by the "success" and "id" extras, which only this path sets.
	 */
	protected void goBackProjectDetail(String string) {
		Intent intent = new Intent();
		intent.putExtra("success", true);
		intent.putExtra("id", string);
		setResult(100,intent);
		finish();
	}
}
