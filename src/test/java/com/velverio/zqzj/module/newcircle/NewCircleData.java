/*
 * Seeds the server data for the circle tests. load writes the circles, topics, empty comments and
 * follows, and one hot match into the AccountServer rule, then restarts it. Callers that overwrite
 * files afterwards restart again, as the other tests here do. row and text are shared helpers: row
 * lays a RecyclerView out and returns one row, and text reads a TextView from that row. Both
 * return null when the row is not bound.
 */
package com.velverio.zqzj.module.newcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.module.user.AccountServer;

/**
 * A small data set for the new circle screens beside AccountServer's users: two circles; in 英超圈
 * topic 1 by 看球阿强 (u1003, 3 likes) and topic 3 by 绿茵老张 (u1001, picked); topic 2 by 绿茵老张 in 西甲圈.
 */
final class NewCircleData {

    /**
     * Reference time for the topics' TimeStamp values; the tests rely only on the offsets from it.
     */
    static final long NOW = 1797500000000L;

    static void load(AccountServer accounts) throws Exception {
        accounts.write("circles.json", "[{\"Id\":1,\"Name\":\"英超圈\",\"ImageUrl\":\"\",\"SpecialWords\":\"聊英超\",\"ShowIndex\":1},"
                + "{\"Id\":2,\"Name\":\"西甲圈\",\"ImageUrl\":\"\",\"SpecialWords\":\"聊西甲\",\"ShowIndex\":2}]");
        // Topics are 60000, 120000 and 180000 ms before NOW, so by time topic 1 is newest and
        // topic 3 oldest.
        accounts.write("topics.json", "[" + topic(1, 1, "u1003", "德比", "德比谁能赢", 3, false, NOW - 60000) + ","
                + topic(2, 2, "u1001", "扑救", "门将今天状态神了", 0, false, NOW - 120000) + ","
                + topic(3, 1, "u1001", "转会", "新援什么时候首秀", 1, true, NOW - 180000) + "]");
        accounts.write("comments.json", "[]");
        accounts.write("attentions.json", "[]");
        accounts.write("topicmatches.json", "[{\"MatchId\":\"m1\",\"LeagueName\":\"英超\",\"HomeTeamName\":\"阿森纳\",\"GuestTeamName\":\"利物浦\",\"Day\":0,\"Time\":\"20:00\",\"IsHot\":true}]");
        accounts.restart();
    }

    /**
     * Builds the JSON by plain concatenation, so titles and content must not contain quotes or
     * backslashes.
     */
    private static String topic(int id, int circle, String user, String title, String content, int likes, boolean picked, long time) {
        return "{\"Id\":" + id + ",\"CircleId\":" + circle + ",\"UserCid\":\"" + user + "\",\"TopicTitle\":\"" + title
                + "\",\"TopicContent\":\"" + content + "\",\"ImgUrlStr\":\"\",\"ListImgUrl\":\"\",\"ReadCount\":0,\"IpReadCount\":0,"
                + "\"ThumbupCount\":" + likes + ",\"IsSelected\":" + picked + ",\"TimeStamp\":" + time
                + ",\"MatchId\":\"\",\"HomeTeamName\":\"\",\"GuestTeamName\":\"\"}";
    }

    /** The row at position of a list, laid out so that it is bound. */
    static View row(RecyclerView list, int position) {
        // An exact 4000 px height lets the few seeded rows all be laid out; view holders exist
        // only after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // null when the position has no bound holder, for example before the data arrives. The
        // waitFor loops poll on that.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private NewCircleData() {
    }
}
