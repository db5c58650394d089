/*
 * Robolectric tests of the main screen's slide-out menu against the AppRunner.Server rule. Each
 * test launches MainActivity, clicks menu rows found by their visible text, and checks the game
 * list through its screen text, with one line per text element. menuRow reopens the menu and
 * rescrolls it from the top on every call, so the tests never need to track whether the menu is
 * open or where it was scrolled. list re-reads the fragment on every call, so each assertion sees
 * the list as it stands after the latest click.
 */
package com.pelrorex.schedules.library.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.AppRunner;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 1000dp height qualifier gives a tall screen, so more menu and list rows are laid out without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MenuTest {

    private MainActivity main;

    /**
     * JUnit builds a new test object for each test method, so each test gets its own Server
     * instance from this field.
     */
    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    @Before
    public void setUp() throws Exception {
        main = AppRunner.launch();
    }

    /** Conference, division, team and all-teams rows of the menu each change what the game list shows. */
    @Test
    public void filtersChangeTheList() {
        // Picking a conference puts its name under the week heading and keeps out teams of the
        // other conference.
        AppRunner.click(main, menuRow("American Football Conference"));
        assertTrue(list().contains("Week 15\nAmerican Football Conference\n"));
        assertTrue(list().contains("Chargers\n10\nColts\n7\n"));
        assertFalse(list().contains("Cowboys"));

        AppRunner.click(main, menuRow("NFC East"));
        assertTrue(list().contains("Cowboys\n17\nBuccaneers\n20\n"));
        assertTrue(list().contains("Eagles\n"));
        assertFalse(list().contains("Colts"));

        // With one team chosen, the list's header shows the team right after the menu glyph, and
        // rows show the result and date.
        AppRunner.click(main, menuRow("Cowboys"));
        assertTrue(list().startsWith("☰\nCowboys\n"));
        assertTrue(list().contains("Loss\nSun Dec 6\n"));
        assertFalse(list().contains("Colts"));

        // All Teams drops the filter name: the week heading is followed directly by the arrow, and
        // games of both conferences return.
        AppRunner.click(main, menuRow("All Teams"));
        assertTrue(list().contains("Week 15\n›"));
        assertTrue(list().contains("Cowboys\n17\n") && list().contains("Colts\n7\n"));
    }

    /** The star on a team's menu row makes it a favorite, which enables and fills the favorites filter. */
    @Test
    public void starredTeamIsShownByFavorites() {
        // No team is a favorite at launch, so this row starts disabled.
        assertFalse(menuRow("Favorite Teams").isEnabled());

        // Clicks the star view inside the Colts row, not the row itself.
        AppRunner.click(main, menuRow("Colts").findViewById(R.id.favorite));
        // Looked up again because menuRow reopens and rescrolls the menu, so a view found before
        // the star click may no longer be the row on screen.
        View favorites = menuRow("Favorite Teams");
        assertTrue(favorites.isEnabled());
        AppRunner.click(main, favorites);

        assertTrue(list().contains("Week 15\nFavorite Teams\n"));
        assertTrue(list().contains("Chargers\n10\nColts\n7\n"));
        assertFalse(list().contains("Cowboys"));
    }

    private String list() {
        return AppRunner.screenText(main.getFragment(GameListFragment.class).getView());
    }

    private View menuRow(String text) {
        AppRunner.click(main, main.findViewById(R.id.titlebar_menu));
        RecyclerView menu = main.findViewById(R.id.menu_list);
        // A large negative scroll brings the list back to its top, wherever an earlier call left
        // it.
        menu.scrollBy(0, -100000);
        while (true) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                View row = menu.getChildAt(i);
                // Each line is trimmed and must equal the text exactly, so "Cowboys" does not
                // match a longer line that contains it. A row with several lines matches on any
                // one of them.
                if (Arrays.stream(AppRunner.screenText(row).split("\n")).anyMatch(line -> line.trim().equals(text))) {
                    return row;
                }
            }
            // A failure is thrown only after the bottom is reached with no match.
            if (!menu.canScrollVertically(1)) {
                throw new AssertionError("no menu row " + text);
            }
            // Half-height steps overlap, so no row can fall between two passes. A row seen twice
            // does no harm because the first match returns.
            menu.scrollBy(0, menu.getHeight() / 2);
        }
    }
}
