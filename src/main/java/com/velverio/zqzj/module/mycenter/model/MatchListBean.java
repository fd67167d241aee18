/*
 * Holds one match: its id, league, home and guest team names and order values, the start time as
 * text and as a long, and a checked flag. Getters and setters pass values through unchanged.
 */
package com.velverio.zqzj.module.mycenter.model;

public class MatchListBean {
    private String MatchId;
    private String LeagueName_CN;
    private String HomeTeamName_CN;
    /**
     * HomeTeamOrder and GuestTeamOrder are Strings, so any ordering or comparison on them is
     * textual unless a caller parses them.
     */
    private String HomeTeamOrder;
    private String GuestTeamName_CN;
    private String GuestTeamOrder;
    private String MatchDateTime;
    private long TimeStamp;
    /**
     * checkedStatus is the only field named in lower camel case and assigned through this. It is
     * false for each new instance until setCheckedStatus is called, and it does not depend on any
     * other field.
     */
    private boolean checkedStatus;

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getLeagueName_CN() {
        return LeagueName_CN;
    }

    public void setLeagueName_CN(String leagueNameCN) {
        LeagueName_CN = leagueNameCN;
    }

    public String getHomeTeamName_CN() {
        return HomeTeamName_CN;
    }

    public void setHomeTeamName_CN(String homeTeamNameCN) {
        HomeTeamName_CN = homeTeamNameCN;
    }

    public String getHomeTeamOrder() {
        return HomeTeamOrder;
    }

    public void setHomeTeamOrder(String homeTeamOrder) {
        HomeTeamOrder = homeTeamOrder;
    }

    public String getGuestTeamName_CN() {
        return GuestTeamName_CN;
    }

    public void setGuestTeamName_CN(String guestTeamNameCN) {
        GuestTeamName_CN = guestTeamNameCN;
    }

    public String getGuestTeamOrder() {
        return GuestTeamOrder;
    }

    public void setGuestTeamOrder(String guestTeamOrder) {
        GuestTeamOrder = guestTeamOrder;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }
}
