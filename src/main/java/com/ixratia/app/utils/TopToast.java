/*
 * Shows a short message as a strip near the top of an activity by adding a view straight to the
 * activity's WindowManager rather than using a system Toast. The view fades in over 200 ms, waits
 * 2 s, slides up by its own 32 dp height over 200 ms and is then hidden. A Handler removes it from
 * the window 3000 ms after the call, once that 2400 ms sequence has finished.
 */
package com.ixratia.app.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.app.R;

/**
 * 在页面顶部显示一条短暂的提示
 */

public class TopToast {
    public static void showTopToast(final Activity activity, String message) {
        final View toastView = LayoutInflater.from(activity).inflate(R.layout.layout_tips, null);
        TextView content = toastView.findViewById(R.id.tips_content_tv);
        content.setText(message);
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Touches pass through and focus stays with the activity, so the page underneath keeps
            // working while the strip is shown.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.format = PixelFormat.TRANSLUCENT;
            lp.gravity = Gravity.TOP;
            // With TOP gravity, y is an offset down from the top edge.
            lp.y = ResourceUtils.dp(44);
            lp.height = ResourceUtils.dp(32);
            windowManager.addView(toastView, lp);
            toastView.setAlpha(0);
            toastView.animate().alpha(1).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toastView.setVisibility(View.VISIBLE);
                    // Alpha is already 0: the 200 ms fade-in took its start value when it was
                    // built, after the setAlpha(0) above.
                    toastView.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toastView.animate().translationYBy(-ResourceUtils.dp(32)).setStartDelay(2000).setDuration(200).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            toastView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread. The removal is skipped once the
            // activity is destroyed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed() && windowManager != null) {
                        windowManager.removeViewImmediate(toastView);
                    }
                }
            }, 3000);
        }
    }
}
