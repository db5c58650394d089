/*
 * Holds the user's app settings as a single Bucket kept in a static field and loaded through
 * BucketDataSource on first access. Setters change only this shared object, and save() writes it
 * back. Defaults come from field initializers and the constructor. Several getters turn stored
 * strings into choices: TV and radio placement, an "auto" time zone, and the theme color lookup.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.peristence.BucketDataSource;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class Settings extends Bucket implements Const {

    private static Settings instance;
    /**
     * The first call loads the bucket from BucketDataSource, and later calls return the same
     * object, so changes made through setters are seen app-wide but are stored only when save()
     * runs.
     */
    public static Settings get() {
        if (instance == null)
            instance = BucketDataSource.get().getBucket(Settings.class);
        return instance;
    }

    /** Saves the bucket instance */
    public static void save() {
        // Goes through get(), so calling it before any get() loads the bucket first and then saves
        // it.
        Settings.get().saveBucket();
    }

    @Override
    public Class getBucketClass() {
        return Settings.class;
    }

    private boolean firstLoad = true;
    private int versionCode;
    private int migrationVersion;
    private long googleSettingsWaitTime;
    private boolean darkTheme;
    private boolean showOdds = true;
    private boolean longTeamNames;
    private String showTV = "game_screen_list";
    private String showRadio = "game_screen";
    private boolean hideTodayScores;
    private boolean showLogos;
    private boolean keepScreenOn;
    /**
     * Defaults to a string resource, and getUpdatedSince falls back to that same resource whenever
     * the stored value is null or empty.
     */
    private String updatedSince = Utils.getString(R.string.update_since);
    /**
     * Boxed so that an unset alarm time reads back as null, even though the setter takes a plain
     * int.
     */
    private Integer alarmTime;
    private String timeZone;
    private String themeColor;
    private String defaultAd;
    private boolean largeNativeAds;

    public Settings() {
		// Wait deadline in epoch milliseconds, set to eight hours after the settings object is
		// created.
		googleSettingsWaitTime = new DateTime().plusHours(8).getMillis();
        // Team builds default to "default", which getThemeColor maps to the team's own color;
        // other builds start with "black".
        themeColor = FlavorUtil.isTeamApp() ? "default" : "black";
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public int getMigrationVersion() {
        return migrationVersion;
    }

    public void setMigrationVersion(int migrationVersion) {
        this.migrationVersion = migrationVersion;
    }

    public String getUpdatedSince() {
        return TextUtils.isEmpty(updatedSince) ? Utils.getString(R.string.update_since) : updatedSince;
    }

    public void setUpdatedSince(String updatedSince) {
        this.updatedSince = updatedSince;
    }

    public boolean darkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean showLongTeamNames() {
        return longTeamNames;
    }

    public void setLongTeamNames(boolean longTeamNames) {
        this.longTeamNames = longTeamNames;
    }

    public boolean showTvInGameList() {
        // Placement values are "game_list", "game_screen" or "game_screen_list", and the last
        // turns on both places. Any other value, including null, turns both off. Example: the
        // default "game_screen_list" makes both TV getters true.
        return "game_list".equals(showTV) || "game_screen_list".equals(showTV);
    }
    public boolean showTvOnGameScreen() {
        return "game_screen".equals(showTV) || "game_screen_list".equals(showTV);
    }

    public void setShowTV(String showTV) {
        this.showTV = showTV;
    }

    public boolean showRadioInGameList() {
        // Same rules as TV placement; the default "game_screen" shows radio only on the game
        // screen.
        return "game_list".equals(showRadio) || "game_screen_list".equals(showRadio);
    }
    public boolean showRadioOnGameScreen() {
        return "game_screen".equals(showRadio) || "game_screen_list".equals(showRadio);
    }

    public void setShowRadio(String showRadio) {
        this.showRadio = showRadio;
    }

    public boolean hideTodayScores() {
        return hideTodayScores;
    }

    public void setHideTodayScores(boolean hideTodayScores) {
        this.hideTodayScores = hideTodayScores;
    }

    public boolean showLogos() {
        return showLogos;
    }

    public void setShowLogos(boolean showLogos) {
        this.showLogos = showLogos;
    }

    public boolean keepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean showOdds() {
        return showOdds;
    }

    public void setShowOdds(boolean showOdds) {
        this.showOdds = showOdds;
    }

    public long getGoogleSettingsWaitTime() {
		return googleSettingsWaitTime;
	}

	public void setGoogleSettingsWaitTime(long time) {
		googleSettingsWaitTime = time;
	}
    public String getTimeZone() {
        // A null stored zone reads back as "auto".
        return timeZone == null ? "auto" : timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getThemeColor() {
        // The team color is used only in a team build that has an app team and keeps the "default"
        // value.
        if (FlavorUtil.isTeamApp() && Sports.get().getAppTeam() != null && "default".equals(themeColor)) {
            return Sports.get().getAppTeam().getColorResource();
        }

        // Otherwise uses the first ThemeColor whose value equals the stored string; with no match
        // the Black color is returned.
        for (ThemeColor t : ThemeColor.values()) {
            if (t.getValue().equals(themeColor)) {
                return t.getColor();
            }
        }
        return ThemeColor.Black.getColor();
    }
    public String getThemeColorValue() {
        return themeColor;
    }
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public List<AdWaterfall> getAllAdWaterfalls() {
        return allAdWaterfalls;
    }

    public void setAllAdWaterfalls(List<AdWaterfall> allAdWaterfalls) {
        this.allAdWaterfalls = allAdWaterfalls;
    }

    public List<AdWaterfall> getBannerAdWaterfalls() {
        return bannerAdWaterfalls;
    }

    public void setBannerAdWaterfalls(List<AdWaterfall> bannerAdWaterfalls) {
        this.bannerAdWaterfalls = bannerAdWaterfalls;
    }

    /**
     * The setters store the passed lists themselves, so a caller that later changes such a list
     * also changes the settings.
     */
    private List<AdWaterfall> allAdWaterfalls;
    private List<AdWaterfall> bannerAdWaterfalls;

    public String getDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(String defaultAd) {
        this.defaultAd = defaultAd;
    }

    public boolean useLargeNativeAds() {
        return largeNativeAds;
    }

    public void setLargeNativeAds(boolean largeNativeAds) {
        this.largeNativeAds = largeNativeAds;
    }

    public Integer getAlarmTime() {
        // Returns null until setAlarmTime has been called.
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
