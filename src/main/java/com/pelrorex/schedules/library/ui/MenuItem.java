package com.pelrorex.schedules.library.ui;

/**
 * One row of the drawer menu. obj is a String label for News, Header, All, FavoriteLeagues and
 * FavoriteTeams, a League for Standings and League, and the Team, Conference or Division itself
 * for those types.
 */
public class MenuItem {

    public enum Type {
        News,
        Standings,
        Header,
        All,
        FavoriteLeagues,
        League,
        FavoriteTeams,
        Team,
        Conference,
        Division
    }

    private Object obj;
    private Type type;

    public MenuItem(Object obj, Type type) {
        this.obj = obj;
        this.type = type;
    }

    public Object getObj() {
        return obj;
    }

    public Type getType() {
        return type;
    }
}
