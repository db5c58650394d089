package com.pelrorex.schedules.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;

/**
 * Title bar of each screen: the menu button (or a back arrow), the title and, on the game list,
 * the previous/next buttons and the settings button. The previous and next views carry the ids
 * R.id.previous and R.id.next; their clicks are left to the fragment's binding.
 */
public class TitleBarView extends LinearLayout {

    private TextView titleView;
    private View menuView;
    private View backView;
    private View previousView;
    private View nextView;
    private View settingsView;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Settings.get().getThemeColor());
        inflate(context, R.layout.view_title_bar, this);

        titleView = findViewById(R.id.titlebar_title);
        menuView = findViewById(R.id.titlebar_menu);
        backView = findViewById(R.id.titlebar_back);
        previousView = findViewById(R.id.previous);
        nextView = findViewById(R.id.next);
        settingsView = findViewById(R.id.titlebar_settings);

        menuView.setOnClickListener(v -> openMenu());
        backView.setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
        settingsView.setOnClickListener(v -> ((MainActivity) getContext()).showFragment(SettingsFragment.newInstance()));
    }

    public void update(String title) {
        update(title, false);
    }

    /**
     * A title without paging; gameList keeps the settings button of the game list.
     */
    public void update(String title, boolean gameList) {
        titleView.setText(title);
        previousView.setVisibility(GONE);
        nextView.setVisibility(GONE);
        settingsView.setVisibility(gameList ? VISIBLE : GONE);
    }

    public void updateForGameList(CharSequence title) {
        titleView.setText(title);
        previousView.setVisibility(VISIBLE);
        nextView.setVisibility(VISIBLE);
        settingsView.setVisibility(VISIBLE);
    }

    public void setBackArrow() {
        menuView.setVisibility(GONE);
        backView.setVisibility(VISIBLE);
    }

    private void openMenu() {
        // the menu is the start drawer of the DrawerLayout holding this screen
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof DrawerLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((DrawerLayout) parent).openDrawer(GravityCompat.START);
        }
    }
}
