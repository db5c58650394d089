/*
 * Responds to connectivity broadcasts by checking Utils.hasInternetConnection. When there is no
 * connection and SportsApp has a main activity, it shows an indefinite connection-lost snackbar
 * there. Nothing is shown when the connection returns. Any exception from the check or the
 * snackbar is logged rather than thrown.
 */
package com.pelrorex.schedules.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.utils.Utils;

public class NetworkChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!Utils.hasInternetConnection()) {
                if (SportsApp.get().getMainActivity() != null) {
                    Utils.showSnackBar(SportsApp.get().getMainActivity(), R.string.connection_lost, Snackbar.LENGTH_INDEFINITE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive", e);
        }
    }
}
