/*
 * Removes every notification this app has posted, and does nothing when the notification service
 * is unavailable.
 */
package com.yd.mgstarpro.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送通知
 */
public class AppPushUtil {

    /**
     * 清除本应用在通知栏的所有通知
     */
    public static void cancelAllNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
