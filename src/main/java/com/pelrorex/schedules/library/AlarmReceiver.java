package com.pelrorex.schedules.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.utils.Const;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fired by the game alarm that GameAlarmManager sets; posts that game's start notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final long gameId = intent.getLongExtra(Const.INTENT_GAME_ID, -1);
        Log.i(TAG, "onReceive " + gameId);

        // notifyDevice may block on initialization, so the game is loaded and posted off the main
        // thread.
        Observable.fromCallable(() -> GameDataSource.get().getGame(gameId))
                .subscribeOn(Schedulers.io())
                .subscribe(game -> GameAlarmManager.get().notifyDevice(game),
                        throwable -> Log.e(TAG, "onReceive", throwable));
    }
}
