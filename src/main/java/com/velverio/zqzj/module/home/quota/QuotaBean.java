/*
 * Models the quota document that QuotaCacheUtil.getQuotaBean parses with Gson from a cached file.
 * It holds a list of companies and a list of per-match rows, and each match row carries three
 * lists of change records. QuotaLv1Bean also reuses these record classes. Gson maps JSON keys to
 * these public fields by name, so renaming a field leaves it unset without any error.
 */
package com.velverio.zqzj.module.home.quota;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description:    盘口数据解析bean
 */
public class QuotaBean implements BaseBean, Serializable{


    /**
     * Parsed company entries; this is null when the JSON has no such key, so callers must check it
     * before iterating.
     */
    public ArrayList<CompanyList> CompanyList;


    /**
     * Per-match rows; null if the key is absent from the JSON, for the same reason as CompanyList.
     */
    public ArrayList<AsianPlatePageList> AsianPlatePageList;


    public static class CompanyList implements BaseBean, Serializable {

        public String CompanyId;
        public String CompanyName;
        public String DataType;
        public String GroupType;

        /**
         * Selection flag kept next to the parsed fields; it stays false unless the JSON supplies
         * an isSelected key or code sets it.
         */
        public boolean isSelected;

        /**
         * Only the name is printed, so two entries with different ids can print the same.
         */
        @Override
        public String toString() {
            return "CompanyName=" + CompanyName;
        }
    }


    public static class AsianPlatePageList implements BaseBean, Serializable {
        /**
         * 联赛
         */
        public String LeagueName;

        /**
         * Kept as the raw string from the JSON; no parsing or validation happens here.
         */
        public String LeagueColor;

        /**
         * 主队名称
         */

        public String HomeTeamName;

        /**
         * //客队名称
         */

        public String GuestTeamName;
        /**
         * 联赛ID
         */

        public String LeagueId;
        /**
         * //主队ID
         */

        public String HomeTeamId;

        /**
         * //客队ID
         */

        public String GuestTeamId;

        /**
         * //比赛ID
         */

        public String MatchId;
        /**
         * //滚球状态
         */

        public String MatchState;

        /**
         * //时间戳
         */

        public long TimeStamp;

        /**
         * //主队比分
         */

        public int HomeTeamScore;

        /**
         * //客队比分
         */

        public int GuestTeamScore;

        /**
         * //比赛日期时间
         */

        public String MatchDateTime;

        /**
         * //比赛真实日期时间
         */

        public String MatchRealDateTime;

        /**
         * 亚盘
         */
        public ArrayList<YapanChangeRecordBean> AIHistoricaDataList;

        /**
         * 大小球
         */
        public ArrayList<DaxiaoqiuChangeRecordBean> SDHistoricaDataList;

        /**
         * 欧赔
         */
        public ArrayList<OupeiChangeRecordBean> OddsChangeRecordList;




        /**
         * One odds change record; every value is held as a String, so numeric use needs parsing by
         * the caller.
         */
        public static class OupeiChangeRecordBean implements BaseBean, Serializable {

            public String ChangeTime;
            public String CompanyId;
            public String CompanyName;
            public String Kelly_Flat;
            public String Kelly_Negative;
            public String Kelly_Win;
            public String MatchId;
            public String Odds_Flat;
            /**
             * Each _START field sits beside the same-named field without the suffix, giving a pair
             * per value.
             */
            public String Odds_Flat_START;
            public String Odds_Negative;
            public String Odds_Negative_START;
            public String Odds_Win;
            public String Odds_Win_START;

        }


        /**
         * 大小球变化
         */
        public static class DaxiaoqiuChangeRecordBean implements BaseBean, Serializable {


            public String ChangeTime;
            public String CompanyId;
            public String CompanyName;
            /**
             * HD_DQ, HD_DQ2 and HD_DQ_START form a group of three related strings; HD_PK and HD_XQ
             * follow the same pattern.
             */
            public String HD_DQ;
            public String HD_DQ2;
            public String HD_DQ_START;
            public String HD_PK;
            public String HD_PK2;
            public String HD_PK_START;
            public String HD_XQ;
            public String HD_XQ2;
            public String HD_XQ_START;
            /**
             * Gson fills MacthScore and MacthTime only from JSON keys with this exact spelling, so
             * correcting it here alone would leave them null.
             */
            public String MacthScore;
            public String MacthTime;
            public String MatchId;
            public String State;

            public String CompanyPanKou;

        }

        /**
         * 亚盘变化
         */
        public static class YapanChangeRecordBean implements BaseBean, Serializable {


            public String ChangeTime;
            public String CompanyId;
            public String CompanyName;
            /**
             * Same _START pairing as the other records, here for HD_KD, HD_PK and HD_ZD.
             */
            public String HD_KD;
            public String HD_KD_START;
            public String HD_PK;
            public String HD_PK_START;
            public String HD_ZD;
            public String HD_ZD_START;
            public String MacthScore;
            public String MacthTime;
            public String MatchId;
            public String State;

            public String CompanyPanKou;
        }


    }
}
