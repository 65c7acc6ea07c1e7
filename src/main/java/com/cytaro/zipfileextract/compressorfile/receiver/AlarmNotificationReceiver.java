/*
 * Posts a notification each time the broadcast arrives, first creating its channel on Android O
 * and later. Tapping the notification opens MainActivity and dismisses it.
 */
package com.cytaro.zipfileextract.compressorfile.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

/**
 * The daily reminder that MainActivity's alarm fires: a notification whose tap opens the app.
 */
public class AlarmNotificationReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created again on every broadcast. Creating a channel with an existing id
        // does not reset the settings the user has changed for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means one PendingIntent is reused across
        // broadcasts, and its extras are replaced each time.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed NOTIFICATION_ID makes each new reminder replace the previous one rather than
        // stack beside it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.b643a0e2c9484b4db4a1df3ff9eda93f)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Compress and extract your files")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
