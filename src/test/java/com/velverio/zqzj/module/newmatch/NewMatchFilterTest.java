/*
 * Drives the match filter screen that the tab's filter icon opens, and the lists it leaves behind.
 * openFilter clicks the icon, follows the started NewMatchFilterActivity and lays it out. The
 * tests choose leagues for the live page and check the rows that remain, both straight away and
 * after a pull to refresh. They also check the league lists under two other radio buttons and an
 * over/under line on the finished page. A confirm with nothing chosen must only toast.
 */
package com.velverio.zqzj.module.newmatch;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.activity.NewMatchFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMatchFilterTest extends NewMatchScreens {

    /**
     * follow returns the filter activity the host just started; it is laid out so the list
     * children exist to be read or tapped.
     */
    private NewMatchFilterActivity openFilter(Fragment tab) {
        tab.getView().findViewById(R.id.iv_match_filter).performClick();
        NewMatchFilterActivity filter = follow(host, NewMatchFilterActivity.class);
        layout(filter);
        return filter;
    }

    @Test
    public void leagueFilterKeepsTheChosenLeaguesOnTheLivePage() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        NewMatchFilterActivity filter = openFilter(tab);
        // The host is paused while the filter screen is in front and resumed only after the filter
        // closes.
        hostController.pause();
        // the day's leagues, the top-class ones chosen
        assertEquals(Arrays.asList("西甲", "日职", "英超", "中超"), texts(filter.findViewById(R.id.rlv_filter_all)));
        assertEquals("2", ((TextView) filter.findViewById(R.id.tv_choose_count)).getText().toString());

        // Each tap lands on the row with that text; after confirming, the expected rows no longer
        // hold 阿森纳-切尔西.
        tapText(filter.findViewById(R.id.rlv_filter_all), "英超");
        tapText(filter.findViewById(R.id.rlv_filter_all), "中超");
        filter.findViewById(R.id.tv_filter_confirm).performClick();
        assertTrue(filter.isFinishing());
        settle();
        assertEquals(Arrays.asList("巴塞罗那-皇家马德里", "上海上港-广州恒大", "北京国安-山东鲁能", "马德里竞技-塞维利亚"), teams(live));
        // back on the live page, a refresh keeps the filter
        hostController.resume();
        settle();
        // A downward drag from 300 to 1500 is a pull to refresh; the same four rows must still
        // show afterwards.
        pull(live.findViewById(R.id.refresh_layout), 300, 1500);
        settle();
        assertEquals(Arrays.asList("巴塞罗那-皇家马德里", "上海上港-广州恒大", "北京国安-山东鲁能", "马德里竞技-塞维利亚"), teams(live));
    }

    @Test
    public void beiDanAndJingCaiListTheirLeagues() {
        NewMatchFilterActivity filter = openFilter(matchTab());
        filter.findViewById(R.id.rb_bd).performClick();
        layout(filter);
        assertEquals(Arrays.asList("日职", "英超"), texts(filter.findViewById(R.id.rlv_filter_bd)));
        filter.findViewById(R.id.rb_jc).performClick();
        layout(filter);
        assertEquals(Arrays.asList("西甲", "英超"), texts(filter.findViewById(R.id.rlv_filter_jc)));
    }

    @Test
    public void overUnderFilterOnTheFinishedPage() {
        Fragment tab = matchTab();
        page(tab, 2);
        View finished = page(tab, 2);
        NewMatchFilterActivity filter = openFilter(tab);
        ((android.widget.RadioGroup) filter.findViewById(R.id.rg_filter_tab)).getChildAt(1).performClick();
        layout(filter);
        filter.findViewById(R.id.rb_daxiao).performClick();
        layout(filter);
        RecyclerView lines = filter.findViewById(R.id.rlv_filter_daxiao);
        // Only one over/under line is offered; choosing it leaves one match on the finished page.
        assertEquals(Arrays.asList("3(1)"), texts(lines));
        tapText(lines, "3(1)");
        filter.findViewById(R.id.tv_filter_confirm).performClick();
        settle();
        assertEquals(Arrays.asList("马德里竞技-塞维利亚"), teams(finished));
    }

    @Test
    public void confirmWithNothingChosenKeepsTheScreen() {
        Fragment tab = matchTab();
        page(tab, 1);
        NewMatchFilterActivity filter = openFilter(tab);
        ((android.widget.RadioGroup) filter.findViewById(R.id.rg_filter_tab)).getChildAt(1).performClick();
        layout(filter);
        // Confirm with nothing chosen on this tab must toast and keep the screen open.
        filter.findViewById(R.id.tv_filter_confirm).performClick();
        assertEquals("请至少选中一种情况进行筛选", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());
    }
}
