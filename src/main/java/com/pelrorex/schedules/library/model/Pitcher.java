/*
 * Formats a pitcher's stats for display: getERA returns "-.--" when no ERA is stored, otherwise
 * reformats the parsed number through Utils.formatDec2, logging and returning the raw text if
 * parsing fails; getRecord defaults to "0-0".
 */
package com.pelrorex.schedules.library.model;

import android.util.Log;

import com.pelrorex.schedules.library.utils.Utils;

public class Pitcher {

    private static final String TAG = "Pitcher";
    Integer er;
    Float ip;
    String era;

    String name;
    String record;

    public String getERA() {
        if (era == null) {
            return "-.--";
        } else if (!"-.--".equals(era)) {
            try {
                return Utils.formatDec2.format(Double.parseDouble(era));
            }catch(Exception e){
                Log.e(TAG, "getERA", e);
            }
        }
        return era;
    }

    public String getRecord() {
        if (record == null) {
            return "0-0";
        }
        return record;
    }
}
