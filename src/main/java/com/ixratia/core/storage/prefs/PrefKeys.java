package com.ixratia.core.storage.prefs;


/**
 * Preference keys under the names their callers use.
 */
public final class PrefKeys {

    /** 首页直播动画最近一次展示的日期 */
    public static final String LIVING_ANIM_DATE = "living_anim_date";

    /** 下载个人信息的地址（与 AppPrefKeys.userInfoDownloadUrl 同一个键） */
    public static final String PERSONAL_INFO_DOWNLOAD_URL = "user_info_download_url";

    private PrefKeys() {
    }
}
