// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): its cubic-bezier interpolator under the
// minified name com.lzf.easyfloat.a.d_2 that the code uses; (x1, y1, x2, y2) are the two control points as in CSS.
package com.lzf.easyfloat.a;

import android.view.animation.Interpolator;

public class d_2 implements Interpolator {

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public d_2(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    private static float bezierSlope(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * p1 + 6 * u * t * (p2 - p1) + 3 * t * t * (1 - p2);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) return 0f;
        if (input >= 1f) return 1f;
        // Find t with x(t) = input (Newton, then bisection if the slope is flat), then return y(t).
        float t = input;
        for (int i = 0; i < 8; i++) {
            float x = bezier(t, x1, x2) - input;
            float slope = bezierSlope(t, x1, x2);
            if (Math.abs(x) < 1e-5f) return bezier(t, y1, y2);
            if (Math.abs(slope) < 1e-6f) break;
            t -= x / slope;
        }
        float lo = 0f, hi = 1f;
        t = input;
        for (int i = 0; i < 30; i++) {
            float x = bezier(t, x1, x2);
            if (Math.abs(x - input) < 1e-5f) break;
            if (x < input) lo = t; else hi = t;
            t = (lo + hi) / 2;
        }
        return bezier(t, y1, y2);
    }
}
