/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius, used together with outline
 * clipping.
 */
package com.bytedance.live.sdk.player.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，配合 setClipToOutline(true) 把视图（如播放画面）裁成圆角矩形。
 */
public class CornerViewOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public CornerViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The view's current width and height are read on each call, so the outline covers the
        // whole view at its present size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
