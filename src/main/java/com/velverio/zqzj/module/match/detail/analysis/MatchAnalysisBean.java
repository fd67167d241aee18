/*
 * Holds a match's analysis data as three lists: head-to-head and recent records, league standings
 * and team statistic comparisons. The constructor pulls each array out of a JSON object by key,
 * turns it back into text and lets Gson map it onto the nested classes. Their public field names
 * must equal the JSON keys, because Gson matches by field name. AnalysisDataCacheUtil also fills
 * these classes directly with Gson from its cached file. Every class is Serializable, so a bean
 * can be carried by Java serialization together with its nested lists.
 */
package com.velverio.zqzj.module.match.detail.analysis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list field shares its name with a nested class. Java keeps type and variable names apart,
 * so ArrayList<MatchTeamRecordList> names the class while a bare MatchTeamRecordList in an
 * assignment names the field.
 */
public class MatchAnalysisBean implements BaseBean, Serializable {
    public ArrayList<MatchTeamRecordList> MatchTeamRecordList;
    public ArrayList<AnalysisDataComparisonList> AnalysisDataComparisonList;
    public ArrayList<IntegralRankList> IntegralRankList;

    /**
     * The arrays are read in a fixed order inside one try, and if a key is missing or not an
     * array, getJSONArray throws and the rest are skipped. For example, without IntegralRankList
     * the comparison list is filled but IntegralRankList and MatchTeamRecordList stay null.
     */
    public MatchAnalysisBean(JSONObject data) {
        try {
            //赛事对比的集合
            JSONArray analysisDataComparisonListArray = data.getJSONArray("AnalysisDataComparisonList");
            String analysisDataComparisonListStr = analysisDataComparisonListArray.toString();
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // AnalysisDataComparisonList objects instead of generic maps.
            ArrayList<AnalysisDataComparisonList> analysisDataComparisonLists = new Gson().fromJson(analysisDataComparisonListStr, new TypeToken<ArrayList<AnalysisDataComparisonList>>() {
            }.getType());
            AnalysisDataComparisonList = analysisDataComparisonLists;
            //积分排行的集合
            JSONArray integralRankListArray = data.getJSONArray("IntegralRankList");
            String integralRankListStr = integralRankListArray.toString();
            ArrayList<IntegralRankList> integralRankLists = new Gson().fromJson(integralRankListStr, new TypeToken<ArrayList<IntegralRankList>>() {
            }.getType());
            IntegralRankList = integralRankLists;
            //历史交锋，最近战绩的集合
            JSONArray matchTeamRecordListArray = data.getJSONArray("MatchTeamRecordList");
            String matchTeamRecordListStr = matchTeamRecordListArray.toString();
            ArrayList<MatchTeamRecordList> matchTeamRecordLists = new Gson().fromJson(matchTeamRecordListStr, new TypeToken<ArrayList<MatchTeamRecordList>>() {
            }.getType());
            MatchTeamRecordList = matchTeamRecordLists;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The getters return the fields themselves, which are null when the constructor stopped before
     * their key.
     */
    public ArrayList<MatchTeamRecordList> getMatchTeamRecordList() {
        return MatchTeamRecordList;
    }

    public ArrayList<AnalysisDataComparisonList> getAnalysisDataComparisonList() {
        return AnalysisDataComparisonList;
    }

    public ArrayList<IntegralRankList> getIntegralRankList() {
        return IntegralRankList;
    }

    // 历史交锋，最近战绩
    public static class MatchTeamRecordList implements BaseBean, Serializable {
        /**
         * Past fixtures behind the figures below, one entry per match with its result and outcome
         * labels.
         */
        public ArrayList<AnalysisHistoricalArrayList> AnalysisHistoricalArrayList;//      赛事集合
        /**
         * Rates are kept as the text the server sends, so any arithmetic needs parsing first; the
         * counts below are plain ints.
         */
        public String Guest_WinProba; //0.00 客队胜率
        public String Guest_WinDiscProba;   //0.00 客队赢盘率
        public String Guest_DigBallProba;   //0.00 挖坑率(客)
        public String Guest_SingleProba;    //0.00 单边率
        public String Home_WinProba;    //0.00 主队胜率
        public String Home_WinDiscProba;    //0.00 主队赢盘率
        public String Home_DigBallProba;    //0.00 挖坑率(主)
        public String Home_SingleProba; //0.00 单边率
        /**
         * Home_ and Guest_ counts are two separate sets of record figures, each with matches met
         * and win, draw and loss counts.
         */
        public int Home_Number;     //相遇场次
        public int Home_Win;    //3胜
        public int Home_Flat;   //1平
        public int Home_Loss;   //3负
        public int Guest_Number;    //相遇场次
        public int Guest_Win;   //3胜
        public int Guest_Flat;  //1平
        public int Guest_Loss;  //3负


        /**
         * One fixture row. Every field is text except DataType, an int whose values are not
         * defined here.
         */
        public static class AnalysisHistoricalArrayList implements BaseBean, Serializable {
            public String MatchId;  //f0730a1c-c7d2-4a8f-9253-607b8b72499a
            public String LeagueID; //
            public String LeagueName;   //法国杯
            public String LeagueColour; //#b33ce0
            public String LeagueUrl;    //
            public String HomeTeamID;   //
            public String HomeTeamName; //昂热
            public String GuestTeamID;  //
            public String GuestTeamName;    //马赛
            public String MatchTime;    //06-06 02:45
            public String Result;   //1-1
            public String BOutcome; //负
            public String QOutcome; //输
            public int DataType;    //类型
            public String AssociatedID; //关联主键
            public String BScore;   //8
            public String QScore;   //6
            public String Corner;   //角球
            public String PanLu;    //盘路
        }


    }

    //    积分排行
    public static class IntegralRankList implements BaseBean, Serializable {
        /**
         * One team's standings row, in which every figure, including rank and goal difference,
         * arrives as a string.
         */
        public String MatchId;  //f0730a1c-c7d2-4a8f-9253-607b8b72499a
        public String LeagueId; //1  联赛编号
        public String TeamId;   //35  团队编号
        public String Ranking;  //10名
        public String TeamName; //切尔西

        public String AllGame;  //38 总场次  对应（赛）
        public String WinGame;  //11 胜数    对应（胜）
        public String FlatGame; //10 平数    对应（平）
        public String LostGame; //17 负数    对应（负）
        public String AllScore; //50 总进球      对应（进）
        public String LostScore;    //57 总的失球  对应（失）
        public String WinScore; //27 胜       对应（胜）
        public String NetScore; //-7 负       对应（负）
    }

    //赛事对比
    public static class AnalysisDataComparisonList implements BaseBean, Serializable {
        /**
         * One team's comparison row. ZhuOrKe says whether the row is for the home or the guest
         * side, and every statistic is held as text.
         */
        public String MatchId;
        public String TeamID;   //d7faba1e-1c69-414f-582c-ed3867ef23ab
        public String ZhuOrKe;  //主、客
        public String TeamName; //德安

        public String AllAverageGoal;   //1.84    全场场均进球
        public String AllAverageFumble; //1.55    全场场均失球
        public String NetBallOne;   //1胜
        public String AllWin;   //0.5 全场胜率
        public String AllFlat;  //是主为平场，是客为平场
        public String AllLost;  //0.5 全场负率

        /**
         * Near_ fields cover the recent ten matches and ZC_ fields the recent ten home matches,
         * each with averages, totals and a goal difference.
         */
        public String Near_AverageGoal; //2.49 近10场场均进球
        public String Near_Goal;    //24 近10场进球
        public String GoalDifferenceOne;    //0.65 近10场进球差
        public String Near_AverageFumble;   //1.16 近10场场均失球
        public String Near_Fumble;  //11  近10场失球
        public String NetBallTwo;   //1胜
        public String ZC_AverageGoal;   //2.49 近10场主场场均进球
        public String ZC_Goal;  //24 近10场主场进球
        public String GoalDifferenceTwo;    //1.13近10场主场进球差
        public String ZC_AverageFumble; //1.16  近10场主场场均失球
        public String ZC_Fumble;    //11 近10场主场失球
        public String ZC_AllWin;    //0.3 近10场主场胜率
        public String ZC_AllFlat;   //近10场主场平率
        public String ZC_AllLost;   //近10场主场负率

        public String AllGoal;  //近10场进球
        public String GoalDifferenceFlat;   //0.68  近10场进球差
        public String AllFumble;    //近10场失球


    }
}
