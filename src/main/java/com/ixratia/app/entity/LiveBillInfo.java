/*
 * Wraps one live preview card with start time, title, id, landing page, image and image type, and
 * a mini program id.
 */
package com.ixratia.app.entity;

/**
 * 直播预告卡
 */
public class LiveBillInfo {

    public LiveBill liveBill;

    public static class LiveBill {
        public long startTime;
        public String widgetTitle;
        public String widgetId;
        public String landPage;
        public String widgetImage;
        public int widgetImageType;
        /*小程序id*/
        public String wechatMini;

    }

}
