/*
 * Stand-in API server, topic circles: the circles, their topics page by page, likes, follows,
 * comments with their replies, reports and new topics; the expert ranking, play-skill articles, an
 * article's detail with its read count, and a user's page. Part of the stand-in for the app's API
 * server, which cannot be had.
 *
 * Data (in the server's data folder): circles.json, topics.json, comments.json, attentions.json
 * (who follows whom: Cid is followed by FanCid), experts.json (ranking values per type, and
 * whether the expert is recommended), skillarticle.json (play-skill articles), topicmatches.json
 * (matches a topic can be about; Day counts from the server's today); user names and
 * heads come from accounts.json, articles from article.json. Likes, reports and what the app
 * posts are kept in memory while the server runs.
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TopicRoutes {

    private static final int PAGE_SIZE = 10;

    private final StubServer s;

    private TopicRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"circles", "topics", "comments", "attentions", "experts", "skillarticle",
                "article", "accounts", "tokens", "thumbups", "reports", "topicmatches"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        TopicRoutes t = new TopicRoutes(s);
        s.route("/api/topic/circle", call -> {
            JsonArray circles = new JsonArray();
            for (JsonElement e : t.sorted(t.rows("circles"), "ShowIndex", false)) {
                JsonObject c = t.withBase(e.getAsJsonObject(), "ImageUrl");
                int count = 0;
                for (JsonElement topic : t.rows("topics")) {
                    if (topic.getAsJsonObject().get("CircleId").getAsInt() == c.get("Id").getAsInt()) {
                        count++;
                    }
                }
                c.addProperty("TopicCount", count);
                c.addProperty("HotCount", count);
                circles.add(c);
            }
            JsonObject models = new JsonObject();
            models.add("CircleList", circles);
            return models;
        });
        s.route("/api/topic/CircleDetail", call -> {
            JsonObject circle;
            try {
                circle = t.circle(Integer.parseInt(call.param("id")));
            } catch (NumberFormatException e) {
                circle = null;
            }
            if (circle == null) {
                throw new StubServer.ApiError(1, "圈子不存在");
            }
            JsonObject row = t.withBase(circle, "ImageUrl");
            row.addProperty("TopicCount", count(s, "topics", "CircleId", circle.get("Id").getAsString()));
            return row;
        });
        s.route("/api/topic/list", t::topicList);
        s.route("/api/topic/Thumbup", t::thumbup);
        s.route("/api/user/attention", call -> {
            JsonObject me = t.me(call, "fancid");
            String target = call.param("cid");
            if (t.user(target) == null || target.equals(me.get("Cid").getAsString())) {
                throw new StubServer.ApiError(1, "没有这个用户");
            }
            JsonArray all = t.rows("attentions");
            for (int i = 0; i < all.size(); i++) {
                JsonObject row = all.get(i).getAsJsonObject();
                if (row.get("Cid").getAsString().equals(target) && row.get("FanCid").getAsString().equals(me.get("Cid").getAsString())) {
                    all.remove(i);
                    return "false";
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("Cid", target);
            row.add("FanCid", me.get("Cid"));
            all.add(row);
            return "true";
        });
        s.route("/api/topic/detail", call -> t.topicRow(t.topic(call.param("id")), call.param("cid", ""), true));
        s.route("/api/topic/read", call -> {
            JsonObject topic = t.topic(call.param("id"));
            topic.addProperty("ReadCount", t.intOf(topic, "ReadCount") + 1);
            topic.addProperty("IpReadCount", t.intOf(topic, "IpReadCount") + 1);
            return String.valueOf(topic.get("IpReadCount").getAsInt());
        });
        s.route("/api/topic/CommentList", t::commentList);
        s.route("/api/topic/comment", t::comment);
        s.route("/api/user/AddUserReportTopic", call -> {
            JsonObject me = t.me(call, "cid");
            String topicId = t.topic(call.param("topicId")).get("Id").getAsString();
            for (JsonElement e : t.rows("reports")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("TopicId").getAsString().equals(topicId) && r.get("Cid").getAsString().equals(me.get("Cid").getAsString())) {
                    throw new StubServer.ApiError(1, "您已举报过该话题");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("TopicId", topicId);
            row.add("Cid", me.get("Cid"));
            t.rows("reports").add(row);
            return "举报成功";
        });
        s.route("/api/topic/publish", t::publish);
        s.route("/api/expert/rankList", t::rankList);
        s.route("/api/article/skillinfo", call -> {
            int page = StubServer.intParam(call, "pageindex");
            JsonArray rows = new JsonArray();
            List<JsonElement> all = t.sorted(t.rows("skillarticle"), "TimeStamp", true);
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                rows.add(t.withBase(all.get(i).getAsJsonObject(), "ListImgUrl"));
            }
            JsonObject models = new JsonObject();
            models.add("ArticleQueryList", rows);
            return models;
        });
        s.route("/api/article/detail", call -> t.article(call.param("articleid")));
        s.route("/api/article/RecordRead", call -> {
            JsonObject article = t.findArticle(call.param("articleid"));
            if (article == null) {
                throw new StubServer.ApiError(1, "文章不存在");
            }
            article.addProperty("ReadCount", t.intOf(article, "ReadCount") + 1);
            return String.valueOf(article.get("ReadCount").getAsInt());
        });
        s.route("/api/user/indexInfo", t::indexInfo);
        // matches a topic can be about: the hot ones, today's, and tomorrow's and yesterday's
        s.route("/api/DataBase/MatchHotInTopic", call -> t.matches("MatchList", row -> row.get("IsHot").getAsBoolean()));
        s.route("/api/DataBase/MatchTodayInTopic", call -> t.matches("MatchList", row -> row.get("Day").getAsInt() == 0));
        s.route("/api/DataBase/MatchReccentInTopic", call -> {
            JsonObject models = t.matches("TomorrowList", row -> row.get("Day").getAsInt() == 1);
            models.add("YesterdayList", t.matches("YesterdayList", row -> row.get("Day").getAsInt() == -1).get("YesterdayList"));
            return models;
        });
    }

    // ---- tables and users

    private JsonArray rows(String name) {
        return s.table(name).getAsJsonArray();
    }

    private List<JsonElement> sorted(JsonArray rows, String field, boolean descending) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        Comparator<JsonElement> order = Comparator.comparingLong(row -> row.getAsJsonObject().get(field).getAsLong());
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    private int intOf(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private JsonObject withBase(JsonObject row, String field) {
        JsonObject copy = row.deepCopy();
        if (row.has(field) && row.get(field).getAsString().startsWith("/")) {
            copy.addProperty(field, s.baseUrl() + row.get(field).getAsString());
        }
        return copy;
    }

    private JsonObject user(String cid) {
        for (JsonElement e : rows("accounts")) {
            if (e.getAsJsonObject().get("Cid").getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The token's user, who must be the one the parameter names (status 10 otherwise). */
    /** The user of the request's token, whoever the request names. */
    private JsonObject tokenUser(StubServer.Call call) throws StubServer.ApiError {
        for (JsonElement e : rows("tokens")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("Token").getAsString().equals(call.param("tk", "")) && t.get("ExpiresAt").getAsLong() >= System.currentTimeMillis()) {
                return me(call, t.get("Cid").getAsString(), t.get("Cid").getAsString());
            }
        }
        throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "登录已失效,请重新登录");
    }

    private JsonObject me(StubServer.Call call, String cidParam) throws StubServer.ApiError {
        return me(call, cidParam, call.param(cidParam, ""));
    }

    private JsonObject me(StubServer.Call call, String cidParam, String cid) throws StubServer.ApiError {
        String token = call.param("tk", "");
        if (token.isEmpty() || cid.isEmpty()) {
            throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "请先登录");
        }
        for (JsonElement e : rows("tokens")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("Token").getAsString().equals(token) && t.get("ExpiresAt").getAsLong() >= System.currentTimeMillis()
                    && t.get("Cid").getAsString().equals(cid) && user(cid) != null) {
                return user(cid);
            }
        }
        throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "登录已失效,请重新登录");
    }

    /** Whether fanCid follows cid (UserPageRoutes asks too). */
    static boolean follows(StubServer s, String fanCid, String cid) {
        for (JsonElement e : s.table("attentions").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("Cid").getAsString().equals(cid) && row.get("FanCid").getAsString().equals(fanCid)) {
                return true;
            }
        }
        return false;
    }

    /** Whether userCid screened cid (UserPageRoutes asks too). */
    static boolean screened(StubServer s, String userCid, String cid) {
        for (JsonElement e : s.table("screenusers").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("UserCid").getAsString().equals(userCid) && row.get("Cid").getAsString().equals(cid)) {
                return true;
            }
        }
        return false;
    }

    /** How many rows of the table have the value in the field (UserPageRoutes asks too). */
    static int count(StubServer s, String table, String field, String value) {
        int n = 0;
        for (JsonElement e : s.table(table).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    private static String time(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(stamp));
    }

    // ---- topics

    private JsonObject topic(String id) throws StubServer.ApiError {
        for (JsonElement e : rows("topics")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(1, "话题不存在");
    }

    private JsonObject circle(int id) {
        for (JsonElement e : rows("circles")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int likes(String type, String id) {
        int n = 0;
        for (JsonElement e : rows("thumbups")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("Type").getAsString().equals(type) && row.get("Id").getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }

    private boolean liked(String type, String id, String cid) {
        for (JsonElement e : rows("thumbups")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("Type").getAsString().equals(type) && row.get("Id").getAsString().equals(id)
                    && row.get("Cid").getAsString().equals(cid)) {
                return true;
            }
        }
        return false;
    }

    /** A topic as the lists and the detail read it, seen by the user cid ("" when logged out). */
    private JsonObject topicRow(JsonObject topic, String cid, boolean detail) {
        JsonObject row = topic.deepCopy();
        String id = topic.get("Id").getAsString();
        String author = topic.get("UserCid").getAsString();
        JsonObject user = user(author);
        row.addProperty("UserDisName", user == null ? "" : user.get("DisplayName").getAsString());
        row.addProperty("UserHeadUrl", user == null ? "" : user.get("UserHeadUrl").getAsString());
        row.addProperty("WebUserType", user == null ? 0 : intOf(user, "WebUserType"));
        JsonObject circle = circle(topic.get("CircleId").getAsInt());
        row.addProperty("CircleName", circle == null ? "" : circle.get("Name").getAsString());
        row.addProperty("ThumbupCount", intOf(topic, "ThumbupCount") + likes("0", id));
        row.addProperty("CommentCount", count(s, "comments", "TopicId", id));
        row.addProperty("IsThumbuped", !cid.isEmpty() && liked("0", id, cid));
        row.addProperty("IsAttended", !cid.isEmpty() && follows(s, cid, author));
        row.addProperty("CreateTime", time(topic.get("TimeStamp").getAsLong()));
        if (detail) {
            row.addProperty("TopicId", topic.get("Id").getAsInt());
            row.addProperty("CircleImageUrl", circle == null ? "" : circle.get("ImageUrl").getAsString());
            row.addProperty("CircleTopicCount", count(s, "topics", "CircleId", topic.get("CircleId").getAsString()));
            boolean reported = false;
            for (JsonElement e : rows("reports")) {
                JsonObject r = e.getAsJsonObject();
                reported |= r.get("TopicId").getAsString().equals(id) && r.get("Cid").getAsString().equals(cid);
            }
            row.addProperty("IsReported", reported);
        }
        return row;
    }

    /** type 0 newest, 1 hottest (likes and comments), 2 picked, 3 by authors the user follows. */
    private JsonObject topicList(StubServer.Call call) throws StubServer.ApiError {
        int type = StubServer.intParam(call, "type");
        int page = StubServer.intParam(call, "pageindex");
        String circleId = call.param("circleid", "");
        String cid = call.param("cid", "");
        if (type == 3 && cid.isEmpty()) {
            throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (!circleId.isEmpty() && !topic.get("CircleId").getAsString().equals(circleId)) {
                continue;
            }
            if (type == 2 && !(topic.has("IsSelected") && topic.get("IsSelected").getAsBoolean())) {
                continue;
            }
            if (type == 3 && !follows(s, cid, topic.get("UserCid").getAsString())) {
                continue;
            }
            list.add(topicRow(topic, cid, false));
        }
        Comparator<JsonObject> newest = Comparator.comparingLong(r -> -r.get("TimeStamp").getAsLong());
        if (type == 1) {
            list.sort(Comparator.<JsonObject>comparingInt(r -> -(r.get("ThumbupCount").getAsInt() + r.get("CommentCount").getAsInt()))
                    .thenComparing(newest));
        } else {
            list.sort(newest);
        }
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(list.get(i));
        }
        JsonObject models = new JsonObject();
        models.add("TopicList", rows);
        return models;
    }

    /** type 0 likes a topic, 1 a comment; the answer is the new count. */
    private String thumbup(StubServer.Call call) throws StubServer.ApiError {
        // The circle's lists send the viewer as cid, the new home the topic's author (or nothing
        // when logged out): the liker is the token's user, else the device.
        String cid = "device:" + call.param("device", "");
        if (!call.param("tk", "").isEmpty()) {
            cid = tokenUser(call).get("Cid").getAsString();
        }
        String type = call.param("type");
        String id = call.param("id");
        int base;
        if ("0".equals(type)) {
            base = intOf(topic(id), "ThumbupCount");
        } else if ("1".equals(type)) {
            base = intOf(comment(id), "ThumbupCount");
        } else {
            throw new StubServer.ApiError(1, "点赞类型不对");
        }
        if (liked(type, id, cid)) {
            throw new StubServer.ApiError(1, "您已经点过赞了");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Type", type);
        row.addProperty("Id", id);
        row.addProperty("Cid", cid);
        rows("thumbups").add(row);
        return String.valueOf(base + likes(type, id));
    }

    private JsonObject publish(StubServer.Call call) throws StubServer.ApiError {
        JsonObject me = me(call, "cid");
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入话题内容");
        }
        int circleId;
        try {
            circleId = Integer.parseInt(call.param("circleid"));
        } catch (NumberFormatException e) {
            circleId = -1;
        }
        if (circle(circleId) == null) {
            throw new StubServer.ApiError(1, "圈子不存在");
        }
        int id = 1;
        for (JsonElement e : rows("topics")) {
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt() + 1);
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("Id", id);
        topic.addProperty("CircleId", circleId);
        topic.add("UserCid", me.get("Cid"));
        topic.addProperty("TopicTitle", call.param("title", ""));
        topic.addProperty("TopicContent", content);
        topic.addProperty("ImgUrlStr", call.param("imgurlstr", ""));
        topic.addProperty("ListImgUrl", call.param("listimgurl", ""));
        topic.addProperty("ReadCount", 0);
        topic.addProperty("IpReadCount", 0);
        topic.addProperty("IsSelected", false);
        topic.addProperty("TimeStamp", System.currentTimeMillis());
        String matchId = call.param("matchid", "");
        topic.addProperty("MatchId", matchId);
        if (!matchId.isEmpty()) {
            JsonObject m = null;
            for (JsonElement e : rows("topicmatches")) {
                if (e.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) {
                    m = e.getAsJsonObject();
                }
            }
            if (m == null) {
                throw new StubServer.ApiError(1, "比赛不存在");
            }
            topic.add("HomeTeamName", m.get("HomeTeamName"));
            topic.add("GuestTeamName", m.get("GuestTeamName"));
        }
        rows("topics").add(topic);
        return topicRow(topic, me.get("Cid").getAsString(), true);
    }

    /** Matches of topicmatches.json (Day: days from the server's today, Time: kick-off). */
    private JsonObject matches(String name, java.util.function.Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rows("topicmatches")) {
            JsonObject m = e.getAsJsonObject();
            if (which.test(m)) {
                JsonObject row = m.deepCopy();
                String day = java.time.LocalDate.now().plusDays(m.get("Day").getAsInt()).toString();
                row.addProperty("MatchTime", day + " " + m.get("Time").getAsString());
                row.remove("Day");
                list.add(row);
            }
        }
        JsonObject models = new JsonObject();
        models.add(name, list);
        return models;
    }

    // ---- comments

    private JsonObject comment(String id) throws StubServer.ApiError {
        for (JsonElement e : rows("comments")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(1, "评论不存在");
    }

    private JsonObject commentRow(JsonObject c) {
        JsonObject row = c.deepCopy();
        JsonObject user = user(c.get("UserCid").getAsString());
        row.addProperty("UserDisName", user == null ? "" : user.get("DisplayName").getAsString());
        row.addProperty("UserHeadUrl", user == null ? "" : user.get("UserHeadUrl").getAsString());
        row.addProperty("WebUserType", user == null ? 0 : intOf(user, "WebUserType"));
        row.addProperty("ThumbupCount", intOf(c, "ThumbupCount") + likes("1", c.get("Id").getAsString()));
        row.addProperty("CreateTime", time(c.get("TimeStamp").getAsLong()));
        return row;
    }

    /** The comment a reply hangs under (a reply to a reply hangs under the same top comment). */
    private JsonObject top(JsonObject c) throws StubServer.ApiError {
        while (intOf(c, "BeCommentId") != 0) {
            c = comment(c.get("BeCommentId").getAsString());
        }
        return c;
    }

    /** A topic's top comments, newest first (type 1: most liked first), each with its replies. */
    private JsonObject commentList(StubServer.Call call) throws StubServer.ApiError {
        String topicId = topic(call.param("tid")).get("Id").getAsString();
        int page = StubServer.intParam(call, "pageindex");
        int type = Integer.parseInt(call.param("type", "0"));
        List<JsonObject> tops = new ArrayList<>();
        for (JsonElement e : rows("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("TopicId").getAsString().equals(topicId) && intOf(c, "BeCommentId") == 0) {
                tops.add(commentRow(c));
            }
        }
        Comparator<JsonObject> newest = Comparator.comparingLong(r -> -r.get("TimeStamp").getAsLong());
        tops.sort(type == 1 ? Comparator.<JsonObject>comparingInt(r -> -r.get("ThumbupCount").getAsInt()).thenComparing(newest) : newest);
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(tops.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject row = tops.get(i);
            JsonArray replies = new JsonArray();
            for (JsonElement e : rows("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "BeCommentId") != 0 && top(c).get("Id").getAsString().equals(row.get("Id").getAsString())) {
                    JsonObject reply = commentRow(c);
                    JsonObject be = comment(c.get("BeCommentId").getAsString());
                    JsonObject beUser = user(be.get("UserCid").getAsString());
                    reply.addProperty("BeUserName", beUser == null ? "" : beUser.get("DisplayName").getAsString());
                    replies.add(reply);
                }
            }
            row.addProperty("CommentCount", replies.size());
            row.addProperty("SecondHasData", replies.size() > 0);
            row.add("SecondCommentList", replies);
            list.add(row);
        }
        JsonObject models = new JsonObject();
        models.add("CommentList", list);
        models.addProperty("TotalCount", tops.size());
        return models;
    }

    /** A comment on a topic, or (becid = a comment's id) a reply to that comment. */
    private String comment(StubServer.Call call) throws StubServer.ApiError {
        JsonObject me = me(call, "cid");
        String topicId = topic(call.param("topicid")).get("Id").getAsString();
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiError(1, "请输入评论内容");
        }
        String be = call.param("becid", "");
        int beId = 0;
        if (!be.isEmpty() && !"0".equals(be)) {
            JsonObject beComment = comment(be);
            if (!beComment.get("TopicId").getAsString().equals(topicId)) {
                throw new StubServer.ApiError(1, "评论不存在");
            }
            beId = beComment.get("Id").getAsInt();
        }
        int id = 1;
        for (JsonElement e : rows("comments")) {
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt() + 1);
        }
        JsonObject c = new JsonObject();
        c.addProperty("Id", id);
        c.addProperty("TopicId", Integer.parseInt(topicId));
        c.addProperty("BeCommentId", beId);
        c.add("UserCid", me.get("Cid"));
        c.addProperty("MainContent", content);
        c.addProperty("ThumbupCount", 0);
        c.addProperty("CommentType", beId == 0 ? 1 : 2);
        c.addProperty("TimeStamp", System.currentTimeMillis());
        rows("comments").add(c);
        // the red dots of the user centre: news on one's posts, and replies to one's comments
        JsonObject author = user(topic(topicId).get("UserCid").getAsString());
        if (beId == 0 && author != null && author != me) {
            author.addProperty("HasNewPublishTopic", true);
        }
        JsonObject replied = beId == 0 ? null : user(comment(be).get("UserCid").getAsString());
        if (replied != null && replied != me) {
            replied.addProperty("HasNewCommentTopic", true);
        }
        return "评论成功";
    }

    // ---- experts, articles, user pages

    /** type 0 连红, 1 盈利率, 2 胜率: the expert's value of that ranking (Values[type]), best (Scores[type]) first. */
    private JsonObject rankList(StubServer.Call call) throws StubServer.ApiError {
        int type = StubServer.intParam(call, "type");
        if (type < 0 || type > 2) {
            throw new StubServer.ApiError(1, "排行类型不对");
        }
        String cid = call.param("cid", "");
        List<JsonObject> experts = new ArrayList<>();
        JsonArray recommend = new JsonArray();
        for (JsonElement e : rows("experts")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject user = user(x.get("UserCid").getAsString());
            if (user == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("UserCid", x.get("UserCid"));
            row.add("UserDisName", user.get("DisplayName"));
            row.add("UserHeadUrl", user.get("UserHeadUrl"));
            row.addProperty("IsAttended", !cid.isEmpty() && follows(s, cid, x.get("UserCid").getAsString()));
            if (x.has("Recommended") && x.get("Recommended").getAsBoolean()) {
                recommend.add(row.deepCopy());
            }
            row.add("value", x.getAsJsonArray("Values").get(type));
            row.add("score", x.getAsJsonArray("Scores").get(type));
            experts.add(row);
        }
        experts.sort(Comparator.comparingDouble(r -> -r.get("score").getAsDouble()));
        JsonArray rank = new JsonArray();
        for (JsonObject row : experts) {
            row.remove("score");
            rank.add(row);
        }
        JsonObject models = new JsonObject();
        models.add("RankList", rank);
        models.add("RecommendList", recommend);
        return models;
    }

    private JsonObject findArticle(String id) {
        for (String table : new String[]{"article", "skillarticle"}) {
            for (JsonElement e : rows(table)) {
                if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** An article with the one before and after it in its category (newest first). */
    private JsonObject article(String id) throws StubServer.ApiError {
        JsonObject article = findArticle(id);
        if (article == null) {
            throw new StubServer.ApiError(1, "文章不存在");
        }
        JsonObject row = withBase(article, "ListImgUrl");
        row.addProperty("CreateTime", time(article.get("TimeStamp").getAsLong()));
        List<JsonObject> same = new ArrayList<>();
        for (String table : new String[]{"article", "skillarticle"}) {
            for (JsonElement e : sorted(rows(table), "TimeStamp", true)) {
                if (e.getAsJsonObject().get("Category").getAsString().equals(article.get("Category").getAsString())) {
                    same.add(e.getAsJsonObject());
                }
            }
        }
        int at = same.indexOf(article);
        row.addProperty("PreId", at > 0 ? same.get(at - 1).get("Id").getAsString() : "");
        row.addProperty("PreTitle", at > 0 ? same.get(at - 1).get("ArticleTitle").getAsString() : "");
        boolean next = at >= 0 && at + 1 < same.size();
        row.addProperty("NextId", next ? same.get(at + 1).get("Id").getAsString() : "");
        row.addProperty("NextTitle", next ? same.get(at + 1).get("ArticleTitle").getAsString() : "");
        if (!row.has("ArticleContent")) {
            row.addProperty("ArticleContent", "");
        }
        return row;
    }

    private JsonObject indexInfo(StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("cid");
        JsonObject user = user(cid);
        if (user == null) {
            throw new StubServer.ApiError(1, "没有这个用户");
        }
        String login = call.param("logincid", "");
        JsonObject info = new JsonObject();
        info.addProperty("Cid", cid);
        for (String field : new String[]{"DisplayName", "UserHeadUrl", "SpecialWords", "WebUserType"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        info.addProperty("AttentionsCount", count(s, "attentions", "FanCid", cid));
        info.addProperty("FansCount", count(s, "attentions", "Cid", cid));
        info.addProperty("TopicPublishCount", count(s, "topics", "UserCid", cid));
        info.addProperty("IsAttended", !login.isEmpty() && follows(s, login, cid));
        info.addProperty("IsScreened", screened(s, login, cid));
        return info;
    }
}
