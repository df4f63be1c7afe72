/*
 * Binds a list of feed posts to adapter rows, each showing the poster's name, time, job, message
 * text and avatar. refresh() swaps in a new list and triggers a redraw, and getView inflates
 * item_dynamic_list_view for every row and finds its child views through ViewHolder.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.home.DynamicListEntity;
import com.zendarel.gk.utils.Utils;

import java.util.List;

/**
 * 类描述：首页源数据
 */

public class DynamicListAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicListEntity> datas;

    public DynamicListAdapter(Context context, List<DynamicListEntity> datas) {
        this.context = context;
        this.datas = datas;
        // Logging datas.toString() requires a non-null list here, unlike getCount, which tolerates
        // null.
        Log.i("TAG", datas.toString());
    }

    /**
     * Replaces the list reference without copying it, then notifies the view so getCount and
     * getView read the new data.
     */
    public void refresh(List<DynamicListEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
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
        // A new row is inflated on every call and convertView is not reused, so each row gets a
        // fresh ViewHolder.
        convertView = View.inflate(context, R.layout.item_dynamic_list_view, null);
        ViewHolder vh = new ViewHolder(convertView);
        DynamicListEntity entity = datas.get(position);
        if (entity != null) {
            // Each text is set only when Utils.isSpaceString yields a non-empty result; otherwise
            // the view keeps the text the layout gives it.
            if (Utils.isSpaceString(entity.getNickName()).length() != 0) {
                vh.tvName.setText(entity.getNickName());
            }
            if (Utils.isSpaceString(entity.getCreatorTime()).length() != 0) {
                vh.tvTime.setText(entity.getCreatorTime());
            }
            if (Utils.isSpaceString(entity.getJob()).length() != 0) {
                vh.tvWorkType.setText(entity.getJob());
            }
            if (Utils.isSpaceString(entity.getContent()).length() != 0) {
                vh.tvMessage.setText(entity.getContent());
            }
            // The avatar URL is the entity's head image path appended to a fixed server directory,
            // and Glide loads it into ivPhoto asynchronously.
            Glide.with(context).load("http://203.0.113.10/gkfiles/" + entity.getHeadImage()).into(vh.ivPhoto);
        }
        return convertView;
    }

    class ViewHolder {
        //item头布局
        TextView tvName;
        TextView tvTime;
        TextView tvWorkType;
        //item中布局
        TextView tvMessage;
        //item尾布局
        TextView tvDelete;
        ImageView ivPhoto;
        RelativeLayout layoutOut;
        RelativeLayout layout;

        /**
         * Finds each child view once per inflated row; an id missing from item_dynamic_list_view
         * leaves that field null.
         */
        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_personal_name);
            tvTime = (TextView) view.findViewById(R.id.evaluation_time);
            tvWorkType = (TextView) view.findViewById(R.id.tv_personal_work);
            tvMessage = (TextView) view.findViewById(R.id.dynamic_list_view_layout_tv);
            tvDelete = (TextView) view.findViewById(R.id.delete);
            ivPhoto = (ImageView) view.findViewById(R.id.img_dynamic_photo);
            layoutOut = (RelativeLayout) view.findViewById(R.id.RLL);
            layout = (RelativeLayout) view.findViewById(R.id.rl);
        }

    }


}
