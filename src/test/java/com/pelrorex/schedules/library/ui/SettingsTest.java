/*
 * Robolectric tests of the settings screen, which is opened from the title bar. Each test launches
 * MainActivity against the AppRunner.Server rule, changes settings through rows and the
 * SelectDialogFragment picker, and checks the game list text, the stored Settings, window flags
 * and colours. List choices take effect straight away; other choices wait for the restart that
 * leaving settings starts. The tests take that restart as the activity's next started intent and
 * launch a new activity from it. The helpers read views through the main field, so they follow the
 * activity after each relaunch.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppRunner;
import com.pelrorex.schedules.library.MigrationService;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingsTest {

    private MainActivity main;

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** List choices show in the list at once, restart choices after the restart, and all are read back from storage. */
    @Test
    public void choicesTakeEffectAndPersist() throws Exception {
        // Writing logo_time before launch is what lets the logos and long-name rows appear.
        // darkThemeRestartsAtOnce shows they are hidden without it. commit() writes synchronously,
        // so the value is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(MigrationService.TOKEN_APP, Context.MODE_PRIVATE)
                .edit().putLong("logo_time", 1).commit();
        main = AppRunner.launch();
        AppRunner.frames(main);
        // Baseline before any change: the TV network and the odds line both show.
        assertTrue(list().contains("Cowboys\n17\nBuccaneers\n20\n") && list().contains("▭ FOX") && list().contains("-6\n"));
        AppRunner.click(main, main.findViewById(R.id.titlebar_settings));

        // These four are restart-only choices. They are checked only after the relaunch below.
        AppRunner.click(main, main.findViewById(R.id.logos_row));
        AppRunner.click(main, main.findViewById(R.id.long_name_row));
        AppRunner.click(main, main.findViewById(R.id.keep_screen_on_row));
        choose(R.id.theme_color_row, "Red");

        // These are list choices. The list is checked right after them, without leaving settings.
        AppRunner.click(main, main.findViewById(R.id.hide_scores_row));
        AppRunner.click(main, main.findViewById(R.id.odds_row));
        choose(R.id.tv_row, "None");
        choose(R.id.radio_row, "Game list");
        // With scores hidden, the in-progress game shows its clock instead of a score. Choosing
        // "Game list" for radio adds the station line.
        assertTrue(list().contains("Buccaneers\n4th Qtr 2:14\n") && list().contains("♫ Westwood One, SiriusXM"));
        assertFalse(list().contains("FOX") || list().contains("-6\n"));
        // The back button in the settings fragment's own title bar leaves settings, and that
        // starts the restart.
        AppRunner.click(main, settings().findViewById(R.id.titlebar_back));
        // Taking the next started intent consumes it. It is kept so it can be relaunched below.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Nulls the private static instance field by reflection, so the next get() does not hand
        // back the object the clicks already changed in memory. The checks then see the stored
        // values.
        Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Settings stored = Settings.get();
        // TV and radio each have separate list and game-screen flags. "None" cleared both TV
        // flags, while "Game list" set only the radio list flag.
        assertTrue(stored.hideTodayScores() && !stored.showOdds() && !stored.showTvInGameList() && !stored.showTvOnGameScreen());
        assertTrue(stored.showRadioInGameList() && !stored.showRadioOnGameScreen());
        assertTrue(stored.showLogos() && stored.showLongTeamNames() && stored.keepScreenOn());
        assertEquals("red", stored.getThemeColorValue());

        main = AppRunner.launch(restart);
        AppRunner.frames(main);
        assertTrue(list().contains("Dallas Cowboys\nTampa Bay Buccaneers\n4th Qtr 2:14\n") && list().contains("♫ Westwood One, SiriusXM"));
        assertFalse(list().contains("FOX") || list().contains("-6\n"));
        // Index 0 of the compound drawables is the start-side drawable, where the team logo shows
        // when logos are on.
        assertNotNull(nameView("Cleveland Browns").getCompoundDrawables()[0]);
        // Keep-screen-on is a single bit in the window flags, so it is tested with a mask.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ContextCompat.getColor(main, R.color.theme_red),
                ((ColorDrawable) main.findViewById(R.id.titlebar).getBackground()).getColor());
    }

    /** Dark theme restarts at once into settings with dark colours; a new install does not offer logos or long names yet. */
    @Test
    public void darkThemeRestartsAtOnce() {
        main = AppRunner.launch();
        AppRunner.click(main, main.findViewById(R.id.titlebar_settings));
        // On a fresh install, with no logo_time stored, the logo and long-name rows are not shown.
        assertFalse(main.findViewById(R.id.logos_row).isShown() || main.findViewById(R.id.long_name_row).isShown());

        // Toggling the theme opens no dialog, and the activity finishes straight away.
        AppRunner.click(main, main.findViewById(R.id.theme_row));
        assertTrue(main.isFinishing());
        // A new MainActivity is built from the intent the finishing one started. The check below
        // shows it opens on settings.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRunner.frames(main);

        assertTrue(AppRunner.screenText(settings()).contains("Theme\nDark\n"));
        // findViewById returns the first away_score in the list, so this reads the first game's
        // away score.
        TextView score = main.getFragment(GameListFragment.class).getView().findViewById(R.id.away_score);
        assertEquals(ContextCompat.getColor(main, R.color.game_score_in_progress_dark), score.getCurrentTextColor());
    }

    /** A chosen time zone is applied on the restart it asks for: game times show in that zone. */
    @Test
    public void timeZoneAppliedOnRestart() {
        main = AppRunner.launch();
        AppRunner.click(main, main.findViewById(R.id.titlebar_settings));
        choose(R.id.time_zone_row, "Hawaii Time (-10:00)");
        // The row's label updates at once, but the zone itself waits for the restart.
        assertTrue(AppRunner.screenText(settings()).contains("Time zone\nHawaii Time (-10:00)\n"));

        AppRunner.click(main, settings().findViewById(R.id.titlebar_back));
        main = AppRunner.launch(shadowOf(main).getNextStartedActivity());
        AppRunner.frames(main);

        // After the relaunch, the chosen zone is the one Utils reports.
        assertEquals("Pacific/Honolulu", Utils.getTimeZone().getID());
        assertTrue(list().contains("Browns\n0-2\n51\nPatriots\n1-0\n-6\n▭ Prime Video\n3:15 PM\n"));
    }

    /** Feedback opens the e-mail chooser with the log attached; other apps opens the store. */
    @Test
    public void feedbackAndOtherApps() {
        main = AppRunner.launch();
        AppRunner.click(main, main.findViewById(R.id.titlebar_settings));

        AppRunner.click(main, main.findViewById(R.id.feedback_row));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the e-mail intent in its EXTRA_INTENT extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The attached log must exist on disk at the path of the stream Uri.
        assertTrue(new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());

        AppRunner.click(main, main.findViewById(R.id.other_apps_row));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/search?q=pub:Lakeside+Apps", store.getDataString());
    }

    private View settings() {
        return main.getFragment(SettingsFragment.class).getView();
    }

    private String list() {
        return AppRunner.screenText(main.getFragment(GameListFragment.class).getView());
    }

    /**
     * Scans only the children of game_list that are laid out, matching the away name text exactly.
     * It throws if no such game is on screen.
     */
    private TextView nameView(String name) {
        ViewGroup games = main.findViewById(R.id.game_list);
        for (int i = 0; i < games.getChildCount(); i++) {
            TextView away = games.getChildAt(i).findViewById(R.id.away_name);
            if (away != null && name.equals(away.getText().toString())) {
                return away;
            }
        }
        throw new AssertionError("no game of " + name);
    }

    /**
     * Clicking the row opens the picker, which is found by its fragment tag. Labels are compared
     * as whole untrimmed lines, and only items already laid out are checked, with no scrolling.
     */
    private void choose(int rowId, String label) {
        AppRunner.click(main, main.findViewById(rowId));
        RecyclerView items = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectDialogFragment"))
                .getDialog().findViewById(R.id.list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Arrays.asList(AppRunner.screenText(items.getChildAt(i)).split("\n")).contains(label)) {
                AppRunner.click(main, items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }
}
