/*
 * Binds a list of evaluation entries to list rows, each showing the author's nickname, job,
 * creation time, content and head image. getView reuses inflated rows through a ViewHolder kept in
 * the view tag. Tapping a row's image opens AgentDetailActivity for that entry's creator, marked
 * as a personal or an institution account.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.entity.my.MyEvaluationContent;

import java.util.List;

public class MeEvaluationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in, not copied; getCount calls size() on it directly, so it must
     * be non-null.
     */
    List<MyEvaluationContent> myEvaluationContents;

    public MeEvaluationAdapter(Context context, List<MyEvaluationContent> myEvaluationContents) {
        this.context = context;
        this.myEvaluationContents = myEvaluationContents;
    }


    @Override
    public int getCount() {
        return myEvaluationContents.size();
    }


    @Override
    public Object getItem(int position) {
        return myEvaluationContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        // Only a fresh row is inflated and has its child views looked up; setTag stores the holder
        // so recycled rows skip findViewById.
        if (convertView == null) {

            vh = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_dynamic_list_view, null);

            vh.personalNameText = (TextView) convertView.findViewById(R.id.tv_personal_name);
            vh.personalWorkText = (TextView) convertView.findViewById(R.id.tv_personal_work);
            vh.evaluationTime = (TextView) convertView.findViewById(R.id.evaluation_time);
            vh.dynamicText = (TextView) convertView.findViewById(R.id.dynamic_list_view_layout_tv);
            vh.dynamicPhotoImg = (ImageView) convertView.findViewById(R.id.img_dynamic_photo);
            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();

        }
        final MyEvaluationContent myEvaluationContent = myEvaluationContents.get(position);

        vh.personalNameText.setText(myEvaluationContent.getNickname());
        vh.personalWorkText.setText(myEvaluationContent.getJob());
        vh.evaluationTime.setText(myEvaluationContent.getCreated());
        vh.dynamicText.setText(myEvaluationContent.getContent());
        vh.dynamicPhotoImg.setImageURI(Uri.parse(myEvaluationContent.getHeadImage()));
        // Glide loads the head image by appending the stored path to the server's file base, and
        // falls back to a drawable if the load fails.
        Glide.with(context).load("http://203.0.113.11/gkfiles/" + myEvaluationContent.getHeadImage())
                .error(R.drawable.default_male_img).error(R.drawable.personal_default).into(vh.dynamicPhotoImg);

        final String finalTypeKey;

        // A type of exactly "个人" selects the userId key and any other value selects institutionId;
        // getType must be non-null here.
        if (myEvaluationContent.getType().equals("个人")) {
            finalTypeKey = "userId";
        } else {
            finalTypeKey = "institutionId";
        }

        vh.dynamicPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AgentDetailActivity.class);
                // The type extra is 0 for the userId case and 1 otherwise, and the creator id goes
                // under whichever key was chosen.
                intent.putExtra("type", finalTypeKey.equals("userId") ? 0 : 1);
                intent.putExtra(finalTypeKey, myEvaluationContent.getCreatorId());

                context.startActivity(intent);
            }
        });





        return convertView;
    }

    class ViewHolder {

        TextView personalNameText;
        TextView personalWorkText;
        TextView evaluationTime;
        TextView dynamicText;
        ImageView dynamicPhotoImg;

    }
}
