/*
 * Lists a user's saved items and picks one of six row layouts for each entry from its collection
 * type and picture count. getView asks checkDisplayType for a layout code from 0 to 5 and
 * dispatches to one builder per code. Each builder inflates a fresh row, attaches a holder to it
 * and fills the views from the entity. Text fields holding the literal string "null" are treated
 * as absent and left unset. The header TextView passed in changes only when setTitleTextView is
 * called. setDataList swaps the backing list without redrawing, so the caller still has to notify
 * the adapter.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : <我的收藏adapter>
 */


public class MeAgentStroeAdapter extends BaseAdapter {
    private Context context;
    private List<MyCollectionEntity> stores;
    /**
     * External header label. Only setTitleTextView writes to it, never getView.
     */
    private TextView tvtitle;

    public MeAgentStroeAdapter(Context context, List<MyCollectionEntity> stores, TextView tvtitle) {
        this.context = context;
        this.stores = stores;
        this.tvtitle = tvtitle;
    }

    public void setTitleTextView() {
        // Shows the count of entries in the current list. For example, three entries give "3条收藏".
        tvtitle.setText(stores.size() + "条收藏");
    }

    /**
     * Every row reports the same type even though there are six layouts. This holds together
     * because each builder ignores the recycled view and inflates a new row, so a recycled row of
     * another layout is never reused.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Must stay at least one more than the highest value getItemViewType returns, which is 0 here.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Only replaces the reference. The list does not redraw until notifyDataSetChanged is called
     * on this adapter.
     */
    public void setDataList(List<MyCollectionEntity> stores) {
        this.stores = stores;
    }


    @Override
    public int getCount() {
        Log.i("TAG", "stores.size():" + stores.size());
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Codes map to builders as follows: 0 is multiple pictures, 1 is one picture, 2 is one
        // picture with text, 3 is text only, 4 is a project and 5 is an activity.
        int type = checkDisplayType(position);// 获取当前显示的item是属于哪一种
        Log.i("TAG", "收藏Adapter Id:" + stores.get(position).getId());
        switch (type) {
            case 0:
                convertView = getMultiView(convertView, position);
                ViewHolderMultiPic holder = (ViewHolderMultiPic) convertView.getTag();

                break;
            case 1:

                convertView = getOneView(convertView, position);
                ViewHolderOnePic holder1 = (ViewHolderOnePic) convertView.getTag();

                break;
            case 2:

                convertView = getTextAndPicView(convertView, position);
                ViewHolderTextAndPic holder2 = (ViewHolderTextAndPic) convertView.getTag();

                break;
            case 3:
                convertView = getTextView(convertView, position);
                ViewHolderText holder3 = (ViewHolderText) convertView.getTag();

                break;
            case 4:
                //项目的展示样式
                convertView = getProjectView(convertView, position);
                ViewHolderProjectDisplay holder4 = (ViewHolderProjectDisplay) convertView.getTag();

                break;
            case 5://活动展示样式
                convertView = getActivityView(convertView, position);
                ViewHolderActivityDisplay holder5 = (ViewHolderActivityDisplay) convertView.getTag();
                break;
        }

        return convertView;
    }

    /**
     * Turns an entry into a layout code. Collection types 1 and 2 map straight to 4 and 5. A post
     * (type 0) is placed by how many pictures it has and whether its content is the literal
     * "null". For example, 4 pictures give 0, 1 picture with content "hi" gives 2, 1 picture with
     * "null" content gives 1, and 12 pictures with text fall through to 2.
     */
    private int checkDisplayType(int pos) {
        Log.i("TAG", "checkDisplayType start");
        // This default is returned for any collection type other than 0, 1 or 2, which shows the
        // text-and-picture layout.
        int type = 2;
        MyCollectionEntity entity = stores.get(pos);
        switch (entity.getCollectionType()) {
            case 0:// 当前显示的是一条动态
                // A null or empty picture list always gives code 3, whether or not the content is
                // "null". Both inner branches set the same value.
                if (entity.getPictures() == null || entity.getPictures().size() == 0) {// 只有文字
                    if (!entity.getContent().equals("null")) {// 文字不为空
                        Log.i("TAG", "WORK类型：只显示文字1");
                        type = 3;
                    } else {// 文字和图片均为空
                        Log.i("TAG", "WORK类型：只显示文字2");
                        type = 3;
                    }
                } else {
                    // Only 2 to 9 pictures use the nine-slot grid. A single picture, or more than
                    // nine, goes to the one-picture layouts, which show just the first.
                    if (entity.getPictures().size() <= 9 && entity.getPictures().size() >= 2) {
                        Log.i("TAG", "WORK类型：只显示多图");
                        type = 0;
                    } else {// 显示一张图+文字
                        // Chooses between text-with-picture (2) and picture-only (1) by whether
                        // the content is the literal "null".
                        if (!entity.getContent().equals("null")) {
                            Log.i("TAG", "WORK类型：1张图+文字");
                            type = 2;
                        } else {
                            Log.i("TAG", "WORK类型：1张图");
                            type = 1;
                        }
                    }
                }

                break;
            case 1://项目
                type = 4;

                break;
            case 2://活动
                type = 5;

                break;
        }
        Log.i("TAG", "checkDisplayType end");
        Log.i("TAG", "type：" + type);
        return type;
    }

    /**
     * 活动的展示样式
     */
    private View getActivityView(View view, int pos) {
        Log.i("TAG", "getActivityView start");
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);
        // 利用viewholder简化findviewbyid（）

        ViewHolderActivityDisplay vh = new ViewHolderActivityDisplay();


        View view1 = View.inflate(context, R.layout.item_me_store_activity, null);
        vh.head = (ImageView) view1.findViewById(R.id.img_dynamic_photo);
        // 用户名
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);
        // 时间
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        // 图片
        vh.acpic = (ImageView) view1.findViewById(R.id.dynamic_activity_img_a);
        // 活动名称
        vh.acname = (TextView) view1.findViewById(R.id.dynamic_activity_tv);
        // 活动地点
        vh.acloc = (TextView) view1.findViewById(R.id.dynamic_activity_tv_a);

        view1.setTag(vh);

        // Reads back the holder it just stored, so holder and vh are the same object.
        ViewHolderActivityDisplay holder = (ViewHolderActivityDisplay) view1.getTag();
        // 头像
        if (!entity.getHeadImage().equals("null")) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getHeadImage();
            Log.i("TAG", "img url:" + url);
            // Loads the avatar from the server prefix plus the image name, with default_img as the
            // fallback on error.
            Glide.with(context).load(url).error(R.drawable.default_img).into(holder.head);
        } else {
            // With no avatar name, the default drawable is loaded through Glide, so the image view
            // still gets a picture.
            Glide.with(context).load(R.drawable.default_img).error(R.drawable.default_img).into(holder.head);
        }
        // 用户名
        if (!entity.getNickname().equals("null")) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(entity.getNickname());
        } else {
            // Only this builder hides the nickname view when the value is "null", so the row
            // collapses instead of showing the layout's own text.
            holder.name.setVisibility(View.GONE);

        }

        // 时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }
        if (!entity.getPage().equals("null")) {

        }
        //活动名称
        if (!entity.getName().equals("null")) {

            holder.acname.setText(entity.getName());
        }
        //活动位置
        if (!entity.getAddress().equals("null")) {
            holder.acloc.setText(entity.getAddress());
        }
        //活动图片
        if (!entity.getPage().equals("null")) {
            // The page value is the file name of the activity picture, joined to the same server
            // prefix.
            Glide.with(context).load("http://203.0.113.11/gkfiles/" + entity.getPage()).error(R.drawable.default_img).into(holder.acpic);
        }

        Log.i("TAG", "getActivityView end");
        return view1;

    }


    /**
     * Builds a project row. The cover field supplies the picture, and projectName and
     * projectTypeName fill the two text lines. The view argument is ignored, as in the other
     * builders.
     */
    private View getProjectView(View view, int pos) {
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);

        Log.i("TAG", "getProjectView start");
        ViewHolderProjectDisplay vh = new ViewHolderProjectDisplay();
        View view1 = View.inflate(context, R.layout.item_me_store_project, null);
        vh.head = (CircleImageView) view1.findViewById(R.id.img_dynamic_photo);
        // 用户名
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);
        // 时间
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        // 图片
        vh.propic = (ImageView) view1.findViewById(R.id.dynamic_activity_img_a);
        // 项目名
        vh.proname = (TextView) view1.findViewById(R.id.dynamic_activity_tv);
        //项目类型
        vh.protype = (TextView) view1.findViewById(R.id.dynamic_activity_tv_a);

        view1.setTag(vh);
        ViewHolderProjectDisplay holder = (ViewHolderProjectDisplay) view1.getTag();
        //头像
        if (!entity.getHeadImage().equals("null")) {

            Glide.with(context).load("http://203.0.113.11/gkfiles/" + entity.getHeadImage()).error(R.drawable.personal_default).into(holder.head);
        } else {
            // A missing avatar shows personal_default, while the activity layout uses default_img.
            Glide.with(context).load(R.drawable.personal_default).error(R.drawable.personal_default).into(holder.head);
        }
        if (!entity.getNickname().equals("null")) {
            //用户名
            holder.name.setText(entity.getNickname());
        }
        //时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }
        //图片
        if (!entity.getCover().equals("null")) {
            // A "null" cover leaves the picture view with whatever the layout declares.
            String url = "http://203.0.113.11/gkfiles/" + entity.getCover();
            Log.i("TAG", "img url:" + url);
            Glide.with(context).load(url).error(R.drawable.default_img).into(holder.propic);
        }
        //项目名
        if (!entity.getProjectName().equals("null")) {
            holder.proname.setText(entity.getProjectName());
        }
        //项目类型
        if (!entity.getProjectTypeName().equals("null")) {
            holder.protype.setText(entity.getProjectTypeName());
        }

        Log.i("TAG", "getProjectView end");
        return view1;
    }

    /**
     * Builds the text-only row for posts with no pictures. If the content is "null", the content
     * view is not set and keeps its layout text.
     */
    private View getTextView(View view, int pos) {
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);
        ViewHolderText vh = new ViewHolderText();

        View view1 = View.inflate(context, R.layout.item_me_store_text, null);
        vh.head = (CircleImageView) view1.findViewById(R.id.img_dynamic_photo);
        // 用户名
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);
        // 时间
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        //内容
        vh.content = (TextView) view1.findViewById(R.id.dynamic_activity_tv);


        view1.setTag(vh);
        ViewHolderText holder = (ViewHolderText) view1.getTag();
        //头像
        if (!entity.getHeadImage().equals("null")) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getHeadImage();
            Log.i("TAG", "img url:" + url);
            // Unlike the project and activity rows, a "null" avatar here skips loading entirely
            // and keeps the layout's image.
            Glide.with(context).load(url).error(R.drawable.personal_default).into(holder.head);
        }
        //用户名
        if (!entity.getNickname().equals("null")) {
            holder.name.setText(entity.getNickname());
        }
        //时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }
        //内容
        if (!entity.getContent().equals("null")) {
            holder.content.setText(entity.getContent());
        }

        return view1;
    }

    /**
     * Builds a row with one picture and text. Only the first picture is shown, which also covers
     * posts with more than nine pictures.
     */
    private View getTextAndPicView(View view, int pos) {
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);
        ViewHolderTextAndPic vh = new ViewHolderTextAndPic();

        View view1 = View.inflate(context, R.layout.item_me_store_text_pic, null);
        vh.head = (CircleImageView) view1.findViewById(R.id.img_dynamic_photo);
        // 用户名
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);
        // 时间
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        //图片
        vh.iv_a = (ImageView) view1.findViewById(R.id.dynamic_activity_img_a);
        //内容
        vh.tv_a = (TextView) view1.findViewById(R.id.dynamic_activity_tv);


        view1.setTag(vh);
        ViewHolderTextAndPic holder = (ViewHolderTextAndPic) view1.getTag();
        //头像
        if (!entity.getHeadImage().equals("null")) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getHeadImage();
            Log.i("TAG", "img url:" + url);
            Glide.with(context).load(url).error(R.drawable.personal_default).into(holder.head);
        }
        //用户名
        if (!entity.getNickname().equals("null")) {
            holder.name.setText(entity.getNickname());
        }
        //时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }
        //图片
        if (entity.getPictures() != null && entity.getPictures().size() != 0) {
            // Index 0 is loaded only when the list is non-null and non-empty, so an empty list
            // leaves the picture view untouched.
            String url = "http://203.0.113.11/gkfiles/" + entity.getPictures().get(0);
            Log.i("TAG", "img url:" + url);
            Glide.with(context).load(url).error(R.drawable.default_img).into(holder.iv_a);
        }
        //内容
        holder.tv_a.setText(entity.getContent());
        return view1;
    }

    /**
     * Builds the picture-only row that checkDisplayType picks when the content is "null". It has
     * no content view and shows only the first picture.
     */
    private View getOneView(View view, int pos) {
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);

        ViewHolderOnePic vh = new ViewHolderOnePic();
        View view1 = View.inflate(context, R.layout.item_me_store_one_pic, null);
        vh.head = (CircleImageView) view1.findViewById(R.id.img_dynamic_photo);
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);

        //图片
        vh.iv_a = (ImageView) view1.findViewById(R.id.dynamic_activity_img_a);


        view1.setTag(vh);
        ViewHolderOnePic holder = (ViewHolderOnePic) view1.getTag();
        //头像
        if (!entity.getHeadImage().equals("null")) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getHeadImage();
            Log.i("TAG", "img url:" + url);
            Glide.with(context).load(url).error(R.drawable.personal_default).into(holder.head);
        }
        //用户名
        if (!entity.getNickname().equals("null")) {
            holder.name.setText(entity.getNickname());
        }
        //时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }
        //图片
        if (entity.getPictures() != null && entity.getPictures().size() != 0) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getPictures().get(0);
            Glide.with(context).load(url).error(R.drawable.default_img).into(holder.iv_a);
        }
        return view1;
    }

    /**
     * Builds the grid row for posts with 2 to 9 pictures. It collects the nine image slots in
     * order a to i, hides them all, then shows and loads one slot per picture.
     */
    private View getMultiView(View view, int pos) {
        // 获取每一条动态的数据
        final MyCollectionEntity entity = stores.get(pos);
        // The position in this list is the picture index. viewlist.get(i) shows picture i.
        ArrayList<ImageView> viewlist = new ArrayList<ImageView>();
        ViewHolderMultiPic vh = new ViewHolderMultiPic();

        View view1 = View.inflate(context, R.layout.item_me_store_multi_pic, null);
        vh.time = (TextView) view1.findViewById(R.id.tv_a);
        vh.head = (CircleImageView) view1.findViewById(R.id.img_dynamic_photo);
        vh.name = (TextView) view1.findViewById(R.id.tv_personal_name);
        //图片
        vh.iv_a = (ImageView) view1.findViewById(R.id.dynamic_activity_img_a);
        vh.iv_b = (ImageView) view1.findViewById(R.id.dynamic_activity_img_b);
        vh.iv_c = (ImageView) view1.findViewById(R.id.dynamic_activity_img_c);
        vh.iv_d = (ImageView) view1.findViewById(R.id.dynamic_activity_img_d);
        vh.iv_e = (ImageView) view1.findViewById(R.id.dynamic_activity_img_e);
        vh.iv_f = (ImageView) view1.findViewById(R.id.dynamic_activity_img_f);
        vh.iv_g = (ImageView) view1.findViewById(R.id.dynamic_activity_img_g);
        vh.iv_h = (ImageView) view1.findViewById(R.id.dynamic_activity_img_h);
        vh.iv_i = (ImageView) view1.findViewById(R.id.dynamic_activity_img_i);
        //添加到集合
        viewlist.add(vh.iv_a);
        viewlist.add(vh.iv_b);
        viewlist.add(vh.iv_c);
        viewlist.add(vh.iv_d);
        viewlist.add(vh.iv_e);
        viewlist.add(vh.iv_f);
        viewlist.add(vh.iv_g);
        viewlist.add(vh.iv_h);
        viewlist.add(vh.iv_i);

        view1.setTag(vh);
        ViewHolderMultiPic holder = (ViewHolderMultiPic) view1.getTag();

        //头像
        if (!entity.getHeadImage().equals("null")) {
            String url = "http://203.0.113.11/gkfiles/" + entity.getHeadImage();
            Log.i("TAG", "img url:" + url);
            Glide.with(context).load(url).error(R.drawable.personal_default).into(holder.head);
        }
        //用户名
        if (!entity.getNickname().equals("null")) {
            holder.name.setText(entity.getNickname());
        }
        //时间
        if (!entity.getCreated().equals("null")) {
            holder.time.setText(entity.getCreated());
        }


        // 首先隐藏holder中图片
        for (int i = 0; i < viewlist.size(); i++) {
            viewlist.get(i).setVisibility(View.GONE);
        }
        Log.i("TAG", "size:" + entity.getPictures().size());
        if (entity.getPictures() != null && entity.getPictures().size() != 0) {
            // checkDisplayType sends only entries with 2 to 9 pictures here, so i always stays
            // within the nine slots of viewlist.
            for (int i = 0; i < entity.getPictures().size(); i++) {
                viewlist.get(i).setVisibility(View.VISIBLE);
                String url = "http://203.0.113.11/gkfiles/" + entity.getPictures().get(i);
                Log.i("TAG", "img url:" + url);

                // Each slot falls back to default_img on its own when its load fails.
                Glide.with(context).load(url).error(R.drawable.default_img).into(viewlist.get(i));
            }
        }
        return view1;
    }

    /**
     * Holder for the grid row. The nine image fields match the nine slots, in the order
     * getMultiView adds them to viewlist.
     */
    class ViewHolderMultiPic {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        CircleImageView head;
        //图片
        ImageView iv_a;
        ImageView iv_b;
        ImageView iv_c;
        ImageView iv_d;
        ImageView iv_e;
        ImageView iv_f;
        ImageView iv_g;
        ImageView iv_h;
        ImageView iv_i;


    }

    /**
     * Holder for the one-picture row. It has no content field because that layout shows no text
     * body.
     */
    class ViewHolderOnePic {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        CircleImageView head;
        //图片
        ImageView iv_a;
    }

    /**
     * Holder for the picture-with-text row. tv_a holds the post content and iv_a holds the first
     * picture.
     */
    class ViewHolderTextAndPic {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        CircleImageView head;
        //图片
        ImageView iv_a;

        TextView tv_a;
    }

    /**
     * Holder for the text-only row. content receives the post body when it is not "null".
     */
    class ViewHolderText {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        CircleImageView head;
        //内容
        TextView content;

    }

    /**
     * Holder for project rows. propic takes the cover image, proname the project name and protype
     * the project type name.
     */
    class ViewHolderProjectDisplay {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        CircleImageView head;
        //图片
        ImageView propic;
        //项目名
        TextView proname;
        //项目类型
        TextView protype;
    }

    /**
     * Holder for activity rows. head is a plain ImageView, which matches the cast in
     * getActivityView, while the other holders use CircleImageView.
     */
    class ViewHolderActivityDisplay {
        TextView name;
        //删除按钮
        Button delete;
        //时间
        TextView time;
        //头像
        ImageView head;
        //图片
        ImageView acpic;
        //活动名称
        TextView acname;
        //活动位置
        TextView acloc;

    }
}
