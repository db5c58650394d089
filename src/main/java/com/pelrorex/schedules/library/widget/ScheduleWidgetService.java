/*
 * Supplies the widget's collection views by giving each request intent to a new
 * ScheduleWidgetFactory built on the application context.
 */
package com.pelrorex.schedules.library.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ScheduleWidgetService extends RemoteViewsService{


    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ScheduleWidgetFactory(getApplicationContext(), intent);
    }


}
