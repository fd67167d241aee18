/*
 * Stand-in for the pull-to-refresh library's OnLoadMoreListener (com.library.refresh.listener),
 * which no registry serves: called when the content is pulled up far enough at its end.
 */
package com.library.refresh.listener;

import com.library.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
