// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): fills @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /** Fills the activity's @ViewInject fields from its content view. */
    public static void inject(Activity activity) {
        injectObject(activity, activity, null);
    }

    /** Fills handler's @ViewInject fields from view (e.g. a fragment and the view it inflated). */
    public static void inject(Object handler, View view) {
        injectObject(handler, null, view);
    }

    // Only the fields declared by the handler's own class; a field whose view is not found stays as it is.
    private static void injectObject(Object handler, Activity activity, View view) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View found = activity != null ? activity.findViewById(viewInject.value())
                    : view.findViewById(viewInject.value());
            if (found == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, found);
            } catch (IllegalAccessException e) {
                Log.e("ViewUtils", "inject " + field.getName(), e);
            }
        }
    }
}
