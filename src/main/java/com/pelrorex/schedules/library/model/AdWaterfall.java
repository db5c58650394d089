package com.pelrorex.schedules.library.model;

import java.util.List;

/**
 * One ad rotation: the share of sessions it gets and its network codes in order.
 */
public class AdWaterfall {
    private int percent;
    private List<String> ads;

    public AdWaterfall(int percent, List<String> ads) {
        this.percent = percent;
        this.ads = ads;
    }

    public int getPercent() {
        return percent;
    }

    public List<String> getAds() {
        return ads;
    }
}
