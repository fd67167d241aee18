/*
 * Shows one match's live events and its statistics, taking the match id and both team names from
 * the shared preferences. onViewCreated fills in the names, sets up both lists and their checkbox
 * listeners, and then requests the report. The reply is kept in report, so showEvents can rebuild
 * the event list from it each time the goal filter changes. The statistics list is filled once
 * from the same reply.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.newmatch.adapter.EventAdapter;
import com.velverio.zqzj.module.newmatch.adapter.ReportAdapter;
import com.velverio.zqzj.module.newmatch.model.MatchReport;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 直播 tab of the new match detail: the match's events (/api/DataBase/MatchReport), goals only when
 * 只看进球 is ticked, and its statistics, shown or hidden by 技术统计.
 */
public class NewDetailLiveFragment extends BaseFragment {

    TextView tv_home_name;
    TextView tv_guest_name;
    CheckBox cb_only_goal;
    CheckBox if_show_reports;
    LinearLayout ll_reports_layout;
    RecyclerView rlv_lives;
    RecyclerView rlv_reports;
    RelativeLayout rl_end;
    ImageView iv_start;
    ImageView iv_end;
    NestedScrollView nl;

    private Unbinder unbinder;
    private EventAdapter eventAdapter;
    private ReportAdapter reportAdapter;
    /**
     * The last report received. It is null until the request answers, and showEvents does nothing
     * while it is null.
     */
    private MatchReport report;

    public static NewDetailLiveFragment newInstance() {
        return new NewDetailLiveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_match_detail_live, container, false);
        // The unbinder is kept so that onDestroyView can release the bindings when the view goes.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the default labels when the preference has never been written.
        tv_home_name.setText(DataCacheUtil.getInstace(getContext()).getSPF().getString("nowHomeTeamName", "主队"));
        tv_guest_name.setText(DataCacheUtil.getInstace(getContext()).getSPF().getString("nowGuestTeamName", "客队"));
        eventAdapter = new EventAdapter(getContext());
        // With reverseLayout true, the adapter's first item sits at the bottom, so the first event
        // in the server's order is shown lowest.
        rlv_lives.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        rlv_lives.setAdapter(eventAdapter);
        reportAdapter = new ReportAdapter(getContext());
        rlv_reports.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_reports.setAdapter(reportAdapter);
        cb_only_goal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds from the kept report instead of asking the server again. A tick made
                // before the answer arrives still applies, because showEvents reads the box when
                // the answer comes.
                showEvents();
            }
        });
        if_show_reports.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_reports_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        request(new UnifyResponse(getContext()) {
            @Override
            public void onRequestNext(ParserResponse response) {
                // A null getView() means the view was destroyed while the request ran, so the
                // adapters are left alone.
                if (response.isSuccessful() && getView() != null) {
                    report = new Gson().fromJson(response.getModel(), MatchReport.class);
                    showEvents();
                    // The statistics come from the same reply and ignore the goal filter.
                    reportAdapter.setNewData(report.MatchReportList);
                }
            }
        }, getRequestApi().queryMatchReport(DataCacheUtil.getInstace(getContext()).getSPF().getString("nowMatchId", "")));
    }

    /** The events, or the goals (event code 1) alone. */
    private void showEvents() {
        if (report == null || report.MatchEventList == null) {
            return;
        }
        List<MatchReport.MatchEventListBean> shown = new ArrayList<>();
        for (MatchReport.MatchEventListBean event : report.MatchEventList) {
            // For example, with events of codes 1, 3 and 1 and the box ticked, shown holds the two
            // code-1 events; with the box unticked, all three pass.
            if (!cb_only_goal.isChecked() || event.EventCode == 1) {
                shown.add(event);
            }
        }
        // setNewData replaces the list, so toggling the box again and again never piles up items.
        eventAdapter.setNewData(shown);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
