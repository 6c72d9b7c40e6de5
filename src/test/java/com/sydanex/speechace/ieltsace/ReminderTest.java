/*
 * Checks reminder scheduling against Robolectric's alarm manager. It covers where the first daily
 * and weekly alarms fall, whether the reminder type is saved and cleared, whether a fired alarm
 * posts the reminder notification, and whether the boot broadcast re-arms a saved reminder but not
 * a cancelled one. Every reminder time is three days ahead at 07:30, so the tests can tell whether
 * the app uses that date or only its time of day and weekday.
 */
package com.sydanex.speechace.ieltsace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

public class ReminderTest extends AppTest {

    /**
     * One day in milliseconds serves as the daily interval, and seven of them as the weekly one.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;
    private AlarmManager alarmManager;
    private ShadowAlarmManager alarms;

    @Before
    public void getAlarms() {
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarms = shadowOf(alarmManager);
    }

    private void setReminder(int type, Calendar time, long interval) {
        // time is sent as milliseconds since the epoch and interval as milliseconds, which is the
        // JSON the page passes to the bridge.
        activity.setReminder("{\"type\":" + type + ",\"time\":" + time.getTimeInMillis() + ",\"interval\":" + interval + "}");
    }

    /** 07:30 three days from today: another date and weekday than today's. */
    private static Calendar inThreeDaysAt0730() {
        // Seconds and milliseconds keep the current clock's values, so the tests never expect them
        // from the app.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 3);
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        return time;
    }

    /** Alarms and pending intents are gone after a reboot; then the boot broadcast arrives. */
    private void reboot() {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Cancelling each alarm by its PendingIntent empties the shadow's list, as a reboot
            // would.
            alarmManager.cancel(alarm.operation);
        }
        // Forgets every PendingIntent, so re-arming after boot has to create new ones.
        ShadowPendingIntent.reset();
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast reaches the app's receiver through the main looper, so the receiver
        // runs only during this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyReminderFirstFiresOneIntervalAfterTodaysTime() {
        setReminder(1, inThreeDaysAt0730(), DAY);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 7);
        today.set(Calendar.MINUTE, 30);
        // The expected trigger has seconds and milliseconds cleared, although the sent time keeps
        // them.
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The app uses today's date with the chosen time and adds one interval. For a reminder
        // sent three days ahead at 07:30, the first alarm is due tomorrow at 07:30:00.000, whether
        // or not 07:30 has passed today.
        assertEquals(today.getTimeInMillis() + DAY, alarm.triggerAtTime);
        assertEquals(DAY, alarm.interval);
    }

    @Test
    public void weeklyReminderIsTypeTwoAndFirstFiresOnItsWeekday() {
        // The type is 0 before any reminder has been set.
        assertEquals(0, activity.getReminderType());
        Calendar time = inThreeDaysAt0730();
        setReminder(2, time, 7 * DAY);
        assertEquals(2, activity.getReminderType());

        Calendar first = Calendar.getInstance();
        // Taking one week off the trigger must land on the chosen weekday at 07:30. Only the
        // weekday and time are checked, not which week the app picks.
        first.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime - 7 * DAY);
        assertEquals(time.get(Calendar.DAY_OF_WEEK), first.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
    }

    @Test
    public void cancelReminderSavesNoneAndCancelsAlarm() {
        setReminder(1, inThreeDaysAt0730(), DAY);
        activity.cancelReminder();

        assertEquals(0, activity.getReminderType());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsReminderThatOpensMainActivity() {
        setReminder(1, inThreeDaysAt0730(), DAY);
        // fireAlarm sends the alarm's PendingIntent, and the idle lets the receiver run and post
        // the notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(activity.getString(R.string.reminder_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.reminder_msg), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.notification_icon2, notification.getSmallIcon().getResId());
        // From Android 8 the channel carries the sound
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                manager.getNotificationChannel(notification.getChannelId()).getSound());
        // Tapping the notification opens MainActivity, since the content intent names that class.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootRearmsSavedReminder() {
        setReminder(1, inThreeDaysAt0730(), DAY);
        // The re-armed alarm must fall at the same moment, so boot must compute it from the saved
        // settings exactly as setReminder did.
        long trigger = alarms.peekNextScheduledAlarm().triggerAtTime;
        reboot();

        assertEquals(trigger, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void bootAfterCancelArmsNothing() {
        setReminder(1, inThreeDaysAt0730(), DAY);
        activity.cancelReminder();
        reboot();

        // cancelReminder cleared the saved settings, so boot finds nothing to schedule.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
