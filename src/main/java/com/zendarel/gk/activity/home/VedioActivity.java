/*
 * Shows the activity_vedio layout without a title bar, with a translucent status bar, and keeps
 * itself in the application's activity list from onCreate to onDestroy.
 */
package com.zendarel.gk.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

/**
 * 视频播放页面
 * 
 */
public class VedioActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置状态栏透明化（实现沉浸式效果），如果不设置根布局可以和状态栏不靠着。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vedio);
		MyApplication.getInstance().getActivites().add(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(VedioActivity.this);
		super.onDestroy();
	}

	/**
	 * 点击事件 
	 * 
	 * @param view
	 */
	public void doClick(View view) {
		// Only the artist_back view is handled, and it closes the screen; clicks from any other
		// view do nothing.
		switch (view.getId()) {
		case R.id.artist_back:
			finish();
			break;

		default:
			break;
		}
	}

}
