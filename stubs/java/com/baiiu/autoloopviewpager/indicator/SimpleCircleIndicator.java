// Stand-in for AutoLoopViewPager (com.baiiu.autoloopviewpager, not served by any registry): a row of dots for the items of an
// AutoLoopViewPager, the current one filled.
package com.baiiu.autoloopviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baiiu.autoloopviewpager.AutoLoopViewPager;
import com.baiiu.autoloopviewpager.BaseLoopPagerAdapter;

/**
 * Draws count dots of radius 3 dp spaced 6 dp apart, centred in the view, and fills the one at
 * current. count comes from the adapter's real item count, and the filled dot follows the pager's
 * indicator listener. The row is hidden when there is one item or none.
 */
public class SimpleCircleIndicator extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private AutoLoopViewPager viewPager;
    private int count;
    private int current;

    public SimpleCircleIndicator(Context context) {
        this(context, null);
    }

    public SimpleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        selectedPaint.setColor(Color.WHITE);
        normalPaint.setColor(0x80FFFFFF);
    }

    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setNormalColor(int color) {
        normalPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(AutoLoopViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnIndicatorPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (viewPager == null) return;
        count = viewPager.getAdapter() instanceof BaseLoopPagerAdapter
                ? ((BaseLoopPagerAdapter<?>) viewPager.getAdapter()).getRealCount()
                : viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = count == 0 ? 0 : Math.min(viewPager.getCurrentItem(), count - 1);
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * radius * 2 + Math.max(0, count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += radius * 2 + gap;
        }
    }
}
