/*
 * Collects an invite code and checks it with the server before moving on to the nickname and
 * password step. onClick dispatches by view id to four actions: back, institution application,
 * get-code and next. Next runs obtainActivity, which either shows an empty-code error locally or
 * posts the code through LoginRegisterBiz. A status of 0 stores the inviter ids on MyApplication
 * and opens RegistNicknameActivity with the parsed entity and the code; a status of 1 shows a
 * not-found error. Each error disables the next button, and a 2-second Timer posts message 1 to
 * the main-thread handler, which hides the error and enables the button again.
 */
package com.zendarel.gk.activity.register;

import android.app.Activity;
import android.content.Intent;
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
import com.zendarel.gk.R;
import com.zendarel.gk.ui.InstitutionApplyActivity;
import com.zendarel.gk.ui.InvitationCodeActivity;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.InviteCodeEntity;
import com.zendarel.gk.parser.InviteCodeParser;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.RegistNicknameActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 输入邀请码的页面
 */
public class RegistActivity extends Activity {

	private ImageView inviteImg;//返回
	
	/**
	 * registNext starts verification and stays disabled while an error prompt is showing, so the
	 * user cannot send again until the timer clears it.
	 */
	private Button registNext,inviteCodeBtn;//注册下一步
	
	private TextView agencyApply;//机构申请
	
	private EditText codeTv;//邀请码
	
	private RelativeLayout errorInviteCodeLayout;//输入错误的布局
	
	private ImageView errorInviteCodeImg;//错误的图片
	
	private TextView errorInviteCodePromptTV;//提示文字
	
	/**是否是第一次输入邀请码**/
	private boolean isFtrue;
	
	/**
	 * Shared Intent field used by the institution-apply branch; the get-code branch declares its
	 * own local intent instead.
	 */
	Intent intent;//跳转
	
	private InviteCodeEntity inviteCodeEntity;//邀请码信息
	
	private LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();//登陆业务逻辑层
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//隐藏标题页
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		
		MyApplication.getInstance().getActivites().add(this);
		
		intiView();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(RegistActivity.this);
		super.onDestroy();
	}
	private void intiView(){
		inviteImg = (ImageView) findViewById(R.id.return_a_invite_code);
		agencyApply = (TextView) findViewById(R.id.agency_login_invite);
		codeTv = (EditText) findViewById(R.id.input_invite_code);
		inviteCodeBtn = (Button) findViewById(R.id.invite_code_btn);
		errorInviteCodeLayout = (RelativeLayout) findViewById(R.id.error_inviteCode_layout);
		errorInviteCodeImg = (ImageView) findViewById(R.id.error_inviteCode);
		errorInviteCodePromptTV = (TextView) findViewById(R.id.error_inviteCode_prompt);
		registNext = (Button) findViewById(R.id.inviteCode_next);
	}

/**
 * 输入邀请码信息验证
 */
	public void obtainActivity() {
		//获取焦点的验证码
		String String_code = codeTv.getText().toString();
		
		//判断输入的邀请码是否为空
		if(String_code.equals("")){
			//不可以点击
			registNext.setEnabled(false);
			// Only an exactly empty string reaches this branch; input made only of spaces, such as
			// " " (length 1), is sent to the server as it is.
			errorInviteCodeLayout.setVisibility(View.VISIBLE);
			errorInviteCodePromptTV.setText("邀请码不能为空");
			errorInviteCodePromptTV.setVisibility(View.VISIBLE);
			inviteCodeBtn.setVisibility(View.GONE);
			
			// A fresh Timer is created for each error; the handler cancels it and sets it to null
			// after the 2000 ms message, so the next error starts clean.
			timer = new Timer();
			//设置延时在2秒
			timer.schedule(new MyTimeTask(), 2000);
			
		}else{
			// The code goes to the server as the "code" form parameter; the reply arrives
			// asynchronously in the handler below.
			RequestParams params = new RequestParams();
			params.put("code", String_code);
			Log.i("TAG", "TAG邀请码要带的参数"+params);
			loginRegisterBiz.invitePost(RegistActivity.this, "http://203.0.113.11/gk/dc/isUseCode", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] header, byte[] bytes) {
					// The body is decoded with the platform default charset before being parsed as
					// JSON.
					String jsonDatasCode = new String(bytes);
					Log.i("TAG", "TAG请求成功");
					Log.i("TAG", "jsonDatasCode邀请码的全部的参数======"+jsonDatasCode);
					try {
						JSONObject object = new JSONObject(jsonDatasCode);
						Log.i("TAG", "TAG111111111111111111"+object);
						// getInt throws if "status" is missing or not numeric, which sends control
						// to the catch block and its toast.
						int status = object.getInt("status");
						if (status == 0) {
							Log.i("TAG", "TAG333333333333333333333"+object);
							
							// The inviter's ids are stored on the MyApplication instance so they
							// outlive this activity.
							inviteCodeEntity = InviteCodeParser.codeParser(object);//邀请码部分参数
							//邀请人的numid
							((MyApplication) getApplication()).setUsersId(inviteCodeEntity.getUserId());
							//获取逗id
							((MyApplication) getApplication()).setSysCode(inviteCodeEntity.getSysUserId());
							Intent intent = new Intent(RegistActivity.this,RegistNicknameActivity.class);
							// The same JSON object is parsed a second time for the extra,
							// alongside the raw code the user typed.
							intent.putExtra("inviteCodeEntity", InviteCodeParser.codeParser(object));
							intent.putExtra("code", String_code);
							startActivity(intent);
						}
						// Status values other than 0 and 1 change nothing on screen; the success
						// path does not finish this activity, so pressing back returns here.
						if(status == 1){
							registNext.setEnabled(false);
							errorInviteCodeLayout.setVisibility(View.VISIBLE);
							errorInviteCodePromptTV.setText("此邀请码不存在");
							errorInviteCodePromptTV.setVisibility(View.VISIBLE);
							inviteCodeBtn.setVisibility(View.GONE);
							
							timer = new Timer();
							//设置延时在2秒
							timer.schedule(new MyTimeTask(), 2000);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Parse failures show a retry toast, and the next button keeps whatever
						// state it had.
						Toast.makeText(RegistActivity.this, "邀请码验证失败，请重试", Toast.LENGTH_SHORT).show();
					}

					Log.i("TAG", "TAG======");
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable error) {
					// Network failures are only logged; no prompt is shown and the next button
					// stays enabled.
					Log.i("TAG", "TAG失败"+error);
				}
			});
		}

	}
	/**
	 * 注册步骤界面点击事件
	 * @param v
	 */
	public void onClick(View v) {
		// One click handler serves the whole screen, chosen by the id of the clicked view.
		switch (v.getId()) {
		case R.id.return_a_invite_code://返回按钮
			finish();
			break;
		case R.id.agency_login_invite://机构申请
			intent = new Intent(RegistActivity.this, InstitutionApplyActivity.class);
			//是否是第一次登陆申请
			intent.putExtra(MyApplication.isFirstInvitationCode, true);
			startActivity(intent);
			break;
		case R.id.invite_code_btn: {//获取邀请码
			Intent intent = new Intent(RegistActivity.this, InvitationCodeActivity.class);
			// The get-code screen receives "isFtrue" as true on every launch from here.
			intent.putExtra("isFtrue", true);
			startActivity(intent);
			break;
		}
		case R.id.inviteCode_next:
			 obtainActivity();			
			break;
			
		default:
			break;
		}
	}
	/**
	 * The task runs on the Timer's background thread, so it only posts message 1 and leaves view
	 * changes to the handler.
	 */
	private class MyTimeTask extends TimerTask{

		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			
		}
	}
	/**
	 * A Handler built without a Looper binds to the thread constructing it, which is the main
	 * thread during activity creation, so handleMessage can touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 1:
				errorInviteCodeLayout.setVisibility(View.GONE);				
				// Cancelling ends the Timer's thread after its single task has run.
				timer.cancel();
				timer = null;
				registNext.setEnabled(true);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Holds the timer for the current error prompt, or null when no prompt is pending.
	 */
	Timer timer = null;
}
