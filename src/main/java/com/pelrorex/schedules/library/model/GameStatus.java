/*
 * Holds one live snapshot of a game in progress: baseball count, outs, bases, batter and pitcher;
 * football down, distance, yard line and red zone; and shared clock, period and ticker text.
 * fromString builds it from a JSON string through the shared Gson instance from Serializer, which
 * fills the private fields by name, and Game keeps the result as its in-progress status. The
 * display helpers turn the raw values into short strings for the UI.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.utils.Serializer;

import org.acra.ACRA;

public class GameStatus {
    private static final String TAG = "GameStatus";

    public String getTime() {
        return time;
    }

    public String getTicker() {
        return ticker;
    }

    public String getStatus() {
        return status;
    }

    public String getInning() {
        return inning;
    }

    public String getCount() {
        return count;
    }

    public Integer getBalls() {
        return balls;
    }

    public Integer getStrikes() {
        return strikes;
    }

    public Integer getOuts() {
        return outs;
    }

    public String getRunners() {
        return runners;
    }

    public String getPitcher() {
        return pitcher;
    }

    public String getBatter() {
        return batter;
    }

    public int[] getBases() {
        return bases;
    }

    public String getPbp() {
        return pbp;
    }

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public Integer getYards() {
        return yards;
    }

    public String getYardLine() {
        return yardLine;
    }

    public Boolean isRedzone() {
        // A missing redzone value reads as false, so callers never get null.
        return redzone != null && redzone;
    }

    public String getTogo() {
        return togo;
    }

    public String getDown() {
        return down;
    }

    public String getTopTicker() {
        return topTicker;
    }

    public String getBotTicker() {
        return botTicker;
    }

    public String getDetail() {
        return detail;
    }

    public String getPoss() {
        return poss;
    }
    
    // baseNum is 1-based; a base value of 1 means a runner is on it
    public boolean runnerOnBase(int baseNum) {
        // Example: bases [1, 0, 1] gives true for bases 1 and 3, false for base 2, and false for
        // base 4 because the array has only three entries.
        if (bases.length >= baseNum) {
            return bases[baseNum-1] == 1;

        } else {
            return false;
        }
    }

    public String getOutsDisplay() {
        // Null gives an empty string, 0 gives "No Outs", 1 gives "1 Out", and any other value such
        // as 2 gives "2 Outs".
        return outs == null ? "" : outs == 1 ? "1 Out" : outs == 0 ? "No Outs" : outs + " Outs";
    }

    public String getCountDisplay() {
        // Balls come first, so 3 balls and 2 strikes show as "3-2"; if either is missing the
        // result is empty.
        return strikes != null && balls != null ? balls + "-" + strikes : "";
    }

    public static GameStatus fromString(String data) {
        GameStatus gs = null;

        // Null or empty input returns null without parsing; a parse failure is logged with the
        // input, reported through ACRA, and also returns null, so callers must handle null.
        try {
            if (!TextUtils.isEmpty(data)) {
                gs = Serializer.get().getGson().fromJson(data, GameStatus.class);
            }

        } catch (Exception e) {
            Log.e(TAG, "fromString: " + data, e);
            ACRA.getErrorReporter().handleException(e);
        }

        return gs;
    }


    /**
     * Filled by Gson, with the field names used as the JSON keys.
     */
    private String status;
    private String inning;
    private String count;
    private Integer balls;
    private Integer strikes;
    private Integer outs;
    private String runners;
    private String pitcher;
    private String batter;
    private int[] bases;
    private String pbp;
    private String period;
    private String clock;
    private Integer yards;
    private String yardLine;
    private Boolean redzone;
    private String ticker;
    private String down;
    private String togo;
    private String topTicker;
    private String botTicker;
    private String detail;
    private String poss;
    private String time;
}
