/*
 * Keeps one match-analysis JSON string in a text file under the app's match directory. save writes
 * it, delete removes it, and constructing an instance reads it back and splits it into the three
 * analysis lists of MatchAnalysisBean. Every call uses the same directory, name and extension, so
 * one cache file serves all matches.
 */
package com.velverio.zqzj.module.match.detail.analysis;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.file.FileUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析的数据的文件存取管理器，不是很标准
 */

public class AnalysisDataCacheUtil {
    private static final String fileName = "analysis";
    private static final String fileType = ".txt";
    private static final String tempPath = FileUtil.rootDir + "/match";

    public static void save(String str) {
        FileUtil.write(tempPath, fileName, fileType, MyTextUtil.handleNull(str));
    }

    public static void delete() {
        FileUtil.delete(tempPath, fileName, fileType);
    }

    public ArrayList<MatchAnalysisBean.AnalysisDataComparisonList> analysisDataComparisonLists;
    public ArrayList<MatchAnalysisBean.IntegralRankList> integralRankLists;
    public ArrayList<MatchAnalysisBean.MatchTeamRecordList> matchTeamRecordLists;

    public AnalysisDataCacheUtil() {
        String str = FileUtil.read(tempPath, fileName, fileType);
        // An empty or missing read leaves all three lists null, so callers must check for null
        // before using them.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Parsing into a JSONObject first rejects malformed text with JSONException. That
                // exception is caught below and also leaves the lists null.
                JSONObject jsonObject = new JSONObject(str);
                MatchAnalysisBean bean = new Gson().fromJson(jsonObject.toString(), MatchAnalysisBean.class);
                if (bean != null) {
                    this.analysisDataComparisonLists = bean.AnalysisDataComparisonList;
                    this.integralRankLists = bean.IntegralRankList;
                    this.matchTeamRecordLists = bean.MatchTeamRecordList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
