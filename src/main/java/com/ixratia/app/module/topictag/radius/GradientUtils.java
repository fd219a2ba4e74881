/*
 * Turns up to five colour slots into a gradient colour array and builds an Android Shader from it
 * for a view of a given size. createColorsArray returns null for fewer than two colours, and
 * createShader returns null for that array or for a non-positive width or height, so callers must
 * handle a missing shader. Type 1 gives a radial shader, 2 a sweep shader, and 0 or any other
 * value a linear one.
 */
package com.ixratia.app.module.topictag.radius;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变工具：由 XML 中读出的各段颜色组成颜色数组，按类型（0 线性、1 径向、2 扫描）和角度生成 Shader。
 */
public class GradientUtils {

    /**
     * Any type other than TYPE_RADIAL or TYPE_SWEEP falls through to the linear branch.
     */
    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_RADIAL = 1;
    public static final int TYPE_SWEEP = 2;

    /**
     * 读取颜色时用作“未设置”的默认值
     */
    private static final int UNSET = 1;

    private GradientUtils() {
    }

    /**
     * 按起点、中前、中间、中后、终点的顺序收集已设置的颜色；少于两种颜色时无法渐变，返回 null。
     */
    public static int[] createColorsArray(int start, int centerStart, int center, int centerEnd, int end) {
        List<Integer> colors = new ArrayList<>();
        for (int color : new int[]{start, centerStart, center, centerEnd, end}) {
            // Slots equal to UNSET are dropped and the rest keep their slot order, so start,
            // center and end set gives the array start, center, end.
            if (color != UNSET) {
                colors.add(color);
            }
        }
        if (colors.size() < 2) {
            return null;
        }
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }

    /**
     * @param angle 线性渐变的方向，角度制，0 为从左到右，90 为从上到下
     */
    public static Shader createShader(int type, int width, int height, int[] colors, int angle) {
        if (colors == null || colors.length < 2 || width <= 0 || height <= 0) {
            return null;
        }
        // Example: 100 by 50 centres the radial and sweep shaders at (50, 25); the radial radius
        // is the larger half side, 50, so the corners lie beyond it and CLAMP paints them with the
        // last colour.
        float cx = width / 2f;
        float cy = height / 2f;
        switch (type) {
            case TYPE_RADIAL:
                // With positions null, the colours are spread evenly.
                return new RadialGradient(cx, cy, Math.max(cx, cy), colors, null, Shader.TileMode.CLAMP);
            case TYPE_SWEEP:
                return new SweepGradient(cx, cy, colors, null);
            case TYPE_LINEAR:
            default:
                // The angle becomes a unit direction (cos, sin); y grows downward, so 90 points
                // down.
                double radians = Math.toRadians(angle);
                float dx = (float) Math.cos(radians);
                float dy = (float) Math.sin(radians);
                // 渐变线穿过中心，长度取能覆盖整个矩形的投影长度
                float half = (Math.abs(dx) * width + Math.abs(dy) * height) / 2f;
                // Example: 100 by 50 at 45 degrees gives dx = dy ≈ 0.707 and half ≈ (70.7 + 35.4)
                // / 2 ≈ 53.0, so the line runs from about (12.5, -12.5) to (87.5, 62.5) and the
                // farthest corners project onto its ends.
                return new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                        colors, null, Shader.TileMode.CLAMP);
        }
    }
}
