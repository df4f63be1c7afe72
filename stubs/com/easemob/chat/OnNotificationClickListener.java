// Stand-in for the Easemob chat SDK (not served by any registry): the intent opened by a tapped notification.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {

    Intent onNotificationClick(EMMessage message);
}
