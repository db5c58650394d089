/*
 * Shows the schedule of games for a day or week under the current filter, keeps live scores fresh,
 * and rotates through ad networks. updateSchedule reads Filter and the app league, moves the date
 * to a day or week with games, loads games from GameDataSource, and passes them to the adapter and
 * title bar. updateScheduleTitleView stores currentDate and calendarInterval, and the next and
 * previous buttons step through dates by that interval. onResume starts live polling and ad
 * loading, and onPause stops both. Live responses go through updateLiveResponse into Sports, and
 * any failure shows a one-time snackbar and reloads the list.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.ads.Ad;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.ads.BaseNativeAds;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.banner.AolOneBanner;
import com.pelrorex.schedules.library.ads.nativeads.AdMobExpressNative;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.peristence.ConferenceDataSource;
import com.pelrorex.schedules.library.peristence.DivisionDataSource;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.TeamDataSource;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Receives AppNotification callbacks for games, teams and filter changes, game clicks from the
 * adapter, and native ad load results.
 */
public class GameListFragment extends BaseAdFragment implements AppNotification.GamesUpdated,
        AppNotification.TeamsUpdated, AppNotification.FilterUpdated, GameListAdapter.GameClickListener,
        NativeAdListener {
    private static final String TAG = "GameListFragment";
    @BindView(R.id.ad) ViewGroup bannerAdView;
    @BindView(R.id.titlebar) TitleBarView titleBar;
    @BindView(R.id.game_list) RecyclerView gameList;
    private GameListAdapter adapter;

    /**
     * The ad now shown, banner or native; it is destroyed before the next network is tried and
     * again in onPause.
     */
    private Ad ad;
    // we need this in case the current ad fails
    private Queue<String> adNetworks;
    /**
     * The network shown before the one being switched to, used to clear the leftover banner
     * container or native list slots when the ad type changes.
     */
    private String currentAdNetwork;
    /**
     * Live polling subscription, created in each onResume and unsubscribed in onPause.
     */
    private Subscription gameRefresh;
    /**
     * Set on every live response, even a failed one, so the back-stack listener skips a fetch
     * within 5 seconds of the last poll.
     */
    private long lastUpdateTime;

    /**
     * Set only by updateScheduleTitleView; null until the first load, which is why onResume falls
     * back to getCurrentDate.
     */
    private LocalDate currentDate;
    /**
     * League whose season bounds limit dateChange; null means the bounds across all sports.
     */
    private League filterLeague;
    /**
     * Step size for dateChange in days, 1 for daily views and 7 for weekly ones, set with the
     * title.
     */
    private int calendarInterval;
    /**
     * Time of the last accepted game click, used to ignore a second tap within 500 ms.
     */
    long lastGameClickTime;
    /**
     * Only ever set to true here, so the connection-lost snackbar is posted at most once per
     * fragment instance.
     */
    private boolean noConnectionMessageShown;
    /**
     * Kept in a field so onDestroyView can remove the same instance.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gameList.setLayoutManager(layoutManager);
        // The fragment is passed as the adapter's GameClickListener, so row taps reach
        // onGameSelected.
        adapter = new GameListAdapter(getActivity(), this);
        gameList.setAdapter(adapter);
        AppNotification.get().registerListeners(this);
        // Runs when the back stack changes; once it is empty again, the list is back on top, so
        // one live fetch catches up on scores missed while it was hidden.
        backStackListener = () -> {
            // make sure the activity is still visible and there was not a recent update
            if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 &&
                    System.currentTimeMillis() - lastUpdateTime > 5000) {
                Long leagueId = Sports.get().getAppLeagueId();
                // The 500 ms delay lets the transition settle, and both subscribe and observe stay
                // on io because updateLiveResponse and refreshGamesFailed run off the main thread.
                ApiClient.get().getLiveUpdates(leagueId)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(response -> updateLiveResponse(response),
                                throwable -> refreshGamesFailed(throwable));
            }
        };
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume opens today within the season; later resumes keep the viewed date, and
        // noScroll leaves the scroll position alone.
        updateSchedule(currentDate == null ? getCurrentDate() : currentDate, true, true, false);
        Long leagueId = Sports.get().getAppLeagueId();
        // refresh game data every 20 seconds; a failed request is reported and skipped, so the
        // polling goes on
        gameRefresh = Observable.interval(1, 20, TimeUnit.SECONDS)
                .filter(l -> showingGameInProgress())
                .filter(l -> fragmentIsVisible())
                .flatMap(l -> ApiClient.get().getLiveUpdates(leagueId)
                        .doOnError(throwable -> refreshGamesFailed(throwable))
                        .onErrorResumeNext(Observable.empty()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> updateLiveResponse(response),
                        throwable -> refreshGamesFailed(throwable));
        // Each resume copies the full network list again, so the ad order starts over after every
        // pause.
        if (!FlavorUtil.isPaid()) {
            adNetworks = new LinkedList<>(AdManager.get().getAllAdsList());
            showNextAdNetwork();
        }
    }

    @WorkerThread
    final void refreshGamesFailed(Throwable t) {
        if (t != null) {
            Log.e(TAG, "getLiveUpdatesFailed", t);
        }
        if (!noConnectionMessageShown) {
            // show the message after a short delay
            Utils.runOnUiThread(getActivity(), () -> {
                Utils.showSnackBar(getMainActivity(), R.string.connection_lost, Snackbar.LENGTH_INDEFINITE);
            }, 1000);
            noConnectionMessageShown = true;
        }
        // This runs on a worker thread, so the reload is posted to the main thread. Like
        // onGamesUpdated, it keeps currentDate, the date being viewed.
        Utils.runOnUiThread(getMainActivity(), () -> {
            updateSchedule(false, true);
        });
    }

    final void updateLiveResponse(Response<LiveUpdateResponse> response) {
        // Stamped before the result is checked, so the 5-second back-stack window counts failed
        // responses too.
        lastUpdateTime = System.currentTimeMillis();
        boolean success = Sports.get().updateFromLiveResponse(response);
        if (!success) {
            refreshGamesFailed(null);
        }
    }

    /**
     * Walks the queue one network at a time: the old ad is destroyed, the next network is polled,
     * and it is shown as a banner or native ad. onAdFailed and a failed banner setup call back
     * here. Once the queue is empty, nothing more is tried.
     */
    private void showNextAdNetwork() {
        Log.i(TAG, "showNextAdNetwork " + ad);
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // Stops when networks run out or the activity is gone, since ad views need a live
        // activity.
        if (adNetworks.isEmpty() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String network = adNetworks.poll();
        if (AdManager.get().isBannerAd(network)) {
            showBannerAd(network);
        } else {
            showNativeAd(network);
        }

        // On a switch between types, only the slot of the other type is cleared; a same-type
        // switch reuses the slot the new ad just filled.
        if (currentAdNetwork != null) {
            if (AdManager.get().isBannerAd(network) && AdManager.get().isNativeAd(currentAdNetwork)) {
                adapter.setAds(null);
            } else if (AdManager.get().isNativeAd(network) && AdManager.get().isBannerAd(currentAdNetwork)) {
                bannerAdView.removeAllViews();
                bannerAdView.setVisibility(View.GONE);
            }
        }
        currentAdNetwork = network;
    }

    private void showNativeAd(String network) {
        // The number of native ads grows with the list so they stay spread out.
        int adsToLoad = BaseNativeAds.ADS_TO_LOAD; // the minimum
        // Counts games only, so ads already placed in the list do not raise the request.
        int items = adapter.getCountMinusAds();
        if (items > 10) {
            // For example, 25 items gives (25 - 4) / 7 = 3, plus 1 = 4 ads, while 11 to 24 items
            // still give the minimum of 3.
            adsToLoad = Math.max(BaseNativeAds.ADS_TO_LOAD, (items - 4) / 7 + 1);
        }
        ad = AdManager.get().getNativeAd(network, getActivity(), this, adsToLoad);
        // This type is treated as ready at once, so the adapter gets it now rather than through
        // the load callback.
        if (ad instanceof AdMobExpressNative) {
            onNativeAdsLoaded();
        }
        Log.i(TAG, "showNativeAd, got: " + ad);
    }

    private void showBannerAd(String network) {
        // A null result means the network cannot serve a banner here, and the queue moves on.
        BannerAd bannerAd = AdManager.get().getBannerAd(network, getActivity(), this);
        if (bannerAd == null) {
            // move to the next option
            showNextAdNetwork();
        } else {
            if (bannerAd instanceof AolOneBanner) {
                // this type adds its view to the container itself
                bannerAdView.removeAllViews();
                // Its return value is ignored because the view is already attached to
                // bannerAdView.
                bannerAd.getAdView(bannerAdView);
                bannerAdView.setVisibility(View.VISIBLE);
            } else {
                // Other banner types return their view, or null when they cannot build one.
                View adView = bannerAd.getAdView(bannerAdView);
                if (adView == null) {
                    // move to the next option
                    showNextAdNetwork();
                    return;
                }
                bannerAdView.removeAllViews();
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.addView(adView);
            }
            // Loading starts only after the view is in the container, and the ad is kept so pause
            // or the next switch can destroy it.
            bannerAd.loadAd();
            ad = bannerAd;
        }
    }

    @Override
    public void onNativeAdsLoaded() {
        Log.i(TAG, "onNativeAdsLoaded");
        // Ignored while the current ad is a banner, so a late native callback cannot put ads into
        // the list.
        if (ad instanceof BaseNativeAds) {
            adapter.setAds((BaseNativeAds)ad);
        }
    }

    @Override
    public void onAdFailed() {
        // Each failure uses one queue entry, so at most every network is tried once per resume.
        Log.e(TAG, "onAdFailed");
        // move on to next
        showNextAdNetwork();
    }

    @Override
    public void onPause() {
        // Polling and the ad are released here and rebuilt in onResume, so nothing runs while the
        // fragment is paused.
        super.onPause();
        if (gameRefresh != null) {
            gameRefresh.unsubscribe();
            gameRefresh = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void onDestroyView() {
        // This mirrors the registrations in onViewCreated, so each created view registers once.
        AppNotification.get().unregisterListeners(this);
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    public void onGamesUpdated() {
        // Keeps the viewed date and scroll position after new game data, and tracks the screen
        // view.
        updateSchedule(false, true);
    }

    @Override
    public void onTeamsUpdated() {
        // Teams changed but not games, so the rows are redrawn without a new query.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterUpdated() {
        // A new filter goes back to today, snapped forward to a day with games, and scrolls to the
        // top without tracking.
        updateSchedule(false, false);
    }

    @Override
    public void onGameSelected(Game game) {
        // Debounce: a second tap within 500 ms would open GameFragment twice.
        if (System.currentTimeMillis() - lastGameClickTime >= 500) {
            lastGameClickTime = System.currentTimeMillis();
            GameFragment fragment = GameFragment.newInstance(game);
            getMainActivity().showFragmentWithSlideRight(fragment);
        }
    }

    /**
     * Today, kept within the season for single-league builds. For example, a day before the first
     * game day becomes that first game day, and a day after the last becomes the last. The
     * all-sports build returns today as is.
     */
    public LocalDate getCurrentDate() {
        LocalDate date = new LocalDate();
        if (!FlavorUtil.isAllSports()) {
            // single league: keep the date within the league's season
            League league = Sports.get().getAppLeague();
            if (date.isBefore(league.getFirstGameDay())) {
                date = league.getFirstGameDay();
            } else if (date.isAfter(league.getLastGameDay())) {
                date = league.getLastGameDay();
            }
        }
        return date;
    }

    /**
     * Moves currentDate by calendarInterval within the season of filterLeague, or of all sports
     * when it is null. A step out of range does nothing.
     */
    protected void dateChange(boolean next) {
        League league = filterLeague;
        if (next) {
            LocalDate end = league == null ? Sports.get().getLastGameDay() : league.getLastGameDay();
            LocalDate newDate = currentDate.plusDays(calendarInterval);
            // Moving forward stops only when the new date is past the last game day;
            // updateSchedule then moves ahead to the next day with games.
            if (newDate.isAfter(end)) {
                // TODO block user
            } else {
                updateSchedule(newDate, true, true, false);
            }
        } else {
            LocalDate start = league == null ? Sports.get().getFirstGameDay() : league.getFirstGameDay();
            LocalDate newDate = currentDate.minusDays(calendarInterval);
            // In weekly mode, a week start may fall before the first game day when that day is
            // mid-week, so one extra week back is allowed. This lets the week holding the first
            // game be reached.
            if (calendarInterval == 1 && newDate.isBefore(start)) {
                // TODO block user
            } else if (calendarInterval == 7 && newDate.isBefore(start.minusWeeks(1))) {
                // TODO block user
            } else {
                // next=false makes updateSchedule move backward to a previous day or week with
                // games, not forward.
                updateSchedule(newDate, false, true, false);
            }
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        dateChange(true);
    }

    @OnClick(R.id.previous)
    public void onPreviousClicked() {
        dateChange(false);
    }

    /**
     * Builds the title and is the only place currentDate and calendarInterval are set. Leagues
     * that prefer weeks always use a weekly step and their own week labels, whatever isWeek says.
     */
    protected void updateScheduleTitleView(LocalDate date, boolean isWeek, String filterValue, League league) {
        String message;
        if (league != null && league.preferScheduleAsWeek()) {
            Map<LocalDate, String> weeks = league.getWeeks();
            if (weeks.containsKey(date)) {
                message = weeks.get(date);
            } else {
                // shouldn't get here since league defines the weeks
                message = getString(R.string.week_of) + " " + date.toString("MMM d");
            }
            calendarInterval = 7;
            currentDate = date;
        } else {
            if (isWeek) {
                message = getString(R.string.week_of) + " " + date.toString("MMM d");
            } else {
                message = Utils.getDateDisplay(date);
            }
            calendarInterval = isWeek ? 7 : 1;
            currentDate = date;
        }
        // With a filter name, the title has two lines: the date part at 90% size up to idx, the
        // message length, and the filter name below it at 60%.
        if (!TextUtils.isEmpty(filterValue)) {// add league
            int idx = message.length();
            SpannableString titleText = new SpannableString(message + "\n" + filterValue);
            titleText.setSpan(new RelativeSizeSpan(.9f), 0, idx, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleText.setSpan(new RelativeSizeSpan(.6f), idx, titleText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleBar.updateForGameList(titleText);
        } else {
            titleBar.updateForGameList(message);
        }
    }

    public void updateSchedule() {
        updateSchedule(false, false);
    }

    /**
     * With noScroll the viewed date is kept, otherwise it starts from today. next is true, so it
     * moves ahead to a day with games.
     */
    public void updateSchedule(boolean track, boolean noScroll) {
        updateSchedule(currentDate != null && noScroll ? currentDate : new LocalDate(), true, track, noScroll);
    }

    /**
     * @param next if this is a next or prev day change, doesn't matter for weeks
     */
    public void updateSchedule(LocalDate date, boolean next, boolean track, boolean noScroll) {
        List<Game> games;
        // filterLeague starts as the app league; in the all-sports build it is replaced only by a
        // league filter, not by a team, conference or division.
        League league = Sports.get().getAppLeague();
        filterLeague = league;
        Filter filter = Filter.get();
        Team team = filter.isTeamFilter() ? Sports.get().getTeamMap().get(filter.getFilterValue()) : null;
        Conference conference = filter.isConferenceFilter() ? ConferenceDataSource.get().getConference(filter.getFilterValue()) : null;
        Division division = filter.isDivisionFilter() ? DivisionDataSource.get().getDivision(filter.getFilterValue()) : null;
        // In the all-sports build the league comes from the filter's team, conference or division,
        // so date snapping and week rules follow that league.
        if (FlavorUtil.isAllSports()) {
            if (filter.isLeagueFilter()) {
                league = Sports.get().getLeagueMap().get(filter.getFilterValue());
                filterLeague = league;
            }  else if (filter.isTeamFilter()) {
                league = team.getLeague();
            } else if (filter.isConferenceFilter()) {
                league = conference.getLeague();
            } else if (filter.isDivisionFilter()) {
                league = division.getLeague();
            }
        }
        boolean forceWeeks = league != null && league.preferScheduleAsWeek();

        // get weeks based on the date, set the date based on the league now unless we're forcing weeks
        LocalDate weekStartDate;
        // With no league, the date is used as is and the week starts on that same date.
        if (league == null) {
            weekStartDate = date;
        } else {
            // move to the next or previous
            if (next) {
                // For example, a date with no games moves ahead to the next day with games, or
                // back when going previous. In weekly mode it moves back to a week with games.
                date = league.getCurrentOrNextDayWithGames(date);
            } else {
                if (calendarInterval == 7) {
                    date = league.getCurrentOrPreviousWeekWithGames(date);
                } else {
                    date = league.getCurrentOrPreviousDayWithGames(date);
                }
            }
            // Week-preferring leagues then show from the week start, so the date is a key in
            // league.getWeeks.
            weekStartDate = Utils.getWeekStartDateForDate(date, league.getDayWeekStarts());
            // will be used to set the date down below, if this is forcing weeks
            if (forceWeeks) {
                date = weekStartDate;
            }
        }

        boolean noFilter = false;
        // we have to use the options on the filter first, verses the league that is pulled from that option
        if (filter.isTeamFilter()) {
            String name = (Settings.get().showLongTeamNames() ? team.getFullName() : team.getName());
            // Football team schedules list the whole season at once instead of one week.
            if (league != null && league.isFootball()) {
                games = GameDataSource.get().getAllGamesForTeam(team);
                titleBar.update(name, true);
            } else {
                games = GameDataSource.get().getGamesForTeamAndWeek(team, weekStartDate);
                updateScheduleTitleView(weekStartDate, true, name, league);
            }
            if (track) {
                Event.trackGameListScreenView(team.getFullName(), getMainActivity());
            }
        } else if (filter.isConferenceFilter() || filter.isDivisionFilter() || filter.isFavoriteTeams()) {
            String name;
            String eventName;
            if (filter.isConferenceFilter()) {
                // these two filter values select ranked teams rather than a conference
                if (filter.getFilterValue() == Const.CONF_AP_CBB
                    || filter.getFilterValue() == Const.CONF_AP_CFB) {
                    games = GameDataSource.get().getGamesForRankedTeams(date, forceWeeks);
                } else {
                    games = GameDataSource.get().getGamesForConference(conference, date, forceWeeks);
                }
                name = conference.getDisplayName();
                eventName = name;
            } else if (filter.isDivisionFilter()) {
                games = GameDataSource.get().getGamesForDivision(division, date, forceWeeks);
                name = division.getDisplayName();
                eventName = name;
            } else {
                games = GameDataSource.get().getGamesForFavoriteTeams(date);
                name = getString(R.string.favorite_teams);
                eventName = "Favorite Teams";
            }
            // isWeek is false, but a week-preferring league still gets a weekly title and step.
            updateScheduleTitleView(date, false, name, league);
            if (track) {
                Event.trackGameListScreenView(eventName, getMainActivity());
            }
        } else if (filter.isFavoriteLeagues()) {
            games = GameDataSource.get().getGamesForFavoriteLeagues(date);
            String name = "";
            int ct = 0;
            // The title joins short names of favorite leagues with a bullet, for example two
            // favorites give "A • B". league is passed as null, so the view is always daily.
            for (League l : Sports.get().getLeagueMap().values()) {
                if (l.isFavorite()) {
                    if (ct > 0) {
                        name += " \u2022 ";
                    }
                    name += l.getShortName();
                    ct++;
                }
            }
            updateScheduleTitleView(date, false, name, null);
            if (track) {
                Event.trackGameListScreenView(name, getMainActivity());
            }
        } else {
            boolean filterByLeague = filter.isLeagueFilter();
            // A null id asks for games in all leagues.
            Long leagueId = filter.isAllLeagues() || league == null ? null : league.getId();
            if (forceWeeks) {
                // Weekly leagues load from the week start through one week later; others load the
                // single date.
                games = GameDataSource.get().getGamesForDateRange(date, date.plusWeeks(1), leagueId);
            } else {
                games = GameDataSource.get().getGamesForDate(date, leagueId);
            }
            updateScheduleTitleView(date, false, filterByLeague && league != null ? league.getShortName() : null, league);
            noFilter = true; // right now this only show for this case
            if (track) {
                if (FlavorUtil.isAllSports() && filterByLeague && league != null) {
                    Event.trackGameListScreenView(league.getShortName(), getMainActivity());
                } else {
                    Event.trackGameListScreenView("No Filter", getMainActivity());
                }
            }
        }
        // Bye teams are looked up only for unfiltered football views whose label for this date
        // starts with "Week"; other labels get none.
        if (league != null && league.isFootball() && noFilter) {
            List<Long> byeTeamIds = null;
            Map<LocalDate, String> weeks = league.getWeeks();
            if (weeks.containsKey(date) && weeks.get(date).startsWith("Week")) {
                byeTeamIds = TeamDataSource.get().getTeamsOnBye(weekStartDate);
            }
            adapter.setGames(games, byeTeamIds, true);
        } else if (filter.isTeamFilter()) {
            adapter.setGamesForTeam(games, team);
        } else if (filter.isFavoriteTeams()) {
            adapter.setGamesForFavorites(games);
        } else {
            adapter.setGames(games);
        }
        // Scrolls to the top unless told not to or a game is live, so a live view keeps the
        // viewer's place.
        if (!noScroll && !showingGameInProgress()) {
            gameList.smoothScrollToPosition(0);
        }
    }

    /**
     * True when no fragment is stacked on top, so this list is the one on screen.
     */
    private boolean fragmentIsVisible() {
        return getFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * A game counts as live from 5 minutes before its start until it is complete or delayed; games
     * without a start time never count. This drives polling and the scroll choice.
     */
    public boolean showingGameInProgress() {
        boolean show = false;
        List<Game> games = adapter.getGames();
        if (games != null && !games.isEmpty()) {
            for (Game g : games) {
                if (!g.isCompleteOrDelayed() && g.getStart() != null) {
                    DateTime begin = g.getStart().minusMinutes(5);
                    if (begin.isBeforeNow()) {
                        show = true;
                        break;
                    }
                }
            }
        }
        return show;
    }

}
