/*
 * Shows a titled WebView whose content depends on the "type" extra: the bundled agreement page for
 * "xieyi" or "register", a fixed external page for "weibo", or a caller-supplied link for "chat".
 * Settings are applied before any load so they govern the first page. Only the "weibo" branch
 * installs webViewClient.
 */
package com.zendarel.gk.ui.mine.settingdata;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;

public class WebAgreementActivity extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_web_agreement;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }
    @Override
    protected void initPageView() {
        super.initPageView();
       String type=getIntent().getStringExtra("type");
       TextView title= (TextView) findViewById(R.id.title);
        ImageView agreementImg=(ImageView) findViewById(R.id.agreement_img);
        agreementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView agreementWeb=(WebView) findViewById(R.id.agreement_web);
        WebSettings wSet = agreementWeb.getSettings();
        wSet.setDefaultFontSize(38);
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(false);
        wSet.setBuiltInZoomControls(false);
        wSet.setUseWideViewPort(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setLoadWithOverviewMode(true);
       // Any other type leaves the title and WebView as the layout defines them.
       if (type.equals("xieyi")){
           agreementWeb.loadUrl("file:///android_asset/html/index.html");
           title.setText("协议");
        }else if (type.equals("weibo")){
           title.setText("微博");
           agreementWeb.loadUrl("http://weibo.com/exampleaccount");
           agreementWeb.setWebViewClient(new webViewClient());
       }else if (type.equals("register")){
           agreementWeb.loadUrl("file:///android_asset/html/index.html");
           title.setText("协议");
       }else if (type.equals("chat")){
           title.setText("通知内容");
           String link = getIntent().getStringExtra("link");
           // A link that fails isWebLink is not loaded, leaving the page blank under the title.
           if (isWebLink(link)) {
               agreementWeb.loadUrl(link);
           }
       }


    }

    private static boolean isWebLink(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    // keeps link navigation inside this WebView
    private class webViewClient extends WebViewClient {

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true marks the load as handled here after view.loadUrl has started it, so
            // a tapped link replaces the current page.
            view.loadUrl(url);

            return true;

        }

    }




}
