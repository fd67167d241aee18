/*
 * Stand-in for the match paths of the app's API server: the day's matches by state, finished
 * matches of a day page by page, the schedule of a day and a match's header, worked out from the
 * data files live_leagues and live_matches. A match's date is its "Day" counted from the server's
 * today (0 today, -1 yesterday, 1 tomorrow) at its "KickOff" time, so the sample set always has
 * matches on the days the app asks for. The one lookup of a match for every match path: a match of
 * the live lists, a hot match (hotmatch) or a match of the odds tab (odds_matches).
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MatchRoutes {

    /** The sections of /api/DataBase/MatchPage and the match states each one holds. */
    private static final String[][] SECTIONS = {
            {"MatchRunningList", "1", "2", "3", "4", "5"},
            {"MatchWaitList", "0"},
            {"MatchDelayList", "-12"},
            {"MatchCancelList", "-13"},
            {"MatchEndList", "-1"},
            {"MatchUnsureList", "-11"},
    };

    private final StubServer server;

    private MatchRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"live_matches", "hotmatch", "odds_matches", "match_odds", "odds_europe",
                "odds_asian", "odds_overunder"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        // A hot match not yet started carries the minute the app counts from once it kicks off.
        for (JsonElement e : s.table("hotmatch").getAsJsonArray()) {
            if (!e.getAsJsonObject().has("MatchRunTime")) {
                e.getAsJsonObject().addProperty("MatchRunTime", "0");
            }
        }
        MatchRoutes r = new MatchRoutes(s);
        s.route("/api/DataBase/MatchPage", call -> NewMatchRoutes.livePage(s, call, r.matchPage(), r.sectionNames()));
        s.route("/api/DataBase/EndMatch", r::endMatch);
        s.route("/api/DataBase/MatchSchedule", call -> {
            JsonArray day = new JsonArray();
            for (JsonObject m : r.onDay(r.date(call))) {
                day.add(r.scheduleRow(m));
            }
            if (call.params.containsKey("pageIndex")) {
                List<JsonObject> rows = new ArrayList<>();
                day.forEach(e -> rows.add(e.getAsJsonObject()));
                return NewMatchRoutes.page(rows, call, 0);
            }
            return day;
        });
        s.route("/api/DataBase/MatchDetail", call -> r.match(call.param("matchid")));
        MatchDetailRoutes.register(s, r);
        NewMatchRoutes.register(s, r);
        OddsRoutes.register(s, r);
    }

    /** Today's matches, one list per state, and the leagues they belong to. */
    private JsonObject matchPage() {
        List<JsonObject> today = onDay(LocalDate.now());
        JsonObject models = new JsonObject();
        for (String[] section : SECTIONS) {
            JsonArray list = new JsonArray();
            for (JsonObject m : today) {
                for (int i = 1; i < section.length; i++) {
                    if (section[i].equals(m.get("MatchState").getAsString())) {
                        list.add(m);
                    }
                }
            }
            models.add(section[0], list);
        }
        models.add("DataLeagueList", leagues(today));
        return models;
    }

    private String[] sectionNames() {
        String[] names = new String[SECTIONS.length];
        for (int i = 0; i < SECTIONS.length; i++) {
            names[i] = SECTIONS[i][0];
        }
        return names;
    }

    /**
     * The finished matches of a day (less those the filters leave out), pageCount a page from
     * page 0 (as MatchPage and MatchSchedule count their pages), and all their leagues.
     */
    private JsonObject endMatch(StubServer.Call call) throws StubServer.ApiError {
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject m : onDay(date(call))) {
            if ("-1".equals(m.get("MatchState").getAsString())) {
                ended.add(m);
            }
        }
        JsonObject models = new JsonObject();
        models.add("HandicapList", NewMatchRoutes.handicaps(server, ended));
        models.add("DataLeagueList", leagues(ended));
        models.add("EndMatchList", NewMatchRoutes.page(NewMatchRoutes.filter(call, ended), call, 0));
        return models;
    }

    /**
     * One match as the lists show it, with its league's name and colour and its date: a match of
     * the live lists, else a hot match or a match of the odds tab under the same names.
     */
    JsonObject match(String matchId) throws StubServer.ApiError {
        for (JsonObject m : all()) {
            if (m.get("MatchId").getAsString().equals(matchId)) {
                return m;
            }
        }
        for (String table : new String[]{"hotmatch", "odds_matches"}) {
            JsonObject row = NewHomeRoutes.find(server.table(table).getAsJsonArray(), "MatchId", matchId);
            if (row != null) {
                JsonObject m = row.deepCopy();
                for (String name : new String[]{"LeagueName", "HomeTeamName", "GuestTeamName"}) {
                    if (!m.has(name + "_CN")) {
                        m.add(name + "_CN", m.get(name));
                    }
                }
                m.addProperty("MatchDateTime", java.time.Instant.ofEpochMilli(m.get("TimeStamp").getAsLong())
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDateTime()
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                return m;
            }
        }
        throw new StubServer.ApiError(1, "没有这场比赛");
    }

    /** The schedule page's names for the same match. */
    private JsonObject scheduleRow(JsonObject m) {
        JsonObject row = m.deepCopy();
        row.add("LeagueName", m.get("LeagueName_CN"));
        row.add("LeagueCorol", m.get("LeagueColor"));
        row.add("MatchTime", m.get("MatchDateTime"));
        row.add("MasterTeamName", m.get("HomeTeamName_CN"));
        row.add("MasterTeamOrder", m.get("HomeTeamOrder"));
        row.add("GuestTeamName", m.get("GuestTeamName_CN"));
        return row;
    }

    /**
     * The leagues of some matches, in the order they first appear, with their match counts and
     * their flags in live_leagues.json (top class, 北单, 竞彩).
     */
    private JsonArray leagues(List<JsonObject> matches) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            String id = m.get("LeagueId").getAsString();
            JsonObject league = byId.get(id);
            if (league == null) {
                JsonObject row = league(id);
                league = new JsonObject();
                league.addProperty("LeagueId", id);
                for (String field : new String[]{"LeagueName_CN", "IsTopClassLeague", "IsBeiDanLeague", "IsJingCaiLeague"}) {
                    league.add(field, row.get(field));
                }
                league.addProperty("MatchCount", "0");
                league.addProperty("Match_ZouCount", "0");
                league.addProperty("IsZouLeague", "0");
                byId.put(id, league);
            }
            league.addProperty("MatchCount", String.valueOf(league.get("MatchCount").getAsInt() + 1));
            if (m.get("HasZouDi").getAsBoolean()) {
                league.addProperty("Match_ZouCount", String.valueOf(league.get("Match_ZouCount").getAsInt() + 1));
                league.addProperty("IsZouLeague", "1");
            }
        }
        JsonArray list = new JsonArray();
        byId.values().forEach(list::add);
        return list;
    }

    private JsonObject league(String id) {
        for (JsonElement e : server.table("live_leagues").getAsJsonArray()) {
            if (e.getAsJsonObject().get("LeagueId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no league " + id + " in live_leagues.json");
    }

    private List<JsonObject> onDay(LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : all()) {
            if (m.get("MatchDate").getAsString().equals(day.toString())) {
                list.add(m);
            }
        }
        return list;
    }

    /** Every match with its date worked out, ordered by kick-off. */
    private List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonElement e : server.table("live_matches").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject league = league(m.get("LeagueId").getAsString());
            String date = today.plusDays(m.get("Day").getAsInt()).toString();
            m.add("LeagueName_CN", league.get("LeagueName_CN"));
            m.add("LeagueColor", league.get("LeagueColor"));
            m.addProperty("MatchDate", date);
            m.addProperty("MatchDateTime", date + "T" + m.get("KickOff").getAsString() + ":00");
            m.addProperty("TimeStamp", java.time.LocalDateTime.parse(m.get("MatchDateTime").getAsString())
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            NewMatchRoutes.addLines(server, m);
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> m.get("MatchDateTime").getAsString()));
        return list;
    }

    private LocalDate date(StubServer.Call call) throws StubServer.ApiError {
        try {
            return LocalDate.parse(call.param("date"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new StubServer.ApiError(1, "日期不对");
        }
    }
}
