/*
 * Creates the schedule widget through Robolectric's AppWidgetManager shadow. game reads the
 * widget's team names and scores as one "away score @ home score" string. The tests step through
 * the week with the widget's arrows, fire its repeating refresh alarm, show a game with no teams,
 * and poll again after a fetch that could not connect. ProviderUpdates, installed by the @Config,
 * forwards updates addressed to the provider to each of its widget ids so that the view under test
 * changes. pointApiClientAt swaps the API base URL by clearing ApiClient's static instance through
 * reflection.
 */
package com.pelrorex.schedules.library;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.widget.ScheduleAppWidgetProvider;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderUpdates.class)
public class WidgetTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** The widget shows the game in progress; its arrows step through the week's games and its refresh keeps the shown one. */
    @Test
    public void widgetShowsNextGameAndSteps() {
        // Stores the games before the widget is built, since the widget reads them to show game
        // 1501.
        InitializationTask.initialize().toBlocking().first();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget adds an instance of this provider with this layout, and getViewFor returns
        // the view that its updates are applied to.
        View widget = widgets.getViewFor(widgets.createWidget(ScheduleAppWidgetProvider.class, R.layout.view_widget_layout));
        assertEquals("Cowboys 17 @ Buccaneers 20", game(widget));

        widget.findViewById(R.id.next).performClick();
        // The arrow's update arrives asynchronously, so the wait only checks that the first game
        // is gone; the next line checks which game replaced it.
        AppRunner.idleUntil(() -> !game(widget).startsWith("Cowboys"));
        assertEquals("Chargers 10 @ Colts 7", game(widget));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The refresh is the next scheduled alarm; an interval of 20000 ms means a refresh every
        // 20 seconds.
        ShadowAlarmManager.ScheduledAlarm refresh = alarms.peekNextScheduledAlarm();
        assertEquals(20000, refresh.interval);
        assertEquals(ScheduleAppWidgetProvider.UPDATE_WIDGET, shadowOf(refresh.operation).getSavedIntent().getAction());
        // Firing the refresh must keep the Chargers game picked with the arrow rather than return
        // to the game in progress.
        alarms.fireAlarm(refresh);
        AppRunner.idleUntil(() -> true);
        assertEquals("Chargers 10 @ Colts 7", game(widget));

        widget.findViewById(R.id.previous).performClick();
        AppRunner.idleUntil(() -> game(widget).startsWith("Cowboys"));
    }

    /** A game whose teams are not known yet shows blank teams instead of the game shown before. */
    @Test
    public void widgetShowsGameWithoutTeams() {
        InitializationTask.initialize().toBlocking().first();
        Game game = GameDataSource.get().getGame(1503);
        // Setting both team ids to 0 and saving leaves game 1503 with no teams for the widget to
        // look up.
        game.setHomeId(0);
        game.setAwayId(0);
        GameDataSource.get().updateGame(game);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        View widget = widgets.getViewFor(widgets.createWidget(ScheduleAppWidgetProvider.class, R.layout.view_widget_layout));

        widget.findViewById(R.id.next).performClick();
        AppRunner.idleUntil(() -> game(widget).startsWith("Chargers"));
        widget.findViewById(R.id.next).performClick();
        AppRunner.idleUntil(() -> !game(widget).startsWith("Chargers"));
        // Trace through game(): "--" + " " + "" + " @ " + "--" + " " + "" gives "--  @ -- ", so
        // the names read "--" and the scores are empty.
        assertEquals("--  @ -- ", game(widget));

        widget.findViewById(R.id.previous).performClick();
        // Two steps back go from game 1503 past the Chargers game to the Cowboys game.
        widget.findViewById(R.id.previous).performClick();
        AppRunner.idleUntil(() -> game(widget).startsWith("Cowboys"));
    }

    /** A live-score fetch that fails once does not end the widget's polling: the next refresh polls again. */
    @Test
    public void widgetPollsAgainAfterFailedFetch() throws Exception {
        InitializationTask.initialize().toBlocking().first();
        Context context = RuntimeEnvironment.getApplication();
        pointApiClientAt("http://127.0.0.1:1/");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        View widget = widgets.getViewFor(widgets.createWidget(ScheduleAppWidgetProvider.class, R.layout.view_widget_layout));
        assertEquals("Cowboys 17 @ Buccaneers 20", game(widget));
        // Waits for the log entry showing the server update was attempted, so the URL is restored
        // only after the failed fetch.
        AppRunner.idleUntil(() -> ShadowLog.getLogsForTag("ScheduleAppIntentReceiv").stream().anyMatch(log -> "doServerUpdate".equals(log.msg)));

        // Restores the rule's server so the next poll can succeed.
        pointApiClientAt(app.server.getUrl());
        app.server.setScore(1501, 24, 20, false);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Fires the next refresh, which must poll again and show the away score of 24 set just
        // above.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppRunner.idleUntil(() -> game(widget).equals("Cowboys 24 @ Buccaneers 20"));
    }

    /** The app's client is made anew, at this base URL, the next time it is asked for. */
    private static void pointApiClientAt(String url) throws Exception {
        // The property is set before the instance is cleared, so the client built next reads the
        // new URL.
        System.setProperty("schedules.api.url", url);
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String game(View widget) {
        // Example: names "Cowboys" and "Buccaneers" with scores 17 and 20 give "Cowboys 17 @
        // Buccaneers 20".
        return text(widget, R.id.away_name) + " " + text(widget, R.id.away_score) + " @ "
                + text(widget, R.id.home_name) + " " + text(widget, R.id.home_score);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Robolectric leaves updates by provider undelivered; they go to the provider's widgets as on a device. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the provider's widget ids and reuses the per-id overload, so every widget
            // of that provider gets the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
