/*
 * Stand-in for the odds paths of the app's API server: the odds list of the 指数 tab, one match's
 * odds for the chosen companies, all odds of a match (any match MatchRoutes finds), worked out
 * from the data files odds_matches, odds_leagues and the odds changes NewMatchRoutes reads
 * (odds_europe (1X2), odds_asian (handicap), odds_overunder and match_odds).
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class OddsRoutes {

    /** Match days are counted in the app's time zone. */
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private final StubServer server;
    private final MatchRoutes matches;

    private OddsRoutes(StubServer server, MatchRoutes matches) {
        this.server = server;
        this.matches = matches;
    }

    static void register(StubServer s, MatchRoutes matches) {
        OddsRoutes r = new OddsRoutes(s, matches);
        s.route("/api/DataBase/AsianMatchIndex", r::matchIndex);
        s.route("/api/DataBase/AsianIndex", r::matchOdds);
        s.route("/api/DataBase/IndexDetail", call -> {
            JsonObject match = matches.match(call.param("matchid"));
            return r.odds(match.get("MatchId").getAsString(), null, null);
        });
    }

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

    /**
     * Without a date: the matches not yet finished (MatchState other than -1), by kick-off. With
     * date=yyyy-MM-dd: that day's matches, each with all its odds, and the companies that gave
     * odds (the day file the odds cache keeps). Both with the leagues of the listed matches.
     */
    private Object matchIndex(StubServer.Call call) {
        String date = call.param("date", "");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(ZONE);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject m : rows("odds_matches")) {
            boolean listed = date.isEmpty()
                    ? !"-1".equals(str(m, "MatchState"))
                    : date.equals(day.format(new Date(m.get("TimeStamp").getAsLong())));
            if (listed) {
                matches.add(m);
            }
        }
        matches.sort(Comparator.comparingLong(m -> m.get("TimeStamp").getAsLong()));
        JsonArray list = new JsonArray();
        Map<String, JsonObject> companies = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            JsonObject row = m.deepCopy();
            if (!date.isEmpty()) {
                JsonObject odds = odds(str(m, "MatchId"), null, null);
                for (Map.Entry<String, JsonElement> e : odds.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                    for (JsonElement record : e.getValue().getAsJsonArray()) {
                        JsonObject company = new JsonObject();
                        company.addProperty("CompanyId", str(record.getAsJsonObject(), "CompanyId"));
                        company.addProperty("CompanyName", str(record.getAsJsonObject(), "CompanyName"));
                        companies.putIfAbsent(str(record.getAsJsonObject(), "CompanyId"), company);
                    }
                }
            }
            list.add(row);
        }
        JsonObject models = new JsonObject();
        models.add("AsianPlatePageList", list);
        models.add("DataLeagueList", leagues(matches));
        if (!date.isEmpty()) {
            JsonArray companyList = new JsonArray();
            companies.values().forEach(companyList::add);
            models.add("CompanyList", companyList);
        }
        return models;
    }

    /** The leagues of the matches, as the league filter reads them, with their match counts. */
    private JsonArray leagues(List<JsonObject> matches) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            counts.merge(str(m, "LeagueId"), 1, Integer::sum);
        }
        JsonArray leagues = new JsonArray();
        for (JsonObject league : rows("odds_leagues")) {
            Integer count = counts.get(str(league, "LeagueId"));
            if (count != null) {
                JsonObject row = league.deepCopy();
                row.addProperty("MatchCount", String.valueOf(count));
                leagues.add(row);
            }
        }
        return leagues;
    }

    /** One match's odds from the companies asked ('|'-separated ids; all when absent). */
    private Object matchOdds(StubServer.Call call) throws StubServer.ApiError {
        JsonObject match = matches.match(call.param("matchid"));
        return odds(str(match, "MatchId"), ids(call.param("yparray", "")), ids(call.param("oparray", "")));
    }

    private static List<String> ids(String array) {
        return array.isEmpty() ? null : Arrays.asList(array.split("\\|"));
    }

    /**
     * The three odds lists of a match, each ordered by company (in the asked order, else by id)
     * and then by change time.
     */
    private JsonObject odds(String matchId, List<String> handicapCompanies, List<String> europeCompanies) {
        JsonObject odds = new JsonObject();
        odds.add("OddsChangeRecordList", records(1, matchId, europeCompanies));
        odds.add("AIHistoricaDataList", records(0, matchId, handicapCompanies));
        odds.add("SDHistoricaDataList", records(2, matchId, handicapCompanies));
        return odds;
    }

    /** A match's changes of one type (as NewMatchRoutes numbers them) from the companies asked. */
    private JsonArray records(int type, String matchId, List<String> companies) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : NewMatchRoutes.changes(server, matchId, type)) {
            if (companies == null || companies.contains(str(record, "CompanyId"))) {
                found.add(record);
            }
        }
        Comparator<JsonObject> byCompany = Comparator.comparingInt(r -> companies == null
                ? 0 : companies.indexOf(str(r, "CompanyId")));
        found.sort(byCompany.thenComparingInt((JsonObject r) -> str(r, "CompanyId").length())
                .thenComparing(r -> str(r, "CompanyId")).thenComparing(r -> str(r, "ChangeTime")));
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return array;
    }
}
