/*
 * Drives the expert list and the pick detail screen under Robolectric against the AccountServer
 * rule's server, which NewHomeData.write seeds before each test. Each test starts its screens
 * through NewHomeData.start and then polls with waitFor or waitForToast until the server's
 * asynchronous answer shows up in the views. A purchase is checked twice: on screen, and by
 * reading TotalIntegral for the buyer and the expert straight from the server's accounts table
 * through points. Whether server.login is called before a screen starts decides whether that
 * screen acts as logged in.
 */
package com.velverio.zqzj.module.newhome;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NewAllSpecialActivity;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.NewerExpertDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expert screens the new home opens: all experts with follow, and a pick's detail bought with
 * points on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertScreensTest {

    /**
     * A new AccountServer for each test instance; its server field gives the tests direct access
     * to the tables they read and edit.
     */
    @Rule
    public AccountServer server = new AccountServer();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same accounts, tokens, picks and
        // purchases.
        NewHomeData.write(server);
    }

    @After
    public void tearDown() {
        // Without this, controllers from one test would stay in NewHomeData's static list into the
        // next test.
        NewHomeData.destroyAll();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts the detail screen with the pick id in the "id" extra. It returns once detail_title is
     * non-empty, which is the sign that the server's pick has been bound to the views.
     */
    private static NewSpecialAnyActivity pick(String id) throws Exception {
        // as the home's expert rows open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSpecialAnyActivity.class).putExtra("id", id);
        NewSpecialAnyActivity a = NewHomeData.start(NewSpecialAnyActivity.class, intent);
        waitFor("the pick", () -> !text(a, R.id.detail_title).isEmpty());
        return a;
    }

    /**
     * Scans the server's accounts table for the given Cid and returns its
     * AccountInfo.TotalIntegral. An unknown cid fails the test with the cid as the message instead
     * of returning a default.
     */
    private int points(String cid) {
        for (com.google.gson.JsonElement e : server.server.table("accounts").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("Cid").getAsString().equals(cid)) {
                return user.getAsJsonObject("AccountInfo").get("TotalIntegral").getAsInt();
            }
        }
        throw new AssertionError(cid);
    }

    /**
     * Takes the most recent dialog, checks its prompt text and taps tv_sure. Callers click
     * tv_special_buy just before calling this, so the latest dialog is the purchase confirmation.
     */
    private static void confirmPurchase() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要购买该推介吗？", ((TextView) dialog.findViewById(R.id.detail_tips)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void allExpertsAreListedBestFirstAndALoggedInUserFollowsOne() throws Exception {
        // Logs in as u1001, so the follow tap goes to the server rather than to login.
        server.login(AccountServer.TOKEN);
        NewAllSpecialActivity a = NewHomeData.start(NewAllSpecialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAllSpecialActivity.class));
        RecyclerView list = a.findViewById(R.id.rv_all_special);
        // Two rows are expected because two accounts in the data have WebUserType 1: u1002 and
        // u1004.
        waitFor("the experts", () -> list.getChildCount() == 2);

        View first = list.getChildAt(0);
        // u1002 comes first. It has picks 801, 802 and 790, and only 790 has a Result, which is 1,
        // giving a 100% hit rate over 3 picks. u1004's only pick, 791, has Result 0.
        assertEquals("门将小李", ((TextView) first.findViewById(R.id.tv_special_name)).getText().toString());
        assertEquals("命中率 100%  推介 3", ((TextView) first.findViewById(R.id.tv_special_rate)).getText().toString());
        first.findViewById(R.id.tv_special_attention).performClick();
        waitForToast("关注成功！");
        // The row is fetched from the list again after the toast, because the selected state is
        // expected once the server has answered.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_special_attention).isSelected());

        // The second row is u1004, so tapping it must open NewerExpertDetail with that cid.
        list.getChildAt(1).performClick();
        Intent expert = shadowOf(a).getNextStartedActivity();
        assertEquals(NewerExpertDetail.class.getName(), expert.getComponent().getClassName());
        assertEquals("u1004", expert.getStringExtra("cid"));
    }

    @Test
    public void aLoggedOutFollowOfAnExpertGoesToLogin() throws Exception {
        NewAllSpecialActivity a = NewHomeData.start(NewAllSpecialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAllSpecialActivity.class));
        RecyclerView list = a.findViewById(R.id.rv_all_special);
        waitFor("the experts", () -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.tv_special_attention).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingAPickSpendsThePointsOnTheServerAndShowsItsContent() throws Exception {
        // u1001 starts with 1500 points and has no purchase of pick 801.
        server.login(AccountServer.TOKEN);
        NewSpecialAnyActivity a = pick("801");
        // The expected match line is built with the same pattern from pick 801's MatchTimeStamp in
        // the default time zone, rather than written out by hand.
        assertEquals("英超  阿森纳 VS 切尔西  " + new java.text.SimpleDateFormat("MM-dd HH:mm").format(1797503600000L),
                text(a, R.id.tv_special_match));
        // Pick 801 costs 88 and is not yet bought, so its content is hidden and the button shows
        // the price.
        assertEquals(View.GONE, a.findViewById(R.id.ll_special_content).getVisibility());
        assertEquals("88积分 查看推介", text(a, R.id.tv_special_buy));

        a.findViewById(R.id.tv_special_buy).performClick();
        confirmPurchase();
        // The content only appears after the server has accepted the purchase.
        waitFor("the pick's content", () -> a.findViewById(R.id.ll_special_content).getVisibility() == View.VISIBLE);

        assertEquals("阿森纳 -0.5", text(a, R.id.tv_special_pick));
        assertEquals("分析801", text(a, R.id.tv_special_content));
        // u1001 pays 88 of its 1500 points, leaving 1412, and the expert u1002 receives them,
        // going from 200 to 288.
        assertEquals(1500 - 88, points("u1001"));
        assertEquals(200 + 88, points("u1002"));
    }

    @Test
    public void buyingWithTooFewPointsIsRefusedAndSaysWhy() throws Exception {
        // POOR_TOKEN maps to u1003, which has 10 points.
        server.login(NewHomeData.POOR_TOKEN);
        // The app's stored user info is also set to u1003, parsed from a UserInfo JSON holding
        // just Cid and Mobile.
        com.velverio.zqzj.framework.util.LoginManagerUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(
                new com.google.gson.Gson().fromJson("{\"Cid\":\"u1003\",\"Mobile\":\"13800000003\"}",
                        com.velverio.zqzj.app.bean.UserInfo.class));
        NewSpecialAnyActivity a = pick("801");

        a.findViewById(R.id.tv_special_buy).performClick();
        confirmPurchase();
        // Pick 801 costs 88 and u1003 has 10, so the shortfall in the toast is 88 - 10 = 78.
        waitForToast("积分不足,还差78积分");

        assertEquals(View.GONE, a.findViewById(R.id.ll_special_content).getVisibility());
        // A refused purchase leaves both balances unchanged.
        assertEquals(10, points("u1003"));
        assertEquals(200, points("u1002"));
    }

    @Test
    public void aPickAlreadyPaidOpensWithItsContentWithoutAsking() throws Exception {
        server.login(AccountServer.TOKEN);
        // purchases.json already holds u1001's purchase of 802, so the content shows on load, with
        // no buy button and no confirmation dialog.
        NewSpecialAnyActivity a = pick("802");

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_special_content).getVisibility());
        assertEquals("大 2.5", text(a, R.id.tv_special_pick));
        assertEquals(View.GONE, a.findViewById(R.id.tv_special_buy).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // sharing goes through the share stand-in, which opens nothing
        a.findViewById(R.id.iv_special_share).performClick();
        assertFalse(a.isFinishing());
        // following the pick's expert
        a.findViewById(R.id.tv_focus).performClick();
        waitForToast("关注成功！");
        assertTrue(a.findViewById(R.id.tv_focus).isSelected());
        // back leaves the pick
        a.findViewById(R.id.iv_special_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLoggedOutUserSeesNoContentAndBuyingGoesToLogin() throws Exception {
        // Nobody is logged in here, so pick 802 keeps its content hidden even though u1001 has
        // bought it.
        NewSpecialAnyActivity a = pick("802");
        assertEquals(View.GONE, a.findViewById(R.id.ll_special_content).getVisibility());

        a.findViewById(R.id.tv_special_buy).performClick();
        // Logged out, both the buy tap and the follow tap start LoginActivity, and the follow
        // button stays unselected.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_focus).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.findViewById(R.id.tv_focus).isSelected());
    }

    @Test
    public void aPickAskedWithARefusedTokenIsRefusedAndSaysWhy() throws Exception {
        // This token is absent from tokens.json, so the server refuses the pick request.
        server.login("tok-unknown");
        // The screen is started directly rather than through pick, because pick would wait for a
        // title that never arrives here.
        NewSpecialAnyActivity a = NewHomeData.start(NewSpecialAnyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSpecialAnyActivity.class).putExtra("id", "801"));
        waitForToast("登录已失效,请重新登录");
        // The title stays empty because no pick was bound.
        assertEquals("", text(a, R.id.detail_title));
    }
}
