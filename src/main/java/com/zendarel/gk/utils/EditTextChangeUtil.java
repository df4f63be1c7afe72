package com.zendarel.gk.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Length limit for an input box with a counter beside it.
 */
public class EditTextChangeUtil {

    /**
     * Cuts editText's text to maxLength characters and writes "length/maxLength" (e.g. "9/20")
     * into countView after every change.
     */
    public static TextWatcher getTextWatcher(Context context, final EditText editText,
                                             final TextView countView, final int maxLength) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // Deleting re-enters this method, which then writes the counter.
                    s.delete(maxLength, s.length());
                    return;
                }
                countView.setText(s.length() + "/" + maxLength);
            }
        };
    }
}
