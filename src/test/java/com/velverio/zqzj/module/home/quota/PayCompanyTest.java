/*
 * Checks the company picker reached from the odds tab's title-bar setting button. It lists five
 * companies and starts with the default ones ticked. On submit it accepts exactly three, stores
 * the choice under QuotaCompanyIsChecks, and the odds tab then shows the chosen companies in list
 * order. The second test shows that four ticked boxes give a toast, two are refused as well, and
 * the left title button closes the screen without saving. openCompanies, list and box are the view
 * lookups both tests share.
 */
package com.velverio.zqzj.module.home.quota;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.HomeActivity;
import com.velverio.zqzj.module.match.PayCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 公司选择 of the 指数 tab: three companies are compared; the tab asks for the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class PayCompanyTest extends OddsScreens {

    @Test
    public void theChosenCompaniesAreKeptAndTheTabShowsTheirOdds() {
        HomeActivity home = openOddsTab();
        PayCompanyActivity companies = openCompanies(home);
        assertEquals(5, list(companies).getAdapter().getItemCount());
        assertEquals("澳门", box(companies, 0).getText().toString());
        assertTrue(box(companies, 2).isChecked());
        assertFalse(box(companies, 3).isChecked());
        // Unticking position 1 and ticking 韦德 at position 3 leaves positions 0, 2 and 3 chosen.
        tap(box(companies, 1));
        tap(box(companies, 3));
        tap(companies.findViewById(R.id.tv_submit));
        assertTrue(companies.isFinishing());
        // The saved value is one flag per company in list order: 1, 0, 1, 1, 0 for positions 0 to
        // 4.
        assertEquals("10110", DataCacheUtil.getInstace(home).getSPF().getString("QuotaCompanyIsChecks", ""));

        backToHome();
        RecyclerView list = oddsList(home);
        // The row's companies follow list order (澳门, 立博, 韦德), not the order in which they were
        // ticked.
        assertEquals("澳门|1.100\n1.101|3.2\n3.2|4.1\n4.1", companyLines(row(list, 0)).get(0));
        assertEquals("立博|1.120\n1.121|3.2\n3.2|4.1\n4.1", companyLines(row(list, 0)).get(1));
        assertEquals("韦德|1.130\n1.131|3.2\n3.2|4.1\n4.1", companyLines(row(list, 0)).get(2));
    }

    @Test
    public void onlyThreeCompaniesAreTakenAndBackKeepsTheOldChoice() {
        HomeActivity home = openOddsTab();
        PayCompanyActivity companies = openCompanies(home);
        // Ticking a fifth box on top of the defaults makes four chosen, so submit shows a toast
        // and the screen stays open.
        tap(box(companies, 4));
        tap(companies.findViewById(R.id.tv_submit));
        assertEquals("请选择3家公司", ShadowToast.getTextOfLatestToast());
        assertFalse(companies.isFinishing());
        // Unticking positions 0 and 1 leaves two chosen (positions 2 and 4), which submit refuses
        // as well.
        tap(box(companies, 0));
        tap(box(companies, 1));
        tap(companies.findViewById(R.id.tv_submit));
        assertFalse(companies.isFinishing());
        assertEquals("", DataCacheUtil.getInstace(home).getSPF().getString("QuotaCompanyIsChecks", ""));
        // btn_Left finishes the screen but writes nothing, so the preference stays empty.
        tap(companies.findViewById(R.id.btn_Left));
        assertTrue(companies.isFinishing());
        assertEquals("", DataCacheUtil.getInstace(home).getSPF().getString("QuotaCompanyIsChecks", ""));
        // and the choice shown next time is the kept one
        assertTrue(box(openCompanies(home), 1).isChecked());
    }

    private PayCompanyActivity openCompanies(HomeActivity home) {
        // The odds tab is the fragment tagged "2", and its setting button starts the picker that
        // follow returns.
        tap(home.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.iv_titlebarSetting));
        return follow(home, PayCompanyActivity.class);
    }

    private static RecyclerView list(PayCompanyActivity companies) {
        return companies.findViewById(R.id.view_ListView);
    }

    /**
     * Each row of the picker's list is itself a CheckBox, so the row view is cast directly.
     */
    private static CheckBox box(PayCompanyActivity companies, int position) {
        return (CheckBox) row(list(companies), position);
    }
}
