/*
 * Lists people from a caller-supplied list of rows, showing each one's nickname, job and a round
 * avatar loaded with Glide. getView inflates a row against the parent without attaching it, or
 * reuses a recycled row through the holder stored as its tag, then fills the three views from the
 * row at that position.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.home.MoreGPerson;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;

import java.util.ArrayList;

public class MoreGPersonAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MoreGPerson.Rows> rows;

    /**
     * The list reference is kept as given, so getCount and getView read whatever it holds at call
     * time.
     */
    public MoreGPersonAdapter(Context context, ArrayList<MoreGPerson.Rows> rows) {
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
            convertView = inflater.inflate(R.layout.more_expert_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mMoreItemImage = (CircleImageView) convertView.findViewById(R.id.more_item_image);
            viewHolder.mMoreItemTitle = (TextView) convertView.findViewById(R.id.more_item_title);
            viewHolder.mMoreItemDesc = (TextView) convertView.findViewById(R.id.more_item_desc_b);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MoreGPerson.Rows row = rows.get(position);
        viewHolder.mMoreItemTitle.setText(row.getNickname());

        // An empty result from Utils.isSpaceString for the job shows fixed fallback text in place
        // of the job.
        if(Utils.isSpaceString(row.getJob()).length()==0){
            viewHolder.mMoreItemDesc.setText("无");
        }else{
            viewHolder.mMoreItemDesc.setText(row.getJob());
        }


        // Sex 0 gets the female default avatar
        if (row.getSex() == 0) {
            // The avatar path is appended to a fixed server prefix, and the chosen drawable shows
            // both while loading and when the load fails.
            Glide.with(context).load("http://203.0.113.1/gkfiles/" + row.getHeadImage()).placeholder(R.drawable.default_female_img_a).error(R.drawable.default_female_img_a).into(viewHolder.mMoreItemImage);

        } else {
            // Any sex value other than 0, such as 1, falls to this branch and uses the male
            // default drawable.
            Glide.with(context).load("http://203.0.113.1/gkfiles/" + row.getHeadImage()).placeholder(R.drawable.default_male_img).error(R.drawable.default_male_img).into(viewHolder.mMoreItemImage);

        }

        return convertView;
    }


    public class ViewHolder {
        private CircleImageView mMoreItemImage;
        private TextView mMoreItemTitle;
        private TextView mMoreItemDesc;
    }
}
