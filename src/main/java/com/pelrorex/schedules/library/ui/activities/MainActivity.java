/*
 * Runs the main screen: the game list is the base fragment, and settings, news, standings and game
 * screens are stacked above it with fade or slide animations. Drawer menu picks either open one of
 * those screens or change the saved filter and drop back to the list. restart and
 * restartFromSettings reset the time zone and mark game data dirty before relaunching in a fresh
 * task, and isRestoring reports that such a relaunch is under way.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.MenuFragment;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

/**
 * Hosts the game list as the root screen and the menu in the drawer. Every other screen is added
 * on top of the list on the back stack.
 */
public class MainActivity extends BaseActivity implements MenuAdapter.MenuItemSelected {

    private static final String TAG = "MainActivity";

    private DrawerLayout drawerLayout;
    private View mainLayout;
    /**
     * Set only by restart and never cleared, since the activity finishes right after.
     */
    private boolean restoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainLayout = findViewById(R.id.main_layout);

        // Read once at creation, so a change of this setting applies only when the activity is
        // created again.
        if (Settings.get().keepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The fragments are retained, so they are added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, new GameListFragment())
                    .add(R.id.menu_container, new MenuFragment())
                    .commit();

            // Settings are pushed above the list, so back returns to the list rather than leaving
            // the app.
            if (getIntent().getBooleanExtra(Const.INTENT_SHOW_SETTINGS, false)) {
                showFragment(SettingsFragment.newInstance());
            }

            // Set when the app is opened from a game notification.
            Game game = GameDataSource.get().getGame(getIntent().getLongExtra(Const.INTENT_GAME_ID, -1));
            if (game != null) {
                showFragment(GameFragment.newInstance(game));
                Event.trackAppOpenedFromNotification(game, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is handled first; only with it shut may settings trigger a restart, and
        // otherwise normal back handling pops the stack or exits.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (top instanceof SettingsFragment && ((SettingsFragment) top).restartOnExit()) {
            restart();
        } else {
            super.onBackPressed();
        }
    }

    public void showFragment(Fragment fragment) {
        showFragment(fragment, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
    }

    public void showFragmentWithSlideRight(Fragment fragment) {
        showFragment(fragment, R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
    }

    /**
     * The animations must not be 0: GameFragment loads its game when its enter animation ends.
     */
    private void showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        // add rather than replace keeps the list alive underneath, and addToBackStack lets back
        // remove the new screen.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(R.id.main_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // The drawer closes for every choice, including types with no case below such as Header.
        drawerLayout.closeDrawer(GravityCompat.START);

        switch (item.getType()) {
            case News:
                showFragmentWithSlideRight(new NewsFragment());
                break;
            case Standings:
                showFragmentWithSlideRight(StandingsFragment.newInstance((League) item.getObj()));
                break;
            case All:
                // In the all-sports flavor All means every league; otherwise the filter is
                // cleared.
                updateFilter(FlavorUtil.isAllSports() ? Filter.Type.AllLeagues : Filter.Type.None, 0);
                break;
            case FavoriteLeagues:
                updateFilter(Filter.Type.FavoriteLeagues, 0);
                break;
            case FavoriteTeams:
                updateFilter(Filter.Type.FavoriteTeams, 0);
                break;
            case League:
                // Filter kinds tied to one object take its id from the item; the others pass 0.
                updateFilter(Filter.Type.League, ((League) item.getObj()).getId());
                break;
            case Team:
                updateFilter(Filter.Type.Team, ((Team) item.getObj()).getId());
                break;
            case Conference:
                updateFilter(Filter.Type.Conference, ((Conference) item.getObj()).getId());
                break;
            case Division:
                updateFilter(Filter.Type.Division, ((Division) item.getObj()).getId());
                break;
            default:
                break;
        }
    }

    /**
     * Saves the filter and goes back to the list, which reloads on filterUpdated.
     */
    private void updateFilter(Filter.Type type, long value) {
        // The filter is saved before the notification fires, so the list reloads with the new
        // values.
        Filter.get().setFilterType(type);
        Filter.get().setFilterValue(value);
        Filter.save();
        // Popping inclusively with a null name empties the whole back stack, leaving only the
        // list.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        AppNotification.get().filterUpdated();
    }

    public void refreshSchedule() {
        // Does nothing when no list fragment is attached.
        GameListFragment gameListFragment = getFragment(GameListFragment.class);
        if (gameListFragment != null) {
            gameListFragment.updateSchedule(false, true);
        }
    }

    public void openBrowser(String url) {
        // Without an app that can open the link, the failure is only logged.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openBrowser", e);
        }
    }

    /**
     * Starts over from SplashActivity, with the time zone and game days read again.
     */
    public void restart() {
        restart(new Intent(this, SplashActivity.class));
    }

    /**
     * Recreates this screen in the new theme with the settings open again.
     */
    public void restartFromSettings() {
        restart(new Intent(this, MainActivity.class).putExtra(Const.INTENT_SHOW_SETTINGS, true));
    }

    private void restart(Intent intent) {
        // Raised first so isRestoring is already true while the activity finishes.
        restoring = true;
        Utils.resetTimeZone();
        Sports.get().markAllGamesDirty();
        // NEW_TASK with CLEAR_TASK drops every existing activity, so the relaunched screen starts
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public boolean isRestoring() {
        return restoring;
    }

    /**
     * The fragment container, also the anchor of snackbars.
     */
    public View getMainLayout() {
        return mainLayout;
    }

    /**
     * The game screen when it is the top screen, otherwise null.
     */
    public GameFragment getGameFragment() {
        // Only the fragment shown last in the container counts, so a game screen under settings
        // gives null.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_layout);
        return top instanceof GameFragment ? (GameFragment) top : null;
    }

    public <T extends Fragment> T getFragment(Class<T> cls) {
        // Returns the first attached fragment of the class in the manager's order, or null when
        // none matches.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }
}
