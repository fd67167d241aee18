/*
 * Holds per-company odds rows for three markets, and each list's element type is a nested class
 * with the same name as its field. Europe rows keep their odds as doubles, while Asian and size
 * ball rows keep every value as a string.
 */
package com.velverio.zqzj.module.newmatch.model;

import com.calrinex.library.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexDetailNewBean implements BaseBean, Serializable {

    public List<EuropeOddsList> EuropeOddsList;

    public List<AsianOddsList> AsianOddsList;

    public List<SizeBallOddsList> SizeBallOddsList;

    public static class EuropeOddsList implements BaseBean, Serializable{

        public double ChuOdds_Win;
        public double JiShiOdds_Win;
        public String CompanyName;
        public String MatchId;
        public double ChuOdds_Negative;
        /**
         * CompanyId is a boxed Integer, so it can be null, and unboxing a null to int throws
         * NullPointerException. The other two row types keep the id as a String, and AsianOddsList
         * names it CompanyID.
         */
        public Integer CompanyId;
        public double JiShiOdds_Negative;
        public double ChuOdds_Flat;
        public double JiShiOdds_Flat;

    }

    public static class AsianOddsList implements BaseBean, Serializable{
        public String JS_KD;
        public String CP_PK;
        public String CP_ZD;
        public String MatchId;
        public String JS_ZD;
        public String CompanyName;
        public String CompanyID;
        public String JS_PK;
        public String CP_KD;

    }

    public static class SizeBallOddsList implements BaseBean, Serializable{

        public String JS_PK;
        public String JS_DQ;
        public String CP_DQ;
        public String JS_XQ;
        public String CompanyName;
        public String MatchId;
        public String CP_PK;
        public String CompanyId;
        public String CP_XQ;


    }
}
