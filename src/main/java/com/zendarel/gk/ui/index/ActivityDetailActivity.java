/*
 * Shows one activity's detail image under a title. The image address and the title come from the
 * launching Intent, either as the "url"/"name" extras that ActivityListAdapter sends or as the
 * "image"/"activityName" pair. The back icon only finishes the screen.
 */
package com.zendarel.gk.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.ui.BaseActivity;

public class ActivityDetailActivity extends BaseActivity{

	private ImageView iv_detail;
	private ImageView ib_back;
	private String url = "";
	private String name;
	private TextView titleTv;

	 
	//获取页面布局资源ID
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_activity_detail;
	}
	
    // 初始化Activity界面视图
	@Override
	protected void initPageView() {
		super.initPageView();
		// initView runs after the base class's own view setup, because it looks up views in the
		// page layout.
		initView();
	}

	//初始化Activity
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}


	private void initView(){
                Intent intent = getIntent();
		// "url" wins when both are present. With neither extra, url stays "" and name stays null,
		// so only the default drawable is given a chance to show.
		if(intent.getStringExtra("url")!=null){
                    url = intent.getStringExtra("url");
                    name = intent.getStringExtra("name");
		}else if(intent.getStringExtra("image")!=null){
                    url = intent.getStringExtra("image");
                    name = intent.getStringExtra("activityName");
                    Log.i("TAG", "收藏而来："+url+","+name);
		}
		
		iv_detail = (ImageView) findViewById(R.id.activity_detail);
		ib_back = (ImageView) findViewById(R.id.ivfollowBack);
		titleTv=(TextView)findViewById(R.id.me_tv_1);
		titleTv.setText(name);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		ImageHelper.getInstance().display(iv_detail, url, R.drawable.all_default_img);
	}
	
	
}
