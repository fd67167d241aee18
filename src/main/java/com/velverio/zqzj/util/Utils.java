package com.velverio.zqzj.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 时间、数字、屏幕等杂项工具
 */
public class Utils {

    /**
     * 比赛时间: epoch milliseconds as "MM-dd HH:mm".
     */
    public static String msToDate(long ms) {
        return TimeUtil.format(ms, "MM-dd HH:mm");
    }

    /**
     * 完整时间: epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String msToDate2(long ms) {
        return TimeUtil.format(ms, "yyyy-MM-dd HH:mm");
    }

    /**
     * 发布时间, relative to now: "刚刚", "N分钟前", "今天HH:mm", "昨天HH:mm", "前天HH:mm", else
     * the full date-time (TimeUtil.getShowFormatTime).
     */
    public static String msToDate3(long ms) {
        return TimeUtil.getShowFormatTime(ms, System.currentTimeMillis());
    }

    /**
     * Rounds half up to a whole number, so 28.999999999999996 (0.29 * 100) gives 29.0.
     */
    public static double DoubleFormatInt(double value) {
        return new BigDecimal(value).setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数, half up: "12.5" gives "12.50", "-3.456" gives "-3.46". Text that is not a
     * number is returned unchanged.
     */
    public static String saveLastTwo(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftinputyer(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
