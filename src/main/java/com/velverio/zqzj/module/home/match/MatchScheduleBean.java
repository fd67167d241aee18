/*
 * Record of a followed match's schedule entry, with public fields for its id, date, names, ranks,
 * score text and color; extending DataSupport lets LitePal store it as database rows.
 */
package com.velverio.zqzj.module.home.match;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 功能描述：关注比赛-赛程实体类
 */

public class MatchScheduleBean extends DataSupport implements BaseBean , Serializable {
   public String MatchId;
   public String MatchDate;
   public String LeagueName;
   public String MatchTime;
   public String MasterTeamName;
   public String MasterTeamOrder;
   public String GuestTeamName;
   public String GuestTeamOrder;
   public String Scores;
   public String SavedDate;
   public String LeagueCorol;
   public String CountryID;
   public boolean isFocus;

}
