/*
 * Manages the repeating alarm that refreshes the widget. scheduleUpdate replaces any existing
 * alarm with one that fires immediately and then every 20 seconds, broadcasting UPDATE_WIDGET to
 * ScheduleAppIntentReceiver; clearUpdate cancels it. Both depend on getAlarmIntent returning a
 * matching pending intent on each call.
 */
package com.pelrorex.schedules.library.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WidgetUtil {

    private static final String TAG = "WidgetUtil";

    public static void scheduleUpdate(Context context) {

        Log.e(TAG, "scheduleUpdate" );
        // 20 * 1000 = 20000 ms between refreshes.
        long intervalMillis = 20 *1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getAlarmIntent(context);

        // Cancelling first means that repeated onUpdate or onEnabled calls leave only one alarm.
        alarmManager.cancel(alarmIntent);
        // RTC fires on wall-clock time without waking the device.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), intervalMillis, alarmIntent);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, ScheduleAppIntentReceiver.class);
        intent.setAction(ScheduleAppWidgetProvider.UPDATE_WIDGET);
        // The same component, action and request code on each call make the intents match, so
        // cancel finds the alarm set earlier.
        return PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void clearUpdate(Context context) {

        Log.e(TAG, "clearUpdate" );
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context));

    }
}
