/*
 * Builds the shared topic data for the stub server as JSON files beside AccountServer's user data,
 * then restarts it once. The one-argument load uses the default comment pair, and the two-argument
 * load lets a test supply its own comments. topic builds one topic record and is also used by
 * tests that write their own topics.json.
 */
package com.velverio.zqzj.module.discuss;

import com.velverio.zqzj.module.user.AccountServer;

/**
 * A small topic data set for the stand-in server beside AccountServer's users: two circles, topic
 * 1 by 看球阿强 (u1003) in 英超圈 with one comment and a reply to it, topic 2 by 绿茵老张 (u1001).
 */
final class TopicData {

    /**
     * A fixed base time, so every timestamp offset gives the same order in each run.
     */
    static final long NOW = 1797500000000L;

    static void load(AccountServer accounts) throws Exception {
        // Comment 11 has BeCommentId 0 and comment 12 points at 11, so the detail test sees one
        // top-level comment with one reply under it.
        load(accounts, "[{\"Id\":11,\"TopicId\":1,\"BeCommentId\":0,\"UserCid\":\"u1001\",\"MainContent\":\"我看好主队\",\"TimeStamp\":" + (NOW - 5000) + "},"
                + "{\"Id\":12,\"TopicId\":1,\"BeCommentId\":11,\"UserCid\":\"u1003\",\"MainContent\":\"主队伤病太多\",\"TimeStamp\":" + (NOW - 4000) + "}]");
    }

    static void load(AccountServer accounts, String comments) throws Exception {
        // Each write goes in before the single restart, and attentions starts empty, so follow
        // counts start at 0.
        accounts.write("circles.json", "[{\"Id\":1,\"Name\":\"英超圈\",\"ImageUrl\":\"\",\"ShowIndex\":1},"
                + "{\"Id\":2,\"Name\":\"西甲圈\",\"ImageUrl\":\"\",\"ShowIndex\":2}]");
        accounts.write("topics.json", "[" + topic(1, 1, "u1003", "德比谁能赢", 3, NOW - 60000) + ","
                + topic(2, 2, "u1001", "门将今天状态神了", 0, NOW - 120000) + "]");
        accounts.write("comments.json", comments);
        accounts.write("attentions.json", "[]");
        accounts.restart();
    }

    /**
     * IsSelected is true only for id 2. The text goes in unescaped, so content and user must not
     * hold quotes or backslashes. Example: topic(1, 1, "u1003", "德比谁能赢", 3, NOW - 60000) gives a
     * circle 1 topic with ThumbupCount 3 and IsSelected false.
     */
    static String topic(int id, int circle, String user, String content, int likes, long time) {
        return "{\"Id\":" + id + ",\"CircleId\":" + circle + ",\"UserCid\":\"" + user + "\",\"TopicTitle\":\"\",\"TopicContent\":\""
                + content + "\",\"ImgUrlStr\":\"\",\"ReadCount\":0,\"IpReadCount\":0,\"ThumbupCount\":" + likes
                + ",\"IsSelected\":" + (id == 2) + ",\"TimeStamp\":" + time + ",\"MatchId\":\"\"}";
    }

    private TopicData() {
    }
}
