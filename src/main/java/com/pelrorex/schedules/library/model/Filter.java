/*
 * The single app-wide schedule filter: a filter type plus a numeric value whose meaning depends on
 * that type, loaded once from BucketDataSource and written back through Bucket. The type checks
 * read the stored type, and the two favorites checks also require the app to have matching
 * favorites.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.peristence.BucketDataSource;

public class Filter extends Bucket {
    public enum Type { None, League, Conference, Division, Team, FavoriteTeams, FavoriteLeagues, AllLeagues };

    /**
     * Cached singleton, so every caller after the first load shares and changes this one object.
     */
    private static Filter instance;
    private long filterValue;
    private Type filterType = Type.None;

    @Override
    public Class getBucketClass() {
        return Filter.class;
    }

    public static Filter get() {
        if (instance == null) {
            instance = BucketDataSource.get().getBucket(Filter.class);
        }
        return instance;
    }

    /**
     * Saves whatever get returns, loading it first if it is not cached yet.
     */
    public static void save() {
        get().saveBucket();
    }

    public Type getFilterType() {
        return filterType;
    }

    public void setFilterType(Type type) {
        this.filterType = type;
    }

    public long getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(long value) {
        this.filterValue = value;
    }

    /**
     * A stored FavoriteTeams type with no favorite teams reads as false here, and isNoFilter is
     * false for it too.
     */
    public boolean isFavoriteTeams() {
        boolean faves = Sports.get().hasFavoriteTeams();
        return getFilterType() == Type.FavoriteTeams && faves;
    }

    public boolean isAllLeagues() {
        return getFilterType() == Type.AllLeagues;
    }

    /**
     * Like isFavoriteTeams, this is false when no favorite leagues exist.
     */
    public boolean isFavoriteLeagues() {
        return getFilterType() == Type.FavoriteLeagues && Sports.get().hasFavoriteLeagues();
    }

    public boolean isLeagueFilter() {
        return getFilterType() == Type.League;
    }

    public boolean isConferenceFilter() {
        return getFilterType() == Type.Conference;
    }

    public boolean isDivisionFilter() {
        return getFilterType() == Type.Division;
    }

    public boolean isTeamFilter() {
        return getFilterType() == Type.Team;
    }

    public boolean isNoFilter() {
        return getFilterType() == Type.None;
    }

    @Override
    public String toString() {
        return "Filter{" +
                ", filterValue=" + filterValue +
                ", filterType=" + filterType +
                "}";
    }
}
