// Stand-in for the ByteDance app-log SDK (com.ss.android.tea.common.applog, not served by any registry): where logs would be sent.
package com.ss.android.tea.common.applog;

public enum UrlConfig {
    CHINA,
    AMERICA,
    SIG_ALI
}
