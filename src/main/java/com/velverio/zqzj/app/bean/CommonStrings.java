package com.velverio.zqzj.app.bean;

/**
 * Fixed lists: the hot leagues of the database screen and the odds companies of the odds tab.
 * The arrays of each group are read at the same index.
 */
public class CommonStrings {

    public static final String[] HOTLEAGUES = {"英超", "西甲", "意甲", "德甲", "法甲", "欧冠"};
    public static final String[] HOTLEAGUEIDS = {"36", "31", "34", "8", "11", "103"};
    /** 1 league, 2 cup. */
    public static final int[] HOTLEAGURTYPE = {1, 1, 1, 1, 1, 2};

    public static final String[] companyNames = {"澳门", "皇冠", "立博", "韦德", "易胜博"};
    /** Company ids of the Asian handicap and over/under lists. */
    public static final int[] comYp_Dx = {1, 3, 4, 8, 12};
    /** Company ids of the European odds lists. */
    public static final int[] comOuPei = {80, 81, 82, 90, 115};
}
