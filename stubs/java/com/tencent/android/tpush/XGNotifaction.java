// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush, not served by any registry): a notification about to be shown;
// doNotify shows it.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGNotifaction {

    private final Context context;
    private final int notifyId;
    private final Notification notification;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, int notifyId, Notification notification, String title, String content,
                         String customContent) {
        this.context = context;
        this.notifyId = notifyId;
        this.notification = notification;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Notification getNotifaction() {
        return notification;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public boolean doNotify() {
        if (context == null || notification == null) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return false;
        manager.notify(notifyId, notification);
        return true;
    }
}
