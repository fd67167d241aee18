/*
 * Draws one row per statistic, comparing the home and guest values as text and as two bars whose
 * lengths split a fixed width in proportion to the two numbers. setNewData copies the rows in and
 * refreshes. onBindViewHolder then strips any percent sign, parses both values, colours the bars
 * by which value is larger, and sets each bar's width from its share of the total. ReportHolder
 * keeps a row's views, found once when the row is created.
 */
package com.velverio.zqzj.module.newmatch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.ScreenUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.MatchReport;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder>{
    /**
     * The adapter's own copy of the rows; it is empty until setNewData is called, and a null
     * argument there keeps it empty.
     */
    private List<MatchReport.MatchReportListBean> data = new ArrayList<>();
    private Context context;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_new_match_detail_reports, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        MatchReport.MatchReportListBean matchReportListBean = data.get(position);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        // Width available to one bar: the screen width less 138dp, halved. For example, a 1080px
        // screen where dp2px(138) returns 414 gives (1080-414)/2 = 333. Integer division drops the
        // half pixel when the remainder is odd.
        int vWidth = (width-ScreenUtil.getInstance(context).dp2px(138))/2;


        // The texts show the raw values with any percent sign kept; only the copies below are
        // stripped for parsing.
        holder.tv_homePre.setText(matchReportListBean.HomeTeamData);
        holder.tv_guestPre.setText(matchReportListBean.GuestTeamData);
        holder.tv_reportName.setText(matchReportListBean.ReportItemName_CN);

        String strHomeTeamData = matchReportListBean.HomeTeamData;
        String strGuestTeamData = matchReportListBean.GuestTeamData;

        // replace removes every percent sign, so "55%" parses as 55.
        if (matchReportListBean.HomeTeamData.indexOf("%") != -1) {
            strHomeTeamData = matchReportListBean.HomeTeamData.replace("%", "");
            Log.e("strHomeTeamData", strHomeTeamData.replace("%",""));
        }

        if (matchReportListBean.GuestTeamData.indexOf("%") != -1) {
            strGuestTeamData = matchReportListBean.GuestTeamData.replace("%","");
        }

        Log.e("strHomeTeamData", strHomeTeamData);
        double homeTeamData = 0;
        double guestTeamData = 0;
        double allTeamData = 0;

        // If either value does not parse, for example an empty string, both sides fall
        // back to 0. This also discards a home value that did parse. The total is set to 1 so the
        // division below stays defined.
        try {
            homeTeamData = Double.parseDouble(strHomeTeamData);
            guestTeamData = Double.parseDouble(strGuestTeamData);
            allTeamData = homeTeamData + guestTeamData;

        } catch (NumberFormatException e) {
            homeTeamData = 0;
            guestTeamData = 0;
            allTeamData = 1;
        }

        // Both values zero: avoid dividing by zero below
        if (allTeamData == 0) {
            allTeamData = 1;
        }

        // The larger value's bar gets color_text17 and the smaller one color_888. On a tie,
        // including both values falling back to 0, both bars get color_text17. Each branch sets
        // both bars because rows are recycled.
        if (homeTeamData > guestTeamData) {
            holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_text17));
            holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_888));
        } else if (homeTeamData < guestTeamData) {
            holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_888));
            holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_text17));
        } else {
            holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_text17));
            holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_text17));
        }

        // The layout parameters are changed in place and passed back through setLayoutParams so
        // the view is laid out again with its new width.
        ViewGroup.LayoutParams layoutParams = holder.v_homePre.getLayoutParams();

        // The widths are truncated to whole pixels. For example, 6 vs 4 with vWidth 333 gives
        // 6*333/10 = 199.8 -> 199 and 4*333/10 = 133.2 -> 133.
        layoutParams.width = (int) (homeTeamData * vWidth / allTeamData);

        holder.v_homePre.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams_ = holder.v_guestPre.getLayoutParams();

        // Together the home and guest widths come to at most vWidth; when both values are 0, each
        // bar is 0 pixels wide.
        layoutParams_.width = (int) (vWidth * guestTeamData / allTeamData);
        holder.v_guestPre.setLayoutParams(layoutParams_);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears the list and copies the new rows rather than keeping the caller's list; null leaves
     * no rows. notifyDataSetChanged then rebinds every visible row.
     */
    public void setNewData(List<MatchReport.MatchReportListBean> data){
        this.data.clear();

        if (data != null){
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    class ReportHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout rl_total;
        private final TextView tv_homePre;
        private final View v_homePre;
        private final TextView tv_reportName;
        private final View v_guestPre;
        private final TextView tv_guestPre;


        /**
         * The ids must exist in item_new_match_detail_reports; each lookup runs once per inflated
         * row.
         */
        public ReportHolder(View itemView) {
            super(itemView);
            rl_total = itemView.findViewById(R.id.rl_total_width);
            tv_homePre = itemView.findViewById(R.id.tv_home_pre);
            v_homePre = itemView.findViewById(R.id.v_home_pre);
            tv_reportName = itemView.findViewById(R.id.tv_report_name);
            v_guestPre = itemView.findViewById(R.id.v_guest_pre);
            tv_guestPre = itemView.findViewById(R.id.tv_guest_pre);
        }
    }
}
