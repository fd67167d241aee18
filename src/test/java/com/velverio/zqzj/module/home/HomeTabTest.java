/*
 * Runs the home tab against a StubServer fed from JSON tables that setUp writes into a temporary
 * folder before each test: a hot topic id, four banners, six articles in two categories, one hot
 * match and an empty live feed. Each test launches HomeActivity through HomeLaunch, idles until
 * the lists hold what it waits for, then checks shown texts, started intents and saved
 * preferences. The article route is wrapped so that a test can flip articlesDown and make it fail
 * with an API error. Each test gets its own server, and the host property pointing at it is
 * cleared in tearDown.
 */
package com.velverio.zqzj.module.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.JsonParser;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.database.DataBaseMainActivity;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.home.home_page.MasterRankActivity;
import com.velverio.zqzj.module.home.home_page.PlaySkillActivity;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as the launcher starts it reaches the home screen, whose home tab shows what the
 * stand-in server holds: banners, articles page by page, hot matches.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * JUnit gives each test a fresh directory for the tables and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    /**
     * Read by the wrapped article route on every call; when true the route throws ApiError 2
     * instead of answering. Only the error test sets it.
     */
    private boolean articlesDown;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // The hot topic id is written as a string; the first test expects it stored as the int 42
        // under HotTopicId, and the shortcut test expects it passed on as the extra "42".
        write(data, "sysconfig", "{\"app.index.hottopicid\":\"42\"}");
        // Ids 1 and 2 are enabled with type 10, id 3 is disabled and id 4 has type 1; the tests
        // expect exactly two banners shown, the pair that is both enabled and of type 10.
        write(data, "banner", "[" + banner(1, 10, true) + "," + banner(2, 10, true) + ","
                + banner(3, 10, false) + "," + banner(4, 1, true) + "]");
        // Articles 1 to 5 are in category "0" and article 6 in category "1". Timestamps rise with
        // the id, so the tests expect 文章5, 文章4, 文章3 on the first page, 文章2 and 文章1 after a
        // pull-up, and only 文章6 on the second radio tab.
        StringBuilder articles = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            articles.append(article(i, "0")).append(',');
        }
        articles.append(article(6, "1")).append(']');
        write(data, "article", articles.toString());
        write(data, "hotmatch", "[{\"MatchId\":\"7\",\"TimeStamp\":1797500000000,\"RoundNumber\":\"3\","
                + "\"LeagueName_CN\":\"英超\",\"HomeTeamId\":\"1\",\"GuestTeamId\":\"2\",\"HomeTeamName_CN\":\"主队甲\","
                + "\"GuestTeamName_CN\":\"客队乙\",\"MatchState\":\"1\",\"HomeTeamScore\":2,\"GuestTeamScore\":1}]");
        // Empty, so no score push happens unless a test adds entries to this table before launch.
        write(data, "livefeed", "[]");
        server = new StubServer(data);
        // The Route does not exist yet when the lambda is written, so the one-element array lets
        // the handler reach it afterwards and hand a normal call on to hot[0].answer.
        StubServer.Route[] hot = new StubServer.Route[1];
        hot[0] = server.route("/api/article/hot", call -> {
            if (articlesDown) {
                throw new StubServer.ApiError(2, "文章服务维护中");
            }
            return hot[0].answer(call);
        });
        // Port 0 lets the system pick a free port; baseUrl is read only after start, and the
        // property is set before any test launches a screen.
        server.start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not see the address of this stopped server.
        System.clearProperty("zqzj.api.host");
    }

    @Test
    public void launcherOpensHomeWithTheServersBannersArticlesAndHotMatches() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        HomeLaunch.idleUntil(() -> HomeLaunch.banners(home) > 0 && articleCount(home) > 0 && matchCount(home) > 0);

        assertEquals(2, HomeLaunch.banners(home));
        assertEquals(3, articleCount(home));
        assertEquals("文章5", articleTitle(home, 0));
        // hours and minutes of the article's time
        assertEquals(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(1797500005000L)),
                articleText(home, 0, R.id.tv_time));
        // Index 2 is the third and last row of the first page, the oldest of articles 3 to 5.
        assertEquals("文章3", articleTitle(home, 2));
        assertEquals(1, matchCount(home));
        TextView homeTeam = HomeLaunch.hotMatches(home).getChildAt(0).findViewById(R.id.tv_homeTeam);
        assertEquals("主队甲", homeTeam.getText().toString());
        // -1 is the fallback, so a missing HotTopicId fails the check instead of matching.
        assertEquals(42, DataCacheUtil.getInstace(home).getSPF().getInt("HotTopicId", -1));
    }

    @Test
    public void theHotMatchRowFollowsTheServersScorePushes() throws Exception {
        // Added to the server's livefeed table before launch. AfterSeconds 2 delays the push, and
        // its MatchState "3" is expected to read 下半场 on the row.
        server.table("livefeed").getAsJsonArray().add(JsonParser.parseString(
                "{\"AfterSeconds\":2,\"MatchId\":\"7\",\"HomeTeamScore\":3,\"GuestTeamScore\":1,\"MatchState\":\"3\"}"));
        HomeActivity home = HomeLaunch.launch();
        // Waits on the score text, not a row count, because the row already shows score 2 before
        // the push arrives.
        HomeLaunch.idleUntil(() -> "3".equals(hotMatchText(home, R.id.tv_homeScore)));

        assertEquals("3", hotMatchText(home, R.id.tv_homeScore));
        assertEquals("下半场", hotMatchText(home, R.id.tv_matchStatus));
    }

    private static String hotMatchText(HomeActivity home, int id) {
        View row = HomeLaunch.hotMatches(home).getChildAt(0);
        // Returns null while no row has a view yet, so the idleUntil condition stays false instead
        // of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfArticles() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        // Everything the tab loads is in before scrolling, so nothing grows the page afterwards.
        HomeLaunch.idleUntil(() -> HomeLaunch.banners(home) > 0 && articleCount(home) == 3 && matchCount(home) > 0);

        ScrollView scroll = home.findViewById(R.id.view_scroll);
        // ScrollView clamps Integer.MAX_VALUE to its bottom, so the spring view sees the list at
        // its end.
        scroll.scrollTo(0, Integer.MAX_VALUE);
        // An upward drag from y 600 to y 100, the pull-up gesture that asks for the next page.
        pull(home.findViewById(R.id.view_springView), 600, 100);
        // The next page adds the remaining two category "0" articles, so 3 + 2 = 5.
        HomeLaunch.idleUntil(() -> articleCount(home) == 5);

        assertEquals(5, articleCount(home));
        assertEquals("文章2", articleTitle(home, 3));
        assertEquals("文章1", articleTitle(home, 4));
    }

    @Test
    public void theSecondRadioTabShowsTheArticlesOfItsModule() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        HomeLaunch.idleUntil(() -> articleCount(home) == 3);

        ((RadioButton) home.findViewById(R.id.rb_2)).performClick();
        HomeLaunch.idleUntil(() -> articleCount(home) == 1);

        assertEquals(1, articleCount(home));
        assertEquals("文章6", articleTitle(home, 0));
    }

    @Test
    public void anArticleErrorIsShownAndThePullDownLoadsThemOnceTheServerAnswers() throws Exception {
        // Set before launch so the very first article request already fails.
        articlesDown = true;
        HomeActivity home = HomeLaunch.launch();
        // Banners and matches still load; the toast text is the message of the ApiError thrown by
        // the wrapped route.
        HomeLaunch.idleUntil(() -> HomeLaunch.banners(home) > 0 && matchCount(home) > 0
                && "文章服务维护中".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("文章服务维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, articleCount(home));
        assertEquals(2, HomeLaunch.banners(home));
        assertEquals(1, matchCount(home));

        // Lets the next call through to the normal answer; the downward drag from 100 to 600 then
        // refreshes the first page.
        articlesDown = false;
        pull(home.findViewById(R.id.view_springView), 100, 600);
        HomeLaunch.idleUntil(() -> articleCount(home) == 3);
        assertEquals("文章5", articleTitle(home, 0));
    }

    @Test
    public void shortcutsArticlesAndHotMatchesOpenTheirScreens() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        HomeLaunch.idleUntil(() -> articleCount(home) > 0 && matchCount(home) > 0);

        // opened pops one intent per click, so each check sees the intent of the shortcut just
        // clicked.
        assertEquals(DataBaseMainActivity.class.getName(), opened(home, home.findViewById(R.id.item_menu_zlk)).getComponent().getClassName());
        assertEquals(MasterRankActivity.class.getName(), opened(home, home.findViewById(R.id.item_menu_zjph)).getComponent().getClassName());
        assertEquals(PlaySkillActivity.class.getName(), opened(home, home.findViewById(R.id.item_menu_wfjq)).getComponent().getClassName());
        Intent topic = opened(home, home.findViewById(R.id.item_menu_rmht));
        assertEquals(NNewTopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("42", topic.getStringExtra("topicId"));
        // No user is logged in, so the user-center button leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(home, home.findViewById(R.id.iv_myUserCenter2)).getComponent().getClassName());

        // Called only for its layout pass, so that findViewByPosition below finds a view for row 0
        // instead of null.
        articleTitle(home, 0);
        Intent article = opened(home, HomeLaunch.articles(home).getLayoutManager().findViewByPosition(0));
        assertEquals(HotInfoDetailActivity.class.getName(), article.getComponent().getClassName());
        // Row 0 is article 5, the newest.
        assertEquals("5", article.getStringExtra("articleId"));
        Intent match = opened(home, HomeLaunch.hotMatches(home).getChildAt(0));
        assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("7", match.getStringExtra("matchId"));
        assertEquals("主队甲", DataCacheUtil.getInstace(home).getSPF().getString("nowHomeTeamName", ""));
    }

    private static Intent opened(HomeActivity home, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // what the click just started, or null if it started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theTabBarOpensEachTabAndBackReturnsToTheHomeTab() throws Exception {
        HomeActivity home = HomeLaunch.launch();
        ViewGroup tabs = home.findViewById(R.id.layout_homeTabs);
        // Children 1 to 3 of the tab bar open fragments tagged with their index as a string; tag
        // "0" is the home tab and must be hidden behind each of them.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
            assertTrue(shown.isVisible());
            assertFalse(home.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        }
        // The first back press from another tab returns to the home tab without finishing; the
        // second, from the home tab, finishes the activity.
        home.onBackPressed();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Lets the tab's requests (unknown to this server) come back. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of a 10 ms sleep followed by a main-looper idle give replies coming in on
        // other threads about half a second to post their callbacks.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger drag on the view from one height to another. */
    private static void pull(View view, float fromY, float toY) {
        // All four events share down time t and step 10 ms apart; the midpoint gives two moves,
        // e.g. 600 to 350 to 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static int articleCount(HomeActivity home) {
        // The adapter's count, which includes rows that have no view yet.
        return HomeLaunch.articles(home).getAdapter().getItemCount();
    }

    private static int matchCount(HomeActivity home) {
        return HomeLaunch.hotMatches(home).getAdapter().getItemCount();
    }

    private static String articleTitle(HomeActivity home, int position) {
        return articleText(home, position, R.id.tv_title);
    }

    private static String articleText(HomeActivity home, int position, int id) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 10000-pixel-tall layout gives views to
        // every row; findViewByPosition returns null for a row without one.
        HomeLaunch.articles(home).measure(0, 0);
        HomeLaunch.articles(home).layout(0, 0, 720, 10000);
        View row = HomeLaunch.articles(home).getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String banner(int id, int type, boolean enabled) {
        return "{\"Id\":" + id + ",\"BannerType\":" + type + ",\"ImageUrl\":\"/img/b" + id + ".png\",\"ShowIndex\":" + id
                + ",\"IsEnabled\":" + enabled + ",\"LinkUrl\":\"\"}";
    }

    private static String article(int id, String category) {
        // TimeStamp is the base plus id seconds, so article 5 gets 1797500005000, the time the
        // first test formats; ReadCount equals the id.
        return "{\"Id\":\"" + id + "\",\"Category\":\"" + category + "\",\"ArticleTitle\":\"文章" + id
                + "\",\"ListImgUrl\":\"/img/a.png\",\"TimeStamp\":" + (1797500000000L + id * 1000) + ",\"ReadCount\":" + id + "}";
    }

    private static void write(File dir, String table, String json) throws Exception {
        // UTF-8 keeps the Chinese titles intact; the file name is the table name plus ".json".
        Files.write(new File(dir, table + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
