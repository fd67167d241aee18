/*
 * Seeds the AccountServer with JSON files for accounts, tokens, config, banners, articles, hot
 * matches, circles, topics, expert picks and one purchase, built by small string helpers, and then
 * restarts it. It also starts activities for the tests: every controller built through launch or
 * start is recorded in a static list. destroyAll pauses, stops and destroys each of them and then
 * empties the list. Because the list is static and shared by all tests in the JVM, each test's
 * teardown calls destroyAll.
 */
package com.velverio.zqzj.module.newhome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.velverio.zqzj.module.home.ServerOnlyImages;
import com.velverio.zqzj.module.user.AccountServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server's data for the new home and the expert screens: 绿茵老张 (u1001, 1500 points,
 * logged in by AccountServer.login), the expert 门将小李 (u1002), 看球阿强 (u1003, 10 points,
 * token tok-u1003); banners, articles, hot matches, topics and the expert's picks.
 */
final class NewHomeData {

    /**
     * The token of u1003, which has 10 points; AccountServer.TOKEN belongs to u1001.
     */
    static final String POOR_TOKEN = "tok-u1003";
    /**
     * Controllers of the started screens, in start order, kept until destroyAll runs.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    static void write(AccountServer s) throws Exception {
        // Tokens expire one hour (3600000 ms) after the data is written.
        long later = System.currentTimeMillis() + 3600000L;
        // u1001 uses AccountServer's MOBILE and PASSWORD. u1002 and u1004 are the two accounts
        // with WebUserType 1.
        s.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"" + AccountServer.PASSWORD
                + "\",\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"WebUserType\":0,\"AttentionsCount\":0,"
                + "\"AccountInfo\":{\"TotalIntegral\":1500}},"
                + "{\"Cid\":\"u1002\",\"Mobile\":\"13800000002\",\"Pwd\":\"zqzj5678\",\"DisplayName\":\"门将小李\","
                + "\"UserHeadUrl\":\"\",\"WebUserType\":1,\"FansCount\":5,\"AccountInfo\":{\"TotalIntegral\":200}},"
                + "{\"Cid\":\"u1003\",\"Mobile\":\"13800000003\",\"Pwd\":\"zqzj0000\",\"DisplayName\":\"看球阿强\","
                + "\"UserHeadUrl\":\"\",\"WebUserType\":0,\"AccountInfo\":{\"TotalIntegral\":10}},"
                + "{\"Cid\":\"u1004\",\"Mobile\":\"13800000004\",\"Pwd\":\"zqzj4444\",\"DisplayName\":\"足球老炮\","
                + "\"UserHeadUrl\":\"\",\"WebUserType\":1,\"AccountInfo\":{\"TotalIntegral\":0}}]");
        s.write("tokens.json", "[{\"Token\":\"" + AccountServer.TOKEN + "\",\"Cid\":\"u1001\",\"ExpiresAt\":" + later + "},"
                + "{\"Token\":\"" + POOR_TOKEN + "\",\"Cid\":\"u1003\",\"ExpiresAt\":" + later + "}]");
        s.write("sysconfig.json", "{\"app.ishiderecommend\":false}");
        // Banner 1 links to article 101, banner 2 has an empty LinkUrl, and banner 3 has
        // BannerType 10 instead of 30.
        s.write("banner.json", "[" + banner(1, 30, "101") + "," + banner(2, 30, "") + "," + banner(3, 10, "102") + "]");
        s.write("article.json", "[" + article("101", "2", 1797490000000L) + "," + article("102", "2", 1797480000000L) + ","
                + article("103", "0", 1797470000000L) + "]");
        // Match 7 is running at 1-0; match 8 has not started.
        s.write("hotmatch.json", "[" + match("7", "1", 1, 0) + "," + match("8", "0", 0, 0) + "]");
        s.write("circles.json", "[{\"Id\":3,\"Name\":\"英超圈\",\"ImageUrl\":\"\",\"SpecialWords\":\"\",\"ShowIndex\":1}]");
        s.write("topics.json", "[" + topic("501", "u1002", "阿森纳今年能拿冠军吗", "3210", "126") + ","
                + topic("502", "u1003", "国家德比首发预测", "980", "30") + "]");
        // u1002 has picks 801 and 802 without a result and pick 790 with Result 1. u1004 has only
        // pick 791, with Result 0.
        s.write("expert_recommends.json", "[" + pick(801, "u1002", 88, "阿森纳 -0.5", "") + ","
                + pick(802, "u1002", 500, "大 2.5", "") + "," + pick(790, "u1002", 50, "利物浦 胜", ",\"Result\":1") + ","
                + pick(791, "u1004", 50, "小 2.5", ",\"Result\":0") + "]");
        // u1001 has already bought pick 802 at its price of 500.
        s.write("purchases.json", "[{\"Cid\":\"u1001\",\"RecommendId\":\"802\",\"NeedIntegral\":500,\"TimeStamp\":1797495000000}]");
        // The server is restarted once all the files are written.
        s.restart();
    }

    private static String banner(int id, int type, String link) {
        // ShowIndex is set to the same value as the id.
        return "{\"Id\":" + id + ",\"Title\":\"横幅" + id + "\",\"BannerType\":" + type + ",\"ImageUrl\":\"/img/none.png\","
                + "\"ShowIndex\":" + id + ",\"IsEnabled\":true,\"LinkUrl\":\"" + link + "\"}";
    }

    private static String article(String id, String category, long time) {
        return "{\"Id\":\"" + id + "\",\"Category\":\"" + category + "\",\"ArticleTitle\":\"文章" + id + "\","
                + "\"ListImgUrl\":\"/img/none.png\",\"TimeStamp\":" + time + ",\"ReadCount\":10}";
    }

    /**
     * For state "0" no MatchRunTime is written; for any other state it is "30". For example,
     * match("7","1",1,0) gives MatchState "1", MatchRunTime "30" and a 1-0 score, while
     * match("8","0",0,0) gives MatchState "0" with no run time.
     */
    private static String match(String id, String state, int home, int guest) {
        return "{\"MatchId\":\"" + id + "\",\"TimeStamp\":1797500000000,\"RoundNumber\":\"3\",\"LeagueName_CN\":\"英超\","
                + "\"HomeTeamId\":\"1\",\"GuestTeamId\":\"2\",\"HomeTeamName_CN\":\"主队" + id + "\",\"GuestTeamName_CN\":\"客队" + id
                + "\",\"MatchState\":\"" + state + (state.equals("0") ? "" : "\",\"MatchRunTime\":\"30") + "\",\"HomeTeamScore\":" + home
                + ",\"GuestTeamScore\":" + guest + "}";
    }

    /**
     * reads fills both ReadCount and IpReadCount. Counts are written as JSON strings, while
     * CircleId is written as a number.
     */
    private static String topic(String id, String author, String title, String reads, String likes) {
        return "{\"Id\":\"" + id + "\",\"CircleId\":3,\"CircleName\":\"英超圈\",\"TopicTitle\":\"" + title + "\","
                + "\"TopicContent\":\"内容" + id + "\",\"ListImgUrl\":\"\",\"ImgUrlStr\":\"\",\"UserCid\":\"" + author + "\","
                + "\"TimeStamp\":1797480000000,\"CreateTime\":\"\",\"ReadCount\":\"" + reads + "\",\"IpReadCount\":\"" + reads
                + "\",\"CommentCount\":\"4\",\"ThumbupCount\":\"" + likes + "\",\"IsHot\":true,\"IsSelected\":true,"
                + "\"IsSetDaily\":false,\"MatchId\":\"\",\"HomeTeamName\":\"\",\"GuestTeamName\":\"\"}";
    }

    /**
     * result is a raw JSON fragment appended inside the object. It is either empty or a field with
     * a leading comma, such as ,"Result":1.
     */
    private static String pick(int id, String expert, int price, String pick, String result) {
        return "{\"RecommendId\":" + id + ",\"UserCid\":\"" + expert + "\",\"Title\":\"推介" + id + "\",\"LeagueName_CN\":\"英超\","
                + "\"HomeTeamName_CN\":\"阿森纳\",\"GuestTeamName_CN\":\"切尔西\",\"MatchTimeStamp\":1797503600000,"
                + "\"CreateTimeStamp\":1797490000000,\"NeedIntegral\":" + price + ",\"FirstRecommend_CN\":\"" + pick + "\","
                + "\"RecommendContent\":\"分析" + id + "\"" + result + "}";
    }

    /** The launcher's second entry (the new home), started as the launcher starts it. */
    static NewHomeActivity launch() {
        // ServerOnlyImages.install is applied to the application before the screen starts.
        ServerOnlyImages.install(RuntimeEnvironment.getApplication());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Lists the package's launcher activities and takes the second one. The result is cast to
        // NewHomeActivity, so the cast fails if that entry is a different screen.
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(entries.get(1).activityInfo.packageName, entries.get(1).activityInfo.name);
        try {
            // The class is loaded by name because the entry is known only through the package
            // manager.
            Class<? extends Activity> cls = Class.forName(entries.get(1).activityInfo.name).asSubclass(Activity.class);
            return (NewHomeActivity) keep(Robolectric.buildActivity(cls, intent)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible before
        // get returns it.
        return keep(Robolectric.buildActivity(cls, intent)).setup().get();
    }

    /**
     * The controller is recorded before setup runs, so it is in the list even if setup then
     * throws.
     */
    private static <C extends ActivityController<?>> C keep(C controller) {
        started.add(controller);
        return controller;
    }

    /** Ends the screens a test started, so their timers and live sockets stop with the test. */
    static void destroyAll() {
        // Each controller goes through pause, stop and destroy in that order; clearing the list
        // afterwards leaves it empty for the next test.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    static void idle() {
        // Runs the main looper's queued tasks, for tests that need posted work to be done before
        // they assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
