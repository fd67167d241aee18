/*
 * Drives the circle page and its post editors against NewCircleData's seed, served by the
 * AccountServer rule. Each test opens a screen through the same start call the app uses, or
 * through a plain Intent for the editor's copy. It then waits with waitFor or waitForToast for the
 * server-backed view before asserting. List rows are reached through NewCircleData.row, and writes
 * are checked by reading the server's tables directly. The two lists are fragments read through
 * the activity's getters; the 精 fragment is read only after its radio button is checked.
 */
package com.velverio.zqzj.module.newcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NewAddTopicctivity;
import com.velverio.zqzj.module.newcircle.activities.NewAddTopicctivity1;
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.velverio.zqzj.module.newcircle.NewCircleData.row;
import static com.velverio.zqzj.module.newcircle.NewCircleData.text;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One circle's page (NewCircleActivity, opened as a topic row's circle name opens it): the header,
 * its hottest topics, the "全部" and "精" lists, a like from a row, the post button (to the editor when
 * logged in, to login when not), and a topic posted there showing in the list; the editor's copy
 * (NewAddTopicctivity, which nothing starts) publishing through its own layout and pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCircleActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Before
    public void data() throws Exception {
        // Runs before every test, so each test starts from the three seeded topics;
        // anEmptyPostIsRefused relies on that count of 3.
        NewCircleData.load(accounts);
    }

    private ActivityController<NewCircleActivity> open() {
        // A throwaway caller lets start build the intent the way the app does. The started intent
        // then builds the real activity, so it receives exactly the extras that start sets.
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewCircleActivity.Companion.start(caller, "1", "英超圈");
        return Robolectric.buildActivity(NewCircleActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private static RecyclerView list(Fragment page) {
        // Both list fragments use the same RecyclerView id. The fragment's view must already exist
        // when this is called.
        return (RecyclerView) page.getView().findViewById(R.id.rlv_specials);
    }

    @Test
    public void circleShowsItsHeaderHotTopicsAndBothLists() throws Exception {
        NewCircleActivity circle = open().get();
        // The count is 2 because two of the three seeded topics have CircleId 1.
        waitFor("the header", () -> "话题 2".equals(((TextView) circle.findViewById(R.id.tv_circle_count)).getText().toString()));
        assertEquals("聊英超", ((TextView) circle.findViewById(R.id.tv_circle_words)).getText().toString());
        LinearLayout hot = (LinearLayout) circle.findViewById(R.id.ll_circle_hot);
        waitFor("the hot topics", () -> hot.getChildCount() == 2);
        // Topic 1, 德比, with its 3 likes, is expected first among the hot topics.
        assertEquals("热 德比  3赞", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        Intent detail = shadowOf(circle).getNextStartedActivity();
        assertEquals(NNewTopicDetailsActivity.class.getName(), detail.getComponent().getClassName());

        // The 全部 list is newest first. Topic 1 is one minute before NOW and topic 3 is three
        // minutes before, so 德比谁能赢 comes before 新援什么时候首秀.
        waitFor("the newest topics", () -> "德比谁能赢".equals(text(row(list(circle.getCircleFAll()), 0), R.id.tv_topic_content)));
        assertEquals("新援什么时候首秀", text(row(list(circle.getCircleFAll()), 1), R.id.tv_topic_content));
        assertEquals("看球阿强", text(row(list(circle.getCircleFAll()), 0), R.id.tv_Username));

        ((RadioButton) circle.findViewById(R.id.rb_circle_jing)).setChecked(true);
        // Checking 精 sets the index to 1. Its fragment can still be null just after the switch,
        // hence the null check in the wait.
        assertEquals(1, circle.getIndex());
        waitFor("the picked topics", () -> circle.getCircleFJIng() != null
                && "新援什么时候首秀".equals(text(row(list(circle.getCircleFJIng()), 0), R.id.tv_topic_content)));
        // In 英超圈 only topic 3 has IsSelected true, so the 精 list has one row.
        assertEquals(1, list(circle.getCircleFJIng()).getAdapter().getItemCount());
    }

    @Test
    public void aLikeFromARowCountsOnceAndIsShownSelected() throws Exception {
        accounts.login(AccountServer.TOKEN);
        NewCircleActivity circle = open().get();
        waitFor("the newest topics", () -> row(list(circle.getCircleFAll()), 0) != null);
        // The starting count of 3 is topic 1's seeded ThumbupCount.
        TextView like = (TextView) row(list(circle.getCircleFAll()), 0).findViewById(R.id.tv_DianZanCount);
        assertEquals("3", like.getText().toString());
        like.performClick();
        waitFor("the new count", () -> "4".equals(like.getText().toString()));
        assertTrue(like.isSelected());
        // Exactly one thumbup row is stored on the server, so the like was sent once.
        assertEquals(1, accounts.server.table("thumbups").getAsJsonArray().size());
    }

    @Test
    public void postButtonNeedsALoginAndAPostedTopicShowsInTheCircle() throws Exception {
        ActivityController<NewCircleActivity> controller = open();
        NewCircleActivity circle = controller.get();
        // Before login the post button starts LoginActivity. The same activity is clicked again
        // after a token is set, so the login check runs on each click, not once at creation.
        circle.findViewById(R.id.tv_circle_post).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());

        accounts.login(AccountServer.TOKEN);
        circle.findViewById(R.id.tv_circle_post).performClick();
        Intent intent = shadowOf(circle).getNextStartedActivity();
        assertEquals(NewAddTopicctivity1.class.getName(), intent.getComponent().getClassName());
        NewAddTopicctivity1 editor = Robolectric.buildActivity(NewAddTopicctivity1.class, intent).setup().get();
        // The hot matches load asynchronously; the only seeded one is m1, so row 0 is that match.
        waitFor("the hot matches", () -> row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0) != null);
        AccountServer.type(editor.getWindow().getDecorView(), R.id.et_topic_content, "主场必胜");
        row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0).performClick();
        // Picking the row records m1, which the circle list later shows as 阿森纳Vs利物浦 on the new
        // topic.
        assertEquals("m1", editor.getMatchId());
        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("发表成功");
        assertTrue(editor.isFinishing());

        // Taking the circle page through stop and restart gives it the lifecycle it goes through
        // when the editor closes. The new topic is expected at the top afterwards.
        controller.pause().stop().restart().start().resume();
        waitFor("the new topic", () -> "主场必胜".equals(text(row(list(circle.getCircleFAll()), 0), R.id.tv_topic_content)));
        assertEquals("阿森纳Vs利物浦", text(row(list(circle.getCircleFAll()), 0), R.id.tv_teams));
        // One more than the seeded 2.
        waitFor("the new count", () -> "话题 3".equals(((TextView) circle.findViewById(R.id.tv_circle_count)).getText().toString()));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        accounts.login(AccountServer.TOKEN);
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewAddTopicctivity1.Companion.start(caller, "1", "英超圈");
        NewAddTopicctivity1 editor = Robolectric.buildActivity(NewAddTopicctivity1.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Only spaces, which the editor is expected to treat as empty.
        AccountServer.type(editor.getWindow().getDecorView(), R.id.et_topic_content, "  ");
        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("输入内容不能为空");
        // Still the three seeded topics, so nothing was posted.
        assertEquals(3, accounts.server.table("topics").getAsJsonArray().size());
    }

    @Test
    public void theEditorsCopyPublishesAPictureAndAHotMatch() throws Exception {
        accounts.login(AccountServer.TOKEN);
        // A small PNG is written to the public pictures directory so the picture list has a file
        // to choose.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        // Granted up front so the editor does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewAddTopicctivity editor = Robolectric.buildActivity(NewAddTopicctivity.class, new Intent().putExtra("circleId", "1")).setup().get();
        AccountServer.type(editor.getWindow().getDecorView(), R.id.et_topic_content, "客场也能赢");
        // Clicking row 0's picture view is expected to select the one file written above.
        row((RecyclerView) editor.findViewById(R.id.rv_topic_pictures), 0).findViewById(R.id.iv_picture).performClick();
        assertEquals(1, editor.getSelectedFiles().size());
        waitFor("the hot matches", () -> row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0) != null);
        row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0).performClick();
        // Picking a match leaves the no-match option unselected, so the topic carries the match.
        assertFalse(editor.findViewById(R.id.tv_no_match_choose).isSelected());

        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("发表成功");
        // Index 3 is the first topic after the three seeded ones.
        JsonObject topic = accounts.server.table("topics").getAsJsonArray().get(3).getAsJsonObject();
        assertEquals("m1", topic.get("MatchId").getAsString());
        // The picture is expected to have been uploaded and stored as a URL under the server's
        // /uploads/ path.
        assertTrue(topic.get("ImgUrlStr").getAsString().startsWith(accounts.server.baseUrl() + "/uploads/"));
    }
}
