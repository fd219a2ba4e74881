/*
 * Static helpers shared across the app: they turn timestamps and durations into short Chinese
 * display strings, turn sizes and counts into text, map font-size modes to CSS sizes and scale
 * beans, throttle clicks and start third-party SDKs once. The date methods build on the shared
 * SimpleDateFormat fields and on each other; parseDate, for example, hands off to parseDateTime,
 * parseDateWeek and parseDatelongToString. The three isFastDoubleClick overloads share one static
 * last-click time, so a click accepted by one overload affects the others. initAppSdk waits for
 * privacy consent and uses the sdkInitialized flag so its SDK setup runs at most once per process.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.ScaleSizeBean;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.config.client.sign.DeviceIdProvider;
import com.ixratia.app.cache.AppSettings;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.util.AssetUtil;
import com.ixratia.app.utils.ChannelUtils;
import com.fm.openinstall.OpenInstall;
import com.huawei.hms.analytics.HiAnalytics;
import com.prirovio.a.b.a_2;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Millisecond constants. DAY_MILLIS is 86,400,000, which parseDate and formatShowTime use to
     * step back whole days.
     */
    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Shared by every isFastDoubleClick overload. Only an accepted click, one that returns false,
     * moves these values forward.
     */
    private static long lastClickTime;
    private static int lastClickCode;

    private static final String YESTERDAY_TEXT = "昨天";
    private static final String BEFORE_YESTERDAY_TEXT = "前天";

    /**
     * The formatters take the default locale and time zone when the class loads. The fixed layout
     * of DATE_TIME_FORMAT is what lets parseDate cut out yy-MM-dd by character position.
     */
    static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat FULL_CN_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat CN_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat CN_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat CN_DAY_TIME_FORMAT = new SimpleDateFormat("dd日 HH:mm");
    public static SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat YEAR_MONTH_DOT_FORMAT = new SimpleDateFormat("yyyy.MM");
    public static SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static SimpleDateFormat DOT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.


    /**
     * Returns true when the same code comes again within 500 ms of the last accepted click. A
     * different code always passes and becomes the new reference. A rejected click does not update
     * the time: with an accepted click at t, calls at t+300 and t+450 are rejected and t+600
     * passes. A gap of 0 ms does not count as fast.
     */
    public static boolean isFastDoubleClick(int code) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500 && lastClickCode == code) {
            return true;
        }
        lastClickCode = code;
        lastClickTime = time;
        return false;
    }

    /**
     * Uses the same 500 ms window but ignores the code. It does not update lastClickCode, so a
     * later call to the code-based overload still compares against the earlier code.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The window is in milliseconds and chosen by the caller. An interval of 0 or less never
     * reports a fast click.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 今天：时分；昨天：“昨天”；5天内：星期；今年：月-日；否则：yy-MM-dd
     *
     * @param time18 发布时间毫秒数
     */
    public static String parseDate(Context context, long time18) {
        String result = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Milliseconds elapsed since local midnight; 09:30:00 gives 34,200,000. A difference
            // smaller than this means the time falls on today.
            long now = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar
                    .get(Calendar.SECOND)) * 1000; //当天毫秒数
            long current = calendar.getTimeInMillis(); // 当前用户时间
            long difference = current - time18; // 当前用户时间-发布时间

            // The order matters: today is tested first, then yesterday (one more day back), then
            // the four days before that, which show a weekday name. A future timestamp gives a
            // negative difference and is shown as HH:mm.
            if (difference < now) {
                return parseDateTime(time18);
            } else if (difference < now + DAY_MILLIS) {
                return YESTERDAY_TEXT;
            } else if (difference < now + 5 * DAY_MILLIS) {
                return parseDateWeek(time18);
            }
            // Older times in the current calendar year show MM-dd. The year check uses the
            // deprecated Date year fields in the default time zone.
            if (new Date(time18).getYear() == new Date(System.currentTimeMillis()).getYear()) {
                return MONTH_DAY_FORMAT.format(time18);
            }
            // Characters 2 to 9 of yyyy-MM-dd HH:mm:ss give yy-MM-dd. Any exception leaves result
            // null, and null is what gets returned.
            result = parseDatelongToString(time18).substring(2, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String parseDateTime(long time) {
        Date dt = new Date(time);
        String dateTime = TIME_FORMAT.format(dt);
        return dateTime;
    }

    /**
     * Formats and then reparses the date to get local midnight of that day. DAY_OF_WEEK runs from
     * 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks directly. Any failure returns
     * an empty string.
     */
    public static String parseDateWeek(long time) {
        try {
            Date dt = new Date(time);
            String date = DATE_FORMAT.format(dt);
            String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            Date date2 = DATE_FORMAT.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(date2);
            int iWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            return weeks[iWeek];
        } catch (Exception e) {
        }
        return "";
    }

    public static String parseDatelongToString(long time) {
        Date dt = new Date(time);
        String date = DATE_TIME_FORMAT.format(dt);
        return date;
    }

    /**
     * Splits the span into days, hours, minutes and seconds and keeps only the non-zero parts;
     * 90,061,000 ms gives 1天1小时 1分钟 1秒. A span that is zero, negative or under one second yields 0
     * 秒. Leftover milliseconds are dropped.
     */
    public static String getRoadTime(long startTime, long finishTime) {
        StringBuilder time = new StringBuilder();
        long oneDay = 24 * 60 * 60 * 1000;
        long oneHour = 60 * 60 * 1000;
        long oneMinute = 60 * 1000;
        long oneSec = 1000;
        long result = finishTime - startTime;
        if (result > 0) {
            long day = result / oneDay;
            long hour = result % oneDay / oneHour;
            long minute = result % oneDay % oneHour / oneMinute;
            long second = result % oneDay % oneMinute / oneSec;
            if (day > 0) {
                time.append(day);
                time.append("天");
            }
            if (hour > 0) {
                time.append(hour);
                time.append("小时 ");
            }
            if (minute > 0) {
                time.append(minute);
                time.append("分钟 ");
            }
            if (second > 0) {
                time.append(second);
                time.append("秒");
            }
        }
        String str = time.toString();
        if (TextUtils.isEmpty(str)) {
            str = "0 秒";
        }
        return str;
    }

    public static String formatShowTime(long time) {
        String showTime = "";
        try {
            // Day and year boundaries are computed in UTC+8 whatever the device zone is. The HH:mm
            // and parseTimeEx output use the default zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int esYear = calendar.get(Calendar.YEAR);
            int esMonth = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // clear() drops the time of day, so todayStartTime is midnight. The second clear()
            // with only YEAR set gives January 1 of this year.
            calendar.clear();
            calendar.set(esYear, esMonth, dayOfMonth);
            long todayStartTime = calendar.getTimeInMillis();
            long yesTerDayStartTime = todayStartTime - DAY_MILLIS;
            calendar.clear();
            calendar.set(Calendar.YEAR, esYear);
            long thisYearTime = calendar.getTimeInMillis();
            long thisYearDiffTime = System.currentTimeMillis() - time;
            // Within today, up to 10 s shows 刚刚; a future time also lands here because its
            // difference is negative. Under a minute shows seconds, so 42,000 ms gives 42秒前. Under
            // an hour shows whole minutes, and anything later shows HH:mm.
            if (time > todayStartTime) {
                if (thisYearDiffTime <= 10000) {
                    showTime = "刚刚";
                } else if (thisYearDiffTime < MINUTE_MILLIS) {
                    int second = (int) (thisYearDiffTime / 1000);
                    showTime = second + "秒前";
                } else if (thisYearDiffTime < HOUR_MILLIS) {
                    showTime = thisYearDiffTime / MINUTE_MILLIS + "分钟前";
                } else {
                    showTime = parseTime(TIME_FORMAT, time);
                }
            } else if (time > yesTerDayStartTime) {
                showTime = "昨天";
            } else if (time > yesTerDayStartTime - DAY_MILLIS) {
                showTime = "前天";
            } else if (time > thisYearTime) {
                showTime = parseTimeEx("MM月dd日", time);
            } else {
                showTime = parseTimeEx("yyyy年MM月dd日", time);
            }
        } catch (Exception e) {
        }
        return showTime;
    }

    public static String formatTime(long time) {
        return parseTimeEx("yyyy.MM", time);
    }

    public static String parseTime(SimpleDateFormat format, long time) {
        Date date = new Date(time);
        return format.format(date);
    }

    public static String parseTimeEx(String format, long time) {
        Date date = new Date(time);
        if (date.getMonth() < 10) {
            format = format.replace("MM", "M");
        }
        if (date.getDay() < 10) {
            format = format.replace("dd", "d");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Replaces literal text, not a regex. The search resumes after the inserted text, so a
     * replacement that contains the searched text is not replaced again: replacing a with aa in
     * aba gives aabaa.
     */
    public static String replaceAll(String sourceString, String replaceString, String replaceResult) {
        String string = sourceString;
        int index = sourceString.indexOf(replaceString);
        while (index != -1) {
            string = string.substring(0, index) + replaceResult + string.substring(index + replaceString.length());
            index = string.indexOf(replaceString, index + replaceResult.length());
        }
        return string;
    }

    /**
     * 高亮字符串中所有满足正则表达式的子字符串
     * <p>
     * String html=new String("本报驻京记者");
     * SpannableStringBuilder sb=highlight(html,"京记");
     * tv.setText(sb);
     *
     * @param str   原始字符串
     * @param regex 正则表达式
     * @return 处理后高亮的字符串
     */
    public static SpannableStringBuilder highlight(String str, String regex) {
        // The builder keeps the original text and only adds spans. The regex is compiled on every
        // call, and text with regex metacharacters must be quoted to match literally. An invalid
        // pattern throws PatternSyntaxException.
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);

        while (m.find()) {
            //正则表达式中满足条件的子字符串设为红色
            sb.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    m.start(),
                    m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    /**
     * 获取Apk中 channel 值
     */
    public static String getAppChannel(Context context) {
        // A null or empty channel falls back to newsapp.
        String channel = ChannelUtils.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "newsapp";
        }
        return channel;
    }

    /**
     * s, l and xl each have their own size, and every other constant gets the default. A null type
     * throws from the enum switch.
     */
    public static String getShortContentDetailSize(KrFontSizeType fontSizeType) {
        String fontSize;
        switch (fontSizeType) {
            case s:
                fontSize = "19px";
                break;
            case l:
                fontSize = "23px";
                break;
            case xl:
                fontSize = "25px";
                break;
            default:
                fontSize = "21px";
                break;
        }
        return fontSize;
    }

    public static String getNewsDetailSize(KrFontSizeType fontSizeType) {
        String fontSize;
        switch (fontSizeType) {
            case s:
                fontSize = "20px";
                break;
            case l:
                fontSize = "25px";
                break;
            case xl:
                fontSize = "27.5px";
                break;
            default:
                fontSize = "22.5px";
                break;
        }
        return fontSize;
    }

    /**
     * Returns short size codes. xl maps to ml, and every constant not listed maps to m.
     */
    public static String getHomeWebSize(KrFontSizeType fontSizeType) {
        String fontSize;
        switch (fontSizeType) {
            case s:
                fontSize = "s";
                break;
            case l:
                fontSize = "l";
                break;
            case xl:
                fontSize = "ml";
                break;
            default:
                fontSize = "m";
                break;
        }
        return fontSize;
    }

    /**
     * Fills one new bean per call. The time, title and content sizes step by 2 between modes; the
     * default gives 11, 20 and 16.
     */
    public static ScaleSizeBean getScaleSize(KrFontSizeType scaleMode) {
        ScaleSizeBean scaleSizeBean = new ScaleSizeBean();
        scaleSizeBean.scaleMode = scaleMode;
        switch (scaleMode) {
            case s:
                scaleSizeBean.timeFontSize = 9;
                scaleSizeBean.titleFontSize = 18;
                scaleSizeBean.contentFontSize = 14;
                break;
            case l:
                scaleSizeBean.timeFontSize = 13;
                scaleSizeBean.titleFontSize = 22;
                scaleSizeBean.contentFontSize = 18;
                break;
            case xl:
                scaleSizeBean.timeFontSize = 15;
                scaleSizeBean.titleFontSize = 24;
                scaleSizeBean.contentFontSize = 20;
                break;
            default:
                scaleSizeBean.timeFontSize = 11;
                scaleSizeBean.titleFontSize = 20;
                scaleSizeBean.contentFontSize = 16;
                break;
        }
        return scaleSizeBean;
    }

    /**
     * Only statuses 106 and 108 count as not downloading. Any other value, including an unknown
     * one, returns true.
     */
    public static boolean isDownloading(int status) {
        return !(status == 106 || status == 108);
    }

    /**
     * 是否有悬浮窗口权限
     */
    public static boolean hasFloatWindowPermission(Context context) {
        // Overlay permission is a runtime check only from API 23. Earlier versions report it as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }


    /**
     * Entries are joined as key=value with no separator between pairs, in the map's own iteration
     * order; {a=1, b=null} in insertion order gives a=1b=. A null key throws when its toString is
     * called.
     */
    public static String transMapToString(Map map) {
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("=").append(null == entry.getValue() ? "" :
                    entry.getValue().toString());
        }

        return sb.toString();
    }

    /**
     * Divides by 100 and keeps two decimals in the default locale, so 12345 gives 123.45, or
     * 123,45 where the locale uses a comma. The float cast loses precision for very large values.
     */
    public static String conversionHotRead(long hotRead) {
        return String.format(Locale.getDefault(), "%.2f", ((float) hotRead) / 100);
    }

    /**
     * Below 1000 the raw number is shown. From 1000 up it shows one decimal plus k, so 1500 gives
     * 1.5k and 1,234,567 gives 1234.6k.
     */
    public static String transformCollectNum(long counts) {
        if (counts < 1000) {
            return String.valueOf(counts);
        } else {
            return String.format(Locale.getDefault(), "%.1fk", ((double) counts) / 1000);
        }
    }

    /**
     * Both values are bytes divided by 1,048,576 and shown with two decimals; 5,242,880 of
     * 10,485,760 gives 5.00M/10.00M. DecimalFormat rounds half-even by default.
     */
    public static String getDownloadPerSize(long downloadSize, long fileSize) {
        return DECIMAL_FORMAT.format((float) downloadSize / (1024 * 1024)) + "M"
                + "/" + DECIMAL_FORMAT.format((float) fileSize / (1024 * 1024)) + "M";
    }    public static boolean sdkInitialized = false;

    /**
     * Uses the same byte-to-MB conversion as getDownloadPerSize, for a single value; 1,572,864
     * gives 1.50M.
     */
    public static String getCapacity(long fileSize) {
        return DECIMAL_FORMAT.format((float) fileSize / (1024 * 1024)) + "M";
    }

    /* 返回以B/K/M为单位的字符串
     *
     * @param  size 字节数
     * 这里的单位为1024字节进位
     */
    public static String stringForSize(long size) {
        // The division is done in double, so sizeB keeps the fraction: 1536 bytes gives 1.5,
        // shown as 1.50 KB. Below 1024 bytes the raw byte count is
        // shown.
        double sizeB = size / 1024d;
        if (sizeB < 1) {
            return ResourceUtils.getString(R.string.util_file_size_b, size);
        }

        // Below 1 MB the KB value is rounded half-up to two places. There is no unit above MB, so
        // 5 GB is shown as 5120.00 in the MB string.
        double sizeK = sizeB / 1024d;

        if (sizeK < 1) {
            // Going through Double.toString keeps the short decimal form. Without it, the
            // BigDecimal would carry the double's full binary expansion into the rounding.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeB));
            return ResourceUtils.getString(R.string.util_file_size_kb, bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }

        BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeK));
        return ResourceUtils.getString(R.string.util_file_size_mb, bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

    }

    /**
     * @return 返回以"00:00"或"00:00:00"为格式的字符串,由时长是否满1小时决定
     */
    public static String stringForTime(long timeMs) {
        // The value is read as seconds: 3725 gives 01:02:05 and 125 gives 02:05. Hours are not
        // wrapped at 24.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs;
        // This exact value is shown as 00:00.
        if (timeMs == -9223372036854775807L) {
            totalSeconds = 0;
        }
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString() : mFormatter.format("%02d:%02d",
                minutes, seconds).toString();
    }

    /**
     * 按 timeMs 是否满1小时决定格式，显示 secondSec 对应的时间
     *
     * @param timeMs    决定格式的时长（秒）
     * @param secondSec 要显示的秒数
     */
    public static String stringForTime(long timeMs, long secondSec) {
        // timeMs only chooses the layout, and the digits come from secondSec. With timeMs 3725 and
        // secondSec 65 the result is 00:01:05; with timeMs 600 it is 01:05. Hours appear only when
        // timeMs reaches 3600, so secondSec is expected not to exceed timeMs.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs;
        if (timeMs == -9223372036854775807L) {
            totalSeconds = 0;
        }
        if (secondSec == -9223372036854775807L) {
            secondSec = 0;
        }
        long totalHours = totalSeconds / 3600;

        long seconds = secondSec % 60;
        long minutes = (secondSec / 60) % 60;
        long hours = secondSec / 3600;
        return totalHours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString() : mFormatter.format("%02d:%02d",
                minutes, seconds).toString();
    }

    /**
     * Shows the source and the publish time separated by two spaces, or whichever one is
     * non-empty. The view is made visible first, and when both are empty its text is left
     * unchanged.
     */
    public static void feedDescFormat(final String feedSelfMedia, final long feedPublishDate, TextView view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        String time = TimeFormatUtils.getPublishedTime(feedPublishDate);
        if (StringUtils.notEmpty(feedSelfMedia) && StringUtils.notEmpty(time)) {
            view.setText(feedSelfMedia.concat("  ").concat(time));
        } else if (StringUtils.notEmpty(feedSelfMedia)) {
            view.setText(feedSelfMedia);
        } else if (StringUtils.notEmpty(time)) {
            view.setText(time);
        }
    }

    /**
     * Works like feedDescFormat, but the time comes from getTime926 and the two parts are joined
     * with a middle dot.
     */
    public static void feedDescFormat926(final String feedSelfMedia, final long feedPublishDate, TextView view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        String time = TimeFormatUtils.getTime926(feedPublishDate);
        if (StringUtils.notEmpty(feedSelfMedia) && StringUtils.notEmpty(time)) {
            view.setText(feedSelfMedia.concat(" · ").concat(time));
        } else if (StringUtils.notEmpty(feedSelfMedia)) {
            view.setText(feedSelfMedia);
        } else if (StringUtils.notEmpty(time)) {
            view.setText(time);
        }
    }

    /**
     * 初始化三方sdk 如果隐私协议未同意则不初始化
     */
    public static void initAppSdk() {
        // The flag is set before any SDK call, so a later call never repeats the setup even if one
        // of the calls below throws. Until privacy consent is recorded the method returns early,
        // so callers can call it again once consent is given.
        if (!AppSettings.isAgreePrivacy() || sdkInitialized) return;
        sdkInitialized = true;
        KrApplication krApplication = ResourceUtils.getApplicationContext();
        DeviceIdProvider.getInnerIP(krApplication);
        DeviceIdProvider.getOuterIp();
        initCrashReport(krApplication);
        SensorTracker.init(krApplication);
        WeiboSdkManager.init(krApplication);
        HiAnalytics.getInstance(krApplication);
        initPandoraSdk(krApplication);
        OpenInstall.init(krApplication);
    }

    private static void initPandoraSdk(final KrApplication krApplication) {
        // The license asset is copied to a file first. The environment callback then reports that
        // file's folder and its name separately.
        File licenseFile = AssetUtil.copyAssets("lic/License.txt", krApplication.getBaseContext());
        a_2.setupSDKEnv(new a_2.a_3() {
            @Override
            public Context getApplicationContext() {
                return krApplication.getBaseContext().getApplicationContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {

                    }
                };
            }

            @Override
            public String getLicenseDir() {
                return licenseFile.getParentFile().getAbsolutePath();
            }

            @Override
            public String getLicenseFileName() {
                return licenseFile.getName();
            }

            @Override
            public String getAppID() {
                return "YOUR_LIVE_APP_ID";
            }

            @Override
            public String getAppName() {
                return "newsapp_live";
            }

            @Override
            public String getAppRegion() {
                return "china";
            }
        });
        // Player defaults are applied after setupSDKEnv, through the shared CustomSettings holder.
        CustomSettings.Holder.mSettings.setForceShowAutoPlay(true);
        CustomSettings.Holder.mSettings.setPlayBackAutoPlay(true);
        CustomSettings.Holder.mSettings.setSimpleControlBar(true);
        CustomSettings.Holder.mSettings.setPlayerLayoutMode(0);
    }

    /**
     * Bugly
     */
    private static void initCrashReport(Context context) {
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, whose name equals the package name, uploads reports. A null name,
        // when it cannot be read, also counts as the main process. A secondary process such as
        // package:remote does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 获取进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes. readLine stops only at a line
            // break, so the padding reaches the string, and trim() removes it because it strips
            // every character up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
