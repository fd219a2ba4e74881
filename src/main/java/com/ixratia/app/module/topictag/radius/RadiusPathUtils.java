/*
 * Builds Android Paths for rectangles whose four corners may have different radii: a fill path
 * covering the whole view and a stroke path inset by half the stroke width. Both public entry
 * points end in roundRectPath. It either scales all radii down together until adjacent corners fit
 * each side, or clamps each radius to half the shorter side. The public methods take the
 * bottom-left radius before the bottom-right one, while the array handed to Path.addRoundRect runs
 * clockwise from the top-left.
 */
package com.ixratia.app.module.topictag.radius;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 圆角路径计算：四个角各自的圆角半径，生成背景填充路径与描边路径。
 */
public class RadiusPathUtils {

    private RadiusPathUtils() {
    }

    /**
     * 背景路径；相邻两角半径之和超过边长时按比例缩小（保持形状）。
     */
    public static Path calculateBgPath(int topLeftRadius, int topRightRadius, int bottomLeftRadius,
                                       int bottomRightRadius, int width, int height) {
        // Uses proportional scaling.
        return calculateBgPath(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, width, height, true);
    }

    /**
     * @param scaleToFit true：半径超出时按比例缩小；false：每个半径都不超过短边的一半，得到的路径一定是凸的（可用于 Outline）
     */
    public static Path calculateBgPath(int topLeftRadius, int topRightRadius, int bottomLeftRadius,
                                       int bottomRightRadius, int width, int height, boolean scaleToFit) {
        return roundRectPath(new RectF(0, 0, width, height), topLeftRadius, topRightRadius, bottomLeftRadius,
                bottomRightRadius, scaleToFit);
    }

    /**
     * 描边路径：向内缩进半个描边宽度，保证描边完整落在控件内。
     */
    public static Path[] calculateSocketPath(int topLeftRadius, int topRightRadius, int bottomLeftRadius,
                                             int bottomRightRadius, int width, int height, int socketWidth) {
        // Example: width 100, height 40 and stroke 4 give the rectangle (2, 2, 98, 38), and a
        // radius of 10 becomes 8 so the stroke follows the outer curve; radii smaller than the
        // inset become 0.
        float inset = socketWidth / 2f;
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        Path path = roundRectPath(rect, Math.max(0, topLeftRadius - inset), Math.max(0, topRightRadius - inset),
                Math.max(0, bottomLeftRadius - inset), Math.max(0, bottomRightRadius - inset), true);
        // The array always holds exactly one path.
        return new Path[]{path};
    }

    private static Path roundRectPath(RectF rect, float tl, float tr, float bl, float br, boolean scaleToFit) {
        float w = Math.max(0, rect.width());
        float h = Math.max(0, rect.height());
        if (scaleToFit) {
            float scale = 1f;
            // Each pair of corners that shares a side limits the scale. Example: 100 by 40 with
            // all radii 30 leaves top and bottom at 1, but left and right give 40 / 60, so every
            // radius becomes 20.
            scale = Math.min(scale, ratio(w, tl + tr));
            scale = Math.min(scale, ratio(w, bl + br));
            scale = Math.min(scale, ratio(h, tl + bl));
            scale = Math.min(scale, ratio(h, tr + br));
            tl *= scale;
            tr *= scale;
            bl *= scale;
            br *= scale;
        } else {
            // Example: 100 by 40 with only the top-left radius at 30 clamps it to 20 here, while
            // scaling would keep 30 because 30 fits the 40-high left side.
            float max = Math.min(w, h) / 2f;
            tl = Math.min(tl, max);
            tr = Math.min(tr, max);
            bl = Math.min(bl, max);
            br = Math.min(br, max);
        }
        Path path = new Path();
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }

    private static float ratio(float side, float sum) {
        // Returns 1 when the two radii fit the side. A zero-length side with a positive sum gives
        // 0, which removes the rounding on that rectangle.
        return sum > side && sum > 0 ? side / sum : 1f;
    }
}
