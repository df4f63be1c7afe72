/*
 * Opens the link from the "VEDIO_URL" extra in a WebView. initPageView configures the view before
 * process normalises the link and loads it, so the page uses those settings. The WebView's pause,
 * resume and destroy follow the activity's lifecycle.
 */
package com.zendarel.gk.ui.index;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

/**
 * 视频网页：在 WebView 里打开作品的视频链接（extra "VEDIO_URL"）。
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links the page opens stay in this WebView; the chrome client lets the page play video.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("VEDIO_URL");
        // A missing or blank link leaves the WebView empty.
        if (url == null || url.trim().length() == 0) {
            return;
        }
        url = url.trim();
        // The link is typed by the user when a work is added, often without a scheme.
        if (Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pausing the WebView with the activity keeps the page's video and scripts from running in
        // the background.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy to release its resources.
        webView.destroy();
        super.onDestroy();
    }
}
