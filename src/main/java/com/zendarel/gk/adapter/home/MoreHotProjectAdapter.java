/*
 * Lists projects from a caller-supplied list of rows, each with its project name, a publisher line
 * and a cover image loaded with Glide. getView reuses a recycled row through the holder stored in
 * its tag, or inflates a new one against the parent without attaching it, then rewrites all three
 * views for the row at that position.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.home.MoreHotProject;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class MoreHotProjectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MoreHotProject.Rows> rows;

    public MoreHotProjectAdapter(Context context, ArrayList<MoreHotProject.Rows> rows) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rows = rows;
    }


    @Override
    public int getCount() {
        return rows.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with false resolves the layout's root parameters against the list
            // while leaving attachment to the list itself.
            convertView = inflater.inflate(R.layout.more_hot_project_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mMoreItemImage = (ImageView) convertView.findViewById(R.id.more_item_image);
            viewHolder.mMoreItemTitle = (TextView) convertView.findViewById(R.id.more_item_title);
            viewHolder.mMoreItemDesc = (TextView) convertView.findViewById(R.id.more_item_desc);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MoreHotProject.Rows row = rows.get(position);
        viewHolder.mMoreItemTitle.setText(row.getProjectName());


        // When Utils.isSpaceString returns an empty string for the nickname, the publisher line
        // keeps its fixed prefix and shows fallback text instead of a name.
        if(Utils.isSpaceString(row.getNickName()).length()==0){
            viewHolder.mMoreItemDesc.setText("发布 ｜无");

        }else{
            viewHolder.mMoreItemDesc.setText("发布 ｜" + row.getNickName() + "" );
        }

        // The same default drawable is the placeholder during loading and the error image, so a
        // failed cover load leaves the default in place.
        Glide.with(context).load("http://203.0.113.1/gkfiles/" + row.getCover()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(viewHolder.mMoreItemImage);


        return convertView;
    }

    public class ViewHolder {
        private ImageView mMoreItemImage;
        private TextView mMoreItemTitle;
        private TextView mMoreItemDesc;
    }
}
