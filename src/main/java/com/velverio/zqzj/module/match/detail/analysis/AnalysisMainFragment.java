/*
 * Shows the analysis screen of the current match. The match, team and league ids are read from
 * shared preferences, one request fetches the analysis data, and the response becomes a
 * MatchAnalysisBean shared by four tabbed child fragments. The tab content is built only after a
 * successful response, so until then no child fragment is attached. A FragmentControl maps the
 * keys "0" to "3" to the history, recent, score-rank and data-compare fragments, and the
 * RadioGroup listener switches between them.
 */
package com.velverio.zqzj.module.match.detail.analysis;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.match.detail.analysis.child_fragment.DataCompareFragment;
import com.velverio.zqzj.module.match.detail.analysis.child_fragment.HistoryRecordFragment;
import com.velverio.zqzj.module.match.detail.analysis.child_fragment.RecentRecordFragment;
import com.velverio.zqzj.module.match.detail.analysis.child_fragment.ScoreRankFragment;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.util.FragmentControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事分析主界面
 */
public class AnalysisMainFragment extends BaseFragment {
    /**
     * Takes no arguments. All match identity comes from the shared-preference keys read in
     * onViewCreated.
     */
    public static AnalysisMainFragment newInstance() {

        AnalysisMainFragment fragment = new AnalysisMainFragment();


        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_match_detail_analysis, container, false);
        return fragment;
    }

    private RadioGroup rg_Tab;
    private String matchId;
    private String homeTeamId;
    private String guestTeamId;
    private String leagueId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences spf = DataCacheUtil.getInstace(getContext()).getSPF();
        // Missing keys fall back to empty strings, and those empty strings are still sent in the
        // request.
        matchId = spf.getString("nowMatchId", "");
        homeTeamId = spf.getString("nowHomeTeamId", "");
        guestTeamId = spf.getString("nowGuestTeamId", "");
        leagueId = spf.getString("nowLeagueId", "");
        query(matchId, homeTeamId, guestTeamId, leagueId);
        // initView uses rg_Tab, so it must be assigned by the time a response is handled. Here it
        // is set right after the request is issued.
        rg_Tab = (RadioGroup) view.findViewById(R.id.rg_Tab);
    }

    private void initView(JSONObject data) {
        // One bean is built per response and captured by every child factory, so all four tabs
        // show the same data.
        final MatchAnalysisBean bean = new MatchAnalysisBean(data);
        fragmentControl = new FragmentControl(this, R.id.layout_fragments_analysis) {
            @Override
            public Fragment initFragment(String key) {
                if (TextUtils.equals(key, "0")) {
                    return HistoryRecordFragment.newInstance(bean);
                } else if (TextUtils.equals(key, "1")) {
                    return RecentRecordFragment.newInstance(bean);
                } else if (TextUtils.equals(key, "2")) {
                    return ScoreRankFragment.newInstance(bean);
                } else if (TextUtils.equals(key, "3")) {
                    return DataCompareFragment.newInstance(bean);
                }
                return null;
            }
        };
        ((RadioButton) rg_Tab.getChildAt(0)).setChecked(true);
        fragmentControl.change("0");
        rg_Tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the same key used in initFragment, and any other id is
                // ignored.
                switch (checkedId) {
                    case R.id.rb_history:
                        fragmentControl.change("0");
                        break;
                    case R.id.rb_recent:
                        fragmentControl.change("1");
                        break;
                    case R.id.rb_score:
                        fragmentControl.change("2");
                        break;
                    case R.id.rb_compare:
                        fragmentControl.change("3");
                        break;
                }
            }
        });
    }

    private FragmentControl fragmentControl;

    private void query(String matchId, String homeTeamId, String guestTeamId, String leagueId) {
        JointRequest request = getRequestApi().QueryMatchAnalysisData(matchId, homeTeamId, guestTeamId, leagueId);
        request.setFlag(4);
        request(new ClosebleUnifyResponse(getContext()) {
                    @Override
                    protected void onRequestNext(ParserResponse response) {
                        // Only successful responses build the tabs. A model that is not a JSON
                        // object is logged and leaves the screen without tab content.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject data = new JSONObject(response.getModel());
                                initView(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                request);
    }
}
