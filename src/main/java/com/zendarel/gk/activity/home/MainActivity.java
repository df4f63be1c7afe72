/*
 * Runs the main screen as a FragmentTabHost whose tab fragments come from classes, building each
 * tab indicator from parallel title and icon resource arrays. When the user is not logged in,
 * tapping any tab but the first shows a login-required dialog. It also holds data lists and two
 * business objects that other code reads through its getters. Exiting needs a second back press
 * within one second. onCreate binds the views with ButterKnife before init, because init uses
 * mTabHost at once.
 */
package com.zendarel.gk.activity.home;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.LoginEntity;
import com.zendarel.gk.entity.home.MainActiveEntity;
import com.zendarel.gk.entity.home.MainFoundAgentEntity;
import com.zendarel.gk.entity.home.MainFoundMasterEntity;
import com.zendarel.gk.entity.home.MainFoundProjectEntity;
import com.zendarel.gk.entity.my.MyEntity;
import com.zendarel.gk.entity.work.MainWorkPubliationEntity;
import com.zendarel.gk.fragment.dialog.MainDialogFragment;
import com.zendarel.gk.fragment.home.MainHostFragment;
import com.zendarel.gk.fragment.me.MainMeFragment;
import com.zendarel.gk.fragment.work.MainWorkFragment;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;

/**
 * 描述：主界面
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Largest gap in milliseconds between two back presses that still counts as a double press.
	 */
	private static final int DOUBLE_CLICK_TIME_SUB = 1000;
	public static final String MAIN_ACTIVITY_DATA = "com.mg.gk.activity";
	public static final String MAIN_FOUND_DATA = "com.mg.gk.found";
	public static final String MAIN_DYNAMIC_DATA = "com.mg.gk.dynamic";
	private ArrayList<MainFoundMasterEntity> masterEntitys;
	private ArrayList<MainFoundAgentEntity> agentEntitys;
	private ArrayList<MainFoundProjectEntity> projectEntitys;
	int currentFragmentIndex = 0;
	int selectedFragmentIndex;
	private MainActiveEntity activeEntity;
	private MainWorkPubliationEntity publishEntity;
	private boolean isFirst;
	private MainBiz mainBiz;
	private MyBiz myBiz;
	private boolean translucentStatus;
	@Bind(android.R.id.tabs)
	TabWidget mTabs;
	@Bind(android.R.id.tabhost)
	FragmentTabHost mTabHost;
	@Bind(R.id.realtabcontent)
	FrameLayout mContent;
	/**
	 * Created eagerly, so getMyEntity does not return null.
	 */
	private MyEntity myEntity = new MyEntity();
	private boolean isFirstMy = true;

	private LoginEntity loginEntity = new LoginEntity();
	public MyEntity getMyEntity(){
		return myEntity;
	}
	public MainWorkPubliationEntity getPublishEntity() {
		return publishEntity;
	}

	/**
	 * The three lists are null until their setters store one, and the getters return the stored
	 * list itself.
	 */
	public ArrayList<MainFoundMasterEntity> getMasterEntitys() {
		return masterEntitys;
	}

	public void setMasterEntitys(
			ArrayList<MainFoundMasterEntity> masterEntitys) {
		this.masterEntitys = masterEntitys;
	}

	public ArrayList<MainFoundProjectEntity> getProjectEntitys() {
		return projectEntitys;
	}

	public void setProjectEntitys(
			ArrayList<MainFoundProjectEntity> projectEntitys) {
		this.projectEntitys = projectEntitys;
	}

	public ArrayList<MainFoundAgentEntity> getAgentEntitys() {
		return agentEntitys;
	}

	public void setAgentEntitys(ArrayList<MainFoundAgentEntity> agentEntitys) {
		this.agentEntitys = agentEntitys;
	}

	/**
	 * Both business objects stay null until init has run during onCreate.
	 */
	public MainBiz getMainBiz(){
		return mainBiz;
	}

	public MyBiz getMyBiz(){
		return myBiz;
	}

	/**
	 * Fragment class for tab i. It needs at least as many entries as R.array.tabtitles, or init
	 * fails with an index error.
	 */
	Class[] classes = { MainHostFragment.class , MainWorkFragment.class
			, MainDialogFragment.class, MainMeFragment.class };
	public static int QRCodeTyp = 4;
	private boolean isFirstClickWork = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_main);
		MyApplication.getInstance().getActivites().add(MainActivity.this);
		ButterKnife.bind(this);
		init();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(MainActivity.this);
		super.onDestroy();
	}

	private void init(){
		// setup must come before addTab, and the tab fragments are placed into the realtabcontent
		// frame.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		String[] titles = getResources().getStringArray(R.array.tabtitles);
		// Icons are read by the same index as titles, so both arrays must stay in the same order.
		// The TypedArray is recycled only after the loop.
		TypedArray iconResIds = getResources().obtainTypedArray(R.array.tabbar_icons);
		for (int i=0; i<titles.length; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
			// An alpha of 50 out of 255 makes the tab background mostly transparent.
			v.getBackground().setAlpha(50);
			TextView tv = (TextView) v.findViewById(R.id.tab_title);
			tv.setText(titles[i]);
			Drawable drawable = iconResIds.getDrawable(i);
			tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			// 设置该按钮的参数
			mTabHost.addTab(
					mTabHost.newTabSpec(titles[i])
							.setIndicator(v),
					classes[i], null);
			// An id of -1 counts as logged out, and tab 0 stays usable. The listener is set after
			// addTab, so it replaces the tab-switching listener that TabWidget attached, and a tap
			// shows the dialog instead.
			if (MyApplication.getInstance().getId() == -1 && i != 0) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 用户没有登陆时，点击其他三项布局时，显示必须登陆后才可以操作的对话框
						DialogUtils.showNoAccountDialog(MainActivity.this);
					}
				});
			}
		}
		iconResIds.recycle();
		Log.i("TAG", "完成的时间秒数"+System.currentTimeMillis());
		// Both flags default to false. Only isFirst acts here, showing the update dialog over the
		// tab host.
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		isFirstClickWork = getIntent().getBooleanExtra("loginType", false);
		if(isFirst){
			DialogUtils.showUpdateDialog(this, mTabHost);
		}
		myBiz = new MyBiz();
		mainBiz = new MainBiz();
	}

	/**
	 * Time of the last unconfirmed back press. It starts at 0, so the first press always shows the
	 * toast.
	 */
	private long mPreBackTime = 0;
	@Override
	public void onBackPressed() {
		long current = System.currentTimeMillis();
		// For example, presses at 0 ms and 700 ms: 700 < 1000, so the second one exits. With
		// presses at 0 ms and 1500 ms, the second only repeats the toast and restarts the window.
		if(current - mPreBackTime < DOUBLE_CLICK_TIME_SUB){
			finish();
		} else{
			Toast.makeText(this,"再按一次返回键退出咪咕G客", Toast.LENGTH_SHORT).show();
			mPreBackTime = System.currentTimeMillis();
		}
	}
	/**
	 * Returns true for every back key-down, so the key is handled here. Only a second press inside
	 * the window goes to super, and this check shares mPreBackTime with onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			long current = System.currentTimeMillis();
			if(current - mPreBackTime < DOUBLE_CLICK_TIME_SUB){
				super.onKeyDown(keyCode, event);
			} else{
				Toast.makeText(this,"再按一次返回键退出咪咕G客", Toast.LENGTH_SHORT).show();
				mPreBackTime = System.currentTimeMillis();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
