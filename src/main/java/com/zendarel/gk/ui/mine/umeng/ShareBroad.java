/*
 * Builds a popup of share buttons and passes the stored title, text, link and image to the Umeng
 * share API for whichever platform is tapped. The constructors only store these values. The
 * ShareBroad() method inflates the buttons and sets the content view and size, so it has to be
 * called before the popup is shown. Each tap closes the popup, and one listener reports the
 * outcome with a toast.
 */
package com.zendarel.gk.ui.mine.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zendarel.gk.R;

/**
 * 分享面板：从底部弹出的分享平台列表，选中后把标题、内容、链接和图片交给友盟分享。
 * 用法：new ShareBroad(...)，调用 ShareBroad() 建好面板，再 showAtLocation。
 */
public class ShareBroad extends PopupWindow implements View.OnClickListener {

    /** The invitation code page: its panel offers WeChat and moments only, the page has its own SMS. */
    private static final int TYPE_INVITATION = 99;

    /**
     * Must be an Activity, since onClick casts it for ShareAction; the toasts use it too.
     */
    private final Context context;
    private final String title;
    private final String content;
    private final String image;
    private final String url;
    private final int type;

    public ShareBroad(Context context, String title, String content, String image, String url) {
        // The five-argument form uses type 0, which keeps all four platform buttons.
        this(context, title, content, image, url, 0);
    }

    public ShareBroad(Context context, String title, String content, String image, String url, int type) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
        this.type = type;
    }

    /** Builds the panel. */
    public void ShareBroad() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_broad, null);
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_circle).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        view.findViewById(R.id.share_sms).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        // Only the invitation type hides the share_sina and share_sms buttons; any other type
        // shows all four.
        if (type == TYPE_INVITATION) {
            view.findViewById(R.id.share_sina).setVisibility(View.GONE);
            view.findViewById(R.id.share_sms).setVisibility(View.GONE);
        }
        // Full width, height sized to its content, focusable and closed by a touch outside it.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onClick(View v) {
        // The popup closes on every tap, cancel included, before a platform is chosen.
        dismiss();
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.share_weixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.share_sina:
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.share_sms:
                platform = SHARE_MEDIA.SMS;
                break;
            default:
                // 取消
                return;
        }
        // The same title, text, link and image go to whichever platform was tapped.
        new ShareAction((Activity) context)
                .setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(url)
                .withMedia(new UMImage(context, image))
                .setCallback(shareListener)
                .share();
    }

    /**
     * Each outcome only shows a toast; nothing is reported back to the caller.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
