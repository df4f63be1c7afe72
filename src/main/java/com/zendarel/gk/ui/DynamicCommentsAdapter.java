/*
 * Binds a list of comment records to ListView rows and routes avatar taps to a profile. getView
 * recycles rows through a ViewHolder stored as the view tag and fills the name, relative post
 * time, job and message text. It then loads the avatar, rounded for institution comments and plain
 * otherwise. Tapping the signed-in user's own avatar sets the is_jump_mine preference and finishes
 * every tracked activity except MainActivity, while tapping anyone else's opens
 * AgentDetailActivity with a type and the matching id. setData replaces the backing list and
 * refreshes the rows.
 */
package com.zendarel.gk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetProjectCommentsResponse;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.ActivityManagerTool;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态评论adapter
 */
public class DynamicCommentsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load avatars, read the current user id and preferences, and start
     * AgentDetailActivity.
     */
    private Context context;

    /**
     * Kept by reference from the constructor; setData may later clear it in place or swap it for a
     * copy.
     */
    private List<GetProjectCommentsResponse.DataEntity> datas;

    public DynamicCommentsAdapter(Context context, List<GetProjectCommentsResponse.DataEntity> datas) {
        this.context = context;
        this.datas = datas;
        Log.i("TAG",datas.toString());
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Null or empty input clears the current list in place. Otherwise the adapter switches to its
     * own copy, so later changes to the caller's list don't show until setData runs again. Either
     * way the rows are redrawn.
     */
    public void setData(List<GetProjectCommentsResponse.DataEntity> datas){
        if(datas == null || datas.size()==0){
            if(this.datas != null && this.datas.size() > 0){
                this.datas.clear();
            }
        }else{
            this.datas = new ArrayList<GetProjectCommentsResponse.DataEntity>(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids follow positions rather than comments when the
        // data changes.
        return position;
    }

    @SuppressLint("ViewHolder") @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Inflates and tags a holder only for a new row; a recycled row reuses the holder found in
        // its tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_dynamic_list_view, null);
            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }

        final GetProjectCommentsResponse.DataEntity entity = datas.get(position);
        vh.tvMessage.setTextScaleX(1.1f);

        if (entity != null) {

            // Blank fields set empty text so a recycled row doesn't keep the previous comment's
            // value.
            if(Utils.isSpaceString(entity.getNickName()).length() != 0){//姓名
                vh.tvName.setText(entity.getNickName());
            }else{
                vh.tvName.setText("");
            }

            if(Utils.isSpaceString(entity.getCreatorTime()).length() != 0){
                // Parses the timestamp with the yyyy-MM-dd HH:mm:ss pattern and shows its distance
                // from now as computed by Utils.twoDateDistance. If parsing fails, the time text
                // is left as it was.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Date date1 = null;
                try {
                    date1 = df.parse(entity.getCreatorTime());//时间
                    Date date2 = new Date();
                    vh.tvTime.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if(Utils.isSpaceString(entity.getJob()).length() != 0){//工种
                vh.tvWorkType.setText(entity.getJob());
            }else{
                vh.tvWorkType.setText("");
            }

            // A reply gets an "@nickname " prefix, and the span covers that prefix without the
            // trailing space. For nickname "Ann" the text is "@Ann hello", and characters 0 to 4
            // take the textSpan colour.
            if(Utils.isSpaceString(entity.getContent()).length() != 0 && Utils.isSpaceString(entity.getBnickName()).length() != 0){//内容
                vh.tvMessage.setText("@"+entity.getBnickName()+" "+entity.getContent());
                Utils.textViewSetSpan(context , vh.tvMessage , R.color.textSpan , 0 , entity.getBnickName().length()+1);
            }else
                if(Utils.isSpaceString(entity.getContent()).length() != 0){
                    vh.tvMessage.setText(entity.getContent());
                }else{
                    vh.tvMessage.setText("");
                }

            LogUtil.i("TAG", entity.toString());
            // Institution comments ("机构") get a rounded avatar with radius 4, and any other or
            // missing type gets a plain one. In every case a blank head image falls back to
            // all_default_img.
            if(Utils.isSpaceString(entity.getType()).length() != 0){//判断是机构的头像还是个人的头像
                if(entity.getType().equals("机构")){
                    if(Utils.isSpaceString(entity.getHeadImage()).length() == 0){
                        GlideUtil.loadRound(context, R.drawable.all_default_img, 4, vh.ivPhoto);
                    }else{
                        GlideUtil.loadRound(context,"http://www.images.example/files/" + entity.getHeadImage() , 4 ,  vh.ivPhoto);
                    }
                }else {
                    if(Utils.isSpaceString(entity.getHeadImage()).length() == 0){
                        GlideUtil.load(context, R.drawable.all_default_img, vh.ivPhoto);
                    }else{
                        GlideUtil.load(context,"http://www.images.example/files/" + entity.getHeadImage() , vh.ivPhoto);
                    }
                }
            }else if(Utils.isSpaceString(entity.getHeadImage()).length() == 0){
                GlideUtil.load(context, R.drawable.all_default_img, vh.ivPhoto);
            }else{
                GlideUtil.load(context,"http://www.images.example/files/" + entity.getHeadImage() , vh.ivPhoto);
            }

            // A new listener is set on each bind so it captures this row's entity, not the one the
            // recycled view showed before.
            vh.ivPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Personal comments compare ownId with the signed-in user id. For the user's
                    // own comment, the flag is stored and all non-MainActivity activities tracked
                    // by ActivityManagerTool are finished. Otherwise AgentDetailActivity opens
                    // with type 0 and userId.
                    if("个人".equals(entity.getType())){
                        if (entity.getOwnId().equals(AppUtils.getUserId(context))){
                            PreferenceUtils.setPrefBoolean(context, "is_jump_mine", true);
                            //finish()其他activity
                            List<Activity> activities = ActivityManagerTool.getActivityManager().getActivities();
                            for (int i = 0; i < activities.size(); i++) {
                                if (!(activities.get(i) instanceof MainActivity)) {
                                    activities.get(i).finish();
                                }
                            }
                        } else {
                            Intent intent = new Intent(context, AgentDetailActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("userId", entity.getOwnId());
                            context.startActivity(intent);
                        }
                    }else
                        if("机构".equals(entity.getType())){
                            // Institution comments follow the same pattern with institutionOwnId,
                            // opening AgentDetailActivity with type 1 and institutionId. Other
                            // types do nothing on tap.
                            if (entity.getInstitutionOwnId().equals(AppUtils.getUserId(context))) {
                                PreferenceUtils.setPrefBoolean(context, "is_jump_mine", true);
                                //finish()其他activity
                                List<Activity> activities = ActivityManagerTool.getActivityManager().getActivities();
                                for (int i = 0; i < activities.size(); i++) {
                                    if (!(activities.get(i) instanceof MainActivity)) {
                                        activities.get(i).finish();
                                    }
                                }
                            } else {
                                Intent intent = new Intent(context, AgentDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("institutionId",entity.getInstitutionOwnId());
                                context.startActivity(intent);
                            }
                        }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {

        RelativeLayout layoutOut ,layout;
        TextView tvName;
        TextView tvWorkType;
        ImageView ivPhoto;
        TextView tvTime;
        TextView tvMessage;

        ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_personal_name);
            tvTime = (TextView) convertView.findViewById(R.id.evaluation_time);
            tvWorkType = (TextView) convertView.findViewById(R.id.tv_personal_work);
            tvMessage = (TextView) convertView.findViewById(R.id.dynamic_list_view_layout_tv);

            ivPhoto = (ImageView) convertView.findViewById(R.id.img_dynamic_photo);
            layoutOut = (RelativeLayout) convertView.findViewById(R.id.RLL);
        }
    }
}
