/*
 * Shows a league standings table from a MatchAnalysisBean passed in through the fragment arguments
 * under "content". onCreateView inflates the layout, keeps the root view and attaches a public
 * adapter to the list. onViewCreated then loads the bean's integral-rank rows into that adapter,
 * or shows the empty-data label when there are none. The adapter copies the rows and binds each
 * one into a striped table row of rank, team, games, results, goals, goal difference and points.
 */
package com.velverio.zqzj.module.match.detail.analysis.child_fragment;

import android.content.Context;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分排名
 */
public class ScoreRankFragment extends BaseFragment {

    /**
     * Stores the bean under "content", the key initData reads back.
     */
    public static BaseFragment newInstance(MatchAnalysisBean matchAnalysisBean) {
        ScoreRankFragment fragment = new ScoreRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", matchAnalysisBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MyRecyclerView view_ListView;
    private ListAdapter adapter;

    /**
     * The root view is kept so that initData, which takes no view parameter, can find the
     * empty-data label.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_score_rank, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        view_ListView = (MyRecyclerView) view.findViewById(R.id.view_ListView);

        // The adapter is created here, before onViewCreated, so initData can fill it.
        view_ListView.setAdapter(adapter = new ListAdapter(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    private void initData() {
        // getArguments() is only non-null when the fragment was built through newInstance.
        MatchAnalysisBean matchAnalysisBean = (MatchAnalysisBean) getArguments().getSerializable("content");

        ArrayList<MatchAnalysisBean.IntegralRankList> integralRankLists = null;
        if (matchAnalysisBean != null)
            integralRankLists = matchAnalysisBean.getIntegralRankList();

        // Covers both cases explicitly. With rows, the label is hidden; with a null bean, null
        // list or empty list, it is made visible.
        if (null != integralRankLists && integralRankLists.size() != 0) {
            adapter.setList(integralRankLists);
            ViewOptimizeUtil.setVisibility(view.findViewById(R.id.tv_EmptyData), View.GONE);
        } else {
            ViewOptimizeUtil.setVisibility(view.findViewById(R.id.tv_EmptyData), View.VISIBLE);
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        /**
         * Rows shown by this adapter. setList copies into this list rather than keeping the
         * caller's list.
         */
        private List<MatchAnalysisBean.IntegralRankList> dataList;
        private final Context context;

        public ListAdapter(Context context) {
            this.dataList = new ArrayList<>();
            this.context = context;
        }

        /**
         * Clears first, so each call replaces all rows. A null or empty list leaves the table
         * empty, and notifyDataSetChanged redraws every visible row.
         */
        public void setList(List<MatchAnalysisBean.IntegralRankList> list) {
            this.dataList.clear();
            if (null != list && list.size() > 0) {
                dataList.addAll(list);
            }

            this.notifyDataSetChanged();
        }

        @Override
        public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach; the RecyclerView
            // adds the row itself.
            return new ListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_score_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(ListAdapter.MyViewHolder holder, int position) {
            MatchAnalysisBean.IntegralRankList data = dataList.get(position);
            // The color is set on every bind because holders are recycled. Even positions are
            // white and odd positions gray.
            if (position % 2 == 0)
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Bg_White));
            else
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv5_Other));

            holder.tv_Rank.setText(MyTextUtil.handleNull(data.Ranking));
            holder.tv_Team.setText(MyTextUtil.handleNull(data.TeamName));
            holder.tv_FinishCount.setText(MyTextUtil.handleNull(data.AllGame));
            // Wins, draws and losses share one cell. Values 10, 5 and 3 give "10/5/3".
            holder.tv_SPF.setText(MessageFormat.format("{0}/{1}/{2}", data.WinGame, data.FlatGame, data.LostGame));
            // Goals scored and conceded share one cell, for example 25 and 12 give "25/12".
            holder.tv_GoalAndLost.setText(MessageFormat.format("{0}/{1}", data.WinScore, data.LostScore));
            holder.tv_JSQ.setText(MyTextUtil.handleNull(data.NetScore));
            holder.tv_Score.setText(MyTextUtil.handleNull(data.AllScore));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Finds each cell once per holder, so binding only sets text and the background color.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout view_Parent;
            TextView tv_Rank, tv_Team, tv_FinishCount, tv_SPF, tv_GoalAndLost, tv_JSQ, tv_Score;

            public MyViewHolder(View parent) {
                super(parent);
                view_Parent = (LinearLayout) parent.findViewById(R.id.view_Parent);
                tv_Rank = (TextView) parent.findViewById(R.id.tv_Rank);
                tv_Team = (TextView) parent.findViewById(R.id.tv_Team);
                tv_FinishCount = (TextView) parent.findViewById(R.id.tv_FinishCount);
                tv_SPF = (TextView) parent.findViewById(R.id.tv_SPF);
                tv_GoalAndLost = (TextView) parent.findViewById(R.id.tv_GoalAndLost);
                tv_JSQ = (TextView) parent.findViewById(R.id.tv_JSQ);
                tv_Score = (TextView) parent.findViewById(R.id.tv_Score);
            }
        }
    }
}
