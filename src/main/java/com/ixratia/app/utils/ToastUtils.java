/*
 * Shows toasts on the application context and posts each one to the main looper, so callers may be
 * on any thread. Text and custom-view messages go through showToastView, which cancels the toast
 * held in currentToast so that only the newest one stays visible. The point and video-set toasts
 * are shown alongside it and are neither cancelled nor tracked. showCenterToast shows its toast at
 * once with the caller's context. The debug methods have empty bodies.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.VerticalVideoSetToastView;
import com.ixratia.app.module.detail.news.MissionCompleteView;

public class ToastUtils {
    /**
     * Read and written only inside runnables on mainHandler, so every access happens on the main
     * thread.
     */
    private static Toast currentToast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int messageStringId) {
        showMessage(ResourceUtils.getString(messageStringId), Toast.LENGTH_SHORT);
    }

    public static void showMessage(String message, int duration) {
        showToastView(message, null, duration);
    }

    public static void showMessage(View toastView) {
        // A duration of 0 is the same value as Toast.LENGTH_SHORT.
        showToastView(null, toastView, 0);
    }

    private static void showToastView(String message, View toasView, int duration) {
        // A null or empty message with no view shows nothing.
        if (TextUtils.isEmpty(message) && toasView == null) {
            return;
        }

        final Context context = KrApplication.getBaseApplication();
        // The text view is inflated on the calling thread; only cancelling and showing run on the
        // main looper.
        final View toastView = toasView == null ? createTextToastView(context, message) : toasView;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                // If creating or showing fails, the error is swallowed and currentToast keeps the
                // toast that was just cancelled.
                try {
                    currentToast = createToast(context, toastView, duration);
                    currentToast.show();
                } catch (Exception ignore) {
                }
            }
        });
    }

    private static View createTextToastView(Context context, String message) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_text_widget, null);
        TextView textView = toastView.findViewById(R.id.text);
        textView.setText(message);
        return toastView;
    }

    private static Toast createToast(Context context, View toasView, int duration) {
        Toast toast = new Toast(context);
        toast.setView(toasView);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * 提供给外部自定义 toast 样式的方法
     *
     * @param context context
     * @param layout  自定义的 toast 布局
     */
    public static void showCenterToast(Context context, @LayoutRes int layout, int duration) {
        // Runs on the caller's thread with the caller's context and is not stored in currentToast,
        // so later messages do not cancel it.
        Toast toast = new Toast(context);
        View view = View.inflate(context, layout, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showPointToast(int stringId, int point) {
        // A zero or negative score shows nothing.
        if (point <= 0) {
            return;
        }
        final Context context = KrApplication.getBaseApplication();
        final MissionCompleteView view = new MissionCompleteView(context);
        // The second line is mission_score_add formatted with the point count.
        view.setText(ResourceUtils.getString(stringId), ResourceUtils.getString(R.string.mission_score_add, point));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = createToast(context, view, Toast.LENGTH_LONG);
                    // Placed 100 dp above the bottom edge and centred horizontally.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ResourceUtils.dp(100));
                    toast.show();
                } catch (Exception ignore) {
                }
            }
        });
    }

    public static void showVerticalVideoSetMobileToast() {
        final Context context = KrApplication.getBaseApplication();
        final VerticalVideoSetToastView view = new VerticalVideoSetToastView(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = createToast(context, view, Toast.LENGTH_LONG);
                    // Centred, then moved 50 dp up by the negative offset.
                    toast.setGravity(Gravity.CENTER, 0, -ResourceUtils.dp(50));
                    toast.show();
                } catch (Exception ignore) {
                }
            }
        });
    }

    public static void showDebugMessage(String message) {
    }

    public static void showDebugMessage(String message, int duration) {
    }
}
