/*
 * Shows a paged list of users tied to the account in the cid argument, fetched with
 * queryUserFocusOrFans and displayed through AttentionListAdapter. newInstance packs cid,
 * identity, type and isFans into the arguments, and initView reads them back and finds the two
 * views. initData builds the adapter, its empty view and its load-more hook, and initListener
 * wires pull-to-refresh. Refresh and load-more share pageNo: refresh resets it to 0, and load-more
 * increments it before calling fetchData. The response then either replaces or appends the
 * adapter's rows, and load-more is ended or completed by comparing the row count against
 * TotalCount.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.adapter.AttentionListAdapter;
import com.velverio.zqzj.module.mycenter.model.AttentionListBean;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注和粉丝界面
 */

public class AttentionAndFansFragment extends NewBaseFragment {


    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * User id whose list is requested; fetchData sends nothing while it is null or empty.
     */
    String cid;
    int identity = 1;
    /**
     * Passed unchanged to queryUserFocusOrFans as the list type.
     */
    int type = 1;
    boolean isFans;
    /**
     * Page index of the latest request; 0 means the response replaces the list, and anything
     * higher means it is appended.
     */
    int pageNo = 0;
    AttentionListAdapter attentionListAdapter;
    /**
     * Holds only the most recently parsed page, because each response reassigns it; the adapter
     * keeps the accumulated rows.
     */
    private List<AttentionListBean> attentionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    @Override
    protected void initView(View rootView) {

        // Expects the bundle built by newInstance; the keys read here must match the ones written
        // there.
        Bundle args = getArguments();

        cid = args.getString("cid");
        identity = args.getInt("identity");
        type = args.getInt("type");
        isFans = args.getBoolean("isFans");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
    }

    @Override
    protected void initData() {

        // The adapter receives isFans and the id from getCid(), which is also compared with cid
        // just below.
        attentionListAdapter = new AttentionListAdapter(isFans, getCid());
        // An empty view is chosen only while no page has been parsed yet; the list for getCid()'s
        // own id gets layout_no_fans, and any other user's list gets layout_nothing.
        if (attentionList.size() == 0) {
            if (getCid().equals(cid)) {

                if (type == 1) {
                    attentionListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_fans, null));
                } else {
                    attentionListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_fans, null));
                }
            } else {
                attentionListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_nothing, null));
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(attentionListAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        attentionListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments before fetching so the request asks for the next page; onRequestError
                // undoes the increment on failure.
                pageNo++;
                fetchData();
            }
        }, mRecyclerView);
        attentionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_attention) {

                    showLog("11111");
                }
            }
        });


    }


    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 sends the response through setNewData, so all rows are replaced
                // instead of appended.
                pageNo = 0;
                fetchData();
            }
        });
    }

    @Override
    protected void fetchData() {
        if (!TextUtils.isEmpty(cid)) {
            request(new ClosebleUnifyResponse(getActivity()) {
                @Override
                protected void onRequestError(Throwable e) {
                    super.onRequestError(e);
                    // Only load-more failures roll back: a failed request for page 3 sets pageNo
                    // back to 2, so the next load-more asks for 3 again. A failed refresh at page
                    // 0 only stops the spinner.
                    if (pageNo > 0) {
                        pageNo--;
                        attentionListAdapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onRequestCompleted() {
                    super.onRequestCompleted();
                    // Stops the refresh indicator once the request finishes, whether or not it
                    // succeeded.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        LogUtil.getLogger().e("关注或者粉丝数据" + response.getBody());
                        JSONObject jsonObject;
                        try {
                            // The model is a JSON object whose UserList array Gson turns into
                            // beans; a missing UserList throws JSONException and ends in the
                            // parse-failure toast.
                            jsonObject = new JSONObject(response.getModel());
                            String userList = jsonObject.getString("UserList");
                            Gson gson = new Gson();
                            attentionList = gson.fromJson(userList, new TypeToken<List<AttentionListBean>>() {
                            }.getType());
                            if (pageNo == 0) {

                                attentionListAdapter.setNewData(attentionList);
                            } else {
                                attentionListAdapter.addData(attentionList);
                            }

                            // optInt gives 0 when TotalCount is absent, so load-more ends at once.
                            // With TotalCount 25, 20 shown rows keep load-more open, and 25 rows
                            // end it.
                            int total = jsonObject.optInt("TotalCount");
                            if (attentionListAdapter.getData().size() >= total) {
                                attentionListAdapter.loadMoreEnd();//数据全部加载完毕
                            } else {
                                attentionListAdapter.loadMoreComplete();//成功获取更多数据
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("解析失败");
                        }
                    } else {
                        showToast(response.getMsg());
                    }

                }
            }.defultStyle(), getRequestApi().queryUserFocusOrFans(cid, getCid(), type, pageNo));
        }

    }

    /**
     * Stores the four arguments under the keys initView reads; a fragment created another way
     * reaches initView with getArguments() returning null.
     */
    public static AttentionAndFansFragment newInstance(String cid, int identity, int type, boolean isFans) {
        AttentionAndFansFragment attentionAndFansFragment = new AttentionAndFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putInt("identity", identity);
        bundle.putInt("type", type);
        bundle.putBoolean("isFans", isFans);
        attentionAndFansFragment.setArguments(bundle);
        return attentionAndFansFragment;
    }
}
