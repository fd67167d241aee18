package com.calrinex.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static final String KEY_yyyyMMddHHmmss_Show = "yyyy-MM-dd HH:mm:ss";
	public static final String KEY_yyyyMMddHHmmss = "yyyyMMddHHmmss";

	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @param FormatKey
	 *            类似 "yyyy-MM-dd hh:mm:ss"
	 * @return
	 */
	public static String parse(Date date, String FormatKey) {
		// A fresh SimpleDateFormat is created on every call because SimpleDateFormat is not
		// thread-safe. It formats in the device's default time zone.
		SimpleDateFormat sdr = new SimpleDateFormat(FormatKey,
				Locale.getDefault());
		String myTime = sdr.format(date);
		return myTime;
	}

	/**
	 * 格式化time
	 * 
	 * @param time
	 *            时间戳
	 * @param Format
	 *            格式 类似 yyyyMMddHHmmss
	 * @return
	 */
	public static String parse(long time, String Format) {
		return parse(String.valueOf(time), null, Format);
	}

	/**
	 * 格式化time
	 * 
	 * @param time
	 *            时间戳 或者时间 默认是时间戳
	 * @param OldFormat
	 *            格式 类似 yyyyMMddHHmmss,当不填写 oldformat时 表示是时间戳
	 * @param newFormat
	 *            格式 类似 yyyyMMddHHmmss
	 * @return
	 */
	public static String parse(String time, String OldFormat, String newFormat) {
		// A null or empty OldFormat means time is epoch milliseconds as decimal text, and
		// Long.parseLong throws for anything else. Text that does not match OldFormat gives null.
		if (TextUtils.isEmpty(OldFormat)) {
			Date date = new Date();
			date.setTime(Long.parseLong(time));
			return parse(date, newFormat);
		} else {

			SimpleDateFormat sdr = new SimpleDateFormat(OldFormat,
					Locale.getDefault());
			try {
				Date date = sdr.parse(time);
				sdr = new SimpleDateFormat(newFormat, Locale.getDefault());
				return sdr.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 格式化 时间 时间戳 为 date
	 * 
	 * @param time
	 *            时间戳
	 * @return
	 */
	public static Date format(long time) {
		return format(String.valueOf(time), null);
	}

	/**
	 * 格式化 日期
	 * 
	 * @param time
	 *            时间戳 或者时间，Format 为空时 表示是时间戳
	 * @param Format
	 * @return
	 */
	public static Date format(String time, String Format) {
		// Same rule as parse: no Format means epoch milliseconds, and a parse failure returns
		// null.
		if (TextUtils.isEmpty(Format)) {
			Date date = new Date();
			date.setTime(Long.parseLong(time));
			return date;
		} else {
			try {
				SimpleDateFormat sdr = new SimpleDateFormat(Format,
						Locale.getDefault());
				Date date = sdr.parse(time);
				return date;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 获取星期几 0 周日 1 一，2
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0 to 6, the range
		// weekToChinese accepts.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * @param time
	 *            时间戳
	 * @return
	 */
	public static int getWeek(long time) {
		Date date = new Date();
		date.setTime(time);
		return getWeek(date);
	}

	/**
	 * 获取当前星期几
	 * 
	 * @return
	 */
	public static int getWeek() {
		return getWeek(System.currentTimeMillis());
	}

	/**
	 * Values outside 0..6 are logged and give an empty string.
	 */
	public static String weekToChinese(int i) {
		switch (i) {
		case 0:
			return "周日";
		case 1:
			return "周一";
		case 2:
			return "周二";
		case 3:
			return "周三";
		case 4:
			return "周四";
		case 5:
			return "周五";
		case 6:
			return "周六";
		}
		LogUtil.getLogger().e("Error week = " + i);
		return "";
	}

	/**
	 * 获取中文星期几
	 * 
	 * @param date
	 *            date
	 * @param FormatKey
	 *            格式
	 * @return
	 */
	public static String getWeekToChinese(String date, String FormatKey) {
		Date d = format(date, FormatKey);
		if (d == null) {
			return "";
		}
		return weekToChinese(getWeek(d));
	}

	/**
	 * 获取中文星期几
	 * 
	 * @param date
	 *            时间戳
	 * @return
	 */
	public static String getWeekToChinese(long date) {
		return weekToChinese(getWeek(date));
	}

	public static String getWeekToChinese(Date date) {
		return weekToChinese(getWeek(date));
	}

	/**
	 * 日 期增加天数
	 * 
	 * @param date
	 *            起始日期
	 * @param i
	 *            增加天数
	 * @return
	 */
	public static Date getNextDay(Date date, int i) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add rolls over month and year, so Jan 31 plus 1 gives Feb 1. A negative i goes
		// back in time.
		cal.add(Calendar.DAY_OF_MONTH, i);
		return cal.getTime();
	}

	/**
	 * 日 期增加 年数
	 * 
	 * @param date
	 *            起始日期
	 * @param i
	 * @return
	 */
	public static Date getNextYEAR(Date date, int i) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Feb 29 plus one year gives Feb 28, because the day is pinned to the month's last valid
		// day.
		cal.add(Calendar.YEAR, i);
		return cal.getTime();
	}

	/**
	 * 格式化日期 智能
	 * 
	 * @param olddate
	 *            过去 时间戳
	 * @param now
	 *            当前时间戳
	 * @return
	 */
	public static String smartTime(long olddate, long now) {
		// Checks run in order: under one minute gives "刚刚", and under one hour gives whole minutes
		// (150000 ms gives "2分钟前"). Then come same day, yesterday, the day before, and otherwise
		// the full date-time. A future olddate gives a negative difference and lands in "刚刚".
		long time = now - olddate;
		String value = "";
		Date nowDate = new Date(now);
		if (time < 60000l) {
			value = "刚刚";
		} else if (time < 60000l * 60) {
			value = time / 1000 / 60 + "分钟前";
		} else if (parse(olddate, "yyyyMMdd").equals(
				parse(now, "yyyyMMdd"))) {
			value = "今天" + parse(olddate, "HH:mm");
		} else if (parse(olddate, "yyyyMMdd").equals(
				parse(getNextDay(nowDate, -1).getTime(), "yyyyMMdd"))) {
			value = "昨天" + parse(olddate, "HH:mm");
		} else if (parse(olddate, "yyyyMMdd").equals(
				parse(getNextDay(nowDate, -2).getTime(), "yyyyMMdd"))) {
			value = "前天" + parse(olddate, "HH:mm");
		} else {
			value = parse(olddate, "yyyy-MM-dd HH:mm:ss");
		}
		return value;
	}
}
