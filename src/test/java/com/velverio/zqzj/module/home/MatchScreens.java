package com.velverio.zqzj.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.database.DatabaseScreens;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.util.databean.DatabaseCacheUtil;

import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the match tab tests share: the app started as the launcher starts it, its 赛事 tab and its
 * pages, the rows they show.
 */
public abstract class MatchScreens extends DatabaseScreens {

    protected HomeActivity home;
    protected ActivityController<? extends Activity> homeController;

    /** The settings and the followed matches an earlier test left behind are gone. */
    @Before
    public void forgetEarlierTests() {
        DataCacheUtil.getInstace(RuntimeEnvironment.getApplication()).getSPF().edit().clear().commit();
        DataSupport.deleteAll(MatchBean.class);
        DataSupport.deleteAll(DatabaseCacheUtil.class);
    }

    /** The home screen with its 赛事 tab open (it opens on the 即时 page). */
    protected Fragment matchTab() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeLaunch.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        homeController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
        home = (HomeActivity) homeController.get();
        ((ViewGroup) home.findViewById(R.id.layout_homeTabs)).getChildAt(1).performClick();
        settle();
        layout(home);
        settle();
        return home.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** The home screen comes back to the front (after a screen it opened is closed). */
    protected void backToHome() {
        homeController.pause().resume();
        settle();
        layout(home);
    }
    /** Shows a page of the tab through its radio buttons. */
    protected View page(Fragment tab, int index) {
        RadioGroup tabs = tab.getView().findViewById(R.id.rg_Tab);
        tabs.getChildAt(index).performClick();
        settle();
        layout(home);
        settle();
        layout(home);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().isShown()
                    && page.getClass().getSimpleName().startsWith(new String[]{"Focus", "Current", "Finish", "Schedule"}[index])) {
                return page.getView();
            }
        }
        throw new AssertionError("page " + index + " is not shown");
    }

    protected static int rows(View page, int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    /** The home and guest team of each shown row of a list. */
    protected static List<String> teams(View page, int list) {
        RecyclerView recycler = page.findViewById(list);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView guest = row.findViewById(R.id.tv_guestName);
            if (guest == null) {
                guest = row.findViewById(R.id.tv_guestTeam);
            }
            teams.add(((TextView) row.findViewById(R.id.tv_homeName)).getText() + "-" + guest.getText());
        }
        return teams;
    }

    protected static View row(View page, int list, int index) {
        return ((RecyclerView) page.findViewById(list)).getChildAt(index);
    }

    /** A finger drag on the view from one height to another. */
    static void pull(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
