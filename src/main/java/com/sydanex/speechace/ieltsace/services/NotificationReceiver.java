/*
 * Keeps a repeating practice reminder alive across calls and reboots. scheduleReminder saves the
 * settings to shared preferences and registers an inexact repeating RTC_WAKEUP alarm whose
 * broadcast comes back to onReceive, which posts a notification that opens MainActivity.
 * cancelReminder overwrites the saved settings with the none type and cancels the alarm. After
 * boot, onReceive calls restoreReminder, which reschedules from the saved settings only when no
 * matching PendingIntent exists and the saved type is not none. Every alarm call rebuilds the same
 * intent with the same request code so that they all refer to one alarm.
 */
package com.sydanex.speechace.ieltsace.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sydanex.speechace.ieltsace.MainActivity;
import com.sydanex.speechace.ieltsace.R;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * onReceive uses this action to tell the alarm broadcast apart from the boot broadcast, and
     * PendingIntent matching depends on it too.
     */
    private static final String ACTION_REMINDER = "com.sydanex.speechace.ieltsace.PRACTICE_REMINDER";
    /**
     * The three keys below are shared by saveSettings, loadSettings and getReminderType, so they
     * must stay in step.
     */
    private static final String REMINDER_PREFS = "notification_prefs";
    private static final String NOTIFICATION_TYPE = "notification_type";
    private static final String NOTIFICATION_TIME = "notification_time";
    private static final String NOTIFICATION_INTERVAL = "notification_interval";
    // Request code of the alarm's PendingIntent
    private static final int REMINDER_REQUEST_CODE = 911;
    /**
     * A fixed id makes each new reminder replace the previous one instead of stacking up.
     */
    private static final int REMINDER_NOTIFICATION_ID = 910;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ACTION_REMINDER.equals(intent.getAction())) {

            // Create intent that will bring up to main screen when user taps on notification icon
            Intent resultIntent = new Intent(context, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are cleared rather
            // than a second copy being stacked on top.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 912 keeps this activity PendingIntent apart from the alarm's 911, and
            // FLAG_ONE_SHOT lets it be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 912, resultIntent, PendingIntent.FLAG_ONE_SHOT);

            // Construct notification UI using AndroidX Compat library
            String channelId = context.getString(R.string.default_notification_channel_id);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.mipmap.notification_icon2)
                            .setContentTitle(context.getString(R.string.reminder_title))
                            .setContentText(context.getString(R.string.reminder_msg))
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(context.getString(R.string.reminder_msg)));

            // Default notification sound on the default stream
            mBuilder.setSound(sound);

            mBuilder.setContentIntent(pendingIntent); // Set the intent that will be fired when the user taps the notification

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, in which case no notification is posted.
            if (notificationManager != null) {
                // If Android SDK API 26+, create and register channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 on, a notification is not shown unless its channel is
                    // registered, so the channel is created on every receipt before notify.
                    NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(REMINDER_NOTIFICATION_ID, mBuilder.build());
            }

        } else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // After boot, re-register the alarm
            restoreReminder(context);
        }
    }

    public static void restoreReminder(Context context) {
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result
        // means an alarm PendingIntent with the same request code and action still exists.
        boolean isRegistered = (PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, createReminderIntent(context), PendingIntent.FLAG_NO_CREATE) != null);
        if(!isRegistered && (getReminderType(context) != ReminderSettings.TYPE_NONE)) {
            scheduleReminder(context, loadSettings(context));
        }
    }

    public static void scheduleReminder(Context context, ReminderSettings settings) {
        // The settings are saved first so that restoreReminder can rebuild this same alarm after a
        // reboot.
        saveSettings(context, settings);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An equal PendingIntent replaces any alarm already set with it, so calling this again
        // reschedules instead of adding a second alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, createReminderIntent(context), 0);

        // Only the time of day and the day of week of the saved alarm time are used
        Calendar calTarget = Calendar.getInstance();
        calTarget.setTimeInMillis(settings.time);

        Calendar calSet = Calendar.getInstance();
        // For a weekly reminder whose saved time fell on a Monday, calSet moves to Monday of the
        // current week before the hour and minute are applied.
        if(settings.type == ReminderSettings.TYPE_WEEKLY) {
            calSet.set(Calendar.DAY_OF_WEEK, calTarget.get(Calendar.DAY_OF_WEEK));
        }

        calSet.set(Calendar.HOUR_OF_DAY, calTarget.get(Calendar.HOUR_OF_DAY));
        calSet.set(Calendar.MINUTE, calTarget.get(Calendar.MINUTE));
        calSet.set(Calendar.SECOND, 00);
        calSet.set(Calendar.MILLISECOND, 0);

        // Alarm time start as next period
        long startAlarmTime = calSet.getTimeInMillis() + settings.interval;

        // The saved interval makes the OS repeat the alarm in those periods
        // setInexactRepeating will allow OS to optimize ideal start time to involve minimal devices wakes
        if (alarmManager != null) {
            // For a daily reminder at 07:30 with an interval of 86,400,000 ms, calSet becomes
            // today 07:30:00.000, so the first alarm is tomorrow at 07:30 and later alarms repeat
            // roughly every day.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startAlarmTime, settings.interval, alarmIntent);
        }


    }

    public static void cancelReminder(Context context) {
        // Saving the none type keeps restoreReminder from setting the alarm again after boot.
        saveSettings(context, ReminderSettings.createDefault());
        // Cancel alarm with same PendingIntent used to set it
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The cancel only works if this PendingIntent matches the one that scheduleReminder
            // used.
            alarmManager.cancel(PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, createReminderIntent(context), 0));
        }

    }

    private static void saveSettings(Context context, ReminderSettings settings) {
        context.getSharedPreferences(REMINDER_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(NOTIFICATION_TYPE, settings.type)
                .putLong(NOTIFICATION_TIME, settings.time)
                .putLong(NOTIFICATION_INTERVAL, settings.interval)
                .apply();
    }

    public static int getReminderType(Context context) {
        // Returns TYPE_NONE when no reminder has ever been saved.
        return context.getSharedPreferences(REMINDER_PREFS, Context.MODE_PRIVATE).getInt(NOTIFICATION_TYPE, ReminderSettings.TYPE_NONE);
    }

    private static Intent createReminderIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ACTION_REMINDER);
        return intent;
    }

    private static ReminderSettings loadSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(REMINDER_PREFS, Context.MODE_PRIVATE);
        ReminderSettings settings = new ReminderSettings();
        settings.type = prefs.getInt(NOTIFICATION_TYPE, ReminderSettings.TYPE_NONE);
        // When nothing has been saved, the time and interval come back as 0.
        settings.time = prefs.getLong(NOTIFICATION_TIME, 0);
        settings.interval = prefs.getLong(NOTIFICATION_INTERVAL, 0);
        return settings;
    }
}
