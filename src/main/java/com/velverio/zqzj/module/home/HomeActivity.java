/*
 * Connects the bottom bar to the fragment container and answers calls from the tab fragments.
 * TabHelper.select marks one child selected and hands its index to TabChangeListener. The listener
 * passes the index as a string tag to changeFragment, where TabFragmentControl builds the fragment
 * for tags "0" to "3". Each switch updates isHomepageFragment, which onBackPressed reads.
 * containerSize is a value one tab stores through onFragmentInteraction and any tab reads back
 * through getValue.
 */
package com.velverio.zqzj.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;
import com.velverio.zqzj.net.connection.LiveScoreSocket;
import com.velverio.zqzj.util.FragmentControl;

/**
 * 首页: four tabs (首页, 赛事, 指数, 话题圈) in one container, switched by the bottom bar.
 * TabFragmentControl makes each tab's fragment, TabChangeListener answers the bar. The live-score
 * socket is kept open while the screen lives.
 */
public class HomeActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

    /** sendAction codes of the tabs: 我的, a list refresh ended, the list container's size. */
    static final int ACTION_USER_CENTER = 1001;
    static final int ACTION_REFRESH_FINISHED = 1003;
    static final int ACTION_CONTAINER_SIZE = 1004;

    private FragmentControl fragmentControl;
    private TabHelper tabHelper;
    /**
     * Kept as a plain Object without looking inside. It is null until a tab sends
     * ACTION_CONTAINER_SIZE, and each later send replaces it.
     */
    private Object containerSize;
    /**
     * Package-private so TabChangeListener can write it. It is false until the first select, but
     * select(0) in onCreate sets it to true straight away.
     */
    boolean isHomepageFragment;
    private LiveScoreSocket liveScores;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be built before the TabHelper, because tabHelper.select(0) below already reaches
        // changeFragment through the listener.
        fragmentControl = new TabFragmentControl(this, this, R.id.layout_homeContent);
        tabHelper = new TabHelper(findViewById(R.id.layout_homeTabs), new TabChangeListener(this));
        // Shows the home tab on start and marks it selected, so the first back press leaves the
        // screen.
        tabHelper.select(0);
        liveScores = new LiveScoreSocket(this);
    }

    @Override
    protected void onDestroy() {
        liveScores.close();
        super.onDestroy();
    }

    void changeFragment(String tag) {
        fragmentControl.change(tag);
    }

    @Override
    public void onBackPressed() {
        // Back from another tab returns to the home tab; back on the home tab leaves.
        if (isHomepageFragment) {
            super.onBackPressed();
        } else {
            tabHelper.select(0);
        }
    }

    @Override
    public void onFragmentInteraction(int state) {
        // Only ACTION_USER_CENTER does anything here: a logged-in user goes to their own page by
        // cid, anyone else to login.
        if (state == ACTION_USER_CENTER) {
            if (isLogined()) {
                PersonalMainPageActivity.start(this, getUserInfo().getCid());
            } else {
                LoginActivity.start(this);
            }
        }
        // ACTION_REFRESH_FINISHED: the tab has already closed its own refresh; nothing to do here.
    }

    @Override
    public void onFragmentInteraction(int state, Object o) {
        if (state == ACTION_CONTAINER_SIZE) {
            containerSize = o;
        }
    }

    @Override
    public Object getValue(int state) {
        // Any other state gives null, as does ACTION_CONTAINER_SIZE before a tab has sent it.
        return state == ACTION_CONTAINER_SIZE ? containerSize : null;
    }

    static class TabFragmentControl extends FragmentControl {
        final HomeActivity activity;

        TabFragmentControl(HomeActivity homeActivity, FragmentActivity fragmentActivity, int containerId) {
            super(fragmentActivity, containerId);
            activity = homeActivity;
        }

        /**
         * The tag is the tab index as text, for example "2" for the third child of the bar. Any
         * tag outside "0" to "3" gives null.
         */
        @Override
        public Fragment initFragment(String position) {
            if (position.equals("0")) {
                return HomepageMainFragment.newInstance();
            }
            if (position.equals("1")) {
                return MatchEventMainFragment.newInstance();
            }
            if (position.equals("2")) {
                return QuotaMainFragment_v2.Companion.newInstance();
            }
            if (position.equals("3")) {
                return TopicCircleMainFragment.newInstance();
            }
            return null;
        }
    }

    static class TabChangeListener implements TabHelper.OnChangeTab {

        final HomeActivity activity;

        TabChangeListener(HomeActivity homeActivity) {
            activity = homeActivity;
        }

        @Override
        public void onChangeTabTo(int toTab) {
            activity.changeFragment(String.valueOf(toTab));
            // Tab 0 is the only tab that lets back leave; from any other tab, back selects tab 0
            // again.
            activity.isHomepageFragment = toTab == 0;
        }
    }

    /**
     * The bottom bar: one child view per tab; a tap marks the tab selected and tells OnChangeTab.
     */
    static class TabHelper implements View.OnClickListener {
        private final ViewGroup tabs;
        private final OnChangeTab onChangeTab;

        TabHelper(View tabs, OnChangeTab onChangeTab) {
            this.tabs = (ViewGroup) tabs;
            this.onChangeTab = onChangeTab;
            // One listener serves every tab, and onClick tells the tabs apart by their position
            // among the children.
            for (int i = 0; i < this.tabs.getChildCount(); i++) {
                this.tabs.getChildAt(i).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Only children of tabs get this listener, so the index is never -1.
            select(tabs.indexOfChild(v));
        }

        void select(int index) {
            // Clears every other child, so at most one tab shows as selected. The callback fires
            // even when the index is already selected.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == index);
            }
            onChangeTab.onChangeTabTo(index);
        }

        interface OnChangeTab {
            void onChangeTabTo(int toTab);
        }
    }
}
