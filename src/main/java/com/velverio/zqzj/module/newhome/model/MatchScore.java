/*
 * Holds one match's result and state: team names and ids, the two scores, league, round, time
 * values and an optional list of Event entries. All fields are public and the getters and setters
 * only read and write them, so both routes see the same state; EventList has no accessor. toString
 * builds a one-line dump of every field for logging.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MatchScore implements BaseBean, Serializable {
    public String MatchId;
    public String MatchDateTime;
    public String HomeTeamName_CN;
    public String HomeTeamId;
    public int HomeTeamScore;
    public String GuestTeamName_CN;
    public String GuestTeamId;
    public int GuestTeamScore;
    public String MatchState;
    public String LeagueName_CN;
    public String RoundNumber;
    public long TimeStamp;
    public String HomeOrGuest;

    public String getHomeOrGuest() {
        return HomeOrGuest;
    }

    public void setHomeOrGuest(String homeOrGuest) {
        HomeOrGuest = homeOrGuest;
    }

    /**
     * MatchRunTime and RealTimeStamp are declared further down; Java lets methods use fields
     * declared after them.
     */
    public String getMatchRunTime() {
        return MatchRunTime;
    }

    public void setMatchRunTime(String matchRunTime) {
        MatchRunTime = matchRunTime;
    }

    public long getRealTimeStamp() {
        return RealTimeStamp;
    }

    public void setRealTimeStamp(long realTimeStamp) {
        RealTimeStamp = realTimeStamp;
    }

    /**
     * Ordinary public fields despite their place among the methods; toString prints them after
     * TimeStamp.
     */
    public long RealTimeStamp;
    public String MatchRunTime;
    /**
     * Each Event carries its own MatchId and HomeOrGuest; nothing here keeps them equal to this
     * object's values.
     */
    public List<Event> EventList;

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public String getHomeTeamName_CN() {
        return HomeTeamName_CN;
    }

    public void setHomeTeamName_CN(String homeTeamName_CN) {
        HomeTeamName_CN = homeTeamName_CN;
    }

    public String getHomeTeamId() {
        return HomeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        HomeTeamId = homeTeamId;
    }

    public int getHomeTeamScore() {
        return HomeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        HomeTeamScore = homeTeamScore;
    }

    public String getGuestTeamName_CN() {
        return GuestTeamName_CN;
    }

    public void setGuestTeamName_CN(String guestTeamName_CN) {
        GuestTeamName_CN = guestTeamName_CN;
    }

    public String getGuestTeamId() {
        return GuestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        GuestTeamId = guestTeamId;
    }

    public int getGuestTeamScore() {
        return GuestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        GuestTeamScore = guestTeamScore;
    }

    public String getMatchState() {
        return MatchState;
    }

    public void setMatchState(String matchState) {
        MatchState = matchState;
    }

    public String getLeagueName_CN() {
        return LeagueName_CN;
    }

    public void setLeagueName_CN(String leagueName_CN) {
        LeagueName_CN = leagueName_CN;
    }

    public String getRoundNumber() {
        return RoundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        RoundNumber = roundNumber;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    /**
     * String fields print between single quotes, so a null one shows as 'null', while numbers
     * print bare; for example MatchId "7" with HomeTeamScore 2 gives MatchScore{MatchId='7', … ,
     * HomeTeamScore=2, …. With a standard list, EventList prints each element through its
     * toString, and since Event declares none each appears as its class name and hash code; a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "MatchScore{" +
                "MatchId='" + MatchId + '\'' +
                ", MatchDateTime='" + MatchDateTime + '\'' +
                ", HomeTeamName_CN='" + HomeTeamName_CN + '\'' +
                ", HomeTeamId='" + HomeTeamId + '\'' +
                ", HomeTeamScore=" + HomeTeamScore +
                ", GuestTeamName_CN='" + GuestTeamName_CN + '\'' +
                ", GuestTeamId='" + GuestTeamId + '\'' +
                ", GuestTeamScore=" + GuestTeamScore +
                ", MatchState='" + MatchState + '\'' +
                ", LeagueName_CN='" + LeagueName_CN + '\'' +
                ", RoundNumber='" + RoundNumber + '\'' +
                ", TimeStamp=" + TimeStamp +
                ", RealTimeStamp=" + RealTimeStamp +
                ", MatchRunTime='" + MatchRunTime + '\'' +
                ", EventList=" + EventList +
                '}';
    }
}
