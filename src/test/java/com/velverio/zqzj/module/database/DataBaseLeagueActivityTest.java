/*
 * Exercises the league screen, which openLeague reaches from either the hot list or a region's
 * grouped list, and reads it through the DatabaseScreens helpers. pick and pickerSize read the
 * latest popup window, so they must follow the click that opens the season or round picker. Tests
 * that add matches to the server tables do so before openLeague, because the screen requests its
 * season data while it opens. A region tab id or zero chooses the route to the league.
 */
package com.velverio.zqzj.module.database;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The league screen, opened from a league row of the database home: a season's overview
 * (/api/DataBase/LeagueDetail), standings (Intergral), fixtures by round (LeagueMatch), handicap
 * (LetBallPanLu) and over/under (DaXiaoPanLu) records, and the season picker reloading them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseLeagueActivityTest extends DatabaseScreens {

    /** Opens the database home and taps a league of the hot list or of a region's countries. */
    private DataBaseLeagueActivity openLeague(int regionTab, String league) {
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        DataBaseMainActivity.Companion.start(caller);
        DataBaseMainActivity main = follow(caller, DataBaseMainActivity.class);
        // Zero means the hot list on the home page; any other value is the id of a region tab
        // button.
        if (regionTab == 0) {
            tapText(main.findViewById(R.id.database_hot_page_list), league);
        } else {
            main.findViewById(regionTab).performClick();
            settle();
            View page = main.getFragmentControl().getCurrentFragment().getView();
            // radio_right switches the region page to its grouped country list. Every group is
            // then expanded so that its league rows exist as views tapText can search.
            page.findViewById(R.id.radio_right).performClick();
            ExpandableListView groups = page.findViewById(R.id.expandable_list);
            for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
                groups.expandGroup(i);
            }
            // Expanded child rows become views only after a measure and layout pass, so the layout
            // must come before the tap.
            layout(main);
            tapText(groups, league);
        }
        return follow(main, DataBaseLeagueActivity.class);
    }

    private List<String> tab(DataBaseLeagueActivity league, int tab) {
        league.findViewById(tab).performClick();
        settle();
        return shown(league, R.id.fl_database_container);
    }

    @Test
    public void showsTheLatestSeasonInEveryTab() {
        DataBaseLeagueActivity league = openLeague(0, "英超");
        assertEquals("英超", ((TextView) league.findViewById(R.id.tv_database_title)).getText().toString());
        // The label is the season chosen by default plus a suffix; the test expects the latest
        // season.
        assertEquals("2018-2019赛季", ((TextView) league.findViewById(R.id.tv_database_season)).getText().toString());

        List<String> home = shown(league, R.id.fl_database_container);
        // The overview shows the league's names, the current round, the matches played and the
        // figures derived from them, such as the average goals and the result percentages.
        assertTrue(home.toString(), home.containsAll(asList("英格兰超级联赛", "English Premier League", "当前第4轮", "已赛8场",
                "22", "12", "10", "2.75", "38%", "主胜", "25%", "客胜")));

        List<String> rank = tab(league, R.id.rb_league_rank);
        assertEquals(asList("排名", "球队", "已赛", "胜/平/负", "进/失", "净胜", "积分"), rank.subList(0, 7));
        // Entries 7 to 13 skip the seven header cells and hold the leader's row.
        assertEquals(asList("1", "曼城", "4", "2/2/0", "7/3", "4", "8"), rank.subList(7, 14));

        List<String> schedule = tab(league, R.id.rb_league_schedule);
        assertEquals("第4轮", schedule.get(0));
        assertTrue(schedule.toString(), schedule.containsAll(asList("利物浦", "2:0", "阿森纳", "切尔西", "1:3", "曼城")));
        // Opens the round picker, which lists six rounds for this league.
        league.findViewById(R.id.tv_schedule_fragment_match).performClick();
        assertEquals(6, pickerSize());
        // pick settles after its click, so the container can be read right away.
        pick("5");
        schedule = shown(league, R.id.fl_database_container);
        assertEquals("第5轮", schedule.get(0));
        assertTrue(schedule.toString(), schedule.containsAll(asList("曼城", "VS", "利物浦", "阿森纳", "切尔西")));

        List<String> handicap = tab(league, R.id.rb_league_handicap);
        assertEquals(asList("排名", "球队", "已赛", "赢", "走", "输", "赢%", "走%", "输%"), handicap.subList(0, 9));
        // Two wins, no pushes and two losses from four matches give 50, 0 and 50 percent.
        assertEquals(asList("1", "利物浦", "4", "2", "0", "2", "50", "0", "50"), handicap.subList(9, 18));

        List<String> overUnder = tab(league, R.id.rb_league_overunder);
        assertEquals(asList("排名", "球队", "已赛", "大", "走", "小", "大%", "走%", "小%"), overUnder.subList(0, 9));
        // Three overs and one under from four matches give 75 and 25 percent.
        assertEquals(asList("1", "切尔西", "4", "3", "0", "1", "75", "0", "25"), overUnder.subList(9, 18));
    }

    @Test
    public void anotherSeasonReloadsTheShownTabAndThenEachTabShownAgain() {
        DataBaseLeagueActivity league = openLeague(0, "英超");
        assertEquals("1", tab(league, R.id.rb_league_rank).get(7));
        tab(league, R.id.rb_league_schedule);
        // Leaves the rank tab shown, so it is the tab in view when the season changes.
        tab(league, R.id.rb_league_rank);

        league.findViewById(R.id.tv_database_season).performClick();
        // This league offers two seasons in the picker.
        assertEquals(2, pickerSize());
        pick("2017-2018");
        assertEquals("2017-2018赛季", ((TextView) league.findViewById(R.id.tv_database_season)).getText().toString());
        List<String> rank = shown(league, R.id.fl_database_container);
        // The tab in view at the switch is reloaded for the new season without being clicked
        // again.
        assertEquals(asList("1", "阿森纳", "6", "3/2/1", "7/3", "4", "11"), rank.subList(7, 14));
        android.view.ViewGroup rows = league.findViewById(R.id.lian_sai_list);
        // A row counts as the header when its first cell reads the rank heading. The logo is
        // hidden only there, and every team row must show its logo after the reload.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean header = "排名".equals(((TextView) row.findViewById(R.id.league_tv1)).getText().toString());
            assertEquals("team logo in row " + i, header ? View.GONE : View.VISIBLE, row.findViewById(R.id.iv_team_logo).getVisibility());
        }

        // The home and schedule tabs were loaded for the old season and must show the new season's
        // figures when they are opened again.
        List<String> home = tab(league, R.id.rb_league_home);
        assertTrue(home.toString(), home.containsAll(asList("当前第6轮", "已赛12场", "32", "2.67")));
        List<String> schedule = tab(league, R.id.rb_league_schedule);
        assertEquals("第6轮", schedule.get(0));
        assertTrue(schedule.toString(), schedule.containsAll(asList("曼城", "0:3", "阿森纳", "切尔西", "2:2", "利物浦")));
    }

    @Test
    public void aLeagueWithNoRoundsShowsAnEmptyScheduleAndNoRoundsToPick() {
        // A Europe-region league whose season has no rounds; the overview reports round 0.
        DataBaseLeagueActivity league = openLeague(R.id.rb_database_europe, "英冠");
        assertTrue(shown(league, R.id.fl_database_container).contains("当前第0轮"));

        List<String> schedule = tab(league, R.id.rb_league_schedule);
        // The whole schedule is just the round label and the empty notice.
        assertEquals(asList("第0轮", "暂无数据"), schedule);
        league.findViewById(R.id.tv_schedule_fragment_match).performClick();
        // The round picker opens with no entries.
        assertEquals(0, pickerSize());
        assertTrue(tab(league, R.id.rb_league_rank).contains("暂无数据"));
    }

    @Test
    public void aSeasonWithNoMatchPlayedOpensItsScheduleOnTheFirstRound() {
        // Adds two rounds whose scores are null, so no match of the season has been played and the
        // current round becomes 1.
        for (String round : new String[]{"1", "2"}) {
            server.table("matches").getAsJsonArray().add(com.google.gson.JsonParser.parseString("{\"LeagueId\":\"31\",\"MatchSeason\":\"2018-2019\","
                    + "\"KindId\":\"1\",\"Group\":\"\",\"RoundNumber\":" + round + ",\"TimeStamp\":1534618800000,\"HomeTeamId\":\"40\","
                    + "\"HomeTeamName\":\"皇家马德里\",\"GuestTeamId\":\"41\",\"GuestTeamName\":\"巴塞罗那\",\"HomeScore\":null,"
                    + "\"GuestScore\":null,\"LetBall\":0.5,\"BallLine\":2.5}"));
        }
        DataBaseLeagueActivity league = openLeague(0, "西甲");
        assertTrue(shown(league, R.id.fl_database_container).contains("当前第1轮"));
        List<String> schedule = tab(league, R.id.rb_league_schedule);
        assertEquals("第1轮", schedule.get(0));
        assertTrue(schedule.toString(), schedule.containsAll(asList("皇家马德里", "VS", "巴塞罗那")));
    }

    @Test
    public void aLeagueWithoutSeasonDataSaysSoAndOpensNoTab() {
        // An Asia-region league with no data for its season.
        DataBaseLeagueActivity league = openLeague(R.id.rb_database_asia, "日职联");
        assertEquals("暂无该赛季的资料", ShadowToast.getTextOfLatestToast());
        // The companion's fragment control stays null, meaning no tab fragment was ever created,
        // and the container has no children.
        assertNull(DataBaseLeagueActivity.Companion.getFragmentControl());
        assertEquals(0, ((android.view.ViewGroup) league.findViewById(R.id.fl_database_container)).getChildCount());
    }
}
