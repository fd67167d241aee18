/*
 * Robolectric test of the odds-trend screen, opened the way the odds tab's rows open it. It stores
 * a match id, builds the activity with an odds kind and a company row, and uses the inherited
 * helpers to settle and lay it out. It then checks the title, the company list and the chosen
 * company's history. Tapping another company must replace that history.
 */
package com.velverio.zqzj.module.newmatch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.activity.OddsTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OddsTrendActivityTest extends NewMatchScreens {

    /** Opened as the odds tab's rows open it: the kind of odds and the company's row. */
    private OddsTrendActivity open(int type, int position) {
        // commit() writes the match id synchronously, so the value is already stored when the
        // activity is built two lines later.
        DataCacheUtil.getInstace(RuntimeEnvironment.getApplication()).getSPF().edit().putString("nowMatchId", "9501").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OddsTrendActivity.class)
                .putExtra("type", type).putExtra("position", position);
        OddsTrendActivity trend = Robolectric.buildActivity(OddsTrendActivity.class, intent).setup().get();
        settle();
        layout(trend);
        return trend;
    }

    @Test
    public void showsTheCompaniesAndTheChosenOnesHistory() {
        // Kind 0 with row 1 picks the second company. The list below puts 皇冠 at index 1, so the
        // history shown is 皇冠's.
        OddsTrendActivity trend = open(0, 1);
        assertEquals(Arrays.asList("亚盘走势"), shown(trend, R.id.tv_top_title));
        RecyclerView companies = trend.findViewById(R.id.myRecyclerView1);
        assertEquals(Arrays.asList("澳门", "皇冠", "立博", "韦德"), texts(companies).subList(0, 4));
        // 皇冠's changes, newest first
        assertEquals(Arrays.asList("0.93", "半球/一球", "0.93", "2026-12-19 09:30", "0.92", "半球", "0.94", "2026-12-18 10:00"),
                texts(trend.findViewById(R.id.myRecyclerView2)));

        // The new history is read only after settling and laying out again. Its first cell is 澳门's
        // newest value, 0.91.
        tapText(companies, "澳门");
        settle();
        layout(trend);
        assertEquals("0.91", texts(trend.findViewById(R.id.myRecyclerView2)).get(0));
    }
}
