/*
 * Drives a search screen made of a history list, a hot-search list and a result list, all filled
 * by simple inner adapters. initView finds the views, fills datas with five entries ("i=0" to
 * "i=4") and attaches the history and hot adapters. addListener watches the search box. A
 * non-empty submission shows a toast and posts message 0 two seconds later. The handler then hides
 * the keyboard, shows the result layout with a fresh result adapter and hides the history layout.
 * doClick covers the cancel button and clearing the history.
 */
package com.zendarel.gk.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面 
 * 
 */
public class SearchActivity extends Activity {
	/**
	 * Backing list for the history adapter; it is created only when null, so it is not refilled if
	 * initView runs again.
	 */
	private List<String> datas;
	private ListView histiryListView, searchResultListView, hotSearchListView;
	private MyAdapter adapter;
	private InputMethodManager imm;
	private EditText etSearch;
	private boolean flag = false;
	private TextView historyTv;
	private RelativeLayout searchLayout,historyLayout;

	/**
	 * Runs on the thread that created the activity, so message 0 can change views directly. It
	 * swaps the history area for the result area.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
						0); // 隐藏软件盘

				
				searchLayout.setVisibility(View.VISIBLE);
				

				searchResultListView
						.setAdapter(new MySearchResultAdapter());
				historyLayout.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置状态栏透明化（实现沉浸式效果），如果不设置根布局可以和状态栏不靠着。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		MyApplication.getInstance().getActivites().add(this);
		initView();
		addListener();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(SearchActivity.this);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		histiryListView = (ListView) findViewById(R.id.hotorayListView);
		hotSearchListView = (ListView) findViewById(R.id.hotSearchListView);
		searchResultListView = (ListView) findViewById(R.id.search_result_listview);
		etSearch = (EditText) findViewById(R.id.et_search);
		historyTv = (TextView) findViewById(R.id.history_tv);
		searchLayout = (RelativeLayout)findViewById(R.id.RRRR);
		historyLayout = (RelativeLayout)findViewById(R.id.RRR);

		if (datas == null) {
			datas = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				datas.add("i=" + i);
			}
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		histiryListView.setAdapter(new MyAdapter());
		hotSearchListView.setAdapter(new MyHotProjectAdapter());
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};

	private void addListener() {
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				// Accepts the keyboard's send action, or any key event whose code is Enter; the
				// event can be null for editor actions, hence the null check.
				if((actionId==EditorInfo.IME_ACTION_SEND)||(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					
					// Only exactly empty text is rejected; text made only of spaces counts as a
					// query.
					if(etSearch.getText().toString().equals("")){
						Toast.makeText(SearchActivity.this, "亲,请输入要查询的内容", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(SearchActivity.this, "开始搜索", Toast.LENGTH_SHORT).show();
						// handled is true only here, so an empty or other submission returns false
						// and the editor keeps its default handling.
						handler.sendEmptyMessageDelayed(0, 2000);
						handled = true;
					}
				}
				return handled;
			}
		});
	}



	/**
	 * 控件点击事件
	 * 
	 * @param view
	 */
	public void doClick(View view) {
		// Cancel hides the keyboard before finishing. Delete only changes the label and hides the
		// history list; datas keeps its entries.
		switch (view.getId()) {
		case R.id.cancle_btn:
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(),
					0); // 隐藏软件盘
			finish();
			break;
		case R.id.delete_img:
			historyTv.setText("暂无历史记录");
			Toast.makeText(this, "清空历史记录", Toast.LENGTH_LONG).show();
			histiryListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("ViewHolder")
	class MySearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always reports five rows, whatever was typed, and getItem returns null for each.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// An existing row view is reused as is; new ones are inflated from the result item
			// layout, and no data is bound to either.
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this,
						R.layout.item_main_search_result_listview, null);
			}
			return convertView;
		}
	}
	
	@SuppressLint("ViewHolder")
	class MyHotProjectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Five fixed rows that reuse the history item layout.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this,
						R.layout.item_mene_history_list, null);
			}
			return convertView;
		}
	}
	
	@SuppressLint("ViewHolder")
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows datas, but getView binds nothing, so each row shows its layout
			// as inflated.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this,
						R.layout.item_mene_history_list, null);
			}
			return convertView;
		}
	}

}
