/*
 * Stand-in for what the new match tab asks of the match paths: the live page's paged MatchList
 * (0-based pageIndex, pageCount a page, filtered by LeagueIds, ChuPan and DxPan, comma lists),
 * the same filters on the finished matches, the Asian-handicap and over-under lists
 * (HandicapList) with their match counts, and the schedule page by page. Each match's opening
 * lines come from match_handicaps.json. The match detail's odds tab: each company's first and
 * latest odds (IndexDetailNew) and their summary (IndexChange), from the odds files of the odds
 * tab and, for the live matches, match_odds.json.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NewMatchRoutes {

    private NewMatchRoutes() {
    }

    static void register(StubServer s, MatchRoutes matches) {
        s.route("/api/DataBase/MatchReport", call -> matchReport(s, matches.match(call.param("matchid"))));
        // The match's chat room: its id is the match's, -1 once the match is over (the room is closed).
        s.route("/api/DataBase/ChatRoom", call -> {
            JsonObject match = matches.match(call.param("matchid"));
            return new com.google.gson.JsonPrimitive("-1".equals(match.get("MatchState").getAsString())
                    ? -1L : Long.parseLong(match.get("MatchId").getAsString()));
        });
        s.route("/api/DataBase/IndexCompany", call -> {
            JsonObject lists = new JsonObject();
            for (int type = 0; type < ODDS.length; type++) {
                Map<String, JsonObject> byId = new LinkedHashMap<>();
                for (JsonObject change : changes(s, call.param("matchid"), type)) {
                    JsonObject company = new JsonObject();
                    company.add("CompanyId", change.get("CompanyId"));
                    company.add("CompanyName", change.get("CompanyName"));
                    byId.putIfAbsent(change.get("CompanyId").getAsString(), company);
                }
                JsonArray list = new JsonArray();
                byId.values().forEach(list::add);
                lists.add(ODDS[type][1], list);
            }
            return lists;
        });
        s.route("/api/DataBase/IndexChange", call -> indexChange(s, call.param("matchid")));
        s.route("/api/DataBase/IndexDetailNew", call -> indexDetailNew(s, call.param("matchid")));
        s.route("/api/DataBase/IndexCompanyDetail", call -> {
            int type = StubServer.intParam(call, "type");
            if (type < 0 || type >= ODDS.length) {
                throw new StubServer.ApiError(1, "没有这种指数");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject change : changes(s, call.param("matchid"), type)) {
                if (change.get("CompanyId").getAsString().equals(call.param("companyid"))) {
                    JsonObject row = new JsonObject();
                    row.add("ChangeTime", change.get("ChangeTime"));
                    row.add("HomeOdds", change.get(ODDS[type][2]));
                    row.add("PanKou", change.get(ODDS[type][3]));
                    row.add("GuestOdds", change.get(ODDS[type][4]));
                    rows.add(0, row);
                }
            }
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject detail = new JsonObject();
            detail.add("OddsList", list);
            return detail;
        });
    }

    /**
     * By the type number of IndexCompanyDetail (0 handicap, 1 1X2, 2 over/under): the data file,
     * the company list's name in IndexCompany, and the home, line and guest fields of a change.
     */
    private static final String[][] ODDS = {
            {"odds_asian", "AsianCompanyList", "HD_ZD", "HD_PK", "HD_KD"},
            {"odds_europe", "EuropeCompanyList", "Odds_Win", "Odds_Flat", "Odds_Negative"},
            {"odds_overunder", "SizeBallCompanyList", "HD_DQ", "HD_PK", "HD_XQ"},
    };

    /** The Kind of a change in match_odds.json (the live matches' odds) for each type above. */
    private static final String[] KINDS = {"yp", "op", "dx"};

    /** A match's odds changes of one kind, oldest first as the data files have them (OddsRoutes reads them too). */
    static List<JsonObject> changes(StubServer s, String matchId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(ODDS[type][0]).getAsJsonArray()) {
            if (e.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) {
                list.add(e.getAsJsonObject());
            }
        }
        for (JsonElement e : s.table("match_odds").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("MatchId").getAsString().equals(matchId) && row.get("Kind").getAsString().equals(KINDS[type])) {
                list.add(row);
            }
        }
        return list;
    }

    /** Each company's first and latest change of one kind, companies in the order IndexCompany lists them. */
    private static List<JsonObject[]> firstAndLatest(StubServer s, String matchId, int type) {
        Map<String, JsonObject[]> byId = new LinkedHashMap<>();
        for (JsonObject change : changes(s, matchId, type)) {
            JsonObject[] pair = byId.computeIfAbsent(change.get("CompanyId").getAsString(), k -> new JsonObject[]{change, change});
            if (change.get("ChangeTime").getAsString().compareTo(pair[1].get("ChangeTime").getAsString()) >= 0) {
                pair[1] = change;
            }
        }
        return new ArrayList<>(byId.values());
    }

    /** The odds tab's names of the three kinds, in IndexChange's and IndexDetailNew's lists. */
    private static final String[] CHANGE_LISTS = {"AsianHandicapList", "EuropeOddsList", "SizeBallList"};

    /**
     * The odds tab's summary: per kind, the first (初盘) and latest (即时) odds averaged over the
     * companies, with the line most companies give (ValueList); and for home, line or draw, and
     * guest, the share of companies whose value rose, stayed or fell from first to latest
     * (ChangeList, 0 to 1).
     */
    private static JsonObject indexChange(StubServer s, String matchId) {
        JsonObject values = new JsonObject();
        JsonObject changes = new JsonObject();
        for (int type = 0; type < ODDS.length; type++) {
            List<JsonObject[]> companies = firstAndLatest(s, matchId, type);
            JsonArray rows = new JsonArray();
            String[] names = {"初盘", "即时"};
            for (int when = 0; when < 2; when++) {
                JsonObject row = new JsonObject();
                row.addProperty("Name", names[when]);
                String[] columns = {"Home", "Flat", "Guest"};
                for (int c = 0; c < 3; c++) {
                    row.addProperty(columns[c], summary(companies, when, ODDS[type][2 + c], type != 1 && c == 1));
                }
                rows.add(row);
            }
            values.add(CHANGE_LISTS[type], rows);
            JsonObject change = new JsonObject();
            String[] outcomes = {"Win", "Flat", "Lose"};
            for (int c = 0; c < 3; c++) {
                int[] moves = new int[3];
                for (JsonObject[] pair : companies) {
                    double from = number(pair[0].get(ODDS[type][2 + c]).getAsString());
                    double to = number(pair[1].get(ODDS[type][2 + c]).getAsString());
                    moves[to > from ? 0 : to == from ? 1 : 2]++;
                }
                String[] directions = {"Rise_", "Flat_", "Drop_"};
                for (int d = 0; d < 3; d++) {
                    change.addProperty(directions[d] + outcomes[c],
                            companies.isEmpty() ? 0 : Math.round(100.0 * moves[d] / companies.size()) / 100.0);
                }
            }
            JsonArray list = new JsonArray();
            if (!companies.isEmpty()) {
                list.add(change);
            }
            changes.add(CHANGE_LISTS[type], list);
        }
        JsonObject models = new JsonObject();
        models.add("ValueList", values);
        models.add("ChangeList", changes);
        return models;
    }

    /** The companies' average of a field (two decimals), or for a line the one most companies give. */
    private static String summary(List<JsonObject[]> companies, int when, String field, boolean line) {
        if (companies.isEmpty()) {
            return "";
        }
        if (line) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            companies.forEach(pair -> counts.merge(pair[when].get(field).getAsString(), 1, Integer::sum));
            return java.util.Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        }
        double sum = 0;
        for (JsonObject[] pair : companies) {
            sum += number(pair[when].get(field).getAsString());
        }
        return String.format(java.util.Locale.ROOT, "%.2f", sum / companies.size());
    }

    /** Handicap line names in goals (a "受" line is the guest's). */
    private static final Map<String, Double> LINES = new LinkedHashMap<>();

    static {
        String[] names = {"平手", "半球", "一球", "球半", "两球", "两球半", "三球"};
        for (int i = 0; i < names.length; i++) {
            LINES.put(names[i], i / 2.0);
        }
    }

    /** Odds or a line as a number: "2.5/3" and "半球/一球" are the mean of their halves. */
    private static double number(String text) {
        if (text.startsWith("受")) {
            return -number(text.substring(1));
        }
        if (text.contains("/")) {
            String[] halves = text.split("/");
            return (number(halves[0]) + number(halves[1])) / 2;
        }
        Double line = LINES.get(text);
        return line != null ? line : Double.parseDouble(text);
    }

    /** Each company's first (Chu / CP) and latest (JiShi / JS) odds of the three kinds. */
    private static JsonObject indexDetailNew(StubServer s, String matchId) {
        JsonObject models = new JsonObject();
        String[] lists = {"AsianOddsList", "EuropeOddsList", "SizeBallOddsList"};
        String[][] names = {{"ZD", "PK", "KD"}, {"Win", "Flat", "Negative"}, {"DQ", "PK", "XQ"}};
        for (int type = 0; type < ODDS.length; type++) {
            JsonArray list = new JsonArray();
            for (JsonObject[] pair : firstAndLatest(s, matchId, type)) {
                JsonObject row = new JsonObject();
                row.addProperty("MatchId", matchId);
                row.add("CompanyName", pair[0].get("CompanyName"));
                row.add(type == 0 ? "CompanyID" : "CompanyId", pair[0].get("CompanyId"));
                for (int c = 0; c < 3; c++) {
                    String field = ODDS[type][2 + c];
                    if (type == 1) {
                        row.addProperty("ChuOdds_" + names[type][c], number(pair[0].get(field).getAsString()));
                        row.addProperty("JiShiOdds_" + names[type][c], number(pair[1].get(field).getAsString()));
                    } else {
                        row.add("CP_" + names[type][c], pair[0].get(field));
                        row.add("JS_" + names[type][c], pair[1].get(field));
                    }
                }
                list.add(row);
            }
            models.add(lists[type], list);
        }
        return models;
    }

    /** A match's statistics and its events up to the minute it has reached (match_live.json). */
    private static JsonObject matchReport(StubServer s, JsonObject match) {
        JsonObject report = new JsonObject();
        report.add("MatchReportList", new JsonArray());
        report.add("MatchEventList", new JsonArray());
        for (JsonElement e : s.table("match_live").getAsJsonArray()) {
            JsonObject live = e.getAsJsonObject();
            if (live.get("MatchId").getAsString().equals(match.get("MatchId").getAsString())) {
                report.add("MatchReportList", live.get("MatchReportList"));
                int minute = LiveSocket.playedMinute(match);
                for (JsonElement event : live.getAsJsonArray("Events")) {
                    if (event.getAsJsonObject().get("EventMinutes").getAsInt() <= minute) {
                        JsonObject row = event.getAsJsonObject().deepCopy();
                        row.addProperty("MatchId", match.get("MatchId").getAsString());
                        row.addProperty("EventLeader_CN", "");
                        report.getAsJsonArray("MatchEventList").add(row);
                    }
                }
            }
        }
        return report;
    }

    /** Adds each match's opening Asian handicap (ChuPan) and over-under line (DxPan). */
    static void addLines(StubServer s, JsonObject match) {
        for (JsonElement e : s.table("match_handicaps").getAsJsonObject().getAsJsonArray("Matches")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("MatchId").getAsString().equals(match.get("MatchId").getAsString())) {
                match.add("ChuPan", row.get("ChuPan"));
                match.add("DxPan", row.get("DxPan"));
            }
        }
    }

    /** The live page: the day's matches in the order of the sections, filtered and paged. */
    static JsonObject livePage(StubServer s, StubServer.Call call, JsonObject models, String[] sections)
            throws StubServer.ApiError {
        List<JsonObject> day = new ArrayList<>();
        for (String section : sections) {
            for (JsonElement e : models.getAsJsonArray(section)) {
                day.add(e.getAsJsonObject());
            }
        }
        models.add("HandicapList", handicaps(s, day));
        if (call.params.containsKey("pageIndex")) {
            models.add("MatchList", page(filter(call, day), call, 0));
        }
        return models;
    }

    /** The matches whose league, opening handicap and over-under line are among those asked. */
    static List<JsonObject> filter(StubServer.Call call, List<JsonObject> matches) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject m : matches) {
            if (among(call, "LeagueIds", m, "LeagueId") && among(call, "ChuPan", m, "ChuPan")
                    && among(call, "DxPan", m, "DxPan")) {
                kept.add(m);
            }
        }
        return kept;
    }

    /** Page pageIndex (counted from first) of pageCount matches. */
    static JsonArray page(List<JsonObject> matches, StubServer.Call call, int first) throws StubServer.ApiError {
        int index = StubServer.intParam(call, "pageIndex") - first;
        int count = StubServer.intParam(call, "pageCount");
        if (index < 0 || count < 1) {
            throw new StubServer.ApiError(1, "分页参数不对");
        }
        JsonArray page = new JsonArray();
        for (int i = index * count; i < Math.min(matches.size(), (index + 1) * count); i++) {
            page.add(matches.get(i));
        }
        return page;
    }

    /** YaHandicapList and DxHandicapList: each line of the matches, with its name and count. */
    static JsonObject handicaps(StubServer s, List<JsonObject> matches) {
        JsonObject table = s.table("match_handicaps").getAsJsonObject();
        JsonObject list = new JsonObject();
        list.add("YaHandicapList", lines(matches, "ChuPan", table.getAsJsonObject("AsianNames")));
        list.add("DxHandicapList", lines(matches, "DxPan", table.getAsJsonObject("OverUnderNames")));
        return list;
    }

    private static JsonArray lines(List<JsonObject> matches, String field, JsonObject names) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String number : names.keySet()) {
            counts.put(number, 0);
        }
        for (JsonObject m : matches) {
            if (m.has(field) && counts.containsKey(m.get(field).getAsString())) {
                counts.merge(m.get(field).getAsString(), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() > 0) {
                JsonObject line = new JsonObject();
                line.addProperty("HandicapNumber", e.getKey());
                line.addProperty("HandicapName", names.get(e.getKey()).getAsString());
                line.addProperty("TotalCount", e.getValue());
                list.add(line);
            }
        }
        return list;
    }

    private static boolean among(StubServer.Call call, String param, JsonObject match, String field) {
        String asked = call.param(param, "");
        if (asked.isEmpty()) {
            return true;
        }
        return match.has(field) && Arrays.asList(asked.split(",")).contains(match.get(field).getAsString());
    }
}
