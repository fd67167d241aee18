/*
 * Stand-in for the pull-to-refresh library's RefreshLayout (com.library.refresh.api), which no
 * registry serves: what the listeners get handed, implemented by SmartRefreshLayout.
 */
package com.library.refresh.api;

import com.library.refresh.listener.OnLoadMoreListener;
import com.library.refresh.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Height in dp that a pull down must reach to refresh. */
    RefreshLayout setHeaderHeight(float heightDp);

    /** Shows the refreshing state and calls the refresh listener, as a pull would. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
