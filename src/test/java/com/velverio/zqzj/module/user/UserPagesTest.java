/*
 * Drives the user-profile screens under Robolectric against the data that data() writes into the
 * AccountServer rule's tables before restarting it. Most tests log in, open a page through its
 * static start method from a plain caller, rebuild the started activity from the recorded intent,
 * and then poll with waitFor until a text is on screen. Screen checks go through shown and find,
 * which lay the whole window out and look only at visible text views, so text in a hidden tab
 * reads as absent. Changes the app made on the server are checked by reading its tables directly,
 * as follows does for the attention rows.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.activity.ShieldingPeopleActivity;
import com.velverio.zqzj.module.mycenter.activity.UserDetailsActivity;
import com.velverio.zqzj.module.mycenter.fragment.MyCenterFragmentTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's pages against the stand-in server: the tabs of NewUserDetails (posts, joined, fans,
 * follows) and of PersonalMainPageActivity, UserDetailsActivity as the same page, follow and
 * screen from the page (opened from the screened list), and the user centre's red dots cleared by reading the lists.
 * 绿茵老张 (u1001) follows 门将小李 (u1002) and is followed by 看球阿强 (u1003), whom he screened.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    /**
     * JUnit makes a fresh instance of the class for each test, so each test gets its own
     * AccountServer with the tables written in data().
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    @Before
    public void data() throws Exception {
        // u1001 is the account that logs in. It has one topic (Id 1) and one comment, on u1003's
        // topic 2, while u1003 commented on topic 1. Its two HasNew flags set to true are what
        // light the user centre's red dots in the last test.
        accounts.write("accounts.json", "["
                + "{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"x\",\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\","
                + "\"SpecialWords\":\"每周必看英超\",\"WebUserType\":0,\"HasNewPublishTopic\":true,\"HasNewCommentTopic\":true,\"AccountInfo\":{\"TotalIntegral\":1500}},"
                + "{\"Cid\":\"u1002\",\"DisplayName\":\"门将小李\",\"UserHeadUrl\":\"\",\"WebUserType\":1},"
                + "{\"Cid\":\"u1003\",\"DisplayName\":\"看球阿强\",\"UserHeadUrl\":\"\",\"SpecialWords\":\"\",\"WebUserType\":0}]");
        accounts.write("circles.json", "[{\"Id\":1,\"Name\":\"英超圈\",\"ShowIndex\":1,\"ImageUrl\":\"\"}]");
        accounts.write("topics.json", "["
                + "{\"Id\":1,\"CircleId\":1,\"UserCid\":\"u1001\",\"TopicContent\":\"曼城今晚能赢吗\",\"ImgUrlStr\":\"\",\"IpReadCount\":3,\"TimeStamp\":1765000000000},"
                + "{\"Id\":2,\"CircleId\":1,\"UserCid\":\"u1003\",\"TopicContent\":\"阿森纳的中场很稳\",\"ImgUrlStr\":\"\",\"IpReadCount\":5,\"TimeStamp\":1765000100000}]");
        accounts.write("comments.json", "[{\"Id\":1,\"TopicId\":2,\"BeCommentId\":0,\"UserCid\":\"u1001\",\"MainContent\":\"我也这么觉得\",\"TimeStamp\":1765000200000},"
                + "{\"Id\":2,\"TopicId\":1,\"BeCommentId\":0,\"UserCid\":\"u1003\",\"MainContent\":\"曼城主场必胜\",\"TimeStamp\":1765000300000}]");
        // A row means FanCid follows Cid: u1003 follows u1001 and u1001 follows u1002, so u1001
        // has one fan and one follow and u1003 has no fans.
        accounts.write("attentions.json", "[{\"Cid\":\"u1001\",\"FanCid\":\"u1003\"},{\"Cid\":\"u1002\",\"FanCid\":\"u1001\"}]");
        accounts.restart();
    }

    /** Lays the screen out and finds the shown text view with this text (null when none). */
    private static TextView shown(Activity activity, String text) {
        // The window is measured and laid out at a fixed 720 by 1280 before each search, because
        // list rows are only created by a layout pass; without it a list's text would not be
        // found.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return find(decor, text);
    }

    private static TextView find(View view, String text) {
        // A view that is invisible or gone hides its whole subtree, so text inside a hidden tab or
        // container counts as not shown; the assertNull checks rely on this.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first and returns the first view whose whole text matches exactly,
        // so partial text never matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitShown(Activity activity, String text) throws Exception {
        // The condition lays the window out again on every poll, so rows bound after a server
        // answer are picked up.
        waitFor(text, () -> shown(activity, text) != null);
    }

    /**
     * Tab 0 opens on the posts and tab 2 on the fans, as the tests use them. The activity is built
     * from the intent that start fired, so its extras are the ones start puts in.
     */
    private NewUserDetails page(int tab, String cid) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewUserDetails.start(caller, tab, cid, 0);
        return Robolectric.buildActivity(NewUserDetails.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** PersonalMainPageActivity opened through its start, as the app opens it. */
    private PersonalMainPageActivity personal(String cid) {
        BaseActivity base = Robolectric.setupActivity(BaseActivity.class);
        PersonalMainPageActivity.start(base, cid);
        return Robolectric.buildActivity(PersonalMainPageActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
    }

    /**
     * True when an attentions row has Cid equal to cid and FanCid equal to fan, that is when fan
     * follows cid. It reads the server's table at call time, so it sees follows and unfollows the
     * app made.
     */
    private boolean follows(String fan, String cid) {
        for (JsonElement e : accounts.server.table("attentions").getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("Cid").getAsString().equals(cid) && row.get("FanCid").getAsString().equals(fan)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ownPageTabsShowPostsJoinedFansAndFollows() throws Exception {
        accounts.login(AccountServer.TOKEN);
        NewUserDetails page = page(0, "u1001");
        // 帖子 1 counts u1001's single topic.
        waitShown(page, "曼城今晚能赢吗");
        waitShown(page, "帖子 1");
        page.findViewById(R.id.tv_tab_join).performClick();
        // The joined tab lists topic 2, the one u1001 commented on, so its text shows. His own
        // topic 1, which only u1003 commented on, must then be hidden.
        waitShown(page, "我也这么觉得");
        assertNotNull(shown(page, "阿森纳的中场很稳"));
        assertNull(shown(page, "曼城今晚能赢吗"));
        page.findViewById(R.id.tv_tab_fans).performClick();
        waitShown(page, "看球阿强");
        page.findViewById(R.id.tv_tab_focus).performClick();
        // The follows tab holds only u1002; u1003 is a fan, not a follow, so his name must be gone
        // after the switch.
        waitShown(page, "门将小李");
        assertNull(shown(page, "看球阿强"));
        // One's own page has no follow button.
        assertEquals(View.GONE, page.findViewById(R.id.tv_user_follow).getVisibility());
    }

    @Test
    public void aFansRowOpensThatUsersPageOnItsJoinedTab() throws Exception {
        accounts.login(AccountServer.TOKEN);
        NewUserDetails page = page(2, "u1001");
        waitShown(page, "看球阿强");
        View row = shown(page, "看球阿强");
        // Climbs from the name to the row with id cl, which takes the click; the loop assumes such
        // an ancestor exists.
        while (row.getId() != R.id.cl) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewUserDetails.class.getName(), next.getComponent().getClassName());
        NewUserDetails other = Robolectric.buildActivity(NewUserDetails.class, next).setup().get();
        // The other page is u1003's, opened on its joined tab, which shows his comment on topic 1.
        waitShown(other, "曼城主场必胜");
        assertTrue(other.findViewById(R.id.tv_tab_join).isSelected());
        assertEquals(View.GONE, other.findViewById(R.id.yue_linear).getVisibility());
    }

    @Test
    public void userDetailsActivityStartOpensTheSamePage() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        UserDetailsActivity.start(caller, 1, "u1003");
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(NewUserDetails.class.getName(), next.getComponent().getClassName());
        // Only the intent is checked: the tab goes in as currentItem and the user as cid, on an
        // intent for NewUserDetails.
        assertEquals(1, next.getIntExtra("currentItem", -1));
        assertEquals("u1003", next.getStringExtra("cid"));
    }

    @Test
    public void followAndScreenFromAScreenedUsersPage() throws Exception {
        accounts.login(AccountServer.TOKEN);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ShieldingPeopleActivity.start(caller);
        ShieldingPeopleActivity screened = Robolectric.buildActivity(ShieldingPeopleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitShown(screened, "看球阿强");
        View row = shown(screened, "看球阿强");
        while (row.getId() != R.id.cl) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Built from the intent the row's click fired, so the page belongs to that row's user,
        // u1003.
        NewUserDetails page = Robolectric.buildActivity(NewUserDetails.class, shadowOf(screened).getNextStartedActivity()).setup().get();
        waitShown(page, "阿森纳的中场很稳");
        waitShown(page, "解除屏蔽");
        page.findViewById(R.id.tv_user_follow).performClick();
        waitShown(page, "已关注");
        assertTrue(follows("u1001", "u1003"));
        // u1003 had no fans, so following him takes his fan count from 0 to 1.
        assertNotNull(shown(page, "粉丝 1"));

        // While u1003 is screened, the button unscreens after confirmation in a dialog whose
        // tv_comfirm view confirms. Afterwards the server's screenusers table is empty and the
        // label is back to 屏蔽.
        page.findViewById(R.id.tv_user_screen).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_comfirm).performClick();
        waitForToast("解除屏蔽成功！");
        assertEquals(0, accounts.server.table("screenusers").getAsJsonArray().size());
        assertEquals("屏蔽", ((TextView) page.findViewById(R.id.tv_user_screen)).getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLoginToFollow() throws Exception {
        NewUserDetails page = page(0, "u1003");
        // Logged out, the page still offers + 关注, but the click leads to LoginActivity.
        waitShown(page, "+ 关注");
        page.findViewById(R.id.tv_user_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // u1001 does not follow u1003 in the data, so this proves the click wrote no attention
        // row.
        assertFalse(follows("u1001", "u1003"));
    }

    @Test
    public void personalPageTabsListTopicsJoinedFollowsAndFans() throws Exception {
        accounts.login(AccountServer.TOKEN);
        PersonalMainPageActivity personal = personal("u1001");
        waitShown(personal, "曼城今晚能赢吗");
        View topic = shown(personal, "曼城今晚能赢吗");
        // Climbs to the list row, the direct child of the support RecyclerView, and checks that it
        // spans the list's full width.
        while (!(topic.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            topic = (View) topic.getParent();
        }
        assertEquals(((View) topic.getParent()).getWidth(), topic.getWidth());
        personal.findViewById(R.id.tv_tab_joined).performClick();
        waitShown(personal, "我也这么觉得");
        personal.findViewById(R.id.tv_tab_follows).performClick();
        waitShown(personal, "门将小李");
        assertNull(shown(personal, "看球阿强"));
        // The fans tab shows u1003 with a + 关注 button, since u1001 does not follow him back;
        // clicking it follows him.
        personal.findViewById(R.id.tv_tab_fanlist).performClick();
        waitShown(personal, "看球阿强");
        shown(personal, "+ 关注").performClick();
        waitShown(personal, "已关注");
        assertTrue(follows("u1001", "u1003"));
        // After the follow the header reads 关注 2 (u1002 and u1003), 粉丝 1 (u1003) and 话题 1 (topic
        // 1).
        waitShown(personal, "关注 2   粉丝 1   话题 1");
    }

    /** A follow from PersonalMainPageActivity's header, then an unfollow from a row of NewUserDetails' fans tab. */
    @Test
    public void aFollowUpdatesTheCountsBesideIt() throws Exception {
        accounts.login(AccountServer.TOKEN);
        PersonalMainPageActivity personal = personal("u1003");
        // u1003's header starts at 关注 1 (he follows u1001), 粉丝 0 and 话题 1 (topic 2); following him
        // through tv_focus makes his fans 1.
        waitShown(personal, "关注 1   粉丝 0   话题 1");
        personal.findViewById(R.id.tv_focus).performClick();
        waitShown(personal, "关注 1   粉丝 1   话题 1");

        NewUserDetails page = page(2, "u1001");
        waitShown(page, "看球阿强");
        // After that follow u1001 follows both u1002 and u1003, so 关注 2; tv_attention on the fans
        // tab unfollows u1003 and the count falls back to 1.
        waitShown(page, "关注 2");
        page.findViewById(R.id.tv_attention).performClick();
        waitShown(page, "关注 1");
        assertFalse(follows("u1001", "u1003"));
    }

    @Test
    public void theTopicsOfAUserOneFollowsShowTheFollow() throws Exception {
        // Topic 3, by u1002, is added to the server's topics table in place, before login and
        // before the page opens, so u1002's page has a topic to show.
        accounts.server.table("topics").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"Id\":3,\"CircleId\":1,"
                + "\"UserCid\":\"u1002\",\"TopicContent\":\"门将的站位\",\"ImgUrlStr\":\"\",\"IpReadCount\":1,\"TimeStamp\":1765000400000}"));
        accounts.login(AccountServer.TOKEN);
        PersonalMainPageActivity personal = personal("u1002");
        waitShown(personal, "门将的站位");
        // u1001 already follows u1002, so the page shows 已关注, selected, and no + 关注.
        assertNull(shown(personal, "+ 关注"));
        assertTrue(shown(personal, "已关注").isSelected());
    }

    @Test
    public void readingTheListsClearsTheUserCentresRedDots() throws Exception {
        accounts.login(AccountServer.TOKEN);
        MyCenterFragmentTest.Host centre = Robolectric.buildActivity(MyCenterFragmentTest.Host.class).setup().get();
        // Both dots come from u1001's HasNew flags being true in data().
        waitFor("the dots", () -> dot(centre, 0) == View.VISIBLE && dot(centre, 1) == View.VISIBLE);

        // Opening the own page on its posts tab clears only cell 0. Switching to the joined tab
        // then clears cells 1 and 2, and the server's account row ends with both flags false.
        NewUserDetails page = page(0, "u1001");
        waitFor("the post dot cleared", () -> dot(centre, 0) == View.GONE);
        assertEquals(View.VISIBLE, dot(centre, 1));
        page.findViewById(R.id.tv_tab_join).performClick();
        waitFor("the reply dots cleared", () -> dot(centre, 1) == View.GONE && dot(centre, 2) == View.GONE);
        // Row 0 is u1001, the first account written in data().
        JsonObject me = accounts.server.table("accounts").getAsJsonArray().get(0).getAsJsonObject();
        assertFalse(me.get("HasNewPublishTopic").getAsBoolean());
        assertFalse(me.get("HasNewCommentTopic").getAsBoolean());
    }

    /**
     * Lays the grid out 720 wide and up to 2000 tall so its cells exist, then reads the visibility
     * of the red dot in the cell at that child index.
     */
    private static int dot(Activity centre, int cell) {
        android.widget.GridView grid = (android.widget.GridView) centre.findViewById(R.id.grid_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 2000);
        return grid.getChildAt(cell).findViewById(R.id.iv_red_dot).getVisibility();
    }
}
