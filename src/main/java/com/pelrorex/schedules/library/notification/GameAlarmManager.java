/*
 * Schedules, cancels and delivers game-start reminders. setGameAlarm stores the number of minutes
 * on the game, then registers an RTC_WAKEUP broadcast to AlarmReceiver at the start time minus
 * those minutes. When that fires, notifyDevice posts a system notification. It then clears the
 * game's alarm, saves the game and raises AppNotification.gamesUpdated. The broadcast
 * PendingIntent, the activity PendingIntent and the notification id all derive from
 * getUniqueId(gameId), so one id links the alarm, its cancellation and the posted notification.
 * The system services are looked up lazily and cached.
 */
package com.pelrorex.schedules.library.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelrorex.schedules.library.AlarmReceiver;
import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class GameAlarmManager {
    private static final String TAG = "GameAlarmManager";
    /**
     * Uses Android's vibration format: wait 0 ms, vibrate 400, pause 100, vibrate 400.
     */
    public static final long[] VIBRATION_PATTERN = {0, 400, 100, 400};
    private static GameAlarmManager instance;

    private AlarmManager _alarmManager;
    private NotificationManager _notificationManager;

    public static GameAlarmManager get() {
        if (instance == null) {
            instance = new GameAlarmManager();
        }
        return instance;
    }

    /**
     * The cast applies before the multiplication, so the double is truncated first. For example,
     * 12.7 becomes 12 and then 12000, and a game id of 42 gives 42000.
     */
    public static int getUniqueId(double gameId) {
        return (int) gameId * 1000;
    }

    private AlarmManager getAlarmManager() {
        if (_alarmManager == null) {
            _alarmManager = (AlarmManager) SportsApp.get().getSystemService(Context.ALARM_SERVICE);
        }
        return _alarmManager;
    }

    private NotificationManager getNotificationManager() {
        if (_notificationManager == null) {
            _notificationManager = (NotificationManager) SportsApp.get().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return _notificationManager;
    }

    public void setGameAlarm(Game game, int minutes) {
        addGameAlarm(game, minutes, true);
    }

    public void removeGameAlarm(Game game, boolean track) {
        if (game != null) {
            cancelAlarm(game);
            game.clearAlarm();
        }
    }

    /**
     * Stores the minutes on the game before scheduling, because setAlarm reads game.getAlarm() to
     * compute the trigger time.
     */
    private void addGameAlarm(Game game, int minutes, boolean track) {
        if (game != null) {
            game.setAlarm(minutes);
            setAlarm(game);
        }
    }

    /**
     * Reschedules each game that has a stored local alarm. Because the PendingIntent matches the
     * existing one, AlarmManager replaces that game's earlier alarm rather than adding a second
     * one.
     */
    public void updateAllAlarms() {
        List<Game> games = GameDataSource.get().getGamesWithLocalAlarms();
        for (Game game : games) {
            Log.e(TAG, "updateAllAlarms " + game.getId() + " " + game.getAlarm());
            setAlarm(game);
        }
    }

    /**
     * The trigger time is the start time minus the alarm minutes. For example, a 19:00 start with
     * a 30-minute alarm fires at 18:30. On API 23 and above, setAndAllowWhileIdle lets the alarm
     * fire during idle mode.
     */
    private void setAlarm(Game game) {
        Log.i(TAG, "set...");
        Intent intent = getIntent(game.getId());
        PendingIntent pending = PendingIntent.getBroadcast(SportsApp.get(), getUniqueId(game.getId()), intent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAlarmManager().setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, game.getStart().minusMinutes(game.getAlarm()).getMillis(), pending);
        } else {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, game.getStart().minusMinutes(game.getAlarm()).getMillis(), pending);
        }
    }

    private void cancelAlarm(Game game) {
        cancelAlarm(game.getId());
    }

    /**
     * Cancelling works only if this PendingIntent matches the scheduled one. It rebuilds the same
     * component and request code, and Intent matching ignores extras, so the request code is what
     * separates one game's alarm from another's.
     */
    private void cancelAlarm(long gameId) {
        Log.i(TAG, "cancel...");
        Intent intent = getIntent(gameId);
        PendingIntent sender = PendingIntent.getBroadcast(SportsApp.get(), getUniqueId(gameId), intent, 0);
        getAlarmManager().cancel(sender);
    }

    private static Intent getIntent(long gameId) {
        Intent intent = new Intent(SportsApp.get(), AlarmReceiver.class);
        intent.putExtra("gid", gameId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Splits the alarm minutes into hours and minutes to pick a string. For example, 0 gives the
     * start string, 45 gives minutes, 60 gives one hour, 120 gives hours(2), and 90 gives one hour
     * with minutes(30). The team line is added only when both teams are present.
     */
    private String getSetAlarmMessage(Game game) {
        int hours = game.getAlarm() / 60;
        int mins = game.getAlarm() % 60;
        String message = "";
        if (game.getHomeTeam() != null && game.getAwayTeam() != null) {
            message += game.getAwayTeam().getName() + " @ " + game.getHomeTeam().getName() + "\n";
        }
        if (hours == 0 && mins == 0) {
            message += Utils.getString(R.string.alarm_set_start);
        } else if (hours == 0) {
            message += String.format(Utils.getString(R.string.alarm_set_minutes), mins);
        } else if (mins == 0) {
            if (hours == 1) {
                message += Utils.getString(R.string.alarm_set_1hour);
            } else {
                message += String.format(Utils.getString(R.string.alarm_set_hours), hours);
            }
        } else {
            if (hours == 1) {
                message += String.format(Utils.getString(R.string.alarm_set_1hour_minutes), mins);
            } else {
                message += String.format(Utils.getString(R.string.alarm_set_hours_minutes), hours, mins);
            }
        }
        return message;
    }

    /**
     * Shows a snackbar whose change action opens the alarm dialog for the same game. It needs a
     * main activity both when shown and when the action is tapped.
     */
    private void showAppMessage(String message, final Game game) {
        Utils.showSnackBar(SportsApp.get().getMainActivity(), message, R.string.change, view -> {
            GameAlarmDialogFragment fragment = GameAlarmDialogFragment.newInstance(game);
            fragment.show(SportsApp.get().getMainActivity().getSupportFragmentManager(), fragment.getClass().getSimpleName());
        }, Snackbar.LENGTH_SHORT);
    }

    public void clearNotification(int id) {
        getNotificationManager().cancel(id);
    }

    public void clearAllNotifications() {
        Log.e(TAG, "clearAllNotifications: ");
        getNotificationManager().cancelAll();
    }

    /**
     * Truncating now to the whole minute lets a game starting at, for example, 19:00 compare equal
     * at 19:00:42. That yields the starting-now text rather than the already-started text. The
     * title falls back to the generic string unless both teams and both of their names are
     * non-null.
     */
    @WorkerThread
    public void notifyDevice(Game game) {
        if (game != null) {
            String title = Utils.getString(R.string.game_starting);
            if (game.getHomeTeam() != null && game.getAwayTeam() != null
                    && game.getHomeTeam().getName() != null && game.getAwayTeam().getName() != null) {
                title = game.getAwayTeam().getName() + " @ " + game.getHomeTeam().getName();
            }

            int msgId;
            DateTime now = new DateTime().withSecondOfMinute(0).withMillisOfSecond(0);
            if (now.equals(game.getStart())) {
                msgId = R.string.game_start_now;
            } else if (now.isAfter(game.getStart())) {
                msgId = R.string.game_started;
            } else {
                msgId = R.string.game_will_start;
            }
            String msg = SportsApp.get().getString(msgId, Utils.formatTime(game.getStart()));
            notifyDevice(game, title, msg);
        }
    }

    @WorkerThread
    void notifyDevice(Game game, String title, String msg) {
        Log.i(TAG, "notifyDevice");
        Intent intent = new Intent(SportsApp.get(), SplashActivity.class);
        intent.putExtra("gid", game.getId());
        intent.putExtra("notificationId", getUniqueId(game.getId()));
        PendingIntent pendingIntent = PendingIntent.getActivity(SportsApp.get(), getUniqueId(game.getId()), intent, 0);

        BitmapDrawable large_icon = (BitmapDrawable) ContextCompat.getDrawable(SportsApp.get(), R.drawable.appicon);
        int smallIconResource;
        if (game.getLeague() != null) {
            smallIconResource = game.getLeague().getSmallAlertIcon();
        } else {
            //league data not loaded yet: initialize and fall back to the app icon.
            InitializationTask.initialize().toBlocking().first();
            smallIconResource = R.drawable.appicon;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SportsApp.get())
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(msg)
                .setAutoCancel(true)
                .setVibrate(VIBRATION_PATTERN)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setLights(Color.GREEN, 1000, 1000)
                .setContentIntent(pendingIntent);
        // A null drawable, or any failure while setting the icons, falls back to the application
        // icon. The notification is still posted in that case.
        try {
            builder.setLargeIcon(large_icon.getBitmap());
            builder.setSmallIcon(smallIconResource);
        } catch (Exception e) {
            //if there is a problem loading the images, use the default app icon.
            builder.setSmallIcon(SportsApp.get().getApplicationInfo().icon);
            Log.e(TAG, "notify set images", e);
        }

        Notification notification = builder.build();
        getNotificationManager().notify(getUniqueId(game.getId()), notification);

        // Clearing and saving the alarm after posting keeps updateAllAlarms from rescheduling a
        // reminder that has already fired. The gamesUpdated call marks games dirty and refreshes
        // the listeners.
        game.clearAlarm();
        GameDataSource.get().updateGame(game);
        AppNotification.get().gamesUpdated();
    }
}
