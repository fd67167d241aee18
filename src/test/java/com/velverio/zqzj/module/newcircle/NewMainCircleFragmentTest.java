/*
 * Tests the circle tab inside CircleTabHost, which adds NewMainCircleFragment under tag "3"; open
 * builds the host and finds the tab by that tag. The tab's two pages are child fragments behind a
 * ViewPager, and page finds one of them by class. The setup adds one follow, u1001 following
 * u1003, and two expert picks to NewCircleData's seed. That gives the 关注 page one followed user's
 * topic and one followed expert's pick.
 */
package com.velverio.zqzj.module.newcircle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newcircle.childfrags.NewFocusFragment;
import com.velverio.zqzj.module.newcircle.childfrags.NewHotFragment;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.velverio.zqzj.module.newcircle.NewCircleData.row;
import static com.velverio.zqzj.module.newcircle.NewCircleData.text;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle tab (NewMainCircleFragment in a host like the new home's): the 热门 page with the
 * circles and the hottest topics, a like there, the 关注 page behind login with the followed experts'
 * picks and the followed users' topics, and the broadcast and EventBus switches.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainCircleFragmentTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Both are set by open, and the helpers below read them, so open must run first.
     */
    private CircleTabHost host;
    private Fragment tab;

    @Before
    public void data() throws Exception {
        NewCircleData.load(accounts);
        // u1001 follows only u1003, which decides the rows on the 关注 page.
        accounts.write("attentions.json", "[{\"Cid\":\"u1003\",\"FanCid\":\"u1001\"}]");
        // Pick 801 belongs to the followed u1003 and 802 to u1001 itself, so only 801 is expected
        // on the 关注 page.
        accounts.write("expert_recommends.json", "[" + pick(801, "u1003", "主队不败") + "," + pick(802, "u1001", "自己的推介") + "]");
        accounts.restart();
    }

    private static String pick(int id, String expert, String title) {
        return "{\"RecommendId\":" + id + ",\"UserCid\":\"" + expert + "\",\"Title\":\"" + title + "\",\"LeagueName_CN\":\"英超\","
                + "\"HomeTeamName_CN\":\"阿森纳\",\"GuestTeamName_CN\":\"切尔西\",\"MatchTimeStamp\":1797503600000,"
                + "\"CreateTimeStamp\":1797490000000,\"NeedIntegral\":88,\"FirstRecommend_CN\":\"阿森纳 -0.5\"}";
    }

    private void open() {
        host = Robolectric.buildActivity(CircleTabHost.class).setup().get();
        tab = host.getSupportFragmentManager().findFragmentByTag("3");
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Only pages the pager has already created are searched; null is returned if none is of
        // the type.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private ViewPager pager() {
        return (ViewPager) tab.getView().findViewById(R.id.circle_frags_pager);
    }

    @Test
    public void hotPageShowsTheCirclesAndTheHottestTopicsAndALikeCounts() throws Exception {
        accounts.login(AccountServer.TOKEN);
        open();
        NewHotFragment hot = page(NewHotFragment.class);
        LinearLayout circles = (LinearLayout) hot.getView().findViewById(R.id.ll_hot_circles);
        waitFor("the circles", () -> circles.getChildCount() == 2);
        // 英超圈 holds two seeded topics.
        assertEquals("英超圈\n话题 2", ((TextView) circles.getChildAt(0)).getText().toString());
        circles.getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewCircleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("circleId"));

        RecyclerView topics = (RecyclerView) hot.getView().findViewById(R.id.rlv_hot_topics);
        // The wait needs row 0 bound, not only the count of all three topics.
        waitFor("the hot topics", () -> topics.getAdapter().getItemCount() == 3 && row(topics, 0) != null);
        assertEquals("德比谁能赢", text(row(topics, 0), R.id.tv_topic_content));
        // Topic 3, with 1 like, comes second; the click below raises it to 2 and marks it
        // selected.
        assertEquals("新援什么时候首秀", text(row(topics, 1), R.id.tv_topic_content));
        TextView like = (TextView) row(topics, 1).findViewById(R.id.tv_DianZanCount);
        like.performClick();
        waitFor("the new count", () -> "2".equals(like.getText().toString()));
        assertTrue(like.isSelected());
    }

    @Test
    public void focusPageSendsALoggedOutUserToLoginAndShowsFollowedTopicsAfter() throws Exception {
        open();
        ((RadioButton) tab.getView().findViewById(R.id.rb_circle_focus)).setChecked(true);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(0, pager().getCurrentItem());

        accounts.login(AccountServer.TOKEN);
        // The login is stored before the result is delivered, so handling RESULT_OK finds a token
        // and moves the pager to page 1.
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(1, pager().getCurrentItem());
        RecyclerView topics = (RecyclerView) page(NewFocusFragment.class).getView().findViewById(R.id.rlv_focus_topics);
        waitFor("the followed users' topics", () -> row(topics, 0) != null);
        // Only topic 1 is by a followed user, u1003; topics 2 and 3 are by u1001.
        assertEquals(1, topics.getAdapter().getItemCount());
        assertEquals("看球阿强", text(row(topics, 0), R.id.tv_Username));

        RecyclerView picks = (RecyclerView) page(NewFocusFragment.class).getView().findViewById(R.id.rlv_focus_marketing);
        waitFor("the followed experts' picks", () -> row(picks, 0) != null);
        assertEquals(1, picks.getAdapter().getItemCount());
        // The row shows the pick's Title in tv_CreateTimeStamp and its NeedIntegral of 88 in
        // tv_ProfitRate.
        assertEquals("主队不败", text(row(picks, 0), R.id.tv_CreateTimeStamp));
        assertEquals("88积分", text(row(picks, 0), R.id.tv_ProfitRate));
        row(picks, 0).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(NewSpecialAnyActivity.class.getName(), pick.getComponent().getClassName());
        // RecommendId 801 is passed as a String extra.
        assertEquals("801", pick.getStringExtra("id"));
    }

    @Test
    public void broadcastAndEventBusPickTheTab() throws Exception {
        accounts.login(AccountServer.TOKEN);
        open();
        host.sendBroadcast(new Intent("NEWMAINFRAGMENT").putExtra("whichfragment", 1));
        // The broadcast is delivered through the main looper, which is idled before the pager is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.rb_circle_focus)).isChecked());

        // No idle follows these posts; the pager is expected to have changed by the time post
        // returns. 106 selects page 0 and 105 selects page 1.
        EventBus.getDefault().post(new EventBusMsgType(106));
        assertEquals(0, pager().getCurrentItem());
        EventBus.getDefault().post(new EventBusMsgType(105));
        assertEquals(1, pager().getCurrentItem());
    }
}
