// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): floating windows by tag. A window is the
// given layout in a system overlay window (the "draw over other apps" permission is needed); it can be dragged and
// then settles at a side, is hidden over the filtered screens and (ShowPattern.FOREGROUND) while the app is in the
// background, and tells its OnFloatCallbacks about each step.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EasyFloat {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private static String key(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static View getFloatView(String tag) {
        FloatWindow w = windows.get(key(tag));
        return w == null ? null : w.frame;
    }

    public static boolean isShow(String tag) {
        FloatWindow w = windows.get(key(tag));
        return w != null && w.frame.getVisibility() == View.VISIBLE;
    }

    /** The window's x on screen, or null when there is no such window. */
    public static Integer getFloatPositionX(String tag) {
        FloatWindow w = windows.get(key(tag));
        return w == null ? null : w.params.x;
    }

    /** The window's y on screen, or null when there is no such window. */
    public static Integer getFloatPositionY(String tag) {
        FloatWindow w = windows.get(key(tag));
        return w == null ? null : w.params.y;
    }

    public static void hide(String tag) {
        FloatWindow w = windows.get(key(tag));
        if (w != null) {
            w.userHidden = true;
            w.applyVisibility(false);
        }
    }

    public static void show(String tag) {
        show(tag, false);
    }

    /** Shows a hidden window again; with animated, through its enter animator. */
    public static void show(String tag, boolean animated) {
        FloatWindow w = windows.get(key(tag));
        if (w != null) {
            w.userHidden = false;
            w.applyVisibility(animated);
        }
    }

    public static void dismiss(String tag) {
        dismiss(tag, false);
    }

    public static void dismiss(String tag, boolean force) {
        // The force flag is ignored, and the window is removed at once without calling the
        // animator's exitAnim. EasyFloat plays the exit animation before removal unless force is
        // true.
        FloatWindow w = windows.remove(key(tag));
        if (w != null) w.dismiss();
    }

    public static void updateFloatEnterAnimPosition(String tag, int startX, int startY, int endX, int endY) {
        FloatWindow w = windows.get(key(tag));
        if (w != null && w.config.animator instanceof com.lzf.easyfloat.a.e) {
            ((com.lzf.easyfloat.a.e) w.config.animator).setAnimStartEndPosition(startX, startY, endX, endY);
        }
    }

    public static void updateFloatEnterAnimStartColor(String tag, int startColor, int endColor) {
        FloatWindow w = windows.get(key(tag));
        if (w != null && w.config.animator instanceof com.lzf.easyfloat.a.e) {
            ((com.lzf.easyfloat.a.e) w.config.animator).setAnimStartColor(startColor, endColor);
        }
    }

    static final class Config {
        int layoutId;
        OnInvokeView invokeView;
        /**
         * The stub defaults to FOREGROUND. EasyFloat's own default is CURRENT_ACTIVITY, which
         * binds the window to the current activity and needs no overlay permission.
         */
        ShowPattern showPattern = ShowPattern.FOREGROUND;
        SidePattern sidePattern = SidePattern.DEFAULT;
        String tag;
        boolean dragEnable = true;
        boolean hasEditText;
        int x;
        int y;
        boolean hasLocation;
        boolean widthMatch;
        boolean heightMatch;
        OnFloatAnimator animator;
        final Set<String> filter = new HashSet<>();
        OnFloatCallbacks callbacks;
    }

    public static class Builder {
        private final Context context;
        private final Config config = new Config();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            config.layoutId = layoutId;
            config.invokeView = invokeView;
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setLayout(layoutId, null);
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            config.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            config.sidePattern = sidePattern;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            config.dragEnable = dragEnable;
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            config.hasEditText = hasEditText;
            return this;
        }

        public Builder setLocation(int x, int y) {
            config.x = x;
            config.y = y;
            config.hasLocation = true;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            config.widthMatch = widthMatch;
            config.heightMatch = heightMatch;
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            config.animator = animator;
            return this;
        }

        /** Screens over which the window hides. */
        public Builder setFilter(Class<?>... classes) {
            for (Class<?> c : classes) config.filter.add(c.getName());
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            config.callbacks = callbacks;
            return this;
        }

        public void show() {
            String tag = key(config.tag);
            if (windows.containsKey(tag)) {
                if (config.callbacks != null) config.callbacks.createdResult(false, "Tag exists: " + tag, null);
                return;
            }
            // Without the overlay permission, the stub only reports failure through createdResult.
            // EasyFloat asks the user for the permission and creates the window once it is
            // granted.
            if (!PermissionUtils.checkPermission(context)) {
                if (config.callbacks != null) config.callbacks.createdResult(false, "No permission", null);
                return;
            }
            FloatWindow window = new FloatWindow(context, config);
            windows.put(tag, window);
            window.create();
        }
    }

    static final class FloatWindow implements Application.ActivityLifecycleCallbacks {
        final Context context;
        final Config config;
        final WindowManager windowManager;
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final DragFrame frame;
        boolean userHidden;
        boolean filtered;
        boolean shown;
        int startedActivities = 1;
        Animator enterAnimator;

        FloatWindow(Context context, Config config) {
            this.context = context;
            this.config = config;
            this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            this.frame = new DragFrame(context, this);
        }

        void create() {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            // With hasEditText, the stub leaves the window focusable the whole time. EasyFloat
            // keeps it not focusable and lifts that flag only while one of its EditTexts takes
            // input.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | (config.hasEditText ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            params.width = config.widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = config.heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            if (config.hasLocation) {
                params.x = config.x;
                params.y = config.y;
            }
            try {
                View content = LayoutInflater.from(context).inflate(config.layoutId, frame, false);
                frame.addView(content);
                if (config.invokeView != null) config.invokeView.invoke(frame);
                windowManager.addView(frame, params);
            } catch (RuntimeException e) {
                windows.remove(key(config.tag));
                if (config.callbacks != null) config.callbacks.createdResult(false, String.valueOf(e.getMessage()), null);
                return;
            }
            Context app = context.getApplicationContext();
            if (app instanceof Application) ((Application) app).registerActivityLifecycleCallbacks(this);
            if (context instanceof Activity) filtered = config.filter.contains(context.getClass().getName());
            if (config.callbacks != null) config.callbacks.createdResult(true, null, frame);
            applyVisibility(true);
        }

        private boolean shouldShow() {
            if (userHidden || filtered) return false;
            switch (config.showPattern) {
                case FOREGROUND:
                    return startedActivities > 0;
                case BACKGROUND:
                    return startedActivities == 0;
                default:
                    return true;
            }
        }

        void applyVisibility(boolean animated) {
            boolean show = shouldShow();
            boolean wasShown = shown;
            shown = show;
            if (show) {
                frame.setVisibility(View.VISIBLE);
                if (animated && config.animator != null && frame.isAttachedToWindow()) {
                    if (enterAnimator != null) enterAnimator.cancel();
                    enterAnimator = config.animator.enterAnim(frame, params, windowManager);
                    if (enterAnimator != null) enterAnimator.start();
                }
                if (!wasShown && config.callbacks != null) config.callbacks.show(frame);
            } else {
                frame.setVisibility(View.GONE);
                if (wasShown && config.callbacks != null) config.callbacks.hide(frame);
            }
        }

        void dismiss() {
            if (enterAnimator != null) enterAnimator.cancel();
            Context app = context.getApplicationContext();
            if (app instanceof Application) ((Application) app).unregisterActivityLifecycleCallbacks(this);
            try {
                windowManager.removeView(frame);
            } catch (RuntimeException ignored) {
                // already gone
            }
            if (config.callbacks != null) config.callbacks.dismiss();
        }

        /**
         * The position is taken as given, so a drag can carry the window past the screen edges.
         * EasyFloat keeps a dragged window within the screen borders.
         */
        void moveTo(int x, int y) {
            params.x = x;
            params.y = y;
            if (frame.isAttachedToWindow()) windowManager.updateViewLayout(frame, params);
        }

        void dragEnded() {
            // Only RESULT_HORIZONTAL moves the window here, and it jumps to the side without
            // animation. Any other side pattern leaves the window where it was dropped. EasyFloat
            // handles its other side patterns as well and animates the settle.
            if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                int width = frame.getWidth();
                int x = params.x + width / 2 < screenWidth / 2 ? 0 : Math.max(0, screenWidth - width);
                moveTo(x, params.y);
            }
            if (config.callbacks != null) config.callbacks.dragEnd(frame);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            applyVisibility(false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
            applyVisibility(false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            filtered = config.filter.contains(activity.getClass().getName());
            applyVisibility(false);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The window's root: takes a touch over as a drag once it moves past the touch slop. */
    static final class DragFrame extends FrameLayout {
        private final FloatWindow window;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean dragging;

        DragFrame(Context context, FloatWindow window) {
            super(context);
            this.window = window;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            track(ev);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return true;
        }

        private void track(MotionEvent ev) {
            OnFloatCallbacks callbacks = window.config.callbacks;
            if (callbacks != null) callbacks.touchEvent(this, ev);
            if (!window.config.dragEnable) return;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    downX = window.params.x;
                    downY = window.params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downRawX;
                    float dy = ev.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                    if (dragging) {
                        window.moveTo(downX + Math.round(dx), downY + Math.round(dy));
                        if (callbacks != null) callbacks.drag(this, ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) window.dragEnded();
                    dragging = false;
                    break;
                default:
                    break;
            }
        }
    }
}
