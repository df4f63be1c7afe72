/*
 * Shows a list of DynamicListEntity items as comment rows, each with an avatar and four text
 * fields: nickname, job, creation time and content. The avatar is loaded with Glide from a server
 * path prefix plus the entity's head image name, with a default drawable as a fallback. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag, and refresh swaps in a new
 * list and triggers a redraw.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.home.DynamicListEntity;

import java.util.List;

public class ProjectCommentsAdapter extends BaseAdapter {

	private Context context;//上下文
	private List<DynamicListEntity> datas;
	public ProjectCommentsAdapter(Context context,List<DynamicListEntity> datas)
	{
		this.context=context;
		this.datas=datas;
	}
	
	/**
	 * Keeps the caller's list reference instead of copying its entries, then notifyDataSetChanged
	 * makes the ListView query getCount and getView again.
	 */
	public void refresh(List<DynamicListEntity> datas)
	{
		this.datas=datas;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can exist before any data arrives.
		return datas==null?0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular entity
		// and can change after refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHold;
		// A row and its holder are built only when nothing is recycled. A reused row still shows
		// its old values, so every field below is set on each call.
		if(convertView==null)
		{
			convertView=View.inflate(context, R.layout.project_comment_item, null);
			viewHold=new ViewHolder();
			viewHold.itemImage=(ImageView) convertView.findViewById(R.id.item_img);
			viewHold.itemName=(TextView) convertView.findViewById(R.id.item_name);
			viewHold.itemContent=(TextView) convertView.findViewById(R.id.item_content);
			viewHold.itemDate=(TextView) convertView.findViewById(R.id.item_date);
			viewHold.commentContent=(TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(viewHold);
		}
		else
		{
			viewHold=(ViewHolder) convertView.getTag();
		}
		DynamicListEntity entity=datas.get(position);
		// For a null entity the row is returned unchanged and keeps whatever a recycled view last
		// showed.
		if(entity!=null)
		{
			if(entity.getHeadImage()!=null)
			{
				Glide.with(context).load("http://203.0.113.10/gkfiles/"+entity.getHeadImage()).error(R.drawable.default_male_img).into(viewHold.itemImage);
			}
			else
			{
				// Loading the default explicitly replaces any avatar left over from a recycled
				// row.
				Glide.with(context).load(R.drawable.default_male_img).into(viewHold.itemImage);
			}
			// The literal string "null" counts as missing, the same as a Java null, and the field
			// is then cleared.
			if(entity.getNickName()!=null&&!entity.getNickName().equals("null"))
			{
				viewHold.itemName.setText(entity.getNickName());
			}
			else
			{
				// Clearing to empty text matters for recycled rows, which would otherwise keep the
				// previous item's name.
				viewHold.itemName.setText("");
			}
			if(entity.getJob()!=null&&!entity.getJob().equals("null"))
			{
				viewHold.itemContent.setText(entity.getJob());
			}
			else
			{
				viewHold.itemContent.setText("");
			}
			if(entity.getCreatorTime()!=null&&!entity.getCreatorTime().equals("null"))
			{
				viewHold.itemDate.setText(entity.getCreatorTime());
			}
			else
			{
				viewHold.itemDate.setText("");
			}
			if(entity.getContent()!=null&&!entity.getContent().equals("null"))
			{
				viewHold.commentContent.setText(entity.getContent());
			}
			else
			{
				viewHold.commentContent.setText("");
			}
			
		}
		return convertView;
	}
	
	 /**
	  * Caches the five child views found at inflation so later binds skip findViewById.
	  */
	 public class ViewHolder {
		 private ImageView itemImage;
		 private TextView itemName;
		 private TextView itemContent;
		 private TextView itemDate;
		 private TextView commentContent;
	 }
}
