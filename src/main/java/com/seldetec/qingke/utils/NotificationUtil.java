/*
 * Posts a high-importance notification that opens MainActivity when tapped and then dismisses
 * itself. Each call makes sure the channel exists on Android 8 and later, and uses a new id so
 * earlier notifications stay visible.
 */
package com.seldetec.qingke.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知栏提醒，点击后打开应用
 */
public class NotificationUtil {

    /**
     * Ids count up from 1 for the life of the process; being atomic, concurrent posts never share
     * an id.
     */
    private static final AtomicInteger NOTIFY_ID = new AtomicInteger();

    public static void createNotification(String title) {
        createNotification(title, null);
    }

    public static void createNotification(String title, String content) {
        Context context = MyApplication.instance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists again keeps the settings the user changed, so
            // doing this on every call has no further effect.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP closes
        // any activities above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Null or empty content leaves the notification with only a title.
        if (StringUtils.isNotEmpty(content)) {
            builder.setContentText(content);
        }
        manager.notify(NOTIFY_ID.incrementAndGet(), builder.build());
    }
}
