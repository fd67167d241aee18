/*
 * NewBaseFragment calls initView, initListener and fetchData in that order, so the refresh layout
 * exists before the first load(0). One news list is paged by pageIndex. Refresh and the first load
 * ask for page 0, and load-more asks for the page after the last one that returned rows. Each
 * response ends both pull animations before its result is looked at.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.refresh.SmartRefreshLayout;
import com.library.refresh.api.RefreshLayout;
import com.library.refresh.listener.OnLoadMoreListener;
import com.library.refresh.listener.OnRefreshListener;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.HotInfoBean;
import com.velverio.zqzj.module.newhome.adapter.ArticleAdapter;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点 page of NewHomeAllFragment: the hot news (/api/article/hot, the home's news module) page by
 * page, with pull to refresh and load more; a row opens the article.
 */
public class HotNewsFragmnet extends NewBaseFragment {

    /**
     * The news type and the rows per page, passed to hot() on every load.
     */
    private static final int NEWS_TYPE = 2;
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private final ArticleAdapter articleAdapter = new ArticleAdapter();
    private final List<HotInfoBean> news = new ArrayList<>();
    private int pageIndex;

    public static HotNewsFragmnet newInstance() {
        return new HotNewsFragmnet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_news;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.srl_hot_news);
        emptyView = view.findViewById(R.id.tv_hot_news_empty);
        RecyclerView list = view.findViewById(R.id.rv_hot_news);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(articleAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                load(pageIndex + 1);
            }
        });
    }

    @Override
    protected void fetchData() {
        load(0);
    }

    private void load(final int page) {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // Ends both animations, whichever of the two started this load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!response.isSuccessful()) {
                    // On failure the list stays as it was and only the server message is shown.
                    showToast(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                List<HotInfoBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "ArticleQueryList", HotInfoBean.class);
                // Page 0 clears the list even when it brings no rows, so an empty answer shows the
                // empty view.
                if (page == 0) {
                    news.clear();
                }
                // A later page with no rows leaves pageIndex as it was. At 3, an empty page 4
                // keeps it at 3, so the next pull asks for 4 again.
                if (list != null && !list.isEmpty()) {
                    pageIndex = page;
                    news.addAll(list);
                }
                // The same news list is passed every time.
                articleAdapter.setNewData(news);
                emptyView.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onRequestError(Throwable e) {
                // On a request error the animations stop and the list stays untouched.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, getRequestApi().hot(NEWS_TYPE, page, PAGE_SIZE));
    }
}
