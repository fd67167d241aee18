/*
 * Drives four screens the way their callers open them, with each screen's data served by the
 * rule's stub server. A screen is started from a plain caller activity, the recorded intent is
 * built into the real activity, and rows are read after a forced layout. waitFor polls until a
 * condition holds because answers arrive asynchronously. Tests write JSON data files and restart
 * the server before opening a screen, or swap one route for a failing one. Results are checked
 * both on screen and in the server's tables.
 */
package com.velverio.zqzj.module.discuss;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.home.home_page.MasterRankActivity;
import com.velverio.zqzj.module.home.home_page.PlaySkillActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's shortcut screens and the user page, started as their callers start them: the
 * expert ranking with follow, the play-skill articles, an article's detail, a user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutScreensTest {

    /**
     * JUnit runs this rule around each test; the tests reach its stub server through
     * accounts.server and its data files through write and restart.
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * JUnit makes a new instance for each test, so each test gets its own caller, and a start on
     * it is recorded in its shadow for opened to pick up.
     */
    private final Activity caller = Robolectric.setupActivity(Activity.class);

    /**
     * getNextStartedActivity removes the intent it returns, so each call needs a start on caller
     * just before it. Screens started from another activity must be built from that activity's
     * shadow instead.
     */
    private <T extends Activity> T opened(Class<T> cls) {
        return Robolectric.buildActivity(cls, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null rather than failing while the row or view is not there yet, so waitFor can keep
     * polling. A view that is not a TextView throws ClassCastException.
     */
    private static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * A RecyclerView binds no holders until it is measured and laid out. The 720 by 8000 frame is
     * tall enough for every row these tests use. A position that is not laid out or not in the
     * adapter gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void expertRankingByStreakWithFollow() throws Exception {
        // u1001 has a two-match streak and is listed first; u1003 has five. The assertions below
        // expect u1003 (看球阿强) at row 0 showing 5连红, so the list comes back ordered by streak, not
        // in file order.
        accounts.write("experts.json", "[{\"UserCid\":\"u1001\",\"Values\":[\"2\",\"20%\",\"70%\"],\"Scores\":[2,20,70],\"Recommended\":true},"
                + "{\"UserCid\":\"u1003\",\"Values\":[\"5\",\"36%\",\"60%\"],\"Scores\":[5,36,60],\"Recommended\":false}]");
        // The restart comes after the write, as in every test here that writes a data file.
        accounts.restart();
        // Logged in before the screen opens, so that the follow click below is accepted.
        accounts.login(AccountServer.TOKEN);
        MasterRankActivity.start(caller);
        MasterRankActivity ranking = opened(MasterRankActivity.class);
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.list1);
        waitFor("the ranking", () -> "5连红".equals(text(row(list, 0), R.id.tv_red)));
        assertEquals("看球阿强", text(row(list, 0), R.id.tv_userInfo));
        assertEquals("绿茵老张", text(row(list, 1), R.id.tv_userInfo));
        row(list, 0).findViewById(R.id.view_focus).performClick();
        // The row is looked up again on each poll, so the check reads whatever view is bound at
        // position 0 after the follow.
        waitFor("the follow", () -> "✔已关注".equals(text(row(list, 0), R.id.view_focus)));
        // The follow must also be stored on the server as exactly one entry.
        assertEquals(1, accounts.server.table("attentions").getAsJsonArray().size());
    }

    @Test
    public void moreOfARankingThatFailedToLoadShowsNothingMore() throws Exception {
        // A one-element array because the route lambda can only capture effectively final locals
        // and still needs to count calls.
        int[] asked = {0};
        // Every rankList call answers with ApiError code 1, so both the first load and any later
        // one fail.
        accounts.server.route("/api/expert/rankList", call -> {
            asked[0]++;
            throw new StubServer.ApiError(1, "排行维护中");
        });
        MasterRankActivity.start(caller);
        MasterRankActivity ranking = opened(MasterRankActivity.class);
        // Waits until the failed answer has been served, so the more-click below happens after the
        // failure and not before the first request.
        waitFor("the ranking's answer", () -> asked[0] > 0);
        ranking.findViewById(R.id.tv_more_rank).performClick();
        assertEquals(0, ((RecyclerView) ranking.findViewById(R.id.list1)).getAdapter().getItemCount());
    }

    @Test
    public void playSkillArticlesOpenTheirDetailWhichRecordsTheRead() throws Exception {
        // Two skill articles, 901 newer than 902, with 901 read 40 times. The detail below must
        // show 阅读 41 and offer 902 as the next article.
        accounts.write("skillarticle.json", "[{\"Id\":\"901\",\"Category\":\"skill\",\"ArticleTitle\":\"亚盘让球入门\",\"ArticleContent\":\"<p>让球</p>\","
                + "\"ListImgUrl\":\"\",\"TimeStamp\":1797500000000,\"ReadCount\":40},"
                + "{\"Id\":\"902\",\"Category\":\"skill\",\"ArticleTitle\":\"大小球怎么看\",\"ArticleContent\":\"<p>大小球</p>\","
                + "\"ListImgUrl\":\"\",\"TimeStamp\":1797400000000,\"ReadCount\":25}]");
        accounts.restart();
        PlaySkillActivity.Companion.start(caller);
        PlaySkillActivity skills = opened(PlaySkillActivity.class);
        RecyclerView list = (RecyclerView) skills.findViewById(R.id.view_ListView);
        waitFor("the articles", () -> "大小球怎么看".equals(text(row(list, 1), R.id.tv_title)));
        assertEquals("亚盘让球入门", text(row(list, 0), R.id.tv_title));

        // The detail is started from the skills screen, so its intent comes from that shadow and
        // not from caller.
        row(list, 0).performClick();
        Intent intent = shadowOf(skills).getNextStartedActivity();
        HotInfoDetailActivity detail = Robolectric.buildActivity(HotInfoDetailActivity.class, intent).setup().get();
        // endsWith because the info line holds more before the count. 40 stored reads plus this
        // opening gives 41.
        waitFor("the article", () -> text(detail.getWindow().getDecorView(), R.id.tv_article_info).endsWith("阅读 41"));
        assertEquals("亚盘让球入门", text(detail.getWindow().getDecorView(), R.id.tv_article_title));
        assertEquals("下一篇: 大小球怎么看", text(detail.getWindow().getDecorView(), R.id.tv_next));
        // 901 is the first article in the list, so there is no previous one to show.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pre).getVisibility());
        detail.findViewById(R.id.tv_next).performClick();
        assertEquals("902", shadowOf(detail).getNextStartedActivity().getStringExtra("articleId"));
    }

    @Test
    public void unknownArticleSaysSo() throws Exception {
        // No article 999 exists in the stub data, so the detail must show the error in its title.
        HotInfoDetailActivity.start(caller, "999");
        HotInfoDetailActivity detail = opened(HotInfoDetailActivity.class);
        waitFor("the error", () -> "文章不存在".equals(text(detail.getWindow().getDecorView(), R.id.tv_article_title)));
    }

    @Test
    public void aUsersPageWithFollowAndLoginFirst() throws Exception {
        // In TopicData, u1003 wrote topic 1 and the attentions table starts empty, which gives 关注
        // 0, 粉丝 0 and 话题 1 below.
        TopicData.load(accounts);
        BaseActivity base = Robolectric.setupActivity(BaseActivity.class);
        PersonalMainPageActivity.start(base, "u1003");
        PersonalMainPageActivity page = Robolectric.buildActivity(PersonalMainPageActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
        waitFor("the user", () -> "看球阿强".equals(text(page.getWindow().getDecorView(), R.id.tv_nickname)));
        assertEquals("关注 0   粉丝 0   话题 1", text(page.getWindow().getDecorView(), R.id.tv_counts));
        // Still logged out here, so following must send the user to login first.
        page.findViewById(R.id.tv_focus).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Logs in and clicks on the same page again; the first click toggles to followed and the
        // second removes the entry, taking the table back to 0.
        accounts.login(AccountServer.TOKEN);
        page.findViewById(R.id.tv_focus).performClick();
        waitForToast("已关注");
        assertEquals("已关注", text(page.getWindow().getDecorView(), R.id.tv_focus));
        page.findViewById(R.id.tv_focus).performClick();
        waitForToast("已取消关注");
        assertEquals(0, accounts.server.table("attentions").getAsJsonArray().size());
    }
}
