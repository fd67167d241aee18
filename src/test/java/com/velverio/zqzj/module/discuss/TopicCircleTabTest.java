/*
 * Opens the home screen's fourth tab from a real launch and checks its circle grid and its topic
 * pages against the TopicData set. Each topic page is a TopicCircleFragment found through the tab
 * fragment's child manager by its Type argument. Its RecyclerView is laid out on demand to reach
 * rows. Helpers return null while a page or row is missing, so waitFor can poll until the
 * asynchronous answers have been bound. Clicks are checked through the intents they start or the
 * toasts they raise, and rows are fetched again after each change.
 */
package com.velverio.zqzj.module.discuss;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.HomeActivity;
import com.velverio.zqzj.module.home.HomeLaunch;
import com.velverio.zqzj.module.home.topic_circle.TopicCircleFragment;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's 话题圈 tab: the circle grid opening a circle's page, the topic pages (热门,
 * 精选, 关注), like and follow on a row, a row and an avatar opening their screens, and the
 * followed page behind login.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicCircleTabTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * sysconfig.json is written before TopicData.load because load ends with the restart that
     * follows its writes. The config names topic 1 as the hot topic.
     */
    @Before
    public void data() throws Exception {
        accounts.write("sysconfig.json", "{\"app.index.hottopicid\":\"1\"}");
        TopicData.load(accounts);
    }

    /**
     * Index 3 of the tab bar is the fourth tab. Its fragment is looked up below by the tag "3".
     */
    private HomeActivity openTab() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        ((ViewGroup) home.findViewById(R.id.layout_homeTabs)).getChildAt(3).performClick();
        return home;
    }

    private static Fragment tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("3");
    }

    /** The list of the tab's topic page of that type (1 hot, 2 picked, 3 followed). */
    private static RecyclerView page(HomeActivity home, int type) {
        // Child fragments are created lazily, and a page without a view yet is skipped. The method
        // returns null until the page of that type exists, and row passes that null on.
        for (Fragment f : tab(home).getChildFragmentManager().getFragments()) {
            if (f instanceof TopicCircleFragment && f.getArguments().getInt("Type") == type && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.view_ListView);
            }
        }
        return null;
    }

    /**
     * Accepts a null list so the page(...) result can be passed straight in inside a waitFor.
     */
    private static View row(RecyclerView list, int position) {
        if (list == null) {
            return null;
        }
        // Lays the list out at 720 by 8000 so it binds holders. Positions that are not bound give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Null only for a null row. An id that is missing from the row throws instead.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void circlesAndHotTopicsThenLikeFollowAndOpen() throws Exception {
        // Logged in first, so the like and follow clicks below are accepted.
        accounts.login(AccountServer.TOKEN);
        HomeActivity home = openTab();
        RecyclerView grid = (RecyclerView) tab(home).getView().findViewById(R.id.view_GridView);
        // Two circles are in circles.json, so the grid is loaded once its adapter holds 2.
        waitFor("the circles", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        waitFor("the hot topics", () -> "德比谁能赢".equals(text(row(page(home, 1), 0), R.id.tv_content)));
        View first = row(page(home, 1), 0);
        assertEquals("看球阿强", text(first, R.id.tv_Username));
        assertEquals("英超圈", text(first, R.id.tv_CircleName));
        // Topic 1 has comment 11 and its reply 12, and the row counts both.
        assertEquals("2", text(first, R.id.tv_CommentCount));
        assertEquals("门将今天状态神了", text(row(page(home, 1), 1), R.id.tv_content));

        // Topic 1 starts with 3 likes, so one like shows 4.
        first.findViewById(R.id.tv_DianZanCount).performClick();
        waitFor("the like", () -> "4".equals(text(row(page(home, 1), 0), R.id.tv_DianZanCount)));
        // The row is fetched again instead of reusing first, so the click reaches the view bound
        // now.
        row(page(home, 1), 0).findViewById(R.id.layout_focus).performClick();
        waitForToast("已关注");
        waitFor("the row followed", () -> "已关注".equals(text(row(page(home, 1), 0), R.id.tv_Focus)));

        // The avatar area and the row body start different screens. Each getNextStartedActivity
        // call takes only the intent the preceding click recorded.
        row(page(home, 1), 0).findViewById(R.id.layout_visit_user).performClick();
        Intent user = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalMainPageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("u1003", user.getStringExtra("cid"));
        row(page(home, 1), 0).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(NNewTopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("topicId"));

        // Grid position 1 is 西甲圈 (Id 2), hence circleId "2".
        row(grid, 1).performClick();
        Intent circle = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicMainActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("2", circle.getStringExtra("circleId"));
    }

    @Test
    public void theSecondPageIsNamedForThePickedTopicsItLists() throws Exception {
        // No login here; the picked page is open to a logged-out user.
        HomeActivity home = openTab();
        RadioGroup tabs = (RadioGroup) tab(home).getView().findViewById(R.id.rg_Tab);
        assertEquals("精选", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Only topic 2 has IsSelected true, so the picked page holds one row and position 1 stays
        // null.
        waitFor("the picked topics", () -> "门将今天状态神了".equals(text(row(page(home, 2), 0), R.id.tv_content)));
        assertEquals(null, row(page(home, 2), 1));
    }

    @Test
    public void followedPageNeedsALogin() throws Exception {
        HomeActivity home = openTab();
        // Waits for the hot page first, so the followed button and the like act on a loaded tab.
        waitFor("the hot topics", () -> row(page(home, 1), 0) != null);
        RadioGroup tabs = (RadioGroup) tab(home).getView().findViewById(R.id.rg_Tab);
        tabs.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A like while logged out must only ask for login.
        row(page(home, 1), 0).findViewById(R.id.tv_DianZanCount).performClick();
        waitForToast("请先登录");
    }

    @Test
    public void aCirclePageListsItsTopicsNewestHottestAndPicked() throws Exception {
        // Replaces the topic set with three topics whose counts and times decide each order. Topic
        // 1 is older with 3 likes, topic 2 is newer and picked, and topic 3 is in circle 2. Circle
        // 1 therefore has 2 topics: newest first is topic 2, hottest first is topic 1, and picked
        // shows only topic 2.
        accounts.write("topics.json", "[" + TopicData.topic(1, 1, "u1003", "德比谁能赢", 3, TopicData.NOW - 60000) + ","
                + TopicData.topic(2, 1, "u1001", "门将今天状态神了", 0, TopicData.NOW - 1000) + ","
                + TopicData.topic(3, 2, "u1001", "西甲话题", 0, TopicData.NOW) + "]");
        accounts.restart();
        String pictures = accounts.server.baseUrl() + "/img/a.png," + accounts.server.baseUrl() + "/img/b.png";
        // Index 1 is topic 2. The pictures are set on the loaded table after the restart instead
        // of in the written file.
        accounts.server.table("topics").getAsJsonArray().get(1).getAsJsonObject().addProperty("ImgUrlStr", pictures);
        Activity caller = Robolectric.setupActivity(Activity.class);
        TopicMainActivity.start(caller, "1");
        TopicMainActivity circle = Robolectric.buildActivity(TopicMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor("the circle", () -> "英超圈".equals(((TextView) circle.findViewById(R.id.tv_Title)).getText().toString()));
        assertEquals("话题 2", ((TextView) circle.findViewById(R.id.tv_circle_count)).getText().toString());
        // An array so the waitFor lambdas read the list fetched again after each tab switch.
        RecyclerView[] list = new RecyclerView[1];
        list[0] = (RecyclerView) circle.findViewById(R.id.view_ListView);
        waitFor("the newest", () -> "门将今天状态神了".equals(text(row(list[0], 0), R.id.tv_content)));
        // Circle 1 has only two topics, so position 2 is empty.
        assertEquals(null, row(list[0], 2));
        // a topic with two pictures shows its text and no third picture
        View pictured = row(list[0], 0);
        assertTrue(pictured.findViewById(R.id.tv_content).isShown());
        assertTrue(pictured.findViewById(R.id.iv_pic2).isShown());
        assertFalse(pictured.findViewById(R.id.iv_pic3).isShown());

        ((RadioGroup) circle.findViewById(R.id.rg_Tab)).check(R.id.rb_topic_hot);
        list[0] = (RecyclerView) circle.findViewById(R.id.view_ListView);
        waitFor("the hottest", () -> "德比谁能赢".equals(text(row(list[0], 0), R.id.tv_content)));

        ((RadioGroup) circle.findViewById(R.id.rg_Tab)).check(R.id.rb_topic_picked);
        list[0] = (RecyclerView) circle.findViewById(R.id.view_ListView);
        waitFor("the picked", () -> "门将今天状态神了".equals(text(row(list[0], 0), R.id.tv_content)));
        assertTrue(row(list[0], 1) == null);
    }
}
