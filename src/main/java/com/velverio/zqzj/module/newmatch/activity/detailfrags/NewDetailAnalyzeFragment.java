package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import com.velverio.zqzj.module.match.detail.analysis.AnalysisMainFragment;

/**
 * 分析 tab of the new match detail: the match detail's analysis (/api/DataBase/Analysis for the
 * match the lists keep in the preferences) under the name the new detail's tabs use.
 */
public class NewDetailAnalyzeFragment extends AnalysisMainFragment {

    public static NewDetailAnalyzeFragment newInstance() {
        return new NewDetailAnalyzeFragment();
    }
}
