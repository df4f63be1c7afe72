/*
 * Lets the user pick one of three modes for the "NewApplicate" preference and shows which mode is
 * current. initPageView finds the three marker images before isImgView reads the stored int, so
 * that order must hold. onClick writes 0, 1 or 2 and closes the screen, and SetNoticeActivity
 * reads the same key to label its row.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.PreferenceUtils;

public class NewProposerActivity extends BaseActivity{

	
	private ImageView applyPushImg,remindImg,closeImg;
	
    @Override
    protected int initPageLayoutID() {
    	return R.layout.activity_proposer_new;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
  
    }

    @Override
    protected void initPageView() {
        initView();
        isImgView();
    }
	  private void initView() {
    	 applyPushImg=(ImageView) findViewById(R.id.apply_push_img);
    	 remindImg=(ImageView) findViewById(R.id.remind_img);
    	 closeImg=(ImageView) findViewById(R.id.close_img);
     }
    
    // 0: push and number, 1: number only, 2: closed
    private void isImgView(){
    	switch (PreferenceUtils.getPrefInt(this, "NewApplicate", 0)) {
		case 0:
			applyPushImg.setVisibility(View.VISIBLE);
			remindImg.setVisibility(View.GONE);
			closeImg.setVisibility(View.GONE);
			break;
		case 1:
			applyPushImg.setVisibility(View.GONE);
			remindImg.setVisibility(View.VISIBLE);
			closeImg.setVisibility(View.GONE);
			break;
		case 2:
			applyPushImg.setVisibility(View.GONE);
			remindImg.setVisibility(View.GONE);
			closeImg.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
    }

    



	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_me_return_Button1:
			finish();
			break;
		case R.id.set_apply_a:
			PreferenceUtils.setPrefInt(this, "NewApplicate", 0);
			finish();
			break;
		case R.id.set_remind_a:
			PreferenceUtils.setPrefInt(this, "NewApplicate", 1);
			finish();
			break;
		case R.id.set_close_a:
			PreferenceUtils.setPrefInt(this, "NewApplicate", 2);
			finish();
			break;
		default:
			break;
		}
	}



}
