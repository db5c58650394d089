package com.pelrorex.schedules.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.peristence.BucketDataSource;
import com.pelrorex.schedules.library.peristence.ConferenceDataSource;
import com.pelrorex.schedules.library.peristence.DivisionDataSource;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.peristence.SQLDatabaseHelper;
import com.pelrorex.schedules.library.peristence.TeamDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.server.ScheduleServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for tests and the launcher: the stand-in server, the launcher intent, the
 * main looper, the device clock. Robolectric gives each test a new application, so the app's
 * singletons are cleared.
 */
public final class AppRunner {

    private static final Class<?>[] SINGLETONS = {Sports.class, Settings.class, Filter.class,
            GameAlarmManager.class, AppNotification.class, ApiClient.class, SQLDatabaseHelper.class,
            GameDataSource.class, BucketDataSource.class, ConferenceDataSource.class,
            LeagueDataSource.class, DivisionDataSource.class, TeamDataSource.class, AdManager.class};

    /**
     * The bundled schedule is the 2026 season's: the device clock runs from the evening it was
     * made for, with two of its games in progress.
     */
    private static final long DEVICE_NOW = new DateTime("2026-12-17T22:45:00Z").getMillis();

    private static ScheduleServer server;

    private AppRunner() {
    }

    /**
     * Starts the stand-in server on this machine and points the app's ApiClient at it.
     */
    public static ScheduleServer startServer() throws Exception {
        DateTimeUtils.setCurrentMillisOffset(DEVICE_NOW - System.currentTimeMillis());
        for (Class<?> singleton : SINGLETONS) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new ScheduleServer(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("schedules.api.url", server.getUrl());
        return server;
    }

    /**
     * Pauses the activities the test left in front, so that their polls end with it, and stops
     * the server.
     */
    public static void stopServer() throws Exception {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        server.shutdown();
    }

    /**
     * The stand-in server around each test of a class.
     */
    public static class Server extends ExternalResource {
        public ScheduleServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            try {
                stopServer();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds; background work runs on its own threads.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts SplashActivity as the launcher (or a notification) does, and the MainActivity it
     * opens once initialization is done.
     */
    public static MainActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idleUntil(() -> true);
        return main;
    }

    public static MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Clicks the view, then lets the screen draw and animate as frames would.
     */
    public static void click(Activity activity, View view) {
        view.performClick();
        frames(activity);
    }

    public static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The texts of the shown views, one a line.
     */
    public static String screenText(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(screenText(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
