/*
 * Same flow as NewProposerActivity, reusing its layout for the "NewFans" preference with two
 * modes. initView relabels the shared layout and hides the set_remind_a row, leaving only the
 * choices that write 0 and 1. isImgView then marks the stored mode, and onClick saves a choice and
 * closes so SetNoticeActivity can relabel on return.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.PreferenceUtils;

public class SetFansActiivty extends BaseActivity{
  
	private ImageView applyPushImg,closeImg;
	private TextView applyPushTv;
	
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
		  TextView tex=(TextView) findViewById(R.id.set_message_tv);
     	 tex.setText("设置新粉丝的消息提示");
     	 applyPushTv=(TextView) findViewById(R.id.apply_push_tv);
     	applyPushTv.setText("仅数字提醒");
      	 // The shared layout has three rows; hiding this one removes the middle option, which
      	 // onClick has no case for under this key.
      	 RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.set_remind_a);
      	 relativeLayout.setVisibility(View.GONE);
     	 applyPushImg=(ImageView) findViewById(R.id.apply_push_img);
    	 closeImg=(ImageView) findViewById(R.id.close_img);
     }
    
    // 0: number only, 1: closed
    private void isImgView(){
    	// A missing key reads as 0; values other than 0 and 1 leave both markers as laid out.
    	switch (PreferenceUtils.getPrefInt(this, "NewFans", 0)) {
		case 0:
			applyPushImg.setVisibility(View.VISIBLE);
			closeImg.setVisibility(View.GONE);
			break;
		case 1:
			applyPushImg.setVisibility(View.GONE);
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
			PreferenceUtils.setPrefInt(this, "NewFans", 0);
			finish();
			break;
		case R.id.set_close_a:
			PreferenceUtils.setPrefInt(this, "NewFans", 1);
			finish();
			break;
		default:
			break;
		}
	}


}
