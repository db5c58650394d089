/*
 * Turns a list of games into the mixed row list a RecyclerView shows. It groups games under date
 * or text headers, adds live and today sections, bye teams, spacer rows and up to three native ad
 * rows. Each setGames variant goes through setData, which stores the inputs, picks one layout
 * builder, places the ads and then refreshes the view. The raw data list is the shared state: it
 * holds Game, LocalDate and String headers, an Integer spacer height, a List of bye team ids and
 * AdItem markers. getItemViewType maps each entry's class to a view type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder feeds the entry to that holder.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.BaseNativeAds;
import com.pelrorex.schedules.library.ads.GoogleNativeAds;
import com.pelrorex.schedules.library.ads.nativeads.AdMobExpressNative;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.ByeTeamsView;
import com.pelrorex.schedules.library.ui.views.GameListSpacer;
import com.pelrorex.schedules.library.ui.views.GameSectionView;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdLargeView;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "GameListAdapter";
    private static final int TYPE_GAME = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_BYE = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_SPACER = 4;
    private static final int TYPE_GOOGLE_CONTENT_AD = 5;
    private static final int TYPE_GOOGLE_INSTALL_AD = 6;
    private static final int TYPE_LARGE_AD = 7;
    private static final int TYPE_ADMOB_EXPRESS = 8;
    /**
     * Spacer row height that Measure.densityInt derives from 4. It is kept as an Integer so
     * getItemViewType can recognise spacer rows by their class.
     */
    private static final Integer spacing = Measure.densityInt(4);

    private GameClickListener listener;
    /**
     * Raw row list in which each entry's class decides its view type, so a new kind of row needs
     * its own class or it falls through to the header type.
     */
    private List data;
    /**
     * The caller's own list; the football-week and single-day builders sort it in place.
     */
    private List<Game> games;
    private boolean favorites;
    private Team team;
    private Context context;
    private BaseNativeAds nativeAds;
    private List<Long> byeTeamIds;
    private boolean showingOnlyFootball;

    public GameListAdapter(Context ctx, GameClickListener listener) {
        context = ctx;
        this.listener = listener;
    }

    public void setGames(List<Game> games) {
        setData(games, false, null, null, false);
    }

    /**
     * The bye team ids and the football flag only affect the football-week layout.
     */
    public void setGames(List<Game> games, List<Long> byeTeamIds, boolean showingOnlyFootball) {
        setData(games, false, null, byeTeamIds, showingOnlyFootball);
    }

    public void setGamesForFavorites(List<Game> games) {
        setData(games, true, null, null, false);
    }

    public void setGamesForTeam(List<Game> games, Team team) {
        setData(games, false, team, null, false);
    }

    /**
     * Builder choice order is favorites before team, team before football, and single day as the
     * fallback. A null or empty game list yields an empty row list, which also keeps
     * updateAdPositions from placing any ads.
     */
    private void setData(List<Game> games, boolean favorites, Team team, List<Long> byeTeamIds, boolean showingOnlyFootball) {
        this.games = games;
        this.team = team;
        this.favorites = favorites;
        this.byeTeamIds = byeTeamIds;
        this.showingOnlyFootball = showingOnlyFootball;

        if (games == null || games.isEmpty()) {
            data = new ArrayList<>();
        } else {
            if (this.favorites) {
                data = updateForFavorites();
            } else if (this.team != null) {
                data = updateForTeam();
            } else if (FlavorUtil.isCFB() || FlavorUtil.isNFL() || showingOnlyFootball) {
                data = updateForFootballWeek(byeTeamIds);
            } else {
                data = updateForSingleDay();
            }
        }

        // Ads are inserted after the rows are built, since their positions count the header, game
        // and spacer entries already present.
        updateAdPositions();

        notifyDataSetChanged();
    }

    /**
     * Removes any earlier AdItems, inserts ad 0 at getFirstAdPosition, then inserts ads 1 and 2
     * every NATIVE_REPEAT_POSITION rows after it, counted in the list that already holds the
     * previous ads. With a first position of 3 and a repeat of R, the ads land at indexes 3, 3+R
     * and 3+2R. Placement stops at the first index beyond the end of the list.
     */
    private void updateAdPositions() {
        clearAds();

        // Only the first ad can use the large layout; the repeated ads are always created with
        // large set to false.
        final boolean showLargeNativeFirst = Settings.get().useLargeNativeAds();

        if (nativeAds != null && nativeAds.getNumberOfAds() != 0 && data != null && !data.isEmpty()) {
            int pos = getFirstAdPosition();
            try {
                if (pos > data.size()) {
                    data.add(new AdItem(0, showLargeNativeFirst));
                } else {
                    data.add(pos, new AdItem(0, showLargeNativeFirst));
                }

                for (int i = 1; i < 3; i++) {
                    int adPos = i * BaseNativeAds.NATIVE_REPEAT_POSITION + pos;
                    // An adPos equal to the size still passes and appends at the end; only a
                    // larger index ends placement.
                    if (data.size() < adPos) {
                        return;
                    }

                    data.add(adPos, new AdItem(i, false));
                }
            } catch (Exception e) {
                Log.e(TAG, "updateAdPositions", e);
            }
        }
    }

    /**
     * Returns the index just after the second Game row, or the list size when there are fewer than
     * three rows. For rows [date, game, game, game, spacer] the second game is at index 2, so the
     * ad goes at 3. With only one game the loop ends at the size, the increment gives size+1, and
     * the clamp brings it back to the size.
     */
    public int getFirstAdPosition() {
        int position;
        if (data.size() < 3) {
            position = data.size();
        } else {
            int gameCount = 0;
            for (position = 0; position < data.size(); position++) {
                if (data.get(position) instanceof Game) {
                    ++gameCount;
                    if (gameCount == 2) {
                        break;
                    }
                }
            }

            ++position;

            if (position >= data.size()) {
                position = data.size();
            }
        }

        return position;
    }

    /**
     * Can be called before or after the games are set; the clearAds call inside updateAdPositions
     * keeps repeated calls from stacking ads.
     */
    public void setAds(BaseNativeAds nativeAds) {
        Log.e(TAG, "setAds");
        this.nativeAds = nativeAds;
        updateAdPositions();
        notifyDataSetChanged();
    }

    /**
     * Uses the iterator's remove so entries can be dropped while walking the list without a
     * ConcurrentModificationException.
     */
    public void clearAds() {
        if (data != null && !data.isEmpty()) {
            Iterator itr = data.iterator();
            while (itr.hasNext()) {
                Object o = itr.next();
                if (o instanceof AdItem) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * Expects the games to be sorted by date already
     */
    private List updateForFavorites() {
        // A header row is added whenever the start day differs from the previous game's, so
        // unsorted input would repeat headers. The first game always gets a header because
        // equals(null) is false.
        List data = new ArrayList();

        LocalDate date = null;
        for (Game game : games) {
            if (!game.getStartDay().equals(date)) {
                date = game.getStartDay();
                data.add(date);
            }
            data.add(game);
        }

        data.add(spacing);

        return data;
    }

    /**
     * Only reached when no team is set, so every game with live updates goes to the live section.
     * The other games are grouped under day headers. Today's header and games are then moved above
     * the earlier days, and the live header and games go above those. The bye team id list and a
     * spacer close the list.
     */
    private List updateForFootballWeek(List<Long> byeTeamIds) {
        List data = new ArrayList();

        List<Game> liveNow = new ArrayList<>();
        LocalDate date = null;
        // Today is the current date in the default time zone, compared with each game's start day.
        LocalDate today = new LocalDate();
        List todaysGames = new ArrayList<Game>();

        // Sorting mutates the caller's list, which getGames also returns.
        Collections.sort(games, new FavoriteGameTimeComparator());

        for (Game game : games) {
            if (game.hasLiveUpdates() && team == null) {
                liveNow.add(game);
            } else {
                if (date == null || !date.equals(game.getStartDay())) {
                    if (team == null) {
                        data.add(game.getStartDay());

                        if (game.getStartDay().equals(today)) {
                            // Today's header date is recorded along with today's games, so the
                            // move below carries the header together with them.
                            todaysGames.add(game.getStartDay());
                        }
                    }

                    date = game.getStartDay();
                }

                if (game.getStartDay().equals(today)) {
                    todaysGames.add(game);
                }

                data.add(game);
            }
        }

        if (!todaysGames.isEmpty()) {
            // move today's header and games to the top of the list
            data.removeAll(todaysGames);
            data.addAll(0, todaysGames);
        }

        if (!liveNow.isEmpty()) {
            // Inserted after today's block has moved, so the live section ends up first.
            data.add(0, context.getString(R.string.live_now));
            data.addAll(1, liveNow);
        }

        if (byeTeamIds != null && !byeTeamIds.isEmpty()) {
            // The whole id list is stored as one row; getItemViewType treats any List entry as the
            // bye row.
            data.add(byeTeamIds);
        }

        data.add(spacing);

        return data;
    }

    /**
     * Splits the games into live games, games that are finished, postponed or cancelled, and games
     * not yet started, in that order. A section header appears only when another section is also
     * non-empty, so a day on which every game is finished gets no header at all.
     */
    private List updateForSingleDay() {
        List data = new ArrayList();
        List<Game> liveNow = new ArrayList<Game>();
        List<Game> earlierToday = new ArrayList<Game>();
        List<Game> laterToday = new ArrayList<Game>();

        Collections.sort(games, new FavoriteGameTimeComparator());

        for (Game game : games) {
            if (game.hasLiveUpdates()) {
                liveNow.add(game);
            } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                earlierToday.add(game);
            } else {
                laterToday.add(game);
            }
        }

        if (!liveNow.isEmpty()) {
            data.add(context.getString(R.string.live_now));
            data.addAll(liveNow);
        }

        if (!earlierToday.isEmpty()) {
            if (!liveNow.isEmpty() || !laterToday.isEmpty()) {
                data.add(context.getString(R.string.earlier_today));
            }
            data.addAll(earlierToday);
        }

        if (!laterToday.isEmpty()) {
            if (!liveNow.isEmpty() || !earlierToday.isEmpty()) {
                data.add(context.getString(R.string.later_today));
            }
            data.addAll(laterToday);
        }

        // Equal sizes mean no header was added, so a spacer goes at the top instead. For example,
        // three upcoming games give three rows, which matches the three games, so the spacer is
        // put at index 0.
        if (data.size() == games.size()) {
            data.add(0, spacing);
        }

        data.add(spacing);

        return data;
    }

    /**
     * Leagues that are not football, and the college flavor, get a plain spacer followed by the
     * games. Other football gets a fixed Preseason header first, a Regular Season header before
     * the first game whose week text starts with "Week", and a Post Season header before the first
     * game whose week starts with "Wild". Each header is added at most once, and the games keep
     * their given order.
     */
    private List updateForTeam() {
        List data = new ArrayList();

        if (!team.getLeague().isFootball() || FlavorUtil.isCFB()) {
            data.add(spacing);
            data.addAll(games);
        } else {
            boolean regularSeason = false;
            boolean postSeason = false;

            data.add("Preseason");

            for (Game game : games) {
                if (!regularSeason && game.getWeek().startsWith("Week")) {
                    regularSeason = true;
                    data.add("Regular Season");
                } else if (!postSeason && game.getWeek().startsWith("Wild")) {
                    postSeason = true;
                    data.add("Post Season");
                }

                data.add(game);
            }
        }

        data.add(spacing);

        return data;
    }

    /**
     * Logs and returns null when the view type is unknown. The spacer is built in code with the
     * adapter's context rather than inflated.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_GAME:
                GameView gameView = (GameView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game, parent, false);
                holder = new GameViewHolder(gameView);
                break;
            case TYPE_AD:
                NativeAdGameListView adView = (NativeAdGameListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_game_list, parent, false);
                holder = new AdViewHolder(adView);
                break;
            case TYPE_GOOGLE_CONTENT_AD:
                NativeContentAdView adContentView = (NativeContentAdView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_google_content_game_list, parent, false);
                holder = new GoogleContentAdViewHolder(adContentView);
                break;
            case TYPE_GOOGLE_INSTALL_AD:
                NativeAppInstallAdView adInstallView = (NativeAppInstallAdView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_google_install_game_list, parent, false);
                holder = new GoogleInstallAdViewHolder(adInstallView);
                break;
            case TYPE_LARGE_AD:
                NativeAdLargeView adLargeView = (NativeAdLargeView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_large, parent, false);
                holder = new LargeAdViewHolder(adLargeView);
                break;
            case TYPE_ADMOB_EXPRESS:
                View expressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_container, parent, false);
                holder = new AdmobExpressHolder(expressView);
                break;
            case TYPE_HEADER:
                GameSectionView sectionView = (GameSectionView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_section, parent, false);
                holder = new SectionHeaderViewHolder(sectionView);
                break;
            case TYPE_BYE:
                ByeTeamsView byeView = (ByeTeamsView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bye_teams, parent, false);
                holder = new ByeTeamsViewHolder(byeView);
                break;
            case TYPE_SPACER:
                GameListSpacer spacer = new GameListSpacer(context);
                holder = new SpacerViewHolder(spacer);
                break;
            default:
                Log.e(TAG, "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }

        return holder;
    }

    /**
     * Chooses the branch by the holder's class and casts the entry at that position to what the
     * holder expects. This relies on getItemViewType having produced the holder for the same entry
     * class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = data.get(position);

        if (holder instanceof GameViewHolder) {
            final GameViewHolder gameHolder = (GameViewHolder) holder;
            gameHolder.updateView((Game) obj);
        } else if (holder instanceof AdViewHolder) {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.updateView((AdItem) obj);
        } else if (holder instanceof LargeAdViewHolder) {
            final LargeAdViewHolder adHolder = (LargeAdViewHolder) holder;
            adHolder.updateView((AdItem) obj);
        } else if (holder instanceof AdmobExpressHolder) {
            final AdmobExpressHolder adHolder = (AdmobExpressHolder) holder;
            adHolder.updateView((AdItem) obj);
        } else if (holder instanceof GoogleContentAdViewHolder) {
            final GoogleContentAdViewHolder adHolder = (GoogleContentAdViewHolder) holder;
            adHolder.updateView((AdItem) obj);
        } else if (holder instanceof GoogleInstallAdViewHolder) {
            final GoogleInstallAdViewHolder adHolder = (GoogleInstallAdViewHolder) holder;
            adHolder.updateView((AdItem) obj);
        } else if (holder instanceof ByeTeamsViewHolder) {
            final ByeTeamsViewHolder byeHolder = (ByeTeamsViewHolder) holder;
            byeHolder.updateView((List<Long>) obj);
        } else if (holder instanceof SpacerViewHolder) {
            final SpacerViewHolder spacerHolder = (SpacerViewHolder) holder;
            spacerHolder.updateView((Integer) obj);
        } else if (holder instanceof SectionHeaderViewHolder) {
            final SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            // A header row may hold a LocalDate, which is formatted through Utils.getDateDisplay,
            // or a ready string.
            if (obj instanceof LocalDate) {
                sectionHolder.updateView((LocalDate) obj);
            } else if (obj instanceof String) {
                sectionHolder.updateView((String) obj);
            } else {
                Log.e(TAG, "unknown object to bind to section: " + obj);
            }
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Counts every row that is not an ad, including headers, spacers and the bye row, not only
     * games.
     */
    public int getCountMinusAds() {
        int ct = 0;
        if (data != null) {
            for (Object o : data) {
                if (!(o instanceof AdItem)) {
                    ++ct;
                }
            }
        }

        return ct;
    }

    /**
     * The order of checks matters: Integer is tested before List, and anything unmatched, such as
     * a LocalDate or String, becomes a header. For ad rows the type depends on the current
     * nativeAds. Google native ads pick content or install per ad number, the express provider
     * uses the express container, and any other provider uses the large layout only when the row
     * was created as large.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = data.get(position);
        int type;

        if (obj instanceof Game) {
            type = TYPE_GAME;
        } else if (obj instanceof Integer) {
            type = TYPE_SPACER;
        } else if (obj instanceof AdItem) {
            if (nativeAds instanceof GoogleNativeAds) {
                type = ((GoogleNativeAds) nativeAds).isContentAd(((AdItem) obj).num) ? TYPE_GOOGLE_CONTENT_AD : TYPE_GOOGLE_INSTALL_AD;
            } else if (nativeAds instanceof AdMobExpressNative) {
                Log.e(TAG, "AdMobExpressNative");
                type = TYPE_ADMOB_EXPRESS;
            } else {
                type = ((AdItem) obj).large ? TYPE_LARGE_AD : TYPE_AD;
            }
        } else if (obj instanceof List) {
            type = TYPE_BYE;
        } else {
            type = TYPE_HEADER;
        }

        return type;
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * Marker row for an ad slot. num is the ad index from 0 to 2 that is passed to nativeAds, and
     * large selects the large layout for providers other than the Google and express ones.
     */
    class AdItem {
        int num;
        boolean large;

        public AdItem(int num, boolean large) {
            this.num = num;
            this.large = large;
        }
    }

    public class ByeTeamsViewHolder extends RecyclerView.ViewHolder {
        public ByeTeamsViewHolder(ByeTeamsView view) {
            super(view);
        }

        public void updateView(List<Long> teamIds) {
            ((ByeTeamsView) itemView).update(teamIds);
        }
    }

    public class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(GameListSpacer view) {
            super(view);
        }

        public void updateView(int height) {
            ((GameListSpacer) itemView).setHeight(height);
        }
    }

    public class GoogleInstallAdViewHolder extends RecyclerView.ViewHolder {
        public GoogleInstallAdViewHolder(NativeAppInstallAdView view) {
            super(view);
        }

        /**
         * nativeAds is read at bind time, so a later setAds call changes which provider fills this
         * view.
         */
        public void updateView(AdItem adItem) {
            nativeAds.updateView((NativeAppInstallAdView) itemView, adItem.num);
        }
    }

    public class GoogleContentAdViewHolder extends RecyclerView.ViewHolder {
        public GoogleContentAdViewHolder(NativeContentAdView view) {
            super(view);
        }

        public void updateView(GameListAdapter.AdItem adItem) {
            nativeAds.updateView((NativeContentAdView) itemView, adItem.num);
        }
    }

    public class AdmobExpressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.express_container)
        ViewGroup container;

        /**
         * Each holder builds and loads its own express ad when it is created, and updateView
         * leaves the ad alone, so the ad stays with the holder as RecyclerView recycles it.
         * ButterKnife.bind must run first so that container is set before the ad view is added.
         */
        public AdmobExpressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // ad view width in dp: screen width minus 8dp each side
            int width = (int) (Measure.screen_width / Measure.density) - 8 - 8;

            // If screen_width is 1080 and density is 3, the width is 360 minus 16, giving an ad
            // size of 344 by 80.
            NativeExpressAdView adView = new NativeExpressAdView(context);
            adView.setAdSize(new AdSize(width, 80));
            adView.setAdUnitId(context.getString(R.string.key_admob_native));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A load failure is reported to the provider's listener only while the
                    // adapter's current provider is the express one.
                    if (nativeAds != null && nativeAds instanceof AdMobExpressNative) {
                        nativeAds.getNativeAdsListener().onAdFailed();
                    }
                }
            });

            container.addView(adView);
            AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

            adView.loadAd(request);
        }

        public void updateView(GameListAdapter.AdItem adItem) {
        }
    }

    public class LargeAdViewHolder extends RecyclerView.ViewHolder {
        public LargeAdViewHolder(NativeAdLargeView view) {
            super(view);
        }

        public void updateView(AdItem adItem) {
            nativeAds.updateView((NativeAdLargeView) itemView, adItem.num);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(NativeAdGameListView view) {
            super(view);
        }

        public void updateView(AdItem adItem) {
            nativeAds.updateView((NativeAdGameListView) itemView, adItem.num);
        }
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public SectionHeaderViewHolder(GameSectionView view) {
            super(view);
        }

        public void updateView(LocalDate date) {
            updateView(Utils.getDateDisplay(date, true));
        }

        public void updateView(String text) {
            ((GameSectionView) itemView).setText(text);
        }
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        Game game;

        public GameViewHolder(GameView view) {
            super(view);
            // The lambda reads the game field at click time, so it reports whichever game was
            // bound last.
            view.setOnClickListener(v -> listener.onGameSelected(game));
        }

        public void updateView(Game game) {
            this.game = game;
            ((GameView) itemView).update(game, team);
        }
    }

    /**
     * Games on the same start day put those with either team marked favorite first. A tie returns
     * 0, so the stable Collections.sort keeps their incoming order. Games on different days are
     * compared by their full start time.
     */
    private class FavoriteGameTimeComparator implements Comparator<Game> {
        @Override
        public int compare(Game lhs, Game rhs) {
            if (lhs.getStartDay().isEqual(rhs.getStartDay())) {
                boolean lhsFavorite = lhs.getHomeTeam().isFavorite() || lhs.getAwayTeam().isFavorite();
                boolean rhsFavorite = rhs.getHomeTeam().isFavorite() || rhs.getAwayTeam().isFavorite();
                if (rhsFavorite && !lhsFavorite) {
                    return 1;
                } else if (lhsFavorite && !rhsFavorite) {
                    return -1;
                }
                return 0;
            } else {
                return lhs.getStart().compareTo(rhs.getStart());
            }
        }
    }

    public interface GameClickListener {
        void onGameSelected(Game game);
    }
}
