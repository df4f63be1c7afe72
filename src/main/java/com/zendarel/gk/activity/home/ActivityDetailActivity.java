/*
 * Shows one image full screen, loaded with Glide from the URL passed in the "url" extra, with a
 * back button that closes the screen. The activity adds itself to the application's activity list
 * when created and removes itself again when destroyed.
 */
package com.zendarel.gk.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

public class ActivityDetailActivity extends Activity {
	private ImageView iv_detail;
	private ImageButton ib_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_activity_detail);
		// This registration is paired with the removal in onDestroy.
		MyApplication.getInstance().getActivites().add(ActivityDetailActivity.this);
		String url = getIntent().getStringExtra("url");
		initview();
		// initview has to run first, because setimage loads into iv_detail, which initview looks
		// up.
		setimage(url);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(ActivityDetailActivity.this);
		super.onDestroy();
	}

	private void initview() {
		iv_detail = (ImageView) findViewById(R.id.activity_detail);
		ib_back = (ImageButton) findViewById(R.id.ivfollowBack);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setimage(String url) {
		Glide.with(this).load(url).into(iv_detail);
	}
}
