/*
 * Acts as a process-wide event hub for games, teams, leagues and the filter. Each update method
 * first marks the related cached data dirty. Then, only while listeners exist and a main activity
 * is present, it posts a callback to the main thread. That callback calls every registered
 * listener that implements the matching sub-interface. The listener list is shared between
 * register, unregister and the posted callbacks.
 */
package com.pelrorex.schedules.library.notification;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;

import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppNotification {
    /**
     * Created on the first get() call and reused after that.
     */
    private static AppNotification instance;
    private List<AppNotificationListener> listeners = new ArrayList<>();

    public static AppNotification get() {
        if (instance == null) {
            instance = new AppNotification();
        }
        return instance;
    }

    /**
     * Adding the same listener twice has no effect, because contains() is checked before add().
     */
    public void registerListeners(AppNotificationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListeners(AppNotificationListener listener) {
        if (listeners == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Requires a non-null main activity. Without one, the dirty flags are still set, but no
     * listener is called.
     */
    private boolean okToNotify() {
        return (listeners != null && SportsApp.get().getMainActivity() != null);
    }

    public synchronized void gamesUpdated() {
        gamesUpdated(true);
    }

    /**
     * With markDirty set, the non-all-sports flavor marks only the app league dirty, and is
     * skipped if that league is null. The all-sports flavor marks every league in the league map
     * dirty.
     */
    public synchronized void gamesUpdated(boolean markDirty) {
        if (markDirty) {
            if (!FlavorUtil.isAllSports()) {
                if (Sports.get().getAppLeague() != null)
                    Sports.get().getAppLeague().markGamesDirty();
            } else {
                Map<Long, League> map = Sports.get().getLeagueMap();
                for (League league : map.values()) {
                    league.markGamesDirty();
                }
            }
        }
        if (okToNotify()) {
            // The loop runs later on the main thread, after this synchronized method has returned.
            // It therefore sees the listener list as it is at that moment, not as it was when the
            // callback was posted.
            notify(() -> {
                for (AppNotificationListener listener : listeners) {
                    if (listener instanceof GamesUpdated) {
                        GamesUpdated gamesUpdated = (GamesUpdated) listener;
                        gamesUpdated.onGamesUpdated();
                    }
                }
            });
        }
    }

    public synchronized void teamsUpdated() {
        // A teams change also marks standings dirty, because standings are marked together with
        // teams here.
        Sports.get().markTeamsDirty();
        Sports.get().markStandingsDirty();
        if (okToNotify()) {
            notify(() -> {
                for (AppNotificationListener listener : listeners) {
                    if (listener instanceof TeamsUpdated) {
                        TeamsUpdated teamsUpdated = (TeamsUpdated) listener;
                        teamsUpdated.onTeamsUpdated();
                    }
                }
            });
        }
    }

    public synchronized void leaguesUpdated() {
        Sports.get().markLeaguesDirty();
        if (okToNotify()) {
            notify(() -> {
                for (AppNotificationListener listener : listeners) {
                    if (listener instanceof LeaguesUpdated) {
                        LeaguesUpdated leagueUpdated = (LeaguesUpdated) listener;
                        leagueUpdated.onLeaguesUpdated();
                    }
                }
            });
        }
    }

    public synchronized void filterUpdated() {
        if (okToNotify()) {
            notify(() -> {
                for (AppNotificationListener listener : listeners) {
                    if (listener instanceof FilterUpdated) {
                        FilterUpdated filterUpdated = (FilterUpdated) listener;
                        filterUpdated.onFilterUpdated();
                    }
                }
            });
        }
    }

    /**
     * Builds a new Handler on the main looper for each call, so callbacks run on the UI thread in
     * the order they were posted.
     */
    private void notify(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * A marker type only. A listener that implements several sub-interfaces receives each of the
     * matching events.
     */
    public interface AppNotificationListener {
    }

    public interface GamesUpdated extends AppNotificationListener {
        @UiThread
        void onGamesUpdated();
    }

    public interface TeamsUpdated extends AppNotificationListener {
        @UiThread
        void onTeamsUpdated();
    }

    public interface LeaguesUpdated extends AppNotificationListener {
        @UiThread
        void onLeaguesUpdated();
    }

    public interface FilterUpdated extends AppNotificationListener {
        @UiThread
        void onFilterUpdated();
    }
}
