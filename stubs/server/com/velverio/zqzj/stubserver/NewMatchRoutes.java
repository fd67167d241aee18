/*
 * Stand-in for what the new match tab asks of the match paths: the live page's paged MatchList
 * (0-based pageIndex, pageCount a page, filtered by LeagueIds, ChuPan and DxPan, comma lists),
 * the same filters on the finished matches, the Asian-handicap and over-under lists
 * (HandicapList) with their match counts, and the schedule page by page. Each match's opening
 * lines come from match_handicaps.json.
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
        s.route("/api/DataBase/IndexCompanyDetail", call -> {
            int type;
            try {
                type = Integer.parseInt(call.param("type"));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(1, "参数 type 不是数字");
            }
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

    /** A match's odds changes of one kind, oldest first as the data file has them. */
    private static List<JsonObject> changes(StubServer s, String matchId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(ODDS[type][0]).getAsJsonArray()) {
            if (e.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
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
        int index = number(call, "pageIndex") - first;
        int count = number(call, "pageCount");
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

    private static int number(StubServer.Call call, String name) throws StubServer.ApiError {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "参数 " + name + " 不是数字");
        }
    }
}
