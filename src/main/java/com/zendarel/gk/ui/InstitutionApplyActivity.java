/*
 * Shows the institution application screen and reads two intent flags when the page is set up.
 * Touches outside an input can close the keyboard. The back control closes the screen.
 */
package com.zendarel.gk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendarel.gk.R;
import com.zendarel.gk.utils.KeyBoardUtil;

/**
 * 机构申请
 *
 */
public class InstitutionApplyActivity extends BaseActivity {


    /**
     * Read from the "register" extra; defaults to false when the extra is absent.
     */
    private boolean isFirsts;
    /**
     * Read from the "invitees" extra; defaults to true when absent.
     */
    private boolean invitees;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_institution_apply;
    }

    @Override
    protected void process(Bundle bundle) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();
        isFirsts = getIntent().getBooleanExtra("register", false);
        invitees = getIntent().getBooleanExtra("invitees", true);

    }


    /**点击EditText以外区域时取消输入法*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as the login screen: the helper is built per touch, and the event
        // always continues to super.
        final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View v = getCurrentFocus();
        new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View v) {
        switch (v.getId()) {

            // Every combination of the two flags reaches finish, so this button always closes the
            // screen.
            case R.id.return_agency_registration://返回按钮
                if (isFirsts) {
                    finish();
                } else {
                    if (invitees) {
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

}
