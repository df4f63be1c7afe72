/*
 * Binds a list of EvaluationVO into item_dynamic_list_view rows for a Context, showing nickname,
 * job, relative time, content and an avatar whose URL is built from headImage. The list passed to
 * the constructor is kept as the same object, not copied. Tapping the avatar opens
 * AgentDetailActivity with the author's type, id and followsNumber. setFollowsNumber can change
 * that count after construction, and later clicks carry the new value.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.EvaluationVO;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 评价
 *
 */
public class MineEvaluationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used directly as passed in; getCount treats null as empty.
     */
    ArrayList<EvaluationVO> myEvaluationContents;
    private int followsNumber = 0; // 作者粉丝数

    public MineEvaluationAdapter(Context context, ArrayList<EvaluationVO> rows, int followsNumber) {
        this.context = context;
        this.myEvaluationContents = rows;
        this.followsNumber = followsNumber;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the views only for a new row, storing the holder as the tag;
        // recycled rows read it back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dynamic_list_view, null);
            holder.personalNameText = (TextView) convertView
                    .findViewById(R.id.tv_personal_name);
            holder.personalWorkText = (TextView) convertView
                    .findViewById(R.id.tv_personal_work);
            holder.evaluationTime = (TextView) convertView
                    .findViewById(R.id.evaluation_time);
            holder.dynamicText = (TextView) convertView
                    .findViewById(R.id.dynamic_list_view_layout_tv);
            holder.dynamicPhotoImg = (ImageView) convertView
                    .findViewById(R.id.img_dynamic_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EvaluationVO myEvaluationContent;
        myEvaluationContent = myEvaluationContents.get(position);
        // A nickname that Utils.isSpaceString reduces to zero length shows as an empty string; job
        // follows the same rule below.
        if (Utils.isSpaceString(myEvaluationContent.getNickname()).length() == 0) {
            holder.personalNameText.setText("");
        } else {
            holder.personalNameText.setText(myEvaluationContent.getNickname());
        }
        if (Utils.isSpaceString(myEvaluationContent.getJob()).length() == 0) {
            holder.personalWorkText.setText("");
        } else {
            holder.personalWorkText.setText(myEvaluationContent.getJob());
        }

        // On a parse failure or blank created value, the time text is left empty.
        holder.evaluationTime.setText("");
        if (Utils.isSpaceString(myEvaluationContent.getCreated()).length() != 0) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // created must match "yyyy-MM-dd HH:mm:ss"; it is measured against the current
                // time to produce the relative text.
                Date date1 = df.parse(myEvaluationContent.getCreated());
                Date date2 = new Date();

                holder.evaluationTime.setText(Utils.twoDateDistance(date1, date2));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        holder.dynamicText.setText(myEvaluationContent.getContent());
        //头像
        if (myEvaluationContent.getType().equals("机构")) {
            GlideUtil.loadRound(context, "http://www.app-host.example/files/" + myEvaluationContent.getHeadImage(), R.drawable.institution_default, 4, holder.dynamicPhotoImg);
        } else {
            GlideUtil.load(context, "http://www.app-host.example/files/" + myEvaluationContent.getHeadImage(), R.drawable.default_male_img, holder.dynamicPhotoImg);
        }
        final int finaltype;
        // "个人" maps to 0 and every other type maps to 1; the value picks the id key sent on click.
        if (myEvaluationContent.getType().equals("个人")) {
            finaltype = 0;
        } else {
            finaltype = 1;
        }
        holder.dynamicPhotoImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(context, AgentDetailActivity.class);
                intent.putExtra("type", finaltype);
                // creatorId + "" gives its string form; type 0 sends it as "userId", any other
                // type as "institutionId".
                intent.putExtra(finaltype == 0 ? "userId" : "institutionId", myEvaluationContent.getCreatorId() + "");
                // The field is read at click time, so a setFollowsNumber call made after binding
                // is still picked up.
                intent.putExtra("followsNumber", followsNumber);
                intent.putExtra("isFromMine", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Changes only the count sent with later avatar clicks; no row shows it, so no notify is
     * needed.
     */
    public void setFollowsNumber(int number){
        this.followsNumber = number;
    }
    class ViewHolder {
        TextView personalNameText;
        TextView personalWorkText;
        TextView evaluationTime;
        TextView dynamicText;
        ImageView dynamicPhotoImg;
    }
}
