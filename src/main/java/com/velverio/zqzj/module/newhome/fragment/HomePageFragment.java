/*
 * Supplies the homepage tab layout to NewBaseFragment; fetchData loads nothing.
 */
package com.velverio.zqzj.module.newhome.fragment;

import com.velverio.zqzj.R;

public class HomePageFragment extends NewBaseFragment {
    @Override
    protected void fetchData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab1_homepage;
    }
}
