/*
 * Fills a grid with hot-search titles from a server reply and runs a search with a title when it
 * is tapped. The context must be a SearchActivity: the constructor casts it, and each tap writes
 * the title into that activity's search field and calls performSearch. setData replaces or clears
 * the reply's list, then refreshes the grid.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetIndexHotSearchResponse;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class IndexSearchGridViewAdapter extends BaseAdapter{
	private Context context;
	private SearchActivity activity;
	private GetIndexHotSearchResponse response;
	
	
	public IndexSearchGridViewAdapter(Context context , GetIndexHotSearchResponse response) {
		this.context = context;
		// The cast throws ClassCastException for any other kind of context.
		this.activity = (SearchActivity) context;
		this.response = response;
	}

	@Override
	public int getCount() {
		return response == null ? 0 : response.data.size();
	}

	@Override
	public Object getItem(int position) {
		return response == null ? null : response.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		if(convertView == null){
			 convertView = View.inflate(context , R.layout.item_search_gridview, null);
			 viewHolder = new ViewHolder(convertView);
			 convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (response != null) {
			GetIndexHotSearchResponse.DataEntity dataEntity = response.data.get(position);
			// Captured as final so the click listener can use it. A new listener replaces the old
			// one on each bind, so recycled cells search for their current title.
			final String str = dataEntity.getTitle();
			if(Utils.isSpaceString(dataEntity.getTitle()).length() != 0){
				viewHolder.title.setText(dataEntity.getTitle());
			}else{
				// A blank title is shown as empty text, which also clears a title left in a
				// recycled cell.
				viewHolder.title.setText("");
			}
			viewHolder.title.setOnClickListener(new View.OnClickListener() { 
				
				@Override
				public void onClick(View v) {
					activity.getEtSearch().setText(str);
					activity.performSearch();
				}
			});
		}
		
		return convertView;
	}
	
	public void setData(ArrayList<GetIndexHotSearchResponse.DataEntity> data){
		if(data == null || data.size() == 0){
			// response.data is read directly here, so a response is required. Empty input clears
			// the list in place, and non-empty input replaces it with a copy.
			if(response.data != null && response.data.size() > 0){
				response.data.clear();
			}
		}else{
			response.data = new ArrayList<GetIndexHotSearchResponse.DataEntity>(data);
		}
		notifyDataSetChanged();
	}

	class ViewHolder{
		TextView title;
		
		ViewHolder(View view){
			title = (TextView) view.findViewById(R.id.id_hot_title);
		}
	}
}
