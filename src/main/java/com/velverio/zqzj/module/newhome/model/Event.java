/*
 * Records one event in a match: match id, side, a numeric code with its name, the minute, and
 * EventLeader values in two forms.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class Event implements BaseBean, Serializable {
    public String MatchId;
    public String HomeOrGuest;
    public int EventCode;
    public String EventName;
    public int EventMinutes;
    public String EventLeader_CN;
    public String EventLeaderId;
    public String EventLeader_Taiwan;

    /**
     * The only setter; the other fields are written directly, as all are public.
     */
    public void setEventMinutes(int eventMinutes) {
        EventMinutes = eventMinutes;
    }


}
