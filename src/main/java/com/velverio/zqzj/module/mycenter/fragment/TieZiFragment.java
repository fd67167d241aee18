/*
 * Shows the posts of the user whose cid was given to newInstance, in a RecyclerView with
 * swipe-to-refresh and the adapter's load-more. A refresh sets pageNo to 0 and a load-more
 * increments it, and fetchData then requests that page. Each reply is applied only if pageNo still
 * names the page it was sent for. Page 0 replaces the list and later pages are appended, and
 * TotalCount decides whether more can be loaded. A failed load-more step is undone by decrementing
 * pageNo, and each successful list reply also triggers updateReadMsg(1).
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.adapter.TopicListAdapter;
import com.velverio.zqzj.module.mycenter.model.TopicListBean;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TieZiFragment extends NewBaseFragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TopicListAdapter topicListAdapter;
    /**
     * Page of the next or pending request, where 0 is the first page.
     */
    int pageNo = 0;
    /**
     * The viewed user's cid, given to newInstance; each instance keeps its own.
     */
    private String cid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment, cid starts as null and is read back from the
        // arguments that newInstance stored. A cid that is already set is kept.
        if (cid == null && getArguments() != null) cid = getArguments().getString("cid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
    }

    @Override
    protected void initData() {
        topicListAdapter = new TopicListAdapter();
        // When getCid() equals the viewed cid, an empty list shows layout_no_post. For any other
        // cid it shows layout_nothing.
        if (getCid().equals(cid)) {
            View emptyNoPost = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_post, null);
            topicListAdapter.setEmptyView(emptyNoPost);
        } else {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_nothing, null);
            topicListAdapter.setEmptyView(emptyView);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(topicListAdapter);

        // pageNo rises before the request. Each reply compares the page it was sent for with the
        // field at reply time.
        topicListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                fetchData();
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0. Any load-more reply still pending for an earlier
                // page is then ignored, because it no longer matches pageNo.
                pageNo = 0;
                fetchData();
            }
        });
    }

    @Override
    protected void fetchData() {
        // The page is captured at send time, and the request below goes out for this same value.
        // Example: a load-more for page 2 is pending and the user refreshes, so pageNo becomes 0.
        // When the page 2 reply arrives, 2 != 0 and it is dropped; if that request fails instead,
        // the rollback is skipped.
        final int page = pageNo;
        request(new ClosebleUnifyResponse(getActivity()) {

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                // Only a load-more page that is still current is rolled back and marked failed.
                // The refresh spinner is stopped on every error.
                if (page > 0 && page == pageNo) {
                    pageNo--;
                    topicListAdapter.loadMoreFail();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                if (page != pageNo) return;
                if (response.isSuccessful()) {
                    LogUtil.getLogger().e("帖子列表" + response.getBody());
                    try {
                        // updateReadMsg(1) runs for each successful reply before parsing, so it
                        // fires even if parsing then fails.
                        updateReadMsg(1);
                        JSONObject jsonObject = new JSONObject(response.getModel());
                        // getString throws JSONException if "TopicList" is missing. That is caught
                        // below as a parse failure; a load-more page is then marked failed and
                        // pageNo restored.
                        String TopicList = jsonObject.getString("TopicList");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<TopicListBean>>() {
                        }.getType();
                        List<TopicListBean> list = gson.fromJson(TopicList, type);
                        // The guard at the top makes pageNo equal to page here, so page 0 replaces
                        // the rows and any other page appends.
                        if (pageNo == 0) topicListAdapter.setNewData(list);
                        else topicListAdapter.addData(list);


                        // optInt gives 0 when TotalCount is missing, so size >= 0 holds and
                        // load-more ends. Example: TotalCount 25 with 20 rows shown calls
                        // loadMoreComplete. After a page of 5 more, 25 >= 25 and loadMoreEnd is
                        // called.
                        int TotalCount = jsonObject.optInt("TotalCount");
                        if (topicListAdapter.getData().size() >= TotalCount) {
                            topicListAdapter.loadMoreEnd();
                        } else {
                            topicListAdapter.loadMoreComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The guard means pageNo equals page here, so only a load-more page is
                        // rolled back. A parse failure on page 0 only shows the toast.
                        if (page > 0) {
                            pageNo--;
                            topicListAdapter.loadMoreFail();
                        }
                        showToast("解析失败");
                    }
                } else {
                    // A non-success reply shows the server message but leaves pageNo advanced and
                    // the load-more footer untouched.
                    showToast(response.getMsg());
                }
            }
        }.defultStyle(), getRequestApi().queryUserPostTopic(cid, pageNo));
    }

    /**
     * The cid is kept in the instance and in the fragment's arguments.
     */
    public static TieZiFragment newInstance(String cid) {
        TieZiFragment fragment = new TieZiFragment();
        fragment.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the read update of the given type for getCid(). On success it broadcasts
     * UPDATE_READ_MSG with that type and the reply's model for any registered receiver. Failures
     * get no handling here beyond what UnifyResponse does.
     */
    private void updateReadMsg(final int type) {
        LogUtil.getLogger().e("updateReadMsg：更新");
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent("UPDATE_READ_MSG");
                    intent.putExtra("type", type);
                    intent.putExtra("model", response.getModel());
                    getContext().sendBroadcast(intent);
                    LogUtil.getLogger().e("updateReadMsg" + response.getModel());
                }
            }
        }, getRequestApi().updateReadMsg(getCid(), type));
    }
}
