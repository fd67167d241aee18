/*
 * Checks how the live page reacts to pushes sent as the "action_update_hot_match" broadcast with a
 * JSON frame in its "data" extra. A Category 0 frame is a goal: a fresh one must add a banner,
 * vibrate for 1000 ms and play a sound through the live page's media player. A frame older than
 * three minutes must stay quiet, and so must any goal once prompts are switched off on the
 * settings screen. A Category 4 frame is a score that updates the row. One test runs the whole
 * NewHomeActivity against the test server's "livefeed" table and checks that the live page and the
 * home card both follow the feed.
 */
package com.velverio.zqzj.module.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.NewHomeActivity;
import com.velverio.zqzj.module.user.AccountServer;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import org.robolectric.Robolectric;
import com.velverio.zqzj.module.newmatch.activity.NewMatchSettingActivity;
import com.velverio.zqzj.module.newmatch.childfragments.NewCurrentMatchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live page and the pushes the live socket's frames become ("action_update_hot_match"). */
@RunWith(RobolectricTestRunner.class)
public class NewMatchPushTest extends NewMatchScreens {

    /**
     * Runs before each test; without a media info entry the shadow player could not start, and the
     * sound check in the goal test would fail.
     */
    @Before
    public void soundsPlay() {
        // The platform's media player knows no sound here: any source plays for ten minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * Searches the tab's child fragments by type, because the media player is reached through the
     * fragment and not through the page's view.
     */
    private static NewCurrentMatchFragment livePage(Fragment tab) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof NewCurrentMatchFragment) {
                return (NewCurrentMatchFragment) page;
            }
        }
        throw new AssertionError("no live page");
    }

    /**
     * Settles after the broadcast so the receiver has run before the caller reads any views.
     */
    private void push(String frame) {
        host.sendBroadcast(new Intent("action_update_hot_match").putExtra("data", frame));
        settle();
    }

    /**
     * A goal frame for match 9101 at 3-1; at is the TimeStamp in milliseconds, so a caller can
     * make the frame fresh or stale.
     */
    private static String goal(long at) {
        return "{\"Category\":0,\"Models\":{\"MatchId\":\"9101\",\"HomeTeamName_CN\":\"阿森纳\",\"GuestTeamName_CN\":\"切尔西\","
                + "\"HomeScore\":3,\"GuestScore\":1,\"HomeOrGuest\":\"1\",\"TimeStamp\":" + at + "}}";
    }

    @Test
    public void goalPushPromptsWithSoundVibrationAndBanner() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // Stamped with the current time so the frame counts as fresh.
        push(goal(System.currentTimeMillis()));

        LinearLayout banners = live.findViewById(R.id.ll_goal);
        assertEquals(1, banners.getChildCount());
        assertEquals("阿森纳", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_hometeam)).getText().toString());
        assertEquals("3", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_homescore)).getText().toString());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        // Playing is possible only because of the media info set in soundsPlay.
        assertTrue(livePage(tab).getMyMediaPlayer().isPlaying());
    }

    @Test
    public void goalPushOlderThanThreeMinutesOrWithPromptsOffIsQuiet() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // 181000 ms is three minutes and one second, just past the three minutes named by the
        // test, so no banner may be added.
        push(goal(System.currentTimeMillis() - 181000));
        assertEquals(0, ((LinearLayout) live.findViewById(R.id.ll_goal)).getChildCount());

        // 关闭进球提示 on the settings screen the tab opens
        tab.getView().findViewById(R.id.iv_match_setting).performClick();
        NewMatchSettingActivity settings = follow(host, NewMatchSettingActivity.class);
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_goal_voice)).isChecked());
        // Goal sound is on by default; this click turns all prompts off, and the settings screen
        // is then finished so the tab is back in front.
        settings.findViewById(R.id.cb_global_prompt).performClick();
        settings.finish();

        push(goal(System.currentTimeMillis()));
        assertEquals(0, ((LinearLayout) live.findViewById(R.id.ll_goal)).getChildCount());
        // A null player shows that no sound was ever started for this goal.
        assertNull(livePage(tab).getMyMediaPlayer());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /** The server plays its feed on the new home's live socket: a goal of 9102, a score of the hot match 9001. */
    @Test
    public void theServerPlaysAGoalThatTheLivePageAndTheHomeCardFollow() throws Exception {
        // The shared table is emptied element by element so that only the two frames added below
        // play.
        com.google.gson.JsonArray feed = server.table("livefeed").getAsJsonArray();
        while (feed.size() > 0) {
            feed.remove(0);
        }
        // A goal frame for 9102 at 1-0, played 3 seconds in, followed by a score of 2-0 for the
        // hot match 9001.
        feed.add(com.google.gson.JsonParser.parseString("{\"AfterSeconds\":3,\"MatchId\":\"9102\",\"HomeTeamScore\":1,\"GuestTeamScore\":0,\"MatchState\":\"1\"}"));
        feed.add(com.google.gson.JsonParser.parseString("{\"AfterSeconds\":3,\"MatchId\":\"9001\",\"HomeTeamScore\":2,\"GuestTeamScore\":0,\"MatchState\":\"1\"}"));
        // The real home is built here and not Host, since the feed plays on the home's socket; it
        // is torn down in finally because closeTab only tears down hostController.
        org.robolectric.android.controller.ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        try {
            NewHomeActivity home = controller.get();
            settle();
            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_match);
            settle();
            layout(home);
            View live = livePage(home.getSupportFragmentManager().findFragmentByTag(NewHomeActivity.TAB_MATCH)).getView();
            // Polls until exactly one banner shows, because the feed plays after a delay.
            AccountServer.waitFor("the goal", () -> ((LinearLayout) live.findViewById(R.id.ll_goal)).getChildCount() == 1);
            assertEquals("巴塞罗那", ((TextView) ((LinearLayout) live.findViewById(R.id.ll_goal)).getChildAt(0).findViewById(R.id.tv_hometeam)).getText().toString());
            layout(home);
            // Row 1 of the live page is 巴塞罗那's match, 9102, whose home score must now read 1.
            assertEquals("1", ((TextView) row(live, 1).findViewById(R.id.tv_homescore)).getText().toString());

            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_home);
            settle();
            layout(home);
            RecyclerView cards = home.findViewById(R.id.home_team_recycle);
            // The first home card is the hot match 9001, whose home score must now read 2.
            assertEquals("2", ((TextView) cards.getChildAt(0).findViewById(R.id.home_scores)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void scorePushUpdatesTheRow() {
        Fragment tab = matchTab();
        View live = page(tab, 1);
        // A score frame for 9102 at 1-0; the row must change without any banner.
        push("{\"Category\":4,\"Models\":{\"MatchId\":\"9102\",\"HomeTeamScore\":1,\"GuestTeamScore\":0,\"MatchState\":\"1\"}}");
        layout(host);
        View row = row(live, 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_homescore)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_guestscore)).getText().toString());
    }
}
