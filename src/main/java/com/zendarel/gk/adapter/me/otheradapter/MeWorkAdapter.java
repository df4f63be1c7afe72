/*
 * Binds a list of work posts to ListView rows that show the author avatar, nickname, content, view
 * and collection counts, job, creation time and the first post picture. getView reuses rows
 * through ViewHolder and attaches new click listeners on every bind, so each listener holds that
 * row's data object. Tapping the header, or the picture of a post without video, opens
 * DynamicActivity with the post. The share button fills the share fields and shows a ShareBroad
 * popup. The star toggles collection through the two request methods, which change the count and
 * model only on status 0 and otherwise rebind from the model.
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
import com.zendarel.gk.activity.home.DynamicActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.work.AgentDatailDataVo;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料，适配器
 *
 */
public class MeWorkAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, which may be null; getCount allows for that, but
     * getItem and getView assume a non-null list and a valid position.
     */
    private List<AgentDatailDataVo> datas = new ArrayList<>();
    private Context context;
    /**
     * Shared by both request methods; each call replaces it, so it holds only the parameters of
     * the latest request.
     */
    private RequestParams params;
    /**
     * These three are written by share just before the popup is built, so they keep the values of
     * the last row shared.
     */
    private String sburl;//分享的url
    private String sbimage;//分享的图片
    private String sbcontent;//分享的内容

    public MeWorkAdapter(Context context, List<AgentDatailDataVo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved as
        // its tag skips the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_me_work_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous listeners below can use this row's object when they are
        // clicked later.
        final AgentDatailDataVo data = datas.get(position);
        if (data != null) {
            //头像
            Glide.with(context).load("http://203.0.113.10/gkfiles/" + data.getHeadImage()).error(R.drawable.default_male_img).into(holder.imgDynamicPhoto);
            //昵称
            holder.title.setText(data.getNickname());
            //内容
            if (Utils.isSpaceString(data.getContent()).length() == 0) {
                // When Utils.isSpaceString returns an empty string for the content, the text is
                // cleared so a recycled row does not keep the previous post's content.
                holder.workName.setText("");
            } else {
                holder.workName.setText(data.getContent());
            }
            //浏览量
            if (Utils.isSpaceString("" + data.getBrowses()).length() == 0) {
                holder.browsesText.setText("");
            } else {
                holder.browsesText.setText("" + data.getBrowses());
            }

            // The icon is chosen from the model on every bind, and this is what lets
            // notifyDataSetChanged undo a flip made before a request finished.
            if (data.isCollection()) {
                Log.i("TAG", "第" + position + "的收藏状态" + data.isCollection());
                holder.othersImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
            } else {
                holder.othersImg.setImageResource(R.drawable.home_activity_icon_collection);
                Log.i("TAG", "第" + position + "的收藏状态" + data.isCollection());
            }

            //收藏
            holder.collecText.setText("" + data.getCollections());
            //职业类型
            holder.institutionTypeText.setText(data.getJob());
            holder.workTextTime.setText(data.getCreateTime());

            // Only the first picture is shown. For example, "a.jpg,b.jpg" splits into two names
            // and loads the file path plus "a.jpg", while "a.jpg" alone is loaded directly.
            if (data.getPictures() != null) {
                //多张图片以逗号分隔，显示第一张

                if (data.getPictures().indexOf(",") == -1) {//判断是否含有被分隔的符号
                    Glide.with(context).load("http://203.0.113.10/gkfiles/" + data.getPictures()).error(R.drawable.default_img).into(holder.dynamicWorkPhotoImg);
                } else {

                    String[] str = data.getPictures().split(",");
                    // split drops trailing empty strings, so a value made only of commas, such as
                    // ",", gives length 0 and the whole string is loaded as one name.
                    if (str.length == 0) {
                        Glide.with(context).load("http://203.0.113.10/gkfiles/" + data.getPictures()).error(R.drawable.default_img).into(holder.dynamicWorkPhotoImg);
                    } else {
                        // When a later picture exists, the error placeholder here is pic_video
                        // rather than default_img.
                        Glide.with(context).load("http://203.0.113.10/gkfiles/" + str[0]).error(R.drawable.pic_video).into(holder.dynamicWorkPhotoImg);
                    }
                }
            }

            //分享
            holder.img_dynamic_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // share reads the row at click time and places the popup relative to this
                    // holder's share button.
                    share(data, holder);
                }
            });
            //头像对应的点击事件
            holder.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看动态详情
                    Intent intent = new Intent(context, DynamicActivity.class);

                    intent.putExtra("othersWork", data);
                    Log.i("TAG", "ATG==从他人查看的数据过去");
                    context.startActivity(intent);
                }
            });

            //点击照片的事件
            holder.dynamicWorkPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both Java null and the literal text "null" count as no video. Posts with a
                    // video do not open on a picture tap.
                    if (data.getVideoUrl() == null || data.getVideoUrl().equals("null")) {
                        Intent intent = new Intent(context, DynamicActivity.class);

                        intent.putExtra("othersWork", data);
                        context.startActivity(intent);
                    }
                }
            });


            //收藏事件(添加收藏，取消收藏)
            holder.othersImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        //若为已收藏状态那么发送取消收藏请求
                        if (data.isCollection()){
                            // The icon flips at once, but data.isCollection changes only when the
                            // server answers status 0, so until then the icon and the model can
                            // disagree; a failed or refused request binds the row again from the model.
                            sendCancelCollectionRequest(data, holder.collecText);
                            holder.othersImg.setImageResource(R.drawable.home_activity_icon_collection);
                        }else{
                            //若为没收藏状态那么收藏
                            sendCollectionRequest(data, holder.collecText);
                            holder.othersImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                        }
                }
            });
        }


        return convertView;
    }


    /**
     * 发送收藏的请求
     */
    private void sendCollectionRequest(final AgentDatailDataVo data, final TextView collecText) {
        // A new RequestParams for each request, so values from an earlier add or cancel are not
        // sent again.
        params = new RequestParams();
        // Login type 0 sends the current id as institutionId, and any other type sends it as
        // userId.
        if (MyApplication.getInstance().getLogintype() == 0) {
            params.put("institutionId", MyApplication.getInstance().getId());
        } else {
            params.put("userId", MyApplication.getInstance().getId());
        }

        params.put("workId", data.getId());

        Log.i("TAG", "ATG他人查看里面收藏点击传的参数" + params);
        //发送请求加入收藏
        String path = "http://203.0.113.10/gk/dc/addCollection";
        new MyBiz().myProjectGet(context, path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //得到json,打印后发现是json对象
                String json = new String(responseBody);
                Log.i("TAG", "json: ======" + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    // Only status 0 updates anything; any other status binds the row again from
                    // the unchanged model and shows no message.
                    if (status == 0) {
                        ToastUtils.showShortToast(context, "收藏成功");
                        // The new count is read back from the TextView and increased by one, so
                        // "12" becomes "13". The model count also rises, so a later rebind shows
                        // the same number.
                        String collected = collecText.getText().toString();
                        int collecTextTexts = Integer.parseInt(collected);
                        collecTextTexts++;
                        String collection = "" + collecTextTexts;
                        collecText.setText(collection);
                        // The server's "data" value is kept as collectionId, and
                        // sendCancelCollectionRequest sends that value. Cancelling therefore
                        // depends on an add having succeeded or on the entity already carrying the
                        // id.
                        int data1 = jsonObject.getInt("data");
                        data.setCollectionId("" + data1);
                        data.setCollection(true);
                        data.setCollections(data.getCollections() + 1);
                        Log.i("TAG", "收藏成功后返回的收藏码" + data);
                    } else {
                        MeWorkAdapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

                ToastUtils.showShortToast(context, "真的收藏失败");
                // The row is bound again from data, which is unchanged, so the icon flips back.
                MeWorkAdapter.this.notifyDataSetChanged();
                Log.i("TAG", "throwable: " + throwable);
            }
        });
    }


    /**
     * 发送取消收藏的请求
     */
    private void sendCancelCollectionRequest(final AgentDatailDataVo data, final TextView collecText) {
        // The cancel request needs only the collectionId stored on the model, and nothing about
        // the logged-in user.
        params = new RequestParams();
        //取消收藏
        params.put("collectionId", data.getCollectionId());
        String path = "http://203.0.113.10/gk/dc/cancelCollection";

        new MyBiz().myProjectGet(context, path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //得到json,打印后发现是json对象
                String json = new String(responseBody);
                Log.i("TAG", "json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    // Mirrors the add path: status 0 lowers the displayed count by one, so "13"
                    // becomes "12", and updates the model to match. Any other status rebinds from
                    // the unchanged model.
                    if (status == 0) {
                        ToastUtils.showShortToast(context, "取消收藏成功");
                        String collecTextText = collecText.getText().toString();
                        int collecTextTexts = Integer.parseInt(collecTextText);
                        collecTextTexts--;
                        String collection = "" + collecTextTexts;
                        collecText.setText(collection);

                        // With the id cleared and the flag false, the next tap on this row takes
                        // the add path.
                        data.setCollectionId("");
                        data.setCollection(false);
                        data.setCollections(data.getCollections() - 1);

                    } else {
                        MeWorkAdapter.this.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

                ToastUtils.showShortToast(context, "取消收藏失败");
                MeWorkAdapter.this.notifyDataSetChanged();

                Log.i("TAG", "throwable: " + throwable);

            }
        });
    }


    /**
     * 点击分享
     */
    private void share(AgentDatailDataVo row, final ViewHolder holder)
    {


        // The row content is used both as the share content here and as the share title below.
        sbcontent = row.getContent();//获取分享内容
        //获取分享图片
        if(Utils.isSpaceString(row.getPictures()).length() == 0)
        {
            sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        }
        else {
            // Same first-picture rule as in getView, including the fallback when splitting leaves
            // no names.
            if (row.getPictures().indexOf(",") == -1)
            {//判断是否含有被分隔的符号
                sbimage = "http://203.0.113.10/gkfiles/" + row.getPictures();
            }
            else
            {

                String[] str = row.getPictures().split(",");
                if (str.length == 0)
                {
                    sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                }
                else
                {
                    sbimage = "http://203.0.113.10/gkfiles/" + str[0];
                }
            }
        }

        // The shared link is the work detail page keyed by the row's id.
        if(row.getVideoUrl() != null && !row.getVideoUrl().equals("null")) {
            sburl = "http://203.0.113.20:8080/gk/worksDeatil?id=" + row.getId();
        } else
        {
            sburl = "http://203.0.113.20:8080/gk/worksDeatil?id=" + row.getId();
        }
        String sbtitle = row.getContent();


        // The popup is built with the share values, then sb.ShareBroad() is called, then it is
        // shown at the bottom, centred horizontally, anchored to this row's share button.
        ShareBroad sb=new ShareBroad(context,sbtitle,sbcontent,sbimage,sburl);
        sb.ShareBroad();
        sb.showAtLocation(holder.img_dynamic_share,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }


    /**
     * Created once per inflated row and stored as its tag, so its view lookups happen only once
     * for each row.
     */
    class ViewHolder {//定义一个holder,直接使用
        ImageView othersImg, imageView,dynamicWhatImg,img_dynamic_share;//收藏和分享
        CircleImageView imgDynamicPhoto;//圆形头像
        TextView browsesText, collecText, workTextTime, title, workName, institutionTypeText;//浏览，收藏的文字，作品时间，昵称，内容，职业类型
        ImageView dynamicWorkPhotoImg;//作品照片主图
        RelativeLayout headLayout;//作品头部,点击跳转到动态详情

        public ViewHolder(View inflate) {
            headLayout = (RelativeLayout) inflate.findViewById(R.id.ll_head);//作品头部,点击跳转到动态详情
            othersImg = (ImageView) inflate.findViewById(R.id.others_img);//收藏的小图片
            imageView = (ImageView) inflate.findViewById(R.id.img_dynamic_photo);

            dynamicWhatImg = (ImageView) inflate.findViewById(R.id.img_dynamic_what);

            imgDynamicPhoto = (CircleImageView) inflate.findViewById(R.id.img_dynamic_b_photo);//圆形头像
            img_dynamic_share = (ImageView) inflate.findViewById(R.id.img_dynamic_share);//分享按钮
            workTextTime = (TextView) inflate.findViewById(R.id.work_text_time);//作品时间
            dynamicWorkPhotoImg = (ImageView) inflate.findViewById(R.id.img_dynamic_workPhoto);//作品照片主图

            title = (TextView) inflate.findViewById(R.id.tv_personal_name);//昵称
            browsesText = (TextView) inflate.findViewById(R.id.tv_dynamic_count);//浏览
            collecText = (TextView) inflate.findViewById(R.id.tv_dynamic_count2);//收藏
            workName = (TextView) inflate.findViewById(R.id.workName);//内容
            institutionTypeText = (TextView) inflate.findViewById(R.id.tv_personal_work);//职业类型
        }
    }
}
