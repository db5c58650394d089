// Stand-in for the app's server (network/ApiService): a local MockWebServer that keeps its own NFL data and computes each answer from it.
package com.pelrorex.schedules.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ScheduleServer {

    private static final String TAG = "ScheduleServer";

    private static final DateTimeFormatter ISO = ISODateTimeFormat.dateTime().withChronology(ISOChronology.getInstanceUTC());
    private static final DateTimeFormatter ISO_PARSER = ISODateTimeFormat.dateTimeParser().withChronology(ISOChronology.getInstanceUTC());
    private static final String[] NAMES = {"Adams", "Brooks", "Carter", "Dawson", "Ellis", "Foster", "Grant", "Hayes",
            "Irving", "Jensen", "Keller", "Lawson", "Mercer", "Nolan", "Owens", "Porter", "Quinn", "Reyes", "Sutton"};
    private static final String[] ORDINALS = {"1st", "2nd", "3rd", "4th"};
    private static final String[] SIDES = {"left", "middle", "right"};
    // drive kinds; the scoring ones are their points
    private static final int END = -2, LIVE = -1, PUNT = 0, SAFETY = 2, FIELD_GOAL = 3, TOUCHDOWN = 7, TOUCHDOWN_TWO = 8;
    // player lines of a team
    private static final int QB = 0, RB = 1, WR = 2, K = 4;

    private final MockWebServer server = new MockWebServer();
    private final JsonObject league;
    private final Map<Long, JsonObject> teams = new HashMap<>();
    private final Map<Long, JsonObject> games = new LinkedHashMap<>();
    private final Map<Long, Long> changed = new HashMap<>();
    private final long loaded;
    private long clock;
    private String logSubject, logMessage, logBody;

    public ScheduleServer(Context context) {
        league = read(context, "nfl_league").getAsJsonObject();
        for (JsonElement conference : league.getAsJsonArray("conferences")) {
            addTeams(conference.getAsJsonObject().get("teams"));
            for (JsonElement division : conference.getAsJsonObject().getAsJsonArray("divisions")) {
                addTeams(division.getAsJsonObject().get("teams"));
            }
        }
        loaded = tick();
        for (JsonElement game : read(context, "nfl_schedule").getAsJsonArray()) {
            games.put(game.getAsJsonObject().get("id").getAsLong(), game.getAsJsonObject());
            changed.put(game.getAsJsonObject().get("id").getAsLong(), loaded);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public void start() throws IOException {
        server.start();
    }

    public String getUrl() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public synchronized String getLogSubject() {
        return logSubject;
    }

    public synchronized String getLogMessage() {
        return logMessage;
    }

    public synchronized String getLogBody() {
        return logBody;
    }

    /**
     * Puts a game in progress with this score, or ends it when complete is true.
     */
    public synchronized void setScore(long gameId, int awayScore, int homeScore, boolean complete) {
        JsonObject game = games.get(gameId);
        game.addProperty("away_score", awayScore);
        game.addProperty("home_score", homeScore);
        game.addProperty("status", complete ? "completed" : "scheduled");
        game.remove("status_key");
        game.remove("in_progress_status");
        if (complete) {
            game.addProperty("status_key", "final");
        } else {
            game.add("in_progress_status", new JsonObject());
        }
        changed.put(gameId, tick());
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Log.i(TAG, request.getMethod() + " " + path);

        if ("/req/app".equals(path)) {
            return json(appUpdate(url.queryParameter("league_id"), url.queryParameter("since")));
        } else if ("/req/live".equals(path)) {
            return json(liveUpdate(url.queryParameter("league_id")));
        } else if (path.matches("/req/game/\\d+") && games.containsKey(Long.parseLong(url.pathSegments().get(2)))) {
            return json(full(games.get(Long.parseLong(url.pathSegments().get(2))), true));
        } else if ("/news".equals(path)) {
            return json(news(url.queryParameter("league"), url.queryParameter("teams")));
        } else if (path.matches("/news/\\d+") && games.containsKey(Long.parseLong(url.pathSegments().get(1)))) {
            JsonObject item = newsItem(games.get(Long.parseLong(url.pathSegments().get(1))));
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h1>" + str(item, "title") + "</h1><p>" + str(item, "summary") + "</p></body></html>");
        } else if ("/log".equals(path) && "POST".equals(request.getMethod())) {
            logSubject = url.queryParameter("subject");
            logMessage = url.queryParameter("message");
            logBody = request.getBody().readUtf8();
            return new MockResponse();
        }
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject appUpdate(String leagueId, String since) {
        long sinceTime = millis(since);
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.addProperty("dt", ISO.print(tick()));
        JsonObject seasons = new JsonObject();
        seasons.addProperty(league.get("id").getAsString(), str(league, "season"));
        response.add("seasons", seasons);

        JsonArray list = new JsonArray();
        for (JsonObject game : games.values()) {
            if (inLeague(game, leagueId) && changed.get(game.get("id").getAsLong()) > sinceTime) {
                list.add(full(game, false));
            }
        }
        response.add("games", list);
        response.add("rgames", new JsonArray());
        addRecords(response);
        response.add("ranks", new JsonObject());

        JsonObject main = new JsonObject();
        main.add("100", array("am", "amn"));
        JsonObject banner = new JsonObject();
        banner.add("100", array("am"));
        JsonObject waterfalls = new JsonObject();
        waterfalls.add("main", main);
        waterfalls.add("def", banner);
        response.add("wf", waterfalls);
        response.addProperty("da", "am");
        response.addProperty("fbmv", false);
        return response;
    }

    private JsonObject liveUpdate(String leagueId) {
        // in progress, or changed in the last 10 minutes (a game that has just ended)
        long recent = Math.max(loaded, System.currentTimeMillis() - 10 * 60 * 1000);
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        JsonArray list = new JsonArray();
        for (JsonObject game : games.values()) {
            if (inLeague(game, leagueId) && (isLive(game) || changed.get(game.get("id").getAsLong()) > recent)) {
                list.add(full(game, true));
            }
        }
        response.add("games", list);
        addRecords(response);
        return response;
    }

    private JsonArray news(String leagueName, String teamIds) {
        List<JsonObject> items = new ArrayList<>();
        if (leagueName == null || "all_leagues".equals(leagueName) || leagueName.equalsIgnoreCase(str(league, "short_name"))) {
            List<String> filter = teamIds == null ? null : Arrays.asList(teamIds.split(","));
            for (JsonObject game : games.values()) {
                if (isFinal(game) && (filter == null || filter.contains(str(game, "home_id")) || filter.contains(str(game, "away_id")))) {
                    items.add(newsItem(game));
                }
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(millis(str(b, "date")), millis(str(a, "date"))));
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(20, items.size()))) {
            list.add(item);
        }
        return list;
    }

    private JsonObject newsItem(JsonObject game) {
        JsonObject away = teams.get(game.get("away_id").getAsLong());
        JsonObject home = teams.get(game.get("home_id").getAsLong());
        int awayScore = num(game, "away_score");
        int homeScore = num(game, "home_score");
        boolean homeWon = homeScore >= awayScore;
        JsonObject winner = homeWon ? home : away;
        JsonObject loser = homeWon ? away : home;
        String score = Math.max(awayScore, homeScore) + "-" + Math.min(awayScore, homeScore);

        JsonObject item = new JsonObject();
        item.addProperty("title", awayScore == homeScore ?
                str(away, "name") + " and " + str(home, "name") + " tie " + score :
                str(winner, "name") + " beat " + str(loser, "name") + " " + score);
        item.addProperty("summary", "The " + fullName(away) + " " + (awayScore == homeScore ? "tied" : homeWon ? "lost to" : "won at")
                + " the " + fullName(home) + ", " + awayScore + "-" + homeScore
                + (str(game, "week") == null ? "" : ", in " + str(game, "week"))
                + (str(game, "stadium") == null ? "" : " at " + str(game, "stadium")) + ".");
        item.addProperty("date", ISO.print(millis(str(game, "start")) + 3 * 60 * 60 * 1000 + 25 * 60 * 1000));
        item.addProperty("by", str(league, "short_name") + " Recap");
        item.addProperty("link", getUrl() + "news/" + game.get("id").getAsLong());
        return item;
    }

    private void addRecords(JsonObject response) {
        // wins, losses, ties; then the same against the division and against the conference
        Map<Long, int[]> counts = new HashMap<>();
        for (Long id : teams.keySet()) {
            counts.put(id, new int[9]);
        }
        for (JsonObject game : games.values()) {
            if (isFinal(game) && isRegularSeason(game)) {
                JsonObject home = teams.get(game.get("home_id").getAsLong());
                JsonObject away = teams.get(game.get("away_id").getAsLong());
                int diff = num(game, "home_score") - num(game, "away_score");
                boolean division = str(home, "division_id") != null && str(home, "division_id").equals(str(away, "division_id"));
                boolean conference = str(home, "conference_id") != null && str(home, "conference_id").equals(str(away, "conference_id"));
                count(counts.get(home.get("id").getAsLong()), diff, division, conference);
                count(counts.get(away.get("id").getAsLong()), -diff, division, conference);
            }
        }

        JsonObject records = new JsonObject();
        JsonObject recordData = new JsonObject();
        for (Map.Entry<Long, int[]> entry : counts.entrySet()) {
            int[] c = entry.getValue();
            records.addProperty(entry.getKey().toString(), c[0] + "-" + c[1] + (c[2] > 0 ? "-" + c[2] : ""));
            JsonObject data = new JsonObject();
            data.addProperty("w", c[0]);
            data.addProperty("l", c[1]);
            data.addProperty("t", c[2]);
            data.addProperty("gp", c[0] + c[1] + c[2]);
            data.addProperty("wp", percent(c, 0));
            data.addProperty("dw", c[3]);
            data.addProperty("dl", c[4]);
            data.addProperty("dt", c[5]);
            data.addProperty("dwp", percent(c, 3));
            data.addProperty("cw", c[6]);
            data.addProperty("cl", c[7]);
            data.addProperty("ct", c[8]);
            data.addProperty("cwp", percent(c, 6));
            recordData.add(entry.getKey().toString(), data);
        }
        response.add("records", records);
        response.add("record_data", recordData);
    }

    private static void count(int[] c, int diff, boolean division, boolean conference) {
        int k = diff > 0 ? 0 : diff < 0 ? 1 : 2;
        c[k]++;
        if (division) c[3 + k]++;
        if (conference) c[6 + k]++;
    }

    private static float percent(int[] c, int i) {
        int played = c[i] + c[i + 1] + c[i + 2];
        return played == 0 ? 0f : Math.round(1000f * (c[i] + c[i + 2] / 2f) / played) / 1000f;
    }

    /**
     * A copy of the game; with its football details and live status when asked or when it is in
     * progress.
     */
    private JsonObject full(JsonObject game, boolean details) {
        JsonObject copy = game.deepCopy();
        copy.remove("in_progress_status");
        if (details || isLive(game)) {
            Simulation simulation = new Simulation(game);
            copy.add("detailsNFL", simulation.details);
            if (isLive(game)) {
                copy.add("in_progress_status", givenStatus(game) != null ? givenStatus(game) : simulation.status);
            }
        }
        return copy;
    }

    private JsonObject matchup(JsonObject game) {
        long[] ids = {game.get("away_id").getAsLong(), game.get("home_id").getAsLong()};
        // points for, points against, games, for each side
        float[][] points = new float[2][3];
        for (JsonObject other : games.values()) {
            if (isFinal(other) && isRegularSeason(other)) {
                for (int side = 0; side < 2; side++) {
                    if (other.get("home_id").getAsLong() == ids[side] || other.get("away_id").getAsLong() == ids[side]) {
                        boolean home = other.get("home_id").getAsLong() == ids[side];
                        points[side][0] += num(other, home ? "home_score" : "away_score");
                        points[side][1] += num(other, home ? "away_score" : "home_score");
                        points[side][2]++;
                    }
                }
            }
        }
        float[] scored = new float[2];
        float[] allowed = new float[2];
        for (int side = 0; side < 2; side++) {
            scored[side] = points[side][2] == 0 ? 0 : points[side][0] / points[side][2];
            allowed[side] = points[side][2] == 0 ? 0 : points[side][1] / points[side][2];
        }
        JsonObject match = new JsonObject();
        JsonArray offense = new JsonArray();
        offense.add(array("Points/G", String.format(Locale.US, "%.1f", scored[0]), String.format(Locale.US, "%.1f", scored[1]),
                scored[0] > scored[1] ? "a" : scored[1] > scored[0] ? "h" : ""));
        JsonArray defense = new JsonArray();
        defense.add(array("Points Allowed/G", String.format(Locale.US, "%.1f", allowed[0]), String.format(Locale.US, "%.1f", allowed[1]),
                allowed[0] < allowed[1] ? "a" : allowed[1] < allowed[0] ? "h" : ""));
        match.add("off", offense);
        match.add("def", defense);
        return match;
    }

    /**
     * Drives, scoring plays, period scores, box score and live status made up from a game's score:
     * the same score always gives the same game.
     */
    private class Simulation {
        final JsonObject details = new JsonObject();
        final JsonObject status = new JsonObject();
        final Random random;
        final JsonObject[] sides = new JsonObject[2];
        // per side and player line: count, attempts, yards, touchdowns
        final int[][][] lines = new int[2][5][4];
        final int[] firstDowns = new int[2];
        final int[] possession = new int[2];
        final List<JsonObject> drives = new ArrayList<>();
        final List<JsonObject> plays = new ArrayList<>();
        final List<Object[]> scores = new ArrayList<>();
        int position, down, toGo, liveAt = -1;

        Simulation(JsonObject game) {
            random = new Random(game.get("id").getAsLong());
            sides[0] = teams.get(game.get("away_id").getAsLong());
            sides[1] = teams.get(game.get("home_id").getAsLong());
            details.add("match", matchup(game));
            if (!isFinal(game) && !isLive(game)) {
                return;
            }

            int[] score = {num(game, "away_score"), num(game, "home_score")};
            List<int[]> events = new ArrayList<>();
            for (int side = 0; side < 2; side++) {
                for (int points : split(score[side])) {
                    events.add(new int[]{side, points});
                }
            }
            Collections.shuffle(events, random);
            int ball = 0;
            for (int[] event : events) {
                int offense = event[1] == SAFETY ? 1 - event[0] : event[0];
                while (random.nextInt(3) == 0) {
                    ball = drive(ball, PUNT);
                }
                if (ball != offense) {
                    ball = drive(ball, PUNT);
                }
                ball = drive(offense, event[1]);
            }
            // the winner ends a final game; a live game ends with the side its status gives the ball
            JsonObject given = givenStatus(game);
            int last = isFinal(game) ? (score[1] > score[0] ? 1 : 0)
                    : given != null && str(given, "poss") != null ? ("home".equals(str(given, "poss")) ? 1 : 0) : ball;
            if (given != null && str(given, "yardLine") != null) {
                // "DAL 41" is 41 yards from the DAL goal line
                String[] yardLine = str(given, "yardLine").split(" ");
                int yards = Integer.parseInt(yardLine[yardLine.length - 1]);
                liveAt = yardLine[0].equals(str(sides[last], "short_name")) ? yards : 100 - yards;
            }
            while (random.nextInt(3) == 0 || ball != last) {
                ball = drive(ball, PUNT);
            }
            drive(ball, isFinal(game) ? END : LIVE);

            // spread the plays over the time played
            int total = isFinal(game) ? 3600 : Math.min(3540, 420 + 75 * (score[0] + score[1]));
            if (!isFinal(game) && given != null && str(given, "period") != null && str(given, "clock") != null) {
                String[] clock = str(given, "clock").split(":");
                total = Math.min(3540, Integer.parseInt(str(given, "period").replaceAll("\\D", "")) * 900
                        - Integer.parseInt(clock[0]) * 60 - Integer.parseInt(clock[1]));
            }
            for (int i = 0; i < plays.size(); i++) {
                int elapsed = i * total / plays.size();
                plays.get(i).addProperty("q", "Q" + (elapsed / 900 + 1));
                plays.get(i).addProperty("c", clock(900 - elapsed % 900));
            }
            JsonObject driveMap = new JsonObject();
            for (JsonObject drive : drives) {
                int n = drive.get("n").getAsInt();
                drive.addProperty("q", str(drive.getAsJsonArray("plays").get(0).getAsJsonObject(), "q"));
                drive.addProperty("t", clock(n * total / plays.size()));
                possession[str(drive, "tm").equals(str(sides[0], "short_name")) ? 0 : 1] += n * total / plays.size();
                driveMap.add(String.valueOf(driveMap.size() + 1), drive);
            }

            int quarters = isFinal(game) ? 4 : total / 900 + 1;
            int[][] periods = new int[quarters][2];
            JsonArray scoringPlays = new JsonArray();
            for (Object[] scored : scores) {
                JsonObject play = (JsonObject) scored[0];
                int side = (Integer) scored[1];
                int points = (Integer) scored[2];
                int quarter = Integer.parseInt(str(play, "q").substring(1)) - 1;
                periods[quarter][side] += points;
                JsonObject scoringPlay = new JsonObject();
                scoringPlay.addProperty("t", str(sides[side], "short_name"));
                scoringPlay.addProperty("d", str(play, "d"));
                scoringPlay.addProperty("q", ORDINALS[quarter] + " Quarter");
                scoringPlay.addProperty("s", points == SAFETY ? "SF" : points == FIELD_GOAL ? "FG" : "TD");
                scoringPlays.add(scoringPlay);
            }
            JsonArray periodList = new JsonArray();
            for (int quarter = 0; quarter < quarters; quarter++) {
                JsonObject period = new JsonObject();
                period.addProperty("q", "Q" + (quarter + 1));
                period.addProperty("a", periods[quarter][0]);
                period.addProperty("h", periods[quarter][1]);
                periodList.add(period);
            }
            JsonObject timeouts = new JsonObject();
            timeouts.addProperty("a", 1 + random.nextInt(3));
            timeouts.addProperty("h", 1 + random.nextInt(3));

            details.add("periods", periodList);
            details.add("to", timeouts);
            details.add("sp", scoringPlays);
            details.add("d", driveMap);
            details.add("box", boxscore());

            if (isLive(game)) {
                int offense = str(drives.get(drives.size() - 1), "tm").equals(str(sides[0], "short_name")) ? 0 : 1;
                String quarter = ORDINALS[total / 900] + " Qtr";
                String downText = ORDINALS[Math.min(down, 4) - 1] + " & " + (position + toGo >= 100 ? "Goal" : toGo);
                status.addProperty("status", quarter + " " + clock(900 - total % 900));
                status.addProperty("period", ORDINALS[total / 900]);
                status.addProperty("clock", clock(900 - total % 900));
                status.addProperty("poss", offense == 0 ? "away" : "home");
                status.addProperty("yards", 100 - position);
                status.addProperty("yardLine", yardLine(offense, position));
                status.addProperty("redzone", position >= 80);
                status.addProperty("down", ORDINALS[Math.min(down, 4) - 1]);
                status.addProperty("togo", String.valueOf(toGo));
                status.addProperty("topTicker", quarter + " - " + clock(900 - total % 900));
                status.addProperty("botTicker", downText + " at " + yardLine(offense, position));
            }
        }

        /**
         * Splits a score into touchdowns, field goals, two-point conversions and safeties.
         */
        List<Integer> split(int score) {
            int[][] extras = {{}, {TOUCHDOWN_TWO}, {SAFETY}, {SAFETY, SAFETY}};
            List<Integer> parts = new ArrayList<>();
            for (int[] extra : extras) {
                int rest = score;
                for (int points : extra) {
                    rest -= points;
                }
                for (int touchdowns = Math.max(rest, 0) / TOUCHDOWN; rest >= 0 && touchdowns >= 0; touchdowns--) {
                    if ((rest - TOUCHDOWN * touchdowns) % FIELD_GOAL == 0) {
                        for (int points : extra) {
                            parts.add(points);
                        }
                        parts.addAll(Collections.nCopies(touchdowns, TOUCHDOWN));
                        parts.addAll(Collections.nCopies((rest - TOUCHDOWN * touchdowns) / FIELD_GOAL, FIELD_GOAL));
                        return parts;
                    }
                }
            }
            return parts;
        }

        /**
         * Adds a drive of this kind by this side, returns the side that gets the ball next.
         */
        int drive(int side, int kind) {
            JsonObject drive = new JsonObject();
            JsonArray drivePlays = new JsonArray();
            int first = plays.size();
            position = kind == SAFETY ? 2 + random.nextInt(4) : 15 + random.nextInt(20);
            down = 1;
            toGo = 10;
            drive.addProperty("tm", str(sides[side], "short_name"));
            drive.addProperty("s", yardLine(side, position));
            int start = position;
            String result;

            if (kind == TOUCHDOWN || kind == TOUCHDOWN_TWO) {
                while (!gain(side, true, 100, drivePlays)) {
                    // keep driving
                }
                JsonObject last = drivePlays.get(drivePlays.size() - 1).getAsJsonObject();
                if (kind == TOUCHDOWN) {
                    last.addProperty("d", str(last, "d") + ". " + player(side, K) + " extra point is GOOD");
                    lines[side][K][1]++;
                } else {
                    last.addProperty("d", str(last, "d") + ". TWO-POINT CONVERSION ATTEMPT. " + player(side, RB) + " rushes up the middle. ATTEMPT SUCCEEDS");
                }
                scores.add(new Object[]{last, side, kind});
                result = "Touchdown";
            } else if (kind == FIELD_GOAL) {
                int target = Math.max(position + 10, 60 + random.nextInt(22));
                while (position < target && !gain(side, true, 95, drivePlays)) {
                    // keep driving
                }
                down = Math.max(down, 4);
                lines[side][K][0]++;
                scores.add(new Object[]{add(drivePlays, side, 0,
                        player(side, K) + " " + (117 - position) + " yard field goal is GOOD"), side, kind});
                result = "Field Goal";
            } else if (kind == SAFETY) {
                add(drivePlays, side, 0, player(side, RB) + " runs up the middle for no gain");
                lines[side][RB][0]++;
                scores.add(new Object[]{add(drivePlays, side, -position,
                        player(side, QB) + " sacked in the end zone for a SAFETY"), 1 - side, kind});
                result = "Safety";
            } else if (kind == LIVE) {
                // up to where the given status has the ball
                int target = Math.max(1, liveAt >= 0 ? liveAt : Math.min(90, position + 5 + random.nextInt(40)));
                position = Math.min(position, target - 1);
                drive.addProperty("s", yardLine(side, position));
                start = position;
                while (position < target) {
                    gain(side, true, target, drivePlays);
                }
                result = null;
            } else if (kind == END) {
                add(drivePlays, side, -1, player(side, QB) + " kneels");
                add(drivePlays, side, -1, player(side, QB) + " kneels");
                result = "End of Game";
            } else {
                while (down < 4) {
                    gain(side, false, 90, drivePlays);
                }
                add(drivePlays, side, 0, player(side, K) + " punts " + (35 + random.nextInt(20)) + " yards");
                result = "Punt";
            }

            drive.addProperty("e", yardLine(side, Math.max(0, Math.min(100, position))));
            drive.addProperty("n", plays.size() - first);
            drive.addProperty("y", Math.max(position, 0) - start);
            if (result != null) {
                drive.addProperty("r", result);
            }
            drive.add("plays", drivePlays);
            drives.add(drive);
            return 1 - side;
        }

        /**
         * A run or pass that moves the ball; returns true when it reached the end zone.
         */
        boolean gain(int side, boolean convert, int limit, JsonArray drivePlays) {
            boolean pass = random.nextBoolean();
            int yards = pass ? (random.nextInt(10) < 3 ? 0 : 3 + random.nextInt(15)) : random.nextInt(9) - 1;
            if (convert && down >= 3 && yards < toGo) {
                yards = toGo + random.nextInt(5);
            }
            if (!convert && yards >= toGo) {
                yards = toGo - 1;
            }
            boolean touchdown = limit == 100 && position + yards >= 100;
            yards = touchdown ? 100 - position : Math.min(yards, limit - position);
            String direction = SIDES[random.nextInt(3)];
            String text;
            if (pass) {
                int receiver = WR + random.nextInt(2);
                lines[side][QB][1]++;
                if (yards == 0 && !touchdown) {
                    text = player(side, QB) + " pass incomplete short " + direction + " to " + player(side, receiver);
                } else {
                    lines[side][QB][0]++;
                    lines[side][QB][2] += yards;
                    lines[side][receiver][0]++;
                    lines[side][receiver][2] += yards;
                    if (touchdown) {
                        lines[side][QB][3]++;
                        lines[side][receiver][3]++;
                    }
                    text = player(side, QB) + " pass " + (yards > 15 ? "deep " : "short ") + direction + " to "
                            + player(side, receiver) + " for " + distance(yards);
                }
            } else {
                lines[side][RB][0]++;
                lines[side][RB][2] += yards;
                if (touchdown) {
                    lines[side][RB][3]++;
                }
                text = player(side, RB) + " runs " + direction + (yards == 0 ? " for no gain" : " for " + distance(yards));
            }
            add(drivePlays, side, yards, touchdown ? text + ", TOUCHDOWN" : text);
            return touchdown;
        }

        /**
         * Adds a play from the current down and field position, then moves the ball.
         */
        JsonObject add(JsonArray drivePlays, int side, int yards, String text) {
            JsonObject play = new JsonObject();
            play.addProperty("dd", ORDINALS[Math.min(down, 4) - 1] + " & " + (position + toGo >= 100 ? "Goal" : toGo)
                    + " on " + yardLine(side, position));
            play.addProperty("d", text);
            play.addProperty("g", yards);
            play.addProperty("n", "");
            drivePlays.add(play);
            plays.add(play);
            position += yards;
            if (yards >= toGo) {
                firstDowns[side]++;
                down = 1;
                toGo = Math.min(10, 100 - position);
            } else {
                down++;
                toGo -= yards;
            }
            return play;
        }

        JsonObject boxscore() {
            JsonObject box = new JsonObject();
            JsonArray teamStats = new JsonArray();
            teamStats.add(row("First Downs", firstDowns[0], firstDowns[1], false));
            teamStats.add(row("Total Yards", lines[0][QB][2] + lines[0][RB][2], lines[1][QB][2] + lines[1][RB][2], false));
            teamStats.add(row("Passing", lines[0][QB][2], lines[1][QB][2], false));
            teamStats.add(row("Rushing", lines[0][RB][2], lines[1][RB][2], false));
            teamStats.add(row("Possession", possession[0], possession[1], true));
            box.add("teams", teamStats);
            for (int side = 0; side < 2; side++) {
                int[][] line = lines[side];
                JsonObject stats = new JsonObject();
                JsonArray pass = new JsonArray();
                pass.add(array("Passing", "C/ATT", "YDS", "TD", "INT"));
                pass.add(array(player(side, QB), line[QB][0] + "/" + line[QB][1], "" + line[QB][2], "" + line[QB][3], "0"));
                JsonArray rush = new JsonArray();
                rush.add(array("Rushing", "CAR", "YDS", "TD"));
                rush.add(array(player(side, RB), "" + line[RB][0], "" + line[RB][2], "" + line[RB][3]));
                JsonArray receiving = new JsonArray();
                receiving.add(array("Receiving", "REC", "YDS", "TD"));
                for (int receiver = WR; receiver < K; receiver++) {
                    receiving.add(array(player(side, receiver), "" + line[receiver][0], "" + line[receiver][2], "" + line[receiver][3]));
                }
                JsonArray kicking = new JsonArray();
                kicking.add(array("Kicking", "FG", "XP", "PTS"));
                kicking.add(array(player(side, K), line[K][0] + "/" + line[K][0], line[K][1] + "/" + line[K][1], "" + (3 * line[K][0] + line[K][1])));
                stats.add("pass", pass);
                stats.add("rush", rush);
                stats.add("rec", receiving);
                stats.add("kick", kicking);
                box.add(side == 0 ? "away" : "home", stats);
            }
            return box;
        }

        JsonArray row(String label, int away, int home, boolean time) {
            return array(label, time ? clock(away) : "" + away, time ? clock(home) : "" + home,
                    away > home ? "a" : home > away ? "h" : "");
        }

        String player(int side, int line) {
            int id = sides[side].get("id").getAsInt();
            return (char) ('A' + Math.abs(id * 7 + line * 5) % 26) + "." + NAMES[Math.abs(id * 3 + line * 11) % NAMES.length];
        }

        String yardLine(int side, int yards) {
            return yards == 50 ? "50" : yards < 50 ? str(sides[side], "short_name") + " " + yards
                    : str(sides[1 - side], "short_name") + " " + (100 - yards);
        }
    }

    private static String distance(int yards) {
        return (yards < 0 ? "a loss of " + -yards : "" + yards) + (Math.abs(yards) == 1 ? " yard" : " yards");
    }

    private static String clock(int seconds) {
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }

    private void addTeams(JsonElement list) {
        if (list != null && list.isJsonArray()) {
            for (JsonElement team : list.getAsJsonArray()) {
                teams.put(team.getAsJsonObject().get("id").getAsLong(), team.getAsJsonObject());
            }
        }
    }

    private static JsonElement read(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return new JsonParser().parse(new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8));
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private synchronized long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private static long millis(String time) {
        try {
            return ISO_PARSER.parseMillis(time);
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String fullName(JsonObject team) {
        return str(team, "location") + " " + str(team, "name");
    }

    private static boolean inLeague(JsonObject game, String leagueId) {
        return leagueId == null || leagueId.equals(str(game, "league_id"));
    }

    private static boolean isFinal(JsonObject game) {
        return "completed".equals(str(game, "status"));
    }

    private static boolean isLive(JsonObject game) {
        JsonElement status = game.get("in_progress_status");
        return status != null && !status.isJsonNull() && !isFinal(game) && !"cancelled".equals(str(game, "status"));
    }

    /**
     * The status the data gave a game in progress; null once setScore has put it in progress.
     */
    private static JsonObject givenStatus(JsonObject game) {
        JsonElement status = game.get("in_progress_status");
        return status != null && status.isJsonObject() && status.getAsJsonObject().size() > 0 ? status.getAsJsonObject() : null;
    }

    private static boolean isRegularSeason(JsonObject game) {
        String type = str(game, "game_type");
        String week = str(game, "week");
        return type != null ? "reg".equals(type) : week != null && week.toLowerCase(Locale.US).startsWith("week");
    }
}
