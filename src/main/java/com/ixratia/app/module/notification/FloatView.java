/*
 * The window content for a floating notification: a vertical layout wrapping one FrameLayout that
 * holds the HeadsUp's custom view. setNotification binds a HeadsUp and restarts a 3 s auto-dismiss
 * timer. A tap on the content sends the content intent, may cancel the system notification, and
 * dismisses. An upward drag of more than 50 px also dismisses. Every dismissal goes through
 * dismiss, which cancels the pending timer and asks HeadsUpManager to remove this view.
 */
package com.ixratia.app.module.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 浮动通知的窗口 view：内容区显示通知的自定义 view，点击打开通知，上滑收起，停留一段时间后自动收起
 */
public class FloatView extends LinearLayout {

    /** 浮窗的布局参数，HeadsUpManager 每次显示时改写 */
    public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /** 自动收起前的停留时间 */
    private static final long SHOW_DURATION = 3000;
    /** 上滑超过这个距离就收起 */
    private static final int DISMISS_DISTANCE = 50;

    public int windowX = 0;
    public final FrameLayout contentLayout;
    private HeadsUp headsUp;
    private float downY;

    /**
     * A single runnable instance lets removeCallbacks cancel exactly the one that was posted.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public FloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setNotification(final HeadsUp headsUp) {
        this.headsUp = headsUp;
        contentLayout.removeAllViews();
        View custom = headsUp.getCustomView();
        if (custom != null) {
            // A view can have only one parent, so the custom view is detached from any earlier
            // parent before addView.
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            contentLayout.addView(custom);
        }
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNotification();
            }
        });
        // Removing the callback first restarts the timer. For example, a second notification bound
        // 2 s after the first still stays up for the full 3 s.
        removeCallbacks(autoDismiss);
        postDelayed(autoDismiss, SHOW_DURATION);
    }

    public HeadsUp getHeadsUp() {
        return headsUp;
    }

    private void onClickNotification() {
        if (headsUp == null) {
            return;
        }
        PendingIntent intent = headsUp.getContentIntent();
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A canceled intent is only logged; auto-cancel and dismiss still run.
                e.printStackTrace();
            }
        }
        if (headsUp.isAutoCancel()) {
            // With autoCancel set, the manager also cancels the system notification.
            HeadsUpManager.getInstant(getContext()).cancelSystemNotification(headsUp);
        }
        dismiss();
    }

    private void dismiss() {
        removeCallbacks(autoDismiss);
        HeadsUpManager.getInstant(getContext()).dismissFloatView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records where the touch started and takes over the gesture once the finger has moved up
        // by more than 50 px. For example, down at 400 and move at 340 gives 60 > 50, so the touch
        // events go to onTouchEvent instead of the content.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY - ev.getRawY() > DISMISS_DISTANCE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            // Consuming DOWN makes later MOVE and UP events arrive here.
            return true;
        }
        // Dismisses only on UP after an upward drag of more than 50 px; shorter drags fall through
        // to the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getRawY() > DISMISS_DISTANCE) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
