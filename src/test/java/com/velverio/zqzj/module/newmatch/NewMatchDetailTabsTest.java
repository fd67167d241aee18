/*
 * Opens the detail screen of the first live match and checks three of its tabs, plus the toolbar's
 * back button. detailOnTab clicks the first live row, follows the started NewMatchDetailsActivity,
 * clicks one child of the tab group and settles, so each test starts on a single tab. The circle
 * tab must show the win, draw and loss shares, picks and topics, and open a pick by its id. The
 * odds tab must show each company's first and latest European odds and the chart's counts, and its
 * handicap view must open the trend screen with the clicked position.
 */
package com.velverio.zqzj.module.newmatch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;
import com.velverio.zqzj.module.newmatch.activity.OddsTrendActivity;
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailAnalyzeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new match detail's 圈子, 分析 and 指数 tabs, for the first live match (阿森纳 - 切尔西). */
@RunWith(RobolectricTestRunner.class)
public class NewMatchDetailTabsTest extends NewMatchScreens {

    /**
     * index is a child position in rg_Tab; this class uses 0 for the circle, 2 for analysis and 3
     * for odds.
     */
    private NewMatchDetailsActivity detailOnTab(int index) {
        row(page(matchTab(), 1), 0).performClick();
        NewMatchDetailsActivity detail = follow(host, NewMatchDetailsActivity.class);
        ((RadioGroup) detail.findViewById(R.id.rg_Tab)).getChildAt(index).performClick();
        settle();
        layout(detail);
        return detail;
    }

    @Test
    public void circleShowsTheSharesPicksAndTopicsAndOpensAPick() {
        NewMatchDetailsActivity detail = detailOnTab(0);
        List<String> shown = texts(detail.findViewById(R.id.neted_scr));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("主胜33%", "平33%", "客胜34%",
                "门将小李", "阿森纳 VS 切尔西", "阿森纳 -0.5", "数据帝", "今晚枪手必胜！")));
        ((RecyclerView) detail.findViewById(R.id.view_listView1)).getChildAt(1).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewSpecialAnyActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("801", pick.getStringExtra("id"));
        // 更多: the new home's experts (EventBus 110), the detail closes
        detail.findViewById(R.id.txt_mores).performClick();
        // The screen finishing is the only effect of 更多 checked here.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void analysisShowsTheMeetings() {
        NewMatchDetailsActivity detail = detailOnTab(2);
        assertTrue(texts(detail.findViewById(R.id.neted_scr)).contains("阿森纳"));
    }

    @Test
    public void oddsShowTheCompaniesFirstAndLatestAndOpenTheTrend() {
        NewMatchDetailsActivity detail = detailOnTab(3);
        View odds = detail.findViewById(R.id.ll);
        assertEquals(View.VISIBLE, odds.getVisibility());
        // 欧赔: 皇冠 2.10 3.40 3.30 first, 1.95 3.50 3.70 latest; 立博 unchanged
        List<String> companies = texts(detail.findViewById(R.id.myRecyclerView2));
        // Odds show without trailing zeros, so 2.10 is expected as "2.1". The first seven texts
        // are the first company's name, its three first odds, then its three latest.
        assertEquals(Arrays.asList("皇冠", "2.1", "3.4", "3.3", "1.95", "3.5", "3.7"), companies.subList(0, 7));
        assertTrue(texts(detail.findViewById(R.id.myRecyclerView1)).containsAll(Arrays.asList("初盘", "即时", "3.45")));
        // the chart: of the two companies, the home win fell at one and stayed at the other (rise, stay, fall in %)
        org.junit.Assert.assertArrayEquals(new int[]{0, 50, 50}, com.velverio.zqzj.module.newmatch.view.OddsChangeChartView.ints[0]);

        // Switching to handicap must relabel the three column headers and show handicap lines such
        // as 半球/一球.
        detail.findViewById(R.id.rb_yapan).performClick();
        layout(detail);
        assertEquals(Arrays.asList("主队", "盘口", "客队"), Arrays.asList(text(detail, R.id.tv_one), text(detail, R.id.tv_two), text(detail, R.id.tv_three)));
        assertTrue(texts(detail.findViewById(R.id.myRecyclerView2)).contains("半球/一球"));
        ((RecyclerView) detail.findViewById(R.id.myRecyclerView2)).getChildAt(1).findViewById(R.id.ll).performClick();
        Intent trend = shadowOf(detail).getNextStartedActivity();
        assertEquals(OddsTrendActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(0, trend.getIntExtra("type", -1));
        assertEquals(1, trend.getIntExtra("position", -1));
    }

    /** The screen's pieces under its other name: the tab control's 分析, the toolbar's back. */
    @Test
    public void theDetailsPiecesUnderItsOtherNameSwitchAndClose() {
        NewMatchDetailsActivity detail = detailOnTab(2);
        assertTrue(detail.fragmentControl.getCurrentFragment() instanceof NewDetailAnalyzeFragment);
        android.support.v7.widget.Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, since the back button is found by its
        // type and not by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    /**
     * Reads a TextView's current text by id from the detail screen.
     */
    private static String text(NewMatchDetailsActivity detail, int id) {
        return ((android.widget.TextView) detail.findViewById(id)).getText().toString();
    }
}
