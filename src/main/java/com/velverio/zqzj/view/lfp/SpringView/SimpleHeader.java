package com.velverio.zqzj.view.lfp.SpringView;

/**
 * Pull-down-to-refresh part of a SpringView (com.lfp.widget.springview.SpringView.setSpringChild).
 * start() begins a refresh, from code or from the pull gesture; the screen's onRefresh loads the
 * data and calls finishRefresh() when its request ends; isRefeshing() tells whether one is running.
 */
public abstract class SimpleHeader {

    private boolean isRefeshing = false;

    /**
     * 刷新数据
     */
    public abstract void onRefresh();

    /**
     * 开始刷新
     */
    public void start() {
        isRefeshing = true;
        onRefresh();
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        isRefeshing = false;
    }

    public boolean isRefeshing() {
        return isRefeshing;
    }
}
