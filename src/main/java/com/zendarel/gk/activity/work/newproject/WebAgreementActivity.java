/*
 * Shows one web page chosen by the "type" extra: "xieyi" loads a bundled HTML asset, and "weibo"
 * loads a remote page whose link clicks stay inside the same WebView. The activity adds itself to
 * the application's activity list on create and removes itself on destroy. The page is loaded only
 * after intiView has bound the WebView and its settings are applied.
 */
package com.zendarel.gk.activity.work.newproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

/*一些网页的展示，有协议以及微博*/
public class WebAgreementActivity extends Activity {

    private ImageView agreementImg;
    private WebView agreementWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_web_agreement);
        // Paired with the removal in onDestroy, so the shared list does not keep this instance
        // after it is destroyed.
        MyApplication.getInstance().getActivites().add(this);
        String type = getIntent().getStringExtra("type");
        intiView();
        WebSettings wSet = agreementWeb.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(true);//设置是否支持缩放
        wSet.setBuiltInZoomControls(true);//显示缩放控件
        // The wide viewport and the overview mode set two lines below make the page open zoomed
        // out to fit the screen width.
        wSet.setUseWideViewPort(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        wSet.setLoadWithOverviewMode(true);
       // Any other type value leaves the WebView blank.
       if (type.equals("xieyi")){
           agreementWeb.loadUrl("file:///android_asset/html/index.html");
        }else if (type.equals("weibo")){
           agreementWeb.loadUrl("http://weibo.com/sampleaccount");
           // Only the remote page gets this client; the bundled asset keeps the default link
           // handling.
           agreementWeb.setWebViewClient(new webViewClient());
       }

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(WebAgreementActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        agreementImg = (ImageView) findViewById(R.id.agreement_img);
        agreementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreementWeb = (WebView) findViewById(R.id.agreement_web);

    }
    /*覆盖WebViewClient的shouldOverrideUrlLoading方法 防止跳转系统自带浏览器，在当前WebView中打开链接
* */
    private class webViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
