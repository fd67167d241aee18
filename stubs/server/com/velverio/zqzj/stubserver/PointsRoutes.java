/*
 * Stand-in API server, the points tasks: the seven-day sign-in and the daily tasks, their
 * progress (reading an article and following someone count towards 浏览 and 关注) and their
 * rewards. Part of the stand-in for the app's API server, which cannot be had.
 *
 * Data (in the server's data folder): integraltasks.json (the daily tasks: TaskType, TaskLog,
 * NeedCount, IntegralNumber), signin.json (the points of each day of the week, Monday first),
 * checkins.json and taskevents.json (who signed in on which day, what counted towards a task and
 * which rewards were claimed; optional), article.json (the newest article is offered after a
 * sign-in; optional). Days are counted in the server's time zone.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

public final class PointsRoutes {

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final StubServer s;
    private final WalletRoutes wallet;

    private PointsRoutes(StubServer s, WalletRoutes wallet) {
        this.s = s;
        this.wallet = wallet;
    }

    static void register(StubServer s, WalletRoutes wallet) {
        for (String name : new String[]{"integraltasks", "signin", "checkins", "taskevents"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        PointsRoutes p = new PointsRoutes(s, wallet);
        s.route("/api/user/DailyIntegralTaskList", p::taskList);
        // Task type 10 buys an expert's pick, which the new home's routes (registered before) do.
        StubServer.Route[] buy = new StubServer.Route[1];
        buy[0] = s.route("/api/user/AddUserIntegralDetail", call ->
                "10".equals(call.param("tasktype", "")) && buy[0] != null ? buy[0].answer(call) : p.record(call));
        // Reading an article (with the reader's cid) and following someone (TopicRoutes' paths,
        // registered before) are steps of the daily tasks 1 浏览 and 2 关注.
        StubServer.Route[] done = new StubServer.Route[2];
        done[0] = s.route("/api/article/RecordRead", call -> p.step(call, done[0], 1, "cid", "articleid"));
        done[1] = s.route("/api/user/attention", call -> p.step(call, done[1], 2, "fancid", "cid"));
    }

    /** The path's own answer; a step of the task for the user cidParam names, when it is the token's. */
    private Object step(StubServer.Call call, StubServer.Route path, int type, String cidParam, String eventParam)
            throws StubServer.ApiError {
        Object answer = path.answer(call);
        JsonObject task = task(type);
        if (task != null && !"false".equals(answer) && !call.param(cidParam, "").isEmpty()) {
            try {
                progress(wallet.me(call, cidParam).get("Cid").getAsString(), task, call.param(eventParam));
            } catch (StubServer.ApiError notTheTokensUser) {
                // a read or follow of no one logged in counts for no task
            }
        }
        return answer;
    }

    /** One event towards today's task of the user, up to what the task needs. */
    private void progress(String cid, JsonObject task, String eventId) {
        int type = task.get("TaskType").getAsInt();
        if (count(cid, type, false) < task.get("NeedCount").getAsInt()) {
            event(cid, type, eventId, false);
        }
    }

    private static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    private int dayPoints(LocalDate day) {
        JsonArray week = s.table("signin").getAsJsonArray();
        int index = day.getDayOfWeek().getValue() - 1;
        return index < week.size() ? week.get(index).getAsInt() : 0;
    }

    private boolean checkedIn(String cid, LocalDate day) {
        for (JsonElement e : s.table("checkins").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("UserCid").getAsString().equals(cid) && row.get("Day").getAsString().equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Today's events of a task ("Claim" rows are the reward taken). */
    private int count(String cid, int type, boolean claims) {
        int n = 0;
        for (JsonElement e : s.table("taskevents").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("UserCid").getAsString().equals(cid) && row.get("TaskType").getAsInt() == type
                    && row.get("Day").getAsString().equals(today().toString()) && row.has("Claim") == claims) {
                n++;
            }
        }
        return n;
    }

    private void event(String cid, int type, String eventId, boolean claim) {
        JsonObject row = new JsonObject();
        row.addProperty("UserCid", cid);
        row.addProperty("TaskType", type);
        row.addProperty("Day", today().toString());
        row.addProperty("EventId", eventId);
        if (claim) {
            row.addProperty("Claim", true);
        }
        s.table("taskevents").getAsJsonArray().add(row);
    }

    private JsonObject task(int type) {
        for (JsonElement e : s.table("integraltasks").getAsJsonArray()) {
            if (e.getAsJsonObject().get("TaskType").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject taskList(StubServer.Call call) throws StubServer.ApiError {
        String cid = wallet.me(call, "usercid").get("Cid").getAsString();
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("DateTime", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            d.addProperty("HasCheckIn", checkedIn(cid, day));
            d.addProperty("IntegralNumber", dayPoints(day));
            d.addProperty("IsToday", day.equals(today()));
            d.addProperty("position", i);
            days.add(d);
        }
        JsonArray tasks = new JsonArray();
        for (JsonElement e : s.table("integraltasks").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int type = t.get("TaskType").getAsInt();
            int need = t.get("NeedCount").getAsInt();
            int done = Math.min(need, count(cid, type, false));
            t.addProperty("FinishedCount", done);
            t.addProperty("FinishedType", done < need ? 0 : count(cid, type, true) > 0 ? 2 : 1);
            tasks.add(t);
        }
        JsonObject answer = new JsonObject();
        answer.add("CheckInList", days);
        answer.add("TaskList", tasks);
        return answer;
    }

    private Object record(StubServer.Call call) throws StubServer.ApiError {
        JsonObject user = wallet.me(call, "usercid");
        String cid = user.get("Cid").getAsString();
        int type;
        try {
            type = Integer.parseInt(call.param("tasktype"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "没有这个任务");
        }
        String flag = call.param("flag", "");
        String eventId = call.param("eventid", "");
        JsonObject task = task(type);
        if (type == 0 && !flag.isEmpty()) {
            if (!flag.equals(today().toString())) {
                throw new StubServer.ApiError(1, "亲，只有当天才能签到哦");
            }
            if (checkedIn(cid, today())) {
                throw new StubServer.ApiError(1, "亲，您今天已经签到过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("UserCid", cid);
            row.addProperty("Day", today().toString());
            s.table("checkins").getAsJsonArray().add(row);
            int points = dayPoints(today());
            wallet.movePoints(user, points, "每日签到");
            if (task != null) {
                event(cid, 0, flag, false);
            }
            return signInNews(user, points);
        }
        if (task == null) {
            throw new StubServer.ApiError(1, "没有这个任务");
        }
        if (!eventId.isEmpty()) {
            progress(cid, task, eventId);
            return "true";
        }
        if (count(cid, type, false) < task.get("NeedCount").getAsInt()) {
            throw new StubServer.ApiError(1, "任务还没有完成");
        }
        if (count(cid, type, true) > 0) {
            throw new StubServer.ApiError(1, "奖励已经领取过了");
        }
        event(cid, type, "", true);
        wallet.movePoints(user, task.get("IntegralNumber").getAsInt(), task.get("TaskLog").getAsString());
        return "领取成功";
    }

    private JsonObject signInNews(JsonObject user, int points) {
        JsonObject news = new JsonObject();
        news.addProperty("IntegralNumber", String.valueOf(points));
        news.addProperty("TotalIngegral", String.valueOf(WalletRoutes.integral(WalletRoutes.account(user))));
        JsonElement articles = s.data.get("article");
        JsonObject newest = null;
        if (articles != null && articles.isJsonArray()) {
            for (JsonElement e : articles.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (newest == null || a.get("TimeStamp").getAsLong() > newest.get("TimeStamp").getAsLong()) {
                    newest = a;
                }
            }
        }
        if (newest != null) {
            news.add("ArticleId", newest.get("Id"));
            news.add("ArticleTitle", newest.get("ArticleTitle"));
            String img = newest.has("ListImgUrl") ? newest.get("ListImgUrl").getAsString() : "";
            news.addProperty("ListImgUrl", img.startsWith("/") ? s.baseUrl() + img : img);
        }
        return news;
    }
}
