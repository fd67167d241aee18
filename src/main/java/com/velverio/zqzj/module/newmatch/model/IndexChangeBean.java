/*
 * Groups odds data for three markets: Asian handicap, Europe odds and size ball. ValueList holds
 * rows of Value and ChangeList holds rows of Change, with one list per market in each. The types
 * only hold data, and nothing here keeps the lists aligned or non-null.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexChangeBean implements BaseBean, Serializable {

    public ValueList ValueList;
    public ChangeList ChangeList;

    public static class ValueList implements BaseBean, Serializable{
        public List<Value> AsianHandicapList;
        public List<Value> EuropeOddsList;
        public List<Value> SizeBallList;
    }
    public static class Value implements BaseBean, Serializable{

        public String Name;
        public String Home;
        public String Flat;
        public String Guest;

    }


    public static class ChangeList implements BaseBean, Serializable{
        public List<Change> AsianHandicapList;
        public List<Change> EuropeOddsList;
        public List<Change> SizeBallList;
    }
    /**
     * The nine doubles pair Rise, Flat or Drop with Win, Flat or Lose, giving a three-by-three
     * grid with one value per pairing.
     */
    public static class Change implements BaseBean, Serializable{

        public double Rise_Win;
        public double Rise_Flat;
        public double Flat_Flat;
        public double Flat_Lose;
        public double Flat_Win;
        public double Drop_Lose;
        public double Drop_Flat;
        public double Drop_Win;
        public double Rise_Lose;

    }
}
