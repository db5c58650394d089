/*
 * Connects a SettingsFragment to its inflated layout. The constructor looks up each settings
 * widget by resource id, stores it in the fragment's package-visible fields, and attaches click
 * listeners that forward taps on thirteen rows to the fragment's handler methods. The view behind
 * each clickable row is also kept in a private field so its listener can be removed later. unbind
 * reverses the work in a fixed order: it clears the fragment's fields, then removes the listeners,
 * then drops the target. It may run only once per binding.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and nulled at the end of unbind, and
     * that null is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each of these holds a row view that received a click listener. They are kept apart from the
     * fragment's own fields because unbind nulls those fields before it removes the listeners.
     */
    private View noAdsRowView;
    private View themeRowView;
    private View themeColorRowView;
    private View tvRowView;
    private View radioRowView;
    private View logosRowView;
    private View longNameRowView;
    private View timeZoneRowView;
    private View hideScoresRowView;
    private View keepScreenOnRowView;
    private View oddsRowView;
    private View feedbackRowView;
    private View otherAppsRowView;

    /**
     * Must run on the UI thread after source has been inflated with the settings layout. Each
     * required lookup throws, with the quoted field description in the message, if its id is
     * absent or the view has the wrong type. A layout change that drops or retypes a row therefore
     * fails here rather than on first use.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
        target.settingsList = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settingsList'", LinearLayout.class);
        // Reused for each clickable row. The row is looked up untyped first so that the same View
        // can be cast for the fragment field and also given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.no_ads_row, "field 'noAdsRow' and method 'onNoAdsClick'");
        target.noAdsRow = Utils.castView(view, R.id.no_ads_row, "field 'noAdsRow'", ViewGroup.class);
        noAdsRowView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a quick double tap reaches onNoAdsClick
        // once. The anonymous class captures the final target parameter rather than reading
        // this.target, so it keeps working, and keeps the fragment reachable, until the listener
        // is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNoAdsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.theme_row, "field 'themeRow' and method 'onThemeClick'");
        target.themeRow = Utils.castView(view, R.id.theme_row, "field 'themeRow'", ViewGroup.class);
        themeRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onThemeClick();
            }
        });
        // Value labels are plain typed lookups with no listener, so none of them gets a saved view
        // field.
        target.themeValue = Utils.findRequiredViewAsType(source, R.id.theme_value, "field 'themeValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.theme_color_row, "field 'themeColorRow' and method 'onThemeColorClick'");
        target.themeColorRow = Utils.castView(view, R.id.theme_color_row, "field 'themeColorRow'", ViewGroup.class);
        themeColorRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onThemeColorClick();
            }
        });
        target.themeColorValue = Utils.findRequiredViewAsType(source, R.id.theme_color_value, "field 'themeColorValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_row, "field 'tvRow' and method 'onTvClick'");
        target.tvRow = Utils.castView(view, R.id.tv_row, "field 'tvRow'", ViewGroup.class);
        tvRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTvClick();
            }
        });
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.radio_row, "field 'radioRow' and method 'onRadioClick'");
        target.radioRow = Utils.castView(view, R.id.radio_row, "field 'radioRow'", ViewGroup.class);
        radioRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioClick();
            }
        });
        target.radioValue = Utils.findRequiredViewAsType(source, R.id.radio_value, "field 'radioValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logos_row, "field 'logosRow' and method 'onLogosClick'");
        target.logosRow = Utils.castView(view, R.id.logos_row, "field 'logosRow'", ViewGroup.class);
        logosRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLogosClick();
            }
        });
        target.logosValue = Utils.findRequiredViewAsType(source, R.id.logos_value, "field 'logosValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.long_name_row, "field 'longNameRow' and method 'onLongNameClick'");
        target.longNameRow = Utils.castView(view, R.id.long_name_row, "field 'longNameRow'", ViewGroup.class);
        longNameRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLongNameClick();
            }
        });
        target.longNameValue = Utils.findRequiredViewAsType(source, R.id.long_name_value, "field 'longNameValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.time_zone_row, "field 'timeZoneRow' and method 'onTimeZoneClick'");
        target.timeZoneRow = Utils.castView(view, R.id.time_zone_row, "field 'timeZoneRow'", ViewGroup.class);
        timeZoneRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTimeZoneClick();
            }
        });
        target.timeZoneValue = Utils.findRequiredViewAsType(source, R.id.time_zone_value, "field 'timeZoneValue'", TextView.class);
        // The handler is called by its exact name, onHidScoresClick, so renaming the fragment
        // method requires the same change here.
        view = Utils.findRequiredView(source, R.id.hide_scores_row, "field 'hideScoresRow' and method 'onHidScoresClick'");
        target.hideScoresRow = Utils.castView(view, R.id.hide_scores_row, "field 'hideScoresRow'", ViewGroup.class);
        hideScoresRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHidScoresClick();
            }
        });
        target.hideScoresValue = Utils.findRequiredViewAsType(source, R.id.hide_scores_value, "field 'hideScoresValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.keep_screen_on_row, "field 'keepScreenOnRow' and method 'onKeepScreenOnClick'");
        target.keepScreenOnRow = Utils.castView(view, R.id.keep_screen_on_row, "field 'keepScreenOnRow'", ViewGroup.class);
        keepScreenOnRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onKeepScreenOnClick();
            }
        });
        target.keepScreenOnValue = Utils.findRequiredViewAsType(source, R.id.keep_screen_on_value, "field 'keepScreenOnValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.odds_row, "field 'oddsRow' and method 'onOddsClick'");
        target.oddsRow = Utils.castView(view, R.id.odds_row, "field 'oddsRow'", ViewGroup.class);
        oddsRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOddsClick();
            }
        });
        target.oddsValue = Utils.findRequiredViewAsType(source, R.id.odds_value, "field 'oddsValue'", TextView.class);
        // The feedback and other-apps rows have click handlers but no value label, unlike the rows
        // above them.
        view = Utils.findRequiredView(source, R.id.feedback_row, "field 'feedbackRow' and method 'feedbackClicked'");
        target.feedbackRow = Utils.castView(view, R.id.feedback_row, "field 'feedbackRow'", ViewGroup.class);
        feedbackRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.feedbackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.other_apps_row, "field 'otherAppsRow' and method 'otherAppsClicked'");
        target.otherAppsRow = Utils.castView(view, R.id.other_apps_row, "field 'otherAppsRow'", ViewGroup.class);
        otherAppsRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.otherAppsClicked();
            }
        });
        // The version label is bound without a listener. Like every other label, it is only nulled
        // in unbind.
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
    }

    /**
     * Clears every field the constructor set on the fragment so the old view hierarchy can be
     * released, then removes the thirteen row listeners. A second call throws
     * IllegalStateException because target is already null. Subclasses that override this method
     * must call it (CallSuper).
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so that the null check and all the field writes below use a single
        // read of this.target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBarView = null;
        target.settingsList = null;
        target.noAdsRow = null;
        target.themeRow = null;
        target.themeValue = null;
        target.themeColorRow = null;
        target.themeColorValue = null;
        target.tvRow = null;
        target.tvValue = null;
        target.radioRow = null;
        target.radioValue = null;
        target.logosRow = null;
        target.logosValue = null;
        target.longNameRow = null;
        target.longNameValue = null;
        target.timeZoneRow = null;
        target.timeZoneValue = null;
        target.hideScoresRow = null;
        target.hideScoresValue = null;
        target.keepScreenOnRow = null;
        target.keepScreenOnValue = null;
        target.oddsRow = null;
        target.oddsValue = null;
        target.feedbackRow = null;
        target.otherAppsRow = null;
        target.versionTextView = null;

        // Listeners are removed explicitly because each one holds the fragment through the
        // captured constructor parameter. The saved views are dereferenced without null checks,
        // which relies on the constructor having assigned all thirteen.
        noAdsRowView.setOnClickListener(null);
        noAdsRowView = null;
        themeRowView.setOnClickListener(null);
        themeRowView = null;
        themeColorRowView.setOnClickListener(null);
        themeColorRowView = null;
        tvRowView.setOnClickListener(null);
        tvRowView = null;
        radioRowView.setOnClickListener(null);
        radioRowView = null;
        logosRowView.setOnClickListener(null);
        logosRowView = null;
        longNameRowView.setOnClickListener(null);
        longNameRowView = null;
        timeZoneRowView.setOnClickListener(null);
        timeZoneRowView = null;
        hideScoresRowView.setOnClickListener(null);
        hideScoresRowView = null;
        keepScreenOnRowView.setOnClickListener(null);
        keepScreenOnRowView = null;
        oddsRowView.setOnClickListener(null);
        oddsRowView = null;
        feedbackRowView.setOnClickListener(null);
        feedbackRowView = null;
        otherAppsRowView.setOnClickListener(null);
        otherAppsRowView = null;

        // Nulling target last marks the binding as cleared for the check at the top of this
        // method.
        this.target = null;
    }
}
