// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider, not served by any registry): a
// horizontal divider line of the set size and colour under each item of a vertical RecyclerView, inset by the left and
// right margins, and (unless asked) not under the last item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;
    private final boolean showLastDivider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        this.paint.setColor(builder.color);
        this.paint.setStyle(Paint.Style.FILL);
        this.marginLeft = builder.marginLeft;
        this.marginRight = builder.marginRight;
        this.showLastDivider = builder.showLastDivider;
    }

    /**
     * This only checks for the last item. The library also lets a visibility provider hide single
     * dividers, and it handles grid spans and reversed layouts, none of which this stub does.
     */
    private boolean hasDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return showLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(parent, position) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent, position)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 2;
        /**
         * The stub defaults to a fixed colour. The library, when no colour, paint or drawable is
         * set, draws the theme's android listDivider drawable instead.
         */
        private int color = Color.parseColor("#1F000000");
        private int marginLeft;
        private int marginRight;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(context.getResources().getColor(colorId));
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public Builder showLastDivider() {
            return showLastDivider(true);
        }

        public Builder showLastDivider(boolean show) {
            this.showLastDivider = show;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
