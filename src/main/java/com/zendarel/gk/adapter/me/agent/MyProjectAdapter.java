/*
 * Binds a list of project rows: the owner's avatar and nickname, the current user's job, the
 * description, browse and collection counts, the update time and a cover image. The cover, the
 * title area and the footer each open ProjectDetailsActivity with the row's projectId. The share
 * icon calls share. share picks a title, text, image URL and page URL for the row, stores them in
 * adapter fields and shows a ShareBroad popup at the bottom centre of the window.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.entity.my.MyProjectRowsContent;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.util.List;

public class MyProjectAdapter extends BaseAdapter{

    /**
     * These three fields hold the values of the most recent share and are overwritten by each call
     * to share.
     */
    private String sbcontent;
    private String sbimage;
    private String sburl;
    private Context context;
    private List<MyProjectRowsContent> rowsProjectContents;
    public MyProjectAdapter(Context context,List<MyProjectRowsContent> rowsProjectContent) {
        this.context = context;
        this.rowsProjectContents=rowsProjectContent;
    }

    @Override
    public int getCount() {
        Log.i("TAG","长度 = "+rowsProjectContents.size());
        // The list must not be null; a null list throws here on the first layout pass.
        return rowsProjectContents.size();
    }

    @Override
    public Object getItem(int position) {
        return rowsProjectContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if(convertView==null){
            vh=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_my_project_listview,null);
            vh.rlTitle=(RelativeLayout)convertView.findViewById(R.id.companyMessage);
            vh.rlButton=(RelativeLayout)convertView.findViewById(R.id.ll_footer_work);
            vh.ivHead=(CircleImageView)convertView.findViewById(R.id.Iv_head);
            vh.tvDescribe=(TextView)convertView.findViewById(R.id.Tv_Describe);
            vh.projectCompanyText=(TextView)convertView.findViewById(R.id.projectCompanyText);
            vh.projectTypeText=(TextView)convertView.findViewById(R.id.projectTypeText);
            vh.projectCountTv=(TextView)convertView.findViewById(R.id.project_count_Tv);
            vh.projectcommentTv=(TextView)convertView.findViewById(R.id.project_count2_Tv);
            vh.tvProjectPublishTime=(TextView)convertView.findViewById(R.id.tv_project_publishTime);
            vh.projectTupianImg=(ImageView)convertView.findViewById(R.id.project_tupian_img);
            vh.projectPentagramImg=(ImageView)convertView.findViewById(R.id.projectPentagramImg);
            vh.projectImg = (ImageView) convertView.findViewById(R.id.project_Img_a);
            vh.projectCommentImg = (ImageView) convertView.findViewById(R.id.my_project_comments);

            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        // The row is captured as a final local, so each listener below acts on the item bound at
        // this time and not on a later one.
        final MyProjectRowsContent rowsContent=rowsProjectContents.get(position);

        // The avatar URL is the head image path appended to a fixed file-server prefix; the
        // default avatar appears when loading fails.
        Glide.with(context).load("http://203.0.113.11/gkfiles/"+rowsContent.getHeadImage()).error(R.drawable.personal_default).into(vh.ivHead);
        vh.projectCompanyText.setText(rowsContent.getNickname());
        // The job comes from the application-wide instance and not from the row, so every row
        // shows the same job.
        vh.projectTypeText.setText(MyApplication.getInstance().getJob());
        vh.tvDescribe.setText(rowsContent.getDescription());
        // An empty browse count or the text "null" is shown as "0"; for example, "" shows 0 and
        // "15" shows 15. equals is called on the value, so it must not be null.
        if(rowsContent.getBrowses().equals("")||rowsContent.getBrowses().equals("null")||rowsContent.getBrowses().equals(null)){
            vh.projectCountTv.setText("0");
        }else{
            vh.projectCountTv.setText(""+rowsContent.getBrowses());
        }
        vh.projectcommentTv.setText(""+rowsContent.getCollections());
        // Visibility is set in both branches because a recycled row may still hide the label from
        // an earlier item.
        if(Utils.isSpaceString(rowsContent.getUpdateTime()).length()==0)
        {
            vh.tvProjectPublishTime.setVisibility(View.GONE);
        }
        else
        {
            vh.tvProjectPublishTime.setVisibility(View.VISIBLE);
            vh.tvProjectPublishTime.setText(rowsContent.getUpdateTime());
        }
        // The whole cover string is appended to the prefix here, while share takes only the first
        // comma-separated entry.
        Glide.with(context).load("http://203.0.113.11/gkfiles/"+rowsContent.getCover())
                .error(R.drawable.default_img)
                .into(vh.projectTupianImg);
        // The cover, the title area and the footer all open the same detail screen with the
        // project id.
        vh.projectTupianImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProjectDetailsActivity.class);
                i.putExtra("projectId", rowsContent.getId());
                context.startActivity(i);
            }
        });
        vh.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProjectDetailsActivity.class);
                i.putExtra("projectId", rowsContent.getId());
                context.startActivity(i);
            }
        });
        vh.rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProjectDetailsActivity.class);
                i.putExtra("projectId", rowsContent.getId());
                context.startActivity(i);
            }
        });
        // Only project statuses 2, 3 and 4 show the share icon. For example, status 1 is made
        // INVISIBLE, which keeps its space in the layout, and status 3 is shown.
        if(rowsContent.getProjectStatus()!=2&&rowsContent.getProjectStatus()!=3&&rowsContent.getProjectStatus()!=4){
            vh.projectCommentImg.setVisibility(View.INVISIBLE);
        } else{
            // 复用的条目可能已被隐藏，需重新显示
            vh.projectCommentImg.setVisibility(View.VISIBLE);
            vh.projectCommentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(rowsContent,vh);

                }
            });
        }
        // This listener is set for every row whatever its status. For statuses 2 to 4 it replaces
        // the identical listener set above, and an INVISIBLE icon receives no taps.
        vh.projectCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(rowsContent,vh);
            }
        });
        return convertView;
    }
    /**
     * The cover picks the share image. A blank cover uses a fixed default image, a single path is
     * prefixed, and a comma list uses its first entry, so "a.jpg,b.jpg" gives prefix plus "a.jpg".
     * A cover of "," splits into zero parts and falls back to the default.
     */
    private void share(final MyProjectRowsContent row,ViewHolder vh){
        sbcontent = row.getDescription();
        if(Utils.isSpaceString(row.getCover()).length()==0){
            sbimage ="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        }else if(row.getCover().indexOf(",")==-1){
            sbimage = "http://203.0.113.11/gkfiles/" + row.getCover();
        }else
        {
            String[] str = row.getCover().split(",");
            if(str.length==0) {
                sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
            }
            else{
                sbimage = "http://203.0.113.11/gkfiles/"+str[0];
            }
        }
        // Both branches produce the detail page URL ending in the project id; for example, id 42
        // ends in "?id=42".
        if(row.getVideoUrl()!=null&&!row.getVideoUrl().equals("null")){
            sburl = "http://203.0.113.11/gk/projectDeatil?id=" + row.getId();
        }else{
            sburl = "http://203.0.113.11/gk/projectDeatil?id=" + row.getId();
        }

        String sbtitle=row.getProjectName();
        // The popup is built from the row's project name, description, image and URL. ShareBroad()
        // is called on it before it is shown, and projectImg serves only as the anchor view for
        // showAtLocation.
        ShareBroad sb = new ShareBroad(context,sbtitle,sbcontent,sbimage,sburl);
        sb.ShareBroad();
        sb.showAtLocation(vh.projectImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    /**
     * Caches the row's views in the convertView tag so that rebinding avoids repeated findViewById
     * calls.
     */
    class ViewHolder{
        RelativeLayout rlTitle;
        RelativeLayout rlButton;
        CircleImageView ivHead;//用户头像
        TextView tvDescribe;//简介
        ImageView projectTupianImg;//项目图片
        ImageView projectPentagramImg;//五角星缩图

        TextView projectTypeText;//职业
        TextView projectCompanyText;//昵称
        TextView projectCountTv;//浏览数
        TextView projectcommentTv;//收藏数
        ImageView projectImg;
        ImageView projectCommentImg;//分享
        TextView tvProjectPublishTime;//发布时间
    }
}
