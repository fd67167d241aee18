/*
 * Checks the database home through two helpers: open starts it from a plain BaseActivity, and tab
 * clicks a region button, settles and lays out so that list rows exist. Region pages are found by
 * fragment tag. The international page has tag "1", and the five continental pages have tags "2"
 * to "6" in the order of the tabs array. The remembered league is read from the SharedPreferences
 * that DataCacheUtil hands the app.
 */
package com.velverio.zqzj.module.database;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The database home: opened from the menus, hot leagues and the seven region pages built from
 * /api/DataBase/AllLeagueList; a tapped league or cup is remembered, with its seasons, and opens its
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseMainActivityTest extends DatabaseScreens {

    private DataBaseMainActivity open() {
        // As the home menu, the odds and match tabs and the user centre do.
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        DataBaseMainActivity.Companion.start(caller);
        return follow(caller, DataBaseMainActivity.class);
    }

    /**
     * The adapter-backed lists create their row views only on layout, so texts would find nothing
     * without it.
     */
    private void tab(DataBaseMainActivity main, int tab) {
        main.findViewById(tab).performClick();
        settle();
        layout(main);
    }

    @Test
    public void showsTheHotLeaguesThenARegionFromTheServer() {
        DataBaseMainActivity main = open();
        // The hot list has six entries in a fixed order.
        assertEquals(asList("英超", "西甲", "意甲", "德甲", "法甲", "欧冠"), shown(main, R.id.database_hot_page_list));

        tab(main, R.id.rb_database_europe);
        List<String> europe = shown(main, R.id.fl_database_container);
        assertTrue(europe.toString(), europe.containsAll(asList("欧冠", "欧联杯")));
        // The Europe flat list holds cups; a domestic league appears only in the grouped list.
        assertFalse(europe.toString(), europe.contains("英超"));
    }

    @Test
    public void eachRegionSwitchesBetweenItsFlatAndItsGroupedList() {
        DataBaseMainActivity main = open();
        int[] tabs = {R.id.rb_database_europe, R.id.rb_database_asia, R.id.rb_database_america,
                R.id.rb_database_africa, R.id.rb_database_oceania};
        // Each pair gives a name expected in the region's flat list and a country expected in its
        // grouped list.
        String[][] flatAndGroup = {{"欧冠", "英格兰"}, {"亚冠", "日本"}, {"解放者杯", "巴西"}, {"非洲国家杯", "埃及"},
                {"大洋洲冠军联赛", "澳大利亚"}};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, tabs[i]);
            // i + 2 maps the loop index to the page tag, for example Europe at index 0 to "2".
            View page = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i + 2)).getView();
            assertTrue(texts(page.findViewById(R.id.recycle_list)).contains(flatAndGroup[i][0]));
            assertEquals(View.GONE, page.findViewById(R.id.expandable_list).getVisibility());

            // radio_right hides the flat list and shows the grouped one; layout is needed only so
            // the grouped rows exist for texts.
            page.findViewById(R.id.radio_right).performClick();
            layout(main);
            assertEquals(View.GONE, page.findViewById(R.id.recycle_list).getVisibility());
            assertTrue(texts(page.findViewById(R.id.expandable_list)).contains(flatAndGroup[i][1]));

            page.findViewById(R.id.radio_left).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.recycle_list).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.expandable_list).getVisibility());
        }

        tab(main, R.id.rb_database_internation);
        View international = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        // The international page has its own lists: recycle_list for the flat side and
        // recycle_list1 for the other.
        assertEquals(asList("世界杯", "国际友谊赛"), texts(international.findViewById(R.id.recycle_list)));
        international.findViewById(R.id.radio_right).performClick();
        layout(main);
        assertEquals(asList("沙滩足球世界杯"), texts(international.findViewById(R.id.recycle_list1)));
    }

    @Test
    public void aTappedLeagueOrCupIsRememberedAndOpensItsScreen() {
        DataBaseMainActivity main = open();
        // The same preferences the app writes when a row is tapped.
        SharedPreferences spf = DataCacheUtil.getInstace(main).getSPF();

        tapText(main.findViewById(R.id.database_hot_page_list), "英超");
        // A tap on the hot list stores the league id and opens the league screen.
        assertEquals("36", spf.getString("databaseLeagueId", ""));
        assertEquals(DataBaseLeagueActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab(main, R.id.rb_database_europe);
        View europe = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        tapText(europe.findViewById(R.id.recycle_list), "欧冠");
        // A tap on a cup stores both its id and its name, and opens the cup screen instead.
        assertEquals("103", spf.getString("databaseLeagueId", ""));
        assertEquals("欧冠", spf.getString("databaseLeagueName", ""));
        assertEquals(DataBaseCupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        europe.findViewById(R.id.radio_right).performClick();
        ExpandableListView groups = europe.findViewById(R.id.expandable_list);
        // Expands every country group so its league rows can be tapped.
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            groups.expandGroup(i);
        }
        layout(main);
        tapText(groups, "英冠");
        assertEquals("37", spf.getString("databaseLeagueId", ""));
        // A league tapped in the grouped list also stores its season.
        assertEquals("2018-2019", spf.getString("databaseMatchSeasonIds", ""));
        assertEquals(DataBaseLeagueActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
