/*
 * Hands data maps straight to SportsMessagingService.onMessageReceived and checks where each
 * message ends up. With no screen shown, a message for a stored game posts a notification. With
 * the game list or that game's screen in front, the score is stored and the message is shown in
 * the app. An empty or unknown game id produces nothing. Tests that show no screen run
 * InitializationTask first so the games are in GameDataSource. message builds the payload, deliver
 * passes it to a freshly set up service, and notifications reads Robolectric's NotificationManager
 * shadow.
 */
package com.pelrorex.schedules.library;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.schedules.library.notification.SportsMessagingService;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {


    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** A message for a stored game, delivered while the app is in the background, posts its notification. */
    @Test
    public void messageInBackgroundPostsNotification() {
        // Blocking on the first emission makes sure game 1501 is stored before the message
        // arrives; a message for a game not stored posts nothing, as the last test shows.
        InitializationTask.initialize().toBlocking().first();
        deliver(message("1501", "end"));

        // get(0) relies on this being the only notification; its title "Final" comes from message
        // mapping the "end" type.
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Final", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Cowboys 17 Buccaneers 27", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A score message while the game list is in front stores the scores, redraws the list and shows the message. */
    @Test
    public void scoreMessageInFrontUpdatesScreen() {
        MainActivity main = AppRunner.launch();
        // The server's score is set to match the message, so a refetch by the screen also shows 27
        // for the home team.
        app.server.setScore(1501, 17, 27, false);
        deliver(message("1501", "score"));
        assertEquals(27, (int) GameDataSource.get().getGame(1501).getHomeScore());

        // Waits for both the redrawn score and the message's "View Game" action, since each may
        // appear at a different moment.
        AppRunner.idleUntil(() -> screen(main).contains("Buccaneers\n27\n") && screen(main).contains("View Game"));
        assertTrue(screen(main), screen(main).contains("score\nCowboys 17 Buccaneers 27\nView Game\n"));
        // With the list in front, the message goes on screen and no notification is posted.
        assertEquals(0, notifications().size());
    }

    /** A message for the game whose screen is open refreshes that screen and shows the message without an action. */
    @Test
    public void messageForOpenGameRefreshesItsScreen() {
        // The "gid" extra opens game 1501's own screen; the wait on "Box Score" confirms it is
        // showing.
        MainActivity main = AppRunner.launch(new Intent().putExtra("gid", 1501L));
        AppRunner.idleUntil(() -> screen(main).contains("Box Score"));
        app.server.setScore(1501, 17, 27, false);
        deliver(message("1501", "score"));

        AppRunner.idleUntil(() -> screen(main).contains("Bucs\n27\n") && screen(main).contains("Buccaneers 27\n"));
        assertTrue(screen(main), screen(main).contains("score\nCowboys 17 Buccaneers 27\n"));
        // For the game already open the message has no "View Game" action, unlike on the list.
        assertFalse(screen(main).contains("View Game"));
    }

    /** Messages without a game id or for a game not stored post nothing. */
    @Test
    public void messageWithoutStoredGameIsDropped() {
        InitializationTask.initialize().toBlocking().first();
        // An empty game_id and id 9999, which the initialized games don't hold, are both dropped.
        deliver(message("", "score"));
        deliver(message("9999", "score"));

        assertEquals(0, notifications().size());
    }

    private static Map<String, String> message(String gameId, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("game_id", gameId);
        data.put("type", type);
        // Type "end" gets the title "Final", and any other type uses the type as its title, so a
        // score message starts with "score" as the screen checks expect.
        data.put("title", "end".equals(type) ? "Final" : type);
        data.put("body", "Cowboys 17 Buccaneers 27");
        data.put("away_score", "17");
        data.put("home_score", "27");
        return data;
    }

    private static void deliver(Map<String, String> data) {
        // setupService builds and starts a new service for each delivery; the RemoteMessage
        // carries only the data map.
        Robolectric.setupService(SportsMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static String screen(MainActivity main) {
        return AppRunner.screenText(main.getWindow().getDecorView());
    }

    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
