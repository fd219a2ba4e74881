/*
 * Turns a pushed message model into a system tray notification. showNotification classifies the
 * model, builds an intent for NoticeActivity carrying the extras for that type, and hands it to
 * showSystemNotification with a fresh id from a persisted counter. The large image is loaded
 * asynchronously, and the notification is built and posted only after the load finishes, falling
 * back to the launcher icon when the load yields nothing. The class also registers the named
 * channels, builds a minimal silent notification in getNotification, and can route a message to
 * HeadsUpManager as an in-app overlay.
 */
package com.ixratia.app.module.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.push.badge.BadgeManager;
import com.ixratia.app.ui.NoticeActivity;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ShareAppChecker;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class NotificationHelper {

    /**
     * Internal selectors for the switch in showNotification; they are not used as notification
     * ids.
     */
    public static final int TYPE_NEWS = 3601;
    public static final int TYPE_ROUTER = 3602;
    public static final int TYPE_DEFAULT = 3603;
    public static final int TYPE_KAIKE_COLUMN = 3605;
    public static final int TYPE_KAIKE_DETAIL = 3606;
    public static final int ID_PUSH_1 = 2000001;
    public static final int ID_PUSH_2 = 2000002;
    public static final int ID_PUSH_3 = 2000003;
    public static final int ID_PUSH_4 = 2000004;

    // 路由类型
    public static final String ROUTER_TYPE = "router";
    /**
     * CHANNEL_PUSH is registered with default importance in showSystemNotification and with
     * minimal importance in getNotification.
     */
    public static final String CHANNEL_PUSH = "36kr_push";
    public static final String CHANNEL_AUDIO = "36kr_audio";
    public static final String DEFAULT_CHANNEL_NAME = "默认通知";
    public static final String AUDIO_CHANNEL_NAME = "播放控制";

    public static final String WORK_INFO_ID = "100419";
    public static final String WORK_INFO_NAME = "工作信息";
    public static final String PERSONAL_ACCOUNT_ID = "100420";
    public static final String PERSONAL_ACCOUNT_NAME = "个人账号";
    public static final String PERSONAL_SUBSCRIBE_ID = "100421";
    public static final String PERSONAL_SUBSCRIBE_NAME = "个人订阅";

    /**
     * Maps channel id to display name; createChannels registers one channel per entry. Built with
     * an anonymous subclass whose initializer block fills the map.
     */
    public static final HashMap<String, String> CHANNEL_NAMES = new HashMap<String, String>() {
        {

            put(WORK_INFO_ID, WORK_INFO_NAME);
            put(PERSONAL_ACCOUNT_ID, PERSONAL_ACCOUNT_NAME);
            put(PERSONAL_SUBSCRIBE_ID, PERSONAL_SUBSCRIBE_NAME);
        }
    };
    private static final int ID_BASE_PUSH = 2000000;
    private static final int ID_BASE_COUNTER = 3000000;
    /**
     * Default counter value when nothing is stored, and also the value the counter wraps back to.
     */
    private static final int ID_COUNTER_START = 3000001;
    private static final String TAG = NotificationHelper.class.getSimpleName();

    private NotificationHelper() {
    }

    /**
     * Classification precedence is topic_id > 0, then router type, then a non-empty goods_id.
     * Example: topic_id 12 with type "router" yields TYPE_NEWS; a goods_id with news_type
     * "WillExpired" yields TYPE_KAIKE_DETAIL, and any other news_type yields TYPE_DEFAULT.
     */
    public static void showNotification(final Context context, KrNotModel notModel) {
        if (context == null) {
            return;
        }
        int type;
        if (notModel.topic_id > 0) {
            type = TYPE_NEWS;
        } else if (ROUTER_TYPE.equals(notModel.type)) {
            type = TYPE_ROUTER;
        } else if (!TextUtils.isEmpty(notModel.goods_id)) {
            if ("WillExpired".equals(notModel.news_type)) {
                type = TYPE_KAIKE_DETAIL;
            } else if ("HadExpired".equals(notModel.news_type)) {
                type = TYPE_KAIKE_COLUMN;
            } else {
                type = TYPE_DEFAULT;
            }
        } else {
            type = TYPE_DEFAULT;
        }
        String title = notModel.getTitle();
        String content = notModel.getContent();
        boolean isSound = notModel.isSound();
        // These extras are set for every type; the type-specific TYPE, ID, INFO or kaike_id extras
        // follow in the switch.
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // 设置标记
        intent.putExtra("from", "from");
        intent.putExtra("route", notModel.getRoute());
        intent.putExtra("source", notModel.source);
        switch (type) {
            case TYPE_NEWS:
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.notify_news_title_default);
                }
                // The TYPE extra tells NoticeActivity whether to open a paid article or a regular
                // news item.
                intent.putExtra("TYPE", notModel.isKiakeArticle() ? "NEWS_PAY" : "NEWS");
                intent.putExtra("ID", notModel.topic_id);
                break;
            case TYPE_ROUTER:
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.notify_title_default);
                }
                intent.putExtra("TYPE", "ROUTER");
                // The whole model is serialized so the receiving screen can rebuild it from the
                // INFO extra.
                intent.putExtra("INFO", new Gson().toJson(notModel));
                break;
            // The title stays as the model gave it, possibly empty, and no TYPE extra is added.
            case TYPE_DEFAULT:
                break;
            case TYPE_KAIKE_DETAIL:
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.main_tab_subscribe);
                }
                intent.putExtra("TYPE", "kaike_detail");
                intent.putExtra("kaike_id", notModel.goods_id);
                break;
            case TYPE_KAIKE_COLUMN:
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.main_tab_subscribe);
                }
                intent.putExtra("TYPE", "kaike_column");
                intent.putExtra("kaike_id", notModel.goods_id);
                break;
            default:
                title = context.getString(R.string.notify_title_default);
        }
        // A fresh id from the counter means each push adds a new tray entry instead of replacing
        // the previous one.
        showSystemNotification(context, intent, title, notModel.getImg(), content, isSound, nextNotificationId());
    }

    private static void showSystemNotification(final Context context, Intent intent, String title, String imgUrl,
                                               String content, boolean isSound, final int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above a notification is only shown if its channel exists, so the channel
        // is registered before every post.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = DEFAULT_CHANNEL_NAME;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_PUSH, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The request code comes from the current time taken modulo Integer.MAX_VALUE, so it is
        // non-negative. Because PendingIntent matching ignores extras, distinct request codes keep
        // one push from reusing another push's intent and extras.
        int currentTimeMillis = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        // The analytics hook calls wrap PendingIntent.getActivity and receive exactly the same
        // arguments.
        PushAutoTrackHelper.hookIntentGetActivity(context, currentTimeMillis, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, currentTimeMillis, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, currentTimeMillis, intent, PendingIntent.FLAG_IMMUTABLE);
        int smallIconId = AppInfoUtils.isLollipop() ? R.drawable.ic_notification_small_l : R.drawable.ic_notification_small;
        // The launcher bitmap is the large icon used when the remote image fails to load or
        // returns null.
        Bitmap largeIconMap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_PUSH);
        builder.setSmallIcon(smallIconId).setLargeIcon(largeIconMap).setContentTitle(title).setContentText(content)
               .setContentIntent(pendingIntent);
        // A custom sound is set only when the model asks for it; otherwise the builder's sound
        // stays unset.
        if (isSound) {
            builder.setSound(Uri.parse("android.resource://com.ixratia.app/2131755017"));
        }

        // 异步加载图片，加载完成后更新新通知（避免出现两个通知）
        Observable.just(imgUrl).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String url) {
                try {
                    // Any exception is printed and turned into null, so the notification is still
                    // posted with the launcher icon.
                    return ImageLoader.instance().getNotificationLargeIcon(context, imgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).compose(RxSchedulers.<Bitmap>switchSchedulers()).subscribe(new ApiSubscriber<Bitmap>() {

            @Override
            protected void onHandleSuccess(Bitmap bitmap) {
                showLargeIcon(bitmap);
            }

            // The builder is finished and posted only here, once the image step has delivered a
            // result; this is why only one notification appears per push.
            protected void showLargeIcon(Bitmap bitmap) {
                super.onHandleSuccess(bitmap);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
                Notification notification = builder.build();
                // Plain assignment replaces any flags the build produced with FLAG_AUTO_CANCEL
                // only, so a tap removes the notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);

            }
        });
        // Arrival tracking and the badge update run at once, before the asynchronous post has
        // finished.
        SensorTracker.pagePushArrive(CommonUtils.getAppChannel(context));
        updateBadge(context);
    }

    /**
     * The counter is kept in SharedPrefs. With nothing stored, the default 3000001 is read and
     * 3000002 is returned. When the stored value reaches Integer.MAX_VALUE it resets to 3000001.
     * commit() writes synchronously before the id is returned.
     */
    private static int nextNotificationId() {
        int notification_push_id = SharedPrefs.get().get("notification_push_id", ID_COUNTER_START);
        if (notification_push_id == Integer.MAX_VALUE) {
            notification_push_id = ID_COUNTER_START;
        } else {
            notification_push_id++;
        }
        SharedPrefs.get().put("notification_push_id", notification_push_id).commit();
        return notification_push_id;
    }

    /**
     * The badge is set to a fixed 1 rather than a running count, and only while the app is in the
     * background.
     */
    private static void updateBadge(Context context) {
        if (ShareAppChecker.isAppInBackground(context)) {
            BadgeManager.from(context).setBadgeNumber(1);
        }
    }

    /**
     * Builds the overlay's custom view and tap intent and queues the entry with HeadsUpManager.
     * notifyId must be non-zero, because HeadsUpManager.notify discards id 0.
     */
    private static void showHeadsUp(Context context, Intent intent, int notifyId, String title, String content) {
        HeadsUpManager instance = HeadsUpManager.getInstant(context);
        // 自定义view
        View contentView = LayoutInflater.from(context).inflate(R.layout.headup_notification_custom, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.headup_notification_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.headup_notification_content);
        tvContent.setText(content);
        // The same time-derived request code scheme as showSystemNotification, keeping each
        // overlay's PendingIntent distinct.
        int currentTimeMillis = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PushAutoTrackHelper.hookIntentGetActivity(context, currentTimeMillis, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, currentTimeMillis, intent, Intent
                .FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, currentTimeMillis, intent, Intent
                .FLAG_ACTIVITY_NEW_TASK);
        int smallIconId = AppInfoUtils.isLollipop() ? R.drawable.ic_notification_small_l : R.drawable
                .ic_notification_small;
        Bitmap largeIconMap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        HeadsUp mHeadsUp = new HeadsUp.Builder(context).setContentTitle(title).setSmallIcon(smallIconId).setLargeIcon
                (largeIconMap).setContentIntent(pendingIntent).setContentText(content).setAutoCancel(true)
                                                       .buildHeadUp();
        mHeadsUp.setNotificationId(notifyId);
        // A custom view is required, because showNext consumes entries without one and never
        // displays them.
        mHeadsUp.setCustomView(contentView);
        instance.notify(mHeadsUp);
    }

    /**
     * First registers the named channels. On API 26 and above it then returns a bare, private
     * notification on CHANNEL_PUSH with minimal importance and no lights, vibration or sound;
     * below API 26 it returns null, so callers must handle that case.
     */
    public static Notification getNotification(Context context) {
        createChannels(context);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_PUSH, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            Notification.Builder builder = new Notification.Builder(context, NotificationHelper.CHANNEL_PUSH);
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            return builder.build();
        }
        return null;
    }

    private static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            // The keys are copied into an array before the loop, and each id gets a channel with
            // default importance but no lights, vibration, sound or badge.
            String[] channelNames = CHANNEL_NAMES.keySet().toArray(new String[]{});
            for (String channelId : channelNames) {
                String channelName = CHANNEL_NAMES.get(channelId);
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(false);
                mChannel.setShowBadge(false);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0});
                mChannel.setSound(null, null);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }
}
