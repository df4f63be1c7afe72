/*
 * Lists recommended entries from a caller-supplied list of rows, showing each one's abbreviation
 * as title, its full name as description and a head image loaded with Glide. getView either
 * inflates a row against the parent without attaching it and caches its three views in a holder
 * tag, or reuses that holder from a recycled row.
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
import com.zendarel.gk.entity.home.MoreRecommended;

import java.util.ArrayList;

public class MoreRecommendedAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MoreRecommended.Rows> rows;

    public MoreRecommendedAdapter(Context context,
                                  ArrayList<MoreRecommended.Rows> rows) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Only the reference is stored, so the adapter reads the caller's list each time getCount
        // or getView runs.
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
            convertView = inflater.inflate(R.layout.more_recommended_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mMoreItemImage = (ImageView) convertView
                    .findViewById(R.id.more_item_image);
            viewHolder.mMoreItemTitle = (TextView) convertView
                    .findViewById(R.id.more_item_title);
            viewHolder.mMoreItemDesc = (TextView) convertView
                    .findViewById(R.id.more_item_desc_a);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MoreRecommended.Rows row = rows.get(position);
        // Neither text passes through an empty check here, so whatever the row returns is set
        // directly.
        viewHolder.mMoreItemTitle.setText(row.getAbbreviation());
        viewHolder.mMoreItemDesc.setText(row.getName());
        // The head-image path is appended to a fixed server prefix, and the default drawable
        // stands in while loading and after a failed load.
        Glide.with(context)
                .load("http://203.0.113.1/gkfiles/" + row.getHeadImage())
                .placeholder(R.drawable.all_default_img_a)
                .error(R.drawable.all_default_img_a)
                .into(viewHolder.mMoreItemImage);

        return convertView;
    }

    public class ViewHolder {
        private ImageView mMoreItemImage;
        private TextView mMoreItemTitle;
        private TextView mMoreItemDesc;
    }

}
