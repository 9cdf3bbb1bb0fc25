/*
 * Tests the menu screen as the app's entry point. launch builds the menu from the manifest's
 * launcher intent. The tests cover the application class, a single repeating three-day reminder
 * alarm, the Boost and Guide buttons, the three link buttons and the back-key exit dialog.
 * AlarmReceiverTest also uses launch and notifications, so changing them affects both test
 * classes.
 */
package us.zenvivex.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Three days in milliseconds, computed as a long: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    /** Starts the app as Android does: the launcher intent of the app's own manifest. */
    static MenuActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher component is resolved by name. If the manifest's launcher activity is not a
        // MenuActivity, asSubclass throws ClassCastException and the test fails.
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        // Passing the launcher intent gives the activity the same intent Android would. setup then
        // runs create, start and resume.
        return (MenuActivity) Robolectric.buildActivity(activity.asSubclass(MenuActivity.class), launcher)
                .setup().get();
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startsFromLauncher() throws Exception {
        MenuActivity menu = launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(menu.findViewById(R.id.rl_parent));
        assertTrue(menu.findViewById(R.id.boost).isShown());
    }

    @Test
    public void schedulesOneReminderEveryThreeDays() throws Exception {
        // The app is launched twice, yet only one alarm may exist afterwards, so a repeat launch
        // must not add a second one.
        long before = System.currentTimeMillis();
        launch();
        launch();

        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(manager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(THREE_DAYS, alarm.getIntervalMs());
        // The first trigger must fall three days after some moment during the launches. It must
        // lie between before + THREE_DAYS and the current time + THREE_DAYS.
        assertTrue(alarm.getTriggerAtMs() >= before + THREE_DAYS);
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + THREE_DAYS);
        // The alarm's pending intent must target AlarmReceiver.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
    }

    @Test
    public void boostOpensGuideAndPostsOneOngoingNotification() throws Exception {
        MenuActivity menu = launch();
        // Boost is tapped twice. The first started activity must be the guide, and there must
        // still be only one notification: ID 1, flagged ongoing, opening the boost screen.
        menu.findViewById(R.id.boost).performClick();
        menu.findViewById(R.id.boost).performClick();

        assertEquals(GuideActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(BoostActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void guideOpensGuideWithoutNotification() throws Exception {
        MenuActivity menu = launch();
        menu.findViewById(R.id.guide).performClick();

        assertEquals(GuideActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Unlike Boost, Guide must post no notification.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void rateMoreAndPrivacyOpenTheirPages() throws Exception {
        MenuActivity menu = launch();
        int[] buttons = {R.id.rate, R.id.more, R.id.privacy};
        String[] pages = {
                "market://details?id=us.zenvivex.volumebooster",
                "market://search?q=pub:samplestudio",
                "http://samplestudio.example/2017/02/privacy-policy.html"};
        // buttons and pages are parallel arrays. Each tap must make this view intent the next
        // started activity.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MenuActivity menu = launch();
        // onKeyDown must consume Back and show a dialog instead of finishing.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before the dialog and the activity are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // Back again shows a new dialog, and this time Yes must finish the menu.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }
}
