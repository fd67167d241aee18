/*
 * Holds header data for one match as public fields with no methods: league and team ids and names,
 * state, full and half-time scores, cards, weather and time.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class HeaderBean implements BaseBean, Serializable {
    public String MatchId;
    public String LeagueName_CN;
    public String LeagueId;
    public String HomeTeamId;
    public String GuestTeamId;
    public String HomeTeamName_CN;
    public String GuestTeamName_CN;

    public String HomeTeamOrder;
    public String GuestTeamOrder;

    public String MatchState;

    /**
     * Scores and card counts are ints, so an unset value reads as 0 and cannot be told apart from
     * a real zero.
     */
    public int HomeTeamScore;
    public int GuestTeamScore;

    public String Temperature; //温度
    public String Weather; //天气
    public boolean HasLiveData;
    public int HomeTeamHalfScore;
    public int GuestTeamHalfScore;
    public String MatchDateTime;
    public long TimeStamp;

    public String CurrentKind;
    public int GuestTeamYellowCard;//黄牌
    public int GuestTeamRedCard;
    public int HomeTeamYellowCard;
    public int HomeTeamRedCard;

}
