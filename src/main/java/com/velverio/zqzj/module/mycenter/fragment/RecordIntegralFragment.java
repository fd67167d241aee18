/*
 * Shows the records returned by queryIntegralDetailList for getCid() as a paged list in a
 * RecyclerView, wrapped by a SpringView with a pull header and a load-more footer. The header
 * resets pageIndex to 0 and the footer increments it, and both then request that page. A
 * successful reply for page 0 replaces the adapter's data, and any later page is appended. A
 * failed page is undone through rollBackPage. setAdapter has to run in onViewCreated before the
 * first request, because every reply writes into recordIntegralAdapter.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.os.Bundle;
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
import com.velverio.zqzj.module.mycenter.adapter.RecordIntegralAdapter;
import com.velverio.zqzj.module.mycenter.model.RecordIntegralBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.util.List;

public class RecordIntegralFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;
    private View view;
    private RecordIntegralAdapter recordIntegralAdapter;
    public static RecordIntegralFragment newInstance() {
        RecordIntegralFragment fragment = new RecordIntegralFragment();
        return fragment;
    }
    /**
     * Page last asked for, where 0 is the first page. It is moved before each request, and
     * rollBackPage moves it back if that request fails.
     */
    private int pageIndex = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_integral, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setAdapter();
        // The header and footer are attached and the adapter already exists before refresh.start()
        // is called, since the reply writes into recordIntegralAdapter.
        springView.setSpringChild(refresh, loadMore);
        refresh.start();
    }
    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            queryIntegralDetailList(pageIndex);
        }
    };
    SimpleBottom loadMore = new SimpleBottom() {
        @Override
        public void onLoading() {
            pageIndex++;
            queryIntegralDetailList(pageIndex);
        }
    };
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recordIntegralAdapter = new RecordIntegralAdapter();
        recyclerView.setAdapter(recordIntegralAdapter);
    }

    /**
     * Undoes a failed load-more step. pageIndex drops by one only when the failed page is not 0
     * and is still the current page. For example, a failed page 3 with pageIndex 3 leaves 2. If a
     * refresh has meanwhile set pageIndex to 0, 0 != 3 and nothing changes. A failed page 0 needs
     * no rollback.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 0 && pageIndex == failedPage) {
            pageIndex = failedPage - 1;
        }
    }

    /**
     * The parameter hides the field. The callbacks below therefore see the page this request was
     * sent for, while rollBackPage compares it with the field as it stands when the reply arrives.
     */
    private void queryIntegralDetailList(final int pageIndex) {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    LogUtil.getLogger().e("RecordIntegral:" + response.getModel());
                    List<RecordIntegralBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "DetailList", RecordIntegralBean.class);
                    // A null list only shows a toast. The adapter keeps its rows and pageIndex
                    // stays where the footer moved it.
                    if (null == list) {
                        ToastUtil.getInstace(getContext()).show("没有更多数据！");
                    } else {
                        if (pageIndex == 0) {
                            recordIntegralAdapter.setNewData(list);
                        } else {
                            recordIntegralAdapter.addData(list);
                        }
                    }
                } else {
                    // A reply that is not successful undoes the page step, just as a thrown error
                    // does.
                    rollBackPage(pageIndex);
                    ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }

            @Override
            protected void onRequestCompleted() {
                // This path and the error path both stop the header and the footer, so either one
                // that started the request is stopped.
                super.onRequestCompleted();
                refresh.finishRefresh();
                loadMore.finishLoading();
            }

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                rollBackPage(pageIndex);
                refresh.finishRefresh();
                loadMore.finishLoading();
            }
        } , getRequestApi().queryIntegralDetailList(getCid() , pageIndex)) ;
    }
}
