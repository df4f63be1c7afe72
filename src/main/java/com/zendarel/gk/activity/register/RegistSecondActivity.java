/*
 * Runs the second registration step. It checks the typed phone number locally, then asks the
 * server whether the number is already used. If it is not, the activity requests an SMS code and
 * finally compares the typed code with the code the server returned before opening RegistActivity.
 * A worker thread counts down 60 seconds and posts SECOND_START and SECOND_END messages to the
 * handler, which drives SMSBtn's text and enabled state. Error prompts are hidden three seconds
 * later by a Timer that posts message 1 to the same handler. The fields codeData, second and timer
 * are shared between the UI thread, the HTTP callbacks and that worker thread.
 */
package com.zendarel.gk.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.login.InstitutionApplyActivity;
import com.zendarel.gk.activity.login.InvitationCodeActivity;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.RegisterEntity;
import com.zendarel.gk.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the anonymous Handler subclass below, which keeps an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class RegistSecondActivity extends Activity {
	private EditText SMSEt,phoneEt;
	private ImageView nextStepImg,registeredImg,errorPictureImg;
	private Button institutionApplyTV,registNextBtn,obtainInvitationCode,SMSBtn;
	private RelativeLayout errorPromptLayout,personalRegisteredLayout;
	private TextView  registeredPromptTV;
	private RegisterEntity registerEntity;
	private String phone,verification,verificationnCode;
	private String datas,codeData;
	private SharedPreferences sharedPreferences;
	/**
	 * Countdown value the worker thread decrements once per second and the handler reads to build
	 * the button label.
	 */
	private int second = 0;
	/**
	 * Message codes for the handler; 1 is used separately by MyTimeTask to hide the error prompt,
	 * so these two must stay distinct from 1.
	 */
	private final int SECOND_END = 0;
	private final int SECOND_START = 2;
	private LoginRegisterBiz loginRegisterBiz=new LoginRegisterBiz();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  // 透明状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist_second);
		// Adds this activity to the application's activity list; onDestroy removes it again so the
		// list does not keep finished activities.
		MyApplication.getInstance().getActivites().add(this);

		phoneEt = (EditText)findViewById(R.id.registered_phone);
		SMSEt = (EditText)findViewById(R.id.registered_password);
		// This value is read before the user types anything; judgeInviteCode and registerActivity
		// read the field again, so this initial value is not relied on.
		phone = phoneEt.getText().toString();

		intiView();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(RegistSecondActivity.this);
		super.onDestroy();
	}
	private void intiView() {
		nextStepImg = (ImageView)findViewById(R.id.return_registered);
		registeredImg = (ImageView)findViewById(R.id.registered_password_Img);
		institutionApplyTV = (Button)findViewById(R.id.agency_registered);
		personalRegisteredLayout = (RelativeLayout)findViewById(R.id.accountLayout);
		registNextBtn = (Button)findViewById(R.id.registered_next_step);
		errorPromptLayout = (RelativeLayout)findViewById(R.id.error_prompt_layout);
		errorPictureImg = (ImageView)findViewById(R.id.error_picture);
		registeredPromptTV = (TextView)findViewById(R.id.registered_prompt);
		obtainInvitationCode = (Button)findViewById(R.id.access_invite_code);
		SMSBtn = (Button)findViewById(R.id.registered_acquire);
	}
	private void addListener() {
	}
	/**
	 * Dispatches taps by view id: opening the partner or invitation screens, closing this one,
	 * requesting a code, or validating before the next step.
	 */
	public void onClick(View v){
		switch(v.getId()){
			case R.id.agency_registered://合作机构申请页面
				Intent intent = new Intent(this , InstitutionApplyActivity.class);
				startActivity(intent);
				break;
			case R.id.return_registered://返回上一页面
				finish();
				break;
			case R.id.registered_acquire://点击获取验证码
				judgeInviteCode();
				break;
			case R.id.access_invite_code://点击获取邀请码
				Intent invitationCode=new Intent(this,InvitationCodeActivity.class);
				startActivity(invitationCode);
				break;
			case R.id.registered_next_step:
				registerActivity();
				break;
		}
	}
	// 判断注册信息是否符合标准
	private void judgeInviteCode(){
		String phone = phoneEt.getText().toString();
		// Enabled first so that the isEnabled check in the server callback passes; each local
		// error branch disables it again until MyTimeTask restores it.
		SMSBtn.setEnabled(true);
		if (phone.equals("")) {
			SMSBtn.setEnabled(false);
			errorPromptLayout.setVisibility(View.VISIBLE);
			registeredPromptTV.setText("请输入正确的手机号");
			registeredPromptTV.setVisibility(View.VISIBLE);
			// Cancels any pending hide so that only one three-second timer is alive, and the
			// prompt stays visible a full three seconds after the latest error.
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);
		} else if (phone.length()!=11) {
			SMSBtn.setEnabled(false);
			errorPromptLayout.setVisibility(View.VISIBLE);
			registeredPromptTV.setText("请输入正确的手机号");
			registeredPromptTV.setVisibility(View.VISIBLE);
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);
		}else {
			//判断手机号是否被注册
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			Log.i("TAG", "TAGPARAMS" + params);
			loginRegisterBiz.registPost(this, "http://203.0.113.11/gk/dc/isUsePhone", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							final String jsonData = new String(bytes);
							Log.i("TAG", "TAG是否已被注册========" + jsonData);
							try {
								JSONObject object = new JSONObject(jsonData);
								int status = object.getInt("status");
								if (status == 0) {
									// Skips sending another code if the button was disabled
									// meanwhile, for example by a running countdown, so a double
									// tap does not trigger two SMS requests.
									if (!SMSBtn.isEnabled()) return;
									SMSBtn.setEnabled(false);
									//手机号注册
									RequestParams params = new RequestParams();
									params.put("phone", phone);
									Log.i("TAG", "TAG手机号注册" + params);
									obtainInvitationCode.setVisibility(View.VISIBLE);
									loginRegisterBiz.registPost(RegistSecondActivity.this, "http://203.0.113.11/gk/dc/sendcode", params,
											new AsyncHttpResponseHandler() {
												@Override
												public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
													String jsonData = new String(bytes);
													Log.i("TAG", "验证码success");
													try {
														JSONObject object = new JSONObject(jsonData);
														// Stores the server-returned code that
														// registerActivity later compares with the user's
														// input; if parsing fails, the button is re-enabled
														// and no countdown starts.
														codeData= object.getString("data");
													} catch (Exception e) {
														e.printStackTrace();
														SMSBtn.setEnabled(true);
														return;
													}
													// The phone number is persisted only after a code
													// was received.
													savePhone(phone);
													new Thread(new Runnable() {
														@Override
														public void run() {
															// Posts a START message before each one-second
															// sleep, so the label shows 60s first and 1s last;
															// SECOND_END then restores the button after about 60
															// seconds.
															second = 60;
															while (second > 0) {
																handler.obtainMessage(SECOND_START).sendToTarget();
																try {
																	Thread.sleep(1000);
																} catch (Exception e) {
																	e.printStackTrace();
																}
																second--;
															}
															handler.obtainMessage(SECOND_END).sendToTarget();
														}
													}).start();
												}
												@Override
												public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
													Log.i("TAG", "TAG请求失败failed" + throwable);
													SMSBtn.setEnabled(true);
												}
											});
								}else if (status == 1){
									//手机号已被注册
									SMSBtn.setEnabled(false);
									obtainInvitationCode.setVisibility(View.GONE);
									errorPromptLayout.setVisibility(View.VISIBLE);
									registeredPromptTV.setText("手机号已被注册");
									registeredPromptTV.setVisibility(View.VISIBLE);
									if (timer != null) timer.cancel();
									timer = new Timer();
									timer.schedule(new MyTimeTask(), 3000);
								}else if (phone.isEmpty()){
									//手机号为空
									SMSBtn.setEnabled(false);
									obtainInvitationCode.setVisibility(View.GONE);
									errorPromptLayout.setVisibility(View.VISIBLE);
									registeredPromptTV.setText("手机号不能为空");
									registeredPromptTV.setVisibility(View.VISIBLE);
									if (timer != null) timer.cancel();
									timer = new Timer();
									timer.schedule(new MyTimeTask(), 3000);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							Log.i("TAG", "TAG失败" + throwable);
						}
					});
		}
	}
	//保存手机号
	private void savePhone(String phone) {
		// Writes under key "phone" in the private "setting" preferences; commit writes
		// synchronously on the callback's thread.
		SharedPreferences settings =this.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString("phone" , phone);
		editor.commit();
	}
	//校验手机号与验证码，通过后进入下一步
	private void registerActivity() {
		phone = phoneEt.getText().toString();
		verification = SMSEt.getText().toString();
		obtainInvitationCode.setVisibility(View.GONE);
		// Checks run in order: empty phone, length other than 11, empty code, then code mismatch;
		// only the first failing check is shown.
		if (phone.equals("")) {
			registNextBtn.setEnabled(false);
			errorPromptLayout.setVisibility(View.VISIBLE);
			registeredPromptTV.setText("手机号不能为空");
			registeredPromptTV.setVisibility(View.VISIBLE);
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);
		} else if (phone.length()!=11) {
			registNextBtn.setEnabled(false);
			obtainInvitationCode.setVisibility(View.GONE);
			errorPromptLayout.setVisibility(View.VISIBLE);
			registeredPromptTV.setText("手机号必须为11位");
			registeredPromptTV.setVisibility(View.VISIBLE);
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);
		} else if (verification.equals("")) {
			registNextBtn.setEnabled(false);
			obtainInvitationCode.setVisibility(View.GONE);
			errorPromptLayout.setVisibility(View.VISIBLE);
			registeredPromptTV.setText("验证码格式不正确");
			registeredPromptTV.setVisibility(View.VISIBLE);
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);
		} else {
			Log.i("TAG", "TAG" + "TAGSS");
			// If no code was ever received, codeData is null, equals returns false, and the
			// mismatch prompt is shown.
			if (!verification.equals(codeData)) {
				registNextBtn.setEnabled(false);
				obtainInvitationCode.setVisibility(View.GONE);
				errorPromptLayout.setVisibility(View.VISIBLE);
				registeredPromptTV.setText("验证码不正确");
				registeredPromptTV.setVisibility(View.VISIBLE);
				if (timer != null) timer.cancel();
				timer = new Timer();
				timer.schedule(new MyTimeTask(), 3000);
			} else {
				Intent intent = new Intent(this, RegistActivity.class);
				startActivity(intent);
			}
		}

	}
	//3秒后隐藏错误提示
	Timer timer = null;
	private class MyTimeTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			// Message code 1 is handled by the hide-prompt case in the handler.
			message.what = 1;
			handler.sendMessage(message);
		}
	}
	/**
	 * Not read anywhere in this class.
	 */
	private boolean flag = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SECOND_END:
					SMSBtn.setEnabled(true);
					SMSBtn.setBackgroundColor(getResources().getColor(R.color.color_f));
					SMSBtn.setText(R.string.acquire);
					break;
				case SECOND_START:
					// The local variable shadows the field, so the field is read through
					// RegistSecondActivity.this; for example, 42 gives the label "已发送  42s".
					String second = String.valueOf(RegistSecondActivity.this.second);
					SMSBtn.setEnabled(false);
					SMSBtn.setText("已发送  " + second + "s");
					SMSBtn.setVisibility(View.VISIBLE);
					break;
				case 1:
					errorPromptLayout.setVisibility(View.GONE);
					// Cancels the timer's thread and clears the field, so the next error creates a
					// fresh Timer instead of scheduling on a cancelled one.
					timer.cancel();
					timer = null;
					// Re-enables both buttons that the validation branches disabled, letting the
					// user retry after the prompt disappears.
					SMSBtn.setEnabled(true);
					registNextBtn.setEnabled(true);
					break;
			}
		}

	};
}
