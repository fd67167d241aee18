/*
 * Opens the first live match's detail from the live page and checks its header: the league, the
 * team names with their ranks in brackets, both scores and the state text. It then checks the live
 * tab. Six events and six statistics rows show first, and the only-goals checkbox narrows the
 * events to three goals with their scorers and minutes. The reports toggle hides the reports
 * layout.
 */
package com.velverio.zqzj.module.newmatch;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMatchDetailTest extends NewMatchScreens {

    /**
     * Reads a TextView's text by id from any activity, so it serves this detail screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheHeaderAndTheLiveEvents() {
        Fragment tab = matchTab();
        row(page(tab, 1), 0).performClick();
        NewMatchDetailsActivity detail = follow(host, NewMatchDetailsActivity.class);
        layout(detail);
        assertEquals("英超", text(detail, R.id.tv_league_name));
        assertEquals("[2]阿森纳", text(detail, R.id.tv_home_name_and_rank));
        assertEquals("切尔西[5]", text(detail, R.id.tv_guest_name_and_rank));
        assertEquals("2", text(detail, R.id.score_hometeam));
        assertEquals("1", text(detail, R.id.score_guestteam));
        assertEquals("下半场", text(detail, R.id.tv_match_state));

        // the live tab: the events up to the 67th minute, the statistics
        RecyclerView events = detail.findViewById(R.id.rlv_lives);
        // Six events up to the 67th minute before any filter.
        assertEquals(6, events.getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rlv_reports)).getAdapter().getItemCount());
        detail.findViewById(R.id.cb_only_goal).performClick();
        layout(detail);
        // The same adapter is read after the click, so the checkbox must filter the list in place
        // and leave it at three items.
        assertEquals(3, events.getAdapter().getItemCount());
        assertTrue(texts(events).toString(), texts(events).containsAll(Arrays.asList("奥巴梅扬", "12'", "阿扎尔", "41'", "拉卡泽特", "55'")));
        detail.findViewById(R.id.if_show_reports).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reports_layout).getVisibility());
    }
}
