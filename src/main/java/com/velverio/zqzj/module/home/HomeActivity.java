package com.velverio.zqzj.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * HomeActivity$1 makes each tab's fragment, HomeActivity$2 answers the bar. No anonymous class
 * here: javac would name it HomeActivity$1. The live-score socket is kept open while the screen
 * lives.
 */
public class HomeActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

    /** sendAction codes of the tabs: 我的, a list refresh ended, the list container's size. */
    static final int ACTION_USER_CENTER = 1001;
    static final int ACTION_REFRESH_FINISHED = 1003;
    static final int ACTION_CONTAINER_SIZE = 1004;

    private FragmentControl fragmentControl;
    private TabHelper tabHelper;
    private Object containerSize;
    boolean isHomepageFragment;
    private LiveScoreSocket liveScores;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragmentControl = new HomeActivity$1(this, this, R.id.layout_homeContent);
        tabHelper = new TabHelper(findViewById(R.id.layout_homeTabs), new HomeActivity$2(this));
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
        return state == ACTION_CONTAINER_SIZE ? containerSize : null;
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
            for (int i = 0; i < this.tabs.getChildCount(); i++) {
                this.tabs.getChildAt(i).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            select(tabs.indexOfChild(v));
        }

        void select(int index) {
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
