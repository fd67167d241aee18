/*
 * Holds an odds history as OddsList rows of ChangeTime, HomeOdds, PanKou and GuestOdds, all kept
 * as strings.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexCompanyDetailBean implements BaseBean,Serializable {

    public List<OddsList> OddsList;

    public static class OddsList implements BaseBean, Serializable{


        public String ChangeTime;
        public String HomeOdds;
        public String PanKou;
        public String GuestOdds;

    }
}
