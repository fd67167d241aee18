/*
 * Drives the home screen's 赛事 tab through the MatchScreens helpers and checks what its pages show:
 * row counts, home-guest team pairs, row texts, the MatchBean rows that record followed matches,
 * and the "caringMatchListDay" setting. Each test starts from cleared settings and an empty
 * MatchBean table, so a followed match exists only if the test saves one or taps its star. Page
 * indexes follow the class-name prefixes in page(): 0 followed ("Focus"), 1 live ("Current"), 2
 * finished ("Finish"), 3 schedule ("Schedule"). Every expected team, score and count comes from
 * the server's sample matches.
 */
package com.velverio.zqzj.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 赛事 tab of the home screen against the stand-in server's sample matches: today's matches by
 * state, following and unfollowing, finished matches of a day page by page, the schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest extends MatchScreens {

    @Test
    public void theLivePageShowsTodaysMatchesByState() throws Exception {
        View live = page(matchTab(), 1);

        // Each state of today's matches has its own RecyclerView on the live page, so the counts
        // are checked list by list.
        assertEquals(3, rows(live, R.id.list_running));
        assertEquals(2, rows(live, R.id.list_wait));
        assertEquals(1, rows(live, R.id.list_delay));
        assertEquals(1, rows(live, R.id.list_cancel));
        assertEquals(1, rows(live, R.id.list_finish));
        assertEquals(1, rows(live, R.id.list_unsure));
        // teams() reads only the laid-out child rows, so this is the order the running list shows,
        // top to bottom.
        assertEquals("[阿森纳-切尔西, 巴塞罗那-皇家马德里, 上海上港-广州恒大]", teams(live, R.id.list_running).toString());
        View first = row(live, R.id.list_running, 0);
        assertEquals("2-1", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("67'", ((TextView) first.findViewById(R.id.tv_matchStatus)).getText().toString());
        // The rolling-ball icon is shown on the first running row but is INVISIBLE on the third,
        // so it follows each match's data and not the row position.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rollBall).getVisibility());
        assertEquals(View.INVISIBLE, row(live, R.id.list_running, 2).findViewById(R.id.iv_rollBall).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_wait).getVisibility());
    }

    @Test
    public void aFollowedMatchShowsOnTheFollowedPageUntilItIsUnfollowed() throws Exception {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // Tapping a star follows that match: one waiting match and the second running match, so
        // two MatchBean rows are expected.
        row(live, R.id.list_wait, 0).findViewById(R.id.iv_favorite).performClick();
        row(live, R.id.list_running, 1).findViewById(R.id.iv_favorite).performClick();
        assertEquals(2, DataSupport.findAll(MatchBean.class).size());
        assertEquals(LocalDate.now().toString(), DataCacheUtil.getInstace(home).getSPF().getString("caringMatchListDay", ""));

        View followed = page(tab, 0);
        // 巴塞罗那-皇家马德里 is the running row tapped above, and 鹿岛鹿角-川崎前锋 is the waiting one.
        assertEquals("[巴塞罗那-皇家马德里, 鹿岛鹿角-川崎前锋]", teams(followed, R.id.view_ListView).toString());

        row(followed, R.id.view_ListView, 1).findViewById(R.id.iv_favorite).performClick();
        // layout(home) is needed so the RecyclerView children reflect the shrunken adapter before
        // teams() reads them.
        layout(home);
        assertEquals("[巴塞罗那-皇家马德里]", teams(followed, R.id.view_ListView).toString());
        // Unfollowing 鹿岛鹿角 leaves one bean, 9102, which is the 巴塞罗那 match.
        assertEquals("9102", DataSupport.findAll(MatchBean.class).get(0).MatchId);
        row(followed, R.id.view_ListView, 0).findViewById(R.id.iv_favorite).performClick();
        assertEquals(0, DataSupport.findAll(MatchBean.class).size());

        View schedule = page(tab, 3);
        // With every follow removed, the schedule page still lists its three rows.
        assertEquals(3, rows(schedule, R.id.view_ListView));
    }

    @Test
    public void followsOfAnEarlierDayAreDroppedWhenTheTabOpens() throws Exception {
        // A follow saved under yesterday's date: opening the tab empties the table, so no row is
        // left on the followed page.
        MatchBean old = new MatchBean();
        old.MatchId = "9101";
        old.save();
        DataCacheUtil.getInstace(org.robolectric.RuntimeEnvironment.getApplication()).getSPF().edit()
                .putString("caringMatchListDay", LocalDate.now().minusDays(1).toString()).commit();

        View followed = page(matchTab(), 0);

        assertEquals(0, DataSupport.findAll(MatchBean.class).size());
        assertEquals(0, rows(followed, R.id.view_ListView));
        assertEquals(View.VISIBLE, followed.findViewById(R.id.v_view_match_title).getVisibility());
    }

    @Test
    public void theFinishedPageShowsYesterdayPageByPageAndAnEmptyDay() throws Exception {
        // Yesterday is the day shown first: eight rows, and the empty-day prompt stays GONE.
        View finished = page(matchTab(), 2);
        assertEquals(8, rows(finished, R.id.list));
        assertEquals(View.GONE, finished.findViewById(R.id.btn_Prompt).getVisibility());

        View spring = finished.findViewById(R.id.view_SpringView);
        // A drag from y 600 up to y 100 loads the next page, which brings the list to 10; a second
        // drag leaves it at 10.
        pull(spring, 600, 100);
        settle();
        assertEquals(10, rows(finished, R.id.list));
        pull(spring, 600, 100);
        settle();
        assertEquals(10, rows(finished, R.id.list));

        ViewGroup days = finished.findViewById(R.id.layout_menu);
        // The second day in the day menu holds a single finished match; the third holds none and
        // shows the prompt.
        days.getChildAt(1).performClick();
        settle();
        layout(home);
        assertEquals("[鹿岛鹿角-大阪钢巴]", teams(finished, R.id.list).toString());
        days.getChildAt(2).performClick();
        settle();
        assertEquals(0, rows(finished, R.id.list));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.btn_Prompt).getVisibility());
    }

    @Test
    public void theSchedulePageShowsADayAheadWithItsFollowedMatches() throws Exception {
        // 9402 is followed with today's date so that it survives the day check when the tab opens.
        MatchBean followed = new MatchBean();
        followed.MatchId = "9402";
        followed.save();
        DataCacheUtil.getInstace(org.robolectric.RuntimeEnvironment.getApplication()).getSPF().edit()
                .putString("caringMatchListDay", LocalDate.now().toString()).commit();

        View schedule = page(matchTab(), 3);
        assertEquals("[广州恒大-北京国安, 切尔西-热刺, 皇家马德里-马德里竞技]", teams(schedule, R.id.view_ListView).toString());
        assertEquals("未开赛", ((TextView) row(schedule, R.id.view_ListView, 0).findViewById(R.id.tv_matchStatus)).getText().toString());

        ((ViewGroup) schedule.findViewById(R.id.layout_menu)).getChildAt(1).performClick();
        settle();
        layout(home);
        // The second schedule day lists only 川崎前锋-浦和红钻.
        assertEquals("[川崎前锋-浦和红钻]", teams(schedule, R.id.view_ListView).toString());
    }

    @Test
    public void aMatchRowOpensItsDetailScreen() throws Exception {
        View live = page(matchTab(), 1);
        // Tapping a running row starts MatchDetailActivity with the match id as an extra, and
        // stores the home team name and the guest team id in the settings.
        row(live, R.id.list_running, 0).performClick();

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9101", detail.getStringExtra("matchId"));
        assertEquals("阿森纳", DataCacheUtil.getInstace(home).getSPF().getString("nowHomeTeamName", ""));
        assertEquals("24", DataCacheUtil.getInstace(home).getSPF().getString("nowGuestTeamId", ""));
    }

}
