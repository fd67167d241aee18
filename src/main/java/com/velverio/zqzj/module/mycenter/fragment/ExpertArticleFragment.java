/*
 * Shows one user's articles as a paged list with pull-to-refresh and scroll-to-load-more. The user
 * id arrives in the arguments bundle built by newInstance and is read in initView. initData then
 * wires the adapter, and initData needs initView to have run first because it uses the views
 * assigned there. The load-more callback and the refresh gesture only set pageNo and call
 * fetchData, whose response replaces or appends rows depending on pageNo. The server's TotalCount
 * then decides whether more pages remain.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.adapter.ArticleListAdapter;
import com.velverio.zqzj.module.mycenter.model.ArticleListBean;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertArticleFragment extends NewBaseFragment {


    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }
    ArticleListAdapter articleListAdapter;
    String cid;
    /**
     * Zero-based page index sent to the server with a fixed page size of 10; refresh resets it to
     * 0 and each load-more raises it by one before the request goes out.
     */
    int pageNo=0;
    @Override
    protected void initData() {
        articleListAdapter=new ArticleListAdapter();
        // Inflated with no parent; the adapter shows this view only while its data list is empty.
        articleListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_nothing,null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(articleListAdapter);
        // Passing mRecyclerView lets the adapter watch scrolling and fire this callback when the
        // end of the list comes into view.
        articleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                fetchData();
            }
        }, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo=0;
                fetchData();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Requires the fragment to have been created through newInstance, which puts the id into
        // the arguments under this key.
        cid=getArguments().getString("cid");
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
    }

    @Override
    protected void fetchData() {
        // With an empty or missing id no request is made and the list keeps whatever it shows.
        if (!TextUtils.isEmpty(cid)){
            request(new ClosebleUnifyResponse(getActivity()) {
                @Override
                protected void onRequestError(Throwable e) {
                    super.onRequestError(e);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed load-more takes pageNo back so the next attempt asks for the same
                    // page again; a failed refresh at page 0 needs no rollback.
                    if (pageNo>0){
                        pageNo--;
                        articleListAdapter.loadMoreFail();
                    }
                }

                @Override
                protected void onRequestCompleted() {
                    super.onRequestCompleted();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    Log.e("----",response.getBody());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.getModel());
                            String ArticleList=jsonObject.getString("ArticleList");

                            Gson gson=new Gson();
                            List<ArticleListBean> list=gson.fromJson(ArticleList, new TypeToken<List<ArticleListBean>>() {
                            }.getType());

                            // Page 0 replaces the rows, so a refresh drops all earlier pages;
                            // later pages are appended.
                            if (pageNo==0){
                                articleListAdapter.setNewData(list);
                            }else {
                                articleListAdapter.addData(list);
                            }
                            // getInt throws JSONException when TotalCount is absent, which lands
                            // in the catch below. Example: with TotalCount 23, pages 0 and 1 leave
                            // 10 and 20 rows and call loadMoreComplete; page 2 brings the count to
                            // 23 and calls loadMoreEnd, which stops further load-more requests.
                            int TotalCount=jsonObject.getInt("TotalCount");
                            if (articleListAdapter.getData().size()>=TotalCount){
                                articleListAdapter.loadMoreEnd();
                            }else {
                                articleListAdapter.loadMoreComplete();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Tells the user the answer could not be parsed.
                            showToast("解析失败");
                        }
                    } else {
                        showToast(response.getMsg());
                    }

                }
            }.defultStyle(), getRequestApi().queryExpertArticle(cid,pageNo, 10));
        }
    }

    /**
     * Builds the fragment with the id stored under the key "cid", which initView reads back.
     */
    public static ExpertArticleFragment newInstance(String cid) {
        ExpertArticleFragment fragment=new ExpertArticleFragment();
        Bundle bundle=new Bundle();
        bundle.putString("cid",cid);
        fragment.setArguments(bundle);
        return fragment;
    }

}
