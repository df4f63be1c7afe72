/*
 * Shows one head image full screen. process picks a default drawable from "type" and "sex", then
 * shows that default when there is no photo, or loads the photo's link through GlideUtil with the
 * default passed along. Any click finishes the activity.
 */
package com.zendarel.gk.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.APIs;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

/**
 * 头像大图：全屏显示一张头像，点击关闭。
 * Extras: "photo" the head image's file name on the file server, "type" 1 for an institution,
 * "sex" 0 female, 1 male, -1 institution. Without a photo the matching default image shows.
 */
public class ShowBigImage extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        ImageView image = (ImageView) findViewById(R.id.show_big_image);
        String photo = Utils.isSpaceString(getIntent().getStringExtra("photo"));
        int type = getIntent().getIntExtra("type", 0);
        // When "sex" is absent it defaults to 1, which gives the male image.
        int sex = getIntent().getIntExtra("sex", 1);
        int defaultRes;
        // Type 1 takes priority over sex: type 1 with sex 0 still gets the institution image.
        if (type == 1 || sex == -1) {
            defaultRes = R.drawable.institution_default;
        } else if (sex == 0) {
            defaultRes = R.drawable.default_female_img_a;
        } else {
            defaultRes = R.drawable.default_male_img;
        }
        if (photo.length() == 0) {
            image.setImageResource(defaultRes);
        } else {
            // A value starting with "http", which includes https, is used as a full link.
            // Otherwise it is appended to BASE_IMAGELOAD_URL as a file name.
            String url = photo.startsWith("http") ? photo : APIs.Base.BASE_IMAGELOAD_URL + photo;
            GlideUtil.load(this, url, defaultRes, image);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击任意处关闭
        finish();
    }
}
