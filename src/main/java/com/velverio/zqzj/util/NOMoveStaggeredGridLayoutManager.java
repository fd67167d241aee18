package com.velverio.zqzj.util;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A StaggeredGridLayoutManager that never scrolls by itself: the list scrolls with the page it
 * sits in.
 */
public class NOMoveStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public NOMoveStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
