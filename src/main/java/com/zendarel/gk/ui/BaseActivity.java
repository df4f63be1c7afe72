/*
 * Base for the app's screens. onCreate registers the activity with ActivityManagerTool before
 * anything else, and onDestroy removes it again. A main-looper Handler delivers delayed messages
 * to handleMsg. A loading dialog is built on first use and closed on failure and on destroy.
 * errorMessage turns NetRequestHelper error codes into user text, and BaseFragment reuses it.
 */
package com.zendarel.gk.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.utils.ActivityManagerTool;
import com.zendarel.gk.utils.MyLogger;

/**
 * 所有界面的基类：设置布局、绑定控件，然后依次调用 initPageView 与 process。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** How long a message sent with sendEmptyMessageDelayed waits, in milliseconds. */
    private static final int MESSAGE_DELAY = 2000;

    /**
     * getClass() runs on the real instance, so each subclass logs under its own simple name.
     */
    protected MyLogger logger = MyLogger.getLogger(getClass().getSimpleName());

    private ProgressDialog circleProgressDialog;

    /**
     * The Handler is bound to the main looper explicitly, so handleMsg runs on the UI thread
     * whichever thread schedules a message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    protected abstract int initPageLayoutID();

    protected abstract void process(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerTool.getActivityManager().add(this);
        setContentView(initPageLayoutID());
        ButterKnife.bind(this);
        initPageView();
        process(savedInstanceState);
    }

    /** Looks up the page's views; subclasses call super first. */
    protected void initPageView() {
    }

    /** Handles the messages sent with sendEmptyMessageDelayed, on the main thread. */
    protected void handleMsg(Message msg) {
    }

    protected void sendEmptyMessageDelayed(int what) {
        mHandler.sendEmptyMessageDelayed(what, MESSAGE_DELAY);
    }

    @Override
    public void onClick(View v) {
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showCircleProgressDialog() {
        // The dialog is built once and reused on later calls.
        if (circleProgressDialog == null) {
            circleProgressDialog = new ProgressDialog(this);
            circleProgressDialog.setMessage("加载中...");
            circleProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is not shown while the activity is finishing, when its window may be going
        // away. The isShowing check keeps repeated calls from showing it twice.
        if (!isFinishing() && !circleProgressDialog.isShowing()) {
            circleProgressDialog.show();
        }
    }

    protected void dismissCircleProgressDialog() {
        if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
            circleProgressDialog.dismiss();
        }
    }

    /** Tells the user why a request failed, from NetRequestHelper's error code. */
    protected void handleResponseFailure(int errorCode) {
        // The loading dialog is closed first, so a failed request does not leave it on screen.
        dismissCircleProgressDialog();
        Toast.makeText(this, errorMessage(errorCode), Toast.LENGTH_SHORT).show();
    }

    protected void printErrorCodeMsg(int errorCode) {
        logger.e("request failed, errorCode: " + errorCode + " " + errorMessage(errorCode));
    }

    /**
     * This is package-private and static so BaseFragment can share the texts. Any code other than
     * the four listed constants gets the generic network message.
     */
    static String errorMessage(int errorCode) {
        switch (errorCode) {
            case NetRequestHelper.ERROR_CODE_TIMEOUT:
                return "网络连接超时";
            case NetRequestHelper.ERROR_CODE_DISCONNECT:
                return "网络连接失败，请检查网络";
            case NetRequestHelper.ERROR_CODE_EMPTY_DATA:
                return "没有数据";
            case NetRequestHelper.ERROR_CODE_CANCEL:
                return "请求已取消";
            default:
                return "网络异常";
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManagerTool.getActivityManager().remove(this);
        // A null token removes every pending message and runnable, so handleMsg is never called
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // The dialog is closed before super.onDestroy so it does not outlive its activity's
        // window.
        dismissCircleProgressDialog();
        super.onDestroy();
    }
}
