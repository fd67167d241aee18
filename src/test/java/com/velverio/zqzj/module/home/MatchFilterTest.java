/*
 * Checks the league filter screen that the screening button opens from the 即时 and 完场 pages of the
 * match tab, using the match data and helpers inherited from MatchScreens. Each test opens the
 * filter, reads which leagues are chosen, taps leagues and submits, then returns home and counts
 * the rows that remain. The all-leagues choice and the running-ball choice are stored under
 * separate preference keys, and the finished page keeps a choice of its own. The last test covers
 * the screening button's visibility per page and a display setting kept across openings.
 */
package com.velverio.zqzj.module.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.match.DisplaySettingActivity;
import com.velverio.zqzj.module.match.FilterMatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The league filter opened by the screening button of the 即时 and 完场 pages: the leagues shown,
 * the choice kept per page, the lists filtered by it, the running-ball filter; the display
 * settings from the settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFilterTest extends MatchScreens {

    /** The filter screen the screening button opens. */
    private FilterMatchActivity screening(Fragment tab) {
        // The click queues an intent on home; follow starts the filter screen from it.
        tab.getView().findViewById(R.id.btn_screening).performClick();
        settle();
        FilterMatchActivity filter = follow(home, FilterMatchActivity.class);
        layout(filter);
        return filter;
    }

    /** The leagues of the shown filter page, a "*" after each chosen one. */
    private static List<String> leagues(FilterMatchActivity filter) {
        // Lays out first, since cells only exist as children after a layout pass.
        layout(filter);
        List<String> out = new ArrayList<>();
        RecyclerView list = shownPage(filter).findViewById(R.id.league_data_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A chosen league's cell is selected, so its text gets a trailing "*".
            TextView cell = list.getChildAt(i).findViewById(R.id.filter_text);
            out.add(cell.getText() + (cell.isSelected() ? "*" : ""));
        }
        return out;
    }

    private static View shownPage(FilterMatchActivity filter) {
        for (Fragment page : filter.getSupportFragmentManager().getFragments()) {
            // The first visible fragment is the shown page; if none is visible the test fails
            // here.
            if (page.isVisible()) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void tapLeague(FilterMatchActivity filter, String league) {
        tapText(shownPage(filter).findViewById(R.id.league_data_list), league);
    }

    /** The hidden count the page shows once the list's count broadcast has arrived. */
    private static String hidden(FilterMatchActivity filter) {
        // Idles the main looper so the count broadcast is delivered before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) shownPage(filter).findViewById(R.id.tv_hide_count)).getText().toString();
    }

    @Test
    public void chosenLeaguesKeepTheirMatchesOnTheLivePage() throws Exception {
        Fragment tab = matchTab();
        page(tab, 1);
        FilterMatchActivity filter = screening(tab);

        // Two of four leagues are chosen, so the matches of the other two are hidden; choosing 中超
        // leaves one hidden.
        assertEquals("[西甲*, 日职, 英超*, 中超]", leagues(filter).toString());
        assertEquals("共隐藏：2", hidden(filter));
        tapLeague(filter, "中超");
        assertEquals("共隐藏：1", hidden(filter));
        shownPage(filter).findViewById(R.id.tv_submit).performClick();
        assertTrue(filter.isFinishing());
        // Submitting saves the chosen league names in list form under
        // MatchCurrentLeagueIdIsChecks.
        assertEquals("[西甲, 英超, 中超]", DataCacheUtil.getInstace(home).getSPF().getString("MatchCurrentLeagueIdIsChecks", ""));

        backToHome();
        View live = page(tab, 1);
        assertEquals(3, rows(live, R.id.list_running));
        assertEquals("[曼城-利物浦]", teams(live, R.id.list_wait).toString());
        // No cancelled match is in a chosen league, so the list is empty and its header is gone.
        assertEquals(0, rows(live, R.id.list_cancel));
        assertEquals(View.GONE, live.findViewById(R.id.cancel).getVisibility());

        filter = screening(tab);
        // Reopening shows the saved choice, now with 中超 chosen too.
        assertEquals("[西甲*, 日职, 英超*, 中超*]", leagues(filter).toString());
    }

    @Test
    public void theRunningBallPageKeepsOnlyRunningBallMatchesOfItsLeagues() throws Exception {
        Fragment tab = matchTab();
        page(tab, 1);
        FilterMatchActivity filter = runningBall(tab);

        // The running-ball page lists only the two leagues that have running-ball matches, both
        // chosen.
        assertEquals("[西甲*, 英超*]", leagues(filter).toString());
        tapLeague(filter, "西甲");
        shownPage(filter).findViewById(R.id.tv_submit).performClick();
        settle();
        // The running-ball choice is saved under its own key, MatchCurrentRollLeagueIdIsChecks.
        assertEquals("[英超]", DataCacheUtil.getInstace(home).getSPF().getString("MatchCurrentRollLeagueIdIsChecks", ""));

        backToHome();
        View live = page(tab, 1);
        assertEquals("[阿森纳-切尔西]", teams(live, R.id.list_running).toString());
        assertEquals("[曼城-利物浦]", teams(live, R.id.list_wait).toString());
        // Only running-ball matches of 英超 remain, so the finished list is empty.
        assertEquals(0, rows(live, R.id.list_finish));
    }

    /** The filter screen turned to its running-ball (滚球) page. */
    private FilterMatchActivity runningBall(Fragment tab) {
        FilterMatchActivity filter = screening(tab);
        filter.findViewById(R.id.rb_filter_roll).performClick();
        settle();
        return filter;
    }

    /** The shown page's choice submitted, and back on the home screen. */
    private void submit(FilterMatchActivity filter) {
        shownPage(filter).findViewById(R.id.tv_submit).performClick();
        settle();
        backToHome();
    }

    @Test
    public void aLaterAllChoiceNoLongerKeepsOnlyRunningBallMatches() throws Exception {
        Fragment tab = matchTab();
        page(tab, 1);
        // A running-ball choice empties the unsure list; a later all-leagues choice brings its
        // match back.
        submit(runningBall(tab));
        assertEquals(0, rows(page(tab, 1), R.id.list_unsure));
        submit(screening(tab));
        assertEquals("[热刺-曼联]", teams(page(tab, 1), R.id.list_unsure).toString());

        page(tab, 2);
        submit(runningBall(tab));
        // On the finished page the running-ball choice keeps 4 rows and the later all-leagues
        // choice restores 8.
        assertEquals(4, rows(page(tab, 2), R.id.list));
        submit(screening(tab));
        assertEquals(8, rows(page(tab, 2), R.id.list));
    }

    @Test
    public void theFinishedPageKeepsAChoiceOfItsOwn() throws Exception {
        Fragment tab = matchTab();
        page(tab, 2);
        FilterMatchActivity filter = screening(tab);
        assertEquals("[英超*, 西甲*, 中超]", leagues(filter).toString());
        // tv_no_choose clears every league, so all three matches are hidden before 西甲 is chosen
        // again.
        shownPage(filter).findViewById(R.id.tv_no_choose).performClick();
        assertEquals("共隐藏：3", hidden(filter));
        tapLeague(filter, "西甲");
        shownPage(filter).findViewById(R.id.tv_submit).performClick();

        backToHome();
        View finished = page(tab, 2);
        assertEquals("[瓦伦西亚-比利亚雷亚尔, 毕尔巴鄂-皇家社会, 赫塔菲-埃瓦尔]", teams(finished, R.id.list).toString());
        // The live page's counts are unchanged, so the finished page's choice applies to it alone.
        View live = page(tab, 1);
        assertEquals(3, rows(live, R.id.list_running));
        assertEquals(2, rows(live, R.id.list_wait));
    }

    @Test
    public void theScreeningButtonShowsOnlyOnTheLiveAndFinishedPagesAndTheSettingsAreKept() throws Exception {
        Fragment tab = matchTab();
        page(tab, 0);
        // Pages 0 and 3 hide the screening button and page 2 shows it.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btn_screening).getVisibility());
        page(tab, 3);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btn_screening).getVisibility());
        page(tab, 2);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.btn_screening).getVisibility());

        tab.getView().findViewById(R.id.btn_display_setting).performClick();
        DisplaySettingActivity settings = follow(home, DisplaySettingActivity.class);
        CheckBox shake = settings.findViewById(R.id.cb_goal_shake);
        assertFalse(shake.isChecked());
        shake.performClick();
        // One click turns goal-shake on and stores ifGoalShakeNotify as true.
        assertTrue(DataCacheUtil.getInstace(home).getSPF().getBoolean("ifGoalShakeNotify", false));
        settings.finish();

        tab.getView().findViewById(R.id.btn_display_setting).performClick();
        settings = follow(home, DisplaySettingActivity.class);
        // Reopening the settings shows the stored goal-shake choice, while only-focus stays off.
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_goal_shake)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_only_focus)).isChecked());
    }
}
