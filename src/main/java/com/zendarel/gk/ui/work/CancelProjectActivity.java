/*
 * Lets the user cancel a project. Two tappable rows toggle check marks, and a text box takes a
 * free-form reason. The submit button posts the project id, the checked reasons and the typed text
 * with status 4. The id comes from the launching intent's "content" or "details" extra, read once
 * in intiView. A reply with request code 100 shows a success toast and closes the screen.
 */
package com.zendarel.gk.ui.work;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.widget.ToastView;

//取消项目
public class CancelProjectActivity extends BaseActivity{
private EditText et;
private ImageView iv;
private ImageView iv1;
private TextView tv1;
private TextView tv2;
private TextView tv3;
private RelativeLayout layout1;
private RelativeLayout layout2;
/**
 * At most one of content and details is set; content wins when the intent carries both.
 */
private String content;//判断传过来的项目id类型
private String details;//判断传过来的项目id类型
private String data;//组装取消理由

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_work_cancel_project;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}
	@Override
	protected void initPageView() {
		super.initPageView();
		intiView();
	}
	private void intiView() {
		et=(EditText) findViewById(R.id.title_input_box);
		iv=(ImageView) findViewById(R.id.iv);
		iv1=(ImageView) findViewById(R.id.iv_b);
		tv1=(TextView) findViewById(R.id.sesion_a);
		tv2=(TextView) findViewById(R.id.sesion_b);
		tv3=(TextView) findViewById(R.id.tvv);
		layout1=(RelativeLayout) findViewById(R.id.RLL);
		layout2=(RelativeLayout) findViewById(R.id.RLLL);
		et.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, et, tv3, 50));
		if (getIntent().getStringExtra("content") != null) {
			content = getIntent().getStringExtra("content");
		} else if (getIntent().getStringExtra("details") != null) {
			details = getIntent().getStringExtra("details");
		}
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.tv_a:
			finish();
			break;
		// The first row shows its mark only when neither mark is showing. With the second mark
		// shown, a tap leaves iv hidden, so clicks never show both marks together.
		case R.id.RLL:
			if(iv1.getVisibility()==View.VISIBLE){
				iv.setVisibility(View.GONE);
			}
			else if(iv.getVisibility()==View.VISIBLE){
				iv.setVisibility(View.GONE);
			}
			else{
				iv.setVisibility(View.VISIBLE);
			}
			break;
		// Mirror of the first row: iv1 can turn on only while iv is not showing.
		case R.id.RLLL:
			if(iv.getVisibility()==View.VISIBLE){
				iv1.setVisibility(View.GONE);
			}
			else if(iv1.getVisibility()==View.VISIBLE){
				iv1.setVisibility(View.GONE);
			}
			else{
				iv1.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.button://提交取消项目申请
			sendCancelReques();
			break;
		default:
			break;
		}
	}

	private void sendCancelReques() {
		RequestParams rp = new RequestParams();
		// content takes precedence over details; with neither set, the request goes out without a
		// projectId.
		if (content != null) {
			rp.addQueryStringParameter("projectId", content);
		} else if (details != null) {// 传送过来的ID
			rp.addQueryStringParameter("projectId", details);
		}
		// The chosen reason follows which marks are visible. Both give tv1's text followed
		// directly by tv2's, one gives that row's text, and none gives an empty string.
		if(iv.getVisibility()==View.VISIBLE&&iv1.getVisibility()==View.VISIBLE){
			data=(String) tv1.getText()+(String) tv2.getText();//项目所选原因的内容
		}
		else if (iv.getVisibility()==View.VISIBLE&&iv1.getVisibility()==View.GONE) {
			data=(String) tv1.getText();
		}
		else if (iv.getVisibility()==View.GONE&&iv1.getVisibility()==View.VISIBLE) {
			data=(String) tv2.getText();
		}
		else {
			data="";
		}
		rp.addQueryStringParameter("choiceReason", data);
		rp.addQueryStringParameter("otherReason", et.getText().toString());//项目文本
		rp.addQueryStringParameter("projectStatus", "4");//项目状态
		// Request code 100 is the value callBack checks before it shows the toast and closes the
		// screen.
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.gk-api.example/gk/dc/updateProjectStatus", rp, 100, callBack);
	}

	ResponseCallBack<String> callBack = new ResponseCallBack<String>() {

		@Override
		public void onSuccess(int requestCode, String result) {
			if (requestCode == 100) {
				ToastView.showLong(CancelProjectActivity.this, 0, "取消成功");
				finish();
			}
		}

		@Override
		public void onStart(int requestCode) {
			
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			
		}
	};
}
