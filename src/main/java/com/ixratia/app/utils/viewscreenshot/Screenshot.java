/*
 * Captures a View as one bitmap, either the visible area only or, in long mode, by scrolling it
 * one view height at a time, capturing each screenful and merging the parts. The Builder only
 * collects options. start checks the target, records the scroll offset and runs captureStep, which
 * scrolls, waits stepDelay on a main-looper Handler, captures and then schedules the next step.
 * parts, destroyed and originScrollY are shared by these steps. destroy stops pending steps, and
 * start resets the state so the same instance can run again.
 */
package com.ixratia.app.utils.viewscreenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ixratia.app.utils.viewscreenshot.capture.CaptureCallback;
import com.ixratia.app.utils.viewscreenshot.capture.ScrollCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 长截图：把目标 View（一般是 WebView）按一屏高度逐段滚动、逐段截图，最后拼成一张长图。
 * 非长截图模式只截当前可见部分。结果通过 CaptureCallback 回调（主线程）。
 */
public class Screenshot {

    /**
     * Codes passed to onFail: 1 when the target is missing or not laid out, 2 when a capture or
     * the merge returns nothing.
     */
    public static final int ERROR_NO_TARGET = 1;
    public static final int ERROR_CAPTURE = 2;

    /**
     * Held weakly; the activity is only checked at start, for being gone or finishing.
     */
    private final WeakReference<Activity> activityRef;
    private final View target;
    private final boolean longScreenshot;
    private final int screenshotHeight;
    private final long scrollAnimatorTime;
    private final CaptureCallback listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Bitmap> parts = new ArrayList<>();
    private boolean destroyed;
    private int originScrollY;

    private Screenshot(Builder builder) {
        this.activityRef = new WeakReference<>(builder.activity);
        this.target = builder.target;
        this.longScreenshot = builder.longScreenshot;
        this.screenshotHeight = builder.screenshotHeight;
        this.scrollAnimatorTime = builder.scrollAnimatorTime;
        this.listener = builder.listener;
    }

    public void start() {
        // Resets any state left by destroy or an earlier run.
        destroyed = false;
        parts.clear();
        Activity activity = activityRef.get();
        // A zero width or height means the view has not been laid out, so there is nothing to
        // capture. onPreStart is not called in this case.
        if (target == null || activity == null || activity.isFinishing() || target.getWidth() <= 0 || target.getHeight() <= 0) {
            fail(ERROR_NO_TARGET, "target view is not ready");
            return;
        }
        if (listener != null) {
            listener.onPreStart();
        }
        originScrollY = target.getScrollY();
        if (!longScreenshot) {
            Bitmap bitmap = ScreenshotUtils.getScreenshot(target);
            if (bitmap == null) {
                fail(ERROR_CAPTURE, "capture failed");
            } else if (listener != null) {
                listener.onSuccess(bitmap, true);
            }
            return;
        }
        final int viewHeight = target.getHeight();
        int total = contentHeight();
        // A screenshotHeight of 0 or less means no cap.
        if (screenshotHeight > 0) {
            total = Math.min(total, screenshotHeight);
        }
        // At least one full view height is captured, even when the content is shorter.
        final int totalHeight = Math.max(total, viewHeight);
        // Ceiling division: 2500 px of content in a 1000 px view gives count 3. count is at least
        // 1 here. A scrollAnimatorTime of 600 spreads to 200 ms per step, while 0 falls back to
        // the 16 ms floor.
        final int count = (totalHeight + viewHeight - 1) / viewHeight;
        // 每一段的停留时间：滚动动画总时长平均到每一段
        final long stepDelay = count > 0 ? Math.max(16, scrollAnimatorTime / count) : 16;
        captureStep(0, count, viewHeight, totalHeight, stepDelay);
    }

    /**
     * Steps run one after another. Each step schedules the next only after its own capture, so
     * parts holds the screenfuls in scroll order.
     */
    private void captureStep(final int index, final int count, final int viewHeight, final int totalHeight, final long stepDelay) {
        if (destroyed) {
            return;
        }
        if (index >= count) {
            finish(viewHeight, totalHeight);
            return;
        }
        // Step index scrolls to index * viewHeight, for example 0, 1000 and 2000 for three steps.
        scrollTo(index * viewHeight, new ScrollCallback.ScrollCallbackAdapter() {
            @Override
            public void onSuccess() {
                // The delay gives the view time to draw at the new offset before it is captured.
                // The destroyed check catches a destroy call made during the wait.
                handler.postDelayed(() -> {
                    if (destroyed) {
                        return;
                    }
                    Bitmap part;
                    // A capture that throws is handled the same as one that returns null.
                    try {
                        part = ScreenshotUtils.getScreenshot(target);
                    } catch (RuntimeException e) {
                        part = null;
                    }
                    if (part == null) {
                        // The scroll is put back before the failure is reported.
                        restoreScroll();
                        fail(ERROR_CAPTURE, "capture failed");
                        return;
                    }
                    parts.add(part);
                    captureStep(index + 1, count, viewHeight, totalHeight, stepDelay);
                }, stepDelay);
            }
        });
    }

    /**
     * Scrolls synchronously and reports success at once; all the waiting happens in captureStep's
     * postDelayed.
     */
    private void scrollTo(int y, ScrollCallback callback) {
        callback.onPreScroll();
        target.scrollTo(0, y);
        callback.onSuccess();
    }

    private void finish(int viewHeight, int totalHeight) {
        restoreScroll();
        // 最后一段只取补足总高度的部分
        int clip = totalHeight - (parts.size() - 1) * viewHeight;
        // With a total of 2500 and three 1000 px parts, clip is 500, so only 500 px of the last
        // part is passed on. With a total of 3000, clip equals viewHeight and 0 is passed.
        Bitmap merged = ScreenshotUtils.mergeBitmap(parts, totalHeight, clip < viewHeight ? clip : 0);
        // The parts are released from the list once they are merged.
        parts.clear();
        if (merged == null) {
            fail(ERROR_CAPTURE, "merge failed");
        } else if (listener != null) {
            listener.onSuccess(merged, true);
        }
    }

    private int contentHeight() {
        if (target instanceof WebView) {
            WebView webView = (WebView) target;
            // getContentHeight is in CSS pixels, so it is scaled by density: 800 at density 2.75
            // gives 2200 px.
            int height = (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
            return Math.max(height, webView.getHeight());
        }
        // Other views report only their own height, so long mode captures a single part for them.
        return target.getHeight();
    }

    private void restoreScroll() {
        if (target != null) {
            target.scrollTo(0, originScrollY);
        }
    }

    private void fail(int code, String message) {
        if (listener != null) {
            listener.onFail(code, message);
        }
    }

    public void destroy() {
        // Pending steps see destroyed and stop. Removing the handler's callbacks drops any step
        // still waiting.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        parts.clear();
    }

    /**
     * Defaults are visible-area capture, no height cap, no animation time (16 ms per step) and no
     * listener; with no listener, results are dropped.
     */
    public static class Builder {
        private final Activity activity;
        private View target;
        private boolean longScreenshot;
        private int screenshotHeight;
        private long scrollAnimatorTime;
        private CaptureCallback listener;

        /**
         * A null activity is accepted here; start then fails with ERROR_NO_TARGET.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /**
         * @param longScreenshot true 为长截图（滚动拼接），false 只截可见部分
         */
        public Builder setScreenshotType(boolean longScreenshot) {
            this.longScreenshot = longScreenshot;
            return this;
        }

        /**
         * 长截图的最大高度（px），0 表示不限
         */
        public Builder setScreenshotHeight(int screenshotHeight) {
            this.screenshotHeight = screenshotHeight;
            return this;
        }

        public Builder setScrollAnimatorTime(long scrollAnimatorTime) {
            this.scrollAnimatorTime = scrollAnimatorTime;
            return this;
        }

        public Builder setScreenshotListener(CaptureCallback listener) {
            this.listener = listener;
            return this;
        }

        public Screenshot build() {
            return new Screenshot(this);
        }
    }
}
