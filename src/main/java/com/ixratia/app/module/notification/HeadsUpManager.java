/*
 * Queues heads-up entries by notification id and shows them one at a time as overlay windows
 * pinned to the top of the screen. notify() stores an entry in both the id map and the FIFO queue,
 * and starts showNext() only when the isShowing flag says no chain is already running. showNext()
 * takes the oldest entry, and showFloatView() adds its window, slides it in and posts the matching
 * system notification if one is attached. dismissFloatView() slides the view out, and
 * removeFloatView() detaches the window and schedules the next entry one second later.
 */
package com.ixratia.app.module.notification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.collection.ArrayMap;

import com.ixratia.app.app.KrApplication;
import com.ixratia.app.utils.DensityUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.SdkVersionUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 浮动通知的处理类，建议用于处理单一的浮动通知，不需要构建同时显示多个浮动通知
 */
public class HeadsUpManager {

    private final String tag = HeadsUpManager.class.getSimpleName();
    /**
     * Created lazily by getInstant and shared for the rest of the process.
     */
    private static HeadsUpManager instance;
    private WindowManager windowManager;
    private NotificationManager notificationManager;
    /**
     * True from the moment showNext picks an entry until the queue drains or the app is found in
     * the background; notify() only starts a new chain while this is false.
     */
    private boolean isShowing = false;
    /**
     * Holds the same pending entries as headsUpQueue, keyed by id, so a repeated id can be found
     * and its queued entry replaced.
     */
    private SparseArray<HeadsUp> headsUpMap = new SparseArray<>();
    private Queue<HeadsUp> headsUpQueue = new LinkedList<>();
    /**
     * Views that were added as windows, keyed by notification id, so removeFloatView can find the
     * window to detach.
     */
    private final ArrayMap<Integer, FloatView> floatViews;

    private HeadsUpManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        floatViews = new ArrayMap<>();
    }

    /**
     * Only the first caller's context is used to fetch the window and notification services; later
     * arguments are ignored.
     */
    public static HeadsUpManager getInstant(Context context) {
        if (instance == null) {
            synchronized (HeadsUpManager.class) {
                if (instance == null) {
                    instance = new HeadsUpManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Id 0 is rejected outright. Example: with A(5) and B(7) queued and a new A'(5) arriving, A is
     * removed and the queue becomes B, A'.
     */
    public synchronized void notify(HeadsUp headsUp) {
        if (headsUp.getNotificationId() == 0) {
            return;
        }
        int id = headsUp.getNotificationId();
        // 已经存在的进行覆盖，但放到队尾
        if (headsUpMap.indexOfKey(id) != -1) {
            headsUpQueue.remove(headsUpMap.get(id));
        }
        headsUpMap.put(id, headsUp);
        headsUpQueue.add(headsUp);
        if (!isShowing) {
            showNext();
        }
    }


    /**
     * Takes the oldest entry. An entry without a custom view is consumed without display and
     * the next queued entry is tried instead.
     */
    private synchronized void showNext() {
        if (!headsUpQueue.isEmpty()) {
            HeadsUp headsUp = headsUpQueue.poll();
            headsUpMap.remove(headsUp.getNotificationId());
            if (headsUp.getCustomView() != null) {
                // Set before the asynchronous show so a notify() arriving meanwhile only queues
                // its entry instead of starting a second chain.
                isShowing = true;
                showFloatView(headsUp);
            } else {
                // Each skipped entry adds one recursive call before a showable entry or the
                // empty-queue branch is reached.
                showNext();
            }
        } else {
            isShowing = false;
        }
    }

    private void showFloatView(final HeadsUp headsUp) {
        // The entry has already left the queue and map, so in the background branch it is dropped
        // and the chain stops until the next notify().
        if (!ShareAppChecker.isAppInBackground(KrApplication.getBaseApplication())) {
            ResourceUtils.post(new Runnable() {
                @Override
                public void run() {
                    final FloatView floatView = new FloatView(KrApplication.getBaseApplication());
                    floatViews.put(headsUp.getNotificationId(), floatView);
                    // This is a static params object shared by every FloatView, so the fields set
                    // below are overwritten for each window.
                    WindowManager.LayoutParams wmParams = FloatView.layoutParams;
                    wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams
                            .FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager
                            .LayoutParams.FLAG_NOT_FOCUSABLE;
                    // The version checks run in this order, and the first match picks the overlay
                    // window type.
                    if (SdkVersionUtils.isN_MR1()) {
                        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else if (SdkVersionUtils.hasO()) {
                        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                    // The window spans the screen width minus 10dp, is 200dp tall and is centred
                    // horizontally at the top edge.
                    wmParams.width = ScreenUtils.getScreenWidth() - DensityUtils.dip2px(10f);
                    wmParams.height = DensityUtils.dip2px(200f);
                    wmParams.format = PixelFormat.TRANSLUCENT;
                    wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    wmParams.x = floatView.windowX;
                    wmParams.y = 0;
                    wmParams.alpha = 1.0f;
                    windowManager.addView(floatView, wmParams);
                    // The content slides from 700px above its resting place down to the status bar
                    // height over 600ms, so it settles just below the status bar.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(floatView.contentLayout, "translationY", new float[]{-700,
                            ResourceUtils.getStatusHeight()});
                    animator.setDuration(600);
                    animator.start();
                    floatView.setNotification(headsUp);
                    // Posting with the entry's own id lets cancelSystemNotification remove it
                    // later by that id.
                    if (headsUp.getNotification() != null) {
                        int id = headsUp.getNotificationId();
                        Notification notification = headsUp.getNotification();
                        notificationManager.notify(id, notification);
                        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
                    }
                }
            });
        } else {
            isShowing = false;
        }
    }


    /**
     * The mapping is cleared first; the window is removed and the next entry scheduled only if the
     * view is still attached, otherwise nothing is scheduled.
     */
    protected void removeFloatView(int floatId) {
        final FloatView view = floatViews.get(floatId);
        floatViews.remove(floatId);
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            }, 1000);
        }
    }

    protected void dismissFloatView(final FloatView floatView) {
        if (floatView != null && floatView.getParent() != null) {
            // Reverse of the entrance: 0 to -700px over 700ms. Removal waits for the end callback
            // so the window is not detached mid-animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(floatView.contentLayout, "translationY", new float[]{0, -700});
            animator.setDuration(700);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    HeadsUpManager.this.removeFloatView(floatView.getHeadsUp().getNotificationId());
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }


    /**
     * Cancels the tray notification that showFloatView posted under the same id; a null entry is
     * ignored.
     */
    protected void cancelSystemNotification(HeadsUp headsUp) {
        if (headsUp != null) {
            Logger.e(tag, "clean headup" + headsUp.getNotificationId());
            notificationManager.cancel(headsUp.getNotificationId());
        }
    }


}
