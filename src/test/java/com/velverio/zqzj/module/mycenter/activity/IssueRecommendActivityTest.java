/*
 * Drives the publish-pick screen against the AccountServer stub. open seeds the stub with one
 * user, two leagues, four matches and no picks, then restarts the server and logs in. The screen
 * lists the matches and offers hot searches, and a tap on a hot search narrows the list to that
 * team's matches. fill ticks the first listed match and types the title, reason and price; each
 * test then picks predictions with radio buttons and publishes. The expert test checks the pick
 * stored in expert_recommends and opens the expert's page through NewerExpertDetail to find the
 * match there. The two refusal tests each expect a toast, a screen that stays open and no stored
 * pick.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.NewerExpertDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发推介 as the user centre opens it: an expert finds a match through a hot search, publishes a
 * pick and it shows on the expert's page; a non-expert and a pick without a prediction are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueRecommendActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    private IssueRecommendActivity open(int webUserType) throws Exception {
        accounts.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"x\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"WebUserType\":" + webUserType + "}]");
        accounts.write("live_leagues.json", "[{\"LeagueId\":\"36\",\"LeagueName_CN\":\"英超\",\"IsTopClassLeague\":\"1\"},"
                + "{\"LeagueId\":\"25\",\"LeagueName_CN\":\"日职联\",\"IsTopClassLeague\":\"0\"}]");
        // There are three 英超 matches and one 日职联 match. 切尔西 plays in 9101 and 9401, which the
        // hot-search test relies on.
        accounts.write("live_matches.json", "[" + match("9101", "36", 0, "3", "阿森纳", "切尔西") + ","
                + match("9104", "36", 1, "0", "曼城", "利物浦") + "," + match("9401", "36", 2, "0", "切尔西", "热刺") + ","
                + match("9105", "25", 1, "0", "鹿岛鹿角", "川崎前锋") + "]");
        accounts.write("expert_recommends.json", "[]");
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
        Activity centre = Robolectric.setupActivity(Activity.class);
        IssueRecommendActivity.start(centre);
        IssueRecommendActivity screen = Robolectric.buildActivity(IssueRecommendActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView matches = screen.findViewById(R.id.rv_match);
        // open waits until all four matches are rows, so later taps land on a filled list.
        waitFor("the matches", () -> matches.getChildCount() == 4);
        return screen;
    }

    /**
     * Builds one match's JSON. Only the id, league, day, state and team names vary; the kickoff
     * and the team orders are fixed.
     */
    private static String match(String id, String league, int day, String state, String home, String guest) {
        return "{\"MatchId\":\"" + id + "\",\"LeagueId\":\"" + league + "\",\"Day\":" + day + ",\"KickOff\":\"20:00\","
                + "\"MatchState\":\"" + state + "\",\"HomeTeamName_CN\":\"" + home + "\",\"HomeTeamOrder\":\"2\","
                + "\"GuestTeamName_CN\":\"" + guest + "\",\"GuestTeamOrder\":\"5\"}";
    }

    /** Ticks the first match of the list and fills title, reason and price. */
    private static void fill(IssueRecommendActivity screen) {
        RecyclerView matches = screen.findViewById(R.id.rv_match);
        // Tapping the row is what ticks the match; the expert test later waits for the row's
        // CheckBox to be checked.
        matches.getChildAt(0).performClick();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.et_title, "蓝军客场不败");
        type(root, R.id.et_recommend_reason, "热刺伤病多，切尔西主场稳。");
        type(root, R.id.et_integral, "20");
    }

    private JsonArray picks() {
        return accounts.server.table("expert_recommends").getAsJsonArray();
    }

    @Test
    public void anExpertPublishesAPickForAHotSearchMatchAndItShowsOnThePage() throws Exception {
        IssueRecommendActivity screen = open(1);
        RecyclerView hot = screen.findViewById(R.id.rv_hot);
        // Two hot searches are offered, and the second one is 切尔西.
        waitFor("the hot searches", () -> hot.getChildCount() == 2);
        assertEquals("切尔西", ((TextView) hot.getChildAt(1)).getText().toString());

        hot.getChildAt(1).performClick();
        RecyclerView matches = screen.findViewById(R.id.rv_match);
        // After the hot search only 切尔西's two matches are listed. The first row is 9401, as the
        // stored pick shows.
        waitFor("the team's matches", () -> matches.getChildCount() == 2);
        fill(screen);
        waitFor("the match ticked", () -> ((CheckBox) matches.getChildAt(0).findViewById(R.id.mCheckBox)).isChecked());
        screen.findViewById(R.id.rb_ya_home).performClick();
        screen.findViewById(R.id.rb_ou_small).performClick();
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("发布成功");
        assertTrue(screen.isFinishing());

        JsonObject pick = picks().get(0).getAsJsonObject();
        assertEquals("9401", pick.get("MatchId").getAsString());
        // rb_ya_home together with rb_ou_small is stored as the home team under 让球 and 小球, joined
        // by " / ". The home team of 9401 is 切尔西.
        assertEquals("让球 切尔西 / 小球", pick.get("FirstRecommend_CN").getAsString());
        // The price typed into et_integral is stored as the number 20.
        assertEquals(20, pick.get("NeedIntegral").getAsInt());

        Activity centre = Robolectric.setupActivity(Activity.class);
        // The expert page is opened for Cid u1001, the same account that published the pick.
        NewerExpertDetail.start(centre, 0, "u1001", 0);
        NewerExpertDetail page = Robolectric.buildActivity(NewerExpertDetail.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor("the pick on the page", () -> page.findViewById(R.id.tuijie_line).getVisibility() == View.VISIBLE);
        // The page joins the two teams with "  vs  ", two spaces on each side.
        assertEquals("切尔西  vs  热刺", ((TextView) page.findViewById(R.id.team_name)).getText().toString());
    }

    @Test
    public void aUserWhoIsNoExpertIsRefused() throws Exception {
        IssueRecommendActivity screen = open(0);
        fill(screen);
        // A prediction is chosen here, so the refusal comes from the account type and not from the
        // missing-prediction check.
        screen.findViewById(R.id.rb_da_home).performClick();
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("只有专家才能发布推介");
        assertFalse(screen.isFinishing());
        assertEquals(0, picks().size());
    }

    @Test
    public void aPickWithoutAPredictionIsRefused() throws Exception {
        IssueRecommendActivity screen = open(1);
        fill(screen);
        // No radio button was pressed after fill, so publishing is refused and no pick is stored.
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("请至少选择一项预测");
        assertFalse(screen.isFinishing());
        assertEquals(0, picks().size());
    }
}
