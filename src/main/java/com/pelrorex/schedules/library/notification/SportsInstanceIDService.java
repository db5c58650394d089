/*
 * Receives Firebase instance ID token refresh callbacks and fetches the current token. It only
 * logs whether a token came back and does nothing else with it.
 */
package com.pelrorex.schedules.library.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SportsInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "SportsInstanceIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether the token was present, never the token value itself.
        Log.e(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
    }
}
