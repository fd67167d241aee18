/*
 * Lists past matches from the first team record of a MatchAnalysisBean and draws three bars from
 * the outcome counts among them. newInstance stores the bean under "content". onCreateView builds
 * the list, its divider and its adapter, and looks up the count views. onViewCreated then runs
 * initData, which filters the records, fills the adapter, hides the empty text if any row is left,
 * and sets the count texts and bar heights. The static adapter holds its own copy of the rows and
 * receives a Context at construction.
 */
package com.velverio.zqzj.module.match.detail.analysis.child_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.recyclerview.FullRecyclerView;
import com.calrinex.library.util.ScreenUtil;
import com.calrinex.library.util.SpannableStringUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.match.detail.analysis.MatchAnalysisBean;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordFragment extends BaseFragment {
    private FullRecyclerView view_ListView;
    private ArrayList<MatchAnalysisBean.MatchTeamRecordList> matchTeamRecordLists;
    private ListAdapter adapter;
    /**
     * Each outcome pairs a count text (tv_win, tv_flat, tv_lose) with a bar view (view_win,
     * view_flat, view_lose); initData sets the bar's height from the same count.
     */
    private TextView tv_empty, tv_win, tv_lose, tv_flat;
    private ImageView view_win, view_lose, view_flat;

    public static BaseFragment newInstance(MatchAnalysisBean bean) {
        BaseFragment fragment = new HistoryRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_history_record, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from onCreateView, so every view field is set before onViewCreated calls initData. The
     * adapter gets the Context explicitly because the static adapter class has no link to the
     * fragment.
     */
    private void initView(View view) {
        view_ListView = view.findViewById(R.id.view_ListView);
        view_ListView.setLayoutManager(new LinearLayoutManager(getContext()));
        view_ListView.addItemDecoration(new MyUnifyDivider(getContext(), LinearLayoutManager.VERTICAL));
        view_ListView.setAdapter(adapter = new ListAdapter(getContext()));
        tv_empty = view.findViewById(R.id.tv_empty);


        tv_win = view.findViewById(R.id.tv_win);
        view_win = view.findViewById(R.id.view_win);
        tv_flat = view.findViewById(R.id.tv_flat);
        view_flat = view.findViewById(R.id.view_flat);
        tv_lose = view.findViewById(R.id.tv_lose);
        view_lose = view.findViewById(R.id.view_lose);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    private void initData() {
        MatchAnalysisBean bean = (MatchAnalysisBean) getArguments().getSerializable("content");
        this.matchTeamRecordLists = bean != null ? bean.getMatchTeamRecordList() : null;

        // With no team records, or with no history in the first one, initData returns before
        // touching any view. The counts, bars and empty text then stay as the layout defines them.
        if (this.matchTeamRecordLists == null || matchTeamRecordLists.size() <= 0)
            return;
        // Only the first team record's history is read; any later entries in matchTeamRecordLists
        // are ignored.
        List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> analysisHistoricalArrayList = matchTeamRecordLists.get(0).AnalysisHistoricalArrayList;

        if (analysisHistoricalArrayList == null || analysisHistoricalArrayList.size() <= 0)
            return;

        List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> resultList = new ArrayList<>();
        // Counters for the outcome strings compared below: 胜 adds to WinCount, 平 to FlatCount and
        // 负 to LoseCount.
        int WinCount = 0, LoseCount = 0, FlatCount = 0;
        for (int i = 0; i < analysisHistoricalArrayList.size(); i++) {
            MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList historicalAnalysis = analysisHistoricalArrayList.get(i);
            // Only records with DataType 0 are counted and listed; all others are skipped. A
            // BOutcome matching none of the three strings is still listed but adds to no count.
            if (historicalAnalysis.DataType == 0) {
                //统计胜平负
                if ("胜".equals(historicalAnalysis.BOutcome))
                    WinCount++;
                else if ("平".equals(historicalAnalysis.BOutcome))
                    FlatCount++;
                else if ("负".equals(historicalAnalysis.BOutcome))
                    LoseCount++;

                //历史记录数据
                resultList.add(historicalAnalysis);
            }
        }

        // tv_empty is only hidden here. If every record was filtered out, it stays as the layout
        // sets it, and the counts below are still written as 0.
        if (resultList.size() > 0) {
            adapter.setList(resultList);
            ViewOptimizeUtil.setVisibility(tv_empty, View.GONE);
        }

        //计算比例条
        tv_win.setText(String.valueOf(WinCount));
        tv_flat.setText(String.valueOf(FlatCount));
        tv_lose.setText(String.valueOf(LoseCount));
        // Each bar gets 30 for its width and count × 5 + 1 for its height, both passed through
        // dp2px. For example, 3 wins give a height of 16, and 0 gives 1, so an empty bar still
        // keeps a minimum height.
        LinearLayout.LayoutParams winParms = new LinearLayout.LayoutParams(ScreenUtil.getInstance(getActivity()).dp2px(30), ScreenUtil.getInstance(getActivity()).dp2px(WinCount * 5 + 1));
        view_win.setLayoutParams(winParms);
        LinearLayout.LayoutParams flatParms = new LinearLayout.LayoutParams(ScreenUtil.getInstance(getActivity()).dp2px(30), ScreenUtil.getInstance(getActivity()).dp2px(FlatCount * 5 + 1));
        view_flat.setLayoutParams(flatParms);
        LinearLayout.LayoutParams loseParms = new LinearLayout.LayoutParams(ScreenUtil.getInstance(getActivity()).dp2px(30), ScreenUtil.getInstance(getActivity()).dp2px(LoseCount * 5 + 1));
        view_lose.setLayoutParams(loseParms);
    }

    /**
     * Static, so it cannot call the fragment's getContext(). It uses the Context passed to its
     * constructor to inflate rows and resolve colors.
     */
    public static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private final Context context;
        private List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> dataList = new ArrayList<>();

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the rows with a copy of list; a null or empty list clears them.
         */
        public void setList(List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> list) {
            dataList.clear();
            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_history_record, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Same striping rule: even positions are white and odd ones gray. The color is reset
            // on each bind because holders are recycled.
            if (position % 2 == 0)
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Bg_White));
            else
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv5_Other));
            MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList bean = dataList.get(position);
            // MessageFormat puts the league name on the first line and the match time, wrapped in
            // %t markers, on the second. The string is then passed to
            // SpannableStringUtil.setColorAndSize with the hint color and size 10.
            holder.tv_MatchAndTime.setText(SpannableStringUtil.newInstance(MessageFormat.format("{0}\n%t{1}%t", bean.LeagueName, bean.MatchTime)).setColorAndSize(ContextCompat.getColor(context, R.color.Color_Gray_Lv3_Hint), 10));
            holder.tv_homeName.setText(MyTextUtil.handleNull(bean.HomeTeamName));
            holder.tv_score2.setText(MyTextUtil.handleNull(bean.QScore));
            holder.tv_guestName.setText(MyTextUtil.handleNull(bean.GuestTeamName));
            // Joins PanLu and Result with a slash, e.g. values A and B show as A/B.
            holder.tv_panluAndResult.setText(MessageFormat.format("{0}/{1}", bean.PanLu, bean.Result));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout view_Parent;
            TextView tv_MatchAndTime;
            TextView tv_homeName;
            TextView tv_score2;
            TextView tv_guestName;
            TextView tv_panluAndResult;

            public MyViewHolder(View itemView) {
                super(itemView);
                view_Parent = itemView.findViewById(R.id.view_Parent);
                tv_MatchAndTime = itemView.findViewById(R.id.tv_MatchAndTime);
                tv_homeName = itemView.findViewById(R.id.tv_homeName);
                tv_score2 = itemView.findViewById(R.id.tv_score2);
                tv_guestName = itemView.findViewById(R.id.tv_guestName);
                tv_panluAndResult = itemView.findViewById(R.id.tv_panluAndResult);
            }
        }
    }
}
