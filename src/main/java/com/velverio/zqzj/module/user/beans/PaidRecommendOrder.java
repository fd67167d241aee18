/*
 * Describes a paid recommendation order: its title, the recommended pick, league and team names,
 * the integral paid, and the match and creation times. It is a plain bean with paired accessors
 * and no behaviour, and unlike News it is not Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.velverio.zqzj.module.user.beans;

public class PaidRecommendOrder {

    /**
     * The Title setter takes a lowercase parameter and assigns without this; renaming that
     * parameter to Title would make the setter assign the parameter to itself.
     */
    private String Title;

    private int FirstRecommend;
    private String FirstRecommendItem;
    private String LeagueName_CN;
    private String HomeTeamName_CN;
    private String GuestTeamName_CN;
    /**
     * PaidIntegral is a String, so amounts must be parsed before comparing or summing.
     */
    private String PaidIntegral;
    /**
     * Each time is held twice, as a display string and as a long stamp; nothing keeps a pair in
     * step, so code that changes one should change the other.
     */
    private String MatchDateTime;
    private long MatchTimeStamp;
    private String CreateTime;
    private long CreateTimeStamp;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getFirstRecommend() {
        return FirstRecommend;
    }

    public void setFirstRecommend(int FirstRecommend) {
        this.FirstRecommend = FirstRecommend;
    }

    public String getFirstRecommendItem() {
        return FirstRecommendItem;
    }

    public void setFirstRecommendItem(String FirstRecommendItem) {
        this.FirstRecommendItem = FirstRecommendItem;
    }

    public String getLeagueName_CN() {
        return LeagueName_CN;
    }

    public void setLeagueName_CN(String LeagueName_CN) {
        this.LeagueName_CN = LeagueName_CN;
    }

    public String getHomeTeamName_CN() {
        return HomeTeamName_CN;
    }

    public void setHomeTeamName_CN(String HomeTeamName_CN) {
        this.HomeTeamName_CN = HomeTeamName_CN;
    }

    public String getGuestTeamName_CN() {
        return GuestTeamName_CN;
    }

    public void setGuestTeamName_CN(String GuestTeamName_CN) {
        this.GuestTeamName_CN = GuestTeamName_CN;
    }

    public String getPaidIntegral() {
        return PaidIntegral;
    }

    public void setPaidIntegral(String PaidIntegral) {
        this.PaidIntegral = PaidIntegral;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public void setMatchDateTime(String MatchDateTime) {
        this.MatchDateTime = MatchDateTime;
    }

    public long getMatchTimeStamp() {
        return MatchTimeStamp;
    }

    public void setMatchTimeStamp(long MatchTimeStamp) {
        this.MatchTimeStamp = MatchTimeStamp;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public long getCreateTimeStamp() {
        return CreateTimeStamp;
    }

    public void setCreateTimeStamp(long CreateTimeStamp) {
        this.CreateTimeStamp = CreateTimeStamp;
    }
}
