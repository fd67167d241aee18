/*
 * Lists the records returned by queryMoenyDetailList for getCid() as pages in a RecyclerView under
 * a SpringView header and footer. The first page is requested directly from onViewCreated. After
 * that, the header resets pageIndex to 0 and the footer increments it before calling
 * queryRecordTransactions. Page 0 replaces the adapter's data and later pages are appended. The
 * error and non-success paths show a toast and leave pageIndex where it was, so a later load-more
 * asks for the page after the one that failed.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lfp.widget.springview.SpringView;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.mycenter.adapter.TransactionRecordAdapter;
import com.velverio.zqzj.module.user.beans.RecordTransactions;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

public class RecordTransactionsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;
    private TransactionRecordAdapter transactionRecordAdapter;
    private View view;
    /**
     * Empty list handed to the adapter in onViewCreated. Nothing in this class adds to it.
     */
    private List<RecordTransactions> recordTransactions = new ArrayList<>();
    /**
     * Page last asked for through the header or footer. The first call from onViewCreated passes 0
     * directly and does not touch this field.
     */
    private int pageIndex = 0;

    public static RecordTransactionsFragment newInstance() {
        RecordTransactionsFragment fragment = new RecordTransactionsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.record_transactions_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setAdapter();
        // setAdapter must come before this call, since the reply writes into
        // transactionRecordAdapter. The header and footer are attached only after this first
        // request has been issued.
        queryRecordTransactions(0);
        transactionRecordAdapter.setNewData(recordTransactions);
        springView.setSpringChild(refresh, loadMore);
    }

    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            queryRecordTransactions(pageIndex);
        }
    };
    SimpleBottom loadMore = new SimpleBottom() {
        @Override
        public void onLoading() {
            pageIndex++;
            queryRecordTransactions(pageIndex);
        }
    };
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        transactionRecordAdapter = new TransactionRecordAdapter();
        recyclerView.setAdapter(transactionRecordAdapter);
    }

    /**
     * 查询资金明细
     */
    private void queryRecordTransactions(final int pageIndex) {
        // pageIndex here is the parameter, not the field, so each reply is placed according to the
        // page it was requested for.
        request(new UnifyResponse(getContext()) {
                    @Override
                    protected void onRequestNext(ParserResponse response) {
                        if (response.isSuccessful()) {
                            LogUtil.getLogger().e("资金明细"+ response.getBody());
                            List<RecordTransactions> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "DetailList", RecordTransactions.class);
                            // A null list only shows a toast. The adapter keeps its rows and
                            // pageIndex stays advanced.
                            if (null == list) {
                                ToastUtil.getInstace(getContext()).show("没有更多数据！");
                            } else {
                                if (pageIndex == 0) {
                                    transactionRecordAdapter.setNewData(list);
                                } else {
                                    transactionRecordAdapter.addData(list);
                                }
                            }
                        } else {
                            ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                        }
                    }

                    @Override
                    protected void onRequestCompleted() {
                        super.onRequestCompleted();
                        // Stopping both the header and the footer covers whichever of them started
                        // the request.
                        refresh.finishRefresh();
                        loadMore.finishLoading();
                    }
                    @Override
                    protected void onRequestError(Throwable e) {
                        super.onRequestError(e);
                        refresh.finishRefresh();
                        loadMore.finishLoading();
                        // The error path stops the header and footer just as the completion path
                        // does, and also shows a fixed error toast.
                        ToastUtil.getInstace(getContext()).show("查询错误！");

                    }
                },
                getRequestApi().queryMoenyDetailList(getCid(), pageIndex));
    }
}
