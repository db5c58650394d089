/*
 * Handles incoming push data messages about games. Each message names a game by its game_id entry,
 * and that game is looked up in the local game store before anything else happens. When the main
 * activity is absent or finishing, the title and body go to the alarm manager as a device
 * notification. Otherwise the foreground path saves any new scores, refreshes the matching
 * on-screen fragment and shows a snackbar. Messages with no data, no game id or an unknown game
 * are only logged.
 */
package com.pelrorex.schedules.library.notification;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.utils.Utils;

import org.acra.ACRA;

public class SportsMessagingService extends FirebaseMessagingService {
    private static final String TAG = "SportsMessagingService";
    private static final String TYPE_SCORES = "score";
    private static final String TYPE_END_GAME = "end";
    private static final String TYPE_END_PERIOD = "period";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "" + remoteMessage.getData());
        // A message without a data map carries nothing to act on, so it is logged and dropped.
        if (remoteMessage.getData() == null) {
            Log.e(TAG, "Message Received, no data " + remoteMessage.getFrom() + ", " + remoteMessage.getNotification());
        } else {
            String gameId = remoteMessage.getData().get("game_id");

            if (TextUtils.isEmpty(gameId)) {
                Log.e(TAG, "Message Received, game id not present " + remoteMessage.getFrom() + ", " + remoteMessage.getNotification());
            } else {
                // Looks the game up by id; an id with no stored game ends handling here with a log
                // entry.
                Game game = GameDataSource.get().getGame(gameId);
                if (game == null) {
                    Log.e(TAG, "Message Received, game is null " + remoteMessage.getFrom() + ", " + remoteMessage.getNotification());
                } else if (SportsApp.get().getMainActivity() == null || SportsApp.get().getMainActivity().isFinishing()) {
                    notifyBackground(game, remoteMessage);
                } else {
                    notifyForeground(game, remoteMessage);
                }
            }
        }
    }

    private void notifyForeground(final Game game, RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String text = remoteMessage.getData().get("body");
        final String msg = title + "\n" + text;
        String type = remoteMessage.getData().get("type");
        String homeScoreStr = remoteMessage.getData().get("home_score");
        String awayScoreStr = remoteMessage.getData().get("away_score");
        // Scores are saved only when both are present and parse. For home_score "3" and away_score
        // "2" the game becomes 3 to 2 and is written back. A null from toInteger or a
        // NumberFormatException leaves the stored game as it was.
        if (!TextUtils.isEmpty(homeScoreStr) && !TextUtils.isEmpty(awayScoreStr)) {
            try {
                Integer homeScore = Utils.toInteger(homeScoreStr);
                Integer awayScore = Utils.toInteger(awayScoreStr);
                if (homeScore != null && awayScore != null) {
                    game.setHomeScore(homeScore);
                    game.setAwayScore(awayScore);
                    GameDataSource.get().updateGame(game);
                }
            } catch (NumberFormatException nfe) {
                // unparsable scores leave the stored game unchanged
            }
        }

        final GameFragment gameFragment = SportsApp.get().getMainActivity().getGameFragment();
        // When the open game fragment shows this same game, it reloads itself and a short snackbar
        // is enough, posted through runOnUiThread with a delay argument of 100.
        if (gameFragment != null && gameFragment.getGame().getId() == game.getId()) {
            Utils.runOnUiThread(SportsApp.get().getMainActivity(), () -> {
                gameFragment.onGamesUpdated();
                Utils.showSnackBar(SportsApp.get().getMainActivity(), msg, Snackbar.LENGTH_SHORT);
            }, 100);
        } else {
            Utils.runOnUiThread(SportsApp.get().getMainActivity(), () ->
                    Utils.showSnackBar(SportsApp.get().getMainActivity(), msg, R.string.view_game, view -> {
                        // The tap can come long after the message arrived, so the activity is
                        // checked again. One back stack entry is popped before the game screen is
                        // shown.
                        if (SportsApp.get().getMainActivity() != null && !SportsApp.get().getMainActivity().isFinishing()) {
                            SportsApp.get().getMainActivity().getSupportFragmentManager().popBackStack();
                            SportsApp.get().getMainActivity().showFragment(GameFragment.newInstance(game));
                        }
                    }, Snackbar.LENGTH_LONG));

            // Only score messages refresh the game list, and only when the back stack is empty.
            // Errors here are logged and reported through ACRA instead of breaking message
            // handling.
            if (TYPE_SCORES.equals(type)) {
                try {
                    final GameListFragment gameListFragment = SportsApp.get().getMainActivity().getFragment(GameListFragment.class);
                    if (gameListFragment != null && SportsApp.get().getMainActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        Utils.runOnUiThread(SportsApp.get().getMainActivity(), gameListFragment::onGamesUpdated);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "notifyForeground", ex);
                    ACRA.getErrorReporter().handleException(ex);
                }
            }
        }
    }

    private void notifyBackground(Game game, RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String msg = remoteMessage.getData().get("body");
        GameAlarmManager.get().notifyDevice(game, title, msg);
    }
}
