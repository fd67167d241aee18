/*
 * Exercises the league filter reached from the odds tab's filter button. Each test opens the tab
 * and then the filter. It reads the filter through leagues, which treats a row as chosen when its
 * TextView is selected, and changes it through tapLeague, which taps a row by its exact text. Each
 * change updates the hidden-match count and the App field tempLastLeagueFilter at once. Only 确定
 * writes the chosen league names, as a JSON array, under QuotaLeagueIdIsChecks; back leaves the
 * preference as it was. After backToHome the odds list holds only matches of the saved leagues,
 * and reopening the filter shows the saved choice. The third test edits the stub server's tables
 * before the tab opens, so that one league name contains a space.
 */
package com.velverio.zqzj.module.home.quota;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.module.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 赛事筛选 of the 指数 tab: the leagues of the odds list, chosen one by one or by the three
 * buttons; 确定 keeps the choice and the tab lists only the chosen leagues' matches.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotaFilterTest extends OddsScreens {

    @Test
    public void theChosenLeaguesAreKeptAndTheTabListsOnlyTheirMatches() {
        HomeActivity home = openOddsTab();
        QuotaFilterActivity filter = openFilter(home);
        // With nothing saved yet, all three leagues start chosen and none of the three matches is
        // hidden.
        assertEquals(Arrays.asList("英超", "西甲", "荷乙"), leagues(filter, true));
        assertEquals("已隐藏0场比赛", hidden(filter));

        tapLeague(filter, "荷乙");
        assertEquals(Arrays.asList("英超", "西甲"), leagues(filter, true));
        // Dropping 荷乙 hides its one match, so the count goes from 0 to 1.
        assertEquals("已隐藏1场比赛", hidden(filter));
        // The app-wide field holds ["16"] once 荷乙 is dropped. That is an id, whereas the saved
        // preference below holds names.
        assertEquals(Collections.singletonList("16"), ((App) filter.getApplication()).tempLastLeagueFilter);
        tap(filter.findViewById(R.id.tv_submit));
        assertTrue(filter.isFinishing());
        // The chosen leagues are saved as a JSON array of names in list order.
        assertEquals("[\"英超\",\"西甲\"]", DataCacheUtil.getInstace(home).getSPF().getString("QuotaLeagueIdIsChecks", ""));
        backToHome();
        RecyclerView list = oddsList(home);
        // Two of the three matches remain: the 荷乙 match is gone and 西甲's match is second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("西甲", text(row(list, 1), R.id.tv_leagueName));

        // the filter opens again with the kept choice
        assertEquals(Arrays.asList("英超", "西甲"), leagues(openFilter(home), true));
    }

    @Test
    public void theButtonsChooseAllTopOrNoLeaguesAndNoLeagueListsNothing() {
        HomeActivity home = openOddsTab();
        QuotaFilterActivity filter = openFilter(home);
        // tv_important_choose leaves only 英超 and 西甲 chosen and drops 荷乙.
        tap(filter.findViewById(R.id.tv_important_choose));
        assertEquals(Arrays.asList("英超", "西甲"), leagues(filter, true));
        tap(filter.findViewById(R.id.tv_no_choose));
        assertEquals(Collections.emptyList(), leagues(filter, true));
        // With no league chosen, all three matches count as hidden.
        assertEquals("已隐藏3场比赛", hidden(filter));
        tap(filter.findViewById(R.id.tv_all_choose));
        assertEquals(Arrays.asList("英超", "西甲", "荷乙"), leagues(filter, true));

        // back leaves the choice as it was
        tap(filter.findViewById(R.id.tv_no_choose));
        // Back after choosing none must not save. The preference stays the empty string, which
        // differs from the "[]" saved further down.
        tap(filter.findViewById(R.id.btn_Left));
        assertTrue(filter.isFinishing());
        assertEquals("", DataCacheUtil.getInstace(home).getSPF().getString("QuotaLeagueIdIsChecks", ""));

        filter = openFilter(home);
        tap(filter.findViewById(R.id.tv_no_choose));
        tap(filter.findViewById(R.id.tv_submit));
        // An empty choice is saved as "[]", and the list then shows no match at all rather than
        // every league's matches.
        assertEquals("[]", DataCacheUtil.getInstace(home).getSPF().getString("QuotaLeagueIdIsChecks", ""));
        backToHome();
        assertEquals(0, oddsList(home).getAdapter().getItemCount());
    }

    @Test
    public void aLeagueWithASpaceInItsNameIsKeptAndListed() {
        // The third league and the third match are both renamed in the stub server's tables before
        // the tab loads, so the filter and the list both see the name with a space.
        server.table("odds_leagues").getAsJsonArray().get(2).getAsJsonObject().addProperty("LeagueName_CN", "Eerste Divisie");
        server.table("odds_matches").getAsJsonArray().get(2).getAsJsonObject().addProperty("LeagueName", "Eerste Divisie");
        HomeActivity home = openOddsTab();
        QuotaFilterActivity filter = openFilter(home);
        tap(filter.findViewById(R.id.tv_no_choose));
        tapLeague(filter, "Eerste Divisie");
        tap(filter.findViewById(R.id.tv_submit));
        backToHome();
        RecyclerView list = oddsList(home);
        // Only the renamed league was chosen, so its single match is the whole list, and its name
        // survives both saving and reopening.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Eerste Divisie", text(row(list, 0), R.id.tv_leagueName));
        assertEquals(Collections.singletonList("Eerste Divisie"), leagues(openFilter(home), true));
    }

    private QuotaFilterActivity openFilter(HomeActivity home) {
        View tab = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        tap(tab.findViewById(R.id.iv_filter));
        QuotaFilterActivity filter = follow(home, QuotaFilterActivity.class);
        // The test fails here if the filter closed itself on start, before any read of its list.
        assertFalse(filter.isFinishing());
        return filter;
    }

    /** The leagues of the filter that are chosen (or not). */
    private static List<String> leagues(QuotaFilterActivity filter, boolean chosen) {
        RecyclerView list = filter.findViewById(R.id.league_data_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView league = (TextView) row(list, i);
            // The whole row is one TextView, and its selected state is what marks a league as
            // chosen.
            if (league.isSelected() == chosen) {
                out.add(league.getText().toString());
            }
        }
        return out;
    }

    private static void tapLeague(QuotaFilterActivity filter, String name) {
        RecyclerView list = filter.findViewById(R.id.league_data_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView league = (TextView) row(list, i);
            // The comparison is on the exact text, so a name containing a space, such as "Eerste
            // Divisie", is found as it is.
            if (league.getText().toString().equals(name)) {
            tap(league);
                return;
            }
        }
        // A name that is not in the list fails the test instead of quietly tapping nothing.
        throw new AssertionError("no league " + name);
    }

    private static String hidden(QuotaFilterActivity filter) {
        // Returns the hidden-match text, for example "已隐藏1场比赛" after 荷乙 is dropped.
        return ((TextView) filter.findViewById(R.id.tv_hide_count)).getText().toString();
    }
}
