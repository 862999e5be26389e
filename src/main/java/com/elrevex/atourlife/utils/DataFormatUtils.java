/*
 * Parses and formats date strings with a new SimpleDateFormat on each call, in the China locale
 * and the default time zone, so the static methods share no mutable state. When parsing fails,
 * comparisons and day counts return 0 and the formatters return the input unchanged. parseDateTime
 * accepts a full date-time or a bare date, and formatDataForDisplay builds on the day comparisons
 * to pick a relative label.
 */
package com.elrevex.atourlife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具：日期为 "yyyy-MM-dd"，时间为 "yyyy-MM-dd HH:mm:ss"
 */
public class DataFormatUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DataFormatUtils() {
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parseDate(String date) throws ParseException {
        // parse reads only the leading match and is lenient, so 2019-03-05 12:30:00 parses as that
        // date and the time is ignored.
        return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
    }

    private static Date parseDateTime(String time) throws ParseException {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // A date-only string falls back to midnight of that day; if that parse also fails, its
            // ParseException reaches the caller.
            return parseDate(time);
        }
    }

    private static String dayOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries over into month and year, so March 31 plus 1 gives April
        // 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), DATE);
    }

    /**
     * 今天
     */
    public static String getStringDateShort() {
        return dayOffset(0);
    }

    /**
     * 明天
     */
    public static String getStringTomorrowDate() {
        return dayOffset(1);
    }

    /**
     * 昨天
     */
    public static String getStringBeforeDate() {
        return dayOffset(-1);
    }

    /**
     * 比较两个日期：date1 晚于 date2 返回 1，早于返回 -1，同一天或无法解析返回 0
     */
    public static int getCompare(String date1, String date2) {
        try {
            // signum maps compareTo to -1, 0 or 1; parseDate drops any time part, so two times on
            // the same day compare equal.
            return Integer.signum(parseDate(date1).compareTo(parseDate(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 当前时间与给定时间比较：当前早于 endTime 返回 -1，晚于返回 1，相同或无法解析返回 0
     */
    public static int compare_date(String endTime) {
        try {
            // A bare date counts as its midnight, so during that day the current time is already
            // later and the result is 1.
            return Integer.signum(new Date().compareTo(parseDateTime(endTime)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 两个日期相差的天数（end - start）
     */
    public static long getDays(String end, String start) {
        try {
            long millis = parseDate(end).getTime() - parseDate(start).getTime();
            // Rounding instead of truncating absorbs a 23- or 25-hour day at daylight-saving
            // changes; 2019-03-05 minus 2019-03-03 gives 2, and a negative result means end is
            // before start.
            return Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 入住晚数
     */
    public static String getTwoDay(String end, String start) {
        return String.valueOf(getDays(end, start));
    }

    /**
     * "2019-03-05" -> "03月05日"
     */
    public static String stringDateFormattingDate(String date) {
        try {
            return format(parseDate(date), "MM月dd日");
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "2019-03-05 12:30:00" -> "2019-03-05 12:30"
     */
    public static String stringDateFormattingDate1(String time) {
        try {
            return format(parseDateTime(time), "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "2019-03-05" -> "03-05"
     */
    public static String stringDateToShortDate(String date) {
        try {
            return format(parseDate(date), "MM-dd");
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 动态时间：刚刚、x分钟前、x小时前、昨天 HH:mm，更早显示日期
     */
    public static String formatDataForDisplay(String time) {
        Date date;
        try {
            date = parseDateTime(time);
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A future time gives a negative diff, so it also shows 刚刚.
        if (diff < TimeUnit.MINUTES.toMillis(1)) {
            return "刚刚";
        }
        // Checked before the calendar-day tests, so 23:50 yesterday seen at 00:10 shows 20分钟前
        // rather than 昨天.
        if (diff < TimeUnit.HOURS.toMillis(1)) {
            return TimeUnit.MILLISECONDS.toMinutes(diff) + "分钟前";
        }
        if (getCompare(format(date, DATE), getStringDateShort()) == 0) {
            // Hours are rounded down, so 150 minutes ago shows 2小时前.
            return TimeUnit.MILLISECONDS.toHours(diff) + "小时前";
        }
        if (getCompare(format(date, DATE), getStringBeforeDate()) == 0) {
            return "昨天 " + format(date, "HH:mm");
        }
        // Times from before yesterday show just the date.
        return format(date, DATE);
    }
}
