/*
 * Stand-in API server, a user's page: the topics a user posted, the topics a user joined (their
 * comments and replies), a user's follows and fans, and marking the user's new posts' or replies'
 * notices read. Part of the stand-in for the app's API server, which cannot be had.
 *
 * Data: the tables of TopicRoutes and AccountRoutes (topics.json, comments.json, circles.json,
 * attentions.json: Cid is followed by FanCid, accounts.json, screenusers.json, tokens.json).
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

public final class UserPageRoutes {

    private static final int PAGE_SIZE = 10;

    private final StubServer s;

    private UserPageRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        for (String name : new String[]{"topics", "comments", "circles", "attentions", "accounts", "screenusers", "tokens"}) {
            if (!s.data.containsKey(name)) {
                s.data.put(name, new JsonArray());
            }
        }
        UserPageRoutes u = new UserPageRoutes(s);
        s.route("/api/topic/publishList", u::publishList);
        s.route("/api/topic/joinList", u::joinList);
        s.route("/api/user/fans", u::fans);
        s.route("/api/user/ReadMsg", u::readMsg);
    }

    private JsonArray rows(String name) {
        return s.table(name).getAsJsonArray();
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : rows(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private JsonObject user(String cid) throws StubServer.ApiError {
        JsonObject user = find("accounts", "Cid", cid);
        if (user == null) {
            throw new StubServer.ApiError(1, "没有这个用户");
        }
        return user;
    }

    private String text(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private int page(StubServer.Call call) throws StubServer.ApiError {
        return StubServer.intParam(call, "pageindex");
    }

    /** One page (from 0) of the rows, newest first, with the total under TotalCount. */
    private JsonObject paged(String name, List<JsonObject> list, int page) {
        list.sort(Comparator.comparingLong(r -> -r.get("TimeStamp").getAsLong()));
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(list.get(i));
        }
        JsonObject models = new JsonObject();
        models.add(name, rows);
        models.addProperty("TotalCount", list.size());
        return models;
    }

    private static String time(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(stamp));
    }

    /** The user of the request's token, or "" when it has none or it expired. */
    private String viewer(StubServer.Call call) {
        JsonObject token = find("tokens", "Token", call.param("tk", ""));
        return token == null || token.get("ExpiresAt").getAsLong() < System.currentTimeMillis() ? "" : token.get("Cid").getAsString();
    }

    /**
     * The topics cid posted; each under both keys the app reads its id by (TopicId, Id), with
     * whether the token's user follows cid (the app sends no logincid here).
     */
    private JsonObject publishList(StubServer.Call call) throws StubServer.ApiError {
        JsonObject author = user(call.param("cid"));
        String cid = author.get("Cid").getAsString();
        String viewer = viewer(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (!topic.get("UserCid").getAsString().equals(cid)) {
                continue;
            }
            JsonObject row = topic.deepCopy();
            row.add("TopicId", topic.get("Id"));
            row.add("UserDisName", author.get("DisplayName"));
            row.addProperty("UserHeadUrl", text(author, "UserHeadUrl"));
            row.addProperty("CircleName", text(find("circles", "Id", topic.get("CircleId").getAsString()), "Name"));
            row.addProperty("CommentCount", TopicRoutes.count(s, "comments", "TopicId", topic.get("Id").getAsString()));
            row.addProperty("CreateTime", time(topic.get("TimeStamp").getAsLong()));
            row.addProperty("IsAttended", !viewer.isEmpty() && TopicRoutes.follows(s, viewer, cid));
            list.add(row);
        }
        return paged("TopicList", list, page(call));
    }

    /** The comments and replies cid wrote, each with the topic it is about. */
    private JsonObject joinList(StubServer.Call call) throws StubServer.ApiError {
        JsonObject commenter = user(call.param("cid"));
        String cid = commenter.get("Cid").getAsString();
        String login = call.param("logincid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject topic = find("topics", "Id", c.get("TopicId").getAsString());
            if (!c.get("UserCid").getAsString().equals(cid) || topic == null) {
                continue;
            }
            JsonObject circle = find("circles", "Id", topic.get("CircleId").getAsString());
            JsonObject row = new JsonObject();
            row.add("Id", c.get("Id"));
            row.addProperty("UserCid", cid);
            row.add("DisplayName", commenter.get("DisplayName"));
            row.addProperty("UserHeadUrl", text(commenter, "UserHeadUrl"));
            row.add("MainContent", c.get("MainContent"));
            row.add("TopicId", topic.get("Id"));
            row.addProperty("TopicUserName", text(find("accounts", "Cid", topic.get("UserCid").getAsString()), "DisplayName"));
            row.add("TopicContent", topic.get("TopicContent"));
            row.addProperty("ImgUrlStr", text(topic, "ImgUrlStr"));
            row.add("CircleId", topic.get("CircleId"));
            row.addProperty("CircleName", text(circle, "Name"));
            row.add("TimeStamp", c.get("TimeStamp"));
            row.addProperty("CreateTime", time(c.get("TimeStamp").getAsLong()));
            row.addProperty("IsAttended", !login.isEmpty() && TopicRoutes.follows(s, login, cid));
            list.add(row);
        }
        return paged("JoinList", list, page(call));
    }

    /** type 0: the users cid follows; 1: cid's fans; each as logincid sees them. */
    private JsonObject fans(StubServer.Call call) throws StubServer.ApiError {
        String cid = user(call.param("cid")).get("Cid").getAsString();
        String type = call.param("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new StubServer.ApiError(1, "类型不对");
        }
        String login = call.param("logincid", "");
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = rows("attentions");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            boolean mine = "0".equals(type) ? a.get("FanCid").getAsString().equals(cid) : a.get("Cid").getAsString().equals(cid);
            JsonObject other = mine ? find("accounts", "Cid", a.get("0".equals(type) ? "Cid" : "FanCid").getAsString()) : null;
            if (other == null) {
                continue;
            }
            String otherCid = other.get("Cid").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("Cid", otherCid);
            row.add("DisplayName", other.get("DisplayName"));
            row.addProperty("UserHeadUrl", text(other, "UserHeadUrl"));
            row.addProperty("WebUserType", other.has("WebUserType") ? other.get("WebUserType").getAsInt() : 0);
            row.addProperty("TopicPublishCount", TopicRoutes.count(s, "topics", "UserCid", otherCid));
            row.addProperty("FansCount", TopicRoutes.count(s, "attentions", "Cid", otherCid));
            row.addProperty("IsAttended", !login.isEmpty() && TopicRoutes.follows(s, login, otherCid));
            row.addProperty("IsScreened", TopicRoutes.screened(s, login, otherCid));
            // the order the follows were made in, newest first
            row.addProperty("TimeStamp", i);
            list.add(row);
        }
        JsonObject models = paged("UserList", list, page(call));
        for (JsonElement e : models.getAsJsonArray("UserList")) {
            e.getAsJsonObject().remove("TimeStamp");
        }
        return models;
    }

    /**
     * type 1: the user has seen the news on their posts (HasNewPublishTopic), 2: on the topics they
     * joined (HasNewCommentTopic); answers whether news of that kind is left ("false").
     */
    private String readMsg(StubServer.Call call) throws StubServer.ApiError {
        String cid = call.param("cid", "");
        if (cid.isEmpty() || !viewer(call).equals(cid)) {
            throw new StubServer.ApiError(AccountRoutes.STATUS_LOGIN, "请先登录");
        }
        JsonObject me = user(cid);
        String type = call.param("type");
        if ("1".equals(type)) {
            me.addProperty("HasNewPublishTopic", false);
        } else if ("2".equals(type)) {
            me.addProperty("HasNewCommentTopic", false);
        } else {
            throw new StubServer.ApiError(1, "类型不对");
        }
        return "false";
    }
}
