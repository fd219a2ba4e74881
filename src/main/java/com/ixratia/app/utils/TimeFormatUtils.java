/*
 * Formats and parses dates for display: fixed-pattern converters between millis and strings,
 * pieces of the current date, and relative labels such as minutes ago, yesterday or weeks ago. The
 * fixed patterns are static SimpleDateFormat instances shared by all calls and use the device's
 * default time zone, except that tommss switches minSecFormat to UTC. The relative-label methods
 * compute their own day boundaries: getPublishedTime, getTime926 and getTimeRecommend in
 * GMT+08:00, and getLiveShowTime in the default zone. Most millis converters treat values of zero
 * or below as missing and return "" or null.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import com.ixratia.app.widget.Logger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 关于时间格式的转化
 */
public class TimeFormatUtils {

    //MM-dd
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    //2015年12月5日
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    //yyyy-MM-dd HH:mm:ss
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    //yyyy-MM-dd HH:mm
    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    //yyyy/MM/dd HH:mm
    private static SimpleDateFormat slashMinuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    //yyyy-MM-dd
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    //yyyy-MM
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    //mm:ss
    private static SimpleDateFormat minSecFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    //HH:mm
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    //yyyy年M月dd日 EEEE
    private static SimpleDateFormat weekdayChineseFormat = new SimpleDateFormat("yyyy年M月dd日 EEEE", Locale.getDefault());
    //一天的时间毫秒
    private static long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 获得最近7天的时间
     */
    public static List<Long> getLast7days() {
        // Steps back whole 24-hour spans from now rather than calendar days, giving [now, now-1d,
        // …, now-6d], newest first.
        long lastTime = System.currentTimeMillis();
        List<Long> timeList = new ArrayList<Long>();
        for (int i = 0; i < 7; i++) {
            long time = lastTime - DAY_MILLIS * i;
            timeList.add(time);
        }
        return timeList;
    }

    /**
     * 获得年
     *
     * @return String类型，例如2016
     */
    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 获得日子
     */
    public static String getDay() {
        // Pads the day of month to two digits, so 5 becomes "05"; getDay(long) does the same for a
        // given time.
        Calendar calendar = Calendar.getInstance();
        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            return "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * @param time 传进来的时间毫秒
     * @return Apr...
     */
    public static String getMonth(long time) {
        Date dt = new Date(time);
        // Locale.ENGLISH keeps the English abbreviation, such as "Apr", whatever the device
        // language is.
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(dt);
    }

    /**
     * 将传进来的毫秒数转换成星期
     *
     * @return 星期一
     */
    public static String getWeekday(long time) {
        Date dt = new Date(time);
        // Locale.CHINA gives Chinese weekday names whatever the device language is.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(dt);
    }

    /**
     * 将传进来的毫秒数转换成星期
     *
     * @return 周一
     */
    public static String getWeekdayEEE(long time) {
        Date dt = new Date(time);
        return new SimpleDateFormat("EEE", Locale.CHINA).format(dt);
    }

    /**
     * 根据传入的毫秒 获取对应的日期时间
     *
     * @param time 毫秒数
     */
    public static String getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            return "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 获得月份
     *
     * @return Apr...
     */
    public static String getMonth() {
        Date dt = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(dt);
    }


    /**
     * 获得月份
     *
     * @return March
     */
    public static String getMonthMMMM() {
        Date dt = new Date(System.currentTimeMillis());
        // "MMMM" gives the full English month name.
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dt);
    }

    /**
     * @return 当前星期几
     */
    public static String getWeekday() {
        Date dt = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(dt);
    }

    /**
     * 将时间转化为几年几月几日
     *
     * @param yyyyMMddhhmmss 传入的时间格式为yyyy-MM-dd HH:mm:ss
     * @return 2016年5月25日
     */
    public static String toYYMD(String yyyyMMddhhmmss) {
        // Parses with dateTimeFormat and reformats the result; unparsable or empty input yields
        // -1, which formats as a date around 1 January 1970.
        return chineseDateFormat.format(yyyyMMddHHmmssToLong(yyyyMMddhhmmss));
    }

    /**
     * 将时间转化为几年几月几日 星期几
     *
     * @param time 毫秒
     * @return 2016年5月25日 星期三
     */
    public static String toYYMDEEEE(long time) {
        // The millis value goes straight to format, which accepts a Number.
        return weekdayChineseFormat.format(time);
    }

    /**
     * 2016-12-23 09:25:42 to毫秒数
     */
    public static long yyyyMMddHHmmssToLong(String yyyyMMddhhmmss) {
        // Null or empty input gives -1, and so does a parse failure after it is logged; parse
        // reads from the start of the string, so text after a valid date is ignored.
        if (TextUtils.isEmpty(yyyyMMddhhmmss)) {
            return -1;
        }
        try {
            // 返回的是毫秒数
            return dateTimeFormat.parse(yyyyMMddhhmmss).getTime();
        } catch (ParseException e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 毫秒数转为2016-12-23 09:25:42格式
     */
    public static String toYyyyMMddhhmmss(long times) {
        if (times <= 0) {
            return "";
        }
        Date date = new Date(times);
        return dateTimeFormat.format(date);
    }

    /**
     * 毫秒数转为2016-12-23 09:25格式
     */
    public static String toYyyyMMddhhmm(long times) {
        if (times <= 0) {
            return "";
        }
        Date date = new Date(times);
        return minuteFormat.format(date);
    }

    /**
     * 毫秒数转为2016/12/23 09:25格式
     */
    public static String toYyyyMMddhhmm1(long times) {
        // Same as toYyyyMMddhhmm but with slashes between the date parts.
        if (times <= 0) {
            return "";
        }
        Date date = new Date(times);
        return slashMinuteFormat.format(date);
    }

    // 获得发布时间之后对时间毫秒数进行处理
    public static String getPublishedTime(long pushTime) {
        if (pushTime <= 0) {
            return "";
        }
        String result = "";
        //获得中国时间 GMT+0800：中国
        try {
            // Builds midnight today in GMT+08:00: it reads today's year, month and day, clears
            // every field, then sets only the date.
            Calendar scalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int year = scalendar.get(Calendar.YEAR);
            int month = scalendar.get(Calendar.MONTH);
            int day = scalendar.get(Calendar.DATE);
            scalendar.clear();
            scalendar.set(year, month, day);
            long todayTime = scalendar.getTimeInMillis();
            long yesterdayTime = todayTime - 24 * 60 * 60 * 1000;
            scalendar.clear();
            scalendar.set(Calendar.YEAR, year);
            // A time later today has a negative difference, which passes both checks below and
            // yields "刚刚".
            long nowDiffTime = System.currentTimeMillis() - pushTime;
            //如果时间在今天之内
            if (pushTime >= todayTime && pushTime < 24 * 60 * 60 * 1000 + todayTime) {
                if (nowDiffTime <= 3600000) {//一个小时内
                    if (nowDiffTime < 60 * 1000) {
                        return "刚刚";
                    }
                    result = nowDiffTime / 60 / 1000 + "分钟前";
                } else {
                    result = nowDiffTime / (3600 * 1000) + "小时前";
                }
            } else if (pushTime >= yesterdayTime && pushTime < todayTime) {
                result = "昨天";
            } else {
                // Anything before yesterday is shown as a date formatted in the default zone.
                result = toYyyymmdd(pushTime);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return result;
    }

    //当前日期时间是否在传进来的日期的n天之后
    public static boolean nowIsAfterSomeDaysByDate(int day, long dateTime) {
        // Computes now minus `day` calendar days and returns true when that moment is at or after
        // dateTime; with day=3, a dateTime 3 days and 1 ms ago gives true.
        boolean flag = false;
        try {
            Date date = new Date(dateTime);
            Date someDay = getSomeDaysAgo(new Date(), day);
            //如果当前日期在给定n天后的日期一样或者之后
            if (someDay.after(date) || someDay.equals(date)) {
                return true;
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //相当于过去的物理天数之后返回日期
    public static Date getSomeDaysAgo(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting from DAY_OF_YEAR rolls back into earlier years and keeps the time of day.
        calendar.add(Calendar.DAY_OF_YEAR, -day);
        return calendar.getTime();
    }

    public static String getTime926(long time) {
        if (time <= 0) {
            return "";
        }
        String result = "";
        try {
            Calendar scalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            // Zeroes the time fields of a calendar holding the current time in GMT+08:00, which
            // gives midnight today there.
            scalendar.set(Calendar.SECOND, 0);
            scalendar.set(Calendar.MINUTE, 0);
            scalendar.set(Calendar.HOUR_OF_DAY, 0);
            scalendar.set(Calendar.MILLISECOND, 0);
            long todayTime = scalendar.getTimeInMillis();
            long yesterdayTime = todayTime - 24 * 60 * 60 * 1000;
            // 24*60*60*1000*6 = 518,400,000 is still within int range, so the int products do not
            // overflow.
            long beforeTime = todayTime - 24 * 60 * 60 * 1000 * 2;
            long beforeTime3 = todayTime - 24 * 60 * 60 * 1000 * 3;
            long beforeTime4 = todayTime - 24 * 60 * 60 * 1000 * 4;
            long beforeTime5 = todayTime - 24 * 60 * 60 * 1000 * 5;
            long beforeTime6 = todayTime - 24 * 60 * 60 * 1000 * 6;
            long nowDiffTime = System.currentTimeMillis() - time;
            if (time >= todayTime && time < todayTime + (1000 * 3600 * 24)) {
                if (nowDiffTime <= 3600000) {//一个小时内
                    // Unlike getPublishedTime, anything under 5 minutes is "刚刚".
                    if (nowDiffTime < 5 * 60 * 1000) {
                        return "刚刚";
                    }
                    result = nowDiffTime / 60 / 1000 + "分钟前";
                } else {
                    result = nowDiffTime / (3600 * 1000) + "小时前";
                }
            } else if (time >= yesterdayTime && time < todayTime) {
                result = "昨天";
            } else if (time >= beforeTime && time < yesterdayTime) {
                result = "前天";
            } else if (time >= beforeTime3 && time < beforeTime) {
                result = "3天前";
            } else if (time >= beforeTime4 && time < beforeTime3) {
                result = "4天前";
            } else if (time >= beforeTime5 && time < beforeTime4) {
                result = "5天前";
            } else if (time >= beforeTime6 && time < beforeTime5) {
                result = "6天前";
            } else if (time < beforeTime6) {
                // Here the variable holds whole days first; 6 to 29 days become weeks, with 6 days
                // giving 0 and then forced to 1, and 20 days giving "2周前"; other spans show MM-dd.
                long weeks = nowDiffTime / (1000 * 3600 * 24);
                if (weeks < 6 || weeks > 29) {
                    result = toMMdd(time);
                } else {
                    weeks = weeks / 7 == 0 ? 1 : weeks / 7;
                    result = weeks + "周前";
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return result;
    }

    /**
     * Same day boundaries and labels as getTime926, except that spans outside 6–29 days show "1月前"
     * instead of a date.
     */
    public static String getTimeRecommend(long time) {
        if (time <= 0) {
            return "";
        }
        String result = "";
        try {
            Calendar scalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            scalendar.set(Calendar.SECOND, 0);
            scalendar.set(Calendar.MINUTE, 0);
            scalendar.set(Calendar.HOUR_OF_DAY, 0);
            scalendar.set(Calendar.MILLISECOND, 0);
            long todayTime = scalendar.getTimeInMillis();
            long yesterdayTime = todayTime - 24 * 60 * 60 * 1000;
            long beforeTime = todayTime - 24 * 60 * 60 * 1000 * 2;
            long beforeTime3 = todayTime - 24 * 60 * 60 * 1000 * 3;
            long beforeTime4 = todayTime - 24 * 60 * 60 * 1000 * 4;
            long beforeTime5 = todayTime - 24 * 60 * 60 * 1000 * 5;
            long beforeTime6 = todayTime - 24 * 60 * 60 * 1000 * 6;
            long nowDiffTime = System.currentTimeMillis() - time;
            if (time >= todayTime && time < todayTime + (1000 * 3600 * 24)) {
                if (nowDiffTime <= 3600000) {//一个小时内
                    if (nowDiffTime < 5 * 60 * 1000) {
                        return "刚刚";
                    }
                    result = nowDiffTime / 60 / 1000 + "分钟前";
                } else {
                    result = nowDiffTime / (3600 * 1000) + "小时前";
                }
            } else if (time >= yesterdayTime && time < todayTime) {
                result = "昨天";
            } else if (time >= beforeTime && time < yesterdayTime) {
                result = "前天";
            } else if (time >= beforeTime3 && time < beforeTime) {
                result = "3天前";
            } else if (time >= beforeTime4 && time < beforeTime3) {
                result = "4天前";
            } else if (time >= beforeTime5 && time < beforeTime4) {
                result = "5天前";
            } else if (time >= beforeTime6 && time < beforeTime5) {
                result = "6天前";
            } else if (time < beforeTime6) {
                long weeks = nowDiffTime / (1000 * 3600 * 24);
                if (weeks < 6 || weeks > 29) {
                    result = "1月前";
                } else {
                    weeks = weeks / 7 == 0 ? 1 : weeks / 7;
                    result = weeks + "周前";
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return result;
    }

    //直播的时间格式化
    public static String getLiveShowTime(long pushTime) {
        if (pushTime <= 0) {
            return "";
        }
        String result = "";
        try {
            // Uses the device's default time zone for day boundaries, unlike getPublishedTime.
            final Calendar scalendar = Calendar.getInstance(TimeZone.getDefault());
            int year = scalendar.get(Calendar.YEAR);
            int month = scalendar.get(Calendar.MONTH);
            int day = scalendar.get(Calendar.DATE);
            scalendar.clear();
            scalendar.set(year, month, day);
            long todayTime = scalendar.getTimeInMillis();
            long yesterdayTime = todayTime - 24 * 60 * 60 * 1000;
            scalendar.clear();
            scalendar.set(Calendar.YEAR, year);
            long now = System.currentTimeMillis();
            long nowDiffTime = now - pushTime;
            //如果时间在今天之内
            if (pushTime >= todayTime && pushTime < 24 * 60 * 60 * 1000 + todayTime) {
                // A time later today, such as a scheduled broadcast, shows its date instead of
                // "刚刚".
                if (now > pushTime) {
                    if (nowDiffTime <= 3600000) {//一个小时内
                        if (nowDiffTime < 60 * 1000) {
                            return "刚刚";
                        }
                        result = nowDiffTime / 60 / 1000 + "分钟前";
                    } else {
                        result = nowDiffTime / (3600 * 1000) + "小时前";
                    }
                } else {
                    result = toYyyymmdd(pushTime);
                }
            } else if (pushTime >= yesterdayTime && pushTime < todayTime) {
                result = "昨天";
            } else {
                result = toYyyymmdd(pushTime);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return result;
    }

    /**
     * 毫秒数转为2016-12-23格式
     */
    public static String toYyyymmdd(long times) {
        if (times <= 0) {
            // Returns null rather than "" for values of zero or below.
            return null;
        }
        Date date = new Date(times);
        return dateFormat.format(date);
    }

    /**
     * 毫秒数转为2016-12格式
     */
    public static String toYyyymm(long times) {
        if (times <= 0) {
            return null;
        }
        Date date = new Date(times);
        return monthFormat.format(date);
    }

    /**
     * 将yyyy-MM-dd格式的日期转为毫秒数
     */
    public static long getTodayTime(String time) {
        // Parses to midnight in the default zone; a parse failure returns -1, while null input
        // throws NullPointerException, which is not caught.
        try {
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
        return -1;
    }

    /**
     * 将毫秒数转为02-26
     *
     * @param times 毫秒数
     * @return 返回月日
     */
    public static String toMMdd(long times) {
        // Formats MM-dd in the default zone; getTime926 uses it for older items.
        if (times <= 0) {
            return "";
        }
        return monthDayFormat.format(times);
    }

    /**
     * 将 时间毫秒数转化为分秒
     */
    public static String tommss(long times) {
        if (times <= 0) {
            return "";
        }
        // Formats the value as a clock time in UTC, so the hour is dropped. 125000 ms gives
        // "02:05", and so does 3725000 ms.
        minSecFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return minSecFormat.format(times);
    }

    /**
     * 将 时间毫秒数转化为 xx:xx
     */
    public static String toHHmm(long times) {
        if (times <= 0) {
            return "";
        }
        // Unlike tommss, this stays in the default zone, so the result is a wall-clock time, not a
        // duration.
        return hourMinuteFormat.format(times);
    }
}
