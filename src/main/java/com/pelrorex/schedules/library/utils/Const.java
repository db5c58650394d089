/*
 * Shared constants: intent actions and extra keys, push key prefixes, channel setting values, the
 * automatic time zone value, initialization result codes, theme names and two configuration
 * numbers. Because this is an interface, every field is implicitly public static final, so classes
 * can read them qualified or implement the interface to use them unqualified.
 */
package com.pelrorex.schedules.library.utils;

public interface Const {
    String INTENT_ACTION_GAMES = "com.pelrorex.schedules.action.GAMES";
    String INTENT_ACTION_NEWS = "com.pelrorex.schedules.action.NEWS";
    String INTENT_ACTION_STANDINGS = "com.pelrorex.schedules.action.STANDINGS";
    String INTENT_GAME_ID = "gid";
    String INTENT_NOTIFICATION_ID = "notificationId";
    String INTENT_SHOW_SETTINGS = "showSettings";
    String INTENT_DEVICE_BOOT = "boot";

    /**
     * Each prefix ends in an underscore so a suffix can be appended directly to form a full key.
     */
    String PUSH_END = "game_end_";
    String PUSH_PERIOD = "game_period_";
    String PUSH_SCORES = "game_scores_";

    String SETTING_CHANNEL_NONE = "none";
    String SETTING_CHANNEL_GAME_SCREEN = "game_screen";
    String SETTING_CHANNEL_GAME_SCREEN_AND_LIST = "game_screen_list";
    String SETTING_CHANNEL_GAME_LIST = "game_list";

    String SETTINGS_TIMEZONE_AUTO = "auto";

    /**
     * The three result codes are distinct (0, 1, 2), so callers can compare against them with ==.
     */
    int INITIALIZATION_RESULT_OK = 0;
    int INITIALIZATION_RESULT_OK_UPDATED = 1;
    int INITIALIZATION_RESULT_ERROR = 2;

    String THEME_DEFAULT = "default";
    String THEME_BLACK = "black";
    String THEME_BLUE = "blue";
    String THEME_BROWN = "brown";
    String THEME_GOLD = "gold";
    String THEME_GREEN = "green";
    String THEME_ORANGE = "orange";
    String THEME_PINK = "pink";
    String THEME_PURPLE = "purple";
    String THEME_RED = "red";
    String THEME_TEAL = "teal";

    int CONF_AP_CFB = 136;
    int CONF_AP_CBB = 137;
}
