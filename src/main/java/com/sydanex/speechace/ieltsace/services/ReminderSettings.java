/*
 * Holds a reminder's kind, its anchor time in epoch milliseconds and its repeat interval in
 * milliseconds, with Gson field names. NotificationReceiver reads and writes the package-private
 * fields directly.
 */
package com.sydanex.speechace.ieltsace.services;

import com.google.gson.annotations.SerializedName;

public class ReminderSettings {
    public static int TYPE_NONE = 0;
    public static int TYPE_DAILY = 1;
    public static int TYPE_WEEKLY = 2;

    @SerializedName("type")
    int type = TYPE_NONE;
    @SerializedName("time")
    long time = 0;
    @SerializedName("interval")
    long interval = 0;

    /**
     * The time field keeps its initial 0 here.
     */
    static ReminderSettings createDefault() {
        ReminderSettings reminderSettings = new ReminderSettings();
        reminderSettings.type = TYPE_NONE;
        reminderSettings.interval = 0;
        return reminderSettings;
    }


    @Override
    public String toString() {
        return "type:" + type + ", time: " + time + ", interval:" + interval;
    }
}
