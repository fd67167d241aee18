package com.velverio.zqzj.module.newcircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.util.FragmentControl;

/**
 * Hosts the circle tab the way the new home hosts its tabs (a FragmentControl over one container),
 * until the new home and this tab are joined.
 */
public class CircleTabHost extends BaseActivity {

    static final int CONTAINER = 0x7f7f0001;

    FragmentControl tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        tabs = new FragmentControl(this, CONTAINER) {
            @Override
            public Fragment initFragment(String tag) {
                return NewMainCircleFragment.Companion.newInstance();
            }
        };
        tabs.change("3");
    }
}
