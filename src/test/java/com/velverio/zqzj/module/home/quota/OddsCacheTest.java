/*
 * Exercises the odds cache against the OddsScreens data set. It checks that the splash starts
 * QuotaCacheService, then which day files the service leaves in QuotaCacheUtil.quotaDir and what
 * today's QuotaBean holds. It then checks that a DataListFragment fills from the cache, drops rows
 * when the 指数 tab's league filter leaves out a league, and opens QuotaDetailActivity and
 * MatchDetailActivity. Before each test, external storage is reported mounted, the cache folder is
 * deleted and App's currQuotaBean and tempLastLeagueFilter are cleared, so no cached odds or
 * filter carry over.
 */
package com.velverio.zqzj.module.home.quota;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.module.home.HomeActivity;
import com.velverio.zqzj.module.home.LoadingActivity;
import com.velverio.zqzj.module.home.quota.fragment.DataListFragment;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.service.QuotaCacheService;
import com.velverio.zqzj.util.file.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The odds cache: the splash starts QuotaCacheService, which keeps a file of odds for each day from
 * six days back to seven ahead, drops older files and hands today's odds to the odds lists by type
 * (DataListFragment), which follow the league filter; a company line opens the match's odds detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OddsCacheTest extends OddsScreens {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.deleteFolder(QuotaCacheUtil.quotaDir);
        ((App) RuntimeEnvironment.getApplication()).currQuotaBean = null;
        ((App) RuntimeEnvironment.getApplication()).tempLastLeagueFilter = null;
    }

    @Test
    public void theSplashStartsTheCacheWhichKeepsTheLastDaysAndDropsOlderOnes() {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        settle();
        // The service start is awaited through two seconds of looper time after settle(), and only
        // then is the next started service read.
        shadowOf(splash.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuotaCacheService.class.getName(), service.getComponent().getClassName());

        String yesterday = day(-1);
        // An old file and a yesterday file are planted, both holding "{}".
        FileUtil.write(QuotaCacheUtil.quotaDir, "20000101", QuotaCacheUtil.fileType, "{}");
        FileUtil.write(QuotaCacheUtil.quotaDir, yesterday, QuotaCacheUtil.fileType, "{}");
        runCache();

        // The file outside the window is deleted, while yesterday's file is kept with its planted
        // "{}" content.
        assertFalse(FileUtil.isFileExist(QuotaCacheUtil.quotaDir, "20000101", QuotaCacheUtil.fileType));
        assertEquals("{}", FileUtil.read(QuotaCacheUtil.quotaDir, yesterday, QuotaCacheUtil.fileType));
        // Offsets -6 to 7 inclusive: 6 past days + today + 7 ahead = 14 files.
        assertEquals(14, FileUtil.getFileList(QuotaCacheUtil.quotaDir).size());
        for (int offset = -6; offset <= 7; offset++) {
            assertTrue(day(offset), FileUtil.isFileExist(QuotaCacheUtil.quotaDir, day(offset), QuotaCacheUtil.fileType));
        }
        QuotaBean today = new QuotaCacheUtil().getQuotaBean(day(0));
        // Today holds 9001 to 9003, since 9004 is dated a day earlier. Each match has 5 companies
        // × 2 steps = 10 change records.
        assertEquals(3, today.AsianPlatePageList.size());
        assertEquals(10, today.AsianPlatePageList.get(0).OddsChangeRecordList.size());
        assertEquals(10, today.CompanyList.size());
        // Tomorrow's file exists but has no matches, because the data set has none on that day.
        assertEquals(0, new QuotaCacheUtil().getQuotaBean(day(1)).AsianPlatePageList.size());
        assertEquals(3, ((App) RuntimeEnvironment.getApplication()).currQuotaBean.AsianPlatePageList.size());
    }

    @Test
    public void theOddsListFollowsTheCacheAndTheFilterAndItsCompanyLinesOpenTheDetail() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DataListFragment.newInstance(DataListFragment.DATATYPE_OUPEI)).commitNow();
        RecyclerView list = host.findViewById(R.id.view_ListView);
        assertEquals(0, list.getAdapter().getItemCount());

        runCache();
        // The already-shown list picks up the cache run and lists today's three matches without
        // being recreated.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("英超", text(first, R.id.tv_competitionType));
        assertEquals("阿森纳", text(first, R.id.tv_homeTeam));
        assertEquals("胜", text(first, R.id.tv_activeItem1));
        ListView companies = first.findViewById(R.id.view_itemList);
        assertEquals(5, companies.getAdapter().getCount());

        // the league filter of the 指数 tab: leaving out 英超 drops its match from the list
        HomeActivity home = openOddsTab();
        tap(home.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.iv_filter));
        QuotaFilterActivity filter = follow(home, QuotaFilterActivity.class);
        RecyclerView leagues = filter.findViewById(R.id.league_data_list);
        // Row 0 of the league list is 英超; tapping it removes 9001 from the separately hosted list,
        // leaving 9002 first.
        tap(row(leagues, 0));
        assertEquals(2, list.getAdapter().getItemCount());
        View match = row(list, 0);
        assertEquals("皇家马德里", text(match, R.id.tv_homeTeam));

        ListView lines = match.findViewById(R.id.view_itemList);
        // The nested ListView is not laid out, so its first line is built straight from the
        // adapter.
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("澳门", text(line, R.id.tv_company));
        // 1.200 is europeWin(9002, company 0, step 0): "1." + 2 + 0 + 0.
        assertEquals("1.200", text(line, R.id.tv_item2_1));
        tap(line);
        QuotaDetailActivity detail = follow(host, QuotaDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.view_ListView);
        assertEquals(10, records.getAdapter().getItemCount());
        assertEquals("澳门", text(row(records, 0), R.id.tv_company));
        assertEquals("1.200", text(row(records, 0), R.id.tv_item1));
        // Rows 0 and 1 are both 澳门, at its opening (step 0) and latest (step 1) odds: 1.200 then
        // 1.201.
        assertEquals("1.201", text(row(records, 1), R.id.tv_item1));
        tap(detail.findViewById(R.id.rb_yapan));
        assertEquals("盘口", text(detail.getWindow().getDecorView(), R.id.tv_item2));
        assertEquals("澳门", text(row(records, 0), R.id.tv_company));
        // On the handicap page, column two shows HD_PK: 半球 for step 0 and 一球 for step 1.
        assertEquals("半球", text(row(records, 0), R.id.tv_item2));
        assertEquals("一球", text(row(records, 1), R.id.tv_item2));
        tap(match.findViewById(R.id.rl_container1));
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("9002", more.getStringExtra("matchId"));
        // The match container opens the match detail for 9002 with the tab extra set to 10.
        assertEquals(10, more.getIntExtra("tab", 0));
    }

    @Test
    public void theDetailOfAMatchTheServerDoesNotKnowSaysSo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "1" is not a match id in the data set, so the detail shows a toast and an empty list.
        QuotaDetailActivity.start(host, "1");
        QuotaDetailActivity detail = follow(host, QuotaDetailActivity.class);
        assertEquals("没有这场比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.view_ListView)).getAdapter().getItemCount());
    }

    private static void runCache() {
        // create() then startCommand with flags 0 and start id 1, then settle() lets the service's
        // requests finish.
        Robolectric.buildService(QuotaCacheService.class).create().startCommand(0, 1);
        settle();
    }

    private static String day(int offset) {
        // The date is shifted by whole 86,400,000 ms days in the default time zone and formatted
        // as yyyyMMdd, the same naming as the planted "20000101".
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }
}
