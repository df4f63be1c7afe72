/*
 * Shows the about screen: after the base class sets up the page, initView fills a version label
 * from the installed package and wires a back button plus a link that opens WebAgreementActivity
 * with the type extra weibo.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	TextView versionCode;
	TextView tvWeiBo;
	ImageView mainMeReturnButton1;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting_about_us;
	};

	@Override
	protected void initPageView() {
		// The base setup runs first so the layout from initPageLayoutID is in place before
		// initView looks up its views.
		super.initPageView();
		initView();
	}

	private void initView() {
		versionCode = (TextView) findViewById(R.id.version_code);
		tvWeiBo = (TextView) findViewById(R.id.Tv_weibo);
		mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
		PackageInfo pinfo = null;
		try {
			// Looks up this app's own package; if the lookup throws, pinfo stays null and the
			// label keeps whatever text the layout gives it.
			pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pinfo != null) {
			// Prefixes the version name with v, so a versionName of 2.1 is shown as v2.1.
			versionCode.setText("v" + pinfo.versionName);
		}
		mainMeReturnButton1.setOnClickListener(this);
		tvWeiBo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view ID; only the two views registered in initView are handled and any
		// other ID is ignored.
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		case R.id.Tv_weibo:
			Intent intent = new Intent(AboutUsActivity.this, WebAgreementActivity.class);
			intent.putExtra("type", "weibo");
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
