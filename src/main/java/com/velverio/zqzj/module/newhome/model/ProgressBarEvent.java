/*
 * Bundles a match id with the list of Event entries for that match.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ProgressBarEvent implements BaseBean, Serializable {
    public String MatchId;
    public List<Event> EventList;
}
