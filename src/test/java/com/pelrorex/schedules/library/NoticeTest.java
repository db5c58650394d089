/*
 * Sends connectivity broadcasts while the main screen is up and reads its text to see when the
 * connection-lost notice shows. The order matters. The first broadcast goes out while Robolectric
 * still reports an active network, and it must leave the notice hidden. Then the active network is
 * cleared, and a broadcast carrying EXTRA_NO_CONNECTIVITY must bring the notice up.
 */
package com.pelrorex.schedules.library;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelrorex.schedules.library.ui.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** A connectivity change shows the connection-lost notice over the game list only when no network is left. */
    @Test
    public void connectionLostShowsNotice() {
        MainActivity main = AppRunner.launch();
        Context context = RuntimeEnvironment.getApplication();
        String notice = context.getString(R.string.connection_lost);

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is already true, so this wait ends at once; it only gives the app an idle
        // pass after the broadcast before the absence check.
        AppRunner.idleUntil(() -> true);
        assertFalse(AppRunner.screenText(main.getWindow().getDecorView()).contains(notice));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network left, the next broadcast reports a real loss rather than a change
        // between networks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppRunner.idleUntil(() -> AppRunner.screenText(main.getWindow().getDecorView()).contains(notice));
    }
}
