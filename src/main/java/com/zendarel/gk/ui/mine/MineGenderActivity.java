/*
 * Lets the user choose male or female, saves the choice to the server's user-update endpoint and
 * hands it back to the calling screen. intiView seeds the gender field from the "sex" extra and
 * highlights the matching option. onClick changes that field as options are tapped, and the
 * complete button posts it with request code 10. When that request succeeds, the callback returns
 * the value under "sex" with result code 112 and leaves the screen.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;

/**
 * 我的--> 性别选择
 */
public class MineGenderActivity extends BaseActivity {
	
	private Button genderCancel;
	private Button genderComplete;
	private Button maleTextMale;
	private Button femaleTextFemale;
	/**
	 * Value posted to the server: onClick sets 1 for male and 0 for female; before any tap it
	 * holds the incoming "sex" extra.
	 */
	private int gender;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_gender;
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}
	@Override
	protected void initPageView() {
		super.initPageView();
		
		intiView();
		addListener();
	}
	
	private void intiView(){
		genderCancel = (Button) findViewById(R.id.genderCancel);
		genderComplete = (Button) findViewById(R.id.genderComplete);
		maleTextMale = (Button) findViewById(R.id.maleText);    //男
		femaleTextFemale = (Button) findViewById(R.id.femaleText); //女
		
		// 未重新选择时提交当前性别
		gender = getIntent().getIntExtra("sex", 0);
		// Only 1 highlights the male option; 0, a missing extra (default 0) or any other value
		// highlights the female one.
		if(getIntent().getIntExtra("sex", 0) == 1){
			maleTextMale.setTextColor(getResources().getColor(R.color.bg_color_937f5f));
		}else{
			femaleTextFemale.setTextColor(getResources().getColor(R.color.bg_color_937f5f));
		}
	}
	
	private void addListener(){
		genderCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}) ;
		genderComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener is attached only to genderComplete, so that case is the one that
				// runs.
				switch (v.getId()) {
					case R.id.genderComplete:	//完成
						sendGenderRequest();
						break;
	
					default:
						break;
				}
			}
		}) ;
	}
	
	/**
	 * 性别选择
	 */
	private void sendGenderRequest() {
		// Shown before sending; onFailure dismisses it.
		showCircleProgressDialog();
		// The gender number is sent as text, with "sex" naming the user field to change.
		RequestParams params = RequestParamBuilder.ChangeUserInfo(AppUtils.getUserId(this),gender+"","sex");
		// Request code 10 is the value onSuccess matches to recognise this reply.
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.appserver.example/gk/dc/updateUser", params, 10, mResponseCallBack);
	}
	/**
	 * 性别网络请求回调
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		
		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
				// The response body is not inspected; any successful reply returns the current
				// gender to the caller.
				case 10:	
					//修改用户基本信息
					Intent intent = new Intent();
					intent.putExtra("sex", gender);
					setResult(112, intent);
					onBackPressed();
					break;
				default:
					break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
			
		}
		@Override
		public void onStart(int requestCode) {
		}
	};
	
	/**
	 * Clears both highlights first so only the tapped option stays coloured; ids other than the
	 * two options leave both cleared and gender unchanged.
	 */
	public void onClick(View view){
		clearSelection();
		switch (view.getId()) {
		case R.id.maleText:// 男
				maleTextMale.setTextColor(getResources().getColor(R.color.bg_color_937f5f));
				gender = 1;	// 1男
			break;
		
		case R.id.femaleText: // 女
				femaleTextFemale.setTextColor(getResources().getColor(R.color.bg_color_937f5f));
				gender = 0;	// 0女
			break;
		}
	}
	  /**
	   * Resets both option texts to the unselected grey.
	   */
	  private void clearSelection() {  
		  maleTextMale.setTextColor(getResources().getColor(R.color.text_color_cccccc));
		  femaleTextFemale.setTextColor(getResources().getColor(R.color.text_color_cccccc));  
	    }  
	
}
