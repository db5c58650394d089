/*
 * Opens the alarm dialog for one game on a tap or a long press; both callbacks go through
 * openGameAlarmDialog, which builds a GameAlarmDialogFragment for the constructor's game.
 */
package com.pelrorex.schedules.library.ui;

import android.view.View;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment;

public class AlarmClickListener implements View.OnClickListener, View.OnLongClickListener {

    private Game game;

    public AlarmClickListener(Game game) {
        this.game = game;
    }

    @Override
    public boolean onLongClick(View v) {
        openGameAlarmDialog(v);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        openGameAlarmDialog(v);
    }

    private void openGameAlarmDialog(View v) {
        GameAlarmDialogFragment fragment = GameAlarmDialogFragment.newInstance(game);
        // Throws ClassCastException unless the view's context is a MainActivity; the fragment's
        // simple class name serves as its tag.
        fragment.show(((MainActivity)v.getContext()).getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }
}
