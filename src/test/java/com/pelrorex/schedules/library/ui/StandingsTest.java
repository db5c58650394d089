/*
 * Robolectric tests of the standings tables, opened from the menu's Team Standings row. setUp
 * records scores for four games on the rule's server before launch, so the records synced at
 * launch include them. Each test then reads the tables as flattened screen text. One test marks a
 * whole division temporary in the shared Sports data before opening standings, to check that the
 * division is left out.
 */
package com.pelrorex.schedules.library.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.AppRunner;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

    private MainActivity main;

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    @Before
    public void setUp() throws Exception {
        // These must come before launch, because the standings use the records synced when the app
        // starts.
        app.server.setScore(1502, 10, 7, true);
        app.server.setScore(1503, 20, 10, true);
        app.server.setScore(1603, 10, 20, true);
        app.server.setScore(1711, 10, 20, true);
        main = AppRunner.launch();
    }

    /**
     * The menu's standings row opens ranked division and conference tables with the records synced
     * at launch; a team with more wins and more losses than its leader can stand no games behind.
     */
    @Test
    public void standingsFromMenu() {
        View standings = openStandings();

        // The expected values fit games behind = ((leader wins − wins) + (losses − leader losses))
        // / 2, ignoring ties. Jets give ((2−0)+(1−0))/2 = 1.5, Bills ((2−0)+(2−0))/2 = 2, and
        // Patriots ((2−3)+(1−0))/2 = 0, shown as "-". The tie counts as half a win: Jets (0+0.5)/2
        // = .250.
        assertTrue(AppRunner.screenText(standings).contains("American Football Conference\nAFC EAST\n"
                + "SEASON\n%\nGB\nCONF\nDIV\n"
                + "Dolphins\n2-0\n1.000\n2-0\n1-0\n"
                + "Patriots\n3-1\n.750\n-\n2-1\n0-0\n"
                + "Jets\n0-1-1\n.250\n1.5\n0-1-1\n0-0\n"
                + "Bills\n0-2\n.000\n2\n0-2\n0-1\n"));

        AppRunner.click(main, standings.findViewById(R.id.tab_conferences));
        // On the conferences tab, a blank line stands where the division name was.
        assertTrue(AppRunner.screenText(standings).contains("American Football Conference\n \n"
                + "SEASON\n%\nGB\nCONF\nDIV\nChargers\n3-0\n1.000\n1-0\n0-0\n"));
    }

    /** A division whose teams are all temporary is left out of the tables; the other divisions show. */
    @Test
    public void divisionOfTemporaryTeamsLeftOut() {
        // The last team named Dolphins wins. If none exists, dolphins stays null and the loop
        // below throws.
        Team dolphins = null;
        for (Team team : Sports.get().getTeamMap().values()) {
            dolphins = "Dolphins".equals(team.getName()) ? team : dolphins;
        }
        for (Team team : Sports.get().getTeamMap().values()) {
            if (team.getDivisionId() == dolphins.getDivisionId()) {
                // Marks every team in the Dolphins' division, the Dolphins included, in the shared
                // Sports data after launch and before standings open.
                team.setTemporary(1);
            }
        }

        String standings = AppRunner.screenText(openStandings());
        // The full standings text is the failure message, so a failure shows what did render.
        assertFalse(standings, standings.contains("AFC EAST") || standings.contains("Dolphins"));
        assertTrue(standings, standings.contains("American Football Conference\nAFC NORTH\n"));
    }

    /**
     * The row text must equal exactly that one line. Only rows already laid out are checked, since
     * this helper does not scroll.
     */
    private View openStandings() {
        AppRunner.click(main, main.findViewById(R.id.titlebar_menu));
        ViewGroup menu = main.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppRunner.screenText(menu.getChildAt(i)).equals("Team Standings\n")) {
                AppRunner.click(main, menu.getChildAt(i));
            }
        }
        return main.getFragment(StandingsFragment.class).getView();
    }
}
