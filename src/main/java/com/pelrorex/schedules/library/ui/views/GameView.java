/*
 * Renders one game row: team names, logos, records, scores or betting odds, a live status laid out
 * per sport, the start time or result, an alarm toggle and TV/radio listings. onFinishInflate must
 * run first, because it binds the child views and fixes colors and text sizes from Settings and
 * screen width. updateView then hides the status, winner marks and field views, calls the time,
 * alarm and TV/radio helpers, and branches on whether the game is live, complete or upcoming. The
 * baseball and football field views come from ViewStubs on first use and are kept in fields for
 * later calls.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.AlarmClickListener;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.utils.CustomTypefaceSpan;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

import org.joda.time.LocalDate;

public class GameView extends AbstractGameView {
    private static final String TAG = "GameView";
    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.radio)
    TextViewFont radioView;
    @BindView(R.id.tv)
    TextViewFont tvView;

    @BindView(R.id.bottom_layout)
    ViewGroup tvRadioLayout;

    @BindView(R.id.away_name)
    TextViewFont awayNameView;
    @BindView(R.id.home_name)
    TextViewFont homeNameView;
    @BindView(R.id.home_score)
    TextViewFont homeScoreView;
    @BindView(R.id.away_score)
    TextViewFont awayScoreView;

    @BindView(R.id.status_right)
    TextViewFont statusViewRight;
    @BindView(R.id.status_bottom_layout)
    ViewGroup statusLayoutBottom;
    @BindView(R.id.status_bottom)
    TextViewFont statusViewBottom;

    @BindView(R.id.away_record)
    TextViewFont awayRecord;
    @BindView(R.id.home_record)
    TextViewFont homeRecord;

    @BindView(R.id.time)
    TextViewFont timeView;

    @BindView(R.id.alarm)
    TextViewFont alarmView;

    @BindView(R.id.home_triangle)
    ImageView homeTriangleView;
    @BindView(R.id.away_triangle)
    ImageView awayTriangleView;

    @BindView(R.id.league_icon)
    ImageView leagueIcon;

    /**
     * Both stay null until updateView first meets a live baseball or football game; after that
     * they are reused and only shown or hidden.
     */
    BaseballFieldView baseballFieldView;
    FootballFieldView footballFieldView;

    /**
     * Read once at inflate; only the football possession icon choice uses it.
     */
    boolean darkTheme;

    /**
     * Resolved once in onFinishInflate from the theme and app flavor, so a theme change only shows
     * in newly inflated rows.
     */
    int highlightColor;
    int statusBottomColor;
    int statusColor;
    int scoreInProgressColor, scoreColor;

    public GameView (Context context) {
        super(context);
    }

    public GameView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate () {
        super.onFinishInflate();

        ButterKnife.bind(this);

        darkTheme = Settings.get().darkTheme();

        // Lifts the bottom status text by 4 units scaled through Measure.densityFloat.
        statusViewBottom.setTranslationY(Measure.densityFloat(-4));

        boolean dark = Settings.get().darkTheme();
        boolean teamApp = FlavorUtil.isTeamApp();
        highlightColor = ContextCompat.getColor(getContext(), (dark && !teamApp)? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        statusBottomColor = ContextCompat.getColor(getContext(), dark ? R.color.game_status_bottom_dark : R.color.game_status_bottom_light);
        statusColor = ContextCompat.getColor(getContext(), dark ? R.color.game_status_dark : R.color.game_status_light);
        scoreInProgressColor = ContextCompat.getColor(getContext(), (dark && !teamApp)? R.color.game_score_in_progress_dark : R.color.game_score_in_progress_light);
        scoreColor = ContextCompat.getColor(getContext(), dark ? R.color.game_score_dark : R.color.game_score_light);

        // In the team-app flavor with the dark theme, the in-progress score uses the dark
        // finished-score color and the right border gets the team border color.
        if (teamApp && dark) {
            highlightColor = ContextCompat.getColor(getContext(), R.color.game_status_highlight_light);
            scoreInProgressColor = ContextCompat.getColor(getContext(), R.color.game_score_dark);
            findViewById(R.id.right_border).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.game_border_right_team));
        }

        // Long names get smaller text to fit: 16sp names with 17sp scores, against 18sp for both
        // with short names.
        if (Settings.get().showLongTeamNames()) {
            awayNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            homeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            awayScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            awayNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            awayScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

        // When Measure.screen_width is 800 or less, the TV, radio, status and time texts all drop
        // to 13sp.
        if (Measure.screen_width <= 800) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            radioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            statusViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            statusViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public void updateView() {
        final Team home = game.getHomeTeam(), away = game.getAwayTeam();

        // These helpers run before the team null check, so time, alarm and TV/radio still update
        // when a team is missing.
        updateTVAndRadio();
        updateTimeView();
        updateAlarm();

        // Everything optional starts hidden, so nothing an earlier call made visible stays shown
        // unless the branches below show it again.
        statusViewRight.setVisibility(GONE);
        statusLayoutBottom.setVisibility(GONE);

        homeTriangleView.setVisibility(GONE);
        awayTriangleView.setVisibility(GONE);

        if (baseballFieldView != null) {
            baseballFieldView.setVisibility(GONE);
        }

        if (footballFieldView != null) {
            footballFieldView.setVisibility(GONE);
        }

        // setCompoundDrawableOnTeamName keeps any slot it is not given, so both names are cleared
        // here before logos, favorites or possession icons are added.
        homeNameView.setCompoundDrawables(null, null, null, null);
        awayNameView.setCompoundDrawables(null, null, null, null);

        if (home != null && away != null) {
            updateTeamName(home, homeNameView);
            updateTeamName(away, awayNameView);

            updateTeamRecords(home, homeRecord);
            updateTeamRecords(away, awayRecord);

            if (FlavorUtil.isAllSports() && game.getLeague() != null) {
                leagueIcon.setImageResource(game.getLeague().getIconResource());
                leagueIcon.setVisibility(VISIBLE);
            }

            // Reset on every call because the delayed-baseball branch switches this text to the
            // highlight color.
            statusViewBottom.setTextColor(statusBottomColor);

            if (game.hasLiveUpdates()) {
                if (!Settings.get().hideTodayScores()) {
                    // Appending "" turns the score into text, e.g. 3 becomes "3".
                    homeScoreView.setText(game.getHomeScore() + "");
                    awayScoreView.setText(game.getAwayScore() + "");
                    homeScoreView.setVisibility(VISIBLE);
                    awayScoreView.setVisibility(VISIBLE);
                } else {
                    homeScoreView.setVisibility(GONE);
                    awayScoreView.setVisibility(GONE);
                }

                final GameStatus gameStatus = game.getGamestatus();

                statusViewRight.setVisibility(VISIBLE);

                // The in-progress color is set even when the scores are hidden, so it is already
                // right if they are shown later.
                awayScoreView.setTextColor(scoreInProgressColor);
                homeScoreView.setTextColor(scoreInProgressColor);

                // The first league flag that matches picks the layout; a league matching none
                // shows scores and an empty right status only.
                if (gameStatus != null) {
                    if (game.getLeague().isBasketball()) {
                        // Period and clock go on two lines, e.g. period "Q3" and clock "5:40" give
                        // "Q3\n5:40"; an empty clock leaves the period alone.
                        String val = gameStatus.getPeriod();
                        if (!TextUtils.isEmpty(gameStatus.getClock())) {
                            val+="\n"+gameStatus.getClock();
                        }
                        statusViewRight.setText(val);
                        if (!TextUtils.isEmpty(gameStatus.getStatus())) {
                            statusLayoutBottom.setVisibility(VISIBLE);
                            statusViewBottom.setText(gameStatus.getStatus());
                        }
                    } else if (game.getLeague().isHockey()) {
                        // Right side shows the game time; the bottom builds the ticker in the
                        // highlight color, then the play-by-play.
                        statusViewRight.setText(gameStatus.getTime());
                        int lines = 1;

                        SpannableStringBuilder status = new SpannableStringBuilder();

                        if (!TextUtils.isEmpty(gameStatus.getTicker())) {
                            status.append(gameStatus.getTicker()).append(" ");
                            // The color covers only the ticker, not the space after it: a ticker
                            // "PP" colors indices 0 to 2.
                            status.setSpan(new ForegroundColorSpan(highlightColor), 0,
                                    gameStatus.getTicker().length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(gameStatus.getPbp())) {
                            // The newline and the two-line limit apply only when a ticker comes
                            // first, so play-by-play alone keeps one line.
                            if (status.length() > 0) {
                                status.append("\n");
                                lines = 2;
                            }
                            status.append(gameStatus.getPbp());
                        }
                        if (status.length() > 0) {
                            statusLayoutBottom.setVisibility(VISIBLE);
                            // Set on every call because a hockey row built earlier may have left
                            // the limit at 2.
                            statusViewBottom.setMaxLines(lines);
                            statusViewBottom.setText(status);
                        }
                    } else if (game.getLeague().isBaseball()) {
                        // The baseball field view stands in for the right status and the league
                        // icon.
                        statusViewRight.setVisibility(GONE);
                        leagueIcon.setVisibility(GONE);

                        if (baseballFieldView == null) {
                            // ViewStub.inflate swaps the stub out of the hierarchy, so after the
                            // first call its id no longer resolves; the null check keeps the
                            // lookup to a single time.
                            baseballFieldView = (BaseballFieldView) ((ViewStub) findViewById(R.id.baseball_field_stub)).inflate();
                        }

                        baseballFieldView.setVisibility(VISIBLE);
                        baseballFieldView.updateWithGameStatus(gameStatus, sameGameBeforeUpdate);

                        statusLayoutBottom.setVisibility(VISIBLE);

                        // A delayed game shows the ticker in the highlight color instead of the
                        // pitcher and batter.
                        if (game.isDelayed()) {
                            statusViewBottom.setText(gameStatus.getTicker());
                            statusViewBottom.setTextColor(highlightColor);
                        } else if (!TextUtils.isEmpty(gameStatus.getPitcher())) {
                            // Builds "label: pitcher " with sans-serif over the name only; if the
                            // label reads "Pitching" and the pitcher is "Cole", the span runs from
                            // 10 to 14, leaving out the trailing space.
                            SpannableStringBuilder span = new SpannableStringBuilder(Utils.getString(R.string.pitching)).append(": ");
                            int pitStart = span.length();
                            span.append(gameStatus.getPitcher()).append(" ");
                            span.setSpan(new TypefaceSpan("sans-serif"), pitStart, span.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            if (!TextUtils.isEmpty(gameStatus.getBatter())) {
                                // Adds a bullet and the at-bat label; the batter's span runs to
                                // the end since nothing follows it.
                                span.append(" \u2022  ").append(Utils.getString(R.string.at_bat)).append(": ");
                                int batStart = span.length();
                                span.append(gameStatus.getBatter());
                                span.setSpan(new TypefaceSpan("sans-serif"), batStart, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            statusViewBottom.setText(span);
                        } else {
                            // Nothing to show, so no text of an earlier bound game is left shown.
                            statusLayoutBottom.setVisibility(GONE);
                        }
                    } else if (game.getLeague().isFootball()) {
                        // Football hides the right status, league icon and time, and marks
                        // possession with icons beside the team names.
                        statusViewRight.setText("");
                        leagueIcon.setVisibility(GONE);
                        timeView.setVisibility(GONE);
                        statusViewRight.setVisibility(GONE);

                        statusLayoutBottom.setVisibility(VISIBLE);

                        final Drawable possessionIcon =
                                ContextCompat.getDrawable(getContext(), darkTheme ?
                                        R.drawable.possession_icon :
                                        R.drawable.possession_icon_light);
                        final Drawable possessionIconNone =
                                ContextCompat.getDrawable(getContext(), R.drawable.possession_icon_none);

                        // Any value other than "home" or "away", null included, gives both teams
                        // the "none" icon.
                        final Drawable homePos = "home".equals(gameStatus.getPoss()) ?
                                possessionIcon : possessionIconNone;

                        final Drawable awayPos = "away".equals(gameStatus.getPoss()) ?
                                possessionIcon : possessionIconNone;

                        // Both icons use the same 17 by 14.666666 size scaled through
                        // Measure.densityInt.
                        homePos.setBounds(0, 0, Measure.densityInt(17), Measure.densityInt(14.666666F));
                        awayPos.setBounds(0, 0, Measure.densityInt(17), Measure.densityInt(14.666666F));

                        // With logos on, the logo holds the left slot from updateTeamName, so
                        // possession goes right and replaces any favorite star there; without
                        // logos it goes left.
                        if (Settings.get().showLogos()) {
                            setCompoundDrawableOnTeamName(homeNameView, null, homePos);
                            setCompoundDrawableOnTeamName(awayNameView, null, awayPos);
                        } else {
                            setCompoundDrawableOnTeamName(homeNameView, homePos, null);
                            setCompoundDrawableOnTeamName(awayNameView, awayPos, null);
                        }

                        if (footballFieldView == null) {
                            footballFieldView = (FootballFieldView) ((ViewStub) findViewById(R.id.football_field_stub)).inflate();
                        }

                        footballFieldView.setVisibility(VISIBLE);

                        footballFieldView.updateWithGameStatus(gameStatus, false, sameGameBeforeUpdate);

                        statusViewBottom.setVisibility(VISIBLE);

                        if (sameGameBeforeUpdate) {
                            statusViewBottom.setText(gameStatus.getStatus());
                        } else {
                            statusViewBottom.setText(gameStatus.getStatus());
                        }
                    }
                }
            } else if (game.isComplete()) {
                // Scores show unless hiding today's scores is on and the game started today; with
                // that setting on, yesterday's final still shows its score.
                if (!Settings.get().hideTodayScores() || !game.getStartDay().isEqual(new LocalDate())) {
                    homeScoreView.setText(game.getHomeScore() + "");
                    awayScoreView.setText(game.getAwayScore() + "");
                    homeScoreView.setVisibility(VISIBLE);
                    awayScoreView.setVisibility(VISIBLE);

                    awayScoreView.setTextColor(scoreColor);
                    homeScoreView.setTextColor(scoreColor);

                    // The triangle marks the winner; equal scores show neither.
                    if (game.getHomeScore() > game.getAwayScore()) {
                        homeTriangleView.setVisibility(VISIBLE);
                    } else if (game.getHomeScore() < game.getAwayScore()) {
                        awayTriangleView.setVisibility(VISIBLE);
                    }
                } else {
                    homeScoreView.setText("");
                    awayScoreView.setText("");
                    homeScoreView.setVisibility(GONE);
                    awayScoreView.setVisibility(GONE);

                    awayTriangleView.setVisibility(GONE);
                    homeTriangleView.setVisibility(GONE);
                }
            } else {
                // An upcoming game with odds enabled puts the spread in the home score slot and
                // the total in the away slot; one of them may be empty.
                if (Settings.get().showOdds() && (!TextUtils.isEmpty(game.getSpread()) || !TextUtils.isEmpty(game.getTotal()))) {
                    homeScoreView.setText(game.getSpread());
                    awayScoreView.setText(game.getTotal());
                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                } else {
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);
                }

                // MLB games show the probable pitchers summary, built from both short team names,
                // in the bottom status.
                if (game.isMLB() && game.getBaseballDetails() != null) {
                    CharSequence probs = game.getBaseballDetails().getProbableSummary(home.getShortName(), away.getShortName());
                    statusViewBottom.setText(probs);
                    statusViewBottom.setVisibility(VISIBLE);
                    statusLayoutBottom.setVisibility(VISIBLE);
                }
            }
        } else {
            // Without both teams only placeholders are set; scores, status and records are left as
            // they were.
            Log.w(TAG, "updateView, team is NULL for game " + game);
            homeNameView.setText("--");
            awayNameView.setText("--");
            homeRecord.setText("");
            awayRecord.setText("");
        }
    }

    /**
     * Hidden for games that are finished, have no set time, or are postponed or cancelled;
     * otherwise the text shows whether any alarm is set.
     */
    protected void updateAlarm () {
        if (game.isComplete() || game.timeIsTBD() ||
                game.isPostponed() || game.isCancelled()) {
            alarmView.setVisibility(View.GONE);
        } else {
            alarmView.setVisibility(View.VISIBLE);
            alarmView.setText(Utils.getAlarmText(game.hasAnyAlarm()));
            // A new listener for the current game is attached on each call and handles both click
            // and long click.
            final AlarmClickListener listener = new AlarmClickListener(game);
            alarmView.setOnClickListener(listener);
            alarmView.setOnLongClickListener(listener);
        }
    }

    /**
     * Live games hide the time. When this list belongs to one team, a finished game shows the
     * result from that team's side plus the date; otherwise it shows the status or start time
     * alone.
     */
    protected void updateTimeView() {
        if (game.hasLiveUpdates()) {
            timeView.setVisibility(GONE);
        } else {
            if (team != null) {
                if (game.timeIsTBD()) {
                    timeView.setText("TBD\n" + Utils.formatDateShort(game.getStart()));
                } else if (game.isComplete()) {
                    // Home scores 3 and away 1: with this list's team at home the text is "Win\n"
                    // plus the date, at away it is "Loss"; equal scores give "Tie".
                    boolean isHome = game.getHomeId() == team.getId();
                    String s = game.getHomeScore().equals(game.getAwayScore()) ? "Tie" :
                            ((isHome && game.getHomeScore() > game.getAwayScore()) ||
                                            (!isHome && game.getAwayScore() > game.getHomeScore())) ?
                                    "Win" : "Loss";
                    timeView.setText(s+"\n"+Utils.formatDateShort(game.getStart()));
                } else if (game.isPostponed() || game.isCancelled()) {
                    timeView.setText(getContext().getString(game.getStatusStringResource())+"\n"+Utils.formatDateShort(game.getStart()));
                } else {
                    timeView.setText(Utils.formatDateTime(game.getStart()));
                }
            } else {
                if (game.timeIsTBD()) {
                    timeView.setText("TBD");
                } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                    String status = getResources().getString(game.getStatusStringResource());
                    // MLB games that went past 9 periods add the count, so 11 innings give the
                    // status text followed by " / 11".
                    if (game.isMLB() && game.isComplete() && game.getCurrentPeriod() > 9) {
                        status += " / " + game.getCurrentPeriod();
                    }
                    timeView.setText(status);
                } else {
                    timeView.setText(Utils.formatTime(game.getStart()));
                }
            }
            timeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Records are hidden when missing, during live games and in the preseason.
     */
    protected void updateTeamRecords(final Team team, final TextView recordView) {
        final boolean showRecord = team.getRecord() != null && !game.hasLiveUpdates() && !game.isPreSeason();
        if (showRecord) {
            recordView.setText(team.getRecord());
            recordView.setVisibility(VISIBLE);
        } else {
            recordView.setVisibility(GONE);
        }
    }

    protected void updateTeamName(final Team team, final TextViewFont view) {
        // A rank above zero is appended as " (n)"; null or 0 adds nothing.
        final String rank = (team.getRank() != null && team.getRank() > 0) ? " ("+team.getRank()+")" : "";

        final String teamName = Settings.get().showLongTeamNames() ? team.getFullName() : team.getName();

        if (TextUtils.isEmpty(rank)) {
            view.setText(teamName);
        } else {
            // Only the rank part is scaled to 90%: "Duke" with rank 5 becomes "Duke (5)" with the
            // span over the last 4 characters.
            final SpannableString name = new SpannableString(teamName+rank);
            name.setSpan(new RelativeSizeSpan(0.9f), name.length()-rank.length(), name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(name);
        }

        Drawable right = null, left = null;
        if (Settings.get().showLogos()) {
            left = team.getLogoDrawable();
            if (left != null) {
                // Logos are drawn as an 18-unit square from Measure.densityInt; a team without a
                // logo leaves the left slot as it was.
                left.setBounds(0, 0, Measure.densityInt(18), Measure.densityInt(18));
            }
        }

        // The favorite star is skipped for the team this list belongs to, since every row would
        // carry it.
        if (team.isFavorite() && !team.equals(this.team)) {
            right = ContextCompat.getDrawable(getContext(), R.drawable.favorite_list);
            right.setBounds(0, 0, Measure.densityInt(11), Measure.densityInt(13));
        }

        setCompoundDrawableOnTeamName(view, left, right);
    }

    /**
     * Merges new drawables into the current left and right slots of getCompoundDrawables (0 left,
     * 1 top, 2 right, 3 bottom); a null argument leaves that slot as it was.
     */
    private void setCompoundDrawableOnTeamName (TextViewFont view, Drawable drawableLeft, Drawable drawableRight) {
        final Drawable[] drawables = view.getCompoundDrawables();

        if (drawableLeft != null) drawables[0] = drawableLeft;
        if (drawableRight != null) drawables[2] = drawableRight;

        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    protected void updateTVAndRadio() {
        // Listings show only for games still to be played or in progress.
        if (!game.isComplete() && !game.isPostponed() && !game.isCancelled()) {
            // Text is an icon glyph, a space and the channel; the icon font span covers just the
            // first character.
            if (Settings.get().showTvInGameList() && !TextUtils.isEmpty(game.getChannel())) {
                SpannableString tvText = new SpannableString(
                        getResources().getString(R.string.icon_tv)+" "+game.getChannel());
                // the first character is the icon glyph from the icon font
                tvText.setSpan(new CustomTypefaceSpan("fonts/materialdesignicons.ttf"),
                        0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                tvView.setText(tvText);
                tvView.setVisibility(VISIBLE);
            } else {
                tvView.setVisibility(GONE);
            }

            if (Settings.get().showRadioInGameList() && !TextUtils.isEmpty(game.getRadio())) {
                SpannableString radioText = new SpannableString(
                        getResources().getString(R.string.icon_radio)+" "+game.getRadio());

                radioText.setSpan(new CustomTypefaceSpan("fonts/materialdesignicons.ttf"),
                        0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                radioView.setText(radioText);
                radioView.setVisibility(VISIBLE);
            } else {
                radioView.setVisibility(GONE);
            }

            // The row holding both listings is hidden when neither has anything to show.
            if (tvView.getVisibility() == GONE && radioView.getVisibility() == GONE) {
                tvRadioLayout.setVisibility(GONE);
            } else {
                tvRadioLayout.setVisibility(VISIBLE);
            }
        } else {
            tvRadioLayout.setVisibility(GONE);
        }
    }
}
