/*
 * Edits a project title: the box starts with the "title" extra, a watcher from EditTextChangeUtil
 * gets the box, the tv label and 50, and either button finishes with result code 5, a "type" extra
 * and NewProjectActivity.projectTitle as "state". Save returns the box text as a String.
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
 * 项目标题
 */
public class TitleProjectActivity extends Activity {
	private TextView titleCancelTv,titleSaveTv;
	private EditText et;
	private TextView textView;
	private String title="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_title_project);
		MyApplication.getInstance().getActivites().add(this);
		intiView();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(TitleProjectActivity.this);
		super.onDestroy();
	}
	private void intiView() {
		titleCancelTv = (TextView)findViewById(R.id.title_type_cancel);
		titleSaveTv = (TextView)findViewById(R.id.title_type_save);
		et = (EditText)findViewById(R.id.title_input_box);
		// The caller must pass a "title" extra; a missing one makes equals throw.
		if(!getIntent().getStringExtra("title").equals("")){
			et.setText(getIntent().getStringExtra("title"));
			title = getIntent().getStringExtra("title");
			Log.i("TAG", title);
		}
		textView = (TextView)findViewById(R.id.tv);
		// The watcher is attached after the prefill, so the initial title does not pass through
		// it.
		et.addTextChangedListener(EditTextChangeUtil.getTextWatcher(TitleProjectActivity.this, et, textView, 50));
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_type_cancel:
			// Cancel returns the original title when there was one; with an empty original it
			// returns the box's Editable, so text typed since opening comes back, as a
			// CharSequence rather than a String.
			if(!title.equals("")){
				Intent intent = new Intent();
				intent.putExtra("type", title);
				Log.i("TAG", title);
				intent.putExtra("state", NewProjectActivity.projectTitle);
				setResult(5, intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("type", et.getText());
				intent.putExtra("state", NewProjectActivity.projectTitle);
				setResult(5, intent);
				finish();
			}
			break;
		case R.id.title_type_save:
			Intent intent = new Intent();
			intent.putExtra("type", et.getText().toString());
			intent.putExtra("state", NewProjectActivity.projectTitle);
			setResult(5, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
