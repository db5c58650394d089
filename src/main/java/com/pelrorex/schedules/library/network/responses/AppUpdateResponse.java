/*
 * Carries the fields of an app update reply and hands them out through getters. Nothing in the
 * class assigns the fields, so they are only set from outside, for example by a deserializer that
 * writes private fields. Both ad waterfall getters read from the single wf map, each picking a
 * fixed key.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection"})
public class AppUpdateResponse {
    private String status, da, dt;
    private List<Game> games;
    private Map<String, Map<Integer, List<String>>> wf;
    private Map<Long, String> seasons, records;
    private Map<Long, Integer> ranks;
    private List<Long> rgames;
    private List<League> leagues;
    private Map<Long, Map<String, Float>> record_data;
    private boolean fbmv;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    // Returns the "main" entry of wf: null when that key is missing, and a NullPointerException
    // when wf itself was never filled.
    public Map<Integer, List<String>> getAllAdWaterfalls() {
        return wf.get("main");
    }

    // Reads the "def" entry of the same wf map, so it has the same null rules as
    // getAllAdWaterfalls.
    public Map<Integer, List<String>> getBannerAdWaterfalls() {
        return wf.get("def");
    }

    public String getDefaultAd() {
        return da;
    }

    public String getUpdateTime() {
        return dt;
    }

    public Map<Long, String> getSeasons() {
        return seasons;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<Long, Integer> getRanks() {
        return ranks;
    }

    public List<League> getLeagues() {
        return leagues;
    }

    public List<Long> getGameIdsToRemove() {
        return rgames;
    }

    public Map<Long, Map<String, Float>> getRecordData() {
        return record_data;
    }

    /** use large ads for this update */
    public boolean useLargeNativeAds() {
        return fbmv;
    }
}
