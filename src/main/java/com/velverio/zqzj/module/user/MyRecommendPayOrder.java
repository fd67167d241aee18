/*
 * Shows the signed-in user's paid picks as a paged list, and closes at once when there is no
 * login. Every fetch goes through load(pageIndex): the first load and pull-to-refresh ask for page
 * 1, and load-more asks for page + 1. The success callback replaces the rows on page 1 and appends
 * them on later pages. It keeps page and loaded up to date and compares loaded with TotalCount to
 * tell the adapter whether more pages remain. The state in page and loaded changes only inside
 * that callback.
 */
package com.velverio.zqzj.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrinex.library.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.user.beans.PaidRecommendOrder;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.adapter.RecommendPayOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 已购推荐 (我的 → 已购推荐): the expert picks the user paid for, newest first, with pull-to-refresh
 * and load-more.
 */
public class MyRecommendPayOrder extends BaseActivity {

    @BindView(R.id.recycle_pay_recommend)
    RecyclerView recycle_pay_recommend;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private RecommendPayOrderAdapter adapter;
    /**
     * Index of the last page that loaded successfully. A failed or refused request leaves it as it
     * is, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Number of rows shown so far, summed over all pages. It is compared with TotalCount to end
     * load-more.
     */
    private int loaded;

    /** The answer of /api/user/PaidRecommendList. */
    static class PaidPage {
        /**
         * Gson fills these fields by name, so they must match the JSON keys as written. A missing
         * RecommendList stays null, and a missing TotalCount stays 0.
         */
        List<PaidRecommendOrder> RecommendList;
        int TotalCount;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish() keeps the views from being bound and the first request
        // from being sent on a closing screen.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_my_recommend_pay_order);
        ButterKnife.bind(this);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycle_pay_recommend.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendPayOrderAdapter(this);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_no_paid_order, recycle_pay_recommend, false));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one that succeeded, because page advances only
                // in the success callback.
                load(page + 1);
            }
        }, recycle_pay_recommend);
        recycle_pay_recommend.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 replaces the list and resets loaded, so a refresh starts the count again.
                load(1);
            }
        });
        load(1);
    }

    private void load(final int pageIndex) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // Stops the refresh spinner for both kinds of load, because refresh and load-more
                // share this callback.
                mSwipeRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(MyRecommendPayOrder.this).show(MyTextUtil.handleNull(response.getMsg()));
                    // A refused answer ends load-more rather than marking it failed, so no further
                    // pages are requested after a refusal.
                    adapter.loadMoreEnd();
                    return;
                }
                PaidPage answer = new Gson().fromJson(response.getModel(), PaidPage.class);
                // A missing list counts as empty, so setNewData, addData and isEmpty never receive
                // null.
                List<PaidRecommendOrder> rows = answer.RecommendList == null ? new ArrayList<PaidRecommendOrder>() : answer.RecommendList;
                page = pageIndex;
                if (pageIndex == 1) {
                    loaded = rows.size();
                    adapter.setNewData(rows);
                } else {
                    loaded += rows.size();
                    adapter.addData(rows);
                }
                // Example: with TotalCount 25 and ten rows per page, page 1 gives loaded 10 and
                // page 2 gives 20, so loading continues; page 3 adds 5, 25 >= 25, and load-more
                // ends. An empty page also ends it, even if TotalCount says more remain.
                if (rows.isEmpty() || loaded >= answer.TotalCount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                mSwipeRefreshLayout.setRefreshing(false);
                // Marking the load failed leaves a retry; page is unchanged, so the retry asks for
                // the same page.
                adapter.loadMoreFail();
            }
        }, getRequestApi().querryPaiedRecommendOrder(getCid(), pageIndex));
    }
}
