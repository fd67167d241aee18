/*
 * Stand-in for the paths of the app's match detail screen: the analysis of a match (meetings of
 * its two teams, their recent matches, the league table, their figures side by side) worked out
 * from the played matches of the data file matches; the match circle (experts' picks and topics
 * about the match, data files match_recommends and match_topics, and the win / draw / loss shares
 * of the two teams' meetings); and the address of the live socket (LiveSocket), started on the
 * first request for it. The match's odds changes are OddsRoutes' IndexDetail.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MatchDetailRoutes {

    /** How many recent matches of each team the analysis lists. */
    private static final int RECENT = 10;

    private final StubServer server;
    private final MatchRoutes matches;
    private LiveSocket live;

    private MatchDetailRoutes(StubServer server, MatchRoutes matches) {
        this.server = server;
        this.matches = matches;
    }

    static void register(StubServer s, MatchRoutes matches) {
        MatchDetailRoutes r = new MatchDetailRoutes(s, matches);
        s.route("/api/DataBase/Analysis", r::analysis);
        s.route("/api/expert/Circle", r::circle);
        s.route("/api/WebSocket/GetUrl", call -> r.live().url(call.param("type", "")));
    }

    private synchronized LiveSocket live() throws StubServer.ApiError {
        if (live == null) {
            try {
                live = new LiveSocket(server, matches);
            } catch (java.io.IOException e) {
                throw new StubServer.ApiError(1, "直播服务未启动");
            }
        }
        return live;
    }

    // ---- 分析

    private JsonObject analysis(StubServer.Call call) throws StubServer.ApiError {
        JsonObject match = matches.match(call.param("matchid"));
        String home = match.get("HomeTeamId").getAsString();
        String guest = match.get("GuestTeamId").getAsString();
        List<JsonObject> played = played();
        JsonArray rows = new JsonArray();
        List<JsonObject> meetings = new ArrayList<>();
        List<JsonObject> homeRecent = new ArrayList<>();
        List<JsonObject> guestRecent = new ArrayList<>();
        for (JsonObject m : played) {
            boolean hasHome = plays(m, home);
            boolean hasGuest = plays(m, guest);
            if (hasHome && hasGuest) {
                meetings.add(m);
            }
            if (hasHome && homeRecent.size() < RECENT) {
                homeRecent.add(m);
            }
            if (hasGuest && guestRecent.size() < RECENT) {
                guestRecent.add(m);
            }
        }
        meetings.forEach(m -> rows.add(historyRow(m, home, 0)));
        homeRecent.forEach(m -> rows.add(historyRow(m, home, 1)));
        guestRecent.forEach(m -> rows.add(historyRow(m, guest, 2)));
        JsonObject record = new JsonObject();
        record.add("AnalysisHistoricalArrayList", rows);
        summary(record, "Home_", homeRecent, home);
        summary(record, "Guest_", guestRecent, guest);
        JsonArray records = new JsonArray();
        records.add(record);

        JsonObject models = new JsonObject();
        models.add("MatchTeamRecordList", records);
        models.add("IntegralRankList", table(match.get("LeagueId").getAsString()));
        JsonArray compare = new JsonArray();
        compare.add(figures(homeRecent, home, "主", match.get("HomeTeamName_CN").getAsString()));
        compare.add(figures(guestRecent, guest, "客", match.get("GuestTeamName_CN").getAsString()));
        models.add("AnalysisDataComparisonList", compare);
        return models;
    }

    /** Every played match of the data, newest first. */
    private List<JsonObject> played() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("matches").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("HomeScore") && !m.get("HomeScore").isJsonNull()) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("TimeStamp").getAsLong()).reversed());
        return list;
    }

    private static boolean plays(JsonObject m, String team) {
        return m.get("HomeTeamId").getAsString().equals(team) || m.get("GuestTeamId").getAsString().equals(team);
    }

    /** Goals for and against a team in a match. */
    private static int[] goals(JsonObject m, String team) {
        int h = m.get("HomeScore").getAsInt();
        int g = m.get("GuestScore").getAsInt();
        return m.get("HomeTeamId").getAsString().equals(team) ? new int[]{h, g} : new int[]{g, h};
    }

    /** 赢, 走 or 输 against the handicap (LetBall, given by the home side) for a team. */
    private static String panLu(JsonObject m, String team) {
        double margin = m.get("HomeScore").getAsInt() - m.get("GuestScore").getAsInt() - m.get("LetBall").getAsDouble();
        if (!m.get("HomeTeamId").getAsString().equals(team)) {
            margin = -margin;
        }
        return margin > 0 ? "赢" : margin < 0 ? "输" : "走";
    }

    private static String outcome(int[] goals) {
        return goals[0] > goals[1] ? "胜" : goals[0] == goals[1] ? "平" : "负";
    }

    private JsonObject historyRow(JsonObject m, String team, int dataType) {
        int[] goals = goals(m, team);
        String score = m.get("HomeScore").getAsInt() + "-" + m.get("GuestScore").getAsInt();
        JsonObject row = new JsonObject();
        row.addProperty("LeagueID", m.get("LeagueId").getAsString());
        row.addProperty("LeagueName", leagueName(m.get("LeagueId").getAsString()));
        row.addProperty("HomeTeamID", m.get("HomeTeamId").getAsString());
        row.addProperty("HomeTeamName", m.get("HomeTeamName").getAsString());
        row.addProperty("GuestTeamID", m.get("GuestTeamId").getAsString());
        row.addProperty("GuestTeamName", m.get("GuestTeamName").getAsString());
        row.addProperty("MatchTime", new SimpleDateFormat("yy-MM-dd", Locale.ROOT).format(m.get("TimeStamp").getAsLong()));
        row.addProperty("Result", score);
        row.addProperty("QScore", score);
        row.addProperty("BOutcome", outcome(goals));
        row.addProperty("QOutcome", panLu(m, team).equals("赢") ? "赢" : "输");
        row.addProperty("PanLu", panLu(m, team));
        row.addProperty("DataType", dataType);
        return row;
    }

    /** A team's record over some matches: played, won, drawn, lost, win rate, handicap win rate. */
    private static void summary(JsonObject record, String prefix, List<JsonObject> list, String team) {
        int win = 0;
        int flat = 0;
        int panWin = 0;
        for (JsonObject m : list) {
            String o = outcome(goals(m, team));
            win += o.equals("胜") ? 1 : 0;
            flat += o.equals("平") ? 1 : 0;
            panWin += panLu(m, team).equals("赢") ? 1 : 0;
        }
        record.addProperty(prefix + "Number", list.size());
        record.addProperty(prefix + "Win", win);
        record.addProperty(prefix + "Flat", flat);
        record.addProperty(prefix + "Loss", list.size() - win - flat);
        record.addProperty(prefix + "WinProba", percent(win, list.size()) + "%");
        record.addProperty(prefix + "WinDiscProba", String.valueOf(percent(panWin, list.size())));
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    /** A team's goals and results over its recent matches, for the side-by-side figures. */
    private static JsonObject figures(List<JsonObject> list, String team, String side, String name) {
        int scored = 0;
        int conceded = 0;
        int win = 0;
        int flat = 0;
        for (JsonObject m : list) {
            int[] g = goals(m, team);
            scored += g[0];
            conceded += g[1];
            win += g[0] > g[1] ? 1 : 0;
            flat += g[0] == g[1] ? 1 : 0;
        }
        int n = list.size();
        JsonObject row = new JsonObject();
        row.addProperty("TeamID", team);
        row.addProperty("ZhuOrKe", side);
        row.addProperty("TeamName", name);
        row.addProperty("AllGoal", String.valueOf(scored));
        row.addProperty("AllFumble", String.valueOf(conceded));
        row.addProperty("AllAverageGoal", n == 0 ? "0" : String.format(Locale.ROOT, "%.2f", (double) scored / n));
        row.addProperty("AllAverageFumble", n == 0 ? "0" : String.format(Locale.ROOT, "%.2f", (double) conceded / n));
        row.addProperty("AllWin", percent(win, n) + "%");
        row.addProperty("AllFlat", percent(flat, n) + "%");
        row.addProperty("AllLost", percent(n - win - flat, n) + "%");
        return row;
    }

    /** The league table of the league's latest season: 3 points a win, then goal difference, goals. */
    private JsonArray table(String leagueId) {
        String season = null;
        for (JsonObject m : played()) {
            if (m.get("LeagueId").getAsString().equals(leagueId)) {
                season = m.get("MatchSeason").getAsString();
                break;
            }
        }
        Map<String, int[]> teams = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject m : played()) {
            if (!m.get("LeagueId").getAsString().equals(leagueId) || !m.get("MatchSeason").getAsString().equals(season)) {
                continue;
            }
            for (String side : new String[]{"Home", "Guest"}) {
                String team = m.get(side + "TeamId").getAsString();
                names.put(team, m.get(side + "TeamName").getAsString());
                int[] t = teams.computeIfAbsent(team, k -> new int[6]);
                int[] g = goals(m, team);
                t[0]++;
                t[g[0] > g[1] ? 1 : g[0] == g[1] ? 2 : 3]++;
                t[4] += g[0];
                t[5] += g[1];
            }
        }
        List<String> order = new ArrayList<>(teams.keySet());
        order.sort(Comparator.comparingInt((String t) -> points(teams.get(t)))
                .thenComparingInt(t -> teams.get(t)[4] - teams.get(t)[5])
                .thenComparingInt(t -> teams.get(t)[4]).reversed());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            int[] t = teams.get(order.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("LeagueId", leagueId);
            row.addProperty("TeamId", order.get(i));
            row.addProperty("Ranking", String.valueOf(i + 1));
            row.addProperty("TeamName", names.get(order.get(i)));
            row.addProperty("AllGame", String.valueOf(t[0]));
            row.addProperty("WinGame", String.valueOf(t[1]));
            row.addProperty("FlatGame", String.valueOf(t[2]));
            row.addProperty("LostGame", String.valueOf(t[3]));
            // The table shows 进/失 as WinScore/LostScore, 净 as NetScore and 积分 as AllScore.
            row.addProperty("WinScore", String.valueOf(t[4]));
            row.addProperty("LostScore", String.valueOf(t[5]));
            row.addProperty("NetScore", String.valueOf(t[4] - t[5]));
            row.addProperty("AllScore", String.valueOf(points(t)));
            rows.add(row);
        }
        return rows;
    }

    private static int points(int[] t) {
        return 3 * t[1] + t[2];
    }

    private String leagueName(String leagueId) {
        for (JsonElement e : server.table("leagues").getAsJsonArray()) {
            if (e.getAsJsonObject().get("leagueId").getAsString().equals(leagueId)) {
                return e.getAsJsonObject().get("third").getAsString();
            }
        }
        return "";
    }

    // ---- 圈子

    private JsonObject circle(StubServer.Call call) throws StubServer.ApiError {
        String matchId = call.param("matchid");
        JsonObject match = matches.match(matchId);
        String home = match.get("HomeTeamId").getAsString();
        String guest = match.get("GuestTeamId").getAsString();
        int win = 0;
        int flat = 0;
        int n = 0;
        for (JsonObject m : played()) {
            if (plays(m, home) && plays(m, guest)) {
                String o = outcome(goals(m, home));
                win += o.equals("胜") ? 1 : 0;
                flat += o.equals("平") ? 1 : 0;
                n++;
            }
        }
        JsonObject shares = new JsonObject();
        if (n > 0) {
            int w = percent(win, n);
            int f = percent(flat, n);
            shares.addProperty("WinPercentage", w + "%");
            shares.addProperty("FlatPercentage", f + "%");
            shares.addProperty("LosePercentage", (100 - w - f) + "%");
        }
        JsonObject models = new JsonObject();
        models.add("TeamPercentage", shares);
        JsonArray picks = ofMatch("match_recommends", matchId);
        for (JsonElement e : picks) {
            // The newer detail's pick bean reads the times as milliseconds and the match's names.
            JsonObject pick = e.getAsJsonObject();
            pick.addProperty("TimeStamp", millis(pick.get("CreateTime").getAsString()));
            pick.add("MatchTimeStamp", match.get("TimeStamp"));
            for (String key : new String[]{"LeagueName_CN", "HomeTeamName_CN", "GuestTeamName_CN"}) {
                pick.add(key, match.get(key));
            }
        }
        JsonArray topics = ofMatch("match_topics", matchId);
        for (JsonElement e : topics) {
            // The newer detail's topic bean names its fields in lower camel case.
            JsonObject topic = e.getAsJsonObject();
            String[][] names = {{"headUrl", "UserHeadUrl"}, {"userName", "UserDisName"}, {"content", "TopicContent"},
                    {"time", "CreateTime"}, {"zanCount", "ThumbupCount"}, {"userCid", "UserCid"}, {"id", "Id"}};
            for (String[] name : names) {
                topic.add(name[0], topic.get(name[1]));
            }
            topic.addProperty("hasZan", false);
        }
        models.add("RecommendList", picks);
        models.add("TopicList", topics);
        return models;
    }

    /** "yyyy-MM-dd HH:mm" in the server's time zone as epoch milliseconds. */
    private static long millis(String time) {
        return java.time.LocalDateTime.parse(time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }

    /** The rows of a table about a match, newest first. */
    private JsonArray ofMatch(String table, String matchId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table).getAsJsonArray()) {
            if (e.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject row) -> row.get("CreateTime").getAsString()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(row -> out.add(row.deepCopy()));
        return out;
    }
}
