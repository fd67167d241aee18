/*
 * Checks the four pages of the match tab: followed, live, finished and schedule. The live page
 * lists the day's matches with their minute, scores, corners and half-time score, and opening a
 * row starts the detail screen and stores that match's id. The finished page shows one day chosen
 * from a date popup and loads its matches eight at a time without repeats. The schedule page pages
 * by eight, and following a match stores a MatchModel that the followed page then shows. Handicap
 * and over/under filters are written straight into shared preferences, and a broadcast then makes
 * the live page apply them.
 */
package com.velverio.zqzj.module.newmatch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;
import com.velverio.zqzj.module.newmatch.activity.NewMatchFilterActivity;
import com.velverio.zqzj.module.newmatch.model.MatchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMatchTabTest extends NewMatchScreens {

    @Test
    public void livePageShowsTodaysMatchesAndOpensOne() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        assertEquals(Arrays.asList("阿森纳-切尔西", "巴塞罗那-皇家马德里", "上海上港-广州恒大"), teams(live).subList(0, 3));
        // Nine items in all, though only the first three rows are checked by name.
        assertEquals(9, list(live).getAdapter().getItemCount());
        View first = row(live, 0);
        // For a match in play the state shows the elapsed minute.
        assertEquals("67", ((TextView) first.findViewById(R.id.tv_match_state)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_homescore)).getText().toString());
        assertEquals("角 6-3", ((TextView) first.findViewById(R.id.tv_corner)).getText().toString());
        assertEquals("半 1-0", ((TextView) first.findViewById(R.id.tv_half)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewMatchDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Besides starting the detail screen, the click stores the match id in shared preferences
        // under "nowMatchId".
        assertEquals("9101", DataCacheUtil.getInstace(host).getSPF().getString("nowMatchId", ""));

        // The leagues of the day came with the plain match page: the filter opens for the live page.
        tab.getView().findViewById(R.id.iv_match_filter).performClick();
        assertEquals(NewMatchFilterActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Opening the filter from the live page stores 111 as the filter type.
        assertEquals(111, DataCacheUtil.getInstace(host).getSPF().getInt("match_filter_type", 0));
    }

    @Test
    public void finishedPageShowsTheChosenDay() {
        Fragment tab = matchTab();
        View finished = page(tab, 2);
        assertEquals(Collections.singletonList("马德里竞技-塞维利亚"), teams(finished));
        assertEquals("(共：1场)", ((TextView) finished.findViewById(R.id.tv_show_count)).getText().toString());

        finished.findViewById(R.id.iv_choose_date).performClick();
        settle();
        // The latest popup is the date picker; its list is measured and laid out by hand at 720
        // wide so that its children exist to be clicked.
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView days = picker.getContentView().findViewById(R.id.date_pick_list);
        days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 720, 2000);
        // The picker's second day, which holds eight finished matches.
        days.getChildAt(1).performClick();
        settle();
        assertEquals("(共：8场)", ((TextView) finished.findViewById(R.id.tv_show_count)).getText().toString());
    }

    /** 完场 pages count from 0: yesterday's ten finished matches come as 8, then the other 2, none twice. */
    @Test
    public void finishedPagesFollowOneAnotherWithoutRepeating() {
        View finished = page(matchTab(), 2);
        finished.findViewById(R.id.iv_choose_date).performClick();
        settle();
        android.support.v7.widget.RecyclerView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.date_pick_list);
        days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 720, 2000);
        days.getChildAt(1).performClick();
        settle();
        layout(host);
        // An upward drag from 1500 to 300 loads the next page: 8 + 2 = 10 items, and a set of 10
        // distinct names shows that none repeats.
        pull(finished.findViewById(R.id.refresh_layout), 1500, 300);
        settle();
        assertEquals(10, list(finished).getAdapter().getItemCount());
        assertEquals(10, new java.util.HashSet<>(teams(finished)).size());
    }

    @Test
    public void schedulePageShowsTheComingDaysAndFollowsAMatch() {
        Fragment tab = matchTab();
        View schedule = page(tab, 3);
        // today's matches, eight a page; pulling up brings the next page
        assertEquals(8, list(schedule).getAdapter().getItemCount());
        View refresh = schedule.findViewById(R.id.refresh_layout);
        pull(refresh, 1500, 300);
        settle();
        // The next page adds the ninth and last match, and the count text follows it.
        assertEquals(9, list(schedule).getAdapter().getItemCount());
        assertEquals("(共：9场)", ((TextView) schedule.findViewById(R.id.tv_show_count)).getText().toString());
        // Following stores one MatchModel row, and the followed page must then show this match.
        row(schedule, 0).findViewById(R.id.iv_add_focus).performClick();
        settle();
        assertEquals(1, DataSupport.findAll(MatchModel.class).size());

        View followed = page(tab, 0);
        settle();
        assertEquals(Collections.singletonList("马德里竞技-塞维利亚"), teams(followed));
    }

    @Test
    public void liveFollowShowsOnTheFollowedPageAndUnfollowRemovesIt() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // Row 1 of the live page is 巴塞罗那-皇家马德里.
        row(live, 1).findViewById(R.id.iv_add_focus).performClick();
        settle();
        View followed = page(tab, 0);
        assertEquals(Collections.singletonList("巴塞罗那-皇家马德里"), teams(followed));

        // A second click on the same icon unfollows. The page is switched away and back so the
        // followed list is built again from what is stored.
        row(followed, 0).findViewById(R.id.iv_add_focus).performClick();
        page(tab, 1);
        followed = page(tab, 0);
        assertEquals(0, list(followed).getAdapter().getItemCount());
    }

    @Test
    public void liveHandicapFilterKeepsTheChosenLine() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // The filter set is written straight to shared preferences and then applied by the
        // broadcast, without opening the filter screen.
        DataCacheUtil.getInstace(host).getSPF().edit()
                .putStringSet("MatchCurrentYapanFilter", new HashSet<>(Collections.singletonList("0.5"))).commit();
        host.sendBroadcast(new Intent(NewMatchMainFragment.Companion.getCURYAPANACTION()));
        settle();
        // The 0.5 handicap line keeps three of the nine live matches.
        assertEquals(Arrays.asList("阿森纳-切尔西", "上海上港-广州恒大", "热刺-曼联"), teams(live));
        // a not-started row shows no half-time score, whichever row it was before
        assertEquals(View.INVISIBLE, row(live, 2).findViewById(R.id.tv_half).getVisibility());

        // An over/under line of 3 is then applied; afterwards the list has two rows and must
        // include 巴塞罗那-皇家马德里.
        DataCacheUtil.getInstace(host).getSPF().edit()
                .putStringSet("MatchCurrentDaxiaoFilter", new HashSet<>(Collections.singletonList("3"))).commit();
        host.sendBroadcast(new Intent(NewMatchMainFragment.Companion.getCURDAXIAOPACTION()));
        settle();
        assertTrue(teams(live).toString(), teams(live).contains("巴塞罗那-皇家马德里"));
        assertEquals(2, list(live).getAdapter().getItemCount());
    }
}
