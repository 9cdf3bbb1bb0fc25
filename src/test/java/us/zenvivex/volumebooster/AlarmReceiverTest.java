/*
 * Checks the reminder path from start to end. Launching the menu schedules an alarm, and the test
 * fires that alarm's pending intent itself. The broadcast that follows must post exactly one
 * notification, whose custom layout shows three reminder lines and whose tap opens the boost
 * screen.
 */
package us.zenvivex.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmPostsReminderThatOpensBoost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuActivityTest.launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the operation of the alarm that launch scheduled triggers its broadcast now,
        // instead of after the three-day wait.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // Broadcast delivery runs on the main looper, so nothing is posted until the looper is
        // idled.
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf(MenuActivityTest.notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(R.layout.customnotification, notification.contentView.getLayoutId());
        // Inflating the remote views into a throwaway parent lets the test read the text the
        // notification would display.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        // The two arrays are parallel: title view i must show string i.
        int[] titles = {R.id.title, R.id.title2, R.id.title3};
        int[] texts = {R.string.notification_msg, R.string.notification_msg2, R.string.notification_msg3};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(app.getString(texts[i]), ((TextView) content.findViewById(titles[i])).getText().toString());
        }
        assertEquals(BoostActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
