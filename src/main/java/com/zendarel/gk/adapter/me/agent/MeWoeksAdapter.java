/*
 * Binds a user's works to list rows, each showing the avatar, nickname, job, browse and collection
 * counts, publish time, one thumbnail and a text preview cut to three lines. Taps on the title,
 * footer, picture or text open DynamicActivity with the whole row entity and type "zuopin"; a
 * video thumbnail opens WebActivity with the video URL instead. The share icon calls share, which
 * builds a ShareBroad popup from the row. Throughout, the literal text "null" counts as an empty
 * value, just like "" does. refresh swaps in a new list and redraws.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.DynamicActivity;
import com.zendarel.gk.ui.index.WebActivity;
import com.zendarel.gk.entity.my.MyWorksRowsContent;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.util.List;

public class MeWoeksAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    List<MyWorksRowsContent> myWorksRowsContents;
    /**
     * Overwritten on every getView call, so it always holds the holder of the row bound most
     * recently; share anchors its popup on this holder's share icon.
     */
    private ViewHolder vh;
    /**
     * sbcontent, sbimage and sburl are filled in by share just before the popup is built.
     */
    private String sbcontent;
    private String sbimage;
    private String sburl;

    /**
     * Replaces the list reference without copying it, and notifyDataSetChanged makes the ListView
     * call getView again for the new rows.
     */
    public void refresh(List<MyWorksRowsContent> myWorksRowsContents) {
        this.myWorksRowsContents = myWorksRowsContents;
        notifyDataSetChanged();
    }

    public MeWoeksAdapter(Context context, List<MyWorksRowsContent> myWorksRowsContents) {
        this.context = context;
        this.myWorksRowsContents = myWorksRowsContents;
    }

    @Override
    public int getCount() {


        if (myWorksRowsContents == null) {


            return 0;
        } else {


            return myWorksRowsContents.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return myWorksRowsContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_item_works_listview, null);
            vh.rlTitle  = (RelativeLayout) convertView.findViewById(R.id.companyMessage);
            vh.rlButton = (RelativeLayout) convertView.findViewById(R.id.ll_footer_work);
            vh.workProjectCompanyText = (TextView) convertView.findViewById(R.id.work_projectCompanyText);
            vh.wprkprojectTypeText = (TextView) convertView.findViewById(R.id.wprk_projectTypeText);
            vh.projectCountWorks = (TextView) convertView.findViewById(R.id.project_count_Tv_works);
            vh.projectWorksTv = (TextView) convertView.findViewById(R.id.project_works_Tv);
            vh.worksPublishTime = (TextView) convertView.findViewById(R.id.tv_works_publishTime);
            vh.tvContent = (TextView) convertView.findViewById(R.id.Tv_content);
            vh.worksPortrait = (CircleImageView) convertView.findViewById(R.id.works_portrait);
            vh.worksProjectPentagramImg = (ImageView) convertView.findViewById(R.id.works_projectPentagramImg);
            vh.projectWorksImg = (ImageView) convertView.findViewById(R.id.project_works_Img);
            vh.myWorksComments = (ImageView) convertView.findViewById(R.id.my_works_comments);
            vh.WorksImg = (ImageView) convertView.findViewById(R.id.project_Works_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final MyWorksRowsContent myWorksRowsContent = myWorksRowsContents.get(position);

        //用户头像
        if (myWorksRowsContent.getHeadImage() != null && !myWorksRowsContent.getHeadImage().equals("") && !myWorksRowsContent.getHeadImage().equals("null")) {
            Glide.with(context)
                    .load("http://203.0.113.11/gkfiles/" + myWorksRowsContent.getHeadImage())
                    .into(vh.worksPortrait);
        } else {
            Log.i("TAG","我的作品里边的头像"+myWorksRowsContent.getHeadImage());

            Glide.with(context)
                    .load(R.drawable.all_default_img)
                    .into(vh.worksPortrait);
        }

        vh.workProjectCompanyText.setText(myWorksRowsContent.getNickname());
        vh.wprkprojectTypeText.setText(myWorksRowsContent.getJob());

        if (!myWorksRowsContent.getBrowses().equals("") || !myWorksRowsContent.getBrowses().equals("null") || !myWorksRowsContent.getBrowses().equals(null)) {

            vh.projectCountWorks.setText("" + myWorksRowsContent.getBrowses());

        }

        // A browse count of "null" is shown as "0", replacing the text set just above.
        if (myWorksRowsContent.getBrowses().equals("null")) {

            vh.projectCountWorks.setText("0");

        }

        // Concatenating with "" means setText receives a String, whatever type getCollections
        // returns.
        vh.projectWorksTv.setText("" + myWorksRowsContent.getCollections());

        // Visibility is set in both branches because recycled rows may have hidden this view
        // before.
        if (!myWorksRowsContent.getCreateTime().equals(null) && !myWorksRowsContent.getCreateTime().equals("")
                && !myWorksRowsContent.getCreateTime().equals("null")) {
            vh.worksPublishTime.setVisibility(View.VISIBLE);
            vh.worksPublishTime.setText(myWorksRowsContent.getCreateTime());

        } else {
            vh.worksPublishTime.setVisibility(View.GONE);
        }


        // addrs holds comma-separated picture paths. These three values are dereferenced with
        // equals below, so each must be non-null. The thumbnail case depends on whether addrs and
        // videoUri are empty, where "", "null" and "null," (for addrs) all count as empty. For
        // example, addrs "a.jpg,b.jpg" with videoUri "" shows a.jpg.
        final String addrs = myWorksRowsContent.getPictures();
        final String videoUri = myWorksRowsContent.getVideoUrl();
        final String cont = myWorksRowsContent.getContent();

        // The title and footer both pass the entity as an intent extra, which requires
        // MyWorksRowsContent to be Serializable or Parcelable.
        vh.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("LPLPLP","--------------点击标题-------------------");
                Intent intent = new Intent(context, DynamicActivity.class);
                intent.putExtra("entity", myWorksRowsContent);
                intent.putExtra("type", "zuopin");

                context.startActivity(intent);
            }
        });
        vh.rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("LPLPLP","--------------点击底部-------------------");
                Intent intent = new Intent(context, DynamicActivity.class);
                intent.putExtra("entity", myWorksRowsContent);
                intent.putExtra("type", "zuopin");

                context.startActivity(intent);
            }
        });


        Log.d("RRR", "------addrs----" + addrs);

        // a recycled row may have hidden the image before
        vh.WorksImg.setVisibility(View.VISIBLE);

        // Pictures only, no video: the thumbnail shows the first picture path.
        if (!addrs.equals(null) && !addrs.equals("") && !addrs.equals("null") && !addrs.equals("null,") && (videoUri.equals(null) || videoUri.equals("null") || videoUri.equals(""))) {

            // Only the first entry is used. For "null,b.jpg", adr is "null" and the default image
            // is shown instead.
            String[] adress = addrs.split(",");
            String adr = adress[0];
            Log.d("RRR", "------adr----" + adr);

            if (adr.equals("null")) {
                Glide.with(context)
                        .load(R.drawable.default_img)
                        .into(vh.WorksImg);
            } else {
                Glide.with(context)
                        .load("http://203.0.113.11/gkfiles/" + adr)
                        .into(vh.WorksImg);
            }



            // The click listener is set separately in each visible case, so a recycled row always
            // gets a listener that matches its current content.
            vh.WorksImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DynamicActivity.class);
                    i.putExtra("entity", myWorksRowsContent);
                    i.putExtra("type", "zuopin");
                    context.startActivity(i);
                }
            });

        }

        // Video only: the video placeholder is shown, and a tap opens WebActivity with the video
        // URL.
        if ((addrs.equals(null) || addrs.equals("") || addrs.equals("null") || addrs.equals("null,")) && !videoUri.equals(null) && !videoUri.equals("null") && !videoUri.equals("")) {


            Glide.with(context)
                    .load(R.drawable.pic_video)
                    .into(vh.WorksImg);
            vh.WorksImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("VEDIO_URL", myWorksRowsContent.getVideoUrl());
                    i.putExtra("type", "zuopin");
                    context.startActivity(i);
                }
            });
        }
        // Both pictures and a video: the video wins, with the same placeholder and WebActivity
        // target as the video-only case.
        if (!addrs.equals(null) && !addrs.equals("") && !addrs.equals("null") && !addrs.equals("null,") && !videoUri.equals(null) && !videoUri.equals("null") && !videoUri.equals("")) {

            Glide.with(context)
                    .load(R.drawable.pic_video)
                    .into(vh.WorksImg);
            vh.WorksImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("VEDIO_URL", myWorksRowsContent.getVideoUrl());
                    i.putExtra("type", "zuopin");
                    context.startActivity(i);
                }
            });
        }

        // Neither pictures nor a video: the thumbnail is hidden. Its earlier listener stays
        // attached but cannot be tapped while the view is GONE.
        if ((addrs.equals(null) || addrs.equals("") || addrs.equals("null") || addrs.equals("null,")) && (videoUri.equals(null) || videoUri.equals("null") || videoUri.equals(""))) {


            vh.WorksImg.setVisibility(View.GONE);
        }


        // The preview text is shown only when the content is non-empty and not "null"; otherwise
        // it is hidden, so a recycled row does not keep old text.
        if (!cont.equals(null) && !cont.equals("") && !cont.equals("null")) {
            vh.tvContent.setVisibility(View.VISIBLE);
            vh.tvContent.setText(cont);

            // Called after setText so that the next layout pass measures the new text.
            setLines(vh.tvContent);

            vh.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DynamicActivity.class);
                    i.putExtra("entity", myWorksRowsContent);
                    i.putExtra("type", "zuopin");
                    context.startActivity(i);
                }
            });
        } else {
            vh.tvContent.setVisibility(View.GONE);
        }


        // A new listener is bound on every getView call, so share always receives this row's data.
        vh.projectWorksImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(myWorksRowsContent);
            }
        });

        return convertView;
    }


    /**
     * Waits for the next global layout, when the line count and Layout are known. If the text
     * takes more than three lines, it is cut at the end of the third line (getLineEnd(2), which is
     * zero-based) and "..." is appended. For example, a five-line text whose third line ends at
     * character 90 becomes its first 90 characters plus "...". The listener is removed before
     * setText runs, so the relayout this causes does not trim the text again.
     */
    public void setLines(final TextView tv) {

        ViewTreeObserver observer = tv.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();

                // 移除监听，避免重复调用
                obs.removeGlobalOnLayoutListener(this);

                // 获取行数
                int lineCount = tv.getLineCount();
                if (lineCount > 3) {


                    // The length is only logged; the cut point comes from the Layout.
                    int length = tv.getText().length();
                    Log.i("TAG","总共几行"+length);

                    // getLayout is non-null here because this runs after a layout pass.
                    int lineEndIndex = tv.getLayout().getLineEnd(2);

                    String text = tv.getText().toString().substring(0, lineEndIndex) + "...";

                    tv.setText(text);
                }

            }
        });
    }

    /**
     * The row's content serves as both title and text. When Utils.isSpaceString gives back empty
     * text for the pictures value, a fixed fallback image address is used. A single path gets the
     * server prefix, and a comma list uses its first entry. The link is built from the row id.
     */
    private void share(MyWorksRowsContent row) {


        sbcontent = row.getContent();

        if (Utils.isSpaceString(row.getPictures()).length() == 0) {

            sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        } else {

            if(row.getPictures().indexOf(",")==-1){
                sbimage="http://203.0.113.11/gkfiles/"+row.getPictures();
            }else{
                String str[]= row.getPictures().split(",");
                // This catches input such as ",": split drops trailing empty strings and returns
                // an empty array, so the fallback image is used.
                if(str.length==0){
                    sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                }else{
                    sbimage="http://203.0.113.11/gkfiles/"+str[0];
                }
            }
        }

        if (row.getVideoUrl() != null && !row.getVideoUrl().equals("null")) {

            sburl = "http://203.0.113.11/gk/worksDeatil?id=" + row.getId();
        } else {

            sburl = "http://203.0.113.11/gk/worksDeatil?id=" + row.getId();
        }

        String sbtitle = row.getContent();

        ShareBroad sb = new ShareBroad(context, sbtitle, sbcontent, sbimage, sburl);
        sb.ShareBroad();
        // The popup is shown at the bottom, centred horizontally, with zero offsets, anchored on
        // vh (see the field note).
        sb.showAtLocation(vh.projectWorksImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  //设置layout在PopupWindow中显示的位置


    }

    /**
     * Caches one row's child views so that recycled rows are rebound without looking them up
     * again.
     */
    class ViewHolder {

        RelativeLayout rlTitle;
        RelativeLayout rlButton;
        TextView workProjectCompanyText;
        TextView wprkprojectTypeText;
        TextView projectCountWorks;
        TextView projectWorksTv;
        TextView worksPublishTime;
        TextView tvContent;
        CircleImageView worksPortrait;
        ImageView worksProjectPentagramImg;
        ImageView projectWorksImg;
        ImageView myWorksComments;
        ImageView WorksImg;

    }
}
