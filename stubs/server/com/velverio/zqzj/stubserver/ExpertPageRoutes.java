/*
 * Stand-in API server, the expert's page: an expert's picks and articles page by page, the
 * expert's hit rates on the user page, and an expert publishing a pick for a match. Part of the
 * stand-in for the app's API server, which cannot be had.
 *
 * Data: expert_recommends.json (the picks, shared with NewHomeRoutes: Result 1 hit / 0 missed once
 * settled), experts.json (an expert's profit rate, the second of its Values), expertarticles.json
 * (shared with ExpertWorkRoutes; Status 1 published), live_matches.json and live_leagues.json (the
 * matches a pick can be for: those not started, MatchState 0). What the app posts is kept in
 * memory while the server runs.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ExpertPageRoutes {

    private static final int PAGE_SIZE = 10;
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    private final StubServer s;

    private ExpertPageRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"accounts", "tokens", "expert_recommends", "experts", "expertarticles",
                "live_matches", "live_leagues"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        ExpertPageRoutes r = new ExpertPageRoutes(s);
        s.route("/api/expert/RecommendList", r::recommendList);
        s.route("/api/expert/ArticleList", r::articleList);
        s.route("/api/expert/RecommendHotSearch", call -> r.matches("", true, 0));
        s.route("/api/expert/RecommendMatchList", call -> r.matches(call.param("teamname", ""), false,
                NewHomeRoutes.number(call.param("pageindex", "0"))));
        s.route("/api/expert/AddRecommend", r::addRecommend);
        // the user page of an expert also carries the expert's hit rates
        StubServer.Route[] info = new StubServer.Route[1];
        info[0] = s.route("/api/user/indexInfo", call -> r.withRates((JsonObject) info[0].answer(call), call));
        // an expert's published article opens in the article screen
        StubServer.Route[] detail = new StubServer.Route[1];
        detail[0] = s.route("/api/article/detail", call -> {
            JsonObject article = NewHomeRoutes.find(r.table("expertarticles"), "Id", call.param("articleid", ""));
            return article != null && article.get("Status").getAsInt() == 1 ? r.articleDetail(article) : detail[0].answer(call);
        });
    }

    // ---- picks

    /** The expert's picks (cid), newest first, page pageindex (from 0) of pagesize. */
    private Object recommendList(StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("cid");
        JsonObject expert = NewHomeRoutes.find(table("accounts"), "Cid", cid);
        if (expert == null) {
            throw new StubServer.ApiError(1, "没有这个用户");
        }
        int pageIndex = NewHomeRoutes.number(call.param("pageindex", "0"));
        int pageSize = NewHomeRoutes.number(call.param("pagesize", String.valueOf(PAGE_SIZE)));
        if (pageIndex < 0 || pageSize <= 0) {
            throw new StubServer.ApiError(1, "分页参数不对");
        }
        List<JsonObject> picks = picks(cid);
        JsonObject stats = NewHomeRoutes.find(table("experts"), "UserCid", cid);
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(picks.size(), (pageIndex + 1) * pageSize); i++) {
            JsonObject p = picks.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"Title", "LeagueName_CN", "HomeTeamName_CN", "GuestTeamName_CN",
                    "MatchTimeStamp", "CreateTimeStamp", "NeedIntegral", "UserCid", "FirstRecommend"}) {
                if (p.has(field)) {
                    row.add(field, p.get(field));
                }
            }
            row.add("Id", p.get("RecommendId"));
            row.add("RecommendId", p.get("RecommendId"));
            row.addProperty("IsRed", p.has("Result") && p.get("Result").getAsInt() == 1);
            row.addProperty("MatchDateTime", time(p.get("MatchTimeStamp").getAsLong()));
            row.addProperty("CreateTime", time(p.get("CreateTimeStamp").getAsLong()));
            row.add("UserDisName", expert.get("DisplayName"));
            row.add("UserHeadUrl", expert.get("UserHeadUrl"));
            row.addProperty("ProfitRate", stats == null ? "" : stats.getAsJsonArray("Values").get(1).getAsString());
            page.add(row);
        }
        JsonObject models = new JsonObject();
        models.add("RecommendList", page);
        models.addProperty("TotalCount", picks.size());
        return models;
    }

    private List<JsonObject> picks(String cid) {
        List<JsonObject> picks = new ArrayList<>();
        for (JsonElement e : table("expert_recommends")) {
            if (e.getAsJsonObject().get("UserCid").getAsString().equals(cid)) {
                picks.add(e.getAsJsonObject());
            }
        }
        picks.sort(Comparator.comparingLong((JsonObject p) -> p.get("CreateTimeStamp").getAsLong()).reversed());
        return picks;
    }

    /**
     * An expert's rates from the settled picks, newest match first: this month's, the last ten's
     * and all of them, the run of hits up to the latest, and "近N中M" of the last ten.
     */
    private JsonObject withRates(JsonObject info, StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("cid");
        if (!info.has("WebUserType") || info.get("WebUserType").getAsInt() == 0) {
            return info;
        }
        List<JsonObject> settled = new ArrayList<>();
        for (JsonObject p : picks(cid)) {
            if (p.has("Result")) {
                settled.add(p);
            }
        }
        settled.sort(Comparator.comparingLong((JsonObject p) -> p.get("MatchTimeStamp").getAsLong()).reversed());
        long now = System.currentTimeMillis();
        int[] month = new int[2];
        int[] ten = new int[2];
        int[] all = new int[2];
        int run = 0;
        boolean running = true;
        for (int i = 0; i < settled.size(); i++) {
            int hit = settled.get(i).get("Result").getAsInt();
            add(all, hit);
            if (i < 10) {
                add(ten, hit);
            }
            if (now - settled.get(i).get("MatchTimeStamp").getAsLong() <= MONTH) {
                add(month, hit);
            }
            running &= hit == 1;
            run += running ? 1 : 0;
        }
        info.addProperty("RightRate_Month", NewHomeRoutes.rate(month));
        info.addProperty("RightRate_Ten", NewHomeRoutes.rate(ten));
        info.addProperty("RightRate_All", NewHomeRoutes.rate(all));
        info.addProperty("ContinueRedCount", String.valueOf(run));
        info.addProperty("RecentResult", "近" + ten[1] + "中" + ten[0]);
        return info;
    }

    private static void add(int[] record, int hit) {
        record[0] += hit;
        record[1]++;
    }


    // ---- articles

    /** The expert's articles (cid), newest first, page pageindex (from 0) of pagesize. */
    private Object articleList(StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("cid");
        int pageIndex = NewHomeRoutes.number(call.param("pageindex", "0"));
        int pageSize = NewHomeRoutes.number(call.param("pagesize", String.valueOf(PAGE_SIZE)));
        if (pageIndex < 0 || pageSize <= 0) {
            throw new StubServer.ApiError(1, "分页参数不对");
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : table("expertarticles")) {
            if (e.getAsJsonObject().get("UserCid").getAsString().equals(cid)) {
                articles.add(e.getAsJsonObject());
            }
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("TimeStamp").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(articles.size(), (pageIndex + 1) * pageSize); i++) {
            page.add(articles.get(i));
        }
        JsonObject models = new JsonObject();
        models.add("ArticleList", page);
        models.addProperty("TotalCount", articles.size());
        return models;
    }

    /** A published expert article as the article screen reads one (it has no neighbours). */
    private JsonObject articleDetail(JsonObject article) {
        JsonObject row = new JsonObject();
        row.add("Id", article.get("Id"));
        row.add("ArticleTitle", article.get("Title"));
        row.add("ArticleContent", article.get("MainContent"));
        row.add("TimeStamp", article.get("TimeStamp"));
        row.addProperty("CreateTime", time(article.get("TimeStamp").getAsLong()));
        row.addProperty("ReadCount", 0);
        for (String field : new String[]{"PreId", "PreTitle", "NextId", "NextTitle"}) {
            row.addProperty(field, "");
        }
        return row;
    }

    // ---- publishing a pick

    /** The matches a pick can be for (not started), by kick-off; hot: top-class leagues only. */
    private Object matches(String team, boolean hot, int pageIndex) throws StubServer.ApiError {
        if (pageIndex < 0) {
            throw new StubServer.ApiError(1, "分页参数不对");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : waiting()) {
            boolean top = "1".equals(m.remove("IsTopClassLeague").getAsString());
            if ((!hot || top) && (m.get("HomeTeamName_CN").getAsString().contains(team) || m.get("GuestTeamName_CN").getAsString().contains(team))) {
                found.add(m);
            }
        }
        JsonArray page = new JsonArray();
        int from = hot ? 0 : pageIndex * PAGE_SIZE;
        int to = hot ? found.size() : Math.min(found.size(), (pageIndex + 1) * PAGE_SIZE);
        for (int i = from; i < to; i++) {
            page.add(found.get(i));
        }
        JsonObject models = new JsonObject();
        models.add("MatchList", page);
        return models;
    }

    /** live_matches not started (MatchState 0): a match's date is its Day from today at KickOff. */
    private List<JsonObject> waiting() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table("live_matches")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject league = NewHomeRoutes.find(table("live_leagues"), "LeagueId", m.get("LeagueId").getAsString());
            if (!"0".equals(m.get("MatchState").getAsString()) || league == null) {
                continue;
            }
            LocalDateTime kickOff = LocalDateTime.parse(LocalDate.now().plusDays(m.get("Day").getAsInt()) + "T"
                    + m.get("KickOff").getAsString() + ":00");
            JsonObject row = new JsonObject();
            for (String field : new String[]{"MatchId", "HomeTeamName_CN", "HomeTeamOrder", "GuestTeamName_CN", "GuestTeamOrder"}) {
                row.add(field, m.get(field));
            }
            row.add("LeagueName_CN", league.get("LeagueName_CN"));
            row.add("IsTopClassLeague", league.get("IsTopClassLeague"));
            row.addProperty("MatchDateTime", kickOff.toString());
            row.addProperty("TimeStamp", kickOff.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            list.add(row);
        }
        list.sort(Comparator.comparingLong(m -> m.get("TimeStamp").getAsLong()));
        return list;
    }

    /**
     * An expert's pick for a match not started: a title, at least one of the three predictions
     * (each "0" or "1"), the reason and the price in points. Only an expert may publish.
     */
    private Object addRecommend(StubServer.Call call) throws StubServer.ApiError {
        JsonObject me = new WalletRoutes(s).me(call, "cid");
        if (!me.has("WebUserType") || me.get("WebUserType").getAsInt() == 0) {
            throw new StubServer.ApiError(1, "只有专家才能发布推介");
        }
        JsonObject match = null;
        for (JsonObject m : waiting()) {
            if (m.get("MatchId").getAsString().equals(call.param("matchid", ""))) {
                match = m;
            }
        }
        if (match == null) {
            throw new StubServer.ApiError(1, "请选择一场未开赛的比赛");
        }
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            throw new StubServer.ApiError(1, "请填写推介标题");
        }
        String home = match.get("HomeTeamName_CN").getAsString();
        String guest = match.get("GuestTeamName_CN").getAsString();
        List<String> pick = new ArrayList<>();
        prediction(call, "predictya", "让球 " + home, "让球 " + guest, pick);
        prediction(call, "predictou", "大球", "小球", pick);
        prediction(call, "predictda", home + " 胜", guest + " 胜", pick);
        if (pick.isEmpty()) {
            throw new StubServer.ApiError(1, "请至少选择一项预测");
        }
        String reason = call.param("reason", "").trim();
        if (reason.isEmpty()) {
            throw new StubServer.ApiError(1, "请填写推介理由");
        }
        int price = NewHomeRoutes.number(call.param("integral", "0"));
        if (price < 0) {
            throw new StubServer.ApiError(1, "积分不能为负");
        }
        JsonArray all = table("expert_recommends");
        int id = 0;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("RecommendId").getAsInt());
        }
        JsonObject row = new JsonObject();
        row.addProperty("RecommendId", id + 1);
        row.add("UserCid", me.get("Cid"));
        row.addProperty("Title", title);
        row.add("MatchId", match.get("MatchId"));
        row.add("LeagueName_CN", match.get("LeagueName_CN"));
        row.addProperty("HomeTeamName_CN", home);
        row.addProperty("GuestTeamName_CN", guest);
        row.add("MatchTimeStamp", match.get("TimeStamp"));
        row.addProperty("CreateTimeStamp", System.currentTimeMillis());
        row.addProperty("NeedIntegral", price);
        row.addProperty("FirstRecommend", "1".equals(call.param("firstrecommend", "0")) ? 1 : 0);
        row.addProperty("FirstRecommend_CN", String.join(" / ", pick));
        row.addProperty("RecommendContent", reason);
        all.add(row);
        return String.valueOf(id + 1);
    }

    /** A prediction parameter: "0" or "1" picks one of the two sides, empty or missing none. */
    private static void prediction(StubServer.Call call, String name, String first, String second, List<String> pick)
            throws StubServer.ApiError {
        String value = call.param(name, "");
        if (value.equals("0")) {
            pick.add(first);
        } else if (value.equals("1")) {
            pick.add(second);
        } else if (!value.isEmpty() && !value.equals("-1")) {
            throw new StubServer.ApiError(1, "预测不对");
        }
    }

    // ---- helpers

    private JsonArray table(String name) {
        return s.table(name).getAsJsonArray();
    }

    private static String time(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(stamp));
    }
}
