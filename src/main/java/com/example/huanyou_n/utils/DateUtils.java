/*
 * Static helpers that format epoch milliseconds and Date values into fixed or caller-given
 * patterns, parse strings back, and compute differences and countdowns. The parsing helpers react
 * to bad input in different ways: string2Date returns null, timeDifferenceDay returns 0,
 * getCountDownTimeByLast returns an empty string, and timeDifferenceDay2 throws ParseException.
 * All formatting and calendar work uses the device's default time zone and locale.
 */
package com.example.huanyou_n.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * The five shared formatters are built once and reused by the matching format methods. The
     * other methods create a new formatter on each call.
     */
    private static final SimpleDateFormat DATE_FORMAT_DATETIME = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DATE_FORMAT_DATETIMESECOND = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat(
            "HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT_DATETIME_CN = new SimpleDateFormat(
            "MM月dd日 HH:mm");

    public static String formatDataTime(long inputTime) {
        Date date = new Date(inputTime);
        return DATE_FORMAT_DATETIME.format(date);
    }

    public static String formatDataTimeSecond(long inputTime) {
        Date date = new Date(inputTime);
        return DATE_FORMAT_DATETIMESECOND.format(date);
    }

    public static String formatDataTime4CN(long inputTime) {
        Date date = new Date(inputTime);
        return DATE_FORMAT_DATETIME_CN.format(date);
    }

    public static String formatDate(long inputTime) {
        Date date = new Date(inputTime);
        return DATE_FORMAT_DATE.format(date);
    }

    public static String formatTime(long inputTime) {
        Date date = new Date(inputTime);
        return DATE_FORMAT_TIME.format(date);
    }

    public static String formatDateCustom(String inputTime, String customFormat) {
        SimpleDateFormat format = new SimpleDateFormat(customFormat);
        // inputTime must be decimal epoch milliseconds such as "0". Non-numeric text throws
        // NumberFormatException from Long.parseLong.
        return format.format(new Date(Long.parseLong(inputTime)));
    }
    public static String formatDateCustom(Date date, String customFormat) {
        SimpleDateFormat format = new SimpleDateFormat(customFormat);
        return format.format(date);
    }
    public static Date string2Date(String dateString,String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern(pattern);
        Date date = null;
        // Null, or a string shorter than six characters, skips parsing and returns null. A
        // ParseException is printed and also yields null.
        if (dateString != null && dateString.length() >= 6) {
            try {
                date = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }



    public static String getTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // Fields are not zero-padded, so five minutes and three seconds past nine comes out as
        // "9:5:3".
        return hour + ":" + minute + ":" + second;
    }

    public static String getData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1, so month index 2 prints as 3, again without
        // zero-padding.
        return year + "-" + (month + 1) + "-" + day;
    }

    public static String getDataTime() {
        return getData() + " " + getTime();
    }

    public static long subtractDate(Date date1, Date date2) {
        return (date2.getTime() - date1.getTime());
    }

    /**
     * 取得date之后days天后的日期
     *
     * @param date
     *            基准日期
     * @param days
     *            相隔的天数
     * @return 计算后得到的日期
     */
    public static Date getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The lenient Calendar carries an out-of-range day into later months. Day 30 plus 5 in a
        // 31-day month ends on day 4 of the next month, and negative days move backward.
        calendar.set(Calendar.DAY_OF_MONTH, calendar
                .get(Calendar.DAY_OF_MONTH)
                + days);
        return calendar.getTime();
    }
    /**
     * 获取 第几周
     * */
    public static int getWeekOfMonth(){
        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_MONTH starts at 1, so the returned week counts from 0.
        return calendar.get(Calendar.WEEK_OF_MONTH)-1;
    }

    /**
     * 获取 星期几，周一为1，周日为7
     * */
    public static int getDayOfWeek(){
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Monday's 2 becomes 1, Saturday's 7
        // becomes 6, and Sunday's 1 is mapped to 7.
        return dayOfWeek != 1 ? (dayOfWeek -1) : 7; //周日
    }

    /**
     * 返回long类型的系统时间
     * */

    public static long getCurrentTime() {
        return System.currentTimeMillis();

    }


    /**
     * 时间相减 返回 时间差（相差多少天）
     */
    public static long timeDifferenceDay(String time1, String time2) {
        long diffDays = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date firstDate = format.parse(time1);
            Date lastDate = format.parse(time2);
            // Integer division drops partial days: a 36-hour gap gives 1 and a gap of minus 36
            // hours gives -1. Any parse error leaves the result at 0.
            long diff = lastDate.getTime() - firstDate.getTime();
            //时间间隔，相差的天;24*60*60*1000成一天的毫秒数
            diffDays = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
        }
        return diffDays;
    }

    /**
     * 时间相减 返回 时间差（相差多少毫秒）
     */
    public static long timeDifferenceDay2(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date firstDate = format.parse(startTime);
        Date lastDate = format.parse(endTime);
        long diff = lastDate.getTime() - firstDate.getTime();
        return diff;
    }

    /**
     * 当前时间加1个月
     */
    public static String getTimeAddMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);    //增加一个月
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    /**
     * 日期格式化
     * date - 日期
     * format - 返回日期格式
     */
    public static String format(Date date, String format) {
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        return mFormat.format(date);
    }

    public static String getTimeNow() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒数转时间样式。
     *
     * @param leftSeconds 毫秒数
     */
    public static String getCountDownTime(long leftSeconds) {
        // The sub-second remainder is discarded: 3,725,999 ms becomes 3725 s, which splits into 1
        // h, 2 min and 5 s.
        long seconds = leftSeconds / 1000;
        long hour = (seconds / 3600);
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        // Each part below 10 gets one leading zero, giving 01:02:05. Hours are not wrapped at 24,
        // so 100 hours prints as 100:00:00.
        return (hour < 10 ? "0" + hour : "" + hour)
                + ":" + (minute < 10 ? "0" + minute : "" + minute)
                + ":" + (second < 10 ? "0" + second : "" + second);

    }

    public static String getCountDownTimeByLast(String eTime) {
        String time = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and parsed again so that both ends have whole-second
            // precision.
            Date firstDate = format.parse(getTimeNow());
            Date lastDate = format.parse(eTime);
            long diff = lastDate.getTime() - firstDate.getTime();
            // An end time already in the past, or an unparsable eTime, yields an empty string.
            if (diff >= 0) {
                time = getCountDownTime(diff);
            }
        } catch (Exception e) {
        }
        return time;
    }
}
