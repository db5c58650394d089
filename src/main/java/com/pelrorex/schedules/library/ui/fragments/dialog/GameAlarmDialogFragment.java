/*
 * Dialog for one game's notification choices: a start alarm set as hours and five-minute steps
 * before the start, plus toggles for score, period and end pushes. onCreateDialog loads the game
 * and fills the checkboxes and seek bars from its stored flags or from the saved default alarm
 * time, and it locks the alarm controls once the game has started. Moving a seek bar refreshes the
 * time text through updateTime. onSave writes the choices back through GameAlarmManager, Firebase
 * topic subscriptions, GameDataSource and Settings, then dismisses the dialog.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.Event;

import org.joda.time.DateTime;

public class GameAlarmDialogFragment extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener,
        Const {

    @BindView(R.id.button)
    View                buttonView;
    @BindView(R.id.hour_bar)
    SeekBar             hourBar;
    @BindView(R.id.minute_bar)
    SeekBar             minuteBar;
    @BindView(R.id.time_text)
    TextView            timeView;
    @BindView(R.id.hour_text)
    TextView            hourText;
    @BindView(R.id.minute_text)
    TextView            minuteText;
    @BindView(R.id.text_top)
    TextView            topTextView;
    @BindView(R.id.period_end_label)
    TextView            periodEndLabel;
    @BindView(R.id.scores_layout)
    ViewGroup           scoresLayout;
    @BindView(R.id.push_ends_check)
    AppCompatCheckBox   notifyEndCheckbox;
    @BindView(R.id.push_scores_check)
    AppCompatCheckBox   notifyScoresCheckbox;
    @BindView(R.id.push_period_check)
    AppCompatCheckBox   notifyPeriodsCheckbox;
    @BindView(R.id.game_start_check)
    AppCompatCheckBox   notifyStartCheckbox;
    @BindView(R.id.time_layout)
    View                timeLayout;
    @BindView(R.id.start_time_layout)
    View                startTimeLayout;

    /**
     * newInstance sets this field directly, but it is not kept when the fragment is recreated;
     * onCreateDialog then reloads it from the id in the arguments.
     */
    private Game game;

    private static final String BUNDLE_GAME_ID = "game_id";

    public static GameAlarmDialogFragment newInstance(Game game) {
        GameAlarmDialogFragment fragment = new GameAlarmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_GAME_ID, game.getId());
        fragment.setArguments(bundle);
        fragment.game = game;
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_game_alarm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Runs after super so the bound views exist; the game is fetched by id only when the field
        // was lost, as happens after the fragment is recreated.
        if (game == null && getArguments() != null) {
            long gameId = getArguments().getLong(BUNDLE_GAME_ID);
            game = GameDataSource.get().getGame(gameId);
        }

        // When there is no game to show, the activity is restarted and the dialog is returned
        // without its views filled.
        if (game == null) {
            ((MainActivity)getContext()).restart();
        } else {
            if (game.getHomeTeam() != null && game.getAwayTeam() != null) {
                StringBuilder str = new StringBuilder();
                str.append(game.getAwayTeam().getName()).append(" @ ").append(game.getHomeTeam().getName());
                topTextView.setText(str);
            }
            if (game.isMLB()) {
                periodEndLabel.setText(R.string.notify_inning_end);
            }
            // A CBB game gets this label and also has its scores section hidden below.
            if (game.isNHL() || game.isCBB()) {
                periodEndLabel.setText(R.string.notify_period_nhl_end);
            }
            if (game.isNBA() || game.isCBB()) {
                scoresLayout.setVisibility(View.GONE);
            }
            // A value of -2 marks a notification as off, and any other value checks the box.
            // Periods differ: only 1 counts as on, which matches the 1/0 that onSave writes.
            notifyStartCheckbox.setChecked(game.getAlarm() != -2);
            notifyScoresCheckbox.setChecked(game.getNotifyScores() != -2);
            notifyPeriodsCheckbox.setChecked(game.getNotifyPeriods() == 1);
            notifyEndCheckbox.setChecked(game.getNotifyEnd() != -2);

            if (game.getStart().isBeforeNow()) {
                notifyStartCheckbox.setChecked(false);
            }

            hourBar.setOnSeekBarChangeListener(this);
            minuteBar.setOnSeekBarChangeListener(this);

            // Only alarm values of 0 or more are minute offsets; -1 or lower falls back to the
            // saved default. For example, 95 minutes gives hour bar 1 and minute bar (95 % 60) / 5
            // = 7, shown as 35 minutes, so offsets round down to a five-minute step.
            if (game.getAlarm() > -1) {
                hourBar.setProgress(game.getAlarm() / 60);
                minuteBar.setProgress((game.getAlarm() % 60) / 5);
            } else if (Settings.get().getAlarmTime() != null) {
                hourBar.setProgress(Settings.get().getAlarmTime() / 60);
                minuteBar.setProgress((Settings.get().getAlarmTime() % 60) / 5);
            }

            // Called directly because setProgress fires no change callback when the value stays at
            // 0, and without this call the text would stay empty.
            updateTime();

            // Once the start has passed, the start alarm can no longer be chosen: its controls are
            // hidden or disabled, and the time texts take the record colour of the current theme.
            if (new DateTime().isAfter(game.getStart())) {
                timeLayout.setVisibility(View.GONE);
                startTimeLayout.setVisibility(View.GONE);
                notifyStartCheckbox.setEnabled(false);
                hourBar.setEnabled(false);
                minuteBar.setEnabled(false);
                notifyStartCheckbox.setChecked(false);

                int color = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_record_dark
                        : R.color.game_record_light);
                timeView.setTextColor(color);
                hourText.setTextColor(color);
                minuteText.setTextColor(color);
            }
        }

        return dialog;
    }

    /**
     * The checkbox states, not the stored values, decide every write below. The alarm minutes come
     * from the bars as hours * 60 + minute steps * 5, so bar values 1 and 7 give 95.
     */
    @OnClick(R.id.button)
    public void onSave() {
        if (notifyStartCheckbox.isChecked()) {
            int minutes = minuteBar.getProgress() * 5;
            int hours = hourBar.getProgress();
            minutes += hours * 60;
            GameAlarmManager.get().setGameAlarm(game, minutes);
            // Stored as the default that onCreateDialog offers for games without their own alarm;
            // Settings.save further down persists it.
            Settings.get().setAlarmTime(minutes);
        } else {
            GameAlarmManager.get().removeGameAlarm(game, true);
            game.setAlarm(-2);
        }
        if (notifyScoresCheckbox.isChecked()) {
            // Each push kind uses a per-game topic built from the kind and the game id. The stored
            // flag follows the checkbox, so the next time the dialog opens it shows the same
            // state.
            FirebaseMessaging.getInstance().subscribeToTopic("game_scores_" + game.getId());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("game_scores_" + game.getId());
        }
        game.setNotifyScores(notifyScoresCheckbox.isChecked() ? 1 : -2);

        if (notifyEndCheckbox.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("game_end_" + game.getId());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("game_end_" + game.getId());
        }
        game.setNotifyEnd(notifyEndCheckbox.isChecked() ? 1 : -2);

        if (notifyPeriodsCheckbox.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("game_period_" + game.getId());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("game_period_" + game.getId());
        }
        // When off, periods store 0 rather than -2, which is why onCreateDialog tests this flag
        // with == 1.
        game.setNotifyPeriods(notifyPeriodsCheckbox.isChecked() ? 1 : 0);

        // Persists the updated flags and alarm on the game record before notifying and dismissing.
        GameDataSource.get().updateGame(game);

        AppNotification.get().gamesUpdated();

        Settings.save();
        Event.trackGameNotificationsUpdated(game, getBaseActivity());

        dismiss();
    }

    @OnClick(R.id.clear_all)
    public void onClearAllClick() {
        notifyEndCheckbox.setChecked(false);
        notifyPeriodsCheckbox.setChecked(false);
        notifyScoresCheckbox.setChecked(false);
        notifyStartCheckbox.setChecked(false);
    }

    @OnClick(R.id.select_all)
    public void onSelectAllClick() {
        notifyEndCheckbox.setChecked(true);
        notifyPeriodsCheckbox.setChecked(true);
        notifyScoresCheckbox.setChecked(true);
        // The start alarm is selected only for games that have not begun, matching the locked
        // controls in onCreateDialog.
        if (game.getStart().isAfterNow()) {
            notifyStartCheckbox.setChecked(true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps the text in step with both bars, whichever one moved.
        updateTime();
        // Only the user's own move turns the start alarm on; setting the saved time does not.
        if (fromUser && !notifyStartCheckbox.isChecked()) {
            notifyStartCheckbox.setChecked(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Builds the description from the bars. When both are 0 it shows the at-game-start text.
     * Otherwise it adds a plural hours part when hours are above zero and a plural minutes part
     * when minutes are above zero, with a space between them, then the before-game-start text. For
     * example, hour 2 with minute step 0 gives the hours quantity string for 2 followed by that
     * suffix.
     */
    private void updateTime() {
        int hours = hourBar.getProgress();
        int minutes = minuteBar.getProgress() * 5;

        StringBuilder time = new StringBuilder();
        if (minutes == 0 && hours == 0) {
            time.append(getString(R.string.at_game_start));
        } else {
            if (hours > 0) {
                time.append(hours).append(" ").append(getActivity().getResources()
                        .getQuantityString(R.plurals.hours, hours));
            }

            if (minutes > 0) {
                if (time.length() > 0) {
                    time.append(" ");
                }
                time.append(minutes).append(" ").append(getActivity().getResources()
                        .getQuantityString(R.plurals.minutes, minutes));
            }
            time.append(" ").append(getString(R.string.before_game_start));
        }

        timeView.setText(time);
    }
}
