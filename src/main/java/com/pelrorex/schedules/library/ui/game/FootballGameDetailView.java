/*
 * Shows a football game's detail as two switchable lists, one of all drives with their plays and
 * one of scoring plays grouped by period, plus two tab labels that choose which list is visible.
 * onFinishInflate gives each ListView its own FootballAdapter and wires both tabs to onClick.
 * updateDrives and updateScoringPlays flatten model data into mixed item lists, and the adapter
 * turns each item into a row view according to its class. The game passed to init or to an update
 * call is kept in a shared field that every row reads when it is bound.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.FootballDrivePlay;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

public class FootballGameDetailView extends LinearLayout implements View.OnClickListener {

    private ListView scoringListView;

    private ListView allListView;

    private FootballAdapter scoringAdapter;

    private FootballAdapter allAdapter;

    private TextViewFont scoringListTab;

    private TextViewFont allListTab;

    private Game game;

    public static final int TAB_ALL = 0;
    public static final int TAB_SCORES = 1;

    /**
     * Null until a tab is first shown; afterwards it holds TAB_ALL or TAB_SCORES, which lets init
     * tell whether a default has already been chosen.
     */
    private Integer tab;

    public FootballGameDetailView(Context context) {
        super(context);
    }

    public FootballGameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootballGameDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scoringListView = (ListView) findViewById(R.id.list_scoring);
        allListView = (ListView) findViewById(R.id.list_all);
        scoringListTab = (TextViewFont) findViewById(R.id.tab_scoring);
        allListTab = (TextViewFont) findViewById(R.id.tab_all);
        scoringAdapter = new FootballAdapter();
        allAdapter = new FootballAdapter();
        scoringListView.setAdapter(scoringAdapter);
        allListView.setAdapter(allAdapter);
        scoringListTab.setOnClickListener(this);
        allListTab.setOnClickListener(this);
        boolean dark = Settings.get().darkTheme();
        if (dark) {
            scoringListTab.setBackgroundResource(R.drawable.nfl_tab_background_dark);
            allListTab.setBackgroundResource(R.drawable.nfl_tab_background_dark);
        } else {
            scoringListTab.setBackgroundResource(R.drawable.nfl_tab_background_light);
            allListTab.setBackgroundResource(R.drawable.nfl_tab_background_light);
        }
        // These are selectors keyed on the selected state, so setSelected in showScoring and
        // showDrives changes the tab text color as well as the background.
        allListTab.setTextColor(ContextCompat.getColorStateList(getContext(), dark ? R.color.nfl_tab_text_dark : R.color.nfl_tab_text_light));
        scoringListTab.setTextColor(ContextCompat.getColorStateList(getContext(), dark ? R.color.nfl_tab_text_dark : R.color.nfl_tab_text_light));
    }

    public void init(Game football) {
        this.game = football;
        // A default tab is picked only on the first init that has a game. A game starting today
        // opens on drives, and a game on any other day opens on scoring plays; later inits keep
        // the current tab.
        if (tab == null && football != null) {
            if (football.getStartDay().equals(new LocalDate())) {
                showDrives();
            } else {
                showScoring();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two tabs carry this listener, so any view other than the scoring tab means the
        // drives tab.
        if (view.getId() == scoringListTab.getId()) {
            showScoring();
        } else {
            showDrives();
        }
    }

    public void showScoring() {
        allListView.setVisibility(View.GONE);
        scoringListView.setVisibility(View.VISIBLE);
        scoringListTab.setSelected(true);
        allListTab.setSelected(false);
        tab = TAB_SCORES;
    }

    public void showDrives() {
        scoringListView.setVisibility(View.GONE);
        allListView.setVisibility(View.VISIBLE);
        scoringListTab.setSelected(false);
        allListTab.setSelected(true);
        tab = TAB_ALL;
    }

    public void updateDrives(FootballGameDetail gameDetail, Game game) {
        this.game = game;
        // A null or empty drive map leaves the adapter's previous rows in place.
        if (gameDetail.getDrives() != null && !gameDetail.getDrives().isEmpty()) {
            // The map's key order is reversed, and each drive's plays are reversed too. For keys 1
            // and 2, each with plays a and b, the rows are drive2, b2, a2, drive1, b1, a1.
            List<Integer> sequences = new ArrayList<>(gameDetail.getDrives().keySet());
            Collections.reverse(sequences);
            List data = new ArrayList<>();
            for (Integer seq : sequences) {
                FootballDrive drive = gameDetail.getDrives().get(seq);
                // A drive missing its team or period is dropped together with its plays.
                if (drive.getTeam() == null || drive.getPeriod() == null) {
                    continue;
                }
                data.add(drive);
                if (drive.getPlays() != null) {
                    List<FootballDrivePlay> plays = new ArrayList<>(drive.getPlays());
                    Collections.reverse(plays);
                    data.addAll(plays);
                }
            }
            allAdapter.setData(data);
        }
    }

    public void updateScoringPlays(List<FootballScoringPlay> plays, Game game) {
        this.game = game;
        if (plays != null && !plays.isEmpty()) {
            List scoringPlays = new ArrayList<>();
            // A period label string is inserted before each run of plays with a new period; for
            // periods 1, 1, 2 the rows are "1", play, play, "2", play. Starting from the empty
            // string gives the first play a header unless its own period is empty.
            String lastPeriod = "";
            for (FootballScoringPlay play : plays) {
                if (!lastPeriod.equals(play.getPeriod())) {
                    lastPeriod = play.getPeriod();
                    scoringPlays.add(lastPeriod);
                }
                scoringPlays.add(play);
            }
            scoringAdapter.setData(scoringPlays);
        }
    }

    /**
     * Backs both lists with an untyped list that mixes drives, drive plays, scoring plays and
     * period strings; getView picks the row layout from each item's class.
     */
    class FootballAdapter extends BaseAdapter {

        List data;

        @Override
        public int getCount() {
            // With no data yet the list is empty, so the list never asks getItem for a row while
            // data is null.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so ids do not survive a setData call.
            return i;
        }

        public void setData(List data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // One slot for each of the four kinds of row that getView can produce.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof ScoringPlayView ? 1 : getItem(position) instanceof DrivePlayView ? 2 : getItem(position) instanceof DriveHeaderView ? 3 : 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object item = getItem(i);
            View footballItemView;
            if (item instanceof FootballDrive) {
                // A recycled view is reused only if it is already the matching row class;
                // otherwise a new row is inflated.
                if (view != null && view instanceof DriveHeaderView) {
                    footballItemView = view;
                } else {
                    footballItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_drive_header, viewGroup, false);
                }
                ((DriveHeaderView) footballItemView).update((FootballDrive) item, game);
            } else if (item instanceof FootballDrivePlay) {
                String lastPeriod = null;
                // Only a drive play directly above passes its period on. After a drive header, or
                // at the top of the list, lastPeriod stays null, which lets DrivePlayView see
                // where a period begins.
                Object previous = i == 0 ? null : getItem(i - 1);
                if (previous != null && previous instanceof FootballDrivePlay) {
                    lastPeriod = ((FootballDrivePlay) previous).getPeriod();
                }
                if (view != null && view instanceof DrivePlayView) {
                    footballItemView = view;
                } else {
                    footballItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_drive_play, viewGroup, false);
                }
                ((DrivePlayView) footballItemView).update((FootballDrivePlay) item, game, lastPeriod);
            } else if (item instanceof FootballScoringPlay) {
                if (view != null && view instanceof ScoringPlayView) {
                    footballItemView = view;
                } else {
                    footballItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_scoring_play, viewGroup, false);
                }
                ((ScoringPlayView) footballItemView).update((FootballScoringPlay) item, game);
            } else {
                // Any other item is taken to be a period label string and shown in a plain period
                // row; the cast below requires it to be a String.
                if (view != null && view instanceof TextViewFont) {
                    footballItemView = view;
                } else {
                    footballItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_scoring_period, viewGroup, false);
                }
                ((TextViewFont) footballItemView).setText((String) item);
            }
            return footballItemView;
        }
    }
}
