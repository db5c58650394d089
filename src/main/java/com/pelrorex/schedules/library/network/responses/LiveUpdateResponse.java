/*
 * Holds a live update reply: the status, the changed games, and the record strings and record data
 * keyed by a long id, all as public fields with matching getters.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;

import java.util.List;
import java.util.Map;

public class LiveUpdateResponse {
    public String status;
    public List<Game> games;
    public Map<Long, String> records;
    /**
     * Has the same shape as AppUpdateResponse.getRecordData: for each long id, a map from a string
     * key to a float value.
     */
    public Map<Long, Map<String, Float>> record_data;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<Long, Map<String, Float>> getRecordData() {
        return record_data;
    }
}
