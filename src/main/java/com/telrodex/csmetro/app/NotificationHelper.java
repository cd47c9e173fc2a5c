/*
 * Posts a status-bar notification that carries the given message and is titled with the app name,
 * built with the support-library compat builder. showNotification builds the notification,
 * attaches a pending intent that broadcasts ACTION_CLEAR_NOTIFICATION when the notification is
 * tapped, and posts it through the system NotificationManager under a fixed id. Because the id is
 * fixed, each new message replaces the previous notification rather than adding another.
 */
package com.telrodex.csmetro.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.telrodex.csmetro.R;

public class NotificationHelper {
    /**
     * Action of the broadcast sent when the notification is tapped; a receiver must register for
     * this exact string to react to the tap.
     */
    public static final String ACTION_CLEAR_NOTIFICATION = "com.telrodex.shankephone.action.ACTION_NT_CLEAR_NOTI";

    private static final String NOTIFICATION_TAG = "CssNotification";
    private static final int NOTIFICATION_ID_ALT = 1;
    private static final int NOTIFICATION_ID = 2;

    public static void showNotification(Context context, String message) {
        NotificationCompat.Builder builder = buildNotification(context, context.getResources().getString(R.string.shankephone_app_name), message);
        builder.setContentIntent(getClearPendingIntent(context));

        NotificationManager notiMgr = getNotificationManager(context);
        notiMgr.notify(NOTIFICATION_ID, builder.build());
    }

    private static NotificationCompat.Builder buildNotification(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        return builder;
    }

    private static PendingIntent getActivityPendingIntent(Context context, Intent intent) {
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getClearPendingIntent(Context context) {
        // With request code 0 and no flags, repeated calls get back the same matching pending
        // broadcast.
        return PendingIntent.getBroadcast(context, 0, new Intent(ACTION_CLEAR_NOTIFICATION), 0);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
