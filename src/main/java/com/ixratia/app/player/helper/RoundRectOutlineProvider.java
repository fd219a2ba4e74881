/*
 * Gives a view a rounded-rectangle outline of a fixed radius. The outline covers the rectangle
 * supplied at construction or, when none was given, a rectangle sized like the view's currently
 * visible area.
 */
package com.ixratia.app.player.helper;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider extends ViewOutlineProvider {
    private float radius;
    private Rect bounds;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    public RoundRectOutlineProvider(float radius, Rect rect) {
        this.radius = radius;
        this.bounds = rect;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The visible rect, in screen coordinates, is shifted to the origin. A visible area of
        // (10,20)-(110,70) becomes (0,0)-(100,50), so a partly clipped view gets an outline only
        // as big as what is shown.
        Rect selfRect = new Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0);
        outline.setRoundRect(bounds != null ? bounds : selfRect, radius);
    }
}
