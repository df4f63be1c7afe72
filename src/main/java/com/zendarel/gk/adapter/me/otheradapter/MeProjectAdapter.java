/*
 * Binds a list of project rows to a ListView, recycling row views through a ViewHolder stored as
 * each view's tag. Each row shows nickname, collection count, description, browse count, update
 * time, the job given to the constructor, head image and first cover image. Clicks on a row open
 * ProjectDetailsActivity, open a share panel, or toggle collection. Toggling sends an add or
 * cancel request through MyBiz. On success the callback updates both the shown count and the row's
 * MyProjectRowsContent; otherwise notifyDataSetChanged rebinds from the unchanged row. The share
 * panel is built from three fields that each share call overwrites.
 */
package com.zendarel.gk.adapter.me.otheradapter;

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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MyProjectRowsContent;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MeProjectAdapter extends BaseAdapter {
    private static final String TAG = "MeProjectAdapter";
    private Context context;
    private List<MyProjectRowsContent> listProjectData;
    /**
     * One job string serves every row and is shown in the type field whatever the row's own data.
     */
    private String job;

    public MeProjectAdapter(Context context, List<MyProjectRowsContent> listProjectData, String job) {
        this.context = context;
        this.listProjectData = listProjectData;
        this.job = job;

    }

    @Override
    public int getCount() {
        return listProjectData == null ? 0 : listProjectData.size();
    }

    @Override
    public Object getItem(int position) {
        return listProjectData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //1.加载布局
        final ViewHolder vh;
        // Row views are recycled: the holder is made once per inflated view and kept as its tag.
        // Every bind below must therefore set each field in both branches, or values from the
        // project last shown in that view would remain.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_me_project_listview, null);
            //2.利用ViewHolder  将findViewById 降低到1次
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //3.给视图设置数据
        final MyProjectRowsContent content = listProjectData.get(position);
        if (!content.getNickname().isEmpty()) {
            vh.personalName.setText(listProjectData.get(position).getNickname());

        } else {
            // A blank nickname clears the field, so a recycled row keeps no earlier name.
            vh.personalName.setText("");
        }

        //收藏数目
        if (content.getCollections() != 0) {
            // Both branches write the number, so a zero count shows as 0. The collection callbacks
            // later parse this text back as an integer.
            vh.tv_dynamic_shoucang.setText("" + content.getCollections());
        } else {
            vh.tv_dynamic_shoucang.setText("" + 0);
        }

        //描述
        if (Utils.isSpaceString(content.getDescription()).length() == 0) {
            // When Utils.isSpaceString yields an empty string, the description is cleared rather
            // than left from a recycled row.
            vh.describeTV.setText("");
        } else {
            vh.describeTV.setText(content.getDescription());

        }

        //浏览次数
        if (content.getBrowses() != null && Utils.isSpaceString(content.getBrowses().toString()).length() != 0) {
            // Browses is cast to Double and truncated, so a value of 37.9 shows as 37; a null
            // value shows 0.
            vh.tv_dynamic_count.setText("" + ((Double) content.getBrowses()).intValue());
        } else {
            vh.tv_dynamic_count.setText("" + 0);
        }

        //发布时间
        vh.tv_dynamic_publishTime.setText(content.getUpdateTime());
        //岗位
        vh.type.setText(job);

        //用户头像图片
        if (content != null) {
            // If the head image fails to load, all_default_img is shown.
            Glide.with(context).load("http://203.0.113.1/gkfiles/" + content.getHeadImage()).error(R.drawable.all_default_img).into(vh.othersProjectImg);
        }
        //项目封面
        if (content.getCover() != null) {
            // Cover may hold several comma-separated paths, and only the first is shown. For
            // "a.jpg,b.jpg" the row loads a.jpg with pic_video as its error image, while a single
            // "a.jpg" uses default_img.
            if (content.getCover().indexOf(",") == -1) {
                Glide.with(context).load("http://203.0.113.1/gkfiles/" + content.getCover()).error(R.drawable.default_img).into(vh.imageView);
            } else {
                Glide.with(context).load("http://203.0.113.1/gkfiles/" + content.getCover().split(",")[0]).error(R.drawable.pic_video).into(vh.imageView);
            }
        } else {
            // With no cover, the default image is also loaded through Glide, which replaces any
            // request still pending for this recycled ImageView.
            Glide.with(context).load(R.drawable.default_img).into(vh.imageView);
        }
        // The icon follows the row's stored flag, and this is the state a rebind after a failed
        // request restores.
        if (content.isCollection()) {
            Log.i("TAG", "第" + position + "的收藏状态" + content.isCollection());
            vh.storeProjectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);

        } else {
            vh.storeProjectImg.setImageResource(R.drawable.home_activity_icon_collection);
            Log.i("TAG", "第" + position + "的收藏状态" + content.isCollection());
        }

        //分享
        if (content.getProjectStatus() == 2 || content.getProjectStatus() == 3 || content.getProjectStatus() == 4) {
            // Share is offered only for projectStatus 2, 3 or 4. Other rows hide the icon, so a
            // listener left from an earlier bind cannot be clicked while the view is gone.
            vh.shareProjectImg.setVisibility(View.VISIBLE);
            vh.shareProjectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured row and holder are those of this bind; the next bind of the
                    // view replaces the listener.
                    share(content, vh);
                }
            });
        } else {
            vh.shareProjectImg.setVisibility(View.GONE);
        }

        //跳到项目详情（头像和文字）
        vh.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens project details, passing the project id as the othersProject extra.
                Intent intent = new Intent(context, ProjectDetailsActivity.class);
                intent.putExtra("othersProject", content.getId());
                Log.d(TAG, "------------------------------id::::" + content.getId());
                context.startActivity(intent);
            }
        });
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cover click opens details only when videoUrl is null or the literal string
                // "null"; rows with a video URL do nothing here.
                if (content.getVideoUrl() == null || content.getVideoUrl().equals("null")) {
                    Intent intent = new Intent(context, ProjectDetailsActivity.class);
                    intent.putExtra("othersProject", content.getId());

                    Log.d(TAG, "==============================id::::" + content.getId());
                    context.startActivity(intent);
                }

            }
        });


        //收藏的点击事件
        vh.storeProjectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a collectionId a click does nothing. With one, the icon flips at once,
                // before the request returns, and a failed or refused request sets it back.
                if (content.getCollectionId() == null) {
                    Log.i("TAG", "没有他人查看的收藏id");
                } else {
                    if (content.isCollection()) {
                        sendCancelCollectionRequest(content, vh.tv_dynamic_shoucang);
                        vh.storeProjectImg.setImageResource(R.drawable.home_activity_icon_collection);
                    } else {
                        sendCollectionRequest(content, vh.tv_dynamic_shoucang);
                        vh.storeProjectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                    }
                }

            }
        });

        return convertView;
    }

    //他人收藏
    private void sendCollectionRequest(final MyProjectRowsContent content, final TextView tv_dynamic_shoucang) {
        RequestParams params = new RequestParams();
        // A logintype of 0 sends the application's id as institutionId, and any other value sends
        // it as userId; projectId is always sent.
        if (MyApplication.getInstance().getLogintype() == 0) {
            params.put("institutionId", MyApplication.getInstance().getId());

        } else {
            params.put("userId", MyApplication.getInstance().getId());
        }
        params.put("projectId", content.getId());

        Log.i("TAG", "ATG他人查看里面收藏点击传的参数" + params);
        MyBiz myBiz = new MyBiz();
        myBiz.myProjectGet(context, "http://203.0.113.1/gk/dc/addCollection", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before being parsed as
                // JSON.
                String json = new String(responseBody);
                Log.i("TAG", "json: ======" + json);
                try {
                    JSONObject root = new JSONObject(json);
                    int status = root.getInt("status");

                    // Status 0 means the project was added. The shown count is parsed from its
                    // text and incremented, for example "5" becomes "6". The returned data
                    // integer, stored as a string, becomes the row's collectionId so a later click
                    // can cancel it.
                    if (status == 0) {
                        ToastUtils.showShortToast(context, "收藏成功");
                        tv_dynamic_shoucang.setText("" + (Integer.parseInt(tv_dynamic_shoucang.getText().toString()) + 1));
                        String string = root.getInt("data") + "";
                        content.setCollectionId(string);
                        content.setCollection(true);
                        content.setCollections(content.getCollections() + 1);
                        Log.i("TAG", "收藏成功后返回的收藏码" + String.valueOf(content));

                    } else {
                        // Any other status rebinds from the unchanged row, which undoes the icon
                        // flip made by the click.
                        MeProjectAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                ToastUtils.showShortToast(context, "真的收藏失败");
                // The row is bound again from content, which is unchanged, so the icon flips back.
                MeProjectAdapter.this.notifyDataSetChanged();
                Log.i("TAG", "throwable: " + throwable);
            }
        });
    }

    /**
     * Sends only the stored collectionId; the response uses the same status field as adding.
     */
    private void sendCancelCollectionRequest(final MyProjectRowsContent content, final TextView tv_dynamic_shoucang) {
        RequestParams params = new RequestParams();

        //collectionId  收藏id
        params.put("collectionId", content.getCollectionId());


        MyBiz myBiz = new MyBiz();
        myBiz.myProjectGet(context, "http://203.0.113.1/gk/dc/cancelCollection", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                Log.i("TAG", "json: " + json);
                try {
                    JSONObject root = new JSONObject(json);
                    int status = root.getInt("status");

                    // On status 0 the count drops by one, for example "6" becomes "5".
                    // collectionId becomes an empty string rather than null, so the click
                    // handler's null check still passes and the next click sends an add request.
                    if (status == 0) {
                        ToastUtils.showShortToast(context, "取消收藏成功");
                        tv_dynamic_shoucang.setText("" + (Integer.parseInt(tv_dynamic_shoucang.getText().toString()) - 1));
                        content.setCollectionId("");
                        content.setCollection(false);
                        content.setCollections(content.getCollections() - 1);
                    } else {
                        MeProjectAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                ToastUtils.showShortToast(context, "取消收藏失败");
                // As with adding, a failed request rebinds from the unchanged row, restoring the
                // highlighted icon.
                MeProjectAdapter.this.notifyDataSetChanged();
                Log.i("TAG", "throwable: " + throwable);
            }
        });
    }

    /**
     * Holds a row's views, looked up once when the row view is inflated and then reused through
     * the view tag.
     */
    class ViewHolder {
        RelativeLayout headLayout;
        CircleImageView othersProjectImg;
        ImageView storeProjectImg, whatProjectImg, shareProjectImg;
        TextView personalName;
        ImageView imageView;
        TextView describeTV, tv_dynamic_count;
        TextView type, tv_dynamic_shoucang, tv_dynamic_publishTime;

        public ViewHolder(View itemView) {
            headLayout = (RelativeLayout) itemView.findViewById(R.id.ll_head);
            othersProjectImg = (CircleImageView) itemView.findViewById(R.id.others_project_img);
            //收藏图片   分享图片
            storeProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_store_a);
            whatProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_what_a);
            shareProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_share_a);
            //用户昵称
            personalName = (TextView) itemView.findViewById(R.id.tv_personal_name);
            //作品图片
            imageView = (ImageView) itemView.findViewById(R.id.img_dynamic_workPhoto);
            //项目描述信息

            describeTV = (TextView) itemView.findViewById(R.id.tv2);
            //项目浏览次数
            tv_dynamic_count = (TextView) itemView.findViewById(R.id.tv_dynamic_count);
            //岗位
            type = (TextView) itemView.findViewById(R.id.tv_personal_work);
            //项目收藏个数
            tv_dynamic_shoucang = (TextView) itemView.findViewById(R.id.tv_dynamic_count2);
            //发布时间
            tv_dynamic_publishTime = (TextView) itemView.findViewById(R.id.tv_dynamic_publishTime);

        }
    }

    /**
     * Share text, image and link from the most recent share call; each call sets all three before
     * they are used.
     */
    private String sbcontent;
    private String sbimage;
    private String sburl;

    /**
     * Opens a share panel for a row. The title comes from the description and the content from the
     * project name. The image is the first cover path or a fixed fallback link, and the
     * click-through link is a detail page for the row.
     */
    private void share(MyProjectRowsContent row, ViewHolder vh) {
        sbcontent = row.getProjectName();
        //长图链接地址
        if (Utils.isSpaceString(row.getCover()).length() == 0) {
            // A blank cover uses the fixed fallback image link.
            sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        } else {
            if (row.getCover().indexOf(",") == -1) {
                sbimage = "http://203.0.113.1/gkfiles/" + row.getCover();
            } else {
                String[] split = row.getCover().split(",");
                // split drops trailing empty strings, so a cover of just "," gives an empty array
                // and takes the fallback.
                if (split.length == 0) {
                    sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                } else {
                    sbimage = "http://203.0.113.1/gkfiles/" + split[0];
                }
            }
        }
        //点击的跳转链接
        if (row.getVideoUrl() == null || row.getVideoUrl().equals("null")) {
            // The link carries the row's id as its id query parameter.
            sburl = "http://203.0.113.2:8080/gk/projectDeatil?id=" + row.getId();
        } else {
            sburl = "http://203.0.113.2:8080/gk/projectDeatil?id=" + row.getId();
        }

        String sbtitle = row.getDescription();
        // The panel is set up by calling ShareBroad() and then shown at the bottom centre,
        // anchored to the share icon's window.
        ShareBroad sb = new ShareBroad(context, sbtitle, sbcontent, sbimage, sburl);
        sb.ShareBroad();
        sb.showAtLocation(vh.shareProjectImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
