/*
 * Binds AllProjectsVo rows to items inflated from more_hot_project_item, each showing a title, a
 * type and nickname line, a status badge and a cover image. setData replaces the rows with a copy
 * and addData appends to them. Both then call notifyDataSetChanged, after which getCount and
 * getView read the same rows field.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.AllProjectsVo;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class MoreAllProjectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null after the one-argument constructor until setData or addData supplies rows;
	 * getCount reports 0 while it is null.
	 */
	private ArrayList<AllProjectsVo> rows;

	public MoreAllProjectAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, so that list's later changes appear after the next notify.
	 */
	public MoreAllProjectAdapter(Context context,
			ArrayList<AllProjectsVo> rows) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rows = rows;
	}

	/**
	 * Null or empty input clears the current rows in place. Other input is copied, so later edits
	 * to the caller's list do not reach the adapter.
	 */
	public void setData(ArrayList<AllProjectsVo> rows) {
		if (rows == null || rows.size() == 0) {
			if (this.rows != null && this.rows.size() > 0) {
				this.rows.clear();
			}
		} else {
			this.rows = new ArrayList<AllProjectsVo>(rows);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends after the existing rows and creates the list on first use. A null argument adds
	 * nothing but still notifies.
	 */
	public void addData(ArrayList<AllProjectsVo> rows) {
		if (rows != null) {
			if (this.rows == null) {
				this.rows = new ArrayList<AllProjectsVo>();
			}
			this.rows.addAll(rows);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new views are inflated and searched; a recycled view gets its holder back from the
		// tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_hot_project_item,
					parent, false);

			viewHolder = new ViewHolder();

			viewHolder.mMoreItemImage = (ImageView) convertView
					.findViewById(R.id.more_item_image);
			viewHolder.mMoreItemTitle = (TextView) convertView
					.findViewById(R.id.more_item_title);
			viewHolder.mMoreItemDesc = (TextView) convertView
					.findViewById(R.id.more_item_desc);
			viewHolder.mUcleartv = (TextView) convertView
					.findViewById(R.id.nuclear_project_tv);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AllProjectsVo row = rows.get(position);

		viewHolder.mMoreItemTitle.setText(row.projectName);
		// A nickname that Utils.isSpaceString turns into an empty string shows a fixed placeholder
		// line instead of type and nickname.
		if (Utils.isSpaceString(row.nickname).length() == 0) {
			viewHolder.mMoreItemDesc.setText("无 ｜无");
		} else {
			viewHolder.mMoreItemDesc.setText(row.projectTypeName +" ｜"+row.nickname);
		}
		// Statuses other than 2, 3 and 4 clear the label and background, so a recycled row does
		// not keep those from the row it last showed.
		switch (row.projectStatus) {
		case 2:// 进行中
			viewHolder.mUcleartv.setText("进行中");
			viewHolder.mUcleartv
					.setBackgroundResource(R.drawable.home_work_icon_underway_pull);
			break;
		case 3:// 筛选中
			viewHolder.mUcleartv.setText("筛选中");
			viewHolder.mUcleartv
					.setBackgroundResource(R.drawable.home_work_icon_screening_pull);
			break;
		case 4:// 已结束
			viewHolder.mUcleartv.setText("已结束");
			viewHolder.mUcleartv
					.setBackgroundResource(R.drawable.home_work_icon_end_pull);
			break;
		default:
			viewHolder.mUcleartv.setText("");
			viewHolder.mUcleartv.setBackgroundResource(0);
			break;
		}
		// The cover path is appended to a fixed file host, and default_img is passed along with
		// it.
		ImageHelper.getInstance().display(viewHolder.mMoreItemImage,
				"http://www.app-host.example/files/" + row.cover, R.drawable.default_img);
		return convertView;
	}

	/**
	 * Holds the four child views of one item and is stored as that item's tag.
	 */
	public class ViewHolder {

		private TextView mMoreItemTitle;
		private TextView mMoreItemDesc;
		private ImageView mMoreItemImage;
		private TextView mUcleartv;
	}

}
