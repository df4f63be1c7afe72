/*
 * Shows the current mode of the "NewApplicate" and "NewFans" preferences as text and opens the
 * screen that edits each. initView must run before initTitle, since initTitle writes into the two
 * TextViews that initView looks up.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.PreferenceUtils;

/**
 * 设置消息提示
 */
public class SetNoticeActivity extends BaseActivity {
	private TextView applyNumberTv;
	private TextView fansNumberTv;
	@Override
	protected int initPageLayoutID() {
		return R.layout.set_notice_activity;
	}
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		initView();
		initTitle();
	}

	private void initView(){
		applyNumberTv = (TextView)findViewById(R.id.apply_number_tv);
		fansNumberTv = (TextView)findViewById(R.id.fans_number_tv);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		initTitle();
	}

	private void initTitle() {
		// Both keys default to 0 when absent; a stored value outside a switch's cases leaves that
		// row's text unchanged.
		switch (PreferenceUtils.getPrefInt(this, "NewApplicate", 0)) {
			case 0:
				applyNumberTv .setText("推送及数字提醒");
				break;
			case 1:
				applyNumberTv .setText("仅数字提醒");
				break;
			case 2:
				applyNumberTv .setText("关闭");
				break;

			default:
				break;
		}
		switch (PreferenceUtils.getPrefInt(this, "NewFans", 0)) {
			case 0:
				fansNumberTv .setText("仅数字提醒");
				break;
			case 1:
				fansNumberTv .setText("关闭");
				break;

			default:
				break;
		}
	}


	public void onClick(View view){
		Intent intent=new Intent();
		switch (view.getId()) {

			case R.id.main_me_return_Button1:
				this.finish();
				break;
			case R.id.set_apply_a:
				intent.setClass(this, NewProposerActivity.class);
				startActivity(intent);
				break;
			case R.id.set_fans_a:
				intent.setClass(this,SetFansActiivty.class);
				startActivity(intent);
				break;




			default:
				break;
		}
	}
}
