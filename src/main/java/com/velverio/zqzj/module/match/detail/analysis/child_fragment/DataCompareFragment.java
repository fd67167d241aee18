/*
 * Shows a table of per-team comparison rows taken from a MatchAnalysisBean passed in the fragment
 * arguments, or an empty-data text when there are none. newInstance stores the bean under
 * "content". onCreateView inflates the layout, then initView wires the list to a new adapter, and
 * initData reads the bean back and either fills the adapter or shows the empty text. The inner
 * adapter keeps its own copy of the rows and binds each row's team name, goal, average, AllWin,
 * AllFlat and AllLost fields into a striped row.
 */
package com.velverio.zqzj.module.match.detail.analysis.child_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.ViewOptimizeUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.match.detail.analysis.MatchAnalysisBean;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the adapter and empty-text view that initView creates and initData uses; both stay null
 * until onCreateView runs.
 */
public class DataCompareFragment extends BaseFragment {
    private MyRecyclerView view_ListView;
    private ArrayList<MatchAnalysisBean.AnalysisDataComparisonList> analysisDataComparisons;
    private ListAdapter adapter;
    private TextView tv_empty;

    /**
     * The bean travels in the arguments bundle under "content" and is read back in initData. A
     * fragment created without this method has no arguments, so getArguments() returns null and
     * initData would fail.
     */
    public static BaseFragment newInstance(MatchAnalysisBean bean) {
        BaseFragment fragment = new DataCompareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_data_compare, container, false);
        // initView must run before initData, because initData calls adapter.setList and changes
        // tv_empty's visibility, and both fields are assigned in initView.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        MatchAnalysisBean bean = (MatchAnalysisBean) getArguments().getSerializable("content");
        // A missing bean is treated like a bean with no comparison list, so both cases fall into
        // the empty branch below.
        this.analysisDataComparisons = bean != null ? bean.getAnalysisDataComparisonList() : null;

        // Null and empty lists both show the empty text. The early return skips setList, so the
        // adapter keeps no rows.
        if (this.analysisDataComparisons == null || this.analysisDataComparisons.size() == 0) {
            ViewOptimizeUtil.setVisibility(tv_empty, View.VISIBLE);
            return;
        }
        adapter.setList(this.analysisDataComparisons);
        ViewOptimizeUtil.setVisibility(tv_empty, View.GONE);
    }

    private void initView(View view) {
        view_ListView = view.findViewById(R.id.view_ListView);
        view_ListView.setAdapter(adapter = new ListAdapter());
        tv_empty = view.findViewById(R.id.tv_EmptyData);
    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        /**
         * The adapter's own list. setList clears it and copies the caller's items in, so adding or
         * removing items in the caller's list later does not change the rows.
         */
        private List<MatchAnalysisBean.AnalysisDataComparisonList> dataList = new ArrayList<>();

        /**
         * Passing null or an empty list clears every row; notifyDataSetChanged redraws the whole
         * list in either case.
         */
        public void setList(List<MatchAnalysisBean.AnalysisDataComparisonList> list) {
            dataList.clear();
            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_listitem_data_compare, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            MatchAnalysisBean.AnalysisDataComparisonList bean = dataList.get(position);
            // Rows alternate by position: even rows get the white background and odd rows the gray
            // one, e.g. positions 0 and 2 are white and position 1 is gray. The color is set on
            // every bind because a recycled holder keeps the previous row's color.
            if (position % 2 == 0) {
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color_Bg_White));
            } else {
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color_Gray_Lv5_Other));
            }
            holder.tv_Team.setText(MyTextUtil.handleNull(bean.TeamName));
            holder.tv_TotalGoal.setText(MyTextUtil.handleNull(bean.AllGoal));
            holder.tv_AverageGoal.setText(MyTextUtil.handleNull(bean.AllAverageGoal));
            holder.tv_TotalLose.setText(MyTextUtil.handleNull(bean.AllFumble));
            holder.tv_AverageLose.setText(MyTextUtil.handleNull(bean.AllAverageFumble));
            holder.tv_WinRate.setText(MyTextUtil.handleNull(bean.AllWin));
            holder.tv_EqualRate.setText(MyTextUtil.handleNull(bean.AllFlat));
            holder.tv_FailRate.setText(MyTextUtil.handleNull(bean.AllLost));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout view_Parent;
            TextView tv_Team;
            TextView tv_TotalGoal;
            TextView tv_AverageGoal;
            TextView tv_TotalLose;
            TextView tv_AverageLose;
            TextView tv_WinRate;
            TextView tv_EqualRate;
            TextView tv_FailRate;

            public MyViewHolder(View itemView) {
                super(itemView);
                view_Parent = itemView.findViewById(R.id.view_Parent);
                tv_Team = itemView.findViewById(R.id.tv_Team);
                tv_TotalGoal = itemView.findViewById(R.id.tv_TotalGoal);
                tv_AverageGoal = itemView.findViewById(R.id.tv_AverageGoal);
                tv_TotalLose = itemView.findViewById(R.id.tv_TotalLose);
                tv_AverageLose = itemView.findViewById(R.id.tv_AverageLose);
                tv_WinRate = itemView.findViewById(R.id.tv_WinRate);
                tv_EqualRate = itemView.findViewById(R.id.tv_EqualRate);
                tv_FailRate = itemView.findViewById(R.id.tv_FailRate);
            }
        }
    }
}
