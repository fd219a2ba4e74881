/*
 * Pairs a built system Notification with the values the floating window needs. Builder extends
 * NotificationCompat.Builder on the push channel. It overrides the title, text, content-intent and
 * auto-cancel setters to record each value while still passing it to the superclass. buildHeadUp
 * builds the notification and copies the recorded values into a new HeadsUp. The custom view and
 * the notification id are set afterwards through setters.
 */
package com.ixratia.app.module.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationCompat;

/**
 * 一条浮动通知：系统通知本体 + 浮窗里显示的自定义 view
 */
public class HeadsUp {

    /**
     * Not set by the builder; it stays 0 until setNotificationId is called.
     */
    private int notificationId;
    private View customView;
    private Notification notification;
    private PendingIntent contentIntent;
    private CharSequence title;
    private CharSequence content;
    private boolean autoCancel;

    /**
     * The constructor is private, so instances come only from Builder.buildHeadUp.
     */
    private HeadsUp() {
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public Notification getNotification() {
        return notification;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public static class Builder extends NotificationCompat.Builder {

        private PendingIntent contentIntent;
        private CharSequence title;
        private CharSequence content;
        private boolean autoCancel;

        public Builder(Context context) {
            // Every notification built here uses the push channel.
            super(context, NotificationHelper.CHANNEL_PUSH);
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            this.content = text;
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            // These overrides only narrow the return type to Builder, so chained calls keep
            // buildHeadUp reachable.
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setLargeIcon(android.graphics.Bitmap icon) {
            super.setLargeIcon(icon);
            return this;
        }

        public HeadsUp buildHeadUp() {
            HeadsUp headsUp = new HeadsUp();
            // Each call builds a fresh Notification and copies only the values recorded through
            // the overridden setters.
            headsUp.notification = build();
            headsUp.contentIntent = contentIntent;
            headsUp.title = title;
            headsUp.content = content;
            headsUp.autoCancel = autoCancel;
            return headsUp;
        }
    }
}
