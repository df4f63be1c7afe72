/*
 * Lets the user pick a city from an indexed list whose contents are filtered live by the search
 * box, then hands the choice back to the calling screen. Each edit to the search box starts a
 * SearchListTask, which filters contactList off the UI thread; its onPostExecute swaps filterList
 * and inSearchMode and rebinds either the full list view or the search list view. Item clicks, the
 * cancel and save buttons, and Back either return the city directly with result code 4, or first
 * post it to the server and return result code 115 once the request succeeds.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.city.CityAdapter;
import com.zendarel.gk.widget.city.CityData;
import com.zendarel.gk.widget.city.CityItem;
import com.zendarel.gk.widget.city.ContactItemInterface;
import com.zendarel.gk.widget.city.ContactListViewImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectCityActivity extends BaseActivity implements TextWatcher {

	private static final String TAG = "MainActivity2";
	/**
	 * Kept so SearchListTask, an inner task class, can build adapters with this activity as their
	 * context.
	 */
	private Context context_ = this;
	/**
	 * Points at whichever of the two list views is currently shown; initListview reassigns it on
	 * every rebind.
	 */
	private ContactListViewImpl listview;
	private List<ContactItemInterface> contactList;
	private List<ContactItemInterface> filterList;
	private EditText etSerach;
	private TextView tvTitle;
	private String searchString;
	private EditText searchBox;
	private Object searchLock = new Object();
	/**
	 * Written only in onPostExecute; the item click handler reads it to decide which list a
	 * clicked position indexes into.
	 */
	boolean inSearchMode = false;
	private SearchListTask curSearchTask = null;

	/**
	 * Starts from the "city" extra or stays empty, and is overwritten by each item click; it is
	 * the value sent to the server and returned to the caller.
	 */
	private String city = "";
	/**
	 * Becomes true after the first item click; the cancel and Back paths read it when the search
	 * text equals city.
	 */
	private boolean flag;

	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_project_city;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		closeInput();
		initView();

	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.project_my_city);
		tvTitle.setText("选择城市");
		Button btnSave = (Button) findViewById(R.id.city_type_save);
		btnSave.setVisibility(View.INVISIBLE);
		TextView text = (TextView) findViewById(R.id.text_notuse);
		// Focus goes to a placeholder view so the search box does not take focus when the screen
		// opens.
		text.requestFocus();
		etSerach = (EditText) findViewById(R.id.input_search_query);
		etSerach.setSelection(etSerach.length());
		String objCity = getIntent().getStringExtra("city");
		// A missing or empty "city" extra leaves city as ""; otherwise the box is prefilled. This
		// runs before the TextWatcher is attached below, so the prefill does not start a search.
		if (objCity == null || objCity.equals("")) {
			etSerach.setText("");
		} else {
			city = getIntent().getStringExtra("city");
			etSerach.setText(city);
		}

		filterList = new ArrayList<ContactItemInterface>();
		// contactList is the full source list; every search filters it and never modifies it.
		contactList = CityData.getSampleContactList();
		CityAdapter adapter = new CityAdapter(this, R.layout.city_item,
				contactList);
		initListview(adapter, 1);
		searchBox = (EditText) findViewById(R.id.input_search_query);
		searchBox.addTextChangedListener(this);
	}

	/**
	 * Type 1 hides listview2 and shows listview; any other type hides the current view and
	 * switches to listview2. The adapter and click listener are set again on every call because
	 * each search builds a new adapter.
	 */
	private void initListview(CityAdapter adapter, int type) {
		if (type == 1) {
			findViewById(R.id.listview2).setVisibility(View.GONE);
			listview = (ContactListViewImpl) findViewById(R.id.listview);
			listview.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.GONE);
			listview = (ContactListViewImpl) findViewById(R.id.listview2);
			listview.setVisibility(View.VISIBLE);
		}
		listview.setFastScrollEnabled(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The clicked position indexes into filterList while searching, matching the
				// adapter onPostExecute built from that same list.
				List<ContactItemInterface> searchList =inSearchMode ? filterList : contactList;
				city = searchList.get(position).getDisplayInfo();
				flag = true;

				// With the "persondata" extra, a blank city just closes the screen; otherwise the
				// city is posted and the result is set in the response callback.
				if (getIntent().getBooleanExtra("persondata", false)) {
					if (Utils.isSpaceString(city).length() == 0){
						ProjectCityActivity.this.finish();
					}else {
						showCircleProgressDialog();
						sendGenderRequest();
					}
				} else {
					// Without "persondata", the picked city goes straight back under "type" with
					// result code 4.
					Intent intent = new Intent();
					intent.putExtra("type", city);
					intent.putExtra("state", NewProjectActivity.projectCity);
					setResult(4, intent);
					ProjectCityActivity.this.finish();
				}
			}
		});
	}
	private void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skipped when nothing has focus, because the keyboard is hidden through the focused
		// view's window token.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
	@Override
	public void afterTextChanged(Editable arg0) {

		// The keyword is trimmed and uppercased, so typing " sh " searches for "SH".
		searchString = searchBox.getText().toString().trim().toUpperCase();

		// An unfinished earlier search is cancelled so its results cannot replace a newer one's; a
		// cancelled AsyncTask does not run onPostExecute.
		if (curSearchTask != null
				&& curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				curSearchTask.cancel(true);
			} catch (Exception e) {
			}

		}
		curSearchTask = new SearchListTask();
		curSearchTask.execute(new String[] { searchString });

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_type_cancel: {
			// With "isuser" the screen closes without a result; otherwise the search box text is
			// returned under "type" with code 4.
			if (getIntent().getBooleanExtra("isuser", false)) {
				finish();
			} else {
				if(etSerach.getText().toString().equals(city)){
					Intent intent = new Intent();
					if(flag){
						intent.putExtra("type",etSerach.getText().toString());
					}else{
						intent.putExtra("type", city);
					}
					intent.putExtra("state", NewProjectActivity.projectCity);
					setResult(4, intent);
					finish();
				}else{
					Intent intent = new Intent();
					intent.putExtra("type", etSerach.getText().toString());
					intent.putExtra("state", NewProjectActivity.projectCity);
					setResult(4, intent);
					finish();
				}

			}
			break;
		}
		case R.id.city_type_save:
			// Coming from "fromNewProject", city is returned directly; every other caller goes
			// through the blank check and the server update, as for "persondata".
			if(getIntent().getStringExtra("from") != null && (getIntent().getStringExtra("from").equals("fromNewProject"))){
				Intent intent = new Intent();
				intent.putExtra("type", city);
				intent.putExtra("state", NewProjectActivity.projectCity);
				setResult(4, intent);
				finish();
			}else {
				if (Utils.isSpaceString(city).length() == 0){
					ProjectCityActivity.this.finish();
				}else {
					showCircleProgressDialog();
					sendGenderRequest();
				}
			}
			break;
		default:
			break;
		}
	}

	private void sendGenderRequest() {
		String url = "";
		// User type 0 posts to the user update endpoint, any other type to the institution one;
		// request code 14 is what onSuccess matches.
		if (AppUtils.getUserType(this) == 0) {
			url = "http://www.app.example/gk/dc/updateUser";
		} else {
			url = "http://www.app.example/gk/dc/updateInstitution";
		}
		RequestParams params = RequestParamBuilder.cityChange(this, city);
		NetRequestHelper.getInstance().sendHttpRequestWithPost(url, params,
				14, mResponseCallBack);
	}

	// 进行网络网络请求的回调
	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String result) {

			// Only request code 14 is handled: it closes the dialog and returns the city under
			// "city" with result code 115.
			switch (requestCode) {
				case 14:
					ProjectCityActivity.this.dismissCircleProgressDialog();
					Intent intent = new Intent();
					intent.putExtra("city", "" + city);
					setResult(115, intent);
					finish();
					LogUtils.i("project=" + city + intent);
					break;
			}
		}
		@Override
		public void onFailure(int requestCode, int errorCode) {
			// On failure the screen stays open after the dialog closes and the base class reports
			// the error code.
			ProjectCityActivity.this.dismissCircleProgressDialog();
			ProjectCityActivity.this.handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	@Override
	public void onBackPressed() {
		// Mirrors the cancel button: "isuser" closes with no result, otherwise the search box text
		// is returned with code 4.
		if(getIntent().getBooleanExtra("isuser", false)){
			finish();
		}else{
			if(etSerach.getText().toString().equals(city)){
				Intent intent = new Intent();
				if(flag){
					intent.putExtra("type",etSerach.getText().toString());
				}else{
					intent.putExtra("type", city);
				}
				intent.putExtra("state", NewProjectActivity.projectCity);
				setResult(4, intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("type", etSerach.getText().toString());
				intent.putExtra("state", NewProjectActivity.projectCity);
				setResult(4, intent);
				finish();
			}
			super.onBackPressed();
		}

	}

	/**
	 * Filters contactList off the UI thread into a new list that becomes filterList in
	 * onPostExecute. onPostExecute then builds a fresh
	 * adapter for whichever list applies.
	 */
	private class SearchListTask extends
			AsyncTask<String, Void, String> {
		private CityAdapter adapter;
		/**
		 * Each task owns a new list, which onPostExecute hands over whole as filterList.
		 */
		private List<ContactItemInterface> resultList = new ArrayList<ContactItemInterface>();
		private boolean resultSearchMode;

		@Override
		protected String doInBackground(String... params) {

			String keyword = params[0];

			// An empty keyword leaves resultList empty and clears search mode, so onPostExecute
			// restores the full list.
			resultSearchMode = (keyword.length() > 0);

			if (resultSearchMode) {

				Iterator<ContactItemInterface> iterator = contactList
						.iterator();

				while (iterator.hasNext()) {
					ContactItemInterface contact = iterator.next();

					// Match by full name or nickname
					boolean isPinyinHit = ((CityItem) contact).getFullName()
							.toUpperCase().indexOf(keyword) > -1;
					boolean isNickNameHit = ((CityItem) contact).getNickName()
							.indexOf(keyword) > -1;

					if (!isPinyinHit && !isNickNameHit) {
						continue;
					}

					resultList.add(contact);

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so rebinding the list here is allowed.
			synchronized (searchLock) {
				filterList = resultList;
				inSearchMode = resultSearchMode;
				if (inSearchMode) {
					adapter = new CityAdapter(context_,
							R.layout.city_item, filterList);
					adapter.setInSearchMode(true);
					initListview(adapter, 2);
				} else {
					adapter = new CityAdapter(context_,
							R.layout.city_item, contactList);
					adapter.setInSearchMode(false);
					initListview(adapter, 1);
				}
			}
		}
	}
}
