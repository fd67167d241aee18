/*
 * Base for the odds tests. Before each test it writes one "<table>.json" file per table into a
 * TemporaryFolder and starts a StubServer on that folder at port 0. It publishes the server's base
 * URL in the "zqzj.api.host" system property and clears the settings; after each test it stops the
 * server and removes the property. The odds rows are generated so every value can be recomputed:
 * europeWin gives the win odds, and the company index gives the handicap digits. The helpers open
 * the 指数 tab, lay out lists to read rows, follow started activities and wait with settle() until
 * the main looper and OkHttp's dispatcher have been quiet.
 */
package com.velverio.zqzj.module.home.quota;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.HomeActivity;
import com.velverio.zqzj.net.connection.ConnectionClient;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the odds tests share: a small odds data set on the stand-in server (three leagues, today's
 * matches 9001 英超, 9002 西甲, 9003 荷乙 and yesterday's finished 9004 英超, each with two odds
 * changes from every company of CommonStrings), the home screen on its 指数 tab, waiting for the
 * answers and reading the lists.
 */
public abstract class OddsScreens {

    /**
     * These arrays run in parallel by company index c: the name, the id used in Asian and
     * over/under rows, and the id used in European rows.
     */
    static final String[] COMPANIES = {"澳门", "皇冠", "立博", "韦德", "易胜博"};
    static final int[] HANDICAP_IDS = {1, 3, 4, 8, 12};
    static final int[] EUROPE_IDS = {80, 81, 82, 90, 115};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StubServer server;
    protected ActivityController<HomeActivity> homeController;

    @Before
    public void startServer() throws Exception {
        File data = folder.newFolder("data");
        write(data, "sysconfig", "{}");
        write(data, "banner", "[]");
        write(data, "article", "[]");
        write(data, "hotmatch", "[]");
        // Two leagues are marked top-class (1) and 荷乙 is not (0).
        write(data, "odds_leagues", "[{\"LeagueId\":\"36\",\"LeagueName_CN\":\"英超\",\"IsTopClassLeague\":\"1\"},"
                + "{\"LeagueId\":\"31\",\"LeagueName_CN\":\"西甲\",\"IsTopClassLeague\":\"1\"},"
                + "{\"LeagueId\":\"16\",\"LeagueName_CN\":\"荷乙\",\"IsTopClassLeague\":\"0\"}]");
        // Today's matches start at noon, one hour later and two hours later; 9004 starts a day
        // earlier and carries state "-1" rather than "0".
        long today = noonOfToday();
        write(data, "odds_matches", "[" + match("9001", "36", "英超", "阿森纳", "利物浦", today, "0") + ","
                + match("9002", "31", "西甲", "皇家马德里", "巴塞罗那", today + 3600000, "0") + ","
                + match("9003", "16", "荷乙", "奈梅亨", "坎布尔", today + 7200000, "0") + ","
                + match("9004", "36", "英超", "切尔西", "曼城", today - 86400000, "-1") + "]");
        StringBuilder europe = new StringBuilder("[");
        StringBuilder asian = new StringBuilder("[");
        StringBuilder overUnder = new StringBuilder("[");
        for (int m = 9001; m <= 9004; m++) {
            for (int c = 0; c < COMPANIES.length; c++) {
                for (int step = 0; step < 2; step++) {
                    // ChangeTime differs only by step, so the step 1 record is the later one.
                    String common = "\"MatchId\":\"" + m + "\",\"CompanyName\":\"" + COMPANIES[c] + "\",\"ChangeTime\":\"2026-12-1" + step + " 10:00\",";
                    europe.append("{").append(common).append("\"CompanyId\":\"").append(EUROPE_IDS[c]).append("\",\"Odds_Win\":\"")
                            .append(europeWin(m, c, step)).append("\",\"Odds_Flat\":\"3.2\",\"Odds_Negative\":\"4.1\"},");
                    // The water odds encode the company: company 2 gets HD_ZD "0.92" and HD_KD
                    // "0.82". The line goes from 半球 to 一球.
                    asian.append("{").append(common).append("\"CompanyId\":\"").append(HANDICAP_IDS[c]).append("\",\"HD_ZD\":\"0.9").append(c)
                            .append("\",\"HD_PK\":\"").append(step == 0 ? "半球" : "一球").append("\",\"HD_KD\":\"0.8").append(c).append("\"},");
                    // Over/under uses "0.7c" and "0.6c" with a line of 2.5 at step 0 and 3 at step
                    // 1.
                    overUnder.append("{").append(common).append("\"CompanyId\":\"").append(HANDICAP_IDS[c]).append("\",\"HD_DQ\":\"0.7").append(c)
                            .append("\",\"HD_PK\":\"").append(step == 0 ? "2.5" : "3").append("\",\"HD_XQ\":\"0.6").append(c).append("\"},");
                }
            }
        }
        write(data, "odds_europe", europe.substring(0, europe.length() - 1) + "]");
        write(data, "odds_asian", asian.substring(0, asian.length() - 1) + "]");
        write(data, "odds_overunder", overUnder.substring(0, overUnder.length() - 1) + "]");
        // Port 0 lets the server take any free port, and baseUrl() reports which one it took.
        server = new StubServer(data).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
        // the settings object outlives a test: start each from none
        DataCacheUtil.getInstace(RuntimeEnvironment.getApplication()).getSPF().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("zqzj.api.host");
    }

    /** The opening (step 0) or latest (step 1) home win odds of a company for a match. */
    static String europeWin(int match, int company, int step) {
        // For example, match 9002, company 0, step 1 gives "1." + 2 + 0 + 1 = "1.201". With
        // company indexes below 5, each part is one digit.
        return "1." + (match - 9000) + company + step;
    }

    /** 12:00 on the device's today, in the zone the server counts match days in. */
    private static long noonOfToday() throws Exception {
        // The date comes from the device's default zone, but 12:00 is parsed in Asia/Shanghai, so
        // the result is Shanghai noon of the device's date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        SimpleDateFormat noon = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        noon.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return noon.parse(today + " 12:00").getTime();
    }

    private static String match(String id, String leagueId, String league, String home, String guest, long time, String state) {
        // Team ids are the match id prefixed with 1 (home) or 2 (guest), e.g. 19001 and 29001.
        // TimeStamp is a JSON number, and both scores start at 0.
        return "{\"MatchId\":\"" + id + "\",\"LeagueId\":\"" + leagueId + "\",\"LeagueName\":\"" + league
                + "\",\"LeagueColor\":\"#3F51B5\",\"HomeTeamId\":\"1" + id + "\",\"HomeTeamName\":\"" + home
                + "\",\"HomeTeamOrder\":\"联3\",\"GuestTeamId\":\"2" + id + "\",\"GuestTeamName\":\"" + guest
                + "\",\"GuestTeamOrder\":\"\",\"TimeStamp\":" + time + ",\"MatchState\":\"" + state
                + "\",\"HomeTeamScore\":0,\"GuestTeamScore\":0}";
    }

    private static void write(File dir, String table, String json) throws Exception {
        // UTF-8 is written explicitly because the league and team names are Chinese.
        Files.write(new File(dir, table + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The home screen as the splash opens it, switched to its 指数 tab by the tab bar. */
    protected HomeActivity openOddsTab() {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        ViewGroup tabs = home.findViewById(R.id.layout_homeTabs);
        // Child 2 of the tab bar is the 指数 tab, whose fragment is tagged "2", as oddsList() reads
        // it.
        tabs.getChildAt(2).performClick();
        settle();
        return home;
    }

    /** Back on the home screen from another one: the tab resumes. */
    protected void backToHome() {
        // Pausing and resuming runs the home screen's resume path again, and settle() waits for
        // what it requests.
        homeController.pause().resume();
        settle();
    }

    protected static RecyclerView oddsList(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.view_ListView);
    }

    /** The shown row at a position of a list, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        // The list is measured 720 px wide and up to 20000 px tall so that every row gets laid
        // out. findViewByPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The company lines of an opened odds row: company, then its three columns. */
    protected static List<String> companyLines(View oddsRow) {
        RecyclerView lines = oddsRow.findViewById(R.id.view_ListView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            View line = row(lines, i);
            out.add(text(line, R.id.tv_company) + "|" + text(line, R.id.tv_home) + "|" + text(line, R.id.tv_let) + "|" + text(line, R.id.tv_guest));
        }
        return out;
    }

    /** The screen the caller's last startActivity asked for, started with that intent. */
    protected static <T extends Activity> T follow(Activity caller, Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so a second follow on the same
        // caller reads the one after it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent that started it, so its extras reach onCreate.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** A tap, and what it sends on its way. */
    protected static void tap(View view) {
        view.performClick();
        // idle() runs the work already queued but does not wait for network answers; settle() does
        // that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests end and their answers arrive. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        // The loop makes at most 300 passes, each advancing looper time by 20 ms and sleeping 10
        // ms of real time. It returns once more than 150 ms of wall time pass with nothing busy;
        // if that never happens, it returns silently after the last pass.
        for (int i = 0; i < 300; i++) {
            // Busy means the main looper still has queued work or OkHttp still has calls in
            // flight, and either case restarts the quiet period.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || ConnectionClient.getInstace().getHttpClient().dispatcher().runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
