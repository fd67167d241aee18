package com.velverio.zqzj.view.lfp.SpringView;

/**
 * Pull-up-to-load-more part of a SpringView (com.lfp.widget.springview.SpringView.setSpringChild).
 * The SpringView calls onLoading() when the list is pulled up at its end; the screen loads the next
 * page and calls finishLoading() when its request ends.
 */
public abstract class SimpleBottom {

    /**
     * 加载更多
     */
    public abstract void onLoading();

    /**
     * 结束加载. The footer keeps no state of its own, so there is nothing to reset here.
     */
    public void finishLoading() {
    }
}
