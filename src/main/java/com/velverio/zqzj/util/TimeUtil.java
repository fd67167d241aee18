/*
 * Formats, parses and compares dates, epoch-millisecond values and elapsed durations for display,
 * mostly as Chinese labels. Most methods build a new SimpleDateFormat per call in the default
 * locale. The parseTime overloads funnel into the three-argument version, where an empty source
 * pattern means the input is a millisecond string. The weekday helpers chain string-to-millis,
 * millis-to-weekday index and index-to-label. getTitleDay relies on JudgmentDay, which parses with
 * the per-thread formatter from getDateFormat, so its input must match that formatter's pattern.
 */
package com.velverio.zqzj.util;

import android.text.TextUtils;

import com.calrinex.library.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期转换工具类
 */
public class TimeUtil {

    public static final String KEY_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    public static final String KEY_yyyyMMddHHmmss_Show = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds a fresh formatter per call, so callers on different threads never share a
     * SimpleDateFormat instance.
     */
    public static String format(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
     * long is formatted as a point in time in the default zone.
     */
    public static String format(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * With an empty oldformat, time must be a decimal millisecond string; anything else makes
     * Long.parseLong throw NumberFormatException. With a pattern, a string that fails to parse is
     * logged and null is returned rather than an exception.
     */
    public static String parseTime(String time, String oldformat, String newFormat) {
        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat, Locale.getDefault());
        if (TextUtils.isEmpty(oldformat)) {
            Date date = new Date();
            date.setTime(Long.parseLong(time));
            return newSdf.format(date);
        }
        SimpleDateFormat oldSdf = new SimpleDateFormat(oldformat, Locale.getDefault());
        String newString = null;
        try {
            newString = newSdf.format(oldSdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newString;
    }

    /**
     * Same input rules as the three-argument parseTime, but a parse failure propagates as
     * ParseException instead of being swallowed.
     */
    public static Date parseToData(String time, String oldformat) throws ParseException {
        if (TextUtils.isEmpty(oldformat)) {
            Date date = new Date();
            date.setTime(Long.parseLong(time));
            return date;
        }
        SimpleDateFormat oldSdf = new SimpleDateFormat(oldformat, Locale.getDefault());
        return oldSdf.parse(time);
    }

    /**
     * 将时间戳转为设置好的格式化
     *
     * @param time   时间戳
     * @param format 格式化
     * @return 格式化好的时间
     */
    public static String parseTime(String time, String format) {
        // The empty pattern selects the millisecond branch of the three-argument overload.
        return parseTime(time, "", format);
    }

    /**
     * 将时间戳转为设置好的格式化
     *
     * @param time   时间戳
     * @param format 格式化
     * @return 格式化好的时间
     */
    public static String parseTime(long time, String format) {
        // Converts the long to its decimal text so it can take the millisecond-string path, where
        // it is parsed back into a long.
        return parseTime(time + "", format);
    }

    /**
     * 将日期转为设置好的格式化
     *
     * @param date   日期
     * @param format 格式化
     * @return 格式化好的时间
     */
    public static String parseTime(Date date, String format) {
        return parseTime(date.getTime(), format);
    }


    /**
     * 将毫秒转换为天时分秒
     *
     * @param time   毫秒
     * @param padded 个位是否补零
     */
    public static String parseToRunTime(long time, boolean padded) {
        // Whole seconds only; the sub-second remainder is dropped. Example: 90061000 ms gives
        // 90061 s, then 1 day, 3661 s left, 1 hour, 1 minute, 1 second, so "1天01时01分01秒" padded or
        // "1天1时1分1秒" unpadded.
        time = time / 1000;
        StringBuffer sb = new StringBuffer();
        long day = time / (24 * 3600);
        long hours = (time - day * 24 * 3600) / 3600;
        long minites = (time - day * 24 * 3600 - hours * 3600) / 60;
        long second = time - day * 24 * 3600 - hours * 3600 - minites * 60;
        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hours);
        String minuteStr = String.valueOf(minites);
        String secondStr = String.valueOf(second);

        // Days are never padded; only hours, minutes and seconds get a leading zero when they have
        // one digit.
        if (padded) {
            dayStr = String.valueOf(day);
            hourStr = timeStrFormat(String.valueOf(hours));
            minuteStr = timeStrFormat(String.valueOf(minites));
            secondStr = timeStrFormat(String.valueOf(second));
        }

        // Integer.parseInt accepts the zero-padded forms such as "01", so the visibility checks
        // below work whether or not padding was applied.
        int dI = Integer.parseInt(dayStr);
        int hI = Integer.parseInt(hourStr);
        int mI = Integer.parseInt(minuteStr);
        boolean hadSpaceTime = false;
        if (dI > 0) {
            sb.append(dayStr);
            sb.append("天");
        }
        // Once days or hours are shown, every smaller unit is shown too, even when zero. Example:
        // 65000 ms has no days or hours, so only "1分5秒" is produced, while 86400000 ms gives
        // "1天0时0分0秒".
        if (hI > 0 || (hI == 0 && dI > 0)) { //有天数时小时为零也要显示
            hadSpaceTime = true;
            sb.append(hourStr);
            sb.append("时");
        }
        // hadSpaceTime is only set in the hour branch, which is always taken when days are shown,
        // so minutes follow whenever a larger unit was written.
        if (hadSpaceTime || mI > 0) {
            sb.append(minuteStr);
            sb.append("分");
        }
        // Seconds are always written, so an input under one second yields "0秒".
        sb.append(secondStr);
        sb.append("秒");
        return sb.toString();
    }

    /**
     * Only single-character strings are padded; longer ones pass through unchanged.
     */
    private static String timeStrFormat(String timeStr) {
        if (timeStr.length() == 1) {
            return "0" + timeStr;
        }
        return timeStr;
    }

    /**
     * 将毫秒转换为天时分秒
     *
     * @param time   毫秒
     * @param padded 个位是否补零
     */
    public static String parseToRunTime2(long time, boolean padded) {
        // Same breakdown and visibility rules as parseToRunTime, but units are joined with ":" and
        // no suffix; 90061000 ms padded gives "1:01:01:01".
        time = time / 1000;
        StringBuffer sb = new StringBuffer();
        long day = time / (24 * 3600);
        long hours = (time - day * 24 * 3600) / 3600;
        long minites = (time - day * 24 * 3600 - hours * 3600) / 60;
        long second = time - day * 24 * 3600 - hours * 3600 - minites * 60;
        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hours);
        String minuteStr = String.valueOf(minites);
        String secondStr = String.valueOf(second);

        if (padded) {
            dayStr = String.valueOf(day);
            hourStr = timeStrFormat(String.valueOf(hours));
            minuteStr = timeStrFormat(String.valueOf(minites));
            secondStr = timeStrFormat(String.valueOf(second));
        }

        int dI = Integer.parseInt(dayStr);
        int hI = Integer.parseInt(hourStr);
        int mI = Integer.parseInt(minuteStr);
        boolean hadSpaceTime = false;
        if (dI > 0) {
            sb.append(dayStr);
            sb.append(":");
        }
        if (hI > 0 || (hI == 0 && dI > 0)) { //有天数时小时为零也要显示
            hadSpaceTime = true;
            sb.append(hourStr);
            sb.append(":");
        }
        if (hadSpaceTime || mI > 0) {
            sb.append(minuteStr);
            sb.append(":");
        }
        sb.append(secondStr);
        return sb.toString();
    }

    /**
     * 获取星期
     */
    public static int getCurrentWeek() {
        return getCurrentWeek(System.currentTimeMillis());
    }


    /**
     * 将时间字符串转为毫秒数，解析失败返回0
     *
     * @param time   时间字符串
     * @param format 时间格式
     */
    public static long getMillionSeconds(String time, String format) {
        // Unlike the other parsers, this one uses the default-locale constructor without an
        // explicit Locale. A failed parse returns 0, which callers cannot tell apart from the
        // epoch instant.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * 获取星期
     *
     * @param date 日期（毫秒数）
     */
    public static int getCurrentWeek(long date) {
        Date dt = new Date();
        dt.setTime(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 yields 0 for
        // Sunday through 6 for Saturday, matching the cases in getWeekToChinese(int).
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 将时间字符串转为对应星期
     *
     * @param time   时间字符串
     * @param format 时间格式
     */
    public static String getWeekToChinese(String time, String format) {
        // Because getMillionSeconds returns 0 on a parse failure, an unparseable string yields the
        // weekday of epoch 0 in the default zone, not an empty label.
        return getWeekToChinese(getCurrentWeek(getMillionSeconds(time, format)));
    }

    /**
     * 将毫秒数转为对应星期
     *
     * @param time 毫秒
     */
    public static String getWeekToChinese(long time) {
        return getWeekToChinese(getCurrentWeek(time));
    }

    /**
     * 将星期转中文
     */
    public static String getWeekToChinese(int week) {
        // Any index outside 0 to 6 logs an error and returns an empty string.
        String weekStr = "";
        switch (week) {
            case 0:
                weekStr = "周日";
                break;
            case 1:
                weekStr = "周一";
                break;
            case 2:
                weekStr = "周二";
                break;
            case 3:
                weekStr = "周三";
                break;
            case 4:
                weekStr = "周四";
                break;
            case 5:
                weekStr = "周五";
                break;
            case 6:
                weekStr = "周六";
                break;
            default:
                weekStr = "";
                LogUtil.getLogger().e("Error week = " + week);
        }
        return weekStr;

    }

    /**
     * 前后多少天的日期
     */
    public static Date getNextDay(Date date, int day) {
        // Calendar.add rolls over month and year boundaries, and a negative count moves backwards.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, day);
        return c.getTime();
    }

    /**
     * 前后多少年的日期
     */
    public static Date getNextYEAR(Date date, int day) {
        // The count is in years despite the parameter name. Calendar.add clamps an invalid day, so
        // Feb 29 plus one year becomes Feb 28.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, day);
        return c.getTime();
    }

    /**
     * 获取时间差的显示文字
     */
    public static String getShowFormatTime(long startTime, long endTime) {

        // The checks run in order, so a gap under an hour is shown in minutes even when it crosses
        // midnight. Example: 150000 ms gives "2分钟前". Any gap under a minute, including a negative
        // one, gives "刚刚".
        long l = endTime - startTime;
        String show = "";
        Date now = new Date(endTime);

        if (l < 1000 * 60) {
            show = "刚刚";
        } else if (l < 1000 * 60 * 60) {

            show = l / 1000 / 60 + "分钟前";
        } else if (parseTime(startTime, "yyyyMMdd").equals(parseTime(endTime, "yyyyMMdd"))) {

            show = "今天" + parseTime(startTime, "HH:mm");

        } else if (parseTime(startTime, "yyyyMMdd").equals(parseTime(getNextDay(now, -1).getTime(), "yyyyMMdd"))) {
            show = "昨天" + parseTime(startTime, "HH:mm");

        } else if (parseTime(startTime, "yyyyMMdd").equals(parseTime(getNextDay(now, -2).getTime(), "yyyyMMdd"))) {
            show = "前天" + parseTime(startTime, "HH:mm");

        } else {
            show = parseTime(startTime, KEY_yyyyMMddHHmmss_Show);

        }
        return show;
    }

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread lazily gets its own instance
     * and can reuse it without sharing it.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal();

    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    private final static int YESTERDY = -1;   //昨天

    private final static int TODAY = 0;    //今天

    private final static int TOMORROWDAT = 1;    //明天

    /**
     * Set far outside the -1 to 1 range of day offsets, so it can never equal a real offset from
     * the checks in JudgmentDay.
     */
    private final static int OTHER_DAY = 10000;   //其他日期

    public static String getTitleDay(String time) {
        try {
            int day = JudgmentDay(time);
            switch (day) {
                case YESTERDY:

                    return "昨天";

                case TODAY:

                    return "今天";

                case TOMORROWDAT:

                    return "明天";

                case OTHER_DAY:

                    // For input in getDateFormat's "yyyy-MM-dd HH:mm:ss" pattern, characters 5 to
                    // 9 are the "MM-dd" part. Shorter strings fall out of the switch and are
                    // returned unchanged.
                    if (time.length() > 10) {

                        return time.substring(5, 10);
                    }
            }
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when JudgmentDay cannot parse the string.
        return null;

    }

    public static int JudgmentDay(String examDateStr) throws ParseException {
        //当前时间的毫秒数
        long timeMillis = System.currentTimeMillis();
        Calendar examDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        currentDate.setTime(new Date(timeMillis));
        // The string must start with text matching "yyyy-MM-dd HH:mm:ss", or parse throws
        // ParseException to the caller.
        examDate.setTime(getDateFormat().parse(examDateStr));

        //判断日期是否是当前年的
        if (examDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {

            //当前日期到该日期相差的天数
            int diffDays = examDate.get(Calendar.DAY_OF_YEAR) - currentDate.get(Calendar.DAY_OF_YEAR);

            // Within one year the DAY_OF_YEAR difference gives the offset directly: -1, 0 or 1,
            // with anything else mapped to OTHER_DAY.
            if (diffDays == YESTERDY) {

                return YESTERDY;

            } else if (diffDays == TODAY) {

                return TODAY;

            } else if (diffDays == TOMORROWDAT) {

                return TOMORROWDAT;

            } else {

                return OTHER_DAY;
            }
        } else {

            //跨年时按日期字符串判断昨天和明天
            String examDay = format(examDate.getTime(), "yyyyMMdd");
            // Across a year boundary DAY_OF_YEAR differences are meaningless, for example Dec 31
            // against Jan 1, so the date is compared to today plus or minus one day as yyyyMMdd
            // strings. A cross-year date cannot be today.
            if (examDay.equals(format(getNextDay(currentDate.getTime(), 1), "yyyyMMdd"))) {
                return TOMORROWDAT;
            }
            if (examDay.equals(format(getNextDay(currentDate.getTime(), -1), "yyyyMMdd"))) {
                return YESTERDY;
            }
            return OTHER_DAY;
        }
    }

    //时间 时间戳转换为日期显示时间
    public static String stampToDate(String time) {
        // new Long(String) parses a decimal string and throws NumberFormatException otherwise.
        // Milliseconds are appended after a space.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        Long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    //时间 时间戳转换为日期显示时间
    public static String stampToDate2(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * 比较两个时间戳（精确到秒）的大小
     *
     * @param first  开始时间戳
     * @param second 结束时间戳
     * @return 1 结束早于开始，2 相等，3 结束晚于开始，0 解析失败
     */
    public static int getTimeCompareSize(String first, String second) {

        // Round-tripping through the seconds-only pattern drops milliseconds, so timestamps 1000
        // and 1999 compare as equal (2). Non-numeric input throws NumberFormatException from
        // stampToDate2 and is not caught here.
        String firstStr = TimeUtil.stampToDate2(first);
        String secondStr = TimeUtil.stampToDate2(second);

        LogUtil.getLogger().e("startTime" + firstStr);
        LogUtil.getLogger().e("endTime" + secondStr);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date first2, second2;
        // Stays 0 only if parsing the reformatted strings fails.
        int result = 0;
        try {
            first2 = simpleDateFormat.parse(firstStr);
            second2 = simpleDateFormat.parse(secondStr);
            if (second2.getTime() < first2.getTime()) {
                result = 1;
            } else if (second2.getTime() == first2.getTime()) {
                result = 2;
            } else if (second2.getTime() > first2.getTime()) {
                result = 3;

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtil.getLogger().e("时间大小" + result);
        return result;

    }

    /**
     * 比较两个日期的大小
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 1 结束早于开始，2 相等，3 结束晚于开始
     */
    public static int getTimeCompareSize(Date startTime, Date endTime) {

        // Compares exact millisecond values, unlike the string overload, which truncates to
        // seconds.
        if (endTime.getTime() < startTime.getTime()) {
            return 1;
        } else if (endTime.getTime() == startTime.getTime()) {
            return 2;
        } else if (endTime.getTime() > startTime.getTime()) {
            return 3;

        }
        return 0;
    }
}
