/*
 * Carries one goal event: match id, both team names and scores, a timestamp and the HomeOrGuest
 * marker, with no logic.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class GoalIn implements BaseBean, Serializable {

    public long TimeStamp;
    public int HomeScore;
    public String GuestTeamName_CN;
    public int GuestScore;
    public String MatchId;
    public String HomeTeamName_CN;
    public String HomeOrGuest;
}
