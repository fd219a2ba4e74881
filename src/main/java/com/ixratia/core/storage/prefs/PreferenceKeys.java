package com.ixratia.core.storage.prefs;

/**
 * Preference keys under the names their callers use.
 */
public final class PreferenceKeys {

    /** 下载个人信息的地址（与 AppPrefKeys.userInfoDownloadUrl 同一个键） */
    public static final String PERSONAL_INFO_DOWNLOAD_URL = PrefKeys.PERSONAL_INFO_DOWNLOAD_URL;

    private PreferenceKeys() {
    }
}
