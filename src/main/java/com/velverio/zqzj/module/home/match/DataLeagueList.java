/*
 * Plain holder for one league entry, with every field public and mutable; ids, counts and flags
 * are all kept as strings, while two booleans carry selection and mark state.
 */
package com.velverio.zqzj.module.home.match;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

/**
 * 功能描述：LeagueList实体类
 */
public class DataLeagueList implements BaseBean, Serializable {
    public String LeagueId;
    public String LeagueState;
    public String LeagueName_CN;
    public String LeagueName_EN;
    public String LeagueName_Taiwan;
    public String MatchCount;
    public String IsTopClassLeague;
    public String IsZouLeague;
    public String Match_ZouCount;
    public boolean isSelect;        //是否被选中
    public boolean IsMarked;
}
