/*
 * Robolectric tests of the 已购推荐 list and of buying a pick with points. Before each test it writes
 * three picks and the purchases of two users, restarts the server on those files and logs in
 * u1001. A list helper measures and lays out a RecyclerView so its rows can be read by position.
 * The second test buys a pick on its detail screen, then finds it in the paid list and as a -300
 * record on the points tab of the capital details screen.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.activity.CapitalDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 已购推荐 as the user centre opens it: the user's own paid picks, newest first, a pick bought with
 * points among them and in 积分明细.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendPayOrderTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Before
    public void picks() throws Exception {
        // Three picks priced 500, 300 and 800 points, all written by u1003.
        accounts.write("expert_recommends.json", "[" + pick(801, "曼城", "阿森纳", 500) + "," + pick(802, "皇马", "巴萨", 300) + ","
                + pick(803, "国米", "米兰", 800) + "]");
        // u1001 bought 801 and 803, and u1002 bought 802. Because 1765590000000 is later than
        // 1765504800000, u1001's list should show 803 (国米 vs 米兰) before 801.
        accounts.write("purchases.json", "[" + bought("u1001", 801, 500, 1765504800000L) + "," + bought("u1002", 802, 300, 1765600000000L)
                + "," + bought("u1001", 803, 800, 1765590000000L) + "]");
        // The server serves the files as they were at start, so it is restarted to pick up the
        // files just written.
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
    }

    private static String pick(int id, String home, String guest, int price) {
        return "{\"RecommendId\":" + id + ",\"UserCid\":\"u1003\",\"Title\":\"推荐\",\"LeagueName_CN\":\"联赛\",\"HomeTeamName_CN\":\"" + home
                + "\",\"GuestTeamName_CN\":\"" + guest + "\",\"MatchTimeStamp\":1765690000000,\"CreateTimeStamp\":1765400000000,"
                + "\"NeedIntegral\":" + price + ",\"FirstRecommend_CN\":\"主胜\",\"RecommendContent\":\"分析\"}";
    }

    private static String bought(String cid, int pick, int paid, long time) {
        return "{\"Cid\":\"" + cid + "\",\"RecommendId\":\"" + pick + "\",\"NeedIntegral\":" + paid + ",\"TimeStamp\":" + time + "}";
    }

    private static RecyclerView paidPicks() {
        Activity centre = Robolectric.setupActivity(Activity.class);
        // The screen is opened for a result from a plain activity, and the intent it starts is
        // captured to build MyRecommendPayOrder.
        centre.startActivityForResult(new Intent(centre, MyRecommendPayOrder.class), 10002);
        MyRecommendPayOrder screen = Robolectric.buildActivity(MyRecommendPayOrder.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        return (RecyclerView) screen.findViewById(R.id.recycle_pay_recommend);
    }

    @Test
    public void paidPicksOfTheUserNewestFirst() throws Exception {
        RecyclerView list = paidPicks();
        // Polling waits until at least two rows exist and the newest purchase is on top.
        waitFor("the paid picks", () -> list.getAdapter().getItemCount() >= 2 && "国米  vs  米兰".equals(text(list, 0, R.id.tv_TeamName)));
        assertEquals("曼城  vs  阿森纳", text(list, 1, R.id.tv_TeamName));
        assertEquals("500", text(list, 1, R.id.ji_fen));
        assertEquals("主胜", text(list, 1, R.id.ll_ProfitRate));
        // Row 2 has no view holder because 802 belongs to u1002, so text returns null.
        assertEquals(null, text(list, 2, R.id.tv_TeamName));
    }

    @Test
    public void aPickBoughtWithPointsShowsAmongThePaidOnesAndInThePointsRecords() throws Exception {
        // as the new home's expert rows open a pick
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), NewSpecialAnyActivity.class).putExtra("id", "802");
        NewSpecialAnyActivity pick = Robolectric.buildActivity(NewSpecialAnyActivity.class, intent).setup().get();
        // The buy button's text must start with the price, 300, before it is clicked.
        waitFor("the pick", () -> pick.findViewById(R.id.tv_special_buy).getVisibility() == View.VISIBLE
                && ((TextView) pick.findViewById(R.id.tv_special_buy)).getText().toString().startsWith("300"));
        pick.findViewById(R.id.tv_special_buy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Buying goes through a confirm dialog; the content shows only after the purchase
        // succeeds.
        confirm.findViewById(R.id.tv_sure).performClick();
        waitFor("the pick's content", () -> pick.findViewById(R.id.ll_special_content).getVisibility() == View.VISIBLE);

        RecyclerView list = paidPicks();
        // The new purchase is the newest, so it is row 0.
        waitFor("the bought pick", () -> "皇马  vs  巴萨".equals(text(list, 0, R.id.tv_TeamName)));
        assertEquals("300", text(list, 0, R.id.ji_fen));

        Activity wallet = Robolectric.setupActivity(Activity.class);
        wallet.startActivity(new Intent(wallet, CapitalDetailsActivity.class));
        CapitalDetailsActivity details = Robolectric.buildActivity(CapitalDetailsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Switching to the points tab and then polling lets the fragment's page be created and
        // loaded.
        details.findViewById(R.id.rb_integral).performClick();
        // The 300 points spent appear as the negative record -300.
        waitFor("the points record", () -> "-300".equals(record(details, R.id.tv_number)));
        assertEquals("购买推介", record(details, R.id.txt_content));
    }

    /** The newest row of the records page shown. */
    private static String record(CapitalDetailsActivity details, int id) {
        // The page is taken from the fragment at the ViewPager's current index. A view not yet
        // created yields null, so waitFor keeps polling.
        View page = details.getSupportFragmentManager().getFragments().get(((ViewPager) details.findViewById(R.id.mViewPager)).getCurrentItem()).getView();
        return page == null ? null : text((RecyclerView) page.findViewById(R.id.recyclerView), 0, id);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Without a measure and a layout the RecyclerView binds no holders. A 720 by 4000 area
        // gives room for several rows to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        // Returns null when the row is not bound or the id is not a TextView, which lets callers
        // assert that a row is absent.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
