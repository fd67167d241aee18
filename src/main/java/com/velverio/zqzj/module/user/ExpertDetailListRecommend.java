/*
 * Lists one expert's recommendations page by page beneath a card of that expert's rates; the
 * expert is chosen by the cid extra. The rates and the first page are requested together when the
 * screen opens and again on each pull to refresh, while load-more asks for the next page. pageNo
 * is the shared state. It is raised before a load-more request, reset to 0 on refresh and lowered
 * again when a load-more fails. The reply reads it to decide whether to replace or append, and
 * whether more pages remain.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.module.newhome.adapter.ExpertListRecommendAdapter;
import com.velverio.zqzj.module.newhome.model.ExpertRecommend;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 全部推荐 of an expert (the expert page's "more"): the expert's rates on the card
 * (/api/user/indexInfo) above all the expert's picks, 10 a page (/api/expert/RecommendList), with
 * pull-to-refresh and load-more; a pick opens its detail.
 */
public class ExpertDetailListRecommend extends BaseActivity {

    /**
     * The page length sent to the server, also used to tell when the last page has arrived.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.recycle_list_recommend)
    RecyclerView recycle_list_recommend;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.all_rate)
    TextView all_rate;
    @BindView(R.id.recent_red)
    TextView recent_red;
    @BindView(R.id.lian_hong_rate)
    TextView lian_hong_rate;

    private String cid;
    /**
     * Zero-based index of the page last asked for.
     */
    private int pageNo = 0;
    private ExpertListRecommendAdapter adapter;

    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, ExpertDetailListRecommend.class);
        intent.putExtra("cid", cid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail_list_recommend);
        ButterKnife.bind(this);
        cid = getIntent().getStringExtra("cid");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ExpertListRecommendAdapter(this);
        // The adapter shows this while its list is empty, for instance for an expert with no
        // picks.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_nothing, null));
        recycle_list_recommend.setLayoutManager(new LinearLayoutManager(this));
        recycle_list_recommend.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the request is built with the new page; the reply
                // undoes this if it fails.
                pageNo++;
                queryRecommends();
            }
        }, recycle_list_recommend);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 0, so the reply replaces the list instead of
                // appending to it.
                pageNo = 0;
                queryRates();
                queryRecommends();
            }
        });
        queryRates();
        queryRecommends();
    }

    private void queryRates() {
        // The logged-in user's cid goes with the request when there is one, otherwise an empty
        // string.
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    return;
                }
                IndexInfo info = new Gson().fromJson(response.getModel(), IndexInfo.class);
                tv_title.setText(MyTextUtil.handleNull(info.getDisplayName()) + "的推荐");
                all_rate.setText(MyTextUtil.handleNull(info.getRightRate_All()));
                recent_red.setText(MyTextUtil.handleNull(info.getRecentResult()));
                lian_hong_rate.setText(MyTextUtil.handleNull(info.getContinueRedCount()));
            }
        }, getRequestApi().queryUserMainPage(cid, isLogined() ? getCid() : ""));
    }

    private void queryRecommends() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // Stops the refresh spinner on any reply, whether a refresh or a load-more started
                // it.
                mSwipeRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(ExpertDetailListRecommend.this).show(MyTextUtil.handleNull(response.getMsg()));
                    // A failed first page leaves pageNo at 0. A failed later page steps back, so
                    // the next load-more asks for the same page again.
                    if (pageNo > 0) {
                        pageNo--;
                        adapter.loadMoreFail();
                    }
                    return;
                }
                // The list sits under RecommendList in the model, next to TotalCount.
                List<ExpertRecommend> list = new Gson().fromJson(MyJsonUtil.getJsonValue(response.getModel(), "RecommendList"),
                        new TypeToken<List<ExpertRecommend>>() {
                        }.getType());
                if (pageNo == 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                int total = Integer.parseInt(MyJsonUtil.getJsonValue(response.getModel(), "TotalCount"));
                // For example, with a total of 23: page 0 covers 10 and page 1 covers 20, both
                // below 23, so loading goes on. Page 2 covers 30, which is at least 23, so
                // loadMoreEnd stops it. With a total of 20, page 1 already ends it.
                if ((pageNo + 1) * PAGE_SIZE >= total) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onRequestError(Throwable e) {
                // Keeps the base handling of the error, then unwinds pageNo and the load-more
                // state the same way a failed reply does.
                super.onRequestError(e);
                mSwipeRefreshLayout.setRefreshing(false);
                if (pageNo > 0) {
                    pageNo--;
                    adapter.loadMoreFail();
                }
            }
        }, getRequestApi().queryExpertListRecommend(cid, pageNo, PAGE_SIZE));
    }
}
