/*
 * A profile holder implementing BaseBean and Serializable, with public fields and no accessors. It
 * repeats most IndexInfo fields, though its id field is the lowercase cid.
 */
package com.velverio.zqzj.module.mycenter.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class PersonInfoBean implements BaseBean, Serializable {
    public String cid;
    public String DisplayName;
    public String UserHeadUrl;
    public int AttentionsCount;
    public int FansCount;
    public int TopicPublishCount;
    public int TopicJoinCount;
    public int WebUserType;
    public String RightRate_Month;
    public String RightRate_Ten;
    public boolean IsAttended;
    public boolean IsScreened;
    public String RecentResult;
    public String SpecialWords;
}
