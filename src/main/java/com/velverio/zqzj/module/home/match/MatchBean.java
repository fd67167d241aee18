/*
 * Holds one match's data as public mutable fields. Extending DataSupport lets LitePal store and
 * load it as database rows, and Serializable lets it be passed whole. MatchScheduleAdapter treats
 * every stored row as a followed match and compares rows by MatchId. MatchDataCacheUtil turns
 * lists of these into JSON with Gson, so field names double as JSON keys and database columns.
 * Renaming a field therefore breaks files and rows already saved.
 */
package com.velverio.zqzj.module.home.match;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 功能描述：比赛的实体信息类
 */
public class MatchBean extends DataSupport implements BaseBean, Serializable {
    public String MatchDate;                //当前比赛日期
    public String ChuPan;
    public boolean HasZouDi;
    public boolean HasCorner;                //是否走角
    public String CountryId;
    public String HomeTeamOrder;
    public String GuestTeamId;
    public int HomeTeamScore;
    public boolean FP3;
    public String MatchDateTime;
    public float OuOdds1;
    public String ZouDiState;
    public float OuOdds3;
    public String OuOddsId;
    public String LeagueName;
    public String LeagueName_EN;
    public String DxPan;
    public String GuestTeamName_CN;
    public float OuOdds2;
    public String YaOddsId;
    public String LeagueName_CN;
    public String LeagueName_Taiwan;
    public float YaOdds1;
    public String MatchState;
    public String HomeTeamName_EN;
    public String GuestTeamOrder;
    public String DaOddsId;
    /**
     * The adapter replaces the T between date and time with a space, parses it as yyyy-MM-dd
     * HH:mm:ss and shows only HH:mm, so a value ending in T19:30:00 displays as 19:30.
     */
    public String MatchTime;
    /**
     * Whatever value is stored here, the adapter overwrites it from the database ids in setList
     * and refreshAllFocus.
     */
    public boolean isFocus;
    public String LeagueColor;
    /**
     * The adapter reads this field, not LeagueColor, for the league label's rounded background.
     */
    public String LeagueCorol;
    public float YaOdds2;
    public String YaOdds2Name;
    public String YaOdds2NameColor;
    public float DaOdds1;
    public String DaOdds1Color;
    public float DaOdds2;
    public String DaOdds2Name;
    public String DaOdds2NameColor;
    public String Scores;
    public boolean FP2;
    public int HomeTeamHalfScore;
    public String YaOdds3Color;
    public String OuOdds3Color;
    public boolean HasLiveData;
    public int HomeTeamRedCard;
    public int GuestTeamYellowCard;
    public String HomeTeamName_Taiwan;
    public int HomeTeamYellowCard;
    public String GuestTeamName_Taiwan;
    public int GuestTeamRedCard;
    public String OuOdds2Color;
    public String LeagueId;
    public float YaOdds3;
    public int GuestTeamScore;
    public int GuestTeamCorner;
    public String OuOdds1Color;
    public String MatchRealDateTime;
    /**
     * The adapter shows this name and MasterTeamOrder as the home side, not HomeTeamName_CN or
     * HomeTeamOrder.
     */
    public String MasterTeamName;
    public String MasterTeamOrder;
    public String HomeTeamId;
    public String GuestTeamName_EN;
    public String YaOdds1Color;
    public String DaOdds3Color;
    public float DaOdds3;
    /**
     * This is the key for finding a match among the followed ones, both in the database and in the
     * cached id lists.
     */
    public String MatchId;
    public boolean FP1;
    public String GuestTeamName;
    public String HomeTeamName_CN;
    public int HomeTeamCorner;
    /**
     * Passed together with MatchState to MatchDataUtil.getMatchStateStr to build the status text.
     */
    public String MatchRunTime;
    public String LeagueDetailUrl;
    public String SavedDate;
    public int GuestTeamHalfScore;
}
