// Stand-in for the Umeng social SDK (not served by any registry): builds one share and sends it. The
// WeChat and Weibo platforms are hosted services that cannot be reached here, so such a share is only
// recorded in the log and reported to the listener as done. SMS needs no service: it opens the phone's
// SMS composer with the text and the link, as the SDK does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + platform + ": title=" + title + ", text=" + text + ", url=" + targetUrl
                + ", image=" + (media == null ? null : media.toUrl()));
        if (platform == SHARE_MEDIA.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", targetUrl == null ? text : text + " " + targetUrl);
            try {
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onError(platform, e);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
