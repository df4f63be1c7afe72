/*
 * Shows up to five saved search strings in a list. The array is kept by reference, and refresh
 * copies new entries into it in place, so it must be at least as long as any array refresh
 * receives. getCount stops at the first blank entry.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.utils.Utils;

public class IndexSearchHistoryListAdapter extends BaseAdapter{
	private String[] historys;
	private Context context;
	
	public IndexSearchHistoryListAdapter(Context context , String[] historys) {
		this.context = context;
		this.historys = historys;
	}
	
	

	@Override
	public int getCount() {
		if (historys == null) {
			return 0;
		}
		// at most 5 entries, up to the first blank one
		for (int i = 0; i < 5; i++) {
			// A non-null array needs at least five entries, since indices 0 to 4 may be read. For
			// example, the entries a, b and then a blank one give a count of 2.
			if(Utils.isSpaceString(historys[i]).length() == 0){
				return i;
			}
		}
		
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return historys == null ? null : historys[position];
	}
	
	public void refresh(String[] historys){
		// A null current array or a null argument skips the copy, but the list still refreshes.
		if(this.historys != null && historys != null ){
			for (int i = 0; i < historys.length; i++) {
				this.historys[i] = historys[i];
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			 convertView = View.inflate(context , R.layout.item_index_search_list, null);
			 viewHolder = new ViewHolder(convertView);
			 convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(historys != null){
			viewHolder.content.setText(historys[position]);
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView content;
		
		ViewHolder(View view){
			content = (TextView) view.findViewById(R.id.me_scan_tv_a);
		}
	}
}
