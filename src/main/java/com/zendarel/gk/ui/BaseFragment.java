/*
 * Gives fragments the same helpers as BaseActivity: a main-looper Handler routed to handleMsg,
 * toasts, a lazily built loading dialog, and error texts from BaseActivity.errorMessage. There is
 * no layout template. The toast helpers and showCircleProgressDialog first check getActivity() and
 * return quietly while the fragment is detached, because they need a context.
 */
package com.zendarel.gk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zendarel.gk.utils.MyLogger;

/**
 * 所有 Fragment 的基类：加载对话框、延时消息与请求失败的提示，与 BaseActivity 相同。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private static final int MESSAGE_DELAY = 2000;

    protected MyLogger logger = MyLogger.getLogger(getClass().getSimpleName());

    private ProgressDialog circleProgressDialog;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    protected void handleMsg(Message msg) {
    }

    protected void sendEmptyMessageDelayed(int what) {
        mHandler.sendEmptyMessageDelayed(what, MESSAGE_DELAY);
    }

    @Override
    public void onClick(View v) {
    }

    protected void openActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    protected void showShortToast(String text) {
        // getActivity() is null before the fragment is attached and after it is detached.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String text) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    protected void showCircleProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is bound to the activity present on the first call and kept from then on.
        if (circleProgressDialog == null) {
            circleProgressDialog = new ProgressDialog(getActivity());
            circleProgressDialog.setMessage("加载中...");
            circleProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!circleProgressDialog.isShowing()) {
            circleProgressDialog.show();
        }
    }

    protected void dismissCircleProgressDialog() {
        if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
            circleProgressDialog.dismiss();
        }
    }

    protected void handleResponseFailure(int errorCode) {
        dismissCircleProgressDialog();
        // The dialog is closed even when detached; only the toast needs the activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), BaseActivity.errorMessage(errorCode), Toast.LENGTH_SHORT).show();
        }
    }

    protected void printErrorCodeMsg(int errorCode) {
        logger.e("request failed, errorCode: " + errorCode + " " + BaseActivity.errorMessage(errorCode));
    }

    @Override
    public void onDestroyView() {
        // Cleanup happens in onDestroyView, not onDestroy, so no message or dialog outlives the
        // fragment's views while the fragment instance itself may live on.
        mHandler.removeCallbacksAndMessages(null);
        dismissCircleProgressDialog();
        super.onDestroyView();
    }
}
