package com.zendarel.gk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具方法：空串判断、手机号校验、时间显示、输入框与键盘等。
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Gives "" for null, blank text or the literal "null" (as servers and "" + null produce);
     * any other text comes back unchanged. Callers test length() on the result.
     */
    public static String isSpaceString(String str) {
        if (str == null || str.trim().length() == 0 || "null".equals(str.trim())) {
            return "";
        }
        return str;
    }

    /** 11-digit mainland mobile number starting with 1 and a second digit 3-9. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Current device time as "yyyy-MM-dd HH:mm:ss". */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * How long before endDate startDate was: "刚刚", "N分钟前", "N小时前", "N天前" (under a week),
     * else startDate as "yyyy-MM-dd".
     */
    public static String twoDateDistance(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return "";
        }
        long diff = endDate.getTime() - startDate.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 7 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(startDate);
    }

    /** Colours characters start..end of the text already in textView with the colour resource. */
    public static void textViewSetSpan(Context context, TextView textView, int colorRes, int start, int end) {
        SpannableString span = new SpannableString(textView.getText());
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Height of the on-screen navigation bar, worked out as the real display height minus the
     * height apps get; 0 when there is none.
     */
    public static int hasVisible(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        int height = real.heightPixels - shown.heightPixels;
        return height > 0 ? height : 0;
    }

    /** Toggles the soft keyboard: hides it when it is showing (as after a search), else shows it. */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Device id for analytics: the IMEI when the phone permission allows it, else ANDROID_ID,
     * else "".
     */
    public static String getIMEI() {
        Context context = MyApplication.getInstance();
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE permission
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * Watcher for a money field: rewrites editText's text with thousands separators and at most
     * two decimals, e.g. "12345.678" becomes "12,345.67". Callers strip the commas before use.
     */
    public static TextWatcher getCustomTextWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = editText.getText().toString();
                String formatted = formatMoney(text);
                if (!formatted.equals(text)) {
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                }
            }
        };
    }

    private static String formatMoney(String text) {
        String plain = text.replace(",", "");
        int dot = plain.indexOf('.');
        String integer = dot == -1 ? plain : plain.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(integer.charAt(i));
        }
        if (dot != -1) {
            String decimals = plain.substring(dot + 1).replace(".", "");
            if (decimals.length() > 2) {
                decimals = decimals.substring(0, 2);
            }
            sb.append('.').append(decimals);
        }
        return sb.toString();
    }
}
