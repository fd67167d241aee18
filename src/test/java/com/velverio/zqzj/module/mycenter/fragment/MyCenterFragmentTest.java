/*
 * Hosts MyCenterFragment in a bare activity and checks what the tab shows and which activity each
 * click starts, using data from the AccountServer rule. Each test seeds data or logs in through
 * the rule, then calls open to build Host. It reads views through text and gridCell, and reads the
 * started activity through next. Data from the server is awaited with waitFor on one view's text
 * before the other assertions run. The helpers share the host field, so open, or a direct
 * assignment as in the refused-token test, must run first.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.activity.MyWalletActivity;
import com.velverio.zqzj.module.mycenter.activity.NewSettingActivity;
import com.velverio.zqzj.module.mycenter.activity.ShieldingPeopleActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.MyRecommendPayOrder;
import com.velverio.zqzj.module.user.NewUserDetails;
import com.velverio.zqzj.module.user.UserPerIntegralTask;
import com.velverio.zqzj.util.TokenUtil;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab, hosted the way the home screen hosts it (a fragment in the home activity's
 * content): the user from the server, the logged-out state, and where each entry leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test. Tests that write no data,
     * such as entriesOpenTheirScreensWhenLoggedIn, depend on the rule already serving u1001 as
     * 绿茵老张.
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    /** A plain home: the tab's fragment in its content. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so that AppCompat's setup and the fragment's inflation
            // both use the app theme rather than the default one.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // A generated id gives the fragment transaction a container to target without a layout
            // resource.
            content.setId(View.generateViewId());
            setContentView(content);
            // commitNow adds the fragment synchronously, so its views exist once setup() returns
            // and can be found through the activity.
            getSupportFragmentManager().beginTransaction().add(content.getId(), MyCenterFragment.newInstance()).commitNow();
        }
    }

    private Host host;

    private Host open() {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and resumed before any assertion.
        host = Robolectric.buildActivity(Host.class).setup().get();
        return host;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * GridView creates its children only during layout, so the grid is measured at 720 px wide and
     * laid out before getChildAt is called. The position is a child index, which equals the
     * adapter position only while the grid starts at its first item and the requested cell fits in
     * 2000 px.
     */
    private View gridCell(int position) {
        GridView grid = (GridView) host.findViewById(R.id.grid_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 2000);
        return grid.getChildAt(position).findViewById(R.id.item_layout);
    }

    private String next() {
        // Each call removes the intent it returns, so every click is checked against the one start
        // it caused. null means nothing was started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loggedInUserComesFromTheServer() throws Exception {
        // The single user feeds the assertions below: the name and signature, the tag shown for
        // WebUserType 1, and red dots on cells 0 and 1 that match the two HasNew flags.
        accounts.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"x\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"SpecialWords\":\"每周必看英超\",\"WebUserType\":1,"
                + "\"HasNewPublishTopic\":true,\"HasNewCommentTopic\":false,"
                + "\"AccountInfo\":{\"TotalIntegral\":1500}}]");
        // The counts come from the follows and the topics: 2 followed, 7 fans, 3 topics.
        StringBuilder follows = new StringBuilder("[");
        // Nine rows. For i 0 and 1, u1001 is the FanCid of f0 and f1, which gives 2 followed. For
        // i 2 to 8, f2 to f8 follow u1001, which gives 7 fans. The i == 0 check leaves out the
        // comma before the first row.
        for (int i = 0; i < 9; i++) {
            follows.append(i == 0 ? "" : ",").append(i < 2 ? "{\"FanCid\":\"u1001\",\"Cid\":\"f" + i + "\"}"
                    : "{\"FanCid\":\"f" + i + "\",\"Cid\":\"u1001\"}");
        }
        accounts.write("attentions.json", follows + "]");
        accounts.write("topics.json", "[{\"UserCid\":\"u1001\"},{\"UserCid\":\"u1001\"},{\"UserCid\":\"u1001\"}]");
        // Restarted only after all three writes, and before login and open; the data-writing tests
        // here all keep this order.
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
        open();
        // The fans count stays 0 until the user is bound, as the logged-out test shows. Waiting
        // for 7 therefore comes before the other assertions, which assume the rest was bound with
        // it.
        waitFor("the user", () -> "7".equals(text(R.id.tv_fans_num)));
        assertEquals("绿茵老张", text(R.id.tv_nickname));
        assertEquals("每周必看英超", text(R.id.tv_mood));
        assertEquals("2", text(R.id.tv_concern_num));
        assertEquals("3", text(R.id.tv_posts));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_zhuanjia_tag).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, gridCell(0).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals(View.GONE, gridCell(1).findViewById(R.id.iv_red_dot).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensWhenLoggedIn() throws Exception {
        accounts.login(AccountServer.TOKEN);
        open();
        waitFor("the user", () -> "绿茵老张".equals(text(R.id.tv_nickname)));
        // Cells 3 and 4 are picked by their position in the grid. Reordering the grid's items
        // would change which screen these lines expect.
        gridCell(3).performClick();
        assertEquals(MyWalletActivity.class.getName(), next());
        gridCell(4).performClick();
        assertEquals(UserPerIntegralTask.class.getName(), next());
        host.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(host).getNextStartedActivity();
        assertEquals(NewUserDetails.class.getName(), fans.getComponent().getClassName());
        // The fans entry opens the user's detail screen on its item 2, for the logged-in cid,
        // rather than a screen of its own.
        assertEquals(2, fans.getIntExtra("currentItem", -1));
        assertEquals("u1001", fans.getStringExtra("cid"));
        host.findViewById(R.id.miv_paid_order).performClick();
        assertEquals(MyRecommendPayOrder.class.getName(), next());
        host.findViewById(R.id.miv_shielding_people).performClick();
        assertEquals(ShieldingPeopleActivity.class.getName(), next());
        host.findViewById(R.id.ll_my_setting).performClick();
        assertEquals(NewSettingActivity.class.getName(), next());
    }

    @Test
    public void headOpensTheUsersOwnPage() throws Exception {
        accounts.login(AccountServer.TOKEN);
        open();
        waitFor("the user", () -> "绿茵老张".equals(text(R.id.tv_nickname)));
        host.findViewById(R.id.iv_header).performClick();
        // The started intent builds a real NewUserDetails, so this checks that the extras set by
        // the header are enough for that page to load the user.
        NewUserDetails page = Robolectric.buildActivity(NewUserDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor("the page", () -> "绿茵老张".equals(((TextView) page.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("每周必看英超", ((TextView) page.findViewById(R.id.tv_signature)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.yue_linear).getVisibility());
        // 1500 is the TotalIntegral of the rule's own user, since this test writes no accounts
        // file.
        assertEquals("1500", ((TextView) page.findViewById(R.id.txt_jifen)).getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        // No login call, so the tab starts logged out: the fans count is 0 and the login prompt is
        // visible.
        open();
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals("0", text(R.id.tv_fans_num));
        gridCell(3).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        host.findViewById(R.id.miv_paid_order).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        host.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void refusedTokenLogsTheUserOut() throws Exception {
        // A token the test expects the server to refuse; the tab's request then clears the stored
        // login.
        accounts.login("tok-old");
        // The controller is kept so the lifecycle can be driven again after the logout.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        waitFor("the logout", () -> !TokenUtil.getInstace(RuntimeEnvironment.getApplication()).isLogined());
        // The screen asks twice and the toast is reused: the expired token's answer or, after the
        // logout, the tokenless one's may be shown last; either is the server's refusal.
        waitFor("the refused token's toast", () -> Arrays.asList("登录已过期,请重新登录", "请先登录").contains(ShadowToast.getTextOfLatestToast()));
        // Pause and resume give the fragment a new onResume after the logout. After that the views
        // are expected to show the logged-out state.
        controller.pause().resume();
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals("0", text(R.id.tv_fans_num));
    }
}
