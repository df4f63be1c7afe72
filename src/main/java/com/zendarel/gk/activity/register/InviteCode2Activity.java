/*
 * Shows the step that follows a valid invite code and sends the user either back or on to the
 * nickname and password step. onCreate adds this activity to the application-wide activity list,
 * which onDestroy removes it from. It also reads a RegisterEntity extra, which is only logged, and
 * binds the two views. onStart attaches the click listeners. The back image opens
 * RegistSecondActivity and the button opens RegistNicknameActivity. Both clicks finish this
 * screen.
 */
package com.zendarel.gk.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.entity.RegisterEntity;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.RegistNicknameActivity;
import com.zendarel.gk.ui.RegistSecondActivity;

/**
 * 邀请码成功显示  注册六步
 */
public class InviteCode2Activity extends Activity {

	/**返回按钮**/
	private ImageView returnInviterImg;
	/**注册按钮**/
	private Button registInviteesBtn;
	
	private RegisterEntity isData;
	
	/**
	 * 邀请码最后一步
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags are set before setContentView, together with the no-title request,
		// because the title feature must be requested before content is added.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 隐藏标题页
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invite_code2);

		// Registered in the shared list so the application can reach every open registration
		// screen; the removal in onDestroy keeps the list from holding finished activities.
		MyApplication.getInstance().getActivites().add(this);
		//第一次注册六步骤，邀请码验证成功
		isData = (RegisterEntity) getIntent().getSerializableExtra("registerEntity");
		Log.i("TAG","TAG"+isData);
		initView();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(InviteCode2Activity.this);
		super.onDestroy();
	}
	private void initView(){
		returnInviterImg = (ImageView) findViewById(R.id.return_inviter_img);
		registInviteesBtn = (Button) findViewById(R.id.invite_code_next_step);
	}
	protected void onStart() {
		super.onStart();
		// Listeners are set on every onStart; setOnClickListener replaces the previous listener,
		// so they do not pile up.
		addListener();
	}
	private void addListener() {
		
		returnInviterImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InviteCode2Activity.this, RegistSecondActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		registInviteesBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent(InviteCode2Activity.this, RegistNicknameActivity.class);
				//是否在第一次登陆时弹出的页面
				intent.putExtra(MyApplication.isFirstInvitation, true);
				startActivity(intent);
				finish();		
			}
		});
	}
}
