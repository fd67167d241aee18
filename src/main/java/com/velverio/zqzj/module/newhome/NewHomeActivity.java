/*
 * FragmentControl is given initFragment to turn a TAB_ tag into its page, and bottom-navigation
 * items are mapped onto those tags. Switching tabs stops the home banner when leaving the home tab
 * and starts it again on a return. It also lets the match tab set the status bar. EventBus
 * messages from the pages can send the user to the circle tab and then repost a message for the
 * page there. The EventBus registration and the socket are opened at the end of onCreate and
 * released in onDestroy.
 */
package com.velverio.zqzj.module.newhome;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.newhome.fragment.NewHomepageMainFragment;
import com.velverio.zqzj.module.mycenter.fragment.MyCenterFragment;
import com.velverio.zqzj.module.newcircle.NewMainCircleFragment;
import com.velverio.zqzj.module.newmatch.NewMatchMainFragment;
import com.velverio.zqzj.net.connection.LiveScoreSocket;
import com.velverio.zqzj.util.FragmentControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The new home screen: home, matches, circle and mine tabs on a bottom navigation, switched by
 * hide and show. It also keeps the live-score socket open and hands each message to the screens
 * as the broadcast "action_update_hot_match".
 */
public class NewHomeActivity extends BaseActivity {

    /**
     * Fragment tags for FragmentControl; initFragment maps each one to its page.
     */
    public static final String TAB_HOME = "0";
    public static final String TAB_MATCH = "1";
    public static final String TAB_CIRCLE = "2";
    public static final String TAB_MINE = "3";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.level2)
    RelativeLayout level2;
    @BindView(R.id.ll_goal)
    LinearLayout ll_goal;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    private FragmentControl fragmentControl;
    private LiveScoreSocket liveScores;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        ButterKnife.bind(this);
        fragmentControl = new FragmentControl(this, R.id.fl_new_home_content) {
            @Override
            public Fragment initFragment(String tag) {
                if (TAB_HOME.equals(tag)) {
                    return NewHomepageMainFragment.newInstance();
                } else if (TAB_MATCH.equals(tag)) {
                    return NewMatchMainFragment.Companion.newInstance();
                } else if (TAB_CIRCLE.equals(tag)) {
                    return NewMainCircleFragment.Companion.newInstance();
                } else if (TAB_MINE.equals(tag)) {
                    return MyCenterFragment.newInstance();
                }
                // An unknown tag gets a blank fragment rather than null.
                return new Fragment();
            }
        };
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                changeTab(tabOf(item.getItemId()));
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // Home shows first. There is no previous fragment yet, so changeTab starts no banner here.
        changeTab(TAB_HOME);
        EventBus.getDefault().register(this);
        liveScores = new LiveScoreSocket(this);
    }

    /**
     * Any other item id, the home item included, maps to the home tab.
     */
    private static String tabOf(int itemId) {
        if (itemId == R.id.navigation_match) {
            return TAB_MATCH;
        } else if (itemId == R.id.navigation_circle) {
            return TAB_CIRCLE;
        } else if (itemId == R.id.navigation_mine) {
            return TAB_MINE;
        }
        return TAB_HOME;
    }

    private void changeTab(String tag) {
        Fragment before = fragmentControl.getCurrentFragment();
        // Only leaving the home tab stops its banner; a switch from home to home leaves it
        // running.
        if (before instanceof NewHomepageMainFragment && !TAB_HOME.equals(tag)) {
            ((NewHomepageMainFragment) before).bannerViewStop();
        }
        fragmentControl.change(tag);
        Fragment now = fragmentControl.getCurrentFragment();
        if (now instanceof NewMatchMainFragment) {
            ((NewMatchMainFragment) now).setStatusBar();
        }
        // A tab made just now starts its banner itself once its banners are loaded.
        if (now instanceof NewHomepageMainFragment && now != before && before != null) {
            ((NewHomepageMainFragment) now).bannerViewStart();
        }
    }

    /** Shows the circle tab (the home tab's "more topics"). */
    public void goCircle() {
        // Selecting the item in code goes through the listener set in onCreate, so changeTab does
        // the actual switch.
        bottomNavigation.setSelectedItemId(R.id.navigation_circle);
    }

    /**
     * Runs on the main thread, because it changes tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusMsgType msg) {
        if (msg.getMsgType() == 104) {
            // "推荐专家" on the home tab: the circle tab, then its page named in the message.
            goCircle();
            if (msg.getObject() instanceof Integer) {
                // The Integer payload becomes the type of a new message: the home page's 104 with
                // payload 105 is reposted as a 105 message. A 104 without an Integer payload, as
                // posted by more_topic, only switches tabs.
                EventBus.getDefault().post(new EventBusMsgType((Integer) msg.getObject()));
            }
        } else if (msg.getMsgType() == 110) {
            // "more" under a match's expert picks: the circle tab's expert page.
            goCircle();
            EventBus.getDefault().post(new EventBusMsgType(105));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes, so no further message reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        liveScores.close();
        super.onDestroy();
    }
}
