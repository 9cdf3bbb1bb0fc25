/*
 * Runs the main menu: each onCreate shows a banner through Porras_e and schedules a repeating
 * alarm that makes AlarmReceiver post a reminder notification every three days. The boost and
 * guide buttons both open GuideActivity, and the boost button also posts an ongoing notification
 * whose tap opens BoostActivity; the rate, more and privacy buttons hand off to the store or a
 * browser. Back is intercepted to show an exit dialog instead of finishing.
 */
package us.zenvivex.volumebooster;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

public class MenuActivity extends AppCompatActivity {

    Porras_e p;
    private PendingIntent pendingIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // This screen passes true as the third argument where the others pass false; onKeyDown
        // also needs p for the exit dialog.
        p = new Porras_e(this, R.id.rl_parent, true);
        p.ads_banner();
        startAlarmNotification();
    }

    public void boost_onClick(View view) {
        Intent myIntent = new Intent(MenuActivity.this, GuideActivity.class);
        MenuActivity.this.startActivity(myIntent);

        // Posted after the guide is launched; a second tap reposts under the same id and replaces
        // the first instead of stacking.
        showRecordingNotification();
    }

    public void guide_onClick(View view) {
        Intent myIntent = new Intent(MenuActivity.this, GuideActivity.class);
        MenuActivity.this.startActivity(myIntent);
    }

    public void rate_onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        startActivity(intent);
    }

    public void more_onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:samplestudio"));
        startActivity(intent);
    }

    public void privacy_onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://samplestudio.example/2017/02/privacy-policy.html"));
        startActivity(browserIntent);
    }


    private void showRecordingNotification() {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.customnotification);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.title, getResources().getString(R.string.notification_msg));
        contentView.setTextViewText(R.id.title2, getResources().getString(R.string.notification_msg2));
        contentView.setTextViewText(R.id.title3, getResources().getString(R.string.notification_msg3));
        contentView.setTextViewText(R.id.text, "This is a custom layout");

        // Set the icon, ongoing flag and the custom content view
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setOngoing(true)
                        .setContent(contentView);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, BoostActivity.class);

        // The ongoing flag set above keeps it from being swiped away; this PendingIntent equals
        // the one AlarmReceiver builds for BoostActivity.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);

        // Sets an ID for the notification
        int mNotificationId = 1;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }


    private void startAlarmNotification() {

        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        // A fixed request code and an unchanged intent give an equal PendingIntent on every
        // onCreate, so the AlarmManager call below replaces the earlier alarm instead of adding
        // one; each recreation of the menu pushes the first reminder another three days out.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        // INTERVAL_DAY is 86,400,000 ms, so the interval below is 259,200,000 ms.
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Three days
        long interval = AlarmManager.INTERVAL_DAY * 3;

        // The first alarm fires one interval from now.
        // Inexact timing lets the system batch the alarm, and the alarm does not survive a reboot.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                interval,
                pendingIntent);
        Log.d("VB", "Alarm created");
    }

    @Override
    protected void onDestroy() {
        p.finish();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        // Only the back key is consumed, returning true so the activity is not finished; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Ask before exiting the app
            p.showExitDialog(10);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }



}
