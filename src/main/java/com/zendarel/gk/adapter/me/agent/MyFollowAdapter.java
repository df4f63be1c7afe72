/*
 * Binds a list of followed entries to list rows, where each entry's isVotype flag picks either a
 * person layout or an institution layout inside the same row view. getView reuses rows through a
 * ViewHolder kept in the view tag, fills in the name, job and photo, and labels the follow button
 * from the entry's isfollow flag. Tapping the photo opens AgentDetailActivity with a type and an
 * id extra. Tapping the button flips isfollow. It then either opens the unfollow dialog in
 * DialogUtils, handing over the list, this adapter, the position and selectstatus, or sends a
 * follow request through the hosting MeFollowActivity and refreshes the list.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeFollowActivity;
import com.zendarel.gk.entity.my.MyAttentionEntity;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.widget.ToastView;

import java.util.List;

public class MyFollowAdapter extends BaseAdapter {

    //item_me_follow_listview
    private Context context;
    private List<MyAttentionEntity> follows;
    /**
     * Set only through upDateFlag and passed unchanged to the unfollow dialog; it stays 0 until
     * set.
     */
    private int selectstatus;

    public MyFollowAdapter(Context context, List<MyAttentionEntity> follows) {
        this.context=context;
        this.follows=follows;

    }
    @Override
    public int getCount() {
        Log.i("TAG", "adater size:" + follows.size());
        // The list must not be null; a null list throws here on the first layout pass.
        return follows.size();
    }
    public void upDateFlag(int selectstatus) {
        this.selectstatus = selectstatus;
    }
    public void upDateList(List<MyAttentionEntity> follows){
        // Only the reference is swapped; notifyDataSetChanged is not called here, so the caller
        // triggers the refresh.
        this.follows=follows;
    }

    @Override
    public Object getItem(int position) {
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Views for both layouts are looked up once per inflated row; later binds only toggle
        // which RelativeLayout is visible.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_me_follow_listview,null);
            vh=new ViewHolder();
            //代理
            vh.artistPhoto=(CircleImageView) convertView.findViewById(R.id.me_artistPhoto);
            vh.artistName=(TextView) convertView.findViewById(R.id.me_artist_name);
            vh.artistWork=(TextView) convertView.findViewById(R.id.me_artist_work);
            vh.attentionBtn=(Button) convertView.findViewById(R.id.attention_btn);
            //机构
            vh.insiPhoto=(ImageView) convertView.findViewById(R.id.me_insi_Photo);
            vh.insiName=(TextView) convertView.findViewById(R.id.me_insi_name);
            vh.attentioninsiBtn=(Button) convertView.findViewById(R.id.attention_insi_btn);

            vh.rl_art=(RelativeLayout) convertView.findViewById(R.id.me_artist_RL);
            vh.rl_insi=(RelativeLayout) convertView.findViewById(R.id.me_insi_RL);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        // equals is called on name, head and job below, so the entity must return non-null strings
        // for each.
        String name=follows.get(position).getName();
        String head=follows.get(position).getHeadpath();
        final String job=follows.get(position).getJob();
        follows.get(position).getId();
        final boolean votype=follows.get(position).isVotype();


        // A true votype shows the person block and hides the institution block; both visibilities
        // are set because a recycled row may come from the other kind.
        if(true==votype){//是个人
            vh.rl_art.setVisibility(View.VISIBLE);
            vh.rl_insi.setVisibility(View.GONE);
            // A field holding the text "null" is treated as absent, and the view is cleared.
            if(!name.equals("null")){//姓名
                vh.artistName.setText(name);
            }else {
                vh.artistName.setText("");
            }
            Log.i("TAG"," re:"+job.equals(null));
            if(!job.equals("null")){//工作
                Log.i("TAG", "job:" + job);
                vh.artistWork.setText(job);
            }else {
                vh.artistWork.setText("");
            }
            if(!head.equals("null")){//照片
                // The photo URL is the stored head path appended to a fixed file-server prefix.
                String url="http://203.0.113.11/gkfiles/"+head;
                Log.i("TAG","url:"+url);
                Glide.with(context).load(url).error(R.drawable.personal_default).into(vh.artistPhoto);
            }else {
                // Loading a null model still replaces any photo left in a recycled row and shows
                // the default drawable.
                Glide.with(context).load((String) null).error(R.drawable.personal_default).into(vh.artistPhoto);
            }

            // The flag is captured at bind time, so the click listener acts on this snapshot until
            // the row is bound again.
            final boolean isfollow=follows.get(position).isfollow();//关注状态
            Log.i("TAG","isfollow:"+isfollow);
            String text;
            // An unfollowed entry gets "关注" (follow), and a followed one gets "取消关注" (unfollow).
            if(isfollow==false){
                text="关注";
            }else {
                text="取消关注";
            }
            vh.attentionBtn.setText(text);
            // Listeners are replaced on every bind so that a recycled row refers to its current
            // position.
            vh.artistPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AgentDetailActivity.class);
                    String s;
                    // The extra key follows isVotype: true gives "userId" and type 0, false gives
                    // "institutionId" and type 1; in this branch it is always "userId". The id is
                    // sent as a String.
                    if(!follows.get(position).isVotype()){
                        s="institutionId";
                    }else {
                        s="userId";
                    }
                    intent.putExtra("type", follows.get(position).isVotype() ? 0 : 1);//传递类型
                    intent.putExtra(s, String.valueOf(follows.get(position).getId()));
                    Log.i("TAG","type:"+s);
                    Log.i("TAG","typeId:"+String.valueOf(follows.get(position).getId()));
                    context.startActivity(intent);
                }
            });
            vh.attentionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isfollow==true){//如果是关注的话
                        // The flag is flipped before the dialog opens, so the dialog receives the
                        // list with the entry already marked unfollowed.
                        follows.get(position).setIsfollow(false);//切换关注状态
                        DialogUtils.showCancleFocusDialog(context, follows,MyFollowAdapter.this,position,selectstatus);// 更新弹窗 修改关注状态
                    }else{
                        follows.get(position).setIsfollow(true);
                        ((MeFollowActivity)context).sendFocusRequest(follows.get(position));//关注请求
                        toast();//消息提示窗口
                        // Rebinding rereads isfollow. For example, false becomes true here, and
                        // the button then reads "取消关注".
                        notifyDataSetChanged();


                    }
                }
            });

        }else {//如果是机构
            // The institution layout has no job view, so job is not shown in this branch.
            vh.rl_art.setVisibility(View.GONE);
            vh.rl_insi.setVisibility(View.VISIBLE);
            if(!name.equals("null")){//姓名
                vh.insiName.setText(name);
            }else {
                vh.insiName.setText("");
            }
            Log.i("TAG"," re:"+job.equals(null));
            if(!head.equals("null")){//照片
                String url="http://203.0.113.11/gkfiles/"+head;
                Log.i("TAG","url:"+url);
                Glide.with(context).load(url).error(R.drawable.personal_default).into(vh.insiPhoto);
            }else {
                Glide.with(context).load((String) null).error(R.drawable.personal_default).into(vh.insiPhoto);
            }

            final boolean isfollow=follows.get(position).isfollow();//关注状态
            Log.i("TAG","isfollow:"+isfollow);
            String text;
            if(isfollow==false){
                text="关注";
            }else {
                text="取消关注";
            }
            vh.attentioninsiBtn.setText(text);
            vh.insiPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AgentDetailActivity.class);
                    String s;
                    // In this branch isVotype is false, so the key is "institutionId" and type is
                    // 1.
                    if(!follows.get(position).isVotype()){
                        s="institutionId";
                    }else {
                        s="userId";
                    }
                    intent.putExtra("type", follows.get(position).isVotype() ? 0 : 1);//传递类型
                    intent.putExtra(s, String.valueOf(follows.get(position).getId()));
                    Log.i("TAG","type:"+s);
                    Log.i("TAG","typeId:"+String.valueOf(follows.get(position).getId()));
                    context.startActivity(intent);
                }
            });
            vh.attentioninsiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isfollow==true){//如果是关注的话
                        // As in the person branch, the flag is flipped before the dialog receives
                        // the list, adapter and position.
                        follows.get(position).setIsfollow(false);//切换关注状态
                        DialogUtils.showCancleFocusDialog(context, follows,MyFollowAdapter.this,position,selectstatus);// 更新弹窗 修改关注状态
                    }else{
                        follows.get(position).setIsfollow(true);
                        ((MeFollowActivity)context).sendFocusRequest(follows.get(position));//关注请求
                        // Unlike the person branch, no toast is shown before the refresh.
                        notifyDataSetChanged();

                    }
                }
            });

        }
        return convertView;
    }
    /**
     * Holds the views of both the person and the institution blocks, since one inflated row
     * contains both.
     */
    class ViewHolder{
        //代理
        CircleImageView artistPhoto;
        TextView artistName;
        TextView artistWork;
        Button attentionBtn;
        //机构
        ImageView insiPhoto;
        TextView insiName;
        Button attentioninsiBtn;

        RelativeLayout rl_art;
        RelativeLayout rl_insi;

    }
    /**
     * Shows a centred toast with the toast image above the message.
     */
    private void toast() {
        ToastView.showToast(context, R.drawable.toast_img, "关注成功");
    }
}
