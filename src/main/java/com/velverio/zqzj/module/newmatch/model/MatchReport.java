/*
 * Holds a match's event list and its statistics list. Events carry a minute and an integer
 * EventCode, and statistics pair HomeTeamData with GuestTeamData under a ReportItemCode.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MatchReport implements BaseBean, Serializable {


    public List<MatchEventListBean> MatchEventList;
    public List<MatchReportListBean> MatchReportList;

    /**
     * Unlike the outer class, both nested beans implement only Serializable, not BaseBean.
     */
    public static class MatchEventListBean implements Serializable {
        public String EventName;
        public String EventLeader_Taiwan;
        public String EventLeader_CN;
        public String MatchId;
        public String HomeOrGuest;
        public String EventLeaderId;
        public int EventMinutes;
        public int EventCode;
    }

    public static class MatchReportListBean implements Serializable {
        public String GuestTeamData;
        public String ReportItemName_CN;
        public String MatchId;
        public String HomeTeamData;
        public int ReportItemCode;
        public String ReportItemName_Taiwan;
    }
}
