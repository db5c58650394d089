/*
 * Read-only record of one news story; with no constructor or setter in the class, each getter
 * returns null unless the fields are filled from outside it.
 */
package com.pelrorex.schedules.library.model;

import org.joda.time.DateTime;

public class NewsItem {
    private String title;
    private String summary;
    private DateTime date;
    private String by;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public DateTime getDate() {
        return date;
    }

    public String getBy() {
        return by;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
