package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 已购推荐 as the user centre opens it: the user's own paid picks, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendPayOrderTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Test
    public void paidPicksOfTheUserNewestFirst() throws Exception {
        accounts.write("paidrecommends.json", "["
                + row("u1001", "曼城", "阿森纳", "500", 1765504800000L) + ","
                + row("u1003", "皇马", "巴萨", "300", 1765600000000L) + ","
                + row("u1001", "国米", "米兰", "800", 1765590000000L) + "]");
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
        Activity centre = Robolectric.setupActivity(Activity.class);
        centre.startActivityForResult(new Intent(centre, MyRecommendPayOrder.class), 10002);
        MyRecommendPayOrder screen = Robolectric.buildActivity(MyRecommendPayOrder.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_pay_recommend);
        waitFor("the paid picks", () -> list.getAdapter().getItemCount() >= 2 && "国米  vs  米兰".equals(text(list, 0, R.id.tv_TeamName)));
        assertEquals("曼城  vs  阿森纳", text(list, 1, R.id.tv_TeamName));
        assertEquals("500", text(list, 1, R.id.ji_fen));
        assertEquals(null, text(list, 2, R.id.tv_TeamName));
    }

    private static String row(String cid, String home, String guest, String paid, long time) {
        return "{\"UserCid\":\"" + cid + "\",\"Title\":\"推荐\",\"FirstRecommend\":1,\"FirstRecommendItem\":\"主胜\",\"LeagueName_CN\":\"联赛\","
                + "\"HomeTeamName_CN\":\"" + home + "\",\"GuestTeamName_CN\":\"" + guest + "\",\"PaidIntegral\":\"" + paid + "\","
                + "\"MatchTimeStamp\":" + (time + 86400000L) + ",\"CreateTimeStamp\":" + time + "}";
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
