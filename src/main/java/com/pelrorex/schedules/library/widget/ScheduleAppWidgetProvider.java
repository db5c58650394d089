/*
 * Drives the home-screen schedule widget. System update callbacks refresh the game view through
 * ScheduleAppIntentReceiver and start periodic refreshes through WidgetUtil, which are cancelled
 * when the last widget instance is removed. Every broadcast first starts database initialization
 * on a background thread if the data is not loaded, then goes on to the standard provider
 * callbacks. Static helpers build pending intents that open the app or broadcast a button action,
 * and push RemoteViews to all instances of this provider.
 */
package com.pelrorex.schedules.library.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

import rx.schedulers.Schedulers;

public class ScheduleAppWidgetProvider extends AppWidgetProvider{

    private static final String TAG = "ScheduleAppWidgetProvid";
    /**
     * Broadcast actions for the widget buttons and for the refresh alarm; WidgetUtil sets
     * UPDATE_WIDGET on its alarm intent.
     */
    public static final String NEXT_GAME = "com.pelrorex.schedules.intent.action.NEXT_GAME";
    public static final String PREVIOUS_GAME = "com.pelrorex.schedules.intent.action.PREVIOUS_GAME";
    public static final String UPDATE_WIDGET = "com.pelrorex.schedules.intent.action.UPDATE_WIDGET";


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The ids are not used: the view is rebuilt for all instances, and the alarm is
        // rescheduled on each update.
        ScheduleAppIntentReceiver.updateGameView(context);
        WidgetUtil.scheduleUpdate(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUtil.scheduleUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetUtil.clearUpdate(context);
    }



    public static PendingIntent openAppPendingIntent(Context context) {

        Intent intent = new Intent(context, SplashActivity.class);
        int flags = 0;

        // With request code 0 and no flags, repeated calls return an equal pending intent for the
        // splash screen.
        return PendingIntent.getActivity(context, 0, intent, flags);

    }


    public static PendingIntent buildButtonPendingIntent(Context context, String action){

        final Intent intent = new Intent();
        intent.setAction(action);
        // The action is part of intent matching, so NEXT_GAME and PREVIOUS_GAME get separate
        // pending intents even though both use request code 0.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public static void pushWidgetUpdate(Context context, RemoteViews updateViews){
        final ComponentName scheduleWidget = new ComponentName(context, ScheduleAppWidgetProvider.class);
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        if(widgetManager != null && updateViews != null){
            try {
                // Addressing the provider's ComponentName updates every instance at once; a
                // failure is logged and not rethrown.
                widgetManager.updateAppWidget(scheduleWidget, updateViews);
            } catch (Exception e){
                Log.e(TAG, "pushWidgetUpdate", e);
            }

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Make sure the data is loaded before the widget tries to use it
        if(!Sports.get().isDatabaseLoaded()) {
            // The subscription is not awaited, so super.onReceive runs at once and may handle the
            // broadcast before loading finishes.
            InitializationTask.initialize()
                    .observeOn(Schedulers.newThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> Log.i(TAG, "initialize, result: " + result),
                            error -> Log.e(TAG, "onReceive: ", error));
        }

        super.onReceive(context, intent);
    }

}
