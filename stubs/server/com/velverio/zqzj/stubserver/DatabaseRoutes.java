/*
 * Stand-in for the database paths of the app's API server (/api/DataBase/...): leagues, seasons,
 * standings, fixtures, handicap and over/under records, cup stages and top scorers, worked out
 * from the data files leagues, league_seasons, matches, cup_kinds and scorers.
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
import java.util.TimeZone;

class DatabaseRoutes {

    private final StubServer server;

    private DatabaseRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        DatabaseRoutes r = new DatabaseRoutes(s);
        s.route("/api/DataBase/AllLeagueList", call -> s.table("leagues"));
        s.route("/api/DataBase/LeagueDetail", r::leagueDetail);
        s.route("/api/DataBase/Intergral", call -> {
            String league = call.param("leagueid");
            return r.standings(r.played(r.matches(league, r.season(league, call.param("matchseason", "")), null, null)), null);
        });
        s.route("/api/DataBase/LeagueMatch", call -> {
            String league = call.param("leagueid");
            List<JsonObject> round = new ArrayList<>();
            for (JsonObject m : r.matches(league, r.season(league, call.param("matchseason", "")), null, null)) {
                if (m.get("RoundNumber").getAsString().equals(call.param("round", ""))) {
                    round.add(m);
                }
            }
            return r.fixtures(round);
        });
        s.route("/api/DataBase/LetBallPanLu", call -> r.panLu(call, false));
        s.route("/api/DataBase/DaXiaoPanLu", call -> r.panLu(call, true));
        s.route("/api/DataBase/IntergralAndMatchList", r::cupHome);
        s.route("/api/DataBase/ShooterRank", r::shooterRank);
    }

    // ---- reading the data

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table).getAsJsonArray()) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The asked season, or the league's latest one when none is asked. */
    private String season(String league, String asked) {
        if (!asked.isEmpty()) {
            return asked;
        }
        String latest = "";
        for (String table : new String[]{"league_seasons", "matches", "cup_kinds"}) {
            if (!server.data.containsKey(table)) {
                continue;
            }
            for (JsonObject row : rows(table)) {
                String season = str(row, "MatchSeason");
                if (str(row, "LeagueId").equals(league) && season.compareTo(latest) > 0) {
                    latest = season;
                }
            }
        }
        return latest;
    }

    /** Matches of a league's season, of one stage and group when those are given, by kick-off. */
    private List<JsonObject> matches(String league, String season, String kind, String group) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : rows("matches")) {
            if (str(m, "LeagueId").equals(league) && str(m, "MatchSeason").equals(season)
                    && (kind == null || str(m, "KindId").equals(kind)) && (group == null || str(m, "Group").equals(group))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong(m -> m.get("TimeStamp").getAsLong()));
        return found;
    }

    private static boolean isPlayed(JsonObject m) {
        return m.has("HomeScore") && !m.get("HomeScore").isJsonNull();
    }

    private List<JsonObject> played(List<JsonObject> matches) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject m : matches) {
            if (isPlayed(m)) {
                done.add(m);
            }
        }
        return done;
    }

    private static int home(JsonObject m) {
        return m.get("HomeScore").getAsInt();
    }

    private static int guest(JsonObject m) {
        return m.get("GuestScore").getAsInt();
    }

    /** 1, 0 or -1: the home side beat the handicap, pushed or lost to it (over, push, under). */
    private static int panResult(JsonObject m, boolean overUnder) {
        double margin = overUnder ? home(m) + guest(m) - m.get("BallLine").getAsDouble()
                : home(m) - guest(m) - m.get("LetBall").getAsDouble();
        return (int) Math.signum(margin);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100.0 / whole));
    }

    // ---- the paths

    private Object leagueDetail(StubServer.Call call) throws StubServer.ApiError {
        String league = call.param("leagueid");
        String season = season(league, call.param("year", ""));
        JsonObject detail = null;
        for (JsonObject row : rows("league_seasons")) {
            if (str(row, "LeagueId").equals(league) && str(row, "MatchSeason").equals(season)) {
                detail = row.deepCopy();
            }
        }
        if (detail == null) {
            throw new StubServer.ApiError(1, "暂无该赛季的资料");
        }
        List<JsonObject> all = matches(league, season, null, null);
        List<JsonObject> played = played(all);
        int round = 0, homeGoals = 0, guestGoals = 0, homeWins = 0, draws = 0;
        int[] yp = new int[3], dx = new int[3];
        for (JsonObject m : played) {
            round = Math.max(round, m.get("RoundNumber").getAsInt());
            homeGoals += home(m);
            guestGoals += guest(m);
            homeWins += home(m) > guest(m) ? 1 : 0;
            draws += home(m) == guest(m) ? 1 : 0;
            yp[1 - panResult(m, false)]++;
            dx[1 - panResult(m, true)]++;
        }
        int n = played.size();
        // a season with fixtures and none played is at its first round
        detail.addProperty("Rounding", String.valueOf(played.isEmpty() && !all.isEmpty() ? 1 : round));
        detail.addProperty("MatchingCount", n);
        detail.addProperty("AllTotalNumber", homeGoals + guestGoals);
        detail.addProperty("HomeTotalNumber", homeGoals);
        detail.addProperty("GestTotalNumber", guestGoals);
        detail.addProperty("AllAvgNumber", average(homeGoals + guestGoals, n));
        detail.addProperty("HomeAvgNumber", average(homeGoals, n));
        detail.addProperty("GestAvgNumber", average(guestGoals, n));
        detail.addProperty("SPF_SProba", Integer.parseInt(percent(homeWins, n)));
        detail.addProperty("SPF_PProba", Integer.parseInt(percent(draws, n)));
        detail.addProperty("SPF_FProba", Integer.parseInt(percent(n - homeWins - draws, n)));
        String[][] keys = {{"YP_YProba", "YP_ZProba", "YP_SProba"}, {"Dx_DProba", "Dx_ZProba", "Dx_XProba"}};
        for (int i = 0; i < 3; i++) {
            detail.addProperty(keys[0][i], Integer.parseInt(percent(yp[i], n)));
            detail.addProperty(keys[1][i], Integer.parseInt(percent(dx[i], n)));
        }
        return detail;
    }

    private static String average(int goals, int matches) {
        return matches == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", goals / (double) matches);
    }

    /** Standings rows (3 points a win), best first; with a kind, the rows carry it and the group. */
    private JsonArray standings(List<JsonObject> played, String[] kindAndGroup) {
        Map<String, int[]> table = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject m : played) {
            int[][] sides = {{home(m), guest(m)}, {guest(m), home(m)}};
            String[] ids = {str(m, "HomeTeamId"), str(m, "GuestTeamId")};
            names.put(ids[0], str(m, "HomeTeamName"));
            names.put(ids[1], str(m, "GuestTeamName"));
            for (int i = 0; i < 2; i++) {
                int[] t = table.computeIfAbsent(ids[i], k -> new int[5]); // played, won, drawn, for, against
                int gf = sides[i][0], ga = sides[i][1];
                t[0]++;
                t[1] += gf > ga ? 1 : 0;
                t[2] += gf == ga ? 1 : 0;
                t[3] += gf;
                t[4] += ga;
            }
        }
        List<String> order = new ArrayList<>(table.keySet());
        order.sort(Comparator.<String>comparingInt(id -> -(table.get(id)[1] * 3 + table.get(id)[2]))
                .thenComparingInt(id -> -(table.get(id)[3] - table.get(id)[4]))
                .thenComparingInt(id -> -table.get(id)[3]));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            int[] t = table.get(order.get(i));
            JsonObject row = new JsonObject();
            if (kindAndGroup != null) {
                row.addProperty("KindId", kindAndGroup[0]);
                row.addProperty("Group", kindAndGroup[1]);
            }
            row.addProperty("TeamId", order.get(i));
            row.addProperty("TeamName", names.get(order.get(i)));
            row.addProperty("IntegralRank", String.valueOf(i + 1));
            row.addProperty("TeamCountScreenings", String.valueOf(t[0]));
            row.addProperty("TeamWinScreenings", String.valueOf(t[1]));
            row.addProperty("TeamFlatScreenings", String.valueOf(t[2]));
            row.addProperty("TeamLossScreenings", String.valueOf(t[0] - t[1] - t[2]));
            row.addProperty("TeamGet", String.valueOf(t[3]));
            row.addProperty("TeamLose", String.valueOf(t[4]));
            row.addProperty("TeamClean", String.valueOf(t[3] - t[4]));
            row.addProperty("TeamIntegralNum", String.valueOf(t[1] * 3 + t[2]));
            rows.add(row);
        }
        return rows;
    }

    /** Fixture rows; a match not yet played shows "VS". */
    private JsonArray fixtures(List<JsonObject> matches) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        JsonArray rows = new JsonArray();
        for (JsonObject m : matches) {
            JsonObject row = new JsonObject();
            row.addProperty("KindId", str(m, "KindId"));
            row.addProperty("Group", str(m, "Group"));
            row.add("RoundNumber", m.get("RoundNumber"));
            row.addProperty("MatchStartTime", format.format(m.get("TimeStamp").getAsLong()));
            row.add("TimeStamp", m.get("TimeStamp"));
            row.addProperty("HomeTeamName", str(m, "HomeTeamName"));
            row.addProperty("GuestTeamName", str(m, "GuestTeamName"));
            row.addProperty("TeamScore", isPlayed(m) ? home(m) + ":" + guest(m) : "VS");
            rows.add(row);
        }
        return rows;
    }

    /** Each team's record against the handicap (or the goal line), best rate first. */
    private Object panLu(StubServer.Call call, boolean overUnder) throws StubServer.ApiError {
        String league = call.param("leagueid");
        String season = season(league, call.param("matchseason", ""));
        Map<String, int[]> teams = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject m : played(matches(league, season, null, null))) {
            int result = panResult(m, overUnder);
            String[] ids = {str(m, "HomeTeamId"), str(m, "GuestTeamId")};
            names.put(ids[0], str(m, "HomeTeamName"));
            names.put(ids[1], str(m, "GuestTeamName"));
            for (int i = 0; i < 2; i++) {
                // The guest side wins what the home side loses against the handicap; over and
                // under are the same for both sides.
                int r = i == 1 && !overUnder ? -result : result;
                teams.computeIfAbsent(ids[i], k -> new int[3])[1 - r]++;
            }
        }
        List<String> order = new ArrayList<>(teams.keySet());
        order.sort(Comparator.<String>comparingDouble(id -> -teams.get(id)[0] / (double) total(teams.get(id)))
                .thenComparingInt(id -> -teams.get(id)[0]));
        String[] keys = overUnder
                ? new String[]{"MaxBall", "Flat", "MinBall", "MaxBallProbability", "FlatProbability", "MinBallProbability"}
                : new String[]{"WinTotol", "FlatTotol", "LoseTotol", "WinProbability", "FlatProbability", "LoseProbability"};
        JsonArray rows = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            int[] t = teams.get(order.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("LeagueId", league);
            row.addProperty("MatchSeason", season);
            row.addProperty("ranking", String.valueOf(i + 1));
            row.addProperty("TeamId", order.get(i));
            row.addProperty("TeamName", names.get(order.get(i)));
            row.addProperty("MatchTotol", String.valueOf(total(t)));
            for (int k = 0; k < 3; k++) {
                row.addProperty(keys[k], String.valueOf(t[k]));
                row.addProperty(keys[k + 3], percent(t[k], total(t)));
            }
            row.addProperty("PanLuType", overUnder ? 2 : 1);
            rows.add(row);
        }
        return rows;
    }

    private static int total(int[] t) {
        return t[0] + t[1] + t[2];
    }

    /** A cup season: its stages, the group standings of the stages played in groups, all matches. */
    private Object cupHome(StubServer.Call call) throws StubServer.ApiError {
        String league = call.param("leagueid");
        String season = season(league, call.param("matchseason", ""));
        JsonArray kinds = new JsonArray();
        JsonArray standings = new JsonArray();
        for (JsonObject k : rows("cup_kinds")) {
            if (!str(k, "LeagueId").equals(league) || !str(k, "MatchSeason").equals(season)) {
                continue;
            }
            JsonObject kind = new JsonObject();
            kind.addProperty("KindId", str(k, "KindId"));
            kind.addProperty("KindName", str(k, "KindName"));
            kind.add("IsCurrent", k.get("IsCurrent"));
            kinds.add(kind);
            Map<String, Boolean> groups = new LinkedHashMap<>();
            for (JsonObject m : matches(league, season, str(k, "KindId"), null)) {
                if (!str(m, "Group").isEmpty()) {
                    groups.put(str(m, "Group"), true);
                }
            }
            if (groups.isEmpty()) {
                continue;
            }
            JsonArray groupList = new JsonArray();
            for (String g : new java.util.TreeSet<>(groups.keySet())) {
                JsonObject group = new JsonObject();
                group.addProperty("Group", g);
                group.add("IntergralList", standings(played(matches(league, season, str(k, "KindId"), g)),
                        new String[]{str(k, "KindId"), g}));
                groupList.add(group);
            }
            JsonObject kindStandings = new JsonObject();
            kindStandings.addProperty("KindId", str(k, "KindId"));
            kindStandings.add("GroupList", groupList);
            standings.add(kindStandings);
        }
        JsonObject home = new JsonObject();
        home.add("KindList", kinds);
        home.add("IntergralList", standings);
        home.add("MatchList", fixtures(matches(league, season, null, null)));
        return home;
    }

    /** Top scorers of a season, most goals first (fewer penalties first on a tie); ties share a rank. */
    private Object shooterRank(StubServer.Call call) throws StubServer.ApiError {
        String league = call.param("leagueid");
        String season = season(league, call.param("matchseason", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : rows("scorers")) {
            if (str(p, "LeagueId").equals(league) && str(p, "MatchSeason").equals(season)) {
                found.add(p);
            }
        }
        found.sort(Comparator.<JsonObject>comparingInt(p -> -p.get("TotalGoal").getAsInt())
                .thenComparingInt(p -> p.get("DianQiu").getAsInt()));
        JsonArray rows = new JsonArray();
        int rank = 0;
        for (int i = 0; i < found.size(); i++) {
            JsonObject p = found.get(i);
            if (i == 0 || p.get("TotalGoal").getAsInt() != found.get(i - 1).get("TotalGoal").getAsInt()) {
                rank = i + 1;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Rank", String.valueOf(rank));
            for (String key : new String[]{"PlayerName", "TotalGoal", "DianQiu", "Home", "Guest"}) {
                row.addProperty(key, str(p, key));
            }
            rows.add(row);
        }
        return rows;
    }
}
