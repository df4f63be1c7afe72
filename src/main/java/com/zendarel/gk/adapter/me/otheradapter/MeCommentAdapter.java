/*
 * Lists evaluations in a ListView, one row per entry, showing the author's nickname, job, creation
 * time, text and head image. getCount treats a null list as empty. getView builds each row from
 * the entry at its position.
 */
package com.zendarel.gk.adapter.me.otheradapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.my.MyEvaluationContent;

import java.util.List;

public class MeCommentAdapter extends BaseAdapter {
    private Context context;
    private List<MyEvaluationContent> myEvaluationContents;

    public MeCommentAdapter(Context context, List<MyEvaluationContent> myEvaluationContents) {
        this.context = context;
        this.myEvaluationContents = myEvaluationContents;
    }

    @Override
    public int getCount() {
        return myEvaluationContents == null ? 0 : myEvaluationContents.size();
    }

    @Override
    public Object getItem(int position) {

        return myEvaluationContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1.加载布局
        View itemView = View.inflate(context, R.layout.item_me_comment_listview, null);
        // A new row view and holder are made on every call and convertView is never reused, so
        // nothing from an earlier row can carry over.
        ViewHolder vh = new ViewHolder(itemView);

        //3.给视图设置数据

        MyEvaluationContent onelist = myEvaluationContents.get(position);
        // A null entry still yields a row, with the layout's own default texts and image left in
        // place.
        if (onelist != null) {

            vh.niceName.setText(onelist.getNickname());
            vh.working.setText(onelist.getJob());
            vh.time.setText(onelist.getCreated());
            vh.content.setText(onelist.getContent());
            // Glide loads the head image asynchronously from the file-server prefix plus the
            // stored path, and shows the default male picture on failure.
            Glide.with(context).load("http://203.0.113.1/gkfiles/" + onelist.getHeadImage()).error(R.drawable.default_male_img).into(vh.photo);
        }

        return itemView;
    }

    class ViewHolder {
        TextView niceName;
        ImageView photo;
        TextView working;
        TextView time;
        TextView content;

        public ViewHolder(View itemView) {
            niceName = (TextView) itemView.findViewById(R.id.tv_personal_name);
            photo = (ImageView) itemView.findViewById(R.id.img_dynamic_photo);
            working = (TextView) itemView.findViewById(R.id.tv_personal_work);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.dynamic_list_view_layout_tv);

        }

    }

}
