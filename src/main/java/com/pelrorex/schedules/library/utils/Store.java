/*
 * Wraps the app's SharedPreferences so that each token string names its own private preferences
 * file. clearAllForToken empties that file through apply, which writes asynchronously, and
 * getEditorForToken hands back an editor whose edits stay pending until the caller applies or
 * commits them.
 */
package com.pelrorex.schedules.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrorex.schedules.library.SportsApp;

public class Store {

    public static SharedPreferences getSharedPreferencesForToken(String token) {
        return SportsApp.get().getSharedPreferences(token, Context.MODE_PRIVATE);
    }

    public static void clearAllForToken(String token) {
        final SharedPreferences sp = getSharedPreferencesForToken(token);
        final SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static SharedPreferences.Editor getEditorForToken(String token) {
        final SharedPreferences sp = getSharedPreferencesForToken(token);
        return sp.edit();
    }

}
