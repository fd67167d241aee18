/*
 * Carries one recommendation entry: match, team and league names, author details, recent counts,
 * points needed and profit rate. Creation and match times each come twice, as text (CreateTime,
 * MatchDateTime) and as a long stamp.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class ExpertRecommend implements BaseBean, Serializable {
    public long CreateTimeStamp;
    public boolean IsRed;
    public int NeedIntegral;
    public String MatchDateTime;
    public String LeagueName_CN;
    public String ProfitRate;
    public int RecentRedCount;
    public int FirstRecommend;
    public int RecommendId;
    public String UserCid;
    public String GuestTeamName_CN;
    public String HomeTeamName_CN;
    public String CreateTime;
    public String Title;
    public String FirstRecommend_CN;
    public String UserHeadUrl;
    public long MatchTimeStamp;
    public int RecentCount;
    public String UserDisName;
}
