/*
 * Serializable holder for one league's id, name and a selection flag.
 */
package com.velverio.zqzj.module.home.quota;

import java.io.Serializable;

public class LeagueFilterItemBean implements Serializable {

    public String LeagueId;
    public String LeagueName;
    public boolean isSelect;


}
