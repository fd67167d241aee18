/*
 * Stand-in API server, the new circle tab: a circle's hottest topics, a topic with the users taking
 * part in it, the picks of the experts a user follows. Part of the stand-in for the app's API server,
 * which cannot be had. Reads the tables of TopicRoutes (topics.json, comments.json, accounts.json,
 * attentions.json and the likes kept in memory) and the picks of NewHomeRoutes (expert_recommends.json).
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class NewCircleRoutes {

    /** How many of a circle's topics the header shows. */
    private static final int HOT_SIZE = 3;
    private static final int PAGE_SIZE = 10;

    private NewCircleRoutes() {
    }

    static void register(StubServer s) {
        // /api/topic/CircleHot?id=: the circle's topics with the most likes and comments, newest first on a tie.
        s.route("/api/topic/CircleHot", call -> {
            String circleId = call.param("id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.table("topics").getAsJsonArray()) {
                JsonObject topic = e.getAsJsonObject();
                if (!topic.get("CircleId").getAsString().equals(circleId)) {
                    continue;
                }
                String id = topic.get("Id").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("Id", id);
                row.addProperty("TopicTitle", topic.get("TopicTitle").getAsString());
                row.addProperty("ThumbupCount", topic.get("ThumbupCount").getAsInt() + count(s, "thumbups", id, "0"));
                row.addProperty("CommentCount", count(s, "comments", id, null));
                row.addProperty("TimeStamp", topic.get("TimeStamp").getAsLong());
                list.add(row);
            }
            list.sort(Comparator.<JsonObject>comparingInt(r -> -(r.get("ThumbupCount").getAsInt() + r.get("CommentCount").getAsInt()))
                    .thenComparingLong(r -> -r.get("TimeStamp").getAsLong()));
            JsonArray rows = new JsonArray();
            for (int i = 0; i < Math.min(HOT_SIZE, list.size()); i++) {
                rows.add(list.get(i));
            }
            return rows;
        });
        // /api/expert/AttendExpertRecommend?cid=&pageindex=: the picks of the experts cid follows.
        s.route("/api/expert/AttendExpertRecommend", call -> followedPicks(s, call));
        // /api/topic/TodayDetail?id=: the topic with the heads of the users who commented on it, first comment first.
        s.route("/api/topic/TodayDetail", call -> {
            JsonObject topic = null;
            for (JsonElement e : s.table("topics").getAsJsonArray()) {
                if (e.getAsJsonObject().get("Id").getAsString().equals(call.param("id", ""))) {
                    topic = e.getAsJsonObject();
                }
            }
            if (topic == null) {
                throw new StubServer.ApiError(1, "话题不存在");
            }
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : s.table("comments").getAsJsonArray()) {
                if (e.getAsJsonObject().get("TopicId").getAsString().equals(topic.get("Id").getAsString())) {
                    comments.add(e.getAsJsonObject());
                }
            }
            comments.sort(Comparator.comparingLong(c -> c.get("TimeStamp").getAsLong()));
            List<String> users = new ArrayList<>();
            JsonArray heads = new JsonArray();
            for (JsonObject c : comments) {
                String cid = c.get("UserCid").getAsString();
                if (!users.contains(cid)) {
                    users.add(cid);
                    heads.add(user(s, cid, "UserHeadUrl"));
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("TopicId", topic.get("Id").getAsInt());
            detail.add("TopicTitle", topic.get("TopicTitle"));
            detail.add("TopicContent", topic.get("TopicContent"));
            detail.add("ImgUrlStr", topic.get("ImgUrlStr"));
            detail.addProperty("UserCount", users.size());
            detail.add("UserList", heads);
            return detail;
        });
    }

    /** The picks of the experts the user cid follows, newest first, a page of PAGE_SIZE (pageindex from 0). */
    private static Object followedPicks(StubServer s, StubServer.Call call) throws StubServer.ApiError {
        String fan = call.param("cid", "");
        int page = StubServer.intParam(call, "pageindex", "0");
        List<String> followed = new ArrayList<>();
        for (JsonElement e : s.table("attentions").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("FanCid").getAsString().equals(fan)) {
                followed.add(row.get("Cid").getAsString());
            }
        }
        List<JsonObject> picks = new ArrayList<>();
        for (JsonElement e : s.table("expert_recommends").getAsJsonArray()) {
            JsonObject pick = e.getAsJsonObject();
            String expert = pick.get("UserCid").getAsString();
            if (followed.contains(expert)) {
                JsonObject row = pick.deepCopy();
                // What a pick says is sold: the list shows the match and the price only.
                row.remove("FirstRecommend_CN");
                row.remove("RecommendContent");
                row.remove("Result");
                row.addProperty("UserDisName", user(s, expert, "DisplayName"));
                row.addProperty("UserHeadUrl", user(s, expert, "UserHeadUrl"));
                picks.add(row);
            }
        }
        picks.sort(Comparator.comparingLong((JsonObject p) -> -p.get("CreateTimeStamp").getAsLong()));
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(picks.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(picks.get(i));
        }
        JsonObject models = new JsonObject();
        models.add("RecommendList", rows);
        return models;
    }

    /** A field of the user cid's account ("" for an unknown user). */
    private static String user(StubServer s, String cid, String field) {
        for (JsonElement e : s.table("accounts").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("Cid").getAsString().equals(cid)) {
                return user.get(field).getAsString();
            }
        }
        return "";
    }

    /** Rows of a table about topic id: likes of the type (thumbups), or comments when type is null. */
    private static int count(StubServer s, String table, String id, String type) {
        int n = 0;
        for (JsonElement e : s.table(table).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (type == null ? row.get("TopicId").getAsString().equals(id)
                    : row.get("Type").getAsString().equals(type) && row.get("Id").getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }
}
