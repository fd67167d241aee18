/*
 * Pairs a Category number with a Models snapshot of one match's id, both scores, side and state;
 * both outer fields are private.
 */
package com.velverio.zqzj.module.newhome.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;

public class NowMatch implements BaseBean, Serializable {

    private Models Models;
    private int Category;

    public static class Models implements BaseBean, Serializable {

        public String MatchId;
        public int HomeTeamScore;
        public int GuestTeamScore;
        public String HomeOrGuest;
        public String MatchState;

    }
}
