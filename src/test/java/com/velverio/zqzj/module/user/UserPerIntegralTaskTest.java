/*
 * Exercises UserPerIntegralTask, the points-task screen, for the logged-in account, which the
 * tests show starting at 1500 points. tasks() writes the task list, the week's sign-in values, one
 * expert and one article, restarts the server, installs ServerOnlyImages and logs in before open()
 * builds the screen, so every test begins on a freshly opened screen. Rows of the screen's two
 * RecyclerViews are read through row() and text(), which lay the list out before asking for a view
 * holder. points() reads the account's total straight from the server's table.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.ServerOnlyImages;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.home.home_page.MasterRankActivity;
import com.velverio.zqzj.view.dialog.SigninSuccessDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points tasks as the user centre's 签到 entry opens them: the sign-in of the day with its
 * points, the daily task's reward claimed once, a task not done leading where it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPerIntegralTaskTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Set by open(); the last test calls open() again, after which row() and text() read the new
     * screen.
     */
    private UserPerIntegralTask screen;

    @Before
    public void tasks() throws Exception {
        // The tests find these tasks at daily_recy positions 0, 1 and 2 in this order; the sign-in
        // task's 5 points are the reward claimed in the first test.
        accounts.write("integraltasks.json", "[{\"TaskType\":0,\"TaskLog\":\"每日签到\",\"NeedCount\":1,\"IntegralNumber\":5},"
                + "{\"TaskType\":2,\"TaskLog\":\"关注专家\",\"NeedCount\":1,\"IntegralNumber\":10},"
                + "{\"TaskType\":1,\"TaskLog\":\"浏览文章\",\"NeedCount\":1,\"IntegralNumber\":10}]");
        // integral_task_recy shows one of these seven values per weekday, position 0 being Monday,
        // so the row at position today reads + and today + 1.
        accounts.write("signin.json", "[1,2,3,4,5,6,7]");
        accounts.write("experts.json", "[{\"UserCid\":\"u1003\",\"Values\":[\"5\",\"36%\",\"60%\"],\"Scores\":[5,36,60],\"Recommended\":false}]");
        accounts.write("article.json", "[{\"Id\":\"101\",\"Category\":\"2\",\"ArticleTitle\":\"周末前瞻\",\"ArticleContent\":\"<p>前瞻</p>\","
                + "\"ListImgUrl\":\"\",\"TimeStamp\":1797490000000,\"ReadCount\":10}]");
        accounts.restart();
        ServerOnlyImages.install(RuntimeEnvironment.getApplication());
        accounts.login(AccountServer.TOKEN);
        open();
    }

    /** The tasks as the user centre's 签到 entry opens them. */
    private void open() {
        Activity centre = Robolectric.setupActivity(Activity.class);
        // Started for a result from a plain caller; the screen is then built from the recorded
        // intent.
        centre.startActivityForResult(new Intent(centre, UserPerIntegralTask.class), 10001);
        screen = Robolectric.buildActivity(UserPerIntegralTask.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private int points() {
        JsonObject user = accounts.server.table("accounts").getAsJsonArray().get(0).getAsJsonObject();
        return user.getAsJsonObject("AccountInfo").get("TotalIntegral").getAsInt();
    }

    private View row(int list, int position, int id) {
        return row((RecyclerView) screen.findViewById(list), position, id);
    }

    private static View row(RecyclerView recycler, int position, int id) {
        // Laid out at 2000 by 1000 so the rows get bound. findViewHolderForAdapterPosition gives
        // null for a row with no bound holder, and row() then returns null, which keeps the
        // waitFor conditions false until the row appears.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 1000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private String text(int list, int position, int id) {
        View view = row(list, position, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void signInGivesTheDaysPointsThenTheTaskRewardOnce() throws Exception {
        // Worked example: on a Wednesday getValue is 3, so today is 2 and the row at position 2
        // reads +3. Signing in takes 1500 to 1503, and the 5-point reward then takes it to 1508.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        waitFor("the week", () -> ("+" + (today + 1)).equals(text(R.id.integral_task_recy, today, R.id.txt_integral)));
        assertEquals("1500", ((TextView) screen.findViewById(R.id.my_integral)).getText().toString());

        row(R.id.integral_task_recy, today, R.id.txt_integral).performClick();
        waitFor("the sign-in", () -> ShadowDialog.getLatestDialog() instanceof SigninSuccessDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("签到成功+" + (today + 1) + "积分", ((TextView) done.findViewById(R.id.get_integral)).getText().toString());
        assertEquals(1500 + today + 1, points());
        // After the sign-in the daily sign-in task turns to 领取, ready to claim.
        waitFor("the reward to claim", () -> "领取".equals(text(R.id.daily_recy, 0, R.id.to_do)));

        row(R.id.daily_recy, 0, R.id.to_do).performClick();
        waitFor("the reward taken", () -> "已领取".equals(text(R.id.daily_recy, 0, R.id.to_do)));
        assertEquals(1500 + today + 1 + 5, points());
        assertEquals(String.valueOf(points()), ((TextView) screen.findViewById(R.id.my_integral)).getText().toString());

        // A second sign-in on the same day only gives a toast and leaves the points as they were.
        row(R.id.integral_task_recy, today, R.id.txt_integral).performClick();
        waitForToast("亲，您今天已经签到过了");
        assertEquals(1500 + today + 1 + 5, points());
    }

    @Test
    public void taskNotDoneLeadsWhereItIsDone() throws Exception {
        // The follow task not yet done shows 关注; its click opens MasterRankActivity without giving
        // any points.
        waitFor("the tasks", () -> "关注".equals(text(R.id.daily_recy, 1, R.id.to_do)));
        row(R.id.daily_recy, 1, R.id.to_do).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MasterRankActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(points() == 1500);
    }

    @Test
    public void followingSomeoneAndReadingAnArticleDoTheirDailyTasks() throws Exception {
        waitFor("the tasks", () -> "关注".equals(text(R.id.daily_recy, 1, R.id.to_do)) && "浏览".equals(text(R.id.daily_recy, 2, R.id.to_do)));
        // 关注 leads to the expert ranking, where the user follows an expert
        row(R.id.daily_recy, 1, R.id.to_do).performClick();
        // Built from the intent the follow task's click fired. Row 0 of list1 is the expert from
        // experts.json, whose view_focus reads ✔已关注 once followed.
        MasterRankActivity ranking = Robolectric.buildActivity(MasterRankActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView experts = (RecyclerView) ranking.findViewById(R.id.list1);
        waitFor("the ranking", () -> row(experts, 0, R.id.view_focus) != null);
        row(experts, 0, R.id.view_focus).performClick();
        waitFor("the follow", () -> row(experts, 0, R.id.view_focus) instanceof TextView
                && "✔已关注".equals(((TextView) row(experts, 0, R.id.view_focus)).getText().toString()));
        // an article read while logged in
        HotInfoDetailActivity.start(screen, "101");
        HotInfoDetailActivity article = Robolectric.buildActivity(HotInfoDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // ReadCount was 10 in article.json, so a counted read shows 阅读 11.
        waitFor("the read", () -> ((TextView) article.findViewById(R.id.tv_article_info)).getText().toString().endsWith("阅读 11"));

        // A fresh screen is opened so the task states are loaded again; both tasks now offer 领取.
        open();
        waitFor("both rewards to claim", () -> "领取".equals(text(R.id.daily_recy, 1, R.id.to_do)) && "领取".equals(text(R.id.daily_recy, 2, R.id.to_do)));
    }
}
