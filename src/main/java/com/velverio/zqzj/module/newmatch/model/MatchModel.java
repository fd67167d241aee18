/*
 * Describes one match row that LitePal stores in SQLite, because the class extends DataSupport:
 * each field not marked Column(ignore = true) maps to a column. Next to the match data it carries
 * two booleans, focus and isSchedule. The few accessors only read or write the public fields, so
 * direct field access and the accessors are interchangeable.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class MatchModel extends DataSupport implements BaseBean{
    public boolean focus;

    public boolean isSchedule() {
        return this.isSchedule;
    }

    public void setSchedule(boolean isSchedule) {
        this.isSchedule = isSchedule;
    }

    /**
     * isSchedule is public and is also wrapped by isSchedule() and setSchedule(), so callers can
     * set it either way with the same effect.
     */
    public boolean isSchedule;

    public String MatchTime;

    public String MatchDate;

    public long TimeStamp;

    public String HomeTeamOrder;

    public String LeagueName_CN;

    public String LeagueId;

    public String MasterTeamID;

    public String HomeTeamId;
    public String HomeTeamName_CN;

    public String GuestTeamOrder;

    public String GuestTeamId;
    public String GuestTeamName_CN;

    public int HomeTeamScore;

    public int GuestTeamScore;

    public String CountryId;
    public String DxPan;

    public String MatchState;
    public String MatchId;
    public String LeagueColor;

    public int GuestTeamYellowCard;//黄牌

    public int HomeTeamYellowCard;

    public String LeagueDetailUrl;

    public String MasterTeamOrder;

    public String LeagueName;

    public int HomeTeamHalfScore;

    public String HomeTeamName_Taiwan;
    public String GuestTeamName_Taiwan;
    public int GuestTeamHalfScore;
    public boolean HasCorner;

    public boolean HasLiveData;
    public boolean HasZouDi;

    public String HomeTeamName_EN;
    public String MatchRealDateTime;
    public String MatchRunTime;
    public String MatchDateTime;
    public String GuestTeamName_EN;
    public int HomeTeamCorner;
    public int GuestTeamCorner;
    public String LeagueName_Taiwan;
    public String LeagueName_EN;
    public String MasterTeamName;
    public String HomeOrGuest;
    public String ChuPan;
    public int GuestTeamRedCard;
    public String Scores; // scores
    public String BanChang;
    public int HomeTeamRedCard;
    public String GuestTeamName;

    public void setHomeTeamScore(int homeTeamScore) {
        this.HomeTeamScore = homeTeamScore;
    }


    public void setGuestTeamScore(int guestTeamScore) {
        this.GuestTeamScore = guestTeamScore;
    }

    /**
     * Ignored fields are never written to the table, so rows loaded back have them null.
     * GuestTeamID, CountryID and LeagueID differ from GuestTeamId, CountryId and LeagueId only in
     * case, and SQLite treats column names case-insensitively, so as columns they would duplicate
     * existing ones.
     */
    @Column(ignore = true)
    //sqlite忽略列
    public String GuestTeamID;
    @Column(ignore = true)
    public String CountryID;
    @Column(ignore = true)
    public String LeagueID;

    @Column(ignore = true)
    public String LeagueCorol;

    public String getMatchState() {
        return this.MatchState;
    }

    public void setMatchState(String matchState) {
        this.MatchState = matchState;
    }

    public void setHomeOrGuest(String homeOrGuest) {
        this.HomeOrGuest = homeOrGuest;
    }


}
