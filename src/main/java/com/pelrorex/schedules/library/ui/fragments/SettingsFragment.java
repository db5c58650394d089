/*
 * Shows the settings screen and applies each change the user makes to the shared Settings
 * singleton. When the view is created, each row's text is filled from current settings, and rows
 * are shown or hidden based on the app's flavor checks. Each click handler changes a value (by
 * toggling it or through a selection dialog), saves Settings, refreshes the row text and reports
 * an analytics event. Changes to scores, odds, TV and radio then call the main activity's
 * refreshSchedule(). Logo, long-name, theme-color, time-zone and keep-screen-on changes instead
 * set restartOnExit, which is exposed through restartOnExit(). The dark-theme toggle restarts the
 * activity at once.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.SelectItem;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xmlpull.v1.XmlPullParser;

public class SettingsFragment extends BaseFragment {
    private static final String TAG = "SettingsFragment";

    @BindView(R.id.settings_list)
    LinearLayout settingsList;

    @BindView(R.id.titlebar)
    TitleBarView titleBarView;

    @BindView(R.id.hide_scores_row)
    ViewGroup hideScoresRow;

    @BindView(R.id.keep_screen_on_row)
    ViewGroup keepScreenOnRow;

    @BindView(R.id.hide_scores_value)
    TextView hideScoresValue;

    @BindView(R.id.keep_screen_on_value)
    TextView keepScreenOnValue;

    @BindView(R.id.theme_row)
    ViewGroup themeRow;

    @BindView(R.id.theme_color_row)
    ViewGroup themeColorRow;

    @BindView(R.id.theme_value)
    TextView themeValue;

    @BindView(R.id.theme_color_value)
    TextView themeColorValue;

    @BindView(R.id.odds_row)
    ViewGroup oddsRow;

    @BindView(R.id.odds_value)
    TextView oddsValue;

    @BindView(R.id.time_zone_row)
    ViewGroup timeZoneRow;

    @BindView(R.id.time_zone_value)
    TextView timeZoneValue;

    @BindView(R.id.tv_row)
    ViewGroup tvRow;

    @BindView(R.id.radio_row)
    ViewGroup radioRow;

    @BindView(R.id.long_name_row)
    ViewGroup longNameRow;

    @BindView(R.id.long_name_value)
    TextView longNameValue;

    @BindView(R.id.logos_row)
    ViewGroup logosRow;

    @BindView(R.id.logos_value)
    TextView logosValue;

    @BindView(R.id.no_ads_row)
    ViewGroup noAdsRow;

    @BindView(R.id.feedback_row)
    ViewGroup feedbackRow;

    @BindView(R.id.other_apps_row)
    ViewGroup otherAppsRow;

    @BindView(R.id.tv_value)
    TextView tvValue;

    @BindView(R.id.radio_value)
    TextView radioValue;

    @BindView(R.id.version)
    TextView versionTextView;

    /**
     * Set to true by handlers whose change is not applied by a schedule refresh. This class never
     * resets it to false, so once any of those settings changes it stays true for the fragment's
     * lifetime.
     */
    boolean restartOnExit;

    private List<SelectItem> _timeZones;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Event.logEvent("Settings Opened");

        titleBarView.update(getString(R.string.settings));
        titleBarView.setBackArrow();

        // Defaults to true for non-Google flavors. For the Google flavor it becomes true only once
        // the current time has passed the stored wait time, so a wait time in the future keeps the
        // long-name and logo rows from being made visible here.
        boolean showGoogleSettings = true;
        if (FlavorUtil.isGoogle()) {
            long now = System.currentTimeMillis();
            long adTime = Settings.get().getGoogleSettingsWaitTime();
            if (now > adTime) {
                showGoogleSettings = true;
            } else {
                showGoogleSettings = false;
            }
        }

        // The ad-free upsell row appears only for a Google build that is neither paid nor
        // all-sports; every other combination hides it.
        boolean showAdFree = false;
        if (FlavorUtil.isGoogle() && !FlavorUtil.isPaid() && !FlavorUtil.isAllSports()) {
            showAdFree = true;
        }

        if (!showAdFree) {
            noAdsRow.setVisibility(View.GONE);
        }

        // Yes/no values are read fresh from Settings so each row matches what was last saved.
        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);
        keepScreenOnValue.setText(Settings.get().keepScreenOn() ? R.string.yes : R.string.no);
        themeValue.setText(Settings.get().darkTheme() ? R.string.theme_dark : R.string.theme_light);
        tvValue.setText(getTvValue());
        timeZoneValue.setText(getTimezoneValue());

        themeColorValue.setText(getThemeValue());
        // The radio row is only made visible for radio flavors, so getRadioValue is only consulted
        // there.
        if (FlavorUtil.hasRadio()) {
            radioRow.setVisibility(View.VISIBLE);
            radioValue.setText(getRadioValue());
        }

        if (FlavorUtil.isNFL() || FlavorUtil.isNBA()) {
            oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);
            oddsRow.setVisibility(View.VISIBLE);
        }

        // Long team names need both the Google wait-time check and a non-college flavor.
        if (showGoogleSettings && !FlavorUtil.isCollege()) {
            longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
            longNameRow.setVisibility(View.VISIBLE);
        }

        if (showGoogleSettings) {
            // The ternary is written with negated logic, but the result matches the other rows:
            // yes when logos are shown.
            logosValue.setText(!Settings.get().showLogos() ? R.string.no : R.string.yes);
            logosRow.setVisibility(View.VISIBLE);
        }

        // Produces the version label string, a space, the version name and the flavor suffix, with
        // no separator before the suffix.
        String version = getString(R.string.version) + " " + Utils.getVersionName() + FlavorUtil.getVersionSuffix();
        versionTextView.setText(version);
        Event.trackScreenView("settings", getMainActivity());
    }

    public boolean restartOnExit() {
        return restartOnExit;
    }

    /**
     * Toggles hiding today's scores. The tracked value is the negation of the hide flag, so the
     * "show_scores_today" event records whether scores are visible. A schedule refresh applies the
     * change without a restart.
     */
    @OnClick(R.id.hide_scores_row)
    public void onHidScoresClick() {
        Settings.get().setHideTodayScores(!Settings.get().hideTodayScores());
        Settings.save();
        Event.trackSettingValue("show_scores_today", !Settings.get().hideTodayScores(), getMainActivity());
        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);
        getMainActivity().refreshSchedule();
    }

    /**
     * Logo visibility is not refreshed in place; the change only sets the restart flag.
     */
    @OnClick(R.id.logos_row)
    public void onLogosClick() {
        Settings.get().setShowLogos(!Settings.get().showLogos());
        Settings.save();
        restartOnExit = true;
        logosValue.setText(Settings.get().showLogos() ? R.string.yes : R.string.no);
        Event.trackSettingValue("show_logos", Settings.get().showLogos(), getMainActivity());
    }

    /**
     * Odds are applied immediately through a schedule refresh, so no restart flag is needed.
     */
    @OnClick(R.id.odds_row)
    public void onOddsClick() {
        Settings.get().setShowOdds(!Settings.get().showOdds());
        Settings.save();
        oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);
        getMainActivity().refreshSchedule();
        Event.trackSettingValue("show_odds", Settings.get().showOdds(), getMainActivity());
    }

    @OnClick(R.id.long_name_row)
    public void onLongNameClick() {
        Settings.get().setLongTeamNames(!Settings.get().showLongTeamNames());
        Settings.save();
        restartOnExit = true;
        longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
        Event.trackSettingValue("show_long_names", Settings.get().showLongTeamNames(), getMainActivity());
    }

    /**
     * Maps the two saved TV booleans onto four mutually exclusive options, so exactly one item is
     * marked selected. For example, list false and screen true selects only "game_screen".
     */
    @OnClick(R.id.tv_row)
    public void onTvClick() {
        final List<SelectItem> items = new ArrayList<>();

        // look at settings and add items selected
        items.add(new SelectItem(R.string.channel_game_list, "game_list",
                Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));
        items.add(new SelectItem(R.string.channel_game_screen, "game_screen",
                !Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        items.add(new SelectItem(R.string.channel_game_screen_and_list, "game_screen_list",
                Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        items.add(new SelectItem(R.string.channel_none, "none",
                !Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));

        // The callback runs later, when the user picks an option. It saves the chosen option key,
        // then rereads Settings through getTvValue so the label reflects what was stored.
        final SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(R.string.show_tv_select_title,
                items, value -> {
            Settings.get().setShowTV(value);
            Settings.save();
            tvValue.setText(getTvValue());
            Event.trackSettingValue("show_tv", value, getMainActivity());
            getMainActivity().refreshSchedule();
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * Mirrors onTvClick, but uses the radio flags, the radio setter and the "show_radio" event.
     */
    @OnClick(R.id.radio_row)
    public void onRadioClick() {
        final List<SelectItem> items = new ArrayList<>();

        // look at settings and add items selected
        items.add(new SelectItem(R.string.channel_game_list, "game_list",
                Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));
        items.add(new SelectItem(R.string.channel_game_screen, "game_screen",
                !Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        items.add(new SelectItem(R.string.channel_game_screen_and_list, "game_screen_list",
                Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        items.add(new SelectItem(R.string.channel_none, "none",
                !Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));

        final SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(R.string.show_radio_select_title,
                items, value -> {
            Settings.get().setShowRadio(value);
            Settings.save();
            radioValue.setText(getRadioValue());
            Event.trackSettingValue("show_radio", value, getMainActivity());
            getMainActivity().refreshSchedule();
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * The event is tracked after the toggle, so it reports the new theme. saveAndRestart persists
     * it and restarts at once instead of waiting for exit.
     */
    @OnClick(R.id.theme_row)
    public void onThemeClick() {
        Settings.get().setDarkTheme(!Settings.get().darkTheme());
        Event.trackSettingValue("dark_theme", Settings.get().darkTheme(), getMainActivity());
        saveAndRestart();
    }

    /**
     * The callback saves the color and sets the restart flag. It also recolors the title bar right
     * away so the choice is visible before the restart.
     */
    @OnClick(R.id.theme_color_row)
    public void onThemeColorClick() {
        final SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(R.string.select_theme_color_title,
                getThemeItems(), value -> {
                    Settings.get().setThemeColor(value);
                    Event.trackSettingValue("theme_color", value, getMainActivity());
                    Settings.save();
                    restartOnExit = true;
                    themeColorValue.setText(getThemeValue());
                    titleBarView.setBackgroundColor(Settings.get().getThemeColor());
                });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }


    /**
     * The option list is rebuilt by parsing the raw XML resource each time the dialog opens.
     */
    @OnClick(R.id.time_zone_row)
    public void onTimeZoneClick() {
        final SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(R.string.select_timezone_title,
                getTimeZones(), value -> {
                    Settings.get().setTimeZone(value);
                    Settings.save();
                    restartOnExit = true;
                    timeZoneValue.setText(getTimezoneValue());
                    Event.trackSettingValue("time_zone", value, getMainActivity());
                });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @OnClick(R.id.no_ads_row)
    public void onNoAdsClick() {
        startActivity(FlavorUtil.getPaidAppIntent());
        Event.trackLink("ad_free", getMainActivity());
    }

    /**
     * Writes a log file containing user info. The returned uri is passed to the email helper along
     * with the support subject and address.
     */
    @OnClick(R.id.feedback_row)
    public void feedbackClicked() {
        final String uri = Utils.createLogFile(Utils.getUserInfoText());
        Event.trackLink("feedback", getMainActivity());
        Utils.sendEmail("Support", null, "Send Feedback",
                "feedback@mail.example", uri, getMainActivity());
    }

    /**
     * The analytics link name depends on the store flavor, checked in order: Google, Amazon,
     * Samsung, then a website fallback. The store intent is launched in every case.
     */
    @OnClick(R.id.other_apps_row)
    public void otherAppsClicked() {
        if (FlavorUtil.isGoogle()) {
            Event.trackLink("other_apps_google", getMainActivity());
        } else if (FlavorUtil.isAmazon()) {
            Event.trackLink("other_apps_store", getMainActivity());
        } else if (FlavorUtil.isSamsung()) {
            Event.trackLink("other_apps_samsung", getMainActivity());
        } else {
            Event.trackLink("other_apps_website", getMainActivity());
        }

        startActivity(FlavorUtil.getStoreIntent());
    }

    @OnClick(R.id.keep_screen_on_row)
    public void onKeepScreenOnClick() {
        Settings.get().setKeepScreenOn(!Settings.get().keepScreenOn());
        Settings.save();
        restartOnExit = true;
        keepScreenOnValue.setText(Settings.get().keepScreenOn() ? R.string.yes : R.string.no);
        Event.trackSettingValue("keep_screen_on", Settings.get().keepScreenOn(), getMainActivity());
    }

    /**
     * Resolves the label by checking both flags first, then the list flag, then the screen flag.
     * For example, list true and screen false gives channel_game_list, and both false gives
     * channel_none.
     */
    private int getTvValue() {
        return Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()
                ? R.string.channel_game_screen_and_list
                : Settings.get().showTvInGameList()
                ? R.string.channel_game_list
                : Settings.get().showTvOnGameScreen()
                ? R.string.channel_game_screen
                : R.string.channel_none;
    }

    /**
     * Same precedence as getTvValue, applied to the radio flags.
     */
    private int getRadioValue() {
        return Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()
                ? R.string.channel_game_screen_and_list
                : Settings.get().showRadioInGameList()
                ? R.string.channel_game_list
                : Settings.get().showRadioOnGameScreen()
                ? R.string.channel_game_screen
                : R.string.channel_none;
    }

    /**
     * Team apps that have an app team get a leading "default" entry labelled with the team's name.
     * Every ThemeColor follows, and an entry is selected when its value equals the stored color
     * value.
     */
    private List<SelectItem> getThemeItems() {
        List<SelectItem> items = new ArrayList<>();

        String currentColor = Settings.get().getThemeColorValue();
        if (FlavorUtil.isTeamApp() && Sports.get().getAppTeam() != null) {
            items.add(new SelectItem(Sports.get().getAppTeam().getName(), "default", "default".equals(currentColor)));
        }

        for (ThemeColor color : ThemeColor.values()) {
            items.add(new SelectItem(color.getLabel(), color.getValue(), color.getValue().equals(currentColor)));
        }

        return items;
    }

    /**
     * Checks ThemeColor values first, then "default" with an app team. Anything else, such as
     * "default" when there is no app team, falls back to the black label.
     */
    private String getThemeValue() {
        String currentColor = Settings.get().getThemeColorValue();

        for (ThemeColor color : ThemeColor.values()) {
            if (color.getValue().equals(currentColor)) {
                return color.getLabel();
            }
        }

        if ("default".equals(currentColor) && Sports.get().getAppTeam() != null) {
            return Sports.get().getAppTeam().getName();
        }

        return getString(R.string.black);
    }

    /**
     * Saves before restarting so the restarted activity reads the new theme.
     */
    private void saveAndRestart() {
        Settings.save();
        getMainActivity().restartFromSettings();
    }

    /**
     * "auto" shows the auto label with the device zone's current name on a second line. Any other
     * id is looked up in the parsed list. If it is not found, for example because parsing failed,
     * the plain auto label is returned.
     */
    private String getTimezoneValue() {
        String tzid = Settings.get().getTimeZone();
        if (!"auto".equals(tzid)) {
            final List<SelectItem> timezones = getTimeZones();
            for (SelectItem item : timezones) {
                if (item.getValue().equals(tzid)) {
                    return item.getLabel();
                }
            }
        } else {
            DateTimeZone tz = Utils.getDefaultTimeZone();
            return getString(R.string.timezone_auto) + "\n(" + tz.getName(DateTimeUtils.currentTimeMillis()) + ")";
        }
        return getString(R.string.timezone_auto);
    }

    /**
     * Returns an "auto" item first, followed by one item per timezone element whose id Joda
     * recognises. Each item's label has the form "Name (+hh:mm)" and its value is the zone id. An
     * item is selected when its value equals the stored zone.
     */
    private List<SelectItem> getTimeZones() {
        final List<SelectItem> items = new ArrayList<>();
        try (InputStream timezones = getResources().openRawResource(R.raw.timezones)) {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            pullParser.setInput(timezones, null);
            // Advances to the root start tag, which require then checks is named "timezones".
            pullParser.nextTag();
            items.add(new SelectItem(R.string.timezone_auto, "auto",
                    "auto".equals(Settings.get().getTimeZone())));

            // The "ZZ" pattern prints the offset with a colon, such as "+05:30". Printing at
            // instant 0 gives the offset in effect at the epoch, not the current one.
            final DateTimeFormatter zoneOffsetFormat = DateTimeFormat.forPattern("ZZ");

            int eventType;
            // ensure we start with a start tag
            pullParser.require(XmlPullParser.START_TAG, null, "timezones");
            // Reads the root's events until its end tag, skipping whitespace and other non-start
            // events. Each timezone element's closing tag is consumed inside the body, so the loop
            // only ends at the root's end tag.
            while (pullParser.next() != XmlPullParser.END_TAG) {
                eventType = pullParser.getEventType();
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = pullParser.getName();
                if ("timezone".equals(name)) {
                    String id = pullParser.getAttributeValue(null, "id");
                    DateTimeZone tz = null;
                    // An unrecognised id is logged and leaves tz null. Its text is still consumed,
                    // but no item is added for it.
                    try {
                        tz = DateTimeZone.forID(id);
                    } catch (Exception e) {
                        Log.e(TAG, "XmlPullParser", e);
                    }
                    // Only elements whose next event is text are read. When an element is empty,
                    // the next event is already its end tag, so nextTag is not called.
                    if (pullParser.next() == XmlPullParser.TEXT) {
                        String tzName = pullParser.getText();
                        if (tz != null) {
                            String zoneOffset = zoneOffsetFormat.withZone(tz).print(0L);
                            items.add(new SelectItem(tzName + " (" + zoneOffset + ")", id,
                                    id.equals(Settings.get().getTimeZone())));
                        }
                        // next should be the closing tag
                        pullParser.nextTag();
                    }
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure ends loading and returns the items gathered so far. That is
            // an empty list if the failure happens before the "auto" item is added.
            Log.e(TAG, "getTimeZones", e);
        }
        return items;
    }
}
