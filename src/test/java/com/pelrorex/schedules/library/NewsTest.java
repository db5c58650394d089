/*
 * Drives the app end to end under Robolectric against the rule's server. It launches the main
 * screen, taps the first menu row and waits until the news list has rows. It then checks the first
 * row's headline and that tapping the row starts an ACTION_VIEW activity whose data is a link
 * under the server's URL.
 */
package com.pelrorex.schedules.library;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.ui.activities.MainActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {


    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** The menu's News row lists the server's items; tapping one opens its link in the browser. */
    @Test
    public void newsListsItemsAndOpensBrowser() {
        MainActivity main = AppRunner.launch();
        RecyclerView menu = main.findViewById(R.id.menu_list);
        // Position 0 of the menu is taken as the News row; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, so the menu must already be drawn.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The news list is created and then filled, so the wait checks both that the view exists
        // and that it has a child before any row is read.
        AppRunner.idleUntil(() -> main.findViewById(R.id.news_list) != null
                && ((RecyclerView) main.findViewById(R.id.news_list)).getChildCount() > 0);
        View first = ((RecyclerView) main.findViewById(R.id.news_list)).getChildAt(0);
        assertTrue(AppRunner.screenText(first).startsWith("Jaguars beat Browns 31-10\n"));
        first.performClick();
        // Robolectric records started activities instead of running them; this takes the first one
        // recorded after the tap.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.server.getUrl() + "news/1415", browser.getDataString());
    }
}
