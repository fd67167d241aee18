package com.velverio.zqzj.module.newmatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.database.DatabaseScreens;
import com.velverio.zqzj.module.newmatch.model.MatchModel;
import com.velverio.zqzj.util.databean.DatabaseCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the new match tab tests share: the tab hosted as the new home hosts its tabs (added to a
 * container of the activity and shown), its pages and the rows they show.
 */
public abstract class NewMatchScreens extends DatabaseScreens {

    /** Stands in for the new home: one container, the match tab added and shown in it. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, NewMatchMainFragment.Companion.newInstance(), "match").commitNow();
        }
    }

    protected ActivityController<Host> hostController;
    protected Host host;

    @Before
    public void forgetEarlierTests() {
        DataCacheUtil.getInstace(RuntimeEnvironment.getApplication()).getSPF().edit().clear().commit();
        DataSupport.deleteAll(MatchModel.class);
        DataSupport.deleteAll(DatabaseCacheUtil.class);
    }

    @After
    public void closeTab() {
        if (hostController != null) {
            hostController.pause().stop().destroy();
        }
    }

    /** The tab as the home shows it; it opens on the 即时 page. */
    protected Fragment matchTab() {
        hostController = Robolectric.buildActivity(Host.class).setup();
        host = hostController.get();
        settle();
        layout(host);
        settle();
        layout(host);
        return host.getSupportFragmentManager().findFragmentByTag("match");
    }

    /** Shows a page of the tab through its radio buttons and returns its view. */
    protected View page(Fragment tab, int index) {
        RadioGroup tabs = tab.getView().findViewById(R.id.rg_events);
        tabs.getChildAt(index).performClick();
        settle();
        layout(host);
        settle();
        layout(host);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().isShown() && page.getClass().getSimpleName()
                    .startsWith(new String[]{"NewFocus", "NewCurrent", "NewFinish", "NewSchedule"}[index])) {
                return page.getView();
            }
        }
        throw new AssertionError("page " + index + " is not shown");
    }

    protected static RecyclerView list(View page) {
        return page.findViewById(R.id.rlv_match_list);
    }

    /** "home-guest" of every row the list holds (rows laid out one by one). */
    protected List<String> teams(View page) {
        layout(host);
        RecyclerView recycler = list(page);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView home = row.findViewById(R.id.tv_homename);
            TextView guest = row.findViewById(R.id.tv_guestname);
            if (home == null) {
                home = row.findViewById(R.id.tv_home_name);
                guest = row.findViewById(R.id.tv_guest_name);
            }
            teams.add(name(home) + "-" + name(guest));
        }
        return teams;
    }

    /** A team name without its "[rank]". */
    private static String name(TextView view) {
        return view.getText().toString().replaceAll("\\[[0-9]+\\]", "");
    }

    /** A finger drag on the view from one height to another. */
    protected static void pull(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    protected static View row(View page, int index) {
        return list(page).getChildAt(index);
    }
}
