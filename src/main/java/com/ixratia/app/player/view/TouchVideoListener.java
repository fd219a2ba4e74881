/*
 * Gesture callbacks for a video surface: press, single, double and repeated taps, long press and
 * its end, and seek confirmation. Every method has an empty default, so a listener overrides only
 * what it uses.
 */
package com.ixratia.app.player.view;

import android.view.MotionEvent;

public interface TouchVideoListener {
    /**
     * 单指按下
     */
    default void onDown() {

    }

    /**
     * 双击
     */
    default void onDoubleTap(MotionEvent e) {

    }

    /**
     * 是否拦截双击
     */
    default boolean onDoubleTapIntercept(MotionEvent e) {
        // An implementer that does not override this never intercepts a double tap.
        return false;
    }

    /**
     * 长按
     */
    default void onLongPress() {

    }

    /**
     * 短暂长按或长按 停止或取消
     */
    default void onLongPressCancelOrUp() {

    }

    /**
     * 快进进度确认
     */
    default void onScrubStop(long position, boolean canceled) {

    }

    /**
     * 多次点击
     */
    default void onMuchTap() {

    }

    /**
     * 确认点击
     */
    default void onSingleTapConfirmed(MotionEvent e) {

    }
}
