/*
 * Final registration step: reads a nickname and password, checks them locally, posts the
 * registration and, on success, stores the login state and opens MainActivity. onCreate reads the
 * isFirstInvitation flag and builds an InviteCodeEntity from the "code" extra and two stored
 * preference strings. It also registers a receiver for "phone" broadcasts, which onDestroy
 * unregisters. nicknamePrompt runs the local checks in a fixed order, then sends the phone from
 * preferences, the nickname, the password, either the inviter id or a fixed sysUserId, and the
 * code. Every error prompt, local or from the server, restarts a 3-second Timer whose task posts
 * THE_FIRST_TIME_DIALOG to the handler, which hides the prompt.
 */
package com.zendarel.gk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.InviteCodeEntity;
import com.zendarel.gk.entity.RegisterEntity;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.parser.LoginParser;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.widget.ToastView;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 输入昵称和密码的页面
 */
public class RegistNicknameActivity extends Activity {

	private ImageView registeredImg;//返回按钮
	
	private EditText nicknameET,saidPasswordET;//昵称，密码
	
	private Button registBtn;
	
	private ImageView errorRegisteredImg;//错误的图片
	
	private RelativeLayout errorRegisteredLayout;//错误布局
	
	private TextView errorRegisteredPromptTv;//错误文字
	
	/**
	 * Set from the isFirstInvitation extra; the back case in onClick tests it, and both of its
	 * branches call finish.
	 */
	private boolean isFirsts;//判断按钮
	
	private InviteCodeEntity isDataInviteCodeEntity;
	
	/**
	 * Filled from a status-0 register reply by LoginParser; its id becomes the stored "newId".
	 */
	private com.zendarel.gk.entity.work.RegisterEntity register;
	
	Toast toast;
	
	LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();
	
	/**
	 * Written by MyReceiver from the "phone" extra of a "phone" broadcast.
	 */
	private String phoneNumber;
	
	private MyReceiver reciver;
	
	private SharedPreferences spuData;
	
	private RegisterEntity registerEntity = new RegisterEntity();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//隐藏标题页
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist_nickname);
		
		MyApplication.getInstance().getActivites().add(this);
		//是否是从点击LoginActivity的注册
		isFirsts = getIntent().getBooleanExtra(MyApplication.isFirstInvitation, false);
		// The code comes from the "code" extra, which is null when a caller, such as
		// InviteCode2Activity, does not supply it. The other two arguments come from the
		// KEY_inviteCode and KEY_sysUserId preferences, each defaulting to the literal string
		// "null", which nicknamePrompt tests for.
		isDataInviteCodeEntity = new InviteCodeEntity(getIntent().getStringExtra("code"),
				PreferenceUtils.getPrefString(this, "KEY_inviteCode", "null"), PreferenceUtils.getPrefString(this, "KEY_sysUserId", "null"));
		Log.i("TAG", "TAG 呢称里面接受的参数"+isDataInviteCodeEntity.getUserId());
		Log.i("TAG", "TAG 呢称里面接受的参数"+isDataInviteCodeEntity.getSysUserId());
		
		
		intiView();
	}
	private void intiView(){
		registeredImg = (ImageView) findViewById(R.id.registered_return);
		nicknameET = (EditText) findViewById(R.id.account_registered);
		saidPasswordET = (EditText) findViewById(R.id.registered_psw);
		errorRegisteredLayout = (RelativeLayout) findViewById(R.id.error_registered_layout);
		errorRegisteredImg = (ImageView) findViewById(R.id.error_registered);
		errorRegisteredPromptTv = (TextView) findViewById(R.id.error_registered_prompt);
		registBtn = (Button) findViewById(R.id.registered_a);
		
		// The receiver is registered here and unregistered in onDestroy, so it listens for the
		// activity's whole life; calling intiView twice would register a second receiver.
		IntentFilter filter=new IntentFilter();
		filter.addAction("phone");
		reciver=new MyReceiver();
		registerReceiver(reciver, filter);
		
	}
	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(RegistNicknameActivity.this);
		super.onDestroy();
		unregisterReceiver(reciver);
	}
	
	class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("phone")){
				phoneNumber= intent.getStringExtra("phone");
			}
		}
	}

	/**
	 * 手机号
	 * 
	 */
	private String getPhone() {
		// Reads the phone number saved earlier under KEY_phoneRegister, falling back to a fixed
		// eleven-digit default when it is absent.
		return PreferenceUtils.getPrefString(this, "KEY_phoneRegister", "00000000000");
	}
	
	/**
	 * 输入昵称判断
	 */
	private void nicknamePrompt() {
		
		String name = nicknameET.getText().toString();
		String pasw = saidPasswordET.getText().toString();
		
		// The checks run in order and stop at the first failure. For example, a 9-character name
		// shows the length prompt; an empty name with password "123" shows only the empty-name
		// prompt.
		if(name.length() > 8){
			errorRegisteredLayout.setVisibility(View.VISIBLE);
			errorRegisteredPromptTv.setText("呢称不能超过8个字");
			// Any pending timer is cancelled before a new one replaces it, so an earlier task
			// cannot hide the new prompt too soon.
			if(timer != null) timer.cancel();
			errorRegisteredPromptTv.setVisibility(View.VISIBLE);
		
			timer = new Timer();
			//设置延时在3秒
			timer.schedule(new MyTimeTask(), 3000);
		}else if(name.equals("")){
			errorRegisteredLayout.setVisibility(View.VISIBLE);
			errorRegisteredPromptTv.setText("呢称不能为空");
			if(timer != null) timer.cancel();
			errorRegisteredPromptTv.setVisibility(View.VISIBLE);
		
			timer = new Timer();
			//设置延时在3秒
			timer.schedule(new MyTimeTask(), 3000);
		}else if(pasw.equals("")){
			// An empty password gets the same minimum-length message as a short one.
			if(timer != null) timer.cancel();
			errorRegisteredLayout.setVisibility(View.VISIBLE);
			errorRegisteredPromptTv.setText("密码输入不能小于6位");
			errorRegisteredPromptTv.setVisibility(View.VISIBLE);
		
			timer = new Timer();
			//设置延时在3秒
			timer.schedule(new MyTimeTask(), 3000);
		}else if(pasw.length() < 6){
			if(timer != null) timer.cancel();
			errorRegisteredLayout.setVisibility(View.VISIBLE);
			errorRegisteredPromptTv.setText("密码输入不能小于6位");
			errorRegisteredPromptTv.setVisibility(View.VISIBLE);
		
			timer = new Timer();
			//设置延时在3秒
			timer.schedule(new MyTimeTask(), 3000);
		}else{
			//传到map集合里
			//手机号
			RequestParams params = new RequestParams();
			// The phone sent comes from preferences through getPhone, not from the phoneNumber
			// received by broadcast.
			params.put("phone", getPhone());
			//呢称
			params.put("nickname", name);
			//密码
			params.put("password", pasw);
			// When the stored inviter id is the "null" default, sysUserId 1 is sent instead of a
			// userId, so each request carries exactly one of the two.
			if(isDataInviteCodeEntity.getUserId().equals("null")){
				//sysuserid
				params.put("sysUserId",1);
			}else{
				//userid
				params.put("userId",isDataInviteCodeEntity.getUserId());
			}
			//邀请码
			params.put("code", isDataInviteCodeEntity.getCode());
			// 密码不写入日志
			Log.i("TAGpHONE","注册最后一步整个map里面的参数"+"nickname="+name);
			// The registration reply is handled asynchronously on the callbacks below.
			loginRegisterBiz.nickNamePost(RegistNicknameActivity.this, "http://203.0.113.11/gk/dc/register", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					
					String jsonDatasNickname = new String(bytes);
					Log.i("TAG", "TAG请求成功");
					Log.i("TAG", "jsonDatasNickname"+jsonDatasNickname);
					
					try {
						JSONObject object = new JSONObject(jsonDatasNickname);
						// A missing or non-numeric status throws, so the catch block shows the
						// failure toast.
						int status = object.getInt("status");
						if(status == 0){
							register = LoginParser.RegisterParser(object);
							//在逗卡UserId
							String id = register.getId();
							// 注册的回答与登录的回答同形：像 LoginActivity 一样保存登录
							PreferenceUtils.setPrefInt(RegistNicknameActivity.this, "personalLogin", 0);
							PreferenceUtils.setPrefString(RegistNicknameActivity.this, "newId", id);
							// The whole reply is parsed again as GetUserByIdResponse and saved as
							// the "userinfo" object.
							PreferenceUtils.setPrefObject(RegistNicknameActivity.this, "userinfo", JsonUtil.fromJson(jsonDatasNickname, GetUserByIdResponse.class));
							// Only the MD5 digest of the password is stored, not the typed text.
							PreferenceUtils.setPrefString(RegistNicknameActivity.this, "password", MD5Utils.compute(pasw));
							PreferenceUtils.setPrefInt(RegistNicknameActivity.this, "1", 1);
							((MyApplication) getApplication()).signIn();
							
							ToastView.showToast(getApplicationContext(), R.drawable.toast_img, "注册成功");
							Message message = Message.obtain();
							message.what = 0;
							// A message with what 0 is posted to the handler after 500 ms, before
							// MainActivity starts.
							handler.sendMessageDelayed(message, 500);
							Intent intent = new Intent(RegistNicknameActivity.this,MainActivity.class);
							intent.putExtra("isFirst", true);
							startActivity(intent);
							// This activity finishes after MainActivity starts with "isFirst" set
							// to true.
							finish();
						}
						// A server status of 1 is reported as a missing inviter and uses the same
						// 3-second prompt cycle as the local checks.
						if(status == 1){
							errorRegisteredLayout.setVisibility(View.VISIBLE);
							errorRegisteredPromptTv.setText("邀请人不存在");
							if(timer != null) timer.cancel();
							errorRegisteredPromptTv.setVisibility(View.VISIBLE);
						
							timer = new Timer();
							//设置延时在3秒
							timer.schedule(new MyTimeTask(), 3000);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(RegistNicknameActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
					}

				}


				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable error) {
					Log.i("TAG", "TAG失败"+error);
					// Network failures both log the error and show a failure toast.
					Toast.makeText(RegistNicknameActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				}

			});		
			
		}
	}
	
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registered_return://返回

			if(isFirsts){//第一次点击跳转到LoginActivity
				finish();
			}else{//返回邀请码界面
				finish();
			};
			
			break;
		case R.id.registered_a://完成
			nicknamePrompt();
			break;

		default:
			break;
		}
	}


	private static final int TIME = 3000;
	
	/**
	 * The what code shared by MyTimeTask and the handler for hiding an error prompt.
	 */
	public final static int THE_FIRST_TIME_DIALOG = 1;
	
	private class MyTimeTask extends TimerTask{

		/**
		 * Runs on the Timer's thread, so it only posts a message and leaves the view change to the
		 * handler.
		 */
		public void run() {
			
			Message message = new Message();
			message.what = THE_FIRST_TIME_DIALOG;
			handler.sendMessage(message);
			
		}
	}
	
	/**
	 * Bound to the main thread's Looper when the activity is constructed, so it can hide views
	 * safely from timer callbacks.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case THE_FIRST_TIME_DIALOG:
				errorRegisteredLayout.setVisibility(View.GONE);				
				// The timer is cancelled and cleared once its prompt is hidden; the next error
				// creates a new one.
				timer.cancel();
				timer = null;
				
				break;

			default:
				break;
			}
		};
	};
	
	
	Timer timer = null;
	
}
