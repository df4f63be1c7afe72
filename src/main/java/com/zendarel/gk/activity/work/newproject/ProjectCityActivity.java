/*
 * Lets the user pick a city from the list CityData supplies, filtering it on a background task
 * each time the search box changes. A list click copies the city's display text into the box and
 * into the city field, which in turn starts a new search. Cancel and the new-project save return
 * result code 4 with a "type" extra and NewProjectActivity.projectCity; any other save posts city
 * to the server as an institution or a user update, depending on MyApplication.cityStatus, and
 * finishes only when the reply's status is 0.
 */
package com.zendarel.gk.activity.work.newproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.personalagentdata.MePersonalDataActivity;
import com.zendarel.gk.activity.me.personalpersondata.PersonalDataActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.search.adapter.CityAdapter;
import com.zendarel.gk.search.data.CityData;
import com.zendarel.gk.search.model.CityItem;
import com.zendarel.gk.search.widget.ContactItemInterface;
import com.zendarel.gk.search.widget.ContactListViewImpl;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProjectCityActivity extends Activity implements TextWatcher {
	private static final String TAG = "MainActivity2";
	private EditText searchBox;
	private String searchString;
	/**
	 * filterList is replaced on the UI thread when a search task finishes and read by the item click handler;
	 * inSearchMode tells which list a clicked position refers to.
	 */
	List<ContactItemInterface> filterList;
	/**
	 * Full list from CityData; clicked positions refer to it whenever inSearchMode is false.
	 */
	List<ContactItemInterface> contactList;
	boolean inSearchMode = false;
	/**
	 * Latest search task; afterTextChanged cancels it before starting the next one.
	 */
	private SearchListTask curSearchTask = null;
	/**
	 * Only onPostExecute takes this lock; doInBackground changes neither filterList nor
	 * inSearchMode.
	 */
	private Object searchLock = new Object();
	private ContactListViewImpl listview;
	private Context context_=this;
	private TextView cityCancelTv,citySaveTv;
	private EditText etSerach;
	private MyBiz myBiz = new MyBiz();
	private TextView tvTitle;
	/**
	 * Chosen city: set from the "city" extra or a list click, never from typing, and it is what
	 * save sends.
	 */
	private String city="";
	/**
	 * Becomes true after any list click and never goes back to false; cancel uses it to choose
	 * what to return.
	 */
	private boolean flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_city);
		closeInput();
		Log.i("TAG", "TAG获取SA的值"+MyApplication.sa);
		intiView();
	}

	private void intiView() {
		tvTitle = (TextView)findViewById(R.id.project_my_city);
		cityCancelTv = (TextView)findViewById(R.id.city_type_cancel);
		citySaveTv = (TextView)findViewById(R.id.city_type_save);
		TextView textView = (TextView)findViewById(R.id.text_notuse);
		textView.requestFocus();
		etSerach = (EditText)findViewById(R.id.input_search_query);
		etSerach.setSelection(etSerach.length());
		String objCity = getIntent().getStringExtra("city");
		// Statuses 1 and 0 both set the title and prefill the box from the "geren" extra; other
		// values leave both untouched.
		if(MyApplication.cityStatus==1){
			tvTitle.setText("选择城市");
			String city = getIntent().getStringExtra("geren");
			etSerach.setText(city);
		}else if(MyApplication.cityStatus==0){
			tvTitle.setText("选择城市");
			String city = getIntent().getStringExtra("geren");
			etSerach.setText(city);
		}
		// A non-empty "city" extra overrides the "geren" text and also becomes the city value.
		// These setText calls come before the text watcher is attached at the end, so the list
		// opens unfiltered.
		if(objCity==null||objCity.equals("")){
			Log.i("TAG", "空的");
		}else{
			etSerach.setText(getIntent().getStringExtra("city"));
			city = getIntent().getStringExtra("city");
		}
		filterList = new ArrayList<ContactItemInterface>();
		contactList = CityData.getSampleContactList();
		final CityAdapter adapter = new CityAdapter(
				this, R.layout.city_item, contactList);
		listview = (ContactListViewImpl) findViewById(R.id.listview);
		listview.setFastScrollEnabled(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				List<ContactItemInterface> filterList;
				// Must read the same list the current adapter shows: filterList while a search
				// result is displayed, contactList otherwise.
				if (inSearchMode) {
					filterList = ProjectCityActivity.this.filterList;
				} else {
					filterList = contactList;
				}
				city = (filterList.get(position).getDisplayInfo());
				flag = true;
				// Changing the box text fires afterTextChanged, so the list is then filtered by
				// the chosen city's trimmed, upper-cased text.
				etSerach.setText(city);
				etSerach.setSelection(etSerach.length());
				Toast.makeText(context_, filterList.get(position).getDisplayInfo(), Toast.LENGTH_SHORT).show();
			}
		});
		// searchBox and etSerach are the same input_search_query view.
		searchBox = (EditText) findViewById(R.id.input_search_query);
		searchBox.addTextChangedListener(this);
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.city_type_cancel:
			// With "isCity" set, cancel finishes without setting a result, so the caller sees the
			// default cancelled result.
			if(getIntent().getBooleanExtra("isCity", false)){
				finish();
			}else{
				// When the box still matches city, a clicked city returns the box's Editable and
				// an unclicked one returns the city string; a box edited away from city returns
				// the Editable. Editables go in as CharSequence extras, not Strings.
				if(etSerach.getText().toString().equals(city)){
					Intent intent = new Intent();
					if(flag){
						intent.putExtra("type", etSerach.getText());
					}else{
						intent.putExtra("type", city);
					}
					intent.putExtra("state", NewProjectActivity.projectCity);
					setResult(4,intent);
					finish();
				}else{
					Intent intent = new Intent();
					intent.putExtra("type", etSerach.getText());
					intent.putExtra("state", NewProjectActivity.projectCity);
					setResult(4,intent);
					finish();
				}
			}
			break;
		case R.id.city_type_save:
			// From the new-project screen, save returns the city field, not the box text, so typed
			// but unclicked text is not returned.
			if(getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("fromNewProject")){
				Intent intent = new Intent();
				intent.putExtra("type", city);
				intent.putExtra("state", NewProjectActivity.projectCity);
				setResult(4, intent);
				finish();
			}else{
				// cityStatus 0 selects the institution update; any other value goes to the user
				// update.
				if (MyApplication.cityStatus == 0) {
					sendInstitutionCityRequest(city);
				}else{
					sendGenderRequest(city);
				}
			}
			break;
		default:
			break;
		}
	}
	// 机构登录修改城市信息
		private void sendInstitutionCityRequest(final String city){
			// Posts institutionId from MyApplication and the city; on a reply with status 0 it
			// returns the city with result code 4 and finishes. Another status, a parse error or a
			// failed request leaves the screen open with nothing shown.
			RequestParams params = new RequestParams();
			params.put("institutionId",MyApplication.getInstance().getId());
			params.put("city", city);
	     	Log.i("TAG", "TAG机构登录 城市的参数========"+params);
			myBiz.myProjectPost(this, "http://203.0.113.11/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int i, Header[] header, byte[] arg2) {
					String jsonGender = new String(arg2);
					Log.i("TAG", "机构登录城市  点击了完成的接口  城市模块的数据"+jsonGender);
					try {
						JSONObject rootJSON = new JSONObject(jsonGender);
						int status = rootJSON.getInt("status");
						if(status == 0){
							Log.i("TAG", "城市上传服务器成功"+jsonGender);
							// The Intent's target class is not started; the Intent only carries
							// the city back through setResult.
							Intent intent = new Intent(ProjectCityActivity.this,MePersonalDataActivity.class);
							intent.putExtra("city", city);
							Log.i("TAG", "========="+"机构"+"========"+"城市"+"=================="+city);
							setResult(4,intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			});
		}
		//个人登录修改个人城市的请求
		private void sendGenderRequest(final String city){
			// Same flow as the institution request but with userId against updateUser; here a
			// parse error shows a save-failed toast, while a non-zero status or a failed request
			// shows nothing.
			RequestParams params = new RequestParams();
			params.put("userId",MyApplication.getInstance().getId());
			params.put("city", city);
			Log.i("TAG", "TAG个人登录城市的参数========"+params);
			myBiz.myProjectPost(this, "http://203.0.113.11/gk/dc/updateUser", params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int i, Header[] header, byte[] arg2) {
					String jsonGender = new String(arg2);
					Log.i("TAG", "个人登录城市  点击了完成 的接口  城市模块的数据"+jsonGender);
					try {
						JSONObject rootJSON = new JSONObject(jsonGender);
						int status = rootJSON.getInt("status");
						if(status == 0){
							Log.i("TAG", "城市上传服务器成功"+jsonGender);
							Intent intent = new Intent(ProjectCityActivity.this,PersonalDataActivity.class);
							intent.putExtra("city", city);
							Log.i("TAG", "========="+"个人"+"========"+"城市"+"=================="+city);
							setResult(4,intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ProjectCityActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			});
		}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing " bj" gives the keyword "BJ"; an all-space entry gives "" and restores
		// the full list.
		searchString = searchBox.getText().toString().trim().toUpperCase();
		// cancel(true) on an unfinished task makes AsyncTask skip its onPostExecute, so a slow
		// older search cannot overwrite a newer result.
		if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				curSearchTask.cancel(true);
			} catch (Exception e) {
				Log.i(TAG, "Fail to cancel running search task");
			}

		}
		// An AsyncTask can run only once, so each change creates a new task.
		curSearchTask = new SearchListTask();
		curSearchTask.execute(searchString);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private class SearchListTask extends AsyncTask<String, Void, String> {
		private List<ContactItemInterface> found = new ArrayList<ContactItemInterface>();
		private boolean searching;
		@Override
		protected String doInBackground(String... params) {
			// Each task fills its own list; onPostExecute publishes it as filterList.
			found.clear();
			String keyword = params[0];
			// An empty keyword leaves the found list empty and searching false, which restores the
			// full list on post.
			searching = (keyword.length() > 0);
			// Full names are upper-cased before matching the upper-cased keyword, so they match
			// regardless of case; nick names are compared as stored.
			if (searching) {
				for (ContactItemInterface item : contactList) {
					// Assumes every CityData entry is a CityItem; the cast fails otherwise.
					CityItem contact = (CityItem) item;
					boolean isPinyin = contact.getFullName().toUpperCase()
							.indexOf(keyword) > -1;
					boolean isNickName = contact.getNickName().indexOf(keyword) > -1;
					if (isPinyin || isNickName)
						found.add(item);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread; a fresh CityAdapter is set each time, over the found list or
			// the full list, and the list view's search mode follows.
			synchronized (searchLock) {
				filterList = found;
				inSearchMode = searching;
				if (inSearchMode) {

					final CityAdapter adapter = new CityAdapter(
							context_, R.layout.city_item, filterList);
					adapter.setInSearchMode(true);
					listview.setInSearchMode(true);
					listview.setAdapter(adapter);
				} else {

					final CityAdapter adapter = new CityAdapter(
							context_, R.layout.city_item, contactList);
					adapter.setInSearchMode(false);
					listview.setInSearchMode(false);
					listview.setAdapter(adapter);
				}
			}
		}
	}
	@SuppressWarnings("unused")
	private void hintKbOne() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			// toggleSoftInput flips the keyboard state rather than only hiding it.
			imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	private void closeInput(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs a window token, so without a focused view nothing is
		// hidden.
		if (imm != null && this.getCurrentFocus() != null) {
           imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
