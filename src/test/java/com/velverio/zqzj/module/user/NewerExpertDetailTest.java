/*
 * Robolectric tests of an expert's page. They seed u1002 with picks relative to the current time,
 * rates and two articles, then restart the server. Each test opens the page the way a caller does
 * and polls until the server's answers are shown. The tests cover the header, the latest pick and
 * article, following, both tabs, the full pick list, the expert's own page and the empty and
 * played-pick cases.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.mycenter.fragment.ExpertArticleFragment;
import com.velverio.zqzj.module.mycenter.fragment.ExpertStandingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expert's page as a topic's author opens it: header, latest pick and article, follow, the
 * 推荐 and 文章 tabs, and all of the expert's picks; then the page's own-page and empty cases.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerExpertDetailTest {

    /**
     * One day in milliseconds, 86,400,000. The pick times below are offsets from the current time,
     * so settled and upcoming picks stay so whenever the test runs.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public AccountServer accounts = new AccountServer();

    /** 门将小李 (u1002): three settled picks (hit, hit, missed 40 days ago), one to come, two articles. */
    @Before
    public void setUp() throws Exception {
        long now = System.currentTimeMillis();
        // u1002 has WebUserType 1, unlike the viewer u1001.
        accounts.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"x\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"WebUserType\":0},"
                + "{\"Cid\":\"u1002\",\"Mobile\":\"13800000002\",\"Pwd\":\"x\",\"DisplayName\":\"门将小李\",\"UserHeadUrl\":\"\","
                + "\"SpecialWords\":\"只推把握大的\",\"WebUserType\":1}]");
        // Pick 1 (2 days ago) and pick 2 (5 days ago) are hits, pick 3 (40 days ago) is a miss,
        // and pick 4 is tomorrow with no result.
        accounts.write("expert_recommends.json", "[" + pick(1, now - 2 * DAY, 1) + "," + pick(2, now - 5 * DAY, 1) + ","
                + pick(3, now - 40 * DAY, 0) + "," + pick(4, now + DAY, -1) + "]");
        // These rate strings come back as shown, for example 36% under 盈利率 and 67% as the overall
        // rate.
        accounts.write("experts.json", "[{\"UserCid\":\"u1002\",\"Values\":[\"2\",\"36%\",\"67%\"]}]");
        accounts.write("expertarticles.json", "[{\"Id\":\"a1\",\"UserCid\":\"u1002\",\"Title\":\"旧文\",\"MainContent\":\"英超分析\","
                + "\"Status\":1,\"TimeStamp\":" + (now - DAY) + "},{\"Id\":\"a2\",\"UserCid\":\"u1002\",\"Title\":\"新文\","
                + "\"MainContent\":\"德比前瞻\",\"Status\":0,\"TimeStamp\":" + now + "}]");
        accounts.restart();
    }

    private static String pick(int id, long match, int result) {
        // Each pick is created an hour before its match, and the Result field is left out entirely
        // for a negative result.
        return "{\"RecommendId\":" + id + ",\"UserCid\":\"u1002\",\"Title\":\"推介" + id + "\",\"LeagueName_CN\":\"英超\","
                + "\"HomeTeamName_CN\":\"阿森纳\",\"GuestTeamName_CN\":\"切尔西\",\"MatchTimeStamp\":" + match
                + ",\"CreateTimeStamp\":" + (match - 3600000L) + ",\"NeedIntegral\":10"
                + (result < 0 ? "" : ",\"Result\":" + result) + "}";
    }

    /** Opened as a topic's or a circle's author opens it (from 1), or from the user centre (0). */
    private static NewerExpertDetail open(String cid, int from) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewerExpertDetail.start(caller, 0, cid, from);
        NewerExpertDetail page = Robolectric.buildActivity(NewerExpertDetail.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The tab is found by fragment class, and a missing tab fails the test with its name.
     */
    private static RecyclerView list(NewerExpertDetail page, Class<? extends Fragment> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void anExpertsPageShowsTheLatestPickArticleAndRecordAndAUserFollows() throws Exception {
        // Following needs a login; the other tests view the page logged out.
        accounts.login(AccountServer.TOKEN);
        NewerExpertDetail page = open("u1002", 1);
        View root = page.getWindow().getDecorView();
        waitFor("the expert", () -> text(root, R.id.tv_nickname).equals("门将小李"));
        // The latest pick line shows for pick 4, whose match is still to come.
        waitFor("the latest pick", () -> page.tuijie_line.getVisibility() == View.VISIBLE);
        assertEquals("阿森纳  vs  切尔西", text(root, R.id.team_name));
        assertEquals("盈利率 36%", text(root, R.id.tv_ProfitRate));
        waitFor("the latest article", () -> text(root, R.id.tv_artical_title).equals("新文"));
        // yue_linear stays hidden when the page is not the viewer's own.
        assertEquals(View.GONE, page.yue_linear.getVisibility());

        RecyclerView picks = list(page, ExpertStandingsFragment.class);
        // A non-null item 3 means all four picks have loaded.
        waitFor("the picks", () -> ((BaseQuickAdapter<?, ?>) picks.getAdapter()).getItem(3) != null);
        // Only picks 1 and 2 were settled within the last month, and both hit, so the month rate
        // is 100%. Pick 3, 40 days old, falls outside it.
        assertEquals("100%", text(picks, R.id.tv_rightrate_month));
        assertEquals("67%", text(picks, R.id.tv_rightrate_ten));

        page.txt_attention.performClick();
        waitForToast("已关注");
        assertEquals("已关注", page.txt_attention.getText().toString());
        // The follow is checked in the server's attentions table, whose first row must name u1001
        // as the fan.
        assertEquals("u1001", accounts.server.table("attentions").getAsJsonArray().get(0).getAsJsonObject().get("FanCid").getAsString());
    }

    @Test
    public void moreArticlesOpensTheArticleTabAndAPublishedOneOpens() throws Exception {
        NewerExpertDetail page = open("u1002", 1);
        // The more-articles link switches the pager to tab 1.
        page.see_more_wenz.performClick();
        assertEquals(1, page.mViewPager.getCurrentItem());
        RecyclerView articles = list(page, ExpertArticleFragment.class);
        waitFor("the articles", () -> articles.getChildCount() == 3);
        // a2 (now) comes before a1 (a day earlier). Status 0 reads 已推送 and status 1 reads 已发送成功.
        assertEquals("新文", text(articles.getChildAt(0), R.id.tv_title));
        assertEquals("已推送", text(articles.getChildAt(0), R.id.tv_status));
        assertEquals("已发送成功", text(articles.getChildAt(1), R.id.tv_status));

        // The published a1 opens in HotInfoDetailActivity with its title 旧文.
        articles.getChildAt(1).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(HotInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        HotInfoDetailActivity article = Robolectric.buildActivity(HotInfoDetailActivity.class, intent).setup().get();
        waitFor("the article", () -> text(article.getWindow().getDecorView(), R.id.tv_article_title).equals("旧文"));
    }

    @Test
    public void morePicksListsAllOfThemUnderTheExpertsRates() throws Exception {
        NewerExpertDetail page = open("u1002", 1);
        page.see_more_tuijie.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ExpertDetailListRecommend all = Robolectric.buildActivity(ExpertDetailListRecommend.class, intent).setup().get();
        waitFor("the rates", () -> all.all_rate.getText().toString().equals("67%"));
        // Three settled picks with two hits give 近3中2. The two most recent settled picks are both
        // hits, giving 2.
        assertEquals("近3中2", all.recent_red.getText().toString());
        assertEquals("2", all.lian_hong_rate.getText().toString());
        waitFor("the picks", () -> ((BaseQuickAdapter<?, ?>) all.recycle_list_recommend.getAdapter()).getItem(3) != null);
        // Pick 4, the latest match, is listed first.
        assertEquals("推介4", text(all.recycle_list_recommend.getChildAt(0), R.id.tv_title_recommend));
    }

    @Test
    public void anExpertsOwnPageShowsTheBalanceAndNoFollowAndEmptyCardsSaySo() throws Exception {
        // Empty pick and article files, served after the restart, make both cards empty.
        accounts.write("expert_recommends.json", "[]");
        accounts.write("expertarticles.json", "[]");
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
        // The stored user is switched to u1002, so the page opened next is the viewer's own, with
        // TotalIntegral 300.
        com.velverio.zqzj.framework.util.LoginManagerUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setUserInfo(new com.google.gson.Gson().fromJson("{\"Cid\":\"u1002\",\"AccountInfo\":{\"TotalMoney\":12.5,"
                        + "\"TotalIntegral\":300}}", com.velverio.zqzj.app.bean.UserInfo.class));
        // Opened from the user centre, marked by from = 0.
        NewerExpertDetail page = open("u1002", 0);
        assertEquals(View.VISIBLE, page.yue_linear.getVisibility());
        assertEquals("300", page.txt_jifen.getText().toString());
        // There is no follow button on one's own page.
        assertEquals(View.GONE, page.txt_attention.getVisibility());
        waitFor("the empty cards", () -> page.no_tuijie.getVisibility() == View.VISIBLE && page.no_artical.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.tuijie_line.getVisibility());
    }

    @Test
    public void aLatestPickWhoseMatchIsPlayedIsNotShownAsToCome() throws Exception {
        long now = System.currentTimeMillis();
        // The only pick was played yesterday and has a result, so there is no pick still to come.
        accounts.write("expert_recommends.json", "[" + pick(1, now - DAY, 1) + "]");
        accounts.restart();
        NewerExpertDetail page = open("u1002", 1);
        // The played pick shows no_first_tuijie, not the upcoming pick line. The card is not empty
        // either, so no_tuijie stays hidden.
        waitFor("the played pick's label", () -> page.no_first_tuijie.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.tuijie_line.getVisibility());
        assertTrue(page.no_tuijie.getVisibility() == View.GONE);
    }
}
