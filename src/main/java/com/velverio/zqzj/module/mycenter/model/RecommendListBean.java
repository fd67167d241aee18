/*
 * Describes one recommendation: its id and title, the league and the two teams, the match time and
 * creation time each as text and as a long, and a red flag. It implements BaseBean and
 * Serializable, and every field is a String, long, int or boolean, so default serialization covers
 * the whole object.
 */
package com.velverio.zqzj.module.mycenter.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class RecommendListBean implements BaseBean, Serializable {
    private int Id;
    private String Title;
    private String LeagueName_CN;
    private String HomeTeamName_CN;
    private String GuestTeamName_CN;
    private String MatchDateTime;
    /**
     * Each time is kept twice, once as text and once as a long, and each pair is set
     * independently, so nothing here keeps the two forms in step.
     */
    private long MatchTimeStamp;
    private String CreateTime;
    private long CreateTimeStamp;
    /**
     * IsRed is false for a new instance until it is set.
     */
    private boolean IsRed;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public String getGuestTeamName_CN() {
        return GuestTeamName_CN;
    }

    public void setGuestTeamName_CN(String guestTeamNameCN) {
        GuestTeamName_CN = guestTeamNameCN;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public long getMatchTimeStamp() {
        return MatchTimeStamp;
    }

    public void setMatchTimeStamp(long matchTimeStamp) {
        MatchTimeStamp = matchTimeStamp;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public long getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        CreateTimeStamp = createTimeStamp;
    }

    /**
     * The IsRed accessors keep the doubled prefix: isIsRed and setIsRed.
     */
    public boolean isIsRed() {
        return IsRed;
    }

    public void setIsRed(boolean red) {
        IsRed = red;
    }
}
