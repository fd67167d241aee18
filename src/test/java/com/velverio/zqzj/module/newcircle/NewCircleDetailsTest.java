/*
 * Opens the two topic screens that nothing in the app starts and checks what each shows and that
 * its back button finishes it. The data is NewCircleData's seed plus three comments on topic 1.
 * today builds TodaysTopicDetailActivity from the intent its own start makes.
 * NewTopicDetailsActivity is built from a hand-made intent with the topicId extra.
 */
package com.velverio.zqzj.module.newcircle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NewTopicDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.TodaysTopicDetailActivity;
import com.velverio.zqzj.module.user.AccountServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic screens under their other names, which nothing in the app opens: 今日话题
 * (TodaysTopicDetailActivity, started with its own start) and NewTopicDetailsActivity (the topic
 * detail, started with the extra the detail reads).
 */
@RunWith(RobolectricTestRunner.class)
public class NewCircleDetailsTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Before
    public void data() throws Exception {
        NewCircleData.load(accounts);
        // Two comments are by u1003 and one by u1001, so two distinct users take part. This write
        // replaces the empty comments file that load wrote, hence the second restart.
        accounts.write("comments.json", "[" + comment(1, "u1003", 3) + "," + comment(2, "u1001", 2) + "," + comment(3, "u1003", 1) + "]");
        accounts.restart();
    }

    /**
     * time goes straight into TimeStamp, so 3, 2 and 1 give the three comments a fixed order.
     */
    private static String comment(int id, String user, long time) {
        return "{\"Id\":" + id + ",\"TopicId\":1,\"BeCommentId\":0,\"UserCid\":\"" + user + "\",\"MainContent\":\"说得对\","
                + "\"ThumbupCount\":0,\"CommentType\":1,\"TimeStamp\":" + time + "}";
    }

    private Activity today(String id) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        TodaysTopicDetailActivity.start(caller, id);
        return Robolectric.buildActivity(TodaysTopicDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void todaysTopicShowsTheTopicAndTheUsersTakingPart() throws Exception {
        Activity screen = today("1");
        TextView count = (TextView) screen.findViewById(R.id.tv_participate_in_count);
        // Two users take part, from three comments.
        waitFor("the topic", () -> "2人参与".equals(count.getText().toString()));
        assertEquals("德比", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("德比谁能赢", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recy_participate_in)).getAdapter().getItemCount());
        screen.findViewById(R.id.iv_backFinish).performClick();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void todaysTopicOfAnUnknownIdSaysSo() throws Exception {
        // 99 matches none of the seeded topic ids 1 to 3.
        today("99");
        waitForToast("话题不存在");
    }

    @Test
    public void newTopicDetailsShowsTheTopicAndCloses() throws Exception {
        // The id is put as a String extra.
        Intent intent = new Intent().putExtra("topicId", "1");
        Activity screen = Robolectric.buildActivity(NewTopicDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        waitFor("the topic", () -> "德比".equals(title.getText().toString()));
        // Topic 1's UserCid is u1003, whose name in the rule's users is 看球阿强.
        assertEquals("看球阿强", ((TextView) screen.findViewById(R.id.tv_author_name)).getText().toString());
        screen.findViewById(R.id.iv_backFinish).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
