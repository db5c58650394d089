/*
 * Holds a baseball game's live and pregame details and formats them as display text. The current
 * pitcher, batter and on-deck batter feed public line getters that hand off to getPitcherLine or
 * getBatterLine, which return null when the player or name is missing. The two probable pitchers
 * feed both the styled summary and the plain per-team lines, with team labels supplied by the
 * caller.
 */
package com.pelrorex.schedules.library.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;

public class BaseballGameDetail  implements GameDetail {
    private Pitcher pitcher;

    private Batter batter;

    private Batter onDeck;

    private DetailMlb home;

    private DetailMlb away;

    private List<BaseballPlay> pbp;

    private Pitcher homeProbable;

    private Pitcher awayProbable;

    /**
     * True only when both probables exist and at least one of their four name or ERA strings is
     * non-empty, so two blank records count as no probables.
     */
    public boolean hasProbables() {
        return  homeProbable != null &&
                awayProbable != null &&
                (!TextUtils.isEmpty(homeProbable.era) || !TextUtils.isEmpty(homeProbable.name) ||
                !TextUtils.isEmpty(awayProbable.era) || !TextUtils.isEmpty(awayProbable.name));
    }

    public boolean hasPlayers() {
        return pitcher != null || batter != null;
    }

    public List<BaseballPlay> getPlays() {
        return pbp;
    }

    public DetailMlb getHome() {
        return home;
    }

    public DetailMlb getAway() {
        return away;
    }

    public String getGamePitcherLine(String pitcherTeams) {
        return getPitcherLine(pitcher, pitcherTeams);
    }

    /**
     * Builds "Away: name (record ERA) • Home: name (record ERA)", skipping any side that is null
     * or has no name. If both exist without names the result is an empty builder, not the ""
     * returned when both are null.
     */
    public CharSequence getProbableSummary(String homeTeam, String awayTeam) {
        if (awayProbable != null || homeProbable != null) {
            SpannableStringBuilder ss = new SpannableStringBuilder();

            if (awayProbable != null && !TextUtils.isEmpty(awayProbable.name)) {
                ss.append(awayTeam).append(": ");   // Away
                int start = ss.length();
                ss.append(awayProbable.name);    // Pitcher
                int end = ss.length();
                ss.append(" (").append(awayProbable.getRecord()).append(" ")
                        .append(awayProbable.getERA()).append(")");

                // The span runs from start to end, which covers only the pitcher name and leaves
                // the record and ERA in the default typeface.
                ss.setSpan(new TypefaceSpan("sans-serif"), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (homeProbable != null && !TextUtils.isEmpty(homeProbable.name)) {
                // The bullet goes in only after a written away part, so a home-only summary starts
                // with the team name.
                if (ss.length() > 0) {
                    ss.append(" \u2022 ");
                }
                ss.append(homeTeam).append(": ");   // Home
                int start = ss.length();
                ss.append(homeProbable.name);    // Pitcher
                int end = ss.length();
                ss.append(" (").append(homeProbable.getRecord()).append(" ")
                        .append(homeProbable.getERA()).append(")");
                ss.setSpan(new TypefaceSpan("sans-serif"), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            return ss;
        }

        return "";
    }

    /**
     * An empty name gives an HTML italic Unknown, so callers must render the result as HTML; a
     * null pitcher gives null.
     */
    private String getProbableLine(Pitcher p, String pt) {
        if (p == null) {
            return null;
        }

        return TextUtils.isEmpty(p.name) ? "<i>Unknown</i>" : p.name + "  (" + p.getRecord() + ")  " +
                p.getERA() + " ERA";
    }

    public String getHomeProbableLine(String homeTeam) {
        return getProbableLine(homeProbable, homeTeam);
    }

    public String getAwayProbableLine(String awayTeam) {
        return getProbableLine(awayProbable, awayTeam);
    }

    /**
     * The result reads name, " (teams)" when teams are given, two spaces, the ERA and " ERA", then
     * a bullet and the innings pitched formatted by Utils.formatDec1 with " IP", added only when
     * ip is set.
     */
    private String getPitcherLine(Pitcher p, String pitcherTeams) {
        if (p == null || TextUtils.isEmpty(p.name)) {
            return null;
        }

        String pitcherLine = p.name;
        if (!TextUtils.isEmpty(pitcherTeams)) {
            pitcherLine += " (" + pitcherTeams + ")";
        }

        pitcherLine += "  " + p.getERA() + " ERA";

        if (p.ip != null) {
            pitcherLine += " \u2022 " + Utils.formatDec1.format(p.ip) + " IP";
        }

        return pitcherLine;
    }

    public String getAtPlateLine(String batterTeams) {
        return getBatterLine(batter, batterTeams);
    }

    public String getOnDeckLine(String ondeckTeams) {
        return getBatterLine(onDeck, ondeckTeams);
    }

    private String getBatterLine(Batter b, String batterTeams) {
        if (b == null || TextUtils.isEmpty(b.name)) {
            return null;
        }

        String batterLine = b.name;

        // Teams "NYY" with position "CF" give "name (NYY CF)", empty teams give "name (CF)", and
        // with both empty no parenthesis is written.
        if (!TextUtils.isEmpty(b.position) || !TextUtils.isEmpty(batterTeams)) {
            batterLine += " (";
            if (!TextUtils.isEmpty(batterTeams)) {
                batterLine += batterTeams;
            }
            if (!TextUtils.isEmpty(b.position)) {
                batterLine += (TextUtils.isEmpty(batterTeams) ? "" : " ") + b.position;
            }
            batterLine += ")";
        }

        // showDot marks that an average was written, so the hits-at-bats pair then follows a
        // bullet instead of two spaces.
        boolean showDot = false;
        if (b.avg != null) {
            batterLine += "  " + Utils.formatDec3.format(b.avg) + " AVG";
            showDot = true;
        }

        // The pair, such as "2-4", appears only for a positive at-bat count; a missing hit count
        // reads as 0 through getHits.
        if (b.ab != null && b.ab > 0) {
            batterLine += (showDot ? " \u2022 " : "  ") + b.getHits() + "-" + b.ab;
        }

        return batterLine;
    }
}
