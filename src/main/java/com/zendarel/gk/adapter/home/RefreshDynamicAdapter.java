/*
 * Binds each Rows entry of the home feed into a recycled item_dynamic_text_pic row, loading cover
 * and avatar images with Glide and wiring taps on the header, cover, collect, comment and share
 * icons. getView fills a ViewHolder cached in the row view's tag, then attaches listeners that
 * capture that row and holder. Collect taps swap the icon at once and call sendCollectionRequest
 * or sendCancelCollectionRequest. Their callbacks update the count text and the Rows object
 * itself, so the next bind shows the new state. When the server rejects a request or the call
 * fails, they call notifyDataSetChanged so the row is redrawn from its unchanged data. refresh
 * replaces the whole list reference and redraws.
 */
package com.zendarel.gk.adapter.home;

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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.DynamicActivity;
import com.zendarel.gk.ui.index.WebActivity;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.fragment.home.DynamicFragment;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshDynamicAdapter extends BaseAdapter {
    private DynamicFragment fragment;
    private List<Rows> rows;
    /**
     * Shared by both request methods, each of which builds a fresh RequestParams here before
     * sending.
     */
    private  RequestParams params ;
    private boolean isCollection;
    /**
     * sbcontent, sbimage and sburl are filled by the share click handler just before they are
     * passed to ShareBroad; they hold only the values of the last share tap.
     */
    private String sbcontent;
    private String sbimage;
    private String sburl;
    private int data;
    private int count;
    /**
     * Taken from the fragment's activity at construction and used for inflating rows, Glide loads,
     * toasts and starting activities.
     */
    private Context context;

    public RefreshDynamicAdapter(DynamicFragment fragment, List<Rows> rows) {
        this.fragment = fragment;
        this.rows = rows;
        this.context = fragment.getActivity();
    }

    public void refresh(List<Rows> rows) {
        // The caller's list is kept by reference, so later changes to that list show up on the
        // next redraw.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list is empty rather than failing.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs follow positions, not items, across a refresh.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // Recycled row views already carry their ViewHolder in the tag, so view lookups run once
        // per inflated row.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_dynamic_text_pic, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final   Rows row = rows.get(position);
        // Visibility is reset on every bind because a recycled view may still be GONE from an
        // earlier row without a cover.
        vh.bigImage.setScaleType(ImageView.ScaleType.FIT_XY);
        vh.bigImage.setVisibility(View.VISIBLE);
        //首页图片(视频,项目,工作,动态)
        if (Utils.isSpaceString(row.getCover()).length() == 0) {
            if (Utils.isSpaceString(row.getVideoUrl()).length() == 0) {
                vh.bigImage.setVisibility(View.GONE);
            } else {
                vh.bigImage.setImageResource(R.drawable.pic_video);
            }
        } else {
            if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
                vh.bigImage.setImageResource(R.drawable.pic_video);
            } else {
                if (row.getCover().indexOf(",") == -1) {

                    Glide.with(context).
                            load("http://203.0.113.10/gkfiles/" + row.getCover())
                            .error(R.drawable.default_img).
                                    into(vh.bigImage);
                } else {
                    String[] str = row.getCover().split(",");
                    // split drops trailing empty strings, so a cover made only of commas, e.g.
                    // ",,", gives a zero-length array and falls back to the default image;
                    // "a.jpg,b.jpg" loads a.jpg.
                    if (str.length == 0) {
                        vh.bigImage.setImageResource(R.drawable.default_img);
                    } else {

                        Glide.with(context).
                                load("http://203.0.113.10/gkfiles/" + str[0])
                                .error(R.drawable.default_img).
                                        into(vh.bigImage);
                    }
                }
            }
        }
        //首页头像(视频,项目,工作,动态)
        if(row.getHeadImage() != null){
            // A blank institutionId shows the circular personal avatar, otherwise the separate
            // institution image; both views are set each time because rows are recycled.
            if(Utils.isSpaceString(row.getInstitutionId()).length() == 0){
                vh.imagePhoto.setVisibility(View.VISIBLE);
                vh.img_jigou_photo.setVisibility(View.GONE);


                Glide.with(context).
                        load("http://203.0.113.10/gkfiles/"+row.getHeadImage())
                        .error(R.drawable.default_male_img).
                                into(vh.imagePhoto);
            }else{
                vh.imagePhoto.setVisibility(View.GONE);
                vh.img_jigou_photo.setVisibility(View.VISIBLE);

                Glide.with(context).
                        load("http://203.0.113.10/gkfiles/"+row.getHeadImage())
                        .error(R.drawable.default_male_img).
                                into(vh.img_jigou_photo);
            }
        } else {
            vh.imagePhoto.setVisibility(View.VISIBLE);
            vh.img_jigou_photo.setVisibility(View.GONE);
            vh.imagePhoto.setImageResource(R.drawable.default_male_img);
        }

        //首页收藏按钮状态(视频,项目,工作,动态)
       if(row.isCollection()){
          Log.i("TAG","第"+ position+"的收藏状态" + row.isCollection());
           vh.imageStore.setImageResource(R.drawable.home_acti_icon_collection_highlight);
       }
       else {
           vh.imageStore.setImageResource(R.drawable.home_activity_icon_collection);
           Log.i("TAG", "第"+position+"的收藏状态"+row.isCollection());
       }
        //昵称(视频,项目,工作,动态)
        if (Utils.isSpaceString(row.getNickName()).length() == 0) {
            vh.tvNickName.setText("");
        } else {
            vh.tvNickName.setText(row.getNickName());
        }
        //工种(视频,项目,工作,动态)
        if (Utils.isSpaceString(row.getJob()).length() == 0) {
            vh.tvPersonal.setText("");
        } else {
            vh.tvPersonal.setText(row.getJob());
        }
        //项目名称等(视频,项目,工作,动态)
        if (Utils.isSpaceString(row.getProjectName()).length() == 0) {
            vh.tvWorkName.setText("");
        } else {
            vh.tvWorkName.setText(row.getProjectName());
        }
        //收藏人数(视频,项目,工作,动态)
        if (Utils.isSpaceString(row.getCollections() + "").length() == 0) {
            vh.tvStoreCount.setText("");
        } else {
            vh.tvStoreCount.setText(row.getCollections() + "");
        }
        // Trims the project name to three lines once the text view has been laid out.
        setLines(vh.tvWorkName);
        vh.tvWorkTime.setText(row.getCreated());
        // Browses arrives as text and the literal string "null" is shown as 0; the value itself
        // must not be null here, since equals is called on it.
        if(!row.getBrowses().equals("null")){
            vh.tvFellowCount.setText(row.getBrowses() + "");
        }else {
            vh.tvFellowCount.setText("0");
        }

        // Type 1 opens project details and type 2 opens DynamicActivity, each receiving the whole
        // row under the "row" extra.
        vh.ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if(row.getType() == 1){
                    intent =new Intent(context,ProjectDetailsActivity.class);
                }
                else if(row.getType() ==2){
                    intent =new Intent(context,DynamicActivity.class);
                }
                intent.putExtra("row",row);
                Log.i("GGGGGGG","TAG动态的Adapter"+row+"");
                context.startActivity(intent);
            }
        });

        vh.bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(row.getType() == 1){
                    Intent intent = new Intent(context, ProjectDetailsActivity.class);
                    intent.putExtra("row",row);
                    context.startActivity(intent);
                }
                if(row.getType() == 2){
                    // A type 2 row with a real video URL plays it in WebActivity under the
                    // VEDIO_URL key; without one it opens the dynamic detail screen.
                    if(row.getVideoUrl() != null && !row.getVideoUrl().equals("null")){
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("VEDIO_URL", row.getVideoUrl());
                        context.startActivity(intent);

                    }else{
                        Intent intent = new Intent(context, DynamicActivity.class);
                        intent.putExtra("row",row);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Copied to a final local so the anonymous listener can reach this bind's views.
        final ViewHolder holder = vh;
        vh.imageStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a collection ID only log the tap. Otherwise the icon switches
                // immediately, before the server answers, and the count text changes only in the
                // success callback.
                if(row.getCollectionId() == null){
                    Log.i("TAG","没有收藏id");
                }else {
                    Log.i("TAG", "isCollection的值：" + isCollection );
                if (row.isCollection()) {
                    sendCancelCollectionRequest(row,holder.tvStoreCount);
                    Log.i("TAG","当前的item是："+position);
                    Log.i("TAG","当前的count是："+ count);
                    Log.i("TAG","当前的状态是："+isCollection);
                    holder.imageStore.setImageResource(R.drawable.home_activity_icon_collection);
                } else {

                    sendCollectionRequest(row,holder.tvStoreCount);
                    holder.imageStore.setImageResource(R.drawable.home_acti_icon_collection_highlight);

                }
                }
            }
        });

        vh.imageComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicActivity.class);
                intent.putExtra("row",row);
                context.startActivity(intent);
            }
        });
        // Share text is the project name and the title is the nickname. The image is the first
        // cover file, or a fixed fallback image when there is no usable cover. The link is the
        // works detail page for type 2 and the project detail page otherwise, both keyed by
        // commonId.
        vh.imageShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sbcontent = row.getProjectName();
                //图片分享
                if(Utils.isSpaceString(row.getCover()).length() == 0 ){
                    sbimage ="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                }else {
                    if (row.getCover().indexOf(",") == -1) {
                        sbimage = "http://203.0.113.10/gkfiles/" + row.getCover();

                    } else {
                        String[] str = row.getCover().split(",");

                        if (str.length == 0) {
                            sbimage ="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                        } else {
                            sbimage = "http://203.0.113.10/gkfiles/" + str[0];

                        }
                    }
                }
                //地址分享
                if(row.getType() == 2){
                    if(row.getVideoUrl() != null && !row.getVideoUrl().equals("null")){
                        sburl = "http://203.0.113.20:8080/gk/worksDeatil?id=" +row.getCommonId();
                    }else{
                       sburl = "http://203.0.113.20:8080/gk/worksDeatil?id="+row.getCommonId();
                    }
                }else{
                    sburl = "http://203.0.113.20:8080/gk/projectDeatil?id="+row.getCommonId();

                }

              String sbtitle = row.getNickName();
                ShareBroad sb = new ShareBroad(context,sbtitle,sbcontent,sbimage,sburl);
                sb.ShareBroad();
                // The share popup is anchored to this row's share icon and placed at the bottom
                // centre.
                sb.showAtLocation(holder.imageShared, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
        });

        return convertView;
    }

    /**视图持有者*/
    class ViewHolder {
        RelativeLayout ll_head;
        CircleImageView imagePhoto;
        ImageView imageStore;
        ImageView imageComment;
        ImageView imageShared;
        ImageView bigImage;
        ImageView img_jigou_photo;
        TextView tvNickName;
        TextView tvPersonal;
        TextView tvWorkName;
        TextView tvStoreCount;
        TextView tvFellowCount;
        TextView tvWorkTime;

        ViewHolder(View view) {
            ll_head = (RelativeLayout) view.findViewById(R.id.ll_head);
            imagePhoto = (CircleImageView) view.findViewById(R.id.img_dynamic_photo);
            img_jigou_photo = (ImageView) view.findViewById(R.id.img_jigou_photo);
            imageStore = (ImageView) view.findViewById(R.id.img_dynamic_store);
            imageComment = (ImageView) view.findViewById(R.id.img_dynamic_what);
            imageShared = (ImageView) view.findViewById(R.id.img_dynamic_share);
            bigImage = (ImageView) view.findViewById(R.id.img_dynamic_workPhoto);
            tvNickName = (TextView) view.findViewById(R.id.tv_personal_name);
            tvPersonal = (TextView) view.findViewById(R.id.tv_personal_work);
            tvWorkName = (TextView) view.findViewById(R.id.img_dynamic_tv);
            tvStoreCount = (TextView) view.findViewById(R.id.tv_dynamic_count2);
            tvFellowCount = (TextView) view.findViewById(R.id.tv_dynamic_count);
            tvWorkTime = (TextView) view.findViewById(R.id.c);
        }
    }

/**
 * Line count and Layout are only valid after layout, so the check runs in a global layout
 * listener. The listener removes itself first, so the layout pass triggered by setText does not
 * run it again.
 */
public  void setLines(final TextView tv){

    ViewTreeObserver observer = tv.getViewTreeObserver();

    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            ViewTreeObserver obs = tv.getViewTreeObserver();
            obs.removeGlobalOnLayoutListener(this);

            // For text wrapping to five lines, getLineEnd(2) is the offset just past the third
            // line; the text is cut there and "..." is appended.
            if (tv.getLineCount() > 3) {
                int length = tv.getText().length();
                // Logs the character count, not the line count.
                Log.i("TAG","总共几行"+length);
                // 第三行（索引2）末尾的位置
                int lineEndIndex = tv.getLayout().getLineEnd(2);
                String str = tv.getText().toString().substring(0, lineEndIndex) + "...";
                tv.setText(str);

            }
        }
    });
}
    // 发送收藏状态
    private void sendCollectionRequest(final Rows row,final  TextView tvFellowCount) {
        params = new RequestParams();

        if(MyApplication.getInstance().getLogintype() ==0){
            params.put("institutionId", MyApplication.getInstance().getId());
        }else {
            params.put("userId", MyApplication.getInstance().getId());
        }
        if(row.getType()==2)
        {
            Log.i("TAG","当前的id"+row.getCommonId());
            params.put("workId", row.getCommonId());
        }else{
            Log.i("TAG","当前的id"+row.getCommonId());
            params.put("projectId", row.getCommonId());

        }
        new MyBiz().myProjectGet(context,"http://203.0.113.10/gk/dc/addCollection", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.i("TAG", "json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    // Status 0 means success. The displayed count is parsed and incremented, so
                    // that text must hold a plain integer. The returned data value is stored as
                    // the collection ID, which a later cancel request sends.
                    if(object.getInt("status") == 0){
                        ToastUtils.showShortToast(context,"收藏成功");
                        tvFellowCount.setText(""+(Integer.parseInt(tvFellowCount.getText().toString()) + 1));
                        row.setCollectionId(object.getInt("data")+"");
                        row.setIsCollection(true);
                        row.setCollections(row.getCollections() + 1);
                        Log.i("TAG","收藏成功后返回的收藏码"+data);
                    } else {
                        // On a rejected request the row data is unchanged, so redrawing restores
                        // the icon that was switched early.
                        RefreshDynamicAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // Failure shows a toast and redraws, which reverts the optimistically highlighted
                // icon.
                ToastUtils.showShortToast(context,"真的收藏失败");
                RefreshDynamicAdapter.this.notifyDataSetChanged();
                Log.i("TAG", "throwable: " + throwable);
            }
        });
    }

    //取消收藏
    private void sendCancelCollectionRequest(final Rows row, final TextView tvFellowCount) {
        // Cancelling needs only the collection ID saved by a successful collect request.
        params =  new RequestParams();
       params.put("collectionId", row.getCollectionId());
        new MyBiz().myProjectGet(context,"http://203.0.113.10/gk/dc/cancelCollection", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.i("TAG", "json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 0) {

                        ToastUtils.showShortToast(context, "取消收藏成功");
                        tvFellowCount.setText(""+(Integer.parseInt(tvFellowCount.getText().toString()) -1));
                        // The ID is cleared to an empty string rather than null, so the click
                        // handler's null check still passes and the next tap goes to the collect
                        // branch because isCollection is now false.
                        row.setCollectionId("");
                        row.setIsCollection(false);
                        row.setCollections(row.getCollections() - 1);

                    } else {
                        RefreshDynamicAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The redraw restores the collected icon only while the row is still marked as
                // collected, which is the case when the success path did not run.
                if (row.isCollection()) {
                ToastUtils.showShortToast(context, "取消收藏失败");
                RefreshDynamicAdapter.this.notifyDataSetChanged();
             }
                Log.i("TAG", "throwable: " + throwable);

            }

        });
    }


}
