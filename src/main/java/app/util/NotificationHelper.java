package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.cytaro.zipfileextract.compressorfile.R;
import com.cytaro.zipfileextract.compressorfile.message.MessageCenterActivity;
import com.cytaro.zipfileextract.compressorfile.view.activity.MainActivity;

public class NotificationHelper {
  public static NotificationManager notificationManager;
  public static NotificationHelper instance;

  /**
   * Lazy singleton without locking. The manager comes from the application context, so no activity
   * is held. Context arguments after the first call are ignored.
   */
  public static NotificationHelper getInstance(Context context) {
    if (instance == null) {
      instance = new NotificationHelper();
      notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return instance;
  }

  /**
   * Every message uses id 10, so a new one replaces the previous notification rather than adding
   * another. cancelNotification(10) removes it.
   */
  public void showMessageNotification(Context context, String smsMsg, String address) {
    Intent intent = new Intent(context, MessageCenterActivity.class);
    intent.putExtra("smsMsg", smsMsg);
    intent.putExtra("smsAddress", address);

    // This ensures that navigating backward from the Activity leads out of your application to the Home screen.
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

    // Adds the back stack for the Intent (but not the Intent itself)
    stackBuilder.addParentStack(MainActivity.class);

    // Adds the Intent that starts the Activity to the top of the stack
    stackBuilder.addNextIntent(intent);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its extras,
    // so a tap opens the latest message.
    PendingIntent resultPendingIntent =
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

    b.i.e.h_2.d_2 mBuilder = new b.i.e.h_2.d_2(context);
    mBuilder.e(R.drawable.t8cda2bf261842fe89b3d6d019a469a6);
    mBuilder.c(smsMsg);
    mBuilder.b(address);
    mBuilder.c(true);

    mBuilder.a(resultPendingIntent);

    Notification notification = mBuilder.a();
    // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
    notification.flags |= Notification.FLAG_NO_CLEAR;
    notificationManager.notify(10, notification);
  }

  public void cancelNotification(int id) {
    notificationManager.cancel(id);
  }
}
