package com.velverio.zqzj.util.module;

import android.content.Context;
import android.text.TextUtils;

/**
 * Status text of a match row: 未开赛=0, 上半场=1, 中场=2, 下半场=3, 加时=4, 点球=5, 完场=-1. While
 * a half is running (1 or 3) the row shows the minute the match has reached instead.
 */
public class MatchDataUtil {

    public static CharSequence getMatchStateStr(Context context, String state, String runTime) {
        if (TextUtils.equals(state, "0")) {
            return "未开赛";
        } else if (TextUtils.equals(state, "1") || TextUtils.equals(state, "3")) {
            return TextUtils.isEmpty(runTime) ? (TextUtils.equals(state, "1") ? "上半场" : "下半场") : runTime;
        } else if (TextUtils.equals(state, "2")) {
            return "中场";
        } else if (TextUtils.equals(state, "4")) {
            return "加时";
        } else if (TextUtils.equals(state, "5")) {
            return "点球";
        } else if (TextUtils.equals(state, "-1")) {
            return "完场";
        }
        return "";
    }
}
