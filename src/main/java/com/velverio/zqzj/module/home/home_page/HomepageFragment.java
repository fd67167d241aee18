/*
 * Fragment that pages through hot articles of one type into a HomepageAdapter. onCreateView reads
 * the type from the arguments, builds the list and requests page 0. After that, onChange turns a
 * "refresh" action into another page-0 request and a "load" action into a request for the page
 * after the last one applied. Each successful response replaces or extends the adapter's rows and
 * then records the page number. Action 1003 is sent from both the error callback and the
 * completion callback.
 */
package com.velverio.zqzj.module.home.home_page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.util.MeasureViewUtil;

import java.util.List;

public class HomepageFragment extends BaseFragment {
    private View parentView;
    private HomepageAdapter homepageAdapter;
    private MyRecyclerView lv_list;
    private Context context;
    private int type;
    /**
     * Holds the last page number applied to the adapter. It stays unchanged after a failed or
     * empty later page, so the next "load" asks for the same page again. For example, at 2 a
     * "load" requests 3; if page 3 is empty the field stays 2.
     */
    private int PageIndex;

    /**
     * Stores the type in the arguments so that onCreateView can read it back under the same "Type"
     * key.
     */
    public static BaseFragment newInstance(int type) {
        HomepageFragment homepageFragment = new HomepageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        homepageFragment.setArguments(bundle);
        return homepageFragment;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments, when present, override any value set earlier through setType.
        if (getArguments() != null) {
            type = getArguments().getInt("Type");
        }
        context = getContext();
        parentView = inflater.inflate(R.layout.layout_recycleview_full_whitebg, null);
        lv_list = (MyRecyclerView) parentView.findViewById(R.id.lv_list);
        homepageAdapter = new HomepageAdapter(context);
        lv_list.setAdapter(homepageAdapter);
        queryData(type, 0);
        return parentView;
    }

    @Override
    public void onChange(String action) {
        if (TextUtils.equals(action, "refresh")) {
            queryData(type, 0);
        } else if (TextUtils.equals(action, "load")) {
            queryData(type, PageIndex + 1);
        }
        // Checked apart from the refresh/load branch, and replies with the list view's measured
        // size under action 1004.
        if (TextUtils.equals(action, "get_container_height")) {
            sendAction(1004, MeasureViewUtil.getMeasureWH(lv_list));
        }
    }

    /**
     * The PageIndex parameter shadows the field; the field is written through
     * HomepageFragment.this only while a successful response is handled.
     */
    public void queryData(int type, final int PageIndex) {
        LogUtil.getLogger().e("===========================当前type=" + type);
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                HomepageFragment.this.sendAction(1003);
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                HomepageFragment.this.sendAction(1003);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    List<HotInfoBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(),
                            "ArticleQueryList", HotInfoBean.class);
                    if (list == null || list.size() == 0) {
                        // An empty first page clears the list and resets the counter to 0. An empty
                        // later page shows a toast and keeps the counter.
                        if (PageIndex == 0) {
                            homepageAdapter.setList(list);
                            HomepageFragment.this.PageIndex = PageIndex;
                        } else {
                            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Page 0 replaces the rows, and any later page appends to them.
                    if (PageIndex == 0) {
                        homepageAdapter.setList(list);
                    } else {
                        homepageAdapter.addList(list);
                    }
                    HomepageFragment.this.PageIndex = PageIndex;
                } else {
                    ToastUtil.getInstace(HomepageFragment.this.context).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().hot(type, PageIndex, 3));
    }
}
