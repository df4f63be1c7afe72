/*
 * Second step of creating or re-editing a project: collects the minimum and maximum budget, the
 * two deadlines, visibility and agreement consent. These are merged with the title, city,
 * description, type and cover passed in the launching Intent, and everything is posted through
 * WorkBiz. intiView fills the form from whichever edit entity arrives in the Intent, and that
 * entity then decides the request id and which broadcast follows success. onClick routes cancel,
 * draft save (projectStatus 0) and submit (projectStatus 1), and submit must first pass
 * commitProject's checks.
 */
package com.zendarel.gk.activity.work.newproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.home.ProjectDetail;
import com.zendarel.gk.entity.work.WorkDraftEntity;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProjectTwoActivity extends Activity {


	private Button cancel_tv;//取消
	/**
	 * Bound to the view with id save_draft.
	 */
	private Button submit_tv;//存草稿按钮
	/**
	 * Bound to the view with id submit; this is the button that submit disables and each failure
	 * path re-enables.
	 */
	private Button save_draft_tv;//提交按钮
	private TextView etStartTime;//申请截至日期
	private TextView etEndTime;//筛选截至日期

	private EditText etMinBudge; //项目最低预算
	private EditText etMaxBudge; //项目最高预算
	private TextView isPublic;//是否公开
	private CheckBox checkBox; //同意协议checkbox
	private String projectTypeData = "";//项目类型
	private String projectCityData = "";//项目城市
	private String projectTitleData = "";//项目标题	
	private String projectDiscribtionData = "";//描述
	private String cover = "";//项目封面
	/**
	 * The three edit sources below are set only from Intent extras in intiView; the first non-null
	 * one, in field order, supplies the id sent with both requests.
	 */
	private WorkPublishRowContent content; // 已发布项目重新编辑传入的值
	private ProjectDetail.Data data; // 草稿重新编辑传入的值
	private WorkDraftEntity contentDraf;//重新编辑第一步项目的草稿
	private TextView applyChang;//底部是申请还是修改确认
	private TextView title;//title

	/**
	 * Date the picker opens on; set once in onCreate and not changed when a date is chosen.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;

	private TextView protocal;//服务协议
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_project_two);
		// Registers in the application's activity list; onDestroy removes it, so the two calls
		// must stay paired.
		MyApplication.getInstance().getActivites().add(this);
		intiView();

		Calendar ca = Calendar.getInstance();//得到当前日期
		year = ca.get(Calendar.YEAR);//获取年月日
		monthOfYear = ca.get(Calendar.MONTH);//获取月份，0表示1月份
		// The picker defaults to tomorrow; MONTH is zero-based, which is what DatePickerDialog
		// expects.
		dayOfMonth = ca.get(Calendar.DAY_OF_MONTH) + 1;//获取当前月份的日期号码
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(NewProjectTwoActivity.this);
		super.onDestroy();
	}

	private void intiView() {
		cancel_tv = (Button) findViewById(R.id.cancel_tv);
		submit_tv = (Button) findViewById(R.id.save_draft);
		save_draft_tv = (Button) findViewById(R.id.submit);
		etStartTime = (TextView) findViewById(R.id.et_c);
		etEndTime = (TextView) findViewById(R.id.et_d);
		etMinBudge = (EditText) findViewById(R.id.et_a);
		etMaxBudge = (EditText) findViewById(R.id.et_b);
		isPublic = (TextView)findViewById(R.id.isPublic);
		title = (TextView)findViewById(R.id.title);
		applyChang = (TextView)findViewById(R.id.applyChang);
		protocal = (TextView)findViewById(R.id.agreement_text);
		protocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("TAG","进入webG客协议");
				Intent intent = new Intent(NewProjectTwoActivity.this,WebAgreementActivity.class);
				intent.putExtra("type","xieyi");
				startActivity(intent);
			}
		});

		// The cover comes from the Intent in every mode and is sent unchanged with both requests.
		cover = getIntent().getStringExtra("cover");
		// In edit mode each of the three extras is checked in turn; if more than one is present, a
		// later block overwrites the title, budgets and dates filled by an earlier one.
		if (getIntent().getBooleanExtra("flag", false) == true) { // 表示是重新编辑

			if (getIntent().getSerializableExtra("content")  == null){}else {
				title.setText("编辑项目");
				applyChang.setText("申请编辑");
				content = (WorkPublishRowContent) getIntent().getSerializableExtra("content");
				etMinBudge.setText(content.getMinBudge() + "");
				etMaxBudge.setText(content.getMaxBudge() + "");
				// The literal text "null" from the entity is shown as an empty field, which
				// commitProject then rejects as incomplete.
				if(content.getShenqingEndTime().equals("null")){
					etStartTime.setText("");
				}else {
					etStartTime.setText(content.getShenqingEndTime());
				}

				if(content.getShaixuanEndTime() == null || content.getShaixuanEndTime().equals("null")){
					etEndTime.setText("");
				}else {
					etEndTime.setText(content.getShaixuanEndTime());
				}
			}
			if (getIntent().getSerializableExtra("data")  == null){}else {
				title.setText("编辑项目");
				applyChang.setText("申请编辑");
				data = (ProjectDetail.Data) getIntent().getSerializableExtra("data");
				etMinBudge.setText(data.getMinBudge() + "");
				etMaxBudge.setText(data.getMaxBudge() + "");
				if(data.getShenqingEndTime().equals("null")){
					etStartTime.setText("");
				}else {
					etStartTime.setText(data.getShenqingEndTime());
				}

				if(data.getShaixuanEndTime() == null || data.getShaixuanEndTime().equals("null")){
					etEndTime.setText("");
				}else {
					etEndTime.setText(data.getShaixuanEndTime());
				}
			}
			if (getIntent().getSerializableExtra("contentDraf") == null){}else {
				title.setText("编辑项目");
				applyChang.setText("申请编辑");
				contentDraf = (WorkDraftEntity) getIntent().getSerializableExtra("contentDraf");
				etMinBudge.setText(contentDraf.getMinBudge() + "");
				etMaxBudge.setText(contentDraf.getMaxBudge() + "");
				if(contentDraf.getShenqingEndTime() == null || contentDraf.getShenqingEndTime().equals("null")){
					etStartTime.setText("");
				}else {
					etStartTime.setText(contentDraf.getShenqingEndTime());
				}

				if(contentDraf.getShaixuanEndTime() == null || contentDraf.getShaixuanEndTime().equals("null")){
					etEndTime.setText("");
				}else {

					etEndTime.setText(contentDraf.getShaixuanEndTime());
				}
			}

		}
		checkBox = (CheckBox) findViewById(R.id.cb);
		// On losing focus, commas are stripped and the number is re-grouped, e.g. "12345.678"
		// becomes "12,345.68"; an empty field is left alone.
		View.OnFocusChangeListener onfocuslistener = new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(v instanceof EditText){
						EditText et = (EditText)v;
						String money = et.getText().toString();
						if(!TextUtils.isEmpty(money)){
							money = money.replace(",", "");
							et.setText(currencyFormat(money));
						}
					}
				}
			}};

			etMinBudge.setOnFocusChangeListener(onfocuslistener);
			etMaxBudge.setOnFocusChangeListener(onfocuslistener);
	}


	/**
	 * Dispatches by view id: cancel closes without saving, save_draft posts a draft with no
	 * validation, and submit validates first.
	 */
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.cancel_tv:
			finish();
			break;
		case R.id.save_draft: // 存为草稿
			//存草稿逻辑
			sendSecondDraftSaveRequest();
			break;

		case R.id.submit: // 提交
			// Without agreement nothing is sent and the submit button stays usable.
			if(!checkBox.isChecked()){//没有被选中
				save_draft_tv.setEnabled(true);
				save_draft_tv.setFocusable(true);
				break;
			}else {
				// Disabled before validation so repeat taps cannot send twice; commitProject and
				// the response handler re-enable it on each path that does not finish the
				// activity.
				save_draft_tv.setEnabled(false);
				save_draft_tv.setFocusable(false);
				String minBudge = etMinBudge.getText().toString();
				String maxBudge = etMaxBudge.getText().toString();
				String stime = etStartTime.getText().toString();
				String etime = etEndTime.getText().toString();
				commitProject(minBudge,maxBudge,stime,etime);
				break;
			}

		default:
			break;
		}

	}
	/**
	 * Checks run in order: all four fields filled, minimum at least 0.1, minimum not above
	 * maximum, application deadline not after screening deadline. The first failure shows a toast,
	 * re-enables submit and stops.
	 */
	private void commitProject(String minBudge,String maxBudge,String stime,String etime){
		if (minBudge.equals("")||maxBudge.equals("")
				||stime.equals("")||etime.equals("")){
			ToastUtils.showShortToast(this, "请将信息填写完整");
			save_draft_tv.setEnabled(true);
			save_draft_tv.setFocusable(true);
		}else if (Double.parseDouble(caseToString(minBudge))*10000 < 1000) { // 限制预算的最低值
			ToastUtils.showShortToast(this, "最低预算不能小于0.1哦");
			save_draft_tv.setEnabled(true);
			save_draft_tv.setFocusable(true);
		} else if (Double.parseDouble(caseToString(minBudge)) > Double.parseDouble(caseToString(maxBudge))){
			ToastUtils.showShortToast(this, "最高预算不能低于最低预算哦");
			save_draft_tv.setEnabled(true);
			save_draft_tv.setFocusable(true);
		} else {
			String startTime = stime; //申请截至日期
			// Dates written by chooseDate have four-digit years; under "yy" SimpleDateFormat reads
			// more than two year digits literally, so "2024-05-01" parses as that year.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
			try {
				long formatStartTime = simpleDateFormat.parse(startTime).getTime();  //申请截至日期
				long formatEndTime = simpleDateFormat.parse(etime).getTime(); //筛选截至日期
				if (formatStartTime > formatEndTime) {
					ToastUtils.showShortToast(this, "日期不能小于申请截止日哦");
					save_draft_tv.setEnabled(true);
					save_draft_tv.setFocusable(true);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			sendDraftSaveRequest();
		}
	}
	/**
	 * Preselects the option matching the current label and writes the chosen label back; both
	 * request methods map that label to isOpen.
	 */
	public void changePublic(View view) {//改变是否公开的方法
		final String[] items = new String[] { "公开", "不公开" };
		String publicString = isPublic.getText().toString();
		AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
		listDialog.setSingleChoiceItems(items, getIndex(publicString,items),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				isPublic.setText(items[which]);
			}
		}).show();
	}

	/**
	 * Returns the first position whose text equals values, or 0 when none does, so an unmatched
	 * label preselects 公开.
	 */
	private int getIndex(String values,String[] items){
		for (int i = 0;i<items.length;i++){
			if (items[i].equals(values)){
				return i;
			}
		}
		return 0;
	}

	/**
	 * Saves a draft with projectStatus 0 and no validation; empty budget fields are sent as empty
	 * strings.
	 */
	private void sendSecondDraftSaveRequest(){
		RequestParams params = new RequestParams();
		// The id comes from the first non-null edit source; with none, no id is sent.
		if (content != null) {
			Log.i("TAG", "编辑界面传来的数据" + content.getId());
			params.put("id", content.getId());
		} else if (data != null) {
			params.put("id", data.getId());
		} else if (contentDraf != null) {
			params.put("id", contentDraf.getId());
		}
		// Login type 1 sends the application's id as userId; any other type sends it as
		// institutionId.
		if(MyApplication.getInstance().getLogintype() == 1){
			params.put("userId",MyApplication.getInstance().getId());
		}else {
			params.put("institutionId",MyApplication.getInstance().getId());
		}

		params.put("city", getIntent().getStringExtra(NewProjectActivity.projectCity));
		params.put("projectName", getIntent().getStringExtra(NewProjectActivity.projectTitle));
		params.put("description", getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
		// Unlike submit, the type position is sent even when it is -1; a missing extra gives 0.
		params.put("projectTypeId", getIntent().getIntExtra("position",0));
		params.put("minBudge", caseToString(etMinBudge.getText().toString()));
		params.put("maxBudge", caseToString(etMaxBudge.getText().toString()));
		params.put("shenqingEndTime", etStartTime.getText().toString());
		params.put("shaixuanEndTime", etEndTime.getText().toString());
		params.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("cover",cover);
		params.put("projectStatus",0);
		// Any label other than 不公开, including the untouched default, sends isOpen 1.
		if(isPublic.getText().equals("不公开")){

			params.put("isOpen", "0");//是否公开 0 不公开  1 公开
		}else {
			params.put("isOpen", "1");//是否公开 0 不公开  1 公开
		}

		WorkBiz workBiz = new WorkBiz();
		workBiz.projectDraftPost(this, "http://203.0.113.11/gk/dc/addProject", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("TAG", "新增项目草稿的数据" + new String(responseBody));
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					// Only status 0 acts; any other status or a non-JSON body leaves the activity
					// open with nothing shown.
					if (object.getInt("status") == 0) {
						// Re-editing a published project only broadcasts PUBLISH_TO_DRAF; every
						// other case builds a WorkDraftEntity from the form and Intent and
						// broadcasts it with flag draf.
						if (content != null){
							Intent intent = new Intent("com.zendarel.PUBLISH_TO_DRAF");
							sendBroadcast(intent);
						}else {
							ToastUtils.showLongToast(NewProjectTwoActivity.this, "点击存草稿成功");
							WorkDraftEntity entity = new WorkDraftEntity();

							entity.setProjectName(getIntent().getStringExtra(NewProjectActivity.projectTitle));
							entity.setCover(cover);
							entity.setMinBudge(parseBudge(etMinBudge.getText().toString()));
							entity.setMaxBudge(parseBudge(etMaxBudge.getText().toString()));
							entity.setShaixuanEndTime(etEndTime.getText().toString());
							entity.setShenqingEndTime(etStartTime.getText().toString());
							entity.setProjectTypeName(getIntent().getStringExtra(NewProjectActivity.projectType));
							entity.setCity(getIntent().getStringExtra(NewProjectActivity.projectCity));
							entity.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							entity.setDescription(getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
							Intent intent = new Intent("com.zendarel.NEWDRAF");
							intent.putExtra("flag","draf");
							intent.putExtra("entity",entity);
							sendBroadcast(intent);
						}
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TAG", "失败", error);

			}
		});
	}

	// 去掉金额中的千位分隔符
	private String caseToString(String value){
		// Splitting on commas and joining the pieces turns "1,234,567" into "1234567"; an empty
		// string stays empty.
		StringBuffer buf = new StringBuffer();
		String[] parts = value.split(",");
		for (int i = 0;i<parts.length;i++){
			buf.append(parts[i]);
		}
		return buf.toString();
	}

	/**
	 * Strips separators and truncates toward zero, so "12,345.68" becomes 12345; an empty field
	 * becomes 0.
	 */
	private int parseBudge(String value){
		String s = caseToString(value);
		return TextUtils.isEmpty(s) ? 0 : (int) Double.parseDouble(s);
	}

	/**
	 * Submits with projectStatus 1 after commitProject's checks; on status 0 it broadcasts an
	 * entity describing the result and finishes, otherwise it re-enables the submit button.
	 */
	private void sendDraftSaveRequest() {
		Toast.makeText(this, "点击提交", Toast.LENGTH_SHORT).show();
		RequestParams params = new RequestParams();
		if (content != null) {
			Log.i("TAG", "编辑界面传来的数据" + content.getId());
			params.put("id", content.getId());
		} else if (data != null) {
			params.put("id", data.getId());
		} else if (contentDraf != null) {
			params.put("id", contentDraf.getId());
		}
		params.put("projectStatus", 1);//1提交，0存草稿
		if(MyApplication.getInstance().getLogintype() == 1){
			params.put("userId",MyApplication.getInstance().getId());
		}else {
			params.put("institutionId",MyApplication.getInstance().getId());
		}
		Log.i("TAG", "提交时候的城市："+getIntent().getStringExtra(NewProjectActivity.projectCity));
		params.put("city", getIntent().getStringExtra(NewProjectActivity.projectCity));

		params.put("projectName", getIntent().getStringExtra(NewProjectActivity.projectTitle));
		Log.i("TAG", "传到下一步的："+getIntent().getIntExtra("position",0));
		// A type position of -1 is left out of the request; a missing extra gives 0, which is
		// sent.
		if (getIntent().getIntExtra("position",0) != -1){
			params.put("projectTypeId", getIntent().getIntExtra("position",0));
		}
		params.put("description", getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
		params.put("minBudge", caseToString(etMinBudge.getText().toString()));
		params.put("maxBudge", caseToString(etMaxBudge.getText().toString()));
		params.put("shenqingEndTime", etStartTime.getText().toString());
		params.put("shaixuanEndTime", etEndTime.getText().toString());
		params.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("cover",cover);

		if(isPublic.getText().equals("不公开")){

			params.put("isOpen", "0");//是否公开 0 不公开  1 公开
		}else {
			params.put("isOpen", "1");//是否公开 0 不公开  1 公开
		}
		WorkBiz workBiz = new WorkBiz();
		workBiz.projectDraftPost(this, "http://203.0.113.11/gk/dc/addProject", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("TAG", "新增项目完成提交的数据" + new String(responseBody));
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					// The broadcast that follows depends on the edit source; an edit from data
					// sends none and only finishes.
					if (object.getInt("status") == 0) {
						if (content != null) { // 重新编辑已发布的项目
							content.setProjectName(getIntent().getStringExtra(NewProjectActivity.projectTitle));
							content.setCover(cover);
							content.setMinBudge(parseBudge(etMinBudge.getText().toString()));
							content.setMaxBudge(parseBudge(etMaxBudge.getText().toString()));
							content.setShaixuanEndTime(etEndTime.getText().toString());
							content.setShenqingEndTime(etStartTime.getText().toString());
							content.setProjectStatus(1);//已发布状态
							content.setProjectTypeId(getIntent().getIntExtra("position",0)+"");//项目类型
							content.setProjectTypeName(getIntent().getStringExtra(NewProjectActivity.projectType));//项目类型名称
							content.setCity(getIntent().getStringExtra(NewProjectActivity.projectCity));//城市
							content.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							content.setDescription(getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
							Intent intent = new Intent("com.zendarel.PUBLISH_A");
							intent.putExtra("flag","publish");
							intent.putExtra("entity",content);
							sendBroadcast(intent);
						} else if (data != null) {// 重新编辑草稿内容

						} else if (contentDraf != null) { // 重新编辑第一步项目的草稿
							// A new WorkPublishRowContent keeps the draft's id and is broadcast
							// together with the original draft entity.
							WorkPublishRowContent content = new WorkPublishRowContent();
							content.setProjectName(getIntent().getStringExtra(NewProjectActivity.projectTitle));
							content.setCover(cover);
							content.setId(contentDraf.getId());
							content.setMinBudge(parseBudge(etMinBudge.getText().toString()));
							content.setMaxBudge(parseBudge(etMaxBudge.getText().toString()));
							content.setShaixuanEndTime(etEndTime.getText().toString());
							content.setShenqingEndTime(etStartTime.getText().toString());
							content.setProjectStatus(1);//已发布状态
							content.setProjectTypeId(getIntent().getIntExtra("position",0)+"");//项目类型
							content.setProjectTypeName(getIntent().getStringExtra(NewProjectActivity.projectType));//项目类型名称
							content.setCity(getIntent().getStringExtra(NewProjectActivity.projectCity));//城市
							content.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							content.setDescription(getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
							Intent intent = new Intent("com.zendarel.NewDraf");
							intent.putExtra("content",content);
							intent.putExtra("contentDraf",contentDraf);
							sendBroadcast(intent);
						}else{//新增项目
							WorkPublishRowContent content = new WorkPublishRowContent();
							content.setProjectName(getIntent().getStringExtra(NewProjectActivity.projectTitle));
							content.setCover(cover);
							// For a new project the id comes from the response's data field.
							content.setId(object.getString("data"));
							content.setMinBudge(parseBudge(etMinBudge.getText().toString()));
							content.setMaxBudge(parseBudge(etMaxBudge.getText().toString()));
							content.setShaixuanEndTime(etEndTime.getText().toString());
							content.setShenqingEndTime(etStartTime.getText().toString());
							content.setProjectStatus(1);//已发布状态
							content.setProjectTypeId(getIntent().getIntExtra("position",0)+"");//项目类型
							content.setProjectTypeName(getIntent().getStringExtra(NewProjectActivity.projectType));//项目类型名称
							content.setCity(getIntent().getStringExtra(NewProjectActivity.projectCity));//城市
							content.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							content.setDescription(getIntent().getStringExtra(NewProjectActivity.projectDiscribtion));
							Intent intent = new Intent("com.zendarel.PUBLISH");
							intent.putExtra("flag","publish");
							intent.putExtra("entity",content);
							sendBroadcast(intent);
						}
						finish();
					} else {
						// A non-zero status re-enables submit so the user can retry; no message is
						// shown.
						save_draft_tv.setEnabled(true);
						save_draft_tv.setFocusable(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure only logs and re-enables submit, leaving the form as it was.
				Log.i("TAG", "失败", error);
				save_draft_tv.setEnabled(true);
				save_draft_tv.setFocusable(true);
			}
		});
	}

	/**
	 * Shared by both date fields; the tapped view's id decides which field receives the date. The
	 * picker always opens on the date set in onCreate.
	 */
	public void chooseDate(final View view) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// The deprecated Date constructor takes years since 1900 and a zero-based month,
				// matching the values the picker passes.
				String date = simpleDateFormat.format (new Date(year - 1900, monthOfYear, dayOfMonth));
				SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yy-MM-dd");
				switch (view.getId()) {
				case R.id.et_c:
					try {
						long formatStartTime = simpleDateFormat1.parse(date).getTime();  //申请截至日期
						// Formatting today and parsing it back drops the time of day, so choosing
						// today passes and only earlier days are refused.
						long formatEndTime = simpleDateFormat1.parse(simpleDateFormat1.format(new Date())).getTime(); //今天
						if (formatStartTime < formatEndTime) {
							ToastUtils.showShortToast(NewProjectTwoActivity.this, "申请截止日不能小于今天哦");
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					etStartTime.setText(date);
					break;
				// The screening deadline is not compared with today here; commitProject checks it
				// against the application deadline instead.
				case R.id.et_d:
					etEndTime.setText(date);
					break;

				default:
					break;
				}
			}
		}, year, monthOfYear, dayOfMonth);
		datePickerDialog.show();
	}
	//格式化获取过来的预算
	private String currencyFormat(String money) {
		// Groups thousands and keeps at most two decimals, dropping trailing zeros: 1200 becomes
		// "1,200" and 1200.5 becomes "1,200.5".
		NumberFormat nf = new DecimalFormat("#,###.##");

		String fs = null;
		double res = Double.parseDouble(money);
		fs = nf.format(res);
		return fs;
	}
}
