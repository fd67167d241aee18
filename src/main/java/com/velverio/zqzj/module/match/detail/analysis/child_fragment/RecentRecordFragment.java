/*
 * Shows a team's recent matches as two lists, home side and guest side, built from a
 * MatchAnalysisBean passed in through the fragment arguments. newInstance stores the bean under
 * "content". onCreateView builds both lists and their adapters, and onViewCreated then reads the
 * bean back. It takes the first team-record entry, splits its matches by DataType between the two
 * adapters and writes a summary line for each side, using a team name from shared preferences.
 * Both lists use one private adapter class that keeps its own copy of the rows and shades them
 * alternately.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.recyclerview.FullRecyclerView;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.SpannableStringUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.match.detail.analysis.MatchAnalysisBean;
import com.velverio.zqzj.util.MyTextUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 近期对战记录
 */
public class RecentRecordFragment extends BaseFragment {

    /**
     * The bean goes into the arguments bundle under the "content" key, the same key initData
     * reads. It is kept there, so a recreated fragment finds it again.
     */
    public static BaseFragment newInstance(MatchAnalysisBean matchAnalysisBean) {
        RecentRecordFragment fragment = new RecentRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", matchAnalysisBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fields ending in 1 serve the home side and those ending in 2 the guest side. initView sets
     * all of them, and they must exist before initData runs.
     */
    private FullRecyclerView view_List1;
    private FullRecyclerView view_List2;
    private ListAdapter adapter1, adapter2;
    private TextView tv_empty1, tv_empty2, tv_homeInfo, tv_guestInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_recent_record, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        //主队列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        view_List1 = (FullRecyclerView) view.findViewById(R.id.view_List1);
        view_List1.setLayoutManager(linearLayoutManager);
        view_List1.setAdapter(adapter1 = new ListAdapter(getContext()));

        //客队列表
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        view_List2 = (FullRecyclerView) view.findViewById(R.id.view_List2);
        view_List2.setLayoutManager(linearLayoutManager);
        view_List2.setAdapter(adapter2 = new ListAdapter(getContext()));

        tv_empty1 = (TextView) view.findViewById(R.id.tv_empty1);
        tv_empty2 = (TextView) view.findViewById(R.id.tv_empty2);

        tv_homeInfo = (TextView) view.findViewById(R.id.tv_homeInfo);
        tv_guestInfo = (TextView) view.findViewById(R.id.tv_guestInfo);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView, so the adapters and text views created in initView already
        // exist when initData fills them.
        initData();
    }

    private void initData() {
        // getArguments() is only non-null when the fragment was built through newInstance. A null
        // bean or an empty record list skips every step below and leaves all views as the layout
        // defines them.
        MatchAnalysisBean matchAnalysisBean = (MatchAnalysisBean) getArguments().getSerializable("content");

        ArrayList<MatchAnalysisBean.MatchTeamRecordList> recordLists = null;
        if (matchAnalysisBean != null)
            recordLists = matchAnalysisBean.getMatchTeamRecordList();

        if (recordLists != null && recordLists.size() > 0) {
            // Only the first team-record entry is read; it holds both sides' match lists and
            // summary counts.
            MatchAnalysisBean.MatchTeamRecordList recordList = recordLists.get(0);

            List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> recordLists1 = recordList.AnalysisHistoricalArrayList;
            if (recordLists1 != null && recordLists1.size() > 0) {
                List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> list1 = new ArrayList<>();
                List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> list2 = new ArrayList<>();
                // Matches are split by DataType: 1 goes to the home list, 2 to the guest list, and
                // any other value is dropped. For DataType values 1, 2, 1, 3 the home list gets
                // two rows, the guest list gets one, and the fourth match is discarded.
                for (int i = 0; i < recordLists1.size(); i++) {
                    MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList recordLists2 = recordLists1.get(i);
                    if (recordLists2.DataType == 1)
                        list1.add(recordLists2);
                    else if (recordLists2.DataType == 2)
                        list2.add(recordLists2);
                }

                // Falls back to "--" when no home team name is stored. In the pattern, {1} is the
                // match count, {2} to {4} are wins, draws and losses, and {5} and {6} are the two
                // rates. Only {6} is followed by a percent sign.
                String homeTeamName = DataCacheUtil.getInstace(getContext()).getSPF().getString("nowHomeTeamName", "--");
                tv_homeInfo.setText(MessageFormat.format("{0}  近{1}场  胜{2}平{3}负{4}  胜率{5}  赢盘率{6}%",
                        homeTeamName,
                        recordList.Home_Number,
                        recordList.Home_Win,
                        recordList.Home_Flat,
                        recordList.Home_Loss,
                        recordList.Home_WinProba,
                        recordList.Home_WinDiscProba));

                // The empty label is hidden only when this side has rows; otherwise it keeps the
                // visibility set in the layout.
                if (list1.size() > 0) {
                    adapter1.setList(list1);

                    ViewOptimizeUtil.setVisibility(tv_empty1, View.GONE);
                }

                // Uses the same pattern as the home line, filled from the Guest_ fields and the
                // nowGuestTeamName preference.
                String guestTeamName = DataCacheUtil.getInstace(getContext()).getSPF().getString("nowGuestTeamName", "--");
                tv_guestInfo.setText(MessageFormat.format("{0}  近{1}场  胜{2}平{3}负{4}  胜率{5}  赢盘率{6}%",
                        guestTeamName,
                        recordList.Guest_Number,
                        recordList.Guest_Win,
                        recordList.Guest_Flat,
                        recordList.Guest_Loss,
                        recordList.Guest_WinProba,
                        recordList.Guest_WinDiscProba));

                if (list2.size() > 0) {
                    adapter2.setList(list2);

                    ViewOptimizeUtil.setVisibility(tv_empty2, View.GONE);
                }
            }
        }
    }

    /**
     * 历史对战适配器
     */
    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        /**
         * Rows shown by this adapter. setList copies into this list rather than keeping the
         * caller's list.
         */
        private List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> dataList;
        private final Context context;

        public ListAdapter(Context context) {
            this.dataList = new ArrayList<>();
            this.context = context;
        }

        /**
         * Clears first, so each call replaces all rows. A null or empty list leaves the adapter
         * empty, and notifyDataSetChanged redraws every visible row.
         */
        public void setList(List<MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList> list) {
            this.dataList.clear();
            if (null != list && list.size() > 0) {
                dataList.addAll(list);
            }

            this.notifyDataSetChanged();
        }

        @Override
        public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_history_record, null));
        }

        @Override
        public void onBindViewHolder(ListAdapter.MyViewHolder holder, int position) {
            // Both branches set a color on every bind because holders are recycled between
            // positions. Position 0 is white, position 1 gray, position 2 white again.
            if (position % 2 == 0)
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Bg_White));
            else
                holder.view_Parent.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv5_Other));

            MatchAnalysisBean.MatchTeamRecordList.AnalysisHistoricalArrayList data = dataList.get(position);

            // The league name goes on the first line and the match time on the second, wrapped in
            // %t markers; the string is handed to SpannableStringUtil with the hint color and size
            // 10.
            holder.tv_MatchAndTime.setText(SpannableStringUtil.newInstance(MessageFormat.format("{0}\n%t{1}%t", data.LeagueName, data.MatchTime))
                    .setColorAndSize(ContextCompat.getColor(context, R.color.Color_Gray_Lv3_Hint), 10));
            holder.tv_homeName.setText(MyTextUtil.handleNull(data.HomeTeamName));
            holder.tv_score.setText(MyTextUtil.handleNull(data.QScore));
            holder.tv_guestName.setText(MyTextUtil.handleNull(data.GuestTeamName));
            // Unlike the fields above, these two values go straight into MessageFormat, which
            // prints a null argument as the text null.
            holder.tv_panluAndResult.setText(MessageFormat.format("{0}/{1}", data.PanLu, data.Result));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Finds each row view once per holder, so binding does not search the tree again. The
         * score text comes from the view with id tv_score2.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout view_Parent;
            TextView tv_MatchAndTime, tv_homeName, tv_score, tv_guestName, tv_panluAndResult;

            public MyViewHolder(View parent) {
                super(parent);
                view_Parent = (RelativeLayout) parent.findViewById(R.id.view_Parent);
                tv_MatchAndTime = (TextView) parent.findViewById(R.id.tv_MatchAndTime);
                tv_homeName = (TextView) parent.findViewById(R.id.tv_homeName);
                tv_score = (TextView) parent.findViewById(R.id.tv_score2);
                tv_guestName = (TextView) parent.findViewById(R.id.tv_guestName);
                tv_panluAndResult = (TextView) parent.findViewById(R.id.tv_panluAndResult);
            }
        }
    }
}
