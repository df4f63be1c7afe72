/*
 * Presents a two-entry list and returns the tapped entry to the caller. initView fills people
 * before attaching ItemAdapter, whose count and row text come straight from that list. A tap puts
 * the entry's text in the "type" extra, sets result code 1 and finishes, so the caller receives
 * the label string itself rather than an index.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SecertSelectActivity extends BaseActivity {
	ListView mainMeSettingSecertList;

	/**
	 * Backing data shared by the adapter and the click listener; position indices from either map
	 * directly into it.
	 */
	private List<String> people = new ArrayList<>();
	private ItemAdapter itemAdapter;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.main_me_setting_secert_select_list;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		super.initPageView();
		initView();
	}

	private void initView() {
		mainMeSettingSecertList= (ListView)findViewById(R.id.main_me_setting_secert_list);
		people.add("我关注的人");
		people.add("所有人");

		itemAdapter = new ItemAdapter(this);
		mainMeSettingSecertList.setAdapter(itemAdapter);
		mainMeSettingSecertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", people.get(position));
				setResult(1, intent);
				SecertSelectActivity.this.finish();
			}
		});
	}

	private class ItemAdapter extends BaseAdapter{
		Context context ;
		LayoutInflater layoutInflater;
		private ItemAdapter(Context mcontext){
			context = mcontext;
			layoutInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			  return people.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Holder for the row currently being bound, reassigned on every getView call rather than
		 * kept per row.
		 */
		ItemViewHolder itemViewHolder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated and its TextView cached in the view's tag only for new views.
			// Recycled views reuse the cached holder, so the lookup runs once per row view.
			if (convertView == null){
				convertView = layoutInflater.inflate(R.layout.main_me_setting_secert_item, parent,false);
				itemViewHolder = new ItemViewHolder();
				itemViewHolder.textView = (TextView)convertView.findViewById(R.id.main_me_setting_secert_item_text);
				convertView.setTag(itemViewHolder);
			}else{
				itemViewHolder = (ItemViewHolder)convertView.getTag();
			}
			System.out.println("position"+"        "+position);
			itemViewHolder.textView.setText(""+ people.get(position));
			return convertView;
		}
	}
	private class ItemViewHolder{
		TextView textView;
	}
}
