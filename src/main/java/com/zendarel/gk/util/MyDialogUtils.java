/*
 * Holds one ProgressDialog so it can be shown and later dismissed through the same instance.
 */
package com.zendarel.gk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialogUtils {
    private ProgressDialog dialog;

    public ProgressDialog getDialog() {
        return dialog;
    }

    public void setDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    //对话框出现
    public void appearDialog(final Context context) {
        // The dialog is not cancelable, so only disappearDialog closes it; each call replaces the
        // stored reference.
        dialog = ProgressDialog.show(context, null, "请稍后...", false, false);
    }

    //对话框消失
    public void disappearDialog() {
        dialog.dismiss();
    }

}
