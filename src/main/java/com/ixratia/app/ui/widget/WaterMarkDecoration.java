/*
 * Draws the content text as a faint tilted grid over the list, shifted by the scroll offset given
 * through setScrollY.
 */
package com.ixratia.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.utils.ResourceUtils;

/**
 * 列表上的水印：内容文字斜着平铺在列表上方，随列表滚动（setScrollY 给出已滚动的距离）
 */
public class WaterMarkDecoration extends RecyclerView.ItemDecoration {

    private final String content;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scrollY;

    public WaterMarkDecoration(String content) {
        this.content = content;
        paint.setColor(Color.argb(26, 0, 0, 0));
        paint.setTextSize(ResourceUtils.dp(14));
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (TextUtils.isEmpty(content)) return;
        // The horizontal step is the text width plus a 40dp gap, so neighbouring copies never
        // overlap.
        int stepX = (int) paint.measureText(content) + ResourceUtils.dp(40);
        int stepY = ResourceUtils.dp(100);
        int width = parent.getWidth();
        int height = parent.getHeight();
        c.save();
        // The rotation tilts the whole grid about the view centre, and the loops cover one view
        // size before and two after it, so the turned corners stay filled.
        c.rotate(-20, width / 2f, height / 2f);
        // 从已滚过的距离对齐的位置开始铺，水印跟着内容走
        for (int y = -(scrollY % stepY) - height; y < height * 2; y += stepY) {
            for (int x = -width; x < width * 2; x += stepX) {
                c.drawText(content, x, y, paint);
            }
        }
        c.restore();
    }
}
