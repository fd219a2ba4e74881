/*
 * Turns epoch-millisecond timestamps and plain durations into display strings, and parses date
 * strings back into timestamps. The display strings include relative labels such as 刚刚, 昨天, 今天 and
 * 明天, clock times, dates and countdown parts. Most labelling methods follow one pattern: they
 * rebuild a Calendar from today's year, month and day to get today's midnight, compare the input
 * against that boundary and neighbouring day boundaries, then return a label or format with one of
 * the shared SimpleDateFormat fields. Some methods take those boundaries in GMT+08:00 and others
 * in the device default zone. The formatters themselves format in the default zone, except
 * HTTP_DATE_FORMAT, whose zone getOutTime changes in place. In most labelling methods an exception
 * is swallowed, and the result stays "".
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import com.ixratia.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

  public static final long MINUTE_MILLIS = 60 * 1000L;
  public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
  public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

  public static final long WEEK_MILLIS = 7 * DAY_MILLIS;
  public static final long DAYS_210_MILLIS = 210 * DAY_MILLIS;
  public static final long DAYS_420_MILLIS = 420 * DAY_MILLIS;

  public static final String JUST_NOW = "刚刚";
  public static final String THREE_DAYS_AGO = "3天前";
  public static final String FOUR_DAYS_AGO = "4天前";
  public static final String FIVE_DAYS_AGO = "5天前";
  public static final String SIX_DAYS_AGO = "6天前";
  public static final String YESTERDAY = "昨天";
  public static final String DAY_BEFORE_YESTERDAY = "前天";
  public static final String TODAY = "今天";
  public static final String TOMORROW = "明天";

  /**
   * Same value as 5 * MINUTE_MILLIS; isFiveMinCountDown uses it as the upper bound of its window.
   */
  public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;
  //10年
  public static final long TEN_YEARS_MILLIS = 10 * 365 * DAY_MILLIS;

  /**
   * Formatters created without a zone use the device default zone and, without a Locale, the
   * default locale. Each field is a single static instance used by every caller.
   */
  public static SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");// 时间格式
  public static SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("M月d日");// 时间格式
  /**
   * 12月12日
   */
  public static SimpleDateFormat PADDED_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日");// 时间格式

  public static SimpleDateFormat SHORT_YEAR_DATE_FORMAT = new SimpleDateFormat("yy年M月d日");// 时间格式
  public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");// 时间格式
  public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd  HH:mm");// 时间格式
  public static SimpleDateFormat DOT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd  HH:mm");// 时间格式
  /**
   * Fixed to Locale.US so day and month names come out in English. Its zone is the default one
   * until getOutTime sets it to GMT, and that setting stays for every later use.
   */
  public static SimpleDateFormat HTTP_DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
  /**
   * 12月12日 12:12
   */
  private static SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("M月d日 HH:mm ", Locale.getDefault());
  /**
   * 12月12日 12:12
   */
  private static SimpleDateFormat PADDED_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm ", Locale.getDefault());
  /**
   * Same pattern as MONTH_DAY_TIME_FORMAT but without its trailing space. The other "HH:mm "
   * patterns in this class do carry that space into their output.
   */
  private static SimpleDateFormat MONTH_DAY_TIME_NO_TRIM_FORMAT = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault());
  /**
   * Used only to read the four-digit year of a timestamp in the default zone, which callers turn
   * into an int with Integer.parseInt.
   */
  private static SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.getDefault());
  /**
   * 2018年12月12日 12:12
   */
  public static SimpleDateFormat YEAR_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("yyyy年M月d日 HH:mm ", Locale.getDefault());

  private static SimpleDateFormat PADDED_YEAR_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm ", Locale.getDefault());

  private static SimpleDateFormat DASH_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
  public static SimpleDateFormat DOT_SEPARATED_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd ・ HH:mm");
  public static SimpleDateFormat DOT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
  /**
   * The single d prints the day without padding. When parsing it still accepts two digits, so
   * "2015-11-02 09:10:38" parses. Default pattern of stringToLong(String), stringToDate(String)
   * and date2md.
   */
  public static SimpleDateFormat DATE_TIME_SECONDS_FORMAT = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
  public static SimpleDateFormat DATE_TIME_MINUTES_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  /**
   * Z writes the RFC 822 offset of the default zone, e.g. +0800.
   */
  public static SimpleDateFormat ISO_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

  /**
   * 格式化时间
   */
  public static String parseTime(SimpleDateFormat simpleDateFormat, long stamp) {
    // Every formatting helper below goes through here. The stamp is formatted in whatever zone the
    // given formatter holds. Zero or negative stamps are not rejected here and format as dates at
    // or before 1970.
    Date date = new Date(stamp);
    return simpleDateFormat.format(date);
  }

  /**
   * The pattern has two spaces between date and time, e.g. 2019-11-14  17:41.
   */
  public static String parseyymmddhhTime(long stamp) {
    return parseTime(DATE_TIME_FORMAT, stamp);
  }

  public static String parseyymmddhhTimeDot(long stamp) {
    return parseTime(DOT_DATE_TIME_FORMAT, stamp);
  }


  public static String toyyyyMMdd(long stamp) {
    return parseTime(DATE_FORMAT, stamp);
  }

  /**
   * 获取精简的时间格式
   */
  public static String parseyymmTimeDot(long stamp) {
    return parseTime(DOT_DATE_FORMAT, stamp);
  }

  /**
   * 今天以内显示刚刚、分钟前或时间，以前显示M月d日
   */
  public static String newsUpdateTime(long longTime) {
    String time = "";
    try {
      // Reads today's date in GMT+08:00. Then clear() zeroes every field, so set(year, month, day)
      // yields that day's 00:00:00.000. Without the clear, the current hour and minute would stay
      // in o_time.
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();
      OldDate_c.clear();
      OldDate_c.set(Calendar.YEAR, o_year);

      long now = System.currentTimeMillis();
      // Negative when longTime is in the future.
      long interval = now - longTime;

      // Only a lower bound is checked, so future timestamps also land here. Their negative
      // interval is below MINUTE_MILLIS, so they return JUST_NOW. For example, 30 s ahead gives
      // -30000.
      if (longTime >= o_time) {// 今天以内
        if (interval <= HOUR_MILLIS) {
          if (interval < MINUTE_MILLIS) {
            return JUST_NOW;
          } else {
            // Truncated whole minutes: 150000 ms gives 2分钟前. Exactly one hour passes the <= test
            // above, so the value ranges from 1 to 60.
            time = (interval / 60L / 1000L) + "分钟前";
          }
        } else {
          // More than an hour ago but still today shows the clock time in the default zone.
          time = parseTime(HOUR_MINUTE_FORMAT, longTime);
        }
      } else {// 以前
        // Anything before today's GMT+08:00 midnight shows month and day without padding, e.g.
        // 11月3日.
        time = parseTime(MONTH_DAY_FORMAT, longTime);
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 今天以内显示刚刚、分钟前或时间，以前显示时间
   */
  public static String newsUpdate(long longTime) {
    String time = "";
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();
      OldDate_c.clear();
      OldDate_c.set(Calendar.YEAR, o_year);

      long now = System.currentTimeMillis();
      long interval = now - longTime;

      // Same today boundary and minute rules as newsUpdateTime.
      if (longTime >= o_time) {// 今天以内
        if (interval <= HOUR_MILLIS) {
          if (interval < MINUTE_MILLIS) {
            return JUST_NOW;
          } else {
            time = (interval / 60L / 1000L) + "分钟前";
          }
        } else {
          time = parseTime(HOUR_MINUTE_FORMAT, longTime);
        }
      } else {// 以前
        // Unlike newsUpdateTime, earlier days also get only HH:mm, so the date is dropped.
        time = parseTime(HOUR_MINUTE_FORMAT, longTime);
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 格式化时间
   */
  public static String formatTime(long mlongTime) {
    // Times before yesterday come out as yyyy-MM-dd.
    return formatTime(mlongTime, DATE_FORMAT);

  }

  /**
   * 格式化时间：刚刚、分钟前、小时前、昨天或指定格式
   */
  public static String formatTime(long longTime, SimpleDateFormat simpleDateFormat) {
    String time = "";
    // Zero and negative timestamps return "" before any Calendar work.
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();//今天零点
      // Yesterday's midnight, so [y_time, o_time) is all of yesterday in GMT+08:00.
      long y_time = o_time - DAY_MILLIS;//昨天
      OldDate_c.clear();
      OldDate_c.set(Calendar.YEAR, o_year);

      long now = System.currentTimeMillis();
      long interval = now - longTime;

      if (longTime >= o_time) {// 今天以内
        if (interval <= HOUR_MILLIS) {
          if (interval < MINUTE_MILLIS) {
            return JUST_NOW;
          } else {
            time = (interval / MINUTE_MILLIS) + "分钟前";
          }
        } else {
          // Truncated hours: an interval of 5400000 ms (1.5 h) gives 1小时前. The value is bounded by
          // how many hours have passed since midnight.
          time = interval / HOUR_MILLIS + "小时前";
        }
      } else {
        if (longTime >= y_time) {// 昨天
          return YESTERDAY;
        } else {
          // Only times before yesterday's midnight use the caller's formatter.
          time = parseTime(simpleDateFormat, longTime);
        }
      }
    } catch (Exception ex) {
    }
    return time;
  }


  /**
   * 今天、昨天或M月d日
   */
  @SuppressWarnings("deprecation")
  public static String newsUpDateTime(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();
      long y_time = o_time - 24 * 60 * 60 * 1000L; // 昨天
      OldDate_c.clear();
      OldDate_c.set(Calendar.YEAR, o_year);

      // Future timestamps also count as today, since only the lower bound is tested.
      if (longTime >= o_time) { // 今天以内
        time = TODAY;
      } else {
        if (longTime >= y_time) { // 昨天
          time = YESTERDAY;
        } else {
          // Older days use M月d日, e.g. 11月3日.
          time = ts2Md(longTime);
        }
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 今天、昨天或MM/dd
   */
  @SuppressWarnings("deprecation")
  public static String newsFlashDateTime(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();
      long y_time = o_time - 24 * 60 * 60 * 1000L; // 昨天
      OldDate_c.clear();
      OldDate_c.set(Calendar.YEAR, o_year);

      if (longTime >= o_time) { // 今天以内
        time = TODAY;
      } else {
        if (longTime >= y_time) { // 昨天
          time = YESTERDAY;
        } else {
          // A new formatter is built on each call, with the default locale and zone, e.g. 11/03.
          time = parseTime(new SimpleDateFormat("MM/dd"), longTime);
        }
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 直播开始时间
   */
  public static String liveTimeForNotice(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    // A start time at or before now returns the localized string resource at once. Only future
    // times reach the Calendar code below.
    if (longTime <= System.currentTimeMillis()) {
      return ResourceUtils.getString(R.string.live_right_now);
    }
    try {
      // Day boundaries here come from the default zone, not GMT+08:00.
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long time1 = OldDate_c.getTimeInMillis(); // 今天
      // time2 and time3 are tomorrow's and the day after's midnights, each found by adding 24
      // hours.
      long time2 = time1 + 24 * 60 * 60 * 1000L; // 明天
      long time3 = time2 + 24 * 60 * 60 * 1000L; // 后天
      int longTimeYear = Integer.parseInt(YEAR_FORMAT.format(new Date(longTime)));

      // Half-open ranges: exactly time2 already counts as tomorrow, e.g. 明天 00:00.
      if (longTime >= time1 && longTime < time2) {// 今天以内
        return TODAY + " " + ts2HHmm(longTime);
      } else if (longTime >= time2 && longTime < time3) {
        return TOMORROW + " " + ts2HHmm(longTime);
      } else {
        // A later calendar year prints with the year and a trailing space, e.g. "2020年1月5日 09:30
        // ".
        if (longTimeYear > o_year) {
          return YEAR_MONTH_DAY_TIME_FORMAT.format(new Date(longTime));
        } else {
          // Other days from the day after tomorrow onward in the same year print as M月d日 HH:mm
          // with a trailing space.
          time = toM_d_HH_SS(longTime);
        }
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 今天、明天加时间，否则为日期时间
   */
  public static String liveRoomTimeForNotice(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    // Unlike liveTimeForNotice, past times are not caught early. Days before today fall through to
    // the year check and the MM-dd HH:mm output.
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long time1 = OldDate_c.getTimeInMillis(); // 今天
      long time2 = time1 + 24 * 60 * 60 * 1000L; // 明天
      long time3 = time2 + 24 * 60 * 60 * 1000L; // 后天
      int longTimeYear = Integer.parseInt(YEAR_FORMAT.format(new Date(longTime)));
      if (longTime >= time1 && longTime < time2) { // 今天以内
        return TODAY + " " + ts2HHmm(longTime);
      } else if (longTime >= time2 && longTime < time3) {
        return TOMORROW + " " + ts2HHmm(longTime);
      } else {
        if (longTimeYear > o_year) {
          // A later year shows only the date, with no time, e.g. 2020-01-05.
          return DATE_FORMAT.format(new Date(longTime));
        } else {
          time = toMM_dd_HH_mm(longTime);
        }
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * 今年以后的年份带年，否则为MM/dd HH:mm
   */
  public static String liveRoomPosterTimeForNotice(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      int longTimeYear = Integer.parseInt(YEAR_FORMAT.format(new Date(longTime)));
      // A new formatter on each call: 01/05 09:30 in the current or an earlier year, 2020/01/05
      // 09:30 in a later year.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
      if (longTimeYear > o_year) {
        formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
      }
      return formatter.format(new Date(longTime));
    } catch (Exception ex) {
    }
    // Reached only when an exception was swallowed.
    return time;
  }

  /**
   * Labels today and tomorrow against default-zone midnights. Every other day, including past
   * ones, becomes M月d日.
   */
  public static String noticeTime(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long time1 = OldDate_c.getTimeInMillis(); // 今天
      long time2 = time1 + 24 * 60 * 60 * 1000L; // 明天
      long time3 = time2 + 24 * 60 * 60 * 1000L; // 后天

      if (longTime >= time1 && longTime < time2) {// 今天以内
        return TODAY;
      } else if (longTime >= time2 && longTime < time3) {
        return TOMORROW;
      } else {
        time = ts2Md(longTime);
      }
    } catch (Exception ex) {
    }
    return time;
  }

  /**
   * Zero or negative gives "". Otherwise the output looks like "11月3日 09:05 ", with a trailing
   * space.
   */
  public static String toM_d_HH_SS(final long msecound) {
    if (msecound <= 0) {
      return "";
    }
    return MONTH_DAY_TIME_FORMAT.format(new Date(msecound));
  }

  /**
   * Zero-padded variant, e.g. "11月03日 09:05 ".
   */
  public static String toMM_dd_HH_SS(final long msecound) {
    if (msecound <= 0) {
      return "";
    }
    return PADDED_MONTH_DAY_TIME_FORMAT.format(new Date(msecound));
  }

  /**
   * Dash form, e.g. 11-03 09:05, with no trailing space.
   */
  public static String toMM_dd_HH_mm(final long msecound) {
    if (msecound <= 0) {
      return "";
    }
    return DASH_MONTH_DAY_TIME_FORMAT.format(new Date(msecound));
  }

  public static String toM_d_HH_SS_no_trim(final long msecound) {
    if (msecound <= 0) {
      return "";
    }
    return MONTH_DAY_TIME_NO_TRIM_FORMAT.format(new Date(msecound));
  }

  /**
   * 当前时间加10年，GMT格式
   */
  public static String getOutTime() {
    long result = 0L;
    Date date = new Date();
    // TEN_YEARS_MILLIS is 3650 days, so leap days are not counted and the result lands a few days
    // short of the same date ten years on.
    result = date.getTime() + TEN_YEARS_MILLIS;
    // Sets GMT on the shared formatter before formatting, giving e.g. "Thu, 14 Nov 2029 09:41:23
    // GMT". The zone stays GMT for every later caller.
    HTTP_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    return HTTP_DATE_FORMAT.format(new Date(result));
  }

  public static long stringToLong(String strTime) {
    // Parses with yyyy-MM-d HH:mm:ss in the default zone.
    return stringToLong(strTime, DATE_TIME_SECONDS_FORMAT);
  }

  public static long stringToLong(String strTime, SimpleDateFormat formatType) {
    Date date = stringToDate(strTime, formatType);
    // Empty or unparseable input gives 0L, the same value as the epoch itself.
    if (date == null) {
      return 0L;
    }
    return dateToLong(date);
  }

  public static Date stringToDate(String strTime) {
    return stringToDate(strTime, DATE_TIME_SECONDS_FORMAT);
  }

  public static String yyyyMMddToMMdd(String strTime) {
    // The input must be yyyy-MM-dd. Empty or unparseable input gives "".
    Date date = stringToDate(strTime, DATE_FORMAT);
    if (date == null) {
      return "";
    }
    // For example, 2019-11-03 becomes 11月03日.
    return PADDED_MONTH_DAY_FORMAT.format(date);
  }

  public static Date stringToDate(String strTime, SimpleDateFormat formatType) {
    Date date = null;
    // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
    if (TextUtils.isEmpty(strTime)) {
      return null;
    }
    try {
      // parse(String) reads from the start and ignores trailing text. A lenient formatter, which
      // is the default, rolls out-of-range fields over, so 2019-13-01 becomes 2020-01-01. On
      // failure the stack trace is printed and null is returned.
      date = formatType.parse(strTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * Locks on the class. A null date maps to 0L.
   */
  public static synchronized long dateToLong(Date date) {
    if (date == null) {
      return 0L;
    }
    return date.getTime();
  }

  /**
   * 毫秒时间戳转化为小时与分钟
   */
  public static String ts2HHmm(long timestamp) {
    return parseTime(HOUR_MINUTE_FORMAT, timestamp);
  }

  /**
   * 秒转化为分钟与秒
   */
  public static String ts2mmss(long timestamp) {
    // The input is in seconds and minutes are not capped at 59: 3725 gives 62:05.
    int minute = (int) (timestamp / 60);
    int second = (int) (timestamp % 60);
    StringBuilder builder = new StringBuilder();
    if (minute > 9) {
      builder.append(minute);
    } else {
      builder.append(0).append(minute);
    }
    builder.append(":");
    if (second > 9) {
      builder.append(second);
    } else {
      builder.append(0).append(second);
    }
    return builder.toString();
  }

  /**
   * 毫秒时间戳转化为M月d日
   */
  public static String ts2Md(long timestamp) {
    return parseTime(MONTH_DAY_FORMAT, timestamp);
  }

  /**
   * Date转化为小时与分钟
   */
  public static String ts2HHmmForS2S(String datetime) {
    // Empty or unparseable input becomes timestamp 0 through dateToLong. It then formats as the
    // epoch's clock time in the default zone, not as "".
    Date date = stringToDate(datetime);
    long timestamp = dateToLong(date);
    return ts2HHmm(timestamp);
  }

  public static String ts2HHmmForS2S(long timestamp) {
    return ts2HHmm(timestamp);
  }

  /**
   * 去掉秒
   * 2015-11-02 09:10:38 ==> 2015-11-02 09:10
   */
  public static String date2md(String strTime) {
    String result = "";
    Date date = null;
    try {
      // On parse failure the stack trace is printed and "" is returned. Output drops the seconds
      // and zero-pads the day.
      date = DATE_TIME_SECONDS_FORMAT.parse(strTime);
      result = DATE_TIME_MINUTES_FORMAT.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 获取当前年现实年份
   */
  public static int getCurrentYear() {
    // The year in GMT+08:00, which can differ from the default-zone year around New Year.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    return calendar.get(Calendar.YEAR);
  }

  /**
   * 尝试支持转化为天数与小时等
   *
   * @param longTime 时间
   */
  public static String ts2ddHHmm(long longTime) {
    if (longTime <= 0) {
      return "";
    }
    // Treats the input as a duration, not a timestamp. 90061000 ms is 1 day, 1 h, 1 min and 1 s,
    // giving "01 天 01 小时 01 分 " with a trailing space.
    long day = (longTime / DAY_MILLIS);
    long hour = (longTime % DAY_MILLIS / HOUR_MILLIS);
    long minute = (longTime % HOUR_MILLIS / MINUTE_MILLIS);
    String time = "";
    // The day part is left out when zero. Hours and minutes always appear, and seconds are
    // dropped.
    time = day == 0 ? "" : (day < 10 ? "0" + day + " 天 " : day + " 天 ");
    time += hour < 10 ? "0" + hour + " 小时 " : hour + " 小时 ";
    time += minute < 10 ? "0" + minute + " 分 " : minute + " 分 ";
    return time;
  }

  /**
   * 返回day 数字
   *
   * @param longTime 毫秒
   */
  public static String getDayFromLong(long longTime) {
    if (longTime <= 0) {
      return "";
    }
    long day = (longTime / DAY_MILLIS);
    String time = "";
    // Zero days gives "", unlike getDayFromLongWithZero, which gives "00". Days of 100 or more
    // print as they are.
    time = day == 0 ? "" : (day < 10 ? "0" + day : "" + day);
    return time;
  }

  /**
   * 返回day 数字
   *
   * @param longTime 毫秒
   */
  public static String getDayFromLongWithZero(long longTime) {
    if (longTime <= 0) {
      return "00";
    }
    long day = (longTime / DAY_MILLIS);
    String time = "";
    time = day == 0 ? "00" : (day < 10 ? "0" + day : "" + day);
    return time;
  }

  /**
   * 返回hour 数字
   *
   * @param longTime 毫秒
   */
  public static String getHourFromLong(long longTime) {
    if (longTime <= 0) {
      return "00";
    }
    // The hour within the day, 0 to 23, from the remainder after whole days.
    long hour = (longTime % DAY_MILLIS / HOUR_MILLIS);
    String time = "";
    time = hour < 10 ? (hour == 0 ? "00" : ("0" + hour)) : ("" + hour);
    return time;
  }

  /**
   * 返回minute 数字
   * 秒数超过0则分钟加1
   *
   * @param longTime 毫秒
   */
  public static String getLastMinuteFromLong(long longTime) {
    if (longTime <= 0) {
      return "00";
    }
    // Rounds up on any leftover whole second: 61500 ms gives minute 1, second 1, so "02". 60500 ms
    // has second 0 and stays "01". 3599000 ms reaches "60".
    long hourRest = (longTime % HOUR_MILLIS);
    long minute = (hourRest / MINUTE_MILLIS);
    long secondRest = hourRest % MINUTE_MILLIS;
    long second = secondRest / 1000L;
    if (second > 0) {
      minute += 1;
    }
    String time = "";
    time = minute < 10 ? (minute == 0 ? "00" : ("0" + minute)) : ("" + minute);
    return time;
  }

  /**
   * 返回minute 数字
   *
   * @param longTime 毫秒
   */
  public static String getMinuteFromLong(long longTime) {
    if (longTime <= 0) {
      return "00";
    }
    // The minute within the hour, truncated; any leftover seconds do not change it.
    long hourRest = (longTime % HOUR_MILLIS);
    long minute = (hourRest / MINUTE_MILLIS);
    long secondRest = hourRest % MINUTE_MILLIS;
    long second = secondRest / 1000L;
    String time = "";
    time = minute < 10 ? (minute == 0 ? "00" : ("0" + minute)) : ("" + minute);
    return time;
  }

  /**
   * 返回second 数字
   *
   * @param longTime 毫秒
   */
  public static String getSecondFromLong(long longTime) {
    if (longTime <= 0) {
      return "00";
    }
    long hourRest = (longTime % HOUR_MILLIS);
    long minuteRest = hourRest % MINUTE_MILLIS;
    // Seconds within the minute. Because an hour is a whole number of minutes, taking the hour
    // remainder first does not change the result.
    long second = minuteRest / 1000L;
    String time = "";
    time = second < 10 ? (second == 0 ? "00" : ("0" + second)) : ("" + second);
    return time;
  }

  public static String ts2MdyyMd(long timestamp) {
    String time = "";
    Date time2 = new Date(timestamp);
    // Compares the timestamp's year with the current year, both in GMT+08:00. The text itself is
    // formatted in the default zone: 11月3日 in the same year, 18年11月3日 otherwise.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    calendar.setTime(time2);
    int startYear = calendar.get(Calendar.YEAR);
    int currentYear = getCurrentYear();
    if (startYear == currentYear) {
      time = parseTime(MONTH_DAY_FORMAT, timestamp);
    } else {
      time = parseTime(SHORT_YEAR_DATE_FORMAT, timestamp);
    }
    return time;
  }

  /**
   * 根据时间返回直播时间
   * 今天，明天，M月d日
   *
   * @param liveTime 直播时间
   * @return 直播日期，格式为 今天、明天、M月d日
   */
  public static String getLiveTime(long liveTime) {
    int instance = 0;//0代表今天   1代表明天
    // Today's midnight in the default zone.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // Days since today's midnight. Double division with floor sends times before midnight to
    // negative values: 30 h after midnight gives 1.25 → 1 → 明天, while 2 h before gives -0.08 → -1
    // → M月d日. Integer division would truncate -0.08 to 0 and label it today.
    instance = (int) Math.floor((liveTime - calendar.getTimeInMillis()) / (double) DAY_MILLIS);
    String time;
    switch (instance) {
      case 0:
        time = TODAY;
        break;
      case 1:
        time = TOMORROW;
        break;
      default:
        time = ts2Md(liveTime);
        break;
    }
    return time;
  }

  /**
   * 60000ms - 1 min
   *
   * @return 分:秒
   */
  public static String getFormatCountDownMS(long time) {
    if (time <= 0) {
      return "00:00";
    }
    // Minutes are not capped at 59: 3723000 ms gives 62:03. Under a second truncates, so 999 ms
    // gives 00:00.
    int sec = (int) ((time / 1000) % 60);
    int min = (int) ((time / 1000) / 60);
    String strRet = null;
    if (min < 10) {
      strRet = "0" + min;
    } else {
      strRet = "" + min;
    }
    if (sec < 10) {
      strRet += (":0" + sec);
    } else {
      strRet += (":" + sec);
    }
    return strRet;
  }

  /**
   * 60000ms - 1 min
   *
   * @return 分
   */
  public static String getFormatCountDownMin(long time) {
    if (time <= 0) {
      return "00";
    }
    // Total whole minutes, not taken modulo 60.
    int min = (int) ((time / 1000) / 60);
    String strRet = null;
    if (min < 10) {
      strRet = "0" + min;
    } else {
      strRet = "" + min;
    }
    return strRet;
  }

  /**
   * 2000ms - 2 s
   *
   * @return 秒
   */
  public static String getFormatCountDownSec(long time) {
    if (time <= 0) {
      return "00";
    }
    // Seconds within the minute only.
    int sec = (int) ((time / 1000) % 60);
    String strRet = null;
    if (sec < 10) {
      strRet = "0" + sec;
    } else {
      strRet = "" + sec;
    }
    return strRet;
  }

  /**
   * @param startTime 开始时间
   * @return 判断开始时间的前一天是否是今天
   */
  public static boolean needTrackChannelEvent(long startTime) {
    boolean flag = true;
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    // Rebuilds startTime's calendar day at 00:00 in the default zone.
    calendar.setTimeInMillis(startTime);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    calendar.clear();
    calendar.set(year, month, day);

    // Despite its name, this Calendar holds today's midnight in the default zone.
    Calendar tomorrow = Calendar.getInstance(TimeZone.getDefault());
    tomorrow.setTimeInMillis(System.currentTimeMillis());
    int tomorrow_year = tomorrow.get(Calendar.YEAR);
    int tomorrow_month = tomorrow.get(Calendar.MONTH);
    int tomorrow_day = tomorrow.get(Calendar.DAY_OF_MONTH);
    tomorrow.clear();
    tomorrow.set(tomorrow_year, tomorrow_month, tomorrow_day);

    // Compared in whole seconds. The result is true only when startTime's midnight plus 24 hours
    // equals today's midnight, that is, when startTime falls on the day before today.
    if (calendar.getTimeInMillis() / 1000L + DAY_MILLIS / 1000L
        != tomorrow.getTimeInMillis() / 1000L) {
      flag = false;
    }
    return flag;
  }

  /**
   * 判断倒计时是否在5分钟以内
   *
   * @param restTime 目标时间戳
   */
  public static boolean isFiveMinCountDown(long restTime) {
    if (restTime <= 0) {
      return false;
    }
    long countDown = restTime - System.currentTimeMillis();
    // True only for 0 < remaining ≤ 300000 ms. A target already reached or passed gives false.
    return countDown <= FIVE_MINUTES_MILLIS && countDown > 0;
  }

  /**
   * 倒计时是否结束
   *
   * @param restTime 目标时间戳
   */
  public static boolean countDownFinished(long restTime) {
    // A zero or negative target counts as no countdown, so it returns false rather than finished.
    if (restTime <= 0) {
      return false;
    }
    long countDown = restTime - System.currentTimeMillis();
    return countDown <= 0;
  }

  /**
   * @return boolean 是否在今天或明天
   */
  @SuppressWarnings("deprecation")
  public static boolean isTodayOrTomorrow(long time) {
    if (time <= 0) {
      return false;
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long o_time = OldDate_c.getTimeInMillis();
      // Half-open 48-hour window starting at today's default-zone midnight.
      return time >= o_time && time < o_time + DAY_MILLIS + DAY_MILLIS;

    } catch (Exception ex) {
    }
    return false;
  }

  /**
   * 今天、明天或yyyy-MM-dd
   */
  public static String liveNoticeTime(long longTime) {
    String time = "";
    if (longTime <= 0) {
      return "";
    }
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      int o_month = OldDate_c.get(Calendar.MONTH);
      int o_day_month = OldDate_c.get(Calendar.DAY_OF_MONTH);
      OldDate_c.clear();
      OldDate_c.set(o_year, o_month, o_day_month);
      long time1 = OldDate_c.getTimeInMillis(); // 今天
      long time2 = time1 + 24 * 60 * 60 * 1000L; // 明天
      long time3 = time2 + 24 * 60 * 60 * 1000L; // 后天

      if (longTime >= time1 && longTime < time2) {// 今天以内
        return TODAY;
      } else if (longTime >= time2 && longTime < time3) {
        return TOMORROW;
      } else {
        // Every day that is neither today nor tomorrow, past days included, prints as yyyy-MM-dd.
        time = DATE_FORMAT.format(new Date(longTime));
      }
    } catch (Exception ex) {
    }
    return time;
  }

  public static boolean isThisYear(long longTime) {
    try {
      Calendar OldDate_c = Calendar.getInstance(TimeZone.getDefault());
      int o_year = OldDate_c.get(Calendar.YEAR);
      // Both years are taken in the default zone, so the result does not depend on GMT+08:00.
      int longTimeYear = Integer.parseInt(YEAR_FORMAT.format(new Date(longTime)));
      return o_year == longTimeYear;
    } catch (Exception ex) {
    }
    return false;
  }

  /**
   * 将秒转换成 hh:mm:ss的格式
   */
  public static String timeString(long seconds) {
    // The input is in seconds. Hours are neither padded nor wrapped: 3725 gives 1:02:05, 90000
    // gives 25:00:00, and under an hour 125 gives 02:05.
    long s = seconds % 60;
    long m = (seconds / 60) % 60;
    long h = seconds / 3600;

    String format = "%02d:%02d";
    if (h > 0) {
      format = "%d:" + format;
      return String.format(format, h, m, s);
    } else {
      return String.format(format, m, s);
    }
  }
}
