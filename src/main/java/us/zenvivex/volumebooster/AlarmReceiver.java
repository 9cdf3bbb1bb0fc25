/*
 * Posts a custom-layout notification each time the alarm broadcast scheduled by MenuActivity
 * arrives, then logs an alarm_receiver app event. onReceive stores the context in mContext before
 * calling showNotification, which reads it for resources, the notification service and the logger,
 * so that order must stay. Tapping the notification opens BoostActivity.
 */
package us.zenvivex.volumebooster;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.facebook.appevents.AppEventsLogger;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {


    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    private Context mContext;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Log.d("VB", "Alarm tic");

        showNotification();
    }


    private void showNotification() {
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.customnotification);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.title, mContext.getResources().getString(R.string.notification_msg));
        contentView.setTextViewText(R.id.title2, mContext.getResources().getString(R.string.notification_msg2));
        contentView.setTextViewText(R.id.title3, mContext.getResources().getString(R.string.notification_msg3));
        contentView.setTextViewText(R.id.text, "This is a custom layout");

        // Set the icon and the custom content view
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContent(contentView);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(mContext, BoostActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT and the same BoostActivity intent match what
        // MenuActivity builds, so both notifications resolve to one shared PendingIntent that is
        // refreshed rather than duplicated.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);

        // Sets an ID for the notification
        Random r = new Random();
        // The id is drawn from 0 to 99,999,998, so each alarm almost always posts a new
        // notification beside earlier ones instead of replacing them.
        int mNotificationId = r.nextInt(99999999);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());

        // Log an app event
        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
        // A logger is created per alarm, so one event is recorded for each delivered alarm.
        logger.logEvent("alarm_receiver");
    }
}
