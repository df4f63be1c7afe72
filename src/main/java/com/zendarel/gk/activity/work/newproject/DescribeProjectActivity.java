/*
 * Edits a project description: the text box starts with the "discribtion" extra, and either button
 * ends the screen with result code 6, a "type" extra and NewProjectActivity.projectDiscribtion as
 * "state". Save returns the box's current text, while cancel returns the description the screen
 * was opened with, so edits are dropped. The activity adds itself to MyApplication's activity list
 * on create and removes itself on destroy.
 */
package com.zendarel.gk.activity.work.newproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.MyApplication;

/**
 * 描述项目
 */
public class DescribeProjectActivity extends Activity {

	private TextView describeCancelTv,describeSaveTv;
	/**
	 * Holds the incoming description; it stays empty when the extra is absent, and it is what
	 * cancel hands back.
	 */
	private String discription="";
	private EditText et;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_describe_project);
		MyApplication.getInstance().getActivites().add(this);
		intiView();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(DescribeProjectActivity.this);
		super.onDestroy();
	}
	private void intiView() {
		describeCancelTv = (TextView)findViewById(R.id.describe_type_cancel);
		describeSaveTv = (TextView)findViewById(R.id.describe_type_save);
		et = (EditText)findViewById(R.id.title_input_box_a);
		if(getIntent().getStringExtra("discribtion")!=null){
			et.setText(getIntent().getStringExtra("discribtion"));
			 discription = getIntent().getStringExtra("discribtion");
		}
		textView = (TextView)findViewById(R.id.tv);
		// The watcher from EditTextChangeUtil gets the box, the tv label and 500; it is attached
		// after the initial setText, so the prefilled text does not pass through it.
		et.addTextChangedListener(EditTextChangeUtil.getTextWatcher(DescribeProjectActivity.this, et, textView, 500));
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.describe_type_cancel:
			// Both branches build the same result, so an empty original description returns an
			// empty "type".
			if(!discription.equals("")){
				Intent intent = new Intent();
				intent.putExtra("type", discription);
				Log.i("TAG", "描述："+discription);
				intent.putExtra("state", NewProjectActivity.projectDiscribtion);
				setResult(6, intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("type", discription);
				intent.putExtra("state", NewProjectActivity.projectDiscribtion);
				setResult(6, intent);
				finish();
			}
			break;
		case R.id.describe_type_save:
			Intent intent = new Intent();
			intent.putExtra("type", et.getText().toString());
			intent.putExtra("state", NewProjectActivity.projectDiscribtion);
			setResult(6, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
