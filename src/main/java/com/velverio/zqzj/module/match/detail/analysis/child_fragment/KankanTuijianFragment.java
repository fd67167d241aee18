/*
 * Shows a pull-to-refresh list of single-text rows inside a SpringView. The refresh header and
 * load footer are created with the fragment and attached to the SpringView in initView, and
 * refresh.start() is called in onViewCreated. Their callbacks only end the refresh or loading
 * state. query ends both states and replaces the list with ten items that all carry the same fixed
 * Content text.
 */
package com.velverio.zqzj.module.match.detail.analysis.child_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lfp.widget.springview.SpringView;
import com.calrinex.library.data.BaseBean;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KankanTuijianFragment extends BaseFragment {

    private MyRecyclerView view_ListView;
    private ListAdapter adapter;
    private SpringView view_SpringView;
    /**
     * onRefresh only ends the refresh it was called for; it does not call query, so it loads no
     * rows.
     */
    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            finishRefresh();
        }
    };
    /**
     * onLoading likewise just ends loading without adding rows.
     */
    SimpleBottom load = new SimpleBottom() {
        @Override
        public void onLoading() {
            finishLoading();
        }
    };
    private int PageIndex;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new KankanTuijianFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_common_spring_recyclerlist, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view_SpringView = view.findViewById(R.id.view_SpringView);
        view_ListView = view.findViewById(R.id.view_ListView);
        adapter = new ListAdapter(getContext());
        view_ListView.setAdapter(adapter);

        // Attaches the header and footer. This must happen before refresh.start() in
        // onViewCreated, which runs after onCreateView has returned.
        view_SpringView.setSpringChild(refresh, load);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh.start();
    }

    /**
     * Ends any pending refresh and loading first, then replaces all rows through setList. The loop
     * always produces exactly 10 items.
     */
    public void query(int PageIndex) {
        refresh.finishRefresh();
        load.finishLoading();
        List<ItemBean> dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.Content = "哪里有苦尽甘来生理结构尜还上课来砂中西里菜因而国光木果果木哪里有苦尽甘来生理结构尜还上课来砂中西里菜哪里有苦尽甘来生理结构尜还上课来砂中西里菜因而国光木果果木";
            dataList.add(itemBean);
        }
        adapter.setList(dataList);
    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private final Context context;
        private List<ItemBean> dataList = new ArrayList<>();

        public ListAdapter(Context context) {
            this.context = context;
        }

        public void setList(List<ItemBean> list) {
            dataList.clear();
            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends to the current rows instead of replacing them; a null or empty list adds nothing
         * but still triggers a full redraw.
         */
        public void addList(List<ItemBean> list) {
            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from the simple text layout using the Context given to the
            // constructor.
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_simple_text, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ItemBean bean = dataList.get(position);
            holder.tv_Content.setText(MyTextUtil.handleNull(bean.Content));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_Content;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_Content = itemView.findViewById(R.id.tv_Content);
            }
        }
    }

    /**
     * Row data: Content is the only field and is what onBindViewHolder shows.
     */
    public class ItemBean implements BaseBean, Serializable {
        public String Content;
    }
}
