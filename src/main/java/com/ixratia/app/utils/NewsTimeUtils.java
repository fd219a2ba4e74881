package com.ixratia.app.utils;

/**
 * Times of news flashes and live notices.
 */
public class NewsTimeUtils {

    private NewsTimeUtils() {
    }

    /** The relative time of a news flash (刚刚, n分钟前, ...). */
    public static String newsUpDateTime(long publishTime) {
        return TimeFormatUtils.getPublishedTime(publishTime);
    }

    public static String liveTimeForNotice(long liveTime) {
        return LiveTimeUtils.liveTimeForNotice(liveTime);
    }
}
