/*
 * Lists the topics a user has joined, paged by pageNo with pull-to-refresh and
 * scroll-to-load-more. newInstance stores the user id both in a field and in the arguments,
 * initView finds the views, and initData wires the adapter and the refresh gesture. Those
 * callbacks only adjust pageNo and call fetchData. On a successful answer, fetchData first fires
 * updateReadMsg(2), then parses the page and replaces or appends rows, with TotalCount deciding
 * when load-more ends. Failed load-more pages roll pageNo back.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.adapter.JoinListAdapter;
import com.velverio.zqzj.module.mycenter.model.JoinListBean;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyParticipationFragment extends NewBaseFragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * The viewed user's cid, given to newInstance; each instance keeps its own (also in arguments).
     */
    private String cid;
    /**
     * Zero-based page index; refresh sets it to 0 and load-more adds one before fetchData runs. No
     * page size is passed in this query.
     */
    int pageNo = 0;
    JoinListAdapter joinListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }


    @Override
    protected void initData() {
        joinListAdapter = new JoinListAdapter();
        // Shown by the adapter only while it holds no rows.
        joinListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_nothing, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(joinListAdapter);
        joinListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                fetchData();
            }
        }, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                fetchData();
            }
        });
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
    }

    @Override
    protected void fetchData() {
        // A fragment rebuilt by the system through its empty constructor loses the field but keeps
        // its arguments, so the first fetch restores the id from there.
        if (cid == null && getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        request(new ClosebleUnifyResponse(getActivity()) {
            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                mSwipeRefreshLayout.setRefreshing(false);
                // Only load-more failures roll back, so the next scroll asks for the same page
                // again.
                if (pageNo > 0) {
                    pageNo--;
                    joinListAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                Log.e("----", response.getBody());
                if (response.isSuccessful()) {
                    try {
                        // This runs before parsing, so the read update goes out on every
                        // successful answer, including one whose body then fails to parse, and
                        // again for each page loaded.
                        updateReadMsg(2);
                        JSONObject jsonObject = new JSONObject(response.getModel());
                        String JoinList = jsonObject.getString("JoinList");

                        Gson gson = new Gson();
                        List<JoinListBean> list = gson.fromJson(JoinList, new TypeToken<List<JoinListBean>>() {
                        }.getType());

                        // Page 0 replaces the list; later pages are appended to it.
                        if (pageNo == 0) {
                            joinListAdapter.setNewData(list);
                        } else {
                            joinListAdapter.addData(list);
                        }
                        // getInt throws when TotalCount is missing, which goes to the catch.
                        // Example: if the first answer brings 10 rows and TotalCount is 12,
                        // load-more stays open; once a second answer brings the held rows to 12,
                        // loadMoreEnd stops it.
                        int TotalCount = jsonObject.getInt("TotalCount");
                        if (joinListAdapter.getData().size() >= TotalCount) {
                            joinListAdapter.loadMoreEnd();
                        } else {
                            joinListAdapter.loadMoreComplete();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("解析失败");
                    }
                } else {
                    showToast(response.getMsg());
                    // An unsuccessful answer also rolls back a load-more page and puts the adapter
                    // in its failed state.
                    if (pageNo > 0) {
                        pageNo--;
                        joinListAdapter.loadMoreFail();
                    }
                }

            }
        }.defultStyle(), getRequestApi().queryUserJoinTopic(cid, getCid(), pageNo));
    }


    /**
     * 保存传入的用户ID
     * @param ID 当前选择的用户ID
     * @return 返回这个类的实例
     */
    public static MyParticipationFragment newInstance(String ID) {
        MyParticipationFragment fragment = new MyParticipationFragment();
        // Setting the field lets the first fetch skip the arguments lookup; the bundle copy is the
        // one that survives recreation.
        fragment.cid = ID;
        Bundle args = new Bundle();
        args.putString("cid", ID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a read update of the given type for the base fragment's getCid(). On success it
     * sends an "UPDATE_READ_MSG" broadcast carrying the type and the server's model string to any
     * registered receiver. The model string is logged whether or not the call succeeded.
     */
    private void updateReadMsg(final int type) {
        LogUtil.getLogger().e("updateReadMsg：开始");
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent("UPDATE_READ_MSG");
                    intent.putExtra("type", type);
                    intent.putExtra("model", response.getModel());
                    getContext().sendBroadcast(intent);
                }
                LogUtil.getLogger().e("updateReadMsg：" + response.getModel());
            }
        }, getRequestApi().updateReadMsg(getCid(), type));
    }


}
