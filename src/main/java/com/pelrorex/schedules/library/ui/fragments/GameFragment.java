/*
 * Shows one game on its own screen and keeps it current, with sport-specific subclasses drawing
 * the rest of the layout through updateView. Loading waits for two events, view creation and the
 * end of the enter animation. Whichever finishes last calls initialize, which draws the game,
 * schedules a delayed spinner and makes one server request. While resumed, the game is polled
 * every 15 seconds once it is close to starting. refreshGame stores each result and announces it
 * through AppNotification. This fragment listens between onViewCreated and onDestroyView, and
 * onGamesUpdated reloads the stored game and redraws it.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;
import com.pelrorex.schedules.library.utils.CustomTypefaceSpan;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public abstract class GameFragment extends BaseFragment implements AppNotification.GamesUpdated {
    private static final String TAG = "GameFragment";

    /**
     * Only the id goes into the arguments; when the fragment is rebuilt without newInstance,
     * onCreate reloads the game from GameDataSource by this id.
     */
    private static final String BUNDLE_GAME_ID = "game_id";
    protected Game game;
    protected Subscription gameRefresh;
    protected boolean dark;
    /**
     * Set when the first request goes out, so getGameInfo sends it at most once per fragment
     * instance.
     */
    private boolean initialServerCallMade;
    /**
     * Set by refreshGame on any response, success or not, so the delayed spinner check in
     * initialize stays hidden once the server has answered.
     */
    private boolean initialServerCallReturned;
    private boolean initializeDone;
    boolean onViewCreatedDone;
    boolean openAnimationDone;
    private boolean noConnectionMessageShown;

    public GameFragment() {
    }

    /**
     * NFL and CFB get the football screen, NBA and CBB the basketball screen, NHL the hockey
     * screen, and every other league the baseball screen.
     */
    public static GameFragment newInstance(final Game game) {
        GameFragment fragment;

        if (game.isNFL() || game.isCFB()) {
            fragment = new FootballGameFragment();
        } else if (game.isNBA() || game.isCBB()) {
            fragment = new BasketballGameFragment();
        } else if (game.isNHL()) {
            fragment = new HockeyGameFragment();
        } else {
            fragment = new BaseballGameFragment();
        }

        Bundle args = new Bundle();
        args.putLong(BUNDLE_GAME_ID, game.getId());
        fragment.setArguments(args);
        // The game is also set directly, so onCreate skips the store lookup on a fresh instance.
        fragment.game = game;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (game == null) {
            long id = getArguments().getLong(GameFragment.BUNDLE_GAME_ID);
            game = GameDataSource.get().getGame(id);
        }

        // When no stored game matches the id, the activity is restarted and the rest of onCreate
        // is skipped, so dark keeps its default.
        if (game == null) {
            getMainActivity().restart();
            return;
        } else {
            Event.logEvent("Game Opened " + game.getId() + " " + game.getAwayTeam().getShortName() + "@" + game.getHomeTeam().getShortName());
        }

        // Update in case values changed.
        game = GameDataSource.get().getGame(game.getId());

        dark = Settings.get().darkTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a listener, taps on empty parts of this view would reach whatever view lies
        // underneath the fragment.
        view.setOnClickListener(v -> {
            // Do nothing, just consume the click event.
        });

        AppNotification.get().registerListeners(this);

        // The first draw uses the stored game, so the header and period table show data before any
        // server response.
        gameHeaderView.update(game, true);
        periodTable.update(game);
        updateChannelsView();
        Event.trackGameScreenView(game, getMainActivity());

        onViewCreatedDone = true;

        // If the enter animation ended first, this is the later of the two events and starts
        // loading now; otherwise onAnimationEnd will.
        if (openAnimationDone) {
            initialize();
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        Animation a = null;

        // Only a nonzero animation resource is loaded and watched; otherwise null is returned.
        if (nextAnim != 0) {
            a = AnimationUtils.loadAnimation(getActivity(), nextAnim);

            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The handshake with onViewCreated runs on the UI thread after 70 ms, and any
                    // exception is logged instead of propagating.
                    Utils.runOnUiThread(getActivity(), () -> {
                        try {
                            openAnimationDone = true;

                            if (onViewCreatedDone) {
                                initialize();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onAnimationEnd: ", e);
                        }
                    }, 70);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        return a;
    }

    @Override
    public void onDestroyView() {
        AppNotification.get().unregisterListeners(this);
        super.onDestroyView();

        // Cleared before unbinding so a pending spinner callback from initialize sees viewsBound
        // false and leaves progressBar alone.
        viewsBound = false;
        unbinder.unbind();
    }

    @Override
    @UiThread
    public void onGamesUpdated() {
        // The game is read back by id from the local store, which refreshGame updates before
        // notifying. A null result leaves the current game and view unchanged.
        Game game = GameDataSource.get().getGame(this.game.getId());

        if (game != null) {
            // progressBar is null once the views have been unbound.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            this.game = game;
            update(false);
        }
    }

    final void initialize() {
        // initializeDone makes this run once, and a non-null header means the views are still
        // bound.
        if (!initializeDone && gameHeaderView != null) {
            initializeDone = true;
            update(true);

            // Only show the loading spinner if the server call has not returned within 300ms.
            Utils.runOnUiThread(getActivity(), () -> {
                try {
                    // The spinner shows only if, 300 ms later, views are still bound, the subclass
                    // wants a spinner and no response has arrived.
                    if (viewsBound && showSpinner() && !initialServerCallReturned) {
                        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange),
                                PorterDuff.Mode.SRC_IN);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "spinner", e);
                }
            }, 300);

            getGameInfo();
        }
    }

    /**
     * Does nothing after unbind, when the header field is null.
     */
    private void update(boolean initView) {
        if (gameHeaderView != null) {
            gameHeaderView.update(game, initView);
            periodTable.update(game);
            updateChannelsView();
            updateView(initView);
        }
    }

    private void updateChannelsView() {
        // Each part needs both its setting and data on the game. For example, with only radio,
        // start is 0, no separator is added, and the icon span covers index 0.
        boolean showTv = Settings.get().showTvOnGameScreen() && game.hasChannels();
        boolean showRadio = Settings.get().showRadioOnGameScreen() && game.hasRadio();

        if (showTv || showRadio) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (showTv) {
                ssb.append(getString(R.string.icon_tv))
                        .append(" ")
                        .append(game.getChannel());
                // The one-character span at index 0 is where the TV icon string begins, drawing it
                // in the icon font.
                ssb.setSpan(new CustomTypefaceSpan("fonts/materialdesignicons.ttf"),
                        0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            if (showRadio) {
                int start = ssb.length();

                // A two-space separator goes before the radio part only when TV text precedes it.
                // If the TV part is 6 characters, the separator makes the length 8 and the radio
                // icon span is [8, 9).
                if (start > 0) {
                    ssb.append("  ");
                    start = ssb.length();
                }

                ssb.append(getString(R.string.icon_radio))
                        .append(" ")
                        .append(game.getRadio());
                ssb.setSpan(new CustomTypefaceSpan("fonts/materialdesignicons.ttf"),
                        start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            channelsView.setText(ssb);
            channelsView.setVisibility(View.VISIBLE);
        } else {
            channelsView.setVisibility(View.GONE);
        }
    }

    private void getGameInfo() {
        if (!initialServerCallMade) {
            initialServerCallMade = true;

            // The request is tied to the fragment lifecycle by bindToLifecycle from the base
            // class, and both result and error are handled on an io thread.
            ApiClient.get().getGame(game.getId())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(response -> refreshGame(response),
                            throwable -> refreshGameFailed(throwable));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the app is restoring, neither the one-time request nor the polling is started.
        if (isAppRestoring()) {
            // Don't update periodically so no need to resume timer.
            return;
        }

        // On a later resume this sends the first request only if initialize has not already done
        // so.
        if (openAnimationDone) {
            getGameInfo();
        }

        // Update live game data. A failed request is reported and skipped, so the polling goes on.
        gameRefresh = Observable.interval(15, TimeUnit.SECONDS)
                .filter(aLong -> gameIsInProgress())
                .flatMap(aLong -> ApiClient.get().getGame(game.getId())
                        .doOnError(throwable -> refreshGameFailed(throwable))
                        .onErrorResumeNext(Observable.empty()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> refreshGame(response),
                        throwable -> refreshGameFailed(throwable));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each onResume creates a new polling subscription, so ending it here keeps a single poll
        // running per resume.
        if (gameRefresh != null) {
            gameRefresh.unsubscribe();
        }
    }

    /**
     * A game that is not complete or delayed counts as live from five minutes before its start.
     * For example, a 20:00 start polls from 19:55 onward, and a missing start time never polls.
     */
    private boolean gameIsInProgress() {
        boolean gameIsInProgress = false;

        if (!game.isCompleteOrDelayed() && game.getStart() != null) {
            // Trigger update a bit before the game starts.
            DateTime startTimeMinus = game.getStart().minusMinutes(5);
            gameIsInProgress = startTimeMinus.isBeforeNow();
        }

        return gameIsInProgress;
    }

    @WorkerThread
    final void refreshGameFailed(Throwable t) {
        // t is null when refreshGame reports an unsuccessful response, so there is nothing to log.
        if (t != null) {
            Log.e(TAG, "refreshGameFailed", t);
        }

        if (!noConnectionMessageShown) {
            // Show the no connection message only on the first failure.
            Utils.runOnUiThread(getActivity(), () -> {
                Utils.showSnackBar(getMainActivity(), R.string.connection_lost_games, Snackbar.LENGTH_INDEFINITE);
            }, 1000);
            // The flag is set on the worker thread right away, before the snackbar appears one
            // second later, so quick repeated failures schedule only one message.
            noConnectionMessageShown = true;
        }
    }

    @WorkerThread
    final void refreshGame(Response<Game> response) {
        // Set before the success check so that a failed response also stops the delayed spinner
        // from appearing.
        initialServerCallReturned = true;

        if (response.isSuccessful() && response.body() != null) {
            Game g = response.body();
            // The store and its alarm are updated before the broadcast, so onGamesUpdated reads
            // the new data when it reloads by id.
            GameDataSource.get().updateGameAndAlarm(g);
            game = g;
            AppNotification.get().gamesUpdated(false);
        } else {
            Log.w(TAG, "refreshGame unsuccessful, " + response.code() + ", " + response.message());
            refreshGameFailed(null);
        }
    }

    public Game getGame() {
        return game;
    }

    /**
     * Called from update with true on the first draw and false on later refreshes.
     */
    protected abstract void updateView(boolean initialView);

    /**
     * Lets a subclass opt out of the delayed loading spinner in initialize.
     */
    protected abstract boolean showSpinner();


    /**
     * These fields are assigned by the view binding and set to null when onDestroyView unbinds it.
     */
    @BindView(R.id.layout)
    ViewGroup layout;

    @BindView(R.id.game_header)
    GameHeaderView gameHeaderView;

    @BindView(R.id.period_table)
    PeriodTableView periodTable;

    @BindView(R.id.channels)
    TextView channelsView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
}
