/*
 * Exercises the new home screen under Robolectric against the AccountServer rule's server, seeded
 * by NewHomeData.write before each test. Most tests go through loaded, which launches the
 * launcher's second entry and polls until the banners, articles, hot match adapter and featured
 * topic are all in place. Taps are then checked by reading the next started intent from the
 * activity's shadow rather than by starting the target screens. Server data is changed during a
 * test either by editing its tables directly or through NewHomeRoutes, whose score pushes are
 * expected to reach the hot match cards over the live socket.
 */
package com.velverio.zqzj.module.newhome;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.MatchModel;
import com.library.refresh.SmartRefreshLayout;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity;
import com.velverio.zqzj.module.user.NewerExpertDetail;
import com.velverio.zqzj.module.newcircle.activities.NewAllSpecialActivity;
import com.velverio.zqzj.module.newmatch.activity.NewFocusMatchActivity;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.stubserver.NewHomeRoutes;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new home (the launcher's second entry) against the stand-in server: its home tab's
 * banners, articles, hot matches with live score pushes and the featured topic with its actions,
 * the buttons that open the other screens, and the bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Rule
    public AccountServer server = new AccountServer();

    @Before
    public void setUp() throws Exception {
        NewHomeData.write(server);
    }

    @After
    public void tearDown() {
        NewHomeData.destroyAll();
    }

    /**
     * Treats the banner view's first child as its ViewPager; the pager adapter's count is the
     * number of banners shown.
     */
    private static int banners(NewHomeActivity home) {
        return ((ViewPager) ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0)).getAdapter().getCount();
    }

    private static RecyclerView list(NewHomeActivity home, int id) {
        return home.findViewById(id);
    }

    private static String text(NewHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Launches the home and waits until every part of the home tab has arrived, since each part
     * comes from its own server answer. The bannerView null check comes first because banners
     * casts that view's child.
     */
    private static NewHomeActivity loaded() throws Exception {
        NewHomeActivity home = NewHomeData.launch();
        waitFor("the home tab", () -> home.findViewById(R.id.bannerView) != null && banners(home) > 0
                && list(home, R.id.rv_article).getChildCount() > 0 && list(home, R.id.home_team_recycle).getAdapter() != null
                && home.findViewById(R.id.ly_topic_recommend).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void theLaunchersSecondEntryShowsTheServersBannersArticlesHotMatchesAndTopic() throws Exception {
        NewHomeActivity home = loaded();

        // Three banner rows are written, but only two are expected on the home.
        assertEquals(2, banners(home));
        RecyclerView articles = list(home, R.id.rv_article);
        // Two of the three written articles are expected. 101 comes first; it has the larger
        // TimeStamp of the two rows in category "2".
        assertEquals(2, articles.getAdapter().getItemCount());
        assertEquals("文章101", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_Title)).getText().toString());
        RecyclerView matches = list(home, R.id.home_team_recycle);
        assertEquals(2, matches.getAdapter().getItemCount());
        // the minute of the live match ticks on (the first tick comes at once)
        waitFor("the minute", () -> matches.getChildCount() > 0
                && "31'".equals(((TextView) matches.getChildAt(0).findViewById(R.id.show_time)).getText().toString()));
        // The featured topic is 501, written by u1002 in circle 3.
        assertEquals("阿森纳今年能拿冠军吗", text(home, R.id.tv_title));
        assertEquals("门将小李", text(home, R.id.tv_Username));
        assertEquals("英超圈", text(home, R.id.tv_CircleName));
        assertEquals(View.GONE, home.findViewById(R.id.load_error_layout).getVisibility());
        // the recommend switch read as the config's ConfigValue (app.ishiderecommend)
        waitFor("the switch", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("LogUtil").stream()
                .anyMatch(log -> "configvalue:false".equals(log.msg)));
    }

    @Test
    public void aScorePushedByTheServerReachesTheHotMatchCard() throws Exception {
        NewHomeActivity home = loaded();
        // Waits for exactly one live client, so the score cannot be pushed before the home's
        // socket has connected.
        waitFor("the live socket", () -> NewHomeRoutes.liveClients(server.server) == 1);

        // Pushes match 7 to a 2-0 score with state "1".
        NewHomeRoutes.score(server.server, "7", 2, 0, "1");
        RecyclerView matches = list(home, R.id.home_team_recycle);
        waitFor("the new score", () -> matches.getChildCount() > 0
                && "2".equals(((TextView) matches.getChildAt(0).findViewById(R.id.home_scores)).getText().toString()));
        // the server's hot match list answers with the new score as well
        home.findViewById(R.id.btn_one_more).performClick();
        // This is read without a wait, so the card must already show 2 right after the click.
        assertEquals("2", ((TextView) matches.getChildAt(0).findViewById(R.id.home_scores)).getText().toString());
    }

    @Test
    public void aHotMatchThatKicksOffCountsItsMinuteFromNought() throws Exception {
        NewHomeActivity home = loaded();
        waitFor("the live socket", () -> NewHomeRoutes.liveClients(server.server) == 1);
        // Match 8 was written as not started, with state "0" and no MatchRunTime. The push moves
        // it to state "1" at 0-0, and the refresh reloads the hot list.
        NewHomeRoutes.score(server.server, "8", 0, 0, "1");
        ((SmartRefreshLayout) home.findViewById(R.id.spring_view)).autoRefresh();

        RecyclerView matches = list(home, R.id.home_team_recycle);
        // Scrolls to position 1 on every poll so that match 8's card is bound before its minute is
        // read. A match that has just kicked off is expected to show 1'.
        waitFor("the minute of the match that kicked off", () -> {
            matches.scrollToPosition(1);
            RecyclerView.ViewHolder card = matches.findViewHolderForAdapterPosition(1);
            return card != null && "1'".equals(((TextView) card.itemView.findViewById(R.id.show_time)).getText().toString());
        });
    }

    @Test
    public void aHotCardOpensItsMatchInTheNewDetailWithItsOdds() throws Exception {
        // Adds one European odds row for match 7 before the home loads.
        server.server.table("odds_europe").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"MatchId\":\"7\","
                + "\"CompanyId\":\"3\",\"CompanyName\":\"皇冠\",\"ChangeTime\":\"2026-12-17 10:00\",\"Odds_Win\":\"2.10\","
                + "\"Odds_Flat\":\"3.40\",\"Odds_Negative\":\"3.30\"}"));
        NewHomeActivity home = loaded();
        list(home, R.id.home_team_recycle).getChildAt(0).findViewById(R.id.item_linear).performClick();
        // The intent started by the card is used to build a real NewMatchDetailsActivity.
        NewMatchDetailsActivity detail = NewHomeData.start(NewMatchDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        TextView title = detail.findViewById(R.id.toolbar_title);
        waitFor("the header", () -> "主队7 VS 客队7".equals(title.getText().toString()));

        ((android.widget.RadioGroup) detail.findViewById(R.id.rg_Tab)).getChildAt(3).performClick();
        RecyclerView odds = detail.findViewById(R.id.myRecyclerView2);
        waitFor("the odds", () -> odds.getAdapter() != null && odds.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aBannerAndTheButtonsOpenTheirScreens() throws Exception {
        NewHomeActivity home = loaded();

        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0);
        // Item 0 is selected and the looper idled so that the first page is laid out before it is
        // clicked. Banner 1 links to article 101.
        pager.setCurrentItem(0);
        NewHomeData.idle();
        pager.getChildAt(0).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(HotInfoDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("101", banner.getStringExtra("ArticleId"));

        home.findViewById(R.id.more_news).performClick();
        assertEquals(NewFocusMatchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        list(home, R.id.home_team_recycle).getChildAt(0).findViewById(R.id.item_linear).performClick();
        assertEquals(NewMatchDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening a match from its card also stores the match id under nowMatchId in the app's
        // shared preferences.
        assertEquals("7", DataCacheUtil.getInstace(home).getSPF().getString("nowMatchId", ""));
        home.findViewById(R.id.tv_experts_recommend).performClick();
        assertEquals(NewAllSpecialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the featured topic: its author (an expert), its circle, the topic itself
        home.findViewById(R.id.iv_head).performClick();
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals(NewerExpertDetail.class.getName(), author.getComponent().getClassName());
        // Topic 501's author is u1002, an account with WebUserType 1, and its circle is 3.
        assertEquals("u1002", author.getStringExtra("cid"));
        home.findViewById(R.id.tv_CircleName).performClick();
        Intent circle = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("3", circle.getStringExtra("circleId"));
        home.findViewById(R.id.ly_go_detail).performClick();
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(NNewTopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("501", topic.getStringExtra("topicId"));
    }

    @Test
    public void pullingDownLoadsTheHomeAgain() throws Exception {
        NewHomeActivity home = loaded();
        // A category "2" article is added after the first load, with a TimeStamp newer than that
        // of 101.
        server.server.table("article").getAsJsonArray().add(com.google.gson.JsonParser.parseString(
                "{\"Id\":\"104\",\"Category\":\"2\",\"ArticleTitle\":\"文章104\",\"ListImgUrl\":\"/img/none.png\","
                        + "\"TimeStamp\":1797499000000,\"ReadCount\":1}"));

        ((SmartRefreshLayout) home.findViewById(R.id.spring_view)).autoRefresh();

        RecyclerView articles = list(home, R.id.rv_article);
        // Three articles are expected after the refresh, with the new one first.
        waitFor("the new article", () -> articles.getAdapter().getItemCount() == 3);
        assertEquals("文章104", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_Title)).getText().toString());
    }

    @Test
    public void theFocusScreenTheHomeOpensShowsTheMatchesFollowedOnTheDevice() throws Exception {
        // Saves a followed match on the device only; the server takes no part in this.
        MatchModel followed = new MatchModel();
        followed.MatchId = "7";
        followed.LeagueName_CN = "英超";
        followed.HomeTeamName_CN = "主队7";
        followed.GuestTeamName_CN = "客队7";
        followed.MatchState = "0";
        followed.TimeStamp = 1797500000000L;
        followed.saveThrows();
        // caringMatchListDay is set to today's date in yyyy-MM-dd format before the home loads.
        DataCacheUtil.getInstace(RuntimeEnvironment.getApplication()).getSPF().edit()
                .putString("caringMatchListDay", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())).apply();
        NewHomeActivity home = loaded();

        home.findViewById(R.id.more_news).performClick();
        NewFocusMatchActivity focus = NewHomeData.start(NewFocusMatchActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = focus.findViewById(R.id.rlv_match_list);
        waitFor("the followed match", () -> list.getChildCount() == 1);

        assertEquals("主队7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_homename)).getText().toString());
        assertEquals("客队7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_guestname)).getText().toString());
    }

    @Test
    public void theBottomNavigationAndMoreTopicsSwitchTabs() throws Exception {
        NewHomeActivity home = loaded();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);

        // Each tab switch is followed by idle, so the switch has finished before visibility is
        // checked.
        nav.setSelectedItemId(R.id.navigation_match);
        NewHomeData.idle();
        assertFalse(home.findViewById(R.id.spring_view).isShown());
        assertTrue(home.findViewById(R.id.rg_events).isShown());
        // Going to the mine tab and back shows the home tab again.
        nav.setSelectedItemId(R.id.navigation_mine);
        nav.setSelectedItemId(R.id.navigation_home);
        NewHomeData.idle();
        assertTrue(home.findViewById(R.id.spring_view).isShown());

        // Both more_topic and tv_popular_recommendation are expected to select the circle tab.
        home.findViewById(R.id.more_topic).performClick();
        NewHomeData.idle();
        assertEquals(R.id.navigation_circle, nav.getSelectedItemId());
        home.findViewById(R.id.tv_popular_recommendation).performClick();
        NewHomeData.idle();
        assertEquals(R.id.navigation_circle, nav.getSelectedItemId());
    }

    @Test
    public void aLoggedInUserFollowsAndLikesTheFeaturedTopic() throws Exception {
        server.login(AccountServer.TOKEN);
        NewHomeActivity home = loaded();

        home.findViewById(R.id.tv_Focus).performClick();
        waitForToast("关注成功！");
        assertTrue(home.findViewById(R.id.tv_Focus).isSelected());

        home.findViewById(R.id.tv_DianZanCount).performClick();
        // Topic 501 starts with 126 likes, so one like gives 127.
        waitFor("the new like count", () -> "127".equals(text(home, R.id.tv_DianZanCount)));
        assertTrue(home.findViewById(R.id.tv_DianZanCount).isSelected());

        // the server keeps both: the list answers them for this user
        NewHomeActivity again = loaded();
        assertTrue(again.findViewById(R.id.tv_Focus).isSelected());
        assertTrue(again.findViewById(R.id.tv_DianZanCount).isSelected());
        // a topic is liked once; a second tap on follow stops following
        again.findViewById(R.id.tv_DianZanCount).performClick();
        waitForToast("您已经点过赞了");
        again.findViewById(R.id.tv_Focus).performClick();
        waitForToast("取消关注成功！");
        assertFalse(again.findViewById(R.id.tv_Focus).isSelected());
    }

    @Test
    public void aLoggedOutFollowGoesToLogin() throws Exception {
        NewHomeActivity home = loaded();

        // Logged out, the follow tap opens LoginActivity and the button stays unselected.
        home.findViewById(R.id.tv_Focus).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.findViewById(R.id.tv_Focus).isSelected());
    }

    @Test
    public void theErrorLayoutShowsWhenTheServerFails() throws Exception {
        // Stopping the server before launch makes every home request fail.
        server.server.stop();
        NewHomeActivity home = NewHomeData.launch();

        waitFor("the error layout", () -> home.findViewById(R.id.load_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.spring_view).getVisibility());
        // Starts the server again before the test ends.
        server.restart();
    }
}
