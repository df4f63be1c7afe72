/*
 * Builds a fresh spinner-style ProgressDialog on each call; the caller must show and dismiss it.
 */
package com.zendarel.gk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogProgressUtil {

    public static ProgressDialog getInstance(Context context) {
        return initDialogProgress(context);
    }

    private static ProgressDialog initDialogProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        // The back button can cancel the dialog, but taps outside it do not.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("加载中");
        return progressDialog;
    }
}
