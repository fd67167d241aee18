/*
 * Drives the cup screen end to end through the DatabaseScreens helpers. Each test reaches the
 * screen as a user does: it starts the database home, switches to the Europe region and taps a cup
 * row, then reads the visible texts of a container once settle has let the requests and layout
 * finish. The tab and stage helpers each click, settle and read one container, so every assertion
 * compares an ordered list of texts. A test that edits the server's tables or routes must do so
 * before openCup, because the screen loads its data while it opens.
 */
package com.velverio.zqzj.module.database;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cup screen, opened from a cup row of the database home: the stages of a season with each
 * stage's matches or group standings (/api/DataBase/IntergralAndMatchList), handicap and
 * over/under records and the top scorers (ShooterRank), and the season picker reloading them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseCupActivityTest extends DatabaseScreens {

    /**
     * Goes through the Europe region's flat list, so the cup name must appear there. follow
     * asserts that the tap started DataBaseCupActivity and waits for its first answers.
     */
    private DataBaseCupActivity openCup(String cup) {
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        DataBaseMainActivity.Companion.start(caller);
        DataBaseMainActivity main = follow(caller, DataBaseMainActivity.class);
        main.findViewById(R.id.rb_database_europe).performClick();
        // The region page fills its list from a server answer, so tapping before settle would find
        // no row and fail the tapText assertion.
        settle();
        tapText(main.getFragmentControl().getCurrentFragment().getView().findViewById(R.id.recycle_list), cup);
        return follow(main, DataBaseCupActivity.class);
    }

    /**
     * Reads the whole container below the tab bar, so the result holds the header cells first and
     * then the row cells, in layout order.
     */
    private List<String> tab(DataBaseCupActivity cup, int tab) {
        cup.findViewById(tab).performClick();
        settle();
        return shown(cup, R.id.fl_database_container);
    }

    /**
     * Reads only rl_phase_parent, so the stage names in the strip above it are not part of the
     * result.
     */
    private List<String> stage(DataBaseCupActivity cup, String name) {
        tapText(cup.findViewById(R.id.rlv_phases), name);
        settle();
        return shown(cup, R.id.rl_phase_parent);
    }

    @Test
    public void showsTheCurrentStageThenEachStageAndTab() {
        DataBaseCupActivity cup = openCup("欧冠");
        assertEquals("欧冠", ((android.widget.TextView) cup.findViewById(R.id.tv_database_title)).getText().toString());
        List<String> page = shown(cup, R.id.fl_database_container);
        // The first entry is the stage opened by default, followed by the stage strip in its
        // order.
        assertEquals(asList("半决赛", "小组赛", "半决赛", "决赛"), page.subList(0, 4));
        List<String> semis = shown(cup, R.id.rl_phase_parent);
        assertTrue(semis.toString(), semis.containsAll(asList("皇家马德里", "3:1", "巴黎圣日耳曼", "巴塞罗那", "VS", "多特蒙德")));

        List<String> groups = stage(cup, "小组赛");
        // The group label and the schedule link come first, then nine header cells and nine cells
        // of the first team row. For example, "5/3" is goals for and against and "4" is points.
        assertEquals(asList("A", "查看赛程", "排名", "球队", "已赛", "胜", "平", "负", "得/失", "积分",
                "1", "皇家马德里", "2", "1", "1", "0", "5/3", "4"), groups.subList(0, 18));
        assertTrue(groups.toString(), groups.contains("B"));
        // A group match's score appears only after switching to the schedule, so its absence shows
        // that the standings view is active.
        assertFalse(groups.contains("2:2"));
        tapText(cup.findViewById(R.id.rl_phase_parent), "查看赛程");
        settle();
        groups = shown(cup, R.id.rl_phase_parent);
        // After the switch, the link's place holds the way back to the standings, right after the
        // group label.
        assertEquals(asList("A", "返回积分"), groups.subList(0, 2));
        assertTrue(groups.toString(), groups.containsAll(asList("皇家马德里", "2:2", "巴塞罗那")));

        List<String> fin = stage(cup, "决赛");
        assertTrue(fin.toString(), fin.containsAll(asList("皇家马德里", "VS", "巴塞罗那")));
        assertFalse(fin.contains("多特蒙德"));

        List<String> handicap = tab(cup, R.id.rb_cup_handicap);
        // Entries 9 to 17 skip the nine header cells and hold the first ranked team.
        assertEquals(asList("1", "巴塞罗那", "2", "2", "0", "0", "100", "0", "0"), handicap.subList(9, 18));
        List<String> overUnder = tab(cup, R.id.rb_cup_overunder);
        assertEquals(asList("排名", "球队", "已赛", "大", "走", "小", "大%", "走%", "小%"), overUnder.subList(0, 9));
        assertEquals(asList("1", "皇家马德里", "3", "3", "0", "0", "100", "0", "0"), overUnder.subList(9, 18));
        List<String> scorers = tab(cup, R.id.rb_cup_topscorer);
        assertEquals(asList("排名", "球员", "总进球(点球)", "主场", "客场", "1", "本泽马", "4(1)", "3", "1",
                "2", "内马尔", "3(0)", "2", "1"), scorers.subList(0, 15));
    }

    /** Two stages of a season each with a group A: each group's schedule lists only its stage's matches. */
    @Test
    public void aGroupsScheduleListsOnlyTheMatchesOfItsStage() {
        // Adds a second stage that also has a group A, plus one match in it. Both stages share a
        // group name but not their matches.
        server.table("cup_kinds").getAsJsonArray().add(JsonParser.parseString("{\"LeagueId\":\"103\",\"MatchSeason\":\"2018-2019\","
                + "\"KindId\":\"4\",\"KindName\":\"第二轮\",\"IsCurrent\":false}"));
        server.table("matches").getAsJsonArray().add(JsonParser.parseString("{\"LeagueId\":\"103\",\"MatchSeason\":\"2018-2019\","
                + "\"KindId\":\"4\",\"Group\":\"A\",\"RoundNumber\":1,\"TimeStamp\":1539800000000,\"HomeTeamId\":\"57\","
                + "\"HomeTeamName\":\"阿贾克斯\",\"GuestTeamId\":\"53\",\"GuestTeamName\":\"尤文图斯\",\"HomeScore\":4,\"GuestScore\":0}"));
        DataBaseCupActivity cup = openCup("欧冠");

        stage(cup, "小组赛");
        tapText(cup.findViewById(R.id.rl_phase_parent), "查看赛程");
        settle();
        List<String> first = shown(cup, R.id.rl_phase_parent);
        assertTrue(first.toString(), first.contains("2:2"));
        // The other stage's match must not leak into this group's schedule.
        assertFalse(first.toString(), first.contains("阿贾克斯"));

        List<String> second = stage(cup, "第二轮");
        assertTrue(second.toString(), second.contains("4:0"));
        // Selecting the second stage shows only its own score, not the first stage's draw.
        assertFalse(second.toString(), second.contains("2:2"));
    }

    @Test
    public void aCupAnswerWithoutStandingsStillShowsTheCurrentStage() {
        // The one-element array lets the lambda reach its own Route, whose answer method builds
        // the usual response. The handler then drops IntergralList, so the screen receives an
        // answer with no standings.
        StubServer.Route[] home = new StubServer.Route[1];
        home[0] = server.route("/api/DataBase/IntergralAndMatchList", call -> {
            JsonObject answer = (JsonObject) home[0].answer(call);
            answer.remove("IntergralList");
            return answer;
        });
        DataBaseCupActivity cup = openCup("欧冠");
        List<String> semis = shown(cup, R.id.rl_phase_parent);
        assertTrue(semis.toString(), semis.containsAll(asList("皇家马德里", "3:1", "巴黎圣日耳曼")));
    }

    @Test
    public void anotherSeasonReloadsTheShownTabAndThenEachTabShownAgain() {
        DataBaseCupActivity cup = openCup("欧冠");
        // Opening the top scorers tab first means it was loaded for the old season, and the test
        // later checks that it reloads.
        tab(cup, R.id.rb_cup_topscorer);
        tab(cup, R.id.rb_cup_schedule);

        cup.findViewById(R.id.tv_database_season).performClick();
        pick("2017-2018");
        List<String> page = shown(cup, R.id.fl_database_container);
        // The other season has only a final, so the strip shows the selected stage and that one
        // stage.
        assertEquals(asList("决赛", "决赛"), page.subList(0, 2));
        assertTrue(page.toString(), page.containsAll(asList("皇家马德里", "3:1", "罗马")));

        List<String> scorers = tab(cup, R.id.rb_cup_topscorer);
        assertEquals(asList("1", "贝尔", "2(0)", "0", "2"), scorers.subList(5, 10));
        // Ten texts are five header cells plus exactly one scorer row, so no row from the previous
        // season remains.
        assertEquals(10, scorers.size());
    }

    @Test
    public void aCupWithoutStagesShowsTheEmptyNotice() {
        // This cup has no stages in the server data.
        DataBaseCupActivity cup = openCup("欧联杯");
        View empty = cup.findViewById(R.id.tv_emptyData);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, cup.findViewById(R.id.layout_hasData).getVisibility());
        // The other tabs still open, and each shows the empty text instead of rows.
        assertTrue(tab(cup, R.id.rb_cup_topscorer).contains("暂无数据"));
    }
}
