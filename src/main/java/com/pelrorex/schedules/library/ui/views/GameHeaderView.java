/*
 * Renders the header for one game: team names, optional logos, scores or season records, and a
 * status area whose content depends on whether the game is live, complete, scheduled, postponed or
 * cancelled, or delayed. update() first runs a general pass over the shared views in a fixed
 * order, then hands off to one per-sport helper that may override that pass, for example by hiding
 * statusView and atView or replacing the time text. The baseball and football field views are
 * inflated from view stubs on their first live update and after that only have their visibility
 * toggled. The child views are bound in onFinishInflate, so update must not run before inflation
 * has finished.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.AlarmClickListener;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.utils.AnimationUtils;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

public class GameHeaderView extends RelativeLayout {

    @BindView(R.id.away_name) TextView awayNameView;
    @BindView(R.id.home_name) TextView homeNameView;
    @BindView(R.id.away_score) TextView awayScoreView;
    @BindView(R.id.home_score) TextView homeScoreView;
    @BindView(R.id.away_record) TextView awayRecordView;
    @BindView(R.id.home_record) TextView homeRecordView;

    @BindView(R.id.at) TextView atView;
    @BindView(R.id.status) TextView statusView;
    @BindView(R.id.time_layout) ViewGroup timeLayout;
    @BindView(R.id.alarm) TextView alarmView;
    @BindView(R.id.time) TextView timeView;
    @BindView(R.id.info) TextView infoView;

    /**
     * Null until the first live update for that sport inflates its stub; the inflated view is then
     * kept and reused.
     */
    BaseballFieldView baseballFieldView;
    FootballFieldView footballFieldView;

    /**
     * Read once in onFinishInflate, so it reflects the theme setting at inflation time; it colours
     * delay and hockey ticker text.
     */
    private int highlightColor;

    public GameHeaderView(Context context) {
        super(context);
    }

    public GameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, so it must follow super.onFinishInflate(); until it
        // runs, every bound field is null.
        ButterKnife.bind(this);

        highlightColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
    }

    public void update(Game game, boolean initial) {
        final Team homeTeam = game.getHomeTeam();
        final Team awayTeam = game.getAwayTeam();

        // Without both teams, nothing is touched, so the views keep whatever an earlier update put
        // in them.
        if (homeTeam == null || awayTeam == null)
            return;

        // Names for college basketball and football use the short name, and names for every other
        // league use the modified name.
        final boolean isCollegeGame = game.isCBB() || game.isCFB();

        // Update header information
        awayNameView.setText(isCollegeGame ? awayTeam.getShortName() : awayTeam.getNameModified());
        homeNameView.setText(isCollegeGame ? homeTeam.getShortName() : homeTeam.getNameModified());

        // Update logos
        if (Settings.get().showLogos()) {
            // 30 dp is converted to pixels, and setBounds is needed because setCompoundDrawables
            // draws with the drawable's own bounds rather than its intrinsic size. A null logo
            // leaves any drawable from an earlier update in place.
            int logoSize = Measure.densityInt(30);

            Drawable logo = homeTeam.getLogoDrawable();
            if (logo != null) {
                logo.setBounds(0, 0, logoSize, logoSize);
                homeNameView.setCompoundDrawables(logo, null, null, null);
            }

            logo = awayTeam.getLogoDrawable();
            if (logo != null) {
                logo.setBounds(0, 0, logoSize, logoSize);
                awayNameView.setCompoundDrawables(logo, null, null, null);
            }
        }

        // Records start hidden on every call; only the not-yet-played branch below or the football
        // timeout display shows them again.
        homeRecordView.setVisibility(GONE);
        awayRecordView.setVisibility(GONE);

        // Set scores/records
        if (game.hasLiveUpdates()) {
            // Animate scores
            AnimationUtils.animateText(homeScoreView, game.getHomeScore() == null ? "0" : ""+game.getHomeScore(), initial);
            // A null live score is shown as "0", and the initial flag is passed to animateText
            // with each score.
            AnimationUtils.animateText(awayScoreView, game.getAwayScore() == null ? "0" : ""+game.getAwayScore(), initial);
            homeScoreView.setVisibility(VISIBLE);
            awayScoreView.setVisibility(VISIBLE);
        } else if (game.isComplete()) {
            // A finished game sets the final scores directly, with no animation.
            homeScoreView.setText(""+game.getHomeScore());
            awayScoreView.setText(""+game.getAwayScore());
            homeScoreView.setVisibility(VISIBLE);
            awayScoreView.setVisibility(VISIBLE);
        } else {
            // A game that is neither live nor complete shows season records in place of scores.
            homeScoreView.setVisibility(GONE);
            awayScoreView.setVisibility(GONE);
            homeRecordView.setText(homeTeam.getRecord());
            awayRecordView.setText(awayTeam.getRecord());
            homeRecordView.setVisibility(VISIBLE);
            awayRecordView.setVisibility(VISIBLE);
        }

        // Set status specific views
        if (game.hasLiveUpdates() || game.isComplete()) {
            // Live and finished games drop the time row, the "at" marker and the alarm; the hockey
            // and basketball helpers may show the time row again for live games.
            timeLayout.setVisibility(GONE);
            atView.setVisibility(GONE);
            alarmView.setVisibility(GONE);
        } else {
            if (game.isScheduled()) {
                // Scheduled but yet to start
                atView.setVisibility(VISIBLE);
                statusView.setVisibility(View.GONE);

                // Hide alarm button if game should be started
                if (game.getStart().minusMinutes(5).isBeforeNow() || game.timeIsTBD())
                    alarmView.setVisibility(GONE);
                else {
                    // Reached only when start minus five minutes is still in the future and the
                    // time is known: for a 19:00 start the alarm is offered until the clock passes
                    // 18:55.
                    alarmView.setVisibility(VISIBLE);
                    alarmView.setText(Utils.getAlarmText(game.hasAlarm()));
                    // One listener built around this game handles both the tap and the long press.
                    AlarmClickListener alarmListener = new AlarmClickListener(game);
                    alarmView.setOnClickListener(alarmListener);
                    alarmView.setOnLongClickListener(alarmListener);
                }

                // Set date && stadium
                String dateStadium;
                // A TBD time shows the literal "TBD" in place of a formatted start time.
                String time = game.timeIsTBD() ? "TBD" : Utils.formatGameFragmentTime(game.getStart());
                // With a stadium the row reads stadium, separator, time; with no stadium it shows
                // the time alone.
                if (!TextUtils.isEmpty(game.getStadium())) {
                    String bullet = getContext().getString(R.string.space_bullet);
                    dateStadium = game.getStadium() + bullet + time;
                } else {
                    dateStadium = time;
                }

                timeView.setText(dateStadium);
                timeView.setVisibility(VISIBLE);
                timeLayout.setVisibility(VISIBLE);
            } else {
                // Unknown state of game
                alarmView.setVisibility(GONE);
                // In this state statusView is left as it was, and only the alarm, time row and
                // "at" marker are hidden.
                timeLayout.setVisibility(GONE);
                atView.setVisibility(GONE);
            }
        }

        // Update text for the game status
        if (game.isComplete()) {
            statusView.setVisibility(VISIBLE);
            String statusText = getContext().getString(game.getStatusStringResource());
            // Extra-inning MLB finals append the inning count, so a game ending in the 11th shows
            // "<status> / 11".
            if (game.isMLB() && game.isComplete() && game.getCurrentPeriod() > 9)
                statusText = statusText + " / " + game.getCurrentPeriod();
            statusView.setText(statusText);
        } else if (game.isPostponed() || game.isCancelled()) {
            // Postponed and cancelled games reuse the time row to show the status string, with the
            // stadium prefixed when known.
            timeLayout.setVisibility(VISIBLE);
            String statusText = getContext().getString(game.getStatusStringResource());
            if (!TextUtils.isEmpty(game.getStadium()))
                statusText = game.getStadium() + getContext().getString(R.string.space_bullet) + statusText;
            timeView.setText(statusText);
            timeView.setVisibility(VISIBLE);
        } else if (game.isDelayed()) {
            timeLayout.setVisibility(VISIBLE);

            // Add description of the delay in the highlight color
            SpannableStringBuilder statusText = new SpannableStringBuilder();

            // Index where the highlight span begins; staying at 0 colours the whole text.
            int start = 0;

            // Set status text
            String tickerText;
            // The ticker text falls back in order: the status string resource when there is no
            // game status, otherwise the ticker, then the top ticker, then the "scheduled" string.
            if (game.getGamestatus() == null)
                tickerText = Utils.getString(game.getStatusStringResource());
            else
                tickerText = game.getGamestatus().getTicker();

            if (TextUtils.isEmpty(tickerText))
                tickerText = game.getGamestatus().getTopTicker();

            if (TextUtils.isEmpty(tickerText))
                tickerText = getContext().getString(R.string.game_status_scheduled);

            if (!TextUtils.isEmpty(game.getStadium())) {
                statusText.append(game.getStadium()).append(getContext().getString(R.string.space_bullet)).append(tickerText);
                // The offset counts the separator as three characters, so space_bullet must be
                // that long for the span to start exactly at the ticker. For a stadium named
                // "Park" (4 characters), the span starts at 7.
                start = game.getStadium().length() + 3;
            } else {
                statusText.append(tickerText);
            }
            // The span covers the ticker through to the end of the text.
            statusText.setSpan(new ForegroundColorSpan(highlightColor), start, statusText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            timeView.setText(statusText);
            timeView.setVisibility(VISIBLE);
            statusView.setVisibility(GONE);
        }

        // Hide the field info
        infoView.setVisibility(GONE);

        // Update sport specific views
        if (game.isMLB()) {
            // The sport helpers run last so their changes override the general pass above.
            updateBaseball(game);
        } else if (game.isNFL() || game.isCFB()) {
            updateFootball(game);
        } else if (game.isNHL()) {
            updateHockey(game);
        } else if (game.isNBA() || game.isCBB()) {
            updateBasketball(game);
        }
    }

    private void updateBaseball(Game game) {
        if (game.hasLiveUpdates()) {
            // Game is live, show the baseball field view
            if (baseballFieldView == null) {
                // Inflating a ViewStub replaces it in the hierarchy, so later lookups by the stub
                // id no longer find it, and the field keeps the inflated view instead.
                ViewStub stub = (ViewStub) findViewById(R.id.baseball_field_stub);
                baseballFieldView = (BaseballFieldView) stub.inflate();
            } else {
                baseballFieldView.setVisibility(VISIBLE);
            }

            // Hide status text
            statusView.setVisibility(View.GONE);
            atView.setVisibility(View.GONE);

            // Without a game status the field view stays visible with whatever it showed before.
            if (game.hasGameStatus())
                baseballFieldView.updateWithGameStatus(game.getGamestatus(), true);
        } else {
            // Only hidden if it was ever inflated; a game that never went live leaves the stub
            // untouched.
            if (baseballFieldView != null)
                baseballFieldView.setVisibility(View.GONE);
        }
    }

    private void updateFootball(Game game) {
        if (game.hasLiveUpdates()) {
            // Game is live, show the football field view
            if (footballFieldView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.football_field_stub);
                footballFieldView = (FootballFieldView) stub.inflate();
            } else {
                footballFieldView.setVisibility(VISIBLE);
            }

            // Hide status text
            statusView.setVisibility(View.GONE);
            atView.setVisibility(View.GONE);

            GameStatus gameStatus = game.getGamestatus();
            if (gameStatus != null) {
                footballFieldView.updateWithGameStatus(gameStatus, true, true);
                footballFieldView.setVisibility(VISIBLE);

                // A resource id of 0 means no drawable, so the side without possession is cleared.
                // Any possession value other than "home" or "away" clears both sides.
                int home = 0;
                int visitor = 0;
                boolean dark = Settings.get().darkTheme();

                if ("home".equals(gameStatus.getPoss()))
                    home = dark ? R.drawable.possession_icon : R.drawable.possession_icon_light;

                if ("away".equals(gameStatus.getPoss()))
                    visitor = dark ? R.drawable.possession_icon : R.drawable.possession_icon_light;

                homeScoreView.setCompoundDrawablesWithIntrinsicBounds(home, 0, 0, 0);
                awayScoreView.setCompoundDrawablesWithIntrinsicBounds(visitor, 0, 0, 0);
            }

            FootballGameDetail detail = game.getFootballDetail();
            // Timeouts replace the record lines only when both counts are present, and then show
            // as "TO: 2".
            if (detail != null && detail.getHomeTimeouts() != null && detail.getAwayTimeouts() != null) {
                homeRecordView.setText("TO: " + detail.getHomeTimeouts());
                homeRecordView.setVisibility(VISIBLE);
                awayRecordView.setText("TO: " + detail.getAwayTimeouts());
                awayRecordView.setVisibility(VISIBLE);
            }
        } else {
            if (footballFieldView != null)
                footballFieldView.setVisibility(View.GONE);

            // No possession once the game is not live.
            homeScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            awayScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void updateHockey(Game game) {
        if (game.hasLiveUpdates() && game.hasGameStatus()) {
            // The clock goes on the first line and the ticker on the second. The span starts one
            // past the time's length to skip the newline, so a time of "12:34" gives a start of 6.
            SpannableStringBuilder statusText = new SpannableStringBuilder(game.getGamestatus().getTime());
            if (!TextUtils.isEmpty(game.getGamestatus().getTicker())) {
                statusText.append("\n").append(game.getGamestatus().getTicker());
                statusText.setSpan(new ForegroundColorSpan(highlightColor), game.getGamestatus().getTime().length() + 1, statusText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            timeView.setText(statusText);
            timeView.setVisibility(VISIBLE);
            timeLayout.setVisibility(VISIBLE);

            // The alarm is hidden again, since the general pass only hides it for states it
            // recognises.
            alarmView.setVisibility(View.GONE);
        }
    }

    private void updateBasketball(Game game) {
        if (game.hasLiveUpdates() && game.hasGameStatus()) {
            // Set status text
            String statusText = game.getGamestatus().getClock() == null ? "" : game.getGamestatus().getClock();
            statusText += (!TextUtils.isEmpty(statusText) ? " \u2022 " : "") + game.getGamestatus().getPeriod();

            timeLayout.setVisibility(VISIBLE);
            timeView.setText(statusText);
            timeView.setVisibility(VISIBLE);

            // Hide the alarm view
            alarmView.setVisibility(GONE);
        }
    }
}
