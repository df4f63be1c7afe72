/*
 * Hosts the three tab fragments and switches between them from the bottom radio group. process
 * attaches the listener before checking the first button, so that check runs onCheckedChanged and
 * showTab, which adds the index fragment. Fragments are looked up by their TAGS entry and hidden
 * or shown instead of replaced, so each tab is built once and keeps its views. currentTab holds
 * the shown tab's index, and mPreBackTime is shared by onBackPressed and onKeyDown for the double
 * back press that exits.
 */
package com.zendarel.gk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.index.IndexFragment;
import com.zendarel.gk.ui.mine.MineFragment;
import com.zendarel.gk.ui.work.WorkFragment;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.PreferenceUtils;

/**
 * 描述：主界面。底部的三个 RadioButton 切换首页、工作、我的三个 Fragment。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Milliseconds allowed between two back presses; presses at t=0 and t=800 exit, but at t=0 and
	 * t=1200 the second one shows the toast again and restarts the window.
	 */
	private static final int DOUBLE_CLICK_TIME_SUB = 1000;

	/**
	 * Indexed by tab number 0 to 2, the same numbering as newTabFragment and as the child order of
	 * rgTabs.
	 */
	private static final String[] TAGS = {"index", "work", "mine"};

	private RadioGroup rgTabs;
	private RadioButton rbTabIndex;
	private RadioButton rbTabWork;
	private RadioButton rbTabMine;

	/**
	 * -1 until the first showTab, meaning there is no fragment to hide.
	 */
	private int currentTab = -1;

	/**
	 * Starts at 0, so the first press is always far outside the window and only shows the toast.
	 */
	private long mPreBackTime = 0;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		rgTabs = (RadioGroup) findViewById(R.id.rgTabs);
		rbTabIndex = (RadioButton) findViewById(R.id.rbTabIndex);
		rbTabWork = (RadioButton) findViewById(R.id.rbTabWork);
		rbTabMine = (RadioButton) findViewById(R.id.rbTabMine);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		rgTabs.setOnCheckedChangeListener(this);
		// Runs the listener, so the index tab is shown even though this button may already be
		// checked in the layout.
		rbTabIndex.setChecked(true);
		if (getIntent().getBooleanExtra("isFirst", false)) {
			DialogUtils.showUpdateDialog(this, rbTabMine);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on top after a tap on one's own entry ("is_jump_mine"): the mine tab, once.
		if (PreferenceUtils.getPrefBoolean(this, "is_jump_mine", false)) {
			PreferenceUtils.setPrefBoolean(this, "is_jump_mine", false);
			rbTabMine.setChecked(true);
		}
	}

	public RadioButton getrbTabMine() {
		return rbTabMine;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id that is not work or mine maps to tab 0.
		int tab = checkedId == R.id.rbTabWork ? 1 : checkedId == R.id.rbTabMine ? 2 : 0;
		// A guest (id -1) may only look at the first tab; the others ask to register or log in.
		if (tab != 0 && MyApplication.getInstance().getId() == -1) {
			DialogUtils.showNoAccountDialog(this);
			((RadioButton) group.getChildAt(currentTab < 0 ? 0 : currentTab)).setChecked(true);
			return;
		}
		showTab(tab);
	}

	/** Shows the tab's fragment, creating it the first time, and hides the one shown before. */
	private void showTab(int tab) {
		if (tab == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentTab >= 0) {
			Fragment shown = fm.findFragmentByTag(TAGS[currentTab]);
			if (shown != null) {
				ft.hide(shown);
			}
		}
		Fragment fragment = fm.findFragmentByTag(TAGS[tab]);
		if (fragment != null) {
			ft.show(fragment);
		} else {
			ft.add(R.id.main_content, newTabFragment(tab), TAGS[tab]);
		}
		// Allows state loss, so a tab switch made after the state is saved does not throw.
		ft.commitAllowingStateLoss();
		currentTab = tab;
	}

	private Fragment newTabFragment(int tab) {
		switch (tab) {
			case 1:
				return new WorkFragment();
			case 2:
				return new MineFragment();
			default:
				return new IndexFragment();
		}
	}

	@Override
	public void onBackPressed() {
		long current = System.currentTimeMillis();
		// Exits only when the previous press was under DOUBLE_CLICK_TIME_SUB ago.
		if (current - mPreBackTime < DOUBLE_CLICK_TIME_SUB) {
			finish();
		} else {
			Toast.makeText(this, "再按一次返回键退出G客", Toast.LENGTH_SHORT).show();
			mPreBackTime = System.currentTimeMillis();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key-down, and super only sees a second press within the window.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			long current = System.currentTimeMillis();
			if (current - mPreBackTime < DOUBLE_CLICK_TIME_SUB) {
				super.onKeyDown(keyCode, event);
			} else {
				Toast.makeText(this, "再按一次返回键退出G客", Toast.LENGTH_SHORT).show();
				mPreBackTime = System.currentTimeMillis();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
