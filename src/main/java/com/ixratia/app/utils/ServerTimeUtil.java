/*
 * Stores the offset between the device clock and a server timestamp so that server time can be
 * estimated later: the offset is local minus server, and the estimate is local minus offset.
 * Example: local 1000 and server 900 give an offset of 100, so at local 1500 the estimate is 1400.
 */
package com.ixratia.app.utils;

import com.ixratia.app.cache.AppSettings;

import java.util.Date;

public class ServerTimeUtil {
    /**
     * 存储服务器的时间
     */
    public static void setServerDate(long time){
        long localTimeOffset = System.currentTimeMillis() - time;
        AppSettings.setLocalTimeOffset(localTimeOffset);
    }

    /**
     * 获取大约的服务器时间
     */
    public static Date getApproximateServerTime() {
        return new Date(getApproximateServerTimeMillis());
    }

    /**
     * 获取大约的服务器时间
     */
    public static long getApproximateServerTimeMillis() {
        return System.currentTimeMillis() - AppSettings.getLocalTimeOffset();
    }
}
