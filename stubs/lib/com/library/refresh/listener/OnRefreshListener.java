/*
 * Stand-in for the pull-to-refresh library's OnRefreshListener (com.library.refresh.listener),
 * which no registry serves: called when the content is pulled down far enough, or on autoRefresh.
 */
package com.library.refresh.listener;

import com.library.refresh.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
