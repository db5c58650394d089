/*
 * Drives the game alarm dialog through the app's own screens. Each test launches the app and opens
 * the dialog from the last shown alarm icon in the game list. It clicks the dialog's controls,
 * then checks the shadowed AlarmManager, the posted notifications, the push topic subscriptions
 * and the stored game. The helpers idle the main looper after each click so that state has settled
 * before any assertion. The rule gives each test a new server and cleared singletons.
 */
package com.pelrorex.schedules.library;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** The alarm icon of a coming game's row sets an alarm; when it fires, the game-start notification is posted. */
    @Test
    public void alarmFromGameRowPostsStartNotification() {
        // The teams text from the dialog's top is kept to compare with the notification title
        // later.
        GameAlarmDialogFragment fragment = openAlarmDialog(AppRunner.launch());
        String teams = ((TextView) fragment.getDialog().findViewById(R.id.text_top)).getText().toString();
        click(fragment, R.id.button);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the earliest alarm without removing it, so fireAlarm can
        // still run it below.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        Game game = GameDataSource.get().getGame(fragment.getArguments().getLong("game_id"));
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(game.getId(), intent.getLongExtra("gid", -1));
        // The trigger time is the game start less its alarm minutes; for example, a 20:00 start
        // with an alarm of 15 triggers at 19:45.
        assertEquals(game.getStart().minusMinutes(game.getAlarm()).getMillis(), alarm.triggerAtTime);

        alarms.fireAlarm(alarm);
        ShadowNotificationManager notifications = notifications();
        // idleUntil polls, with a 30 second limit, until exactly one notification exists instead
        // of checking only once.
        AppRunner.idleUntil(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(teams, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Game starts at "));
    }

    /** Saving the dialog subscribes the checked push topics; clearing all cancels the alarm and the topics. */
    @Test
    public void dialogSubscribesTopicsAndClearAllCancelsAlarm() {
        MainActivity main = AppRunner.launch();
        GameAlarmDialogFragment fragment = openAlarmDialog(main);
        long id = fragment.getArguments().getLong("game_id");
        // Topic names join a prefix with the game id; for example, game 1601 gives
        // game_scores_1601.
        List<String> topics = Arrays.asList("game_scores_" + id, "game_end_" + id, "game_period_" + id);
        click(fragment, R.id.select_all);
        click(fragment, R.id.button);
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(topics));

        fragment = openAlarmDialog(main);
        // Reopening from the last row must reach the same game, or the clear-all checks below
        // would look at the wrong topics.
        assertEquals(id, fragment.getArguments().getLong("game_id"));
        click(fragment, R.id.clear_all);
        click(fragment, R.id.button);
        assertTrue(Collections.disjoint(FirebaseMessaging.getInstance().getTopics(), topics));
        assertTrue(shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // The clear-all save stores -2 as the game's alarm value.
        assertEquals(-2, GameDataSource.get().getGame(id).getAlarm());
    }

    /** With a default alarm time saved, a reopened dialog shows the boxes cleared and saved as cleared. */
    @Test
    public void reopenedDialogShowsClearedChoices() {
        MainActivity main = AppRunner.launch();
        // A default alarm time is saved first, so the test shows that a cleared choice, not the
        // default, is what the reopened dialog shows.
        Settings.get().setAlarmTime(30);
        GameAlarmDialogFragment fragment = openAlarmDialog(main);
        click(fragment, R.id.clear_all);
        click(fragment, R.id.button);

        Dialog dialog = openAlarmDialog(main).getDialog();
        assertFalse(((CheckBox) dialog.findViewById(R.id.game_start_check)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.push_scores_check)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.push_ends_check)).isChecked());
    }

    /** Tapping a game notification opens that game's screen and clears the notification. */
    @Test
    public void notificationOpensItsGame() {
        AppRunner.launch();
        // The receiver is called directly with a long game id, skipping the alarm manager; the key
        // matches the extra that the alarm intent carries.
        new AlarmReceiver().onReceive(context(), new Intent().putExtra("gid", 1601L));
        ShadowNotificationManager notifications = notifications();
        AppRunner.idleUntil(() -> notifications.size() == 1);
        Intent tapped = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Launching with the tapped intent follows the notification's path through the splash
        // screen to the main screen.
        MainActivity main = AppRunner.launch(tapped);
        AppRunner.idleUntil(() -> main.getGameFragment() != null);
        assertEquals(1601, main.getGameFragment().getGame().getId());
        // A count of zero shows that opening the game removed its notification.
        assertEquals(0, notifications.size());
    }

    private static GameAlarmDialogFragment openAlarmDialog(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.game_list);
        // Scrolling to the end lays out the rows near the list's end, so the last alarm icon found
        // belongs to one of them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.idleUntil(() -> true);
        lastShown(list, R.id.alarm).performClick();
        AppRunner.idleUntil(() -> true);
        return (GameAlarmDialogFragment) main.getSupportFragmentManager().findFragmentByTag("GameAlarmDialogFragment");
    }

    private static void click(GameAlarmDialogFragment fragment, int id) {
        fragment.getDialog().findViewById(id).performClick();
        AppRunner.idleUntil(() -> true);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * A depth-first search that keeps the last shown matching view in child order. A matching view
     * returns at once without its children being searched, and the result is null when no match is
     * shown.
     */
    private static View lastShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View last = lastShown(group.getChildAt(i), id);
                found = last == null ? found : last;
            }
        }
        return found;
    }
}
