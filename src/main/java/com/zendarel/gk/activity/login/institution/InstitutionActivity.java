/*
 * Runs the institution login screen: it checks the phone number and password locally, then posts
 * the phone, the MD5 digest of the password and a login type to the login service. Each local or
 * server failure shows an error banner and disables the login button, and MyTimeTask with the
 * handler hides it again after three seconds. On status 0 the activity saves the account to the
 * "userInfo" preferences, fills session fields on MyApplication, opens MainActivity and signs in
 * to the EMChatManager chat server. After that sign-in succeeds, updateMeInfo inserts or updates
 * this user's profile row in the local ChatMSG table.
 */
package com.zendarel.gk.activity.login.institution;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.login.ForgotPasswordActivity;
import com.zendarel.gk.activity.login.LoginActivity;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.InstitutionsLoginEntity;
import com.zendarel.gk.parser.LoginParser;
import com.zendarel.gk.util.ContactInfoDBHelper;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.util.MD5;
import com.zendarel.gk.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionActivity extends Activity {
	private Button institutionLoginBtn; // 机构登陆button
	private Button institutionForgotPasswordBtn; // 机构忘记密码button
	private ImageView returnInstitutionImg; // 机构返回按钮
	private EditText institutionPhoneEd; // 机构手机号输入框
	private EditText institutionPswEd;
	private RelativeLayout errorInstitutionLayout; // 机构错误提示
	private ImageView errorInstitutionPictureImg;
	private TextView errorinstitutionPrompTv;

	/**
	 * onCreate sets the application login type to USER. The success path sets LoginActivity.INST,
	 * not this class's INST field.
	 */
	public static int INST = 0;
	public static int USER = 1;
	/**
	 * Holds the MD5 digest from the latest attempt. It is recomputed on every tap, even when
	 * validation then fails, and the success path saves it as userpassword1.
	 */
	private String paswd;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// requestWindowFeature must run before setContentView, or Android throws because the
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_institution);
		intiView();
// 先设置登录类型
		((MyApplication) getApplication()).setLogintype(USER);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		// A new KeyBoardUtil is built for each touch and then dropped, so anything it does happens
		// in its constructor. The super call still delivers the touch to the views.
		new KeyBoardUtil(ev, im, v);
		return super.dispatchTouchEvent(ev);
	}

	private void intiView() {
		returnInstitutionImg = (ImageView) findViewById(R.id.return_a_institution);
		institutionPhoneEd = (EditText) findViewById(R.id.institution_phone);
		institutionPswEd = (EditText) findViewById(R.id.institution_psw);
		errorInstitutionLayout = (RelativeLayout) findViewById(R.id.error_institution_layout);
		errorInstitutionPictureImg = (ImageView) findViewById(R.id.error_institution_picture);
		errorinstitutionPrompTv = (TextView) findViewById(R.id.institution_prompt_text);
		institutionForgotPasswordBtn = (Button) findViewById(R.id.institution_forgot_password);
		institutionLoginBtn = (Button) findViewById(R.id.institution_login_a);
// 得到机构界面的数据，使得下次登陆机构界面会出现上次登陆的账号
		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		String p = sharedPreferences.getString("userphone1", "");
		institutionPhoneEd.setText(p);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Picks the action by view id. The forgot-password screen is opened with the
	 * MyApplication.isFirstJudge extra set to true.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_a_institution:
			this.finish();
			break;
		case R.id.institution_forgot_password:
			Intent intent2 = new Intent(InstitutionActivity.this,
					ForgotPasswordActivity.class);
			intent2.putExtra(MyApplication.isFirstJudge, true);
			startActivity(intent2);
			break;
		case R.id.institution_login_a:
			institutionLogin();
			break;
		default:
			break;
		}
	}

	// 将密码转换成MD5
	private String getMD5String(String str) {
		// A null input gives null. The caller passes getText().toString(), which is never null, so
		// a digest is always produced there.
		if (str != null) {
			String pwMD5 = MD5.encrypt(str);
			return pwMD5;
		}
		return null;
	}

	private void institutionLogin() {
		final String phone = institutionPhoneEd.getText().toString();
		final String password = institutionPswEd.getText().toString();
		paswd = getMD5String(password);
		// Checks run in order and the first failure wins: empty phone, length not 11, non-digits,
		// empty password. For example, a 10-digit number fails the length check, while
		// "1380013800a" passes the length check but fails the digits check. All three phone
		// failures show the same message.
		if (phone.equals("")) {

			// Each failure disables the button so no new request can start. It then shows the
			// banner and schedules MyTimeTask after 3000 ms, which re-enables the button through
			// the handler.
			institutionLoginBtn.setEnabled(false);
			errorInstitutionLayout.setVisibility(View.VISIBLE);
			errorinstitutionPrompTv.setText("请输入正确的手机号");
			errorinstitutionPrompTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);

		} else if (phone.length() != 11) {
			institutionLoginBtn.setEnabled(false);
			errorInstitutionLayout.setVisibility(View.VISIBLE);
			errorinstitutionPrompTv.setText("请输入正确的手机号");
			errorinstitutionPrompTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);

		} else if (!TextUtils.isDigitsOnly(phone)) {
			institutionLoginBtn.setEnabled(false);
			errorInstitutionLayout.setVisibility(View.VISIBLE);
			errorinstitutionPrompTv.setText("请输入正确的手机号");
			errorinstitutionPrompTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);

		} else if (password.equals("")) {
			institutionLoginBtn.setEnabled(false);
			errorInstitutionLayout.setVisibility(View.VISIBLE);
			errorinstitutionPrompTv.setText("用户名或密码错误");
			errorinstitutionPrompTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timer.schedule(new MyTimeTask(), 3000);

		}

		else {
			// Only the digest stored in paswd is sent, never the typed password.
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			params.put("password", paswd);
			params.put("loginType", "机构");
			loginRegisterBiz.loginPost(this,
					"http://203.0.113.11/gk/dc/login", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonInstitutionData = new String(
									responseBody);
							Log.i("TAG", "机构登录的请求成功=====" + jsonInstitutionData);
							try {
								JSONObject object = new JSONObject(
										jsonInstitutionData);
								// Status 0 means success and 1 means wrong credentials. Any other
								// status changes nothing on screen. A parse or JSON error is
								// caught below and only printed.
								int status = object.getInt("status");
								if (status == 0) {
									institutionsLoginEntity = LoginParser
											.InstitutionParser(object);
									String id = institutionsLoginEntity.getId();
									// A non-numeric id throws here, before anything is written to
									// preferences or the application.
									int idd = Integer.parseInt(id);
									// commit writes synchronously. The "1"-suffixed keys are the
									// ones intiView and a later attempt read back. The application
									// object then gets the login type, id, phone, abbreviation as
									// nickname, and the plain password from the field rather than
									// the digest.
									editor = sharedPreferences.edit();
									editor.putString("userphone1", phone);
									editor.putString("userpassword1", paswd);
									editor.putInt("userid1", idd);
									editor.putString("usertype", "机构");
									editor.commit();
									// 将logintype设置为机构
									((MyApplication) getApplication())
											.setLogintype(LoginActivity.INST);
									((MyApplication) getApplication())
											.setId(idd);
									((MyApplication) getApplication())
											.setPhone(institutionsLoginEntity
													.getPhone());
									((MyApplication) getApplication())
											.setPsd(institutionPswEd.getText()
													.toString());
									((MyApplication) getApplication())
											.setNickname(institutionsLoginEntity
													.getAbbreviation());
									// The extra carries a second, separate parse of the same
									// response. The chat login is asynchronous, so MainActivity
									// usually starts before it finishes.
									Intent inst_intent = new Intent(InstitutionActivity.this,
											MainActivity.class);
									// 将机构实体类通过意图传递到另一个界面
									inst_intent
											.putExtra("institutionData",
													LoginParser
															.InstitutionParser(object));
									//这里登录环信服务器
									login2HuanXinServer(object);
									// 成功后跳转到主界面
									startActivity(inst_intent);
								}
								// Same banner-and-timer pattern as the local checks, with the
								// credentials message.
								if (status == 1) {
									institutionLoginBtn.setEnabled(false);
									errorInstitutionLayout
											.setVisibility(View.VISIBLE);
									errorinstitutionPrompTv.setText("用户名或密码错误");
									errorinstitutionPrompTv
											.setVisibility(View.VISIBLE);
									timer = new Timer();
									timer.schedule(new MyTimeTask(), 3000);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.d("TAG", "机构登陆请求失败===========" + error);
							// Reached on network errors or a non-success HTTP status. The banner
							// shows a network-error text and recovers after three seconds like the
							// other failures.
							institutionLoginBtn.setEnabled(false);
							errorInstitutionLayout.setVisibility(View.VISIBLE);
							errorinstitutionPrompTv.setText("网络异常");
							errorinstitutionPrompTv.setVisibility(View.VISIBLE);
							timer = new Timer();
							timer.schedule(new MyTimeTask(), 3000);

						}
					});

		}
	}

	/**
	 * login to huanxin with the name from the login response
	 * 
	 * @param obj login response
	 */
	private void login2HuanXinServer(final JSONObject obj) {

		// The chat name comes from data.huanxinName. It is lowercased before use, and updateMeInfo
		// lowercases the same value so the table key matches the chat login name.
		String username = null;
		try {
			username = obj.getJSONObject("data").getString("huanxinName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String lowname = username.toLowerCase();

		Log.i("Huanxin", "username:" + lowname);
		Log.i("Huanxin", "username:" + username);

		// The chat password is the MD5 digest of one fixed string through the same helper, so
		// every account shown here signs in with the same chat password.
		EMChatManager.getInstance().login(lowname, getMD5String("HUANXIN_PASSWORD"),
				new EMCallBack() {
					@Override
					public void onSuccess() {
						// runOnUiThread runs the block at once if this is already the main thread,
						// and otherwise posts it there. Groups and conversations are loaded before
						// the profile row is written.
						InstitutionActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// load all local groups and conversations
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();

								Log.i("Huanxin", "登陆聊天服务器成功！");
								updateMeInfo(obj);
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					// A failed chat login is only logged. The user has already been sent to
					// MainActivity.
					@Override
					public void onError(int code, String message) {

						Log.i("Huanxin", "登陆聊天服务器失败！");
						Log.i("Huanxin", "失败原因：" + message);
					}
				});
	}

	/**
	 * loginRegisterBiz is created once per activity and reused for every attempt.
	 * institutionsLoginEntity keeps the latest successful parse.
	 */
	LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();
	InstitutionsLoginEntity institutionsLoginEntity;

	/**
	 * Replaced on each failure. The handler cancels it and clears it to null once the banner is
	 * hidden.
	 */
	Timer timer = null;
	private class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, which must not touch views. It sends
			// what=1 to a handler created with the activity on the main thread.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);

		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 隐藏错误提示并恢复登录按钮
			switch (msg.what) {
			case 1:
				// Cancelling ends the Timer's thread. Re-enabling the button allows the next
				// attempt.
				errorInstitutionLayout.setVisibility(View.GONE);
				timer.cancel();
				timer = null;
				institutionLoginBtn.setEnabled(true);
				break;

			default:
				break;
			}

		};

	};
	
	/**
	 * Reads four fields from the response's data object. If one is missing, the catch leaves that
	 * field and any later ones as "", and those empty values are still stored.
	 */
	private void updateMeInfo(JSONObject data){
		String loginId = "";
		String job = "";
		String nickname = "";
		String headurl = "";
		
		if(data == null){
			return;
		} else {
			try {
				JSONObject obj = data.getJSONObject("data");
				loginId =obj.getString("huanxinName");
				job = obj.getString("job");
				nickname = obj.getString("nickname");
				headurl = obj.getString("headImage");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		
		// Opens the local database "HuanXinDataBase", version 1, used for the ChatMSG profile
		// rows.
		ContactInfoDBHelper msgdb = new ContactInfoDBHelper(this, "HuanXinDataBase", null,1);
		
		String sql = "select * from ChatMSG where _loginid=?";
		loginId = loginId.toLowerCase();
		String[] args = {loginId};

    	ContentValues cv = new ContentValues();
    	if(nickname!=null){
    		cv.put("_nickname", nickname);
    	}
    	if(job!= null){
    		cv.put("_job", job);
    	}
    	if(headurl != null){
    		cv.put("_headurl", headurl);
    	}
    	
		if(loginId !=null){
			cv.put("_loginid", loginId);
		}

		// moveToFirst on an empty result leaves the cursor after the last row, which selects
		// insert. For example, a first login as "abc" inserts a row, and the next login as "abc"
		// updates every row whose _loginid is "abc".
		Cursor c= msgdb.query(sql, args);
		c.moveToFirst();

		// insert when no row exists for this login id, otherwise update it
		if(c.isAfterLast()){
			msgdb.insert("ChatMSG", cv);
		} else{
			String updatesql = "_loginid=?";
			String[] updaterule = {loginId};
			msgdb.update("ChatMSG", cv, updatesql, updaterule);
		}
		// The cursor is closed before the helper that created it.
		c.close();
		msgdb.close();
		
	}
}
