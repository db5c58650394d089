/*
 * Holds an update reply with a season, a status, games, records, a rotation map and an optional
 * live flag. All fields are public, so callers may read them directly or through the getters.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess"})
public class UpdateResponse {
    public String season, status;
    public Map<String, Integer> rot;
    public Map<Long, String> records;
    public Boolean live;
    public List<Game> games;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public String getSeason() {
        return season;
    }

    public boolean hasLiveUpdates() {
        // live is a boxed Boolean, so a missing value stays null. The null check comes first and
        // makes null count as false, because unboxing a null would throw.
        return live != null && live;
    }

    public Map<String, Integer> getRotation() {
        return rot;
    }
}
