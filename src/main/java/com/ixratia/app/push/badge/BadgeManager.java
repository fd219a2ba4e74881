/*
 * Sets the launcher icon badge count through one Badger chosen in the static initializer by
 * comparing Build.MANUFACTURER case-insensitively. Four manufacturer strings map to their own
 * Badger classes, and any other value falls to DefaultBadger, whose method is empty. from(context)
 * wraps the context in a new instance on each call, and setBadgeNumber hands that context and the
 * number to the shared static badger.
 */
package com.ixratia.app.push.badge;

import android.content.Context;
import android.os.Build;

public class BadgeManager {
    /**
     * Static and shared by every instance; the class initializer sets it before any instance
     * exists.
     */
    private static Badger badger;


    static {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("Huawei")) {
            badger = new HuaweiBadger();
        } else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            badger = new XiaomiBadger();
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            badger = new VivoBadger();
        } else if (manufacturer.equalsIgnoreCase("OPPO")) {
            badger = new OppoBadger();
        } else {
            badger = new DefaultBadger();
        }
    }

    private BadgeManager(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached: each call returns a new instance holding the given context.
     */
    public static BadgeManager from(Context context) {
        return new BadgeManager(context);
    }

    private Context context;

    public void setBadgeNumber(int number) {
        badger.setBadgeNumber(context, number);
    }

    interface Badger {
        void setBadgeNumber(Context context, int number);
    }

    /**
     * 默认的数字角标处理类，不设置角标
     */
    static class DefaultBadger implements Badger {
        @Override
        public void setBadgeNumber(Context context, int number) {
        }
    }

    /**
     * 处理Oppo的桌面图标角标
     */
    static class OppoBadger implements Badger {
        @Override
        public void setBadgeNumber(Context context, int number) {
            OppoBadgeUtil.setBadgeNumber(context, number);
        }
    }

    /**
     * 处理Vivo的桌面图标角标
     */
    static class VivoBadger implements Badger {
        @Override
        public void setBadgeNumber(Context context, int number) {
            VivoBadgeUtil.setBadgeNumber(context, number);
        }
    }

    /**
     * 处理Xiaomi的桌面图标角标
     */
    static class XiaomiBadger implements Badger {
        @Override
        public void setBadgeNumber(Context context, int number) {
        }
    }

    /**
     * 处理huawei的桌面图标角标
     */
    static class HuaweiBadger implements Badger {
        @Override
        public void setBadgeNumber(Context context, int number) {
            HuaweiBadgeUtil.setBadgeNumber(context, number);
        }
    }


}
