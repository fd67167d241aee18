/*
 * Drives the home screen's odds tab under Robolectric against the stub server and checks what its
 * list shows and what the match detail screen is started with. The first test opens the tab and
 * reads the first row's league, team and rank texts. It then switches that row's three odds tabs,
 * opens the second row and follows its 更多 button. The second test makes the odds endpoint throw an
 * API error and checks the toast, the empty list and the filter button's refusal. Both start from
 * openOddsTab and use the stub server and view helpers inherited from OddsScreens.
 */
package com.velverio.zqzj.module.home.quota;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.HomeActivity;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 指数 tab of the home screen: the server's odds list, a match opened with the odds of the
 * chosen companies in three tabs, "更多" to the match's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OddsTabTest extends OddsScreens {

    @Test
    public void theTabListsTheComingMatchesAndOpensOneWithTheOddsOfTheChosenCompanies() {
        HomeActivity home = openOddsTab();
        RecyclerView list = oddsList(home);

        // Three rows are the whole list the stub server returns, because no league choice has been
        // saved at this point.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("英超", text(first, R.id.tv_leagueName));
        assertEquals("阿森纳", text(first, R.id.tv_home));
        assertEquals("[3]", text(first, R.id.tv_home_rank));
        assertEquals("", text(first, R.id.tv_guest_rank));
        // the first match opens by itself, on 欧赔, with the default companies (the first three)
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_detail).getVisibility());
        // Each entry is a company name and three cells joined by "|", and each cell holds two
        // lines. No company choice has been saved yet, so these are the default three.
        assertEquals(Arrays.asList("澳门|1.100\n1.101|3.2\n3.2|4.1\n4.1", "皇冠|1.110\n1.111|3.2\n3.2|4.1\n4.1",
                "立博|1.120\n1.121|3.2\n3.2|4.1\n4.1"), companyLines(first));
        // After each tap the row is looked up again with row(list, 0) instead of reusing first,
        // because the list may rebind its row views when the tab changes.
        tap(first.findViewById(R.id.tab_2));
        assertEquals("盘口", text(row(list, 0), R.id.tv_2));
        assertEquals("澳门|0.90\n0.90|半球\n一球|0.80\n0.80", companyLines(row(list, 0)).get(0));
        tap(row(list, 0).findViewById(R.id.tab_3));
        // On tab_3, index 2 is 立博, the third of the shown companies.
        assertEquals("立博|0.72\n0.72|2.5\n3|0.62\n0.62", companyLines(row(list, 0)).get(2));

        // opening another match closes the first and loads the other's odds
        tap(row(list, 1).findViewById(R.id.layout_title));
        // settle() is called before checking so that the second match's odds, loaded after the
        // tap, are already in its row.
        settle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layout_detail).getVisibility());
        View second = row(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_detail).getVisibility());
        assertEquals("胜", text(second, R.id.tv_1));
        assertEquals("澳门|1.200\n1.201|3.2\n3.2|4.1\n4.1", companyLines(second).get(0));
        // 更多 starts MatchDetailActivity with the match id 9002 and tab 10 as extras, and stores
        // the home team name under nowHomeTeamName. Because getIntExtra defaults to 0 here, a
        // missing tab extra fails the check.
        tap(second.findViewById(R.id.tv_more));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9002", detail.getStringExtra("matchId"));
        assertEquals(10, detail.getIntExtra("tab", 0));
        assertEquals("皇家马德里", DataCacheUtil.getInstace(home).getSPF().getString("nowHomeTeamName", ""));
    }

    @Test
    public void aServerErrorIsShownAndTheFilterHasNoLeaguesToOffer() {
        // Routing the odds endpoint to a handler that throws makes the stub server answer with an
        // API error, and its message is what the toast must show.
        server.route("/api/DataBase/AsianMatchIndex", call -> {
            throw new StubServer.ApiError(2, "指数服务维护中");
        });
        HomeActivity home = openOddsTab();

        assertEquals("指数服务维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, oddsList(home).getAdapter().getItemCount());
        // The fragment tagged "2" is the odds tab. With no leagues loaded, its filter button only
        // shows a toast and starts nothing, which the assertNull below checks.
        tap(home.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.iv_filter));
        assertEquals("暂无筛选赛事", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
