/*
 * Shows a paged, pull-to-refresh list of topics for one circle and one list type. The type and
 * circle id travel in the arguments bundle from newInstance and are read back in onCreateView.
 * That method wires the recycler list, its TopicCircleAdapter and the spring header and footer
 * together. The header asks query for page 0 and the footer asks for the page after PageIndex. On
 * success query replaces or appends the adapter's list, and it closes both spring animations when
 * the request ends or fails.
 */
package com.velverio.zqzj.module.home.topic_circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.util.List;

/**
 * 话题专区
 */

public class TopicCircleFragment extends BaseFragment {
     
    /**
     * List type sent to the server as a decimal string. It is set from the arguments or from
     * setType, and it is also handed to the adapter when the view is created.
     */
    private int type;
    public static final String QUERY_TYPE_HOT = "1";
    public static final String QUERY_TYPE_JINGXUAN = "2";
    public static final String QUERY_TYPE_FOCUS = "3";
    /**
     * Default circle, used only when the fragment has no arguments. With arguments it is replaced
     * by the bundle value.
     */
    private String circleId = "1";
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The keys "Type" and "circleId" must match the ones read back in onCreateView.
     */
    public static TopicCircleFragment newInstance(int type, String circleId) {
        TopicCircleFragment fragment = new TopicCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.type = getArguments().getInt("Type");
            this.circleId = getArguments().getString("circleId");
        }
        context = getContext();
        parentView = inflater.inflate(R.layout.layout_common_spring_recyclerlist, null);
        view_SpringView = (SpringView) parentView.findViewById(R.id.view_SpringView);
        view_ListView = (MyRecyclerView) parentView.findViewById(R.id.view_ListView);

        // The adapter's focus callback reloads the list through the same path as onResume.
        adapter = new TopicCircleAdapter(context, getCid(), this, type, new TopicCircleAdapter.OnFocusListener() {
            @Override
            public void onFocus() {
                preloading();
            }
        });

        view_ListView.setAdapter(adapter);

        // refresh and load are field initializers, so they already exist when they are handed to
        // the SpringView here.
        view_SpringView.setSpringChild(refresh, load);

        return parentView;
    }
    @Override
    public void onResume() {
        super.onResume();
        preloading();
    }
    /**
     * Shared entry point for onResume and the adapter's focus callback. Both reloads go through
     * the refresh header instead of calling query directly.
     */
    public void preloading() {
        refresh.start();
    }
    private Context context;
    private View parentView;
    private MyRecyclerView view_ListView;
    private SpringView view_SpringView;
    private TopicCircleAdapter adapter;
    /**
     * Zero-based index of the last page shown. It moves only when a response succeeds, so a failed
     * or empty load leaves it where it was.
     */
    private int PageIndex = 0;


    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            query(type, 0);
        }
    };

    SimpleBottom load = new SimpleBottom() {
        @Override
        public void onLoading() {
            // Requests the page after the last one shown. With PageIndex 2 this asks for page 3,
            // and PageIndex becomes 3 only if that page comes back non-empty.
            query(type, PageIndex + 1);
        }
    };

    /**
     * The PageIndex parameter shadows the field, so the field is written through
     * TopicCircleFragment.this once the response is known to be good.
     */
    public void query(final int type, final int PageIndex) {
        JointRequest request = getRequestApi().QueryTopicList(String.valueOf(type), String.valueOf(PageIndex), circleId, getCid());
        // Types 1 and 2 match the values of the hot and jingxuan query constants, and only those
        // requests get flag 16.
        if(type == 1 || type == 2){
            request.setFlag(16);
        }
        request(new UnifyResponse(context) {
                    @Override
                    protected void onRequestError(Throwable e) {
                        // Both spring views are closed on error and on completion, because the
                        // callback does not know whether the header or the footer started this
                        // request.
                        super.onRequestError(e);
                        refresh.finishRefresh();
                        load.finishLoading();
                    }

                    @Override
                    protected void onRequestCompleted() {
                        super.onRequestCompleted();
                        refresh.finishRefresh();
                        load.finishLoading();
                    }

                    @Override
                    protected void onRequestNext(ParserResponse response) {
                        if (response.isSuccessful()) {
                            List<TopicBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "TopicList", TopicBean.class);
                            // Page 0 replaces the whole list and resets PageIndex, even when the
                            // parsed list is null or empty.
                            if (PageIndex == 0) {
                                TopicCircleFragment.this.PageIndex = PageIndex;
                                adapter.setList(list);
                            } else {
                                // A later page that is null or empty is treated as the end:
                                // PageIndex stays put and the user is told there is no more data.
                                if (list != null && list.size() > 0) {
                                    TopicCircleFragment.this.PageIndex = PageIndex;
                                    adapter.addList(list);
                                } else {
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                },
                request);
    }
}
