/*
 * Drives MatchDetailActivity against the server and helpers it inherits from MatchScreens. A match
 * row click or MatchDetailActivity.Companion.start queues an intent; openDetail builds the screen
 * from that intent, lets replies arrive and lays it out, and tab switches a page the same way.
 * Every controller openDetail builds is kept in opened and torn down after the test, while the
 * minute-length property is set before each test and cleared after it. The chat test logs a user
 * in through TokenUtil and LoginManagerUtil and joins the match's socket room with its own OkHttp
 * client, so messages can be checked in both directions.
 */
package com.velverio.zqzj.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.module.discuss.AddTopicActivity;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.util.TokenUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match detail screen opened from a match row: its header, the analysis, the live events and
 * text that the live socket pushes minute by minute, the match circle, the odds, the chat room
 * whose messages come back through the socket to every open room.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest extends MatchScreens {

    /**
     * Filled only by openDetail, so closeScreens can destroy each screen a test built, including
     * screens of a test that failed halfway.
     */
    private final List<ActivityController<MatchDetailActivity>> opened = new java.util.ArrayList<>();

    @Before
    public void fastMinutes() {
        // A played minute of the stand-in live socket lasts 3 s here.
        System.setProperty("zqzj.stub.minuteMillis", "3000");
    }

    /** The screens are closed for good: their sockets must not feed a later test's screens. */
    @After
    public void closeScreens() {
        for (ActivityController<MatchDetailActivity> detail : opened) {
            // Driven through pause, stop and destroy in lifecycle order, so each screen gets its
            // normal teardown callbacks.
            detail.pause().stop().destroy();
        }
        // Cleared so later tests get the default minute length.
        System.clearProperty("zqzj.stub.minuteMillis");
    }

    /** The detail screen of a row of the 即时 page's running list, started as the row starts it. */
    private MatchDetailActivity detailOfRunningRow(int row) throws Exception {
        // Page index 1 of the match tab is the 即时 page; its running list holds the rows.
        View live = page(matchTab(), 1);
        row(live, R.id.list_running, row).performClick();
        // The row's click only queues an intent on home; openDetail starts the screen from it.
        return openDetail(home);
    }

    /** Starts the detail screen the caller's last startActivity asked for, and waits for its data. */
    private MatchDetailActivity openDetail(android.app.Activity caller) {
        // Pops the intent, so the assertion fails if the click opened anything other than the
        // detail screen.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume with the same intent the row
        // sent, extras included.
        ActivityController<MatchDetailActivity> detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        // Kept before waiting, so the screen is torn down even if a later step throws.
        opened.add(detail);
        settle();
        // Lays the screen out so its RecyclerViews have child views to read texts from.
        layout(detail.get());
        return detail.get();
    }

    /**
     * Clicks the tab, lets its requests come back, then lays out again, because the new page's
     * rows have no views until then.
     */
    private void tab(MatchDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        settle();
        layout(detail);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int items(android.app.Activity screen, int id) {
        return items(screen.getWindow().getDecorView(), id);
    }

    private static int items(View root, int id) {
        // The adapter's count, not the laid-out children, so rows off screen are counted too.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Lets the screen take what arrives for up to 15 seconds, until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 15 s. HomeLaunch.idleUntil is called again while the condition is
        // false; on timeout the loop just returns and the assertion after it reports the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            HomeLaunch.idleUntil(condition);
        }
    }

    private static void logIn(String cid, String name) {
        // Only Cid and DisplayName are set; the token is "token-" plus the cid, e.g. "token-1001".
        UserInfo user = new Gson().fromJson("{\"Cid\":\"" + cid + "\",\"DisplayName\":\"" + name + "\"}", UserInfo.class);
        TokenUtil.getInstace(RuntimeEnvironment.getApplication()).setToken("token-" + cid);
        LoginManagerUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    @Test
    public void aLiveRowOpensItsHeaderAndTheAnalysisOfItsTeams() throws Exception {
        // Row 0 of the running list, the match with id 9101 that the chat and circle tests also
        // use.
        MatchDetailActivity detail = detailOfRunningRow(0);

        assertEquals("英超", text(detail, R.id.tv_detail_league));
        assertEquals("阿森纳", text(detail, R.id.tv_detail_home));
        assertEquals("切尔西", text(detail, R.id.tv_detail_guest));
        assertEquals("2 - 1", text(detail, R.id.tv_detail_score));
        assertEquals("67'", text(detail, R.id.tv_detail_state));
        // Opening the match stores its league id in shared preferences.
        assertEquals("36", DataCacheUtil.getInstace(detail).getSPF().getString("nowLeagueId", ""));

        // 历史交锋: the three played meetings of the two teams, counted from the home side
        View history = detail.findViewById(R.id.layout_fragments_analysis);
        // Three meetings with one win, one draw and one loss give 1, 1 and 1.
        assertEquals(3, items(history, R.id.view_ListView));
        assertEquals("1", text(history, R.id.tv_win));
        assertEquals("1", text(history, R.id.tv_flat));
        assertEquals("1", text(history, R.id.tv_lose));

        tab(detail, R.id.rb_recent);
        assertTrue(text(detail, R.id.tv_homeInfo).startsWith("阿森纳  近"));
        tab(detail, R.id.rb_score);
        List<String> table = texts(detail.findViewById(R.id.layout_fragments_analysis));
        // The first cell of the standings table is expected to be the rank 1.
        assertEquals("1", table.get(0));
        tab(detail, R.id.rb_compare);
        assertTrue(texts(detail.findViewById(R.id.layout_fragments_analysis)).contains("切尔西"));
    }

    @Test
    public void theLiveSocketShowsTheMatchSoFarAndPushesEachNewMinute() throws Exception {
        MatchDetailActivity detail = detailOfRunningRow(0);
        tab(detail, R.id.rb_detail_live);
        // More than one event means the socket's replay has begun, beyond the team line alone.
        HomeLaunch.idleUntil(() -> items(detail.findViewById(R.id.layout_detail_pages), R.id.live_event_list) > 1);

        View pages = detail.findViewById(R.id.layout_detail_pages);
        // six events up to the 67th minute (plus the team line), then 68' and 70' as they are played
        // (on a slow machine a played minute may already have come in)
        assertTrue(items(pages, R.id.live_event_list) >= 7);
        assertTrue(texts(pages.findViewById(R.id.statistics_table_list)).contains("射门"));
        // With a 3000 ms minute, reaching 70' from 67' takes about 3 × 3 s = 9 s, within waitFor's
        // 15 s.
        waitFor(() -> items(pages, R.id.live_event_list) == 9);
        assertEquals(9, items(pages, R.id.live_event_list));

        tab(detail, R.id.live_rdb1);
        // The text commentary page has eight entries by then.
        assertEquals(8, items(pages, R.id.live_words_list));
    }

    @Test
    public void aChatMessageComesBackToEveryOpenRoomOfTheMatch() throws Exception {
        // Logged in before opening, so the chat send is allowed instead of leading to
        // LoginActivity.
        logIn("1001", "球迷小王");
        MatchDetailActivity detail = detailOfRunningRow(0);
        tab(detail, R.id.rb_detail_chat);
        // another fan's phone in the same match's room
        List<String> otherPhone = new CopyOnWriteArrayList<>();
        OkHttpClient client = new OkHttpClient();
        // Asks the server for the chat socket's address with type 1002 and takes it from the
        // "models" field of the JSON reply.
        String url = new JSONObject(client.newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/WebSocket/GetUrl?type=1002").build()).execute().body().string()).getString("models");
        // The match id is appended, so this client joins the room of match 9101, the one opened
        // from row 0.
        WebSocket other = client.newWebSocket(new Request.Builder().url(url + "&matchid=9101").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                otherPhone.add(text);
            }
        });

        EditText input = detail.findViewById(R.id.et_input);
        input.setText("阿森纳加油");
        detail.findViewById(R.id.tv_send).performClick();
        HomeLaunch.idleUntil(() -> items(detail, R.id.chat_room_list) == 1);
        layout(detail);
        assertEquals("[球迷小王, 阿森纳加油]", texts(detail.findViewById(R.id.chat_room_list)).toString());
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
        HomeLaunch.idleUntil(() -> otherPhone.stream().anyMatch(m -> m.contains("阿森纳加油")));
        // The other client must get a Category 2 message carrying the sender's display name and
        // text.
        assertTrue(otherPhone.stream().anyMatch(m -> m.contains("\"Category\":2") && m.contains("球迷小王") && m.contains("阿森纳加油")));

        // MsgJson is itself a JSON string escaped inside the outer JSON; it names the sender only
        // by Cid 1002.
        other.send("{\"Category\":2,\"MsgJson\":\"{\\\"Cid\\\":\\\"1002\\\",\\\"Msg\\\":\\\"切尔西必胜\\\",\\\"CreateTime\\\":\\\"2026-12-17 20:00:00\\\"}\"}");
        HomeLaunch.idleUntil(() -> items(detail, R.id.chat_room_list) == 2);
        layout(detail);
        // The second entry shows 老李看球, the name that goes with cid 1002, although the message
        // carried only the cid.
        assertEquals("[球迷小王, 阿森纳加油, 老李看球, 切尔西必胜]", texts(detail.findViewById(R.id.chat_room_list)).toString());
        other.close(1000, null);
        // Closes with code 1000, the normal closure, and stops the client's dispatcher threads so
        // they do not outlive the test.
        client.dispatcher().executorService().shutdown();
    }

    @Test
    public void aGuestCannotChatOrPostAndIsSentToLogIn() throws Exception {
        // No logIn here, so the screen is opened by a guest.
        MatchDetailActivity detail = detailOfRunningRow(0);
        tab(detail, R.id.rb_detail_chat);
        detail.findViewById(R.id.tv_send).performClick();
        // Both send and post must redirect the guest to LoginActivity, each checked by the intent
        // it queued.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tab(detail, R.id.rb_detail_circle);
        detail.findViewById(R.id.add_topic_match).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCircleShowsTheMeetingsSharesThePicksAndTopicsAndOpensPosting() throws Exception {
        logIn("1002", "老李看球");
        MatchDetailActivity detail = detailOfRunningRow(0);
        tab(detail, R.id.rb_detail_circle);

        View circle = detail.findViewById(R.id.layout_detail_pages);
        // One win, one draw and one loss give thirds; the expected 33, 33 and 34 add up to 100.
        assertEquals("主胜33%", text(circle, R.id.home_win_percent));
        assertEquals("平33%", text(circle, R.id.all_win_percent));
        assertEquals("客胜34%", text(circle, R.id.guest_win_percent));
        // Two picks in the first list, one topic in the second.
        assertEquals(2, items(circle, R.id.view_listView1));
        assertTrue(texts(circle.findViewById(R.id.view_listView1)).contains("两队近况都好，看大球"));
        assertEquals(1, items(circle, R.id.view_listView2));

        detail.findViewById(R.id.add_topic_match).performClick();
        Intent post = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddTopicActivity.class.getName(), post.getComponent().getClassName());
        // The posting screen receives the match id as a string extra.
        assertEquals("9101", post.getStringExtra("matchId"));
    }

    @Test
    public void theOddsListsEachCompanyAndItsChanges() throws Exception {
        // Called only to open the match tab, so that home is ready to start the detail screen.
        matchTab();
        // The third argument 10 is expected to open the screen on its odds tab, as the check below
        // requires.
        MatchDetailActivity.Companion.start(home, "9101", 10);
        MatchDetailActivity detail = openDetail(home);

        View odds = detail.findViewById(R.id.layout_detail_pages);
        // Accepts either selected or checked, so the check holds however the tab marks itself.
        assertTrue(detail.findViewById(R.id.rb_detail_quota).isSelected() || ((android.widget.RadioButton) detail.findViewById(R.id.rb_detail_quota)).isChecked());
        assertEquals(2, items(odds, R.id.view_ListView));
        // Each odds row reads company, two prices with the line between, then the other line and
        // prices.
        assertEquals("[皇冠, 0.98, 0.92, 半球/一球, 半球, 0.90, 0.96]", texts(((RecyclerView) odds.findViewById(R.id.view_ListView)).getChildAt(0)).toString());

        ((RecyclerView) odds.findViewById(R.id.view_ListView)).getChildAt(0).performClick();
        settle();
        layout(detail);
        // Clicking a company shows its detail panel, listing three changes.
        assertEquals(View.VISIBLE, odds.findViewById(R.id.layout_detail).getVisibility());
        assertEquals(3, items(odds, R.id.view_listView2));
    }

    @Test
    public void aHotMatchOfTheHomeTabAndAMatchOfTheOddsTabOpenTheirDetail() throws Exception {
        // Reassigns the inherited home, since this test starts from the home tab instead of the
        // match tab.
        home = HomeLaunch.launch();
        // Waits for a laid-out child, not an adapter count, because the click needs a view.
        HomeLaunch.idleUntil(() -> HomeLaunch.hotMatches(home).getChildCount() > 0);
        HomeLaunch.hotMatches(home).getChildAt(0).performClick();
        MatchDetailActivity hot = openDetail(home);
        assertEquals("欧冠", text(hot, R.id.tv_detail_league));
        assertEquals("拜仁慕尼黑", text(hot, R.id.tv_detail_home));
        assertEquals("2 - 2", text(hot, R.id.tv_detail_score));
        assertEquals("67'", text(hot, R.id.tv_detail_state));

        // 更多 on the 指数 tab: the match's odds from the odds tab's files
        MatchDetailActivity.Companion.start(home, "9501", 10);
        MatchDetailActivity odds = openDetail(home);
        assertEquals("利物浦", text(odds, R.id.tv_detail_guest));
        assertEquals(5, items(odds.findViewById(R.id.layout_detail_pages), R.id.view_ListView));
    }

    @Test
    public void theHeaderFoldsIntoTheLeaguePageAndBackAndAnUnknownMatchIsSaid() throws Exception {
        // Row 1 of the running list, a different match from the other tests.
        MatchDetailActivity detail = detailOfRunningRow(1);
        // The info button swaps the expanded header for the web layout; the close button below
        // swaps them back.
        detail.findViewById(R.id.tv_detail_info).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.web_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.match_top_expand_layout).getVisibility());
        detail.findViewById(R.id.tv_web_close).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.web_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.match_top_expand_layout).getVisibility());
        // The header's close button finishes the screen.
        detail.findViewById(R.id.tv_detail_close).performClick();
        assertTrue(detail.isFinishing());

        MatchDetailActivity.Companion.start(home, "no-such-match");
        MatchDetailActivity unknown = openDetail(home);
        assertEquals("没有这场比赛", ShadowToast.getTextOfLatestToast());
        // An unknown id only shows the 没有这场比赛 toast; the screen stays open.
        assertFalse(unknown.isFinishing());
    }
}
