/*
 * Models the first-level quota list: league entries plus per-match rows that reuse QuotaBean's
 * three change-record classes. Each row also carries team order strings, plus isSpread and
 * currTabIndex, which hold per-row state alongside the parsed data.
 */
package com.velverio.zqzj.module.home.quota;

import com.calrinex.library.data.BaseBean;
import com.velverio.zqzj.module.home.match.DataLeagueList;

import java.io.Serializable;
import java.util.ArrayList;

public class QuotaLv1Bean implements BaseBean, Serializable {


    /**
     * League entries of type DataLeagueList; null when the JSON lacks this key.
     */
    public ArrayList<DataLeagueList> DataLeagueList;

    /**
     * 盘口一级列表
     */
    public ArrayList<AsianPlatePageList> AsianPlatePageList;

    /**
     * Has the same fields as QuotaBean.AsianPlatePageList and adds four more at the end.
     */
    public static class AsianPlatePageList implements BaseBean, Serializable {


        /**
         * 联赛
         */
        public String LeagueName;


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

        public String LeagueColor;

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
        public ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> AIHistoricaDataList;

        /**
         * 大小球
         */
        public ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> SDHistoricaDataList;

        /**
         * 欧赔
         */
        public ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> OddsChangeRecordList;

        /**
         * Held as strings, so any numeric comparison needs parsing first.
         */
        public  String GuestTeamOrder ;

        public  String HomeTeamOrder ;

        /**
         * Defaults to false, and currTabIndex to 0, when the JSON has neither key; nothing shown
         * here changes them.
         */
        public boolean isSpread ;

        public int currTabIndex ;

    }

}
