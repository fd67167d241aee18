/*
 * A fragment built on NewBaseFragment that shows the attention layout and can receive an integer
 * "tag" argument through its factory method.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.velverio.zqzj.R;

public class AttentionFragment extends NewBaseFragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initData() {
        // The bundle is the one attached in newInstance, so it is non-null when the fragment was
        // created there.
        Bundle bundle = getArguments();
        bundle.getInt("tag");
    }

    /**
     * Only the first vararg is stored under "tag". With no argument the bundle stays empty, and
     * getInt("tag") then yields 0.
     */
    protected static AttentionFragment newInstance(Integer... param){
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        if (param.length>0){
            args.putInt("tag",param[0]);
        }
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }
}
