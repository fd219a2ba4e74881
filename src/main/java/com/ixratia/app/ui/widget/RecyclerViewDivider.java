package com.ixratia.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps (optionally painted) between the items of a list, plus space before the first and after
 * the last item. The orientation is the list's: 1 (vertical) puts horizontal lines between rows,
 * 0 (horizontal) puts vertical gaps between columns.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dividerSize;
    private int dividerColor;
    private float marginStart;
    private float marginEnd;
    private int firstSize;
    private int lastSize;

    public RecyclerViewDivider(int orientation) {
        this.orientation = orientation == HORIZONTAL ? HORIZONTAL : VERTICAL;
        paint.setStyle(Paint.Style.FILL);
    }

    /** For a vertical list: the line height, its colour (0 paints nothing) and its side margins. */
    public void setHorizontalDivider(float height, int color, float marginLeft, float marginRight) {
        this.dividerSize = height;
        this.dividerColor = color;
        this.marginStart = marginLeft;
        this.marginEnd = marginRight;
    }

    /** For a horizontal list: the gap width and its colour (0 or -1 paints nothing). */
    public void setVerticalDivider(float width, int color) {
        this.dividerSize = width;
        this.dividerColor = color;
        this.marginStart = 0;
        this.marginEnd = 0;
    }

    /** The same gap for a horizontal list, in the form FoundHorizontalHolder calls it. */
    public void initHorizontalDivider(float width, int color) {
        setVerticalDivider(width, color);
    }

    /** Space before the first item and after the last one. */
    public void setFirstLastDividerSize(int first, int last) {
        this.firstSize = first;
        this.lastSize = last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? firstSize : 0;
        int after = position == count - 1 ? lastSize : Math.round(dividerSize);
        if (orientation == VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerColor == 0 || dividerColor == -1 || dividerSize <= 0) {
            return;
        }
        paint.setColor(dividerColor);
        int count = parent.getChildCount();
        int last = state.getItemCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                float top = child.getBottom() + lp.bottomMargin + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + dividerSize, paint);
            } else {
                float left = child.getRight() + lp.rightMargin + child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
