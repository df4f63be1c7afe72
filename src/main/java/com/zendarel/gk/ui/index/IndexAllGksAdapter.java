/*
 * Backs a list of people, one row each with avatar, nickname and job. setGksData replaces or
 * clears the list and addGksData appends to it, and each then calls notifyDataSetChanged. getView
 * fills rows through a ViewHolder kept in the view tag.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.AllGksVo;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class IndexAllGksAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as the caller's list. A non-empty setGksData swaps in a copy, while clearing on empty
     * input empties whichever list is held, including the caller's if it is still the same one.
     */
    private ArrayList<AllGksVo> gksVos;

    public IndexAllGksAdapter(Context context, ArrayList<AllGksVo> rows) {
        this.context = context;
        this.gksVos = rows;
    }

    public void setGksData(ArrayList<AllGksVo> rows) {
        if (rows == null || rows.size() == 0) {
            if (gksVos != null && gksVos.size() > 0) {
                gksVos.clear();
            }
        } else {
            gksVos = new ArrayList<AllGksVo>(rows);
        }
        notifyDataSetChanged();
    }

    public void addGksData(ArrayList<AllGksVo> rows) {
        // Null rows are skipped, but the notify still runs.
        if (rows != null) {
            gksVos.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gksVos == null ? 0 : gksVos.size();
    }

    @Override
    public Object getItem(int position) {
        return gksVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dynamic_gks_list_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AllGksVo vo = gksVos.get(position);

        // Without a head image the avatar falls back by sex: "0" picks the female default, and a
        // blank or any other value picks the male one. With a head image, its path is appended to
        // the server's file prefix.
        if (Utils.isSpaceString(vo.getHeadImage()).length() == 0) {
            if (Utils.isSpaceString(vo.getSex()).length() == 0) {
                GlideUtil.load(context, R.drawable.default_male_img, holder.cimageView);
            } else {
                if (vo.getSex().equals("0")) {
                    GlideUtil.load(context, R.drawable.default_female_img_a, holder.cimageView);
                } else {
                    GlideUtil.load(context, R.drawable.default_male_img, holder.cimageView);
                }
            }
        } else {
            GlideUtil.load(context, "http://www.appserver.example/gkfiles/" + vo.getHeadImage(), holder.cimageView);
        }
        // A blank nickname or job shows "无", so a recycled row never keeps the previous person's
        // text.
        if (Utils.isSpaceString(vo.getNickname()).length() != 0) {
            holder.mMoreItemTitle.setText(vo.getNickname());
        } else {
            holder.mMoreItemTitle.setText("无");
        }
        if (Utils.isSpaceString(vo.getJob()).length() != 0) {
            holder.mMoreItemDesc.setText(vo.getJob());
        } else {
            holder.mMoreItemDesc.setText("无");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView cimageView;
        TextView mMoreItemTitle;
        TextView mMoreItemDesc;

        ViewHolder(View view) {
            cimageView = (ImageView) view.findViewById(R.id.img_dynamic_photo);
            mMoreItemTitle = (TextView) view.findViewById(R.id.tv_personal_name);
            mMoreItemDesc = (TextView) view.findViewById(R.id.tv_personal_work);
        }
    }

}
