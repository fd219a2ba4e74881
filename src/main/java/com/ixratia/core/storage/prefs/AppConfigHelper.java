/*
 * Static entry point to app configuration, backed by AppSettings and NewsFontStore. It covers the
 * first-follow dialog flag, per-column update counts, stored links and the article font size.
 * getAppConfig parses the stored JSON through a wrapper and never returns null. The other methods
 * forward to the stores, except checkReferencePushDialog, which posts an event.
 */
package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.utils.JsonUtils;

/**
 * App 配置的存取，交给 {@link AppSettings}。
 */
public final class AppConfigHelper {

    private AppConfigHelper() {
    }

    /** 保存的系统配置（InitJobService 同步时写入）；尚未同步时为空配置 */
    public static AppConfig getAppConfig() {
        // AppSettings hands the stored config back wrapped under a "data" member
        StoredConfig stored = JsonUtils.parseJson(AppSettings.getSysConfig(), StoredConfig.class);
        // If parsing yields null or the wrapper's data member is null, a new default AppConfig is
        // returned instead, so callers never get null.
        AppConfig config = stored != null ? stored.data : null;
        return config != null ? config : new AppConfig();
    }

    private static class StoredConfig {
        AppConfig data;
    }

    public static boolean checkFirstFollowDialog() {
        return AppSettings.checkFirstFollowDialog();
    }

    public static void setFollowDialogShow() {
        AppSettings.setFollowDialogShow();
    }

    public static void savePerSpecialColumnTotalCount(int columnId, int totalCount) {
        AppSettings.savePerSpecialColumnTotalCount(columnId, totalCount);
    }

    public static int getPerSpecialColumnUpdateCount(int columnId, int totalCount) {
        return AppSettings.getPerSpecialColumnUpdateCount(columnId, totalCount);
    }

    public static String getJoin36KR() {
        return AppSettings.getJoin36KR();
    }

    public static String getLinkVClub() {
        return AppSettings.getLinkVClub();
    }

    public static String getLinkCityJoin() {
        return AppSettings.getLinkCityJoin();
    }

    public static void saveNewsFontType(NewsDetailFontType type) {
        NewsFontStore.saveNewsFontType(type);
    }

    /**
     * 当前文章字号的名称
     */
    public static String getNewsFontTitle() {
        return AppSettings.getNewsFontType().getFontSizeName();
    }

    /**
     * 读完内参离开时：提示框还没弹过就通知内参首页弹出内参推送提示框（MessageEvent 1065），首页在回到前台时决定是否弹出
     */
    public static void checkReferencePushDialog() {
        // Posting does not clear the flag; every call posts again until
        // NewsFontStore.closeReferencePushDialog stores false.
        if (NewsFontStore.checkReferencePushDialog()) org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixratia.app.entity.MessageEvent(1065));
    }
}
