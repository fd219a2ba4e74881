/*
 * Horizontally scrolling tab strip bound to a pager: setViewPager builds one text tab per adapter
 * page inside container and registers itself as the pager's page change listener. Tab clicks and
 * pager selections both go through selectPage, which recolors the old and new tab and moves the
 * pager. While pages scroll, updateIndicator interpolates the underline's left edge and width from
 * the current and next tab and scrolls the strip; onDraw paints that underline and, when onMeasure
 * found that all tabs fit, dividers between them. Selection and scroll-state events go to an
 * optional outside listener, but scroll progress does not.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrTextView;

public class PageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    LinearLayout container;
    PagerAdapter adapter;

    // style attributes
    private Paint indicatorPaint, dividerPaint;
    private int selectedColor = 0xFF008DF2;
    private int underlineHeight = 1;
    private int dividerColor = 0xFFDDDDDD;
    private int textSize = 13;
    private int horizontalPadding = 11;
    private int paddingRight = 11;
    private int unselectedTextColor = 0xFF666666;
    int selectedTextColor = 0xFF008DF2;
    private int dividerMargin = 13;

    private Context context;

    private int currentPosition = 0;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private int height;
    private int indicatorLeft, indicatorRight;

    private int pageCount;

    /**
     * Only the first setViewPager call colors tab 0 as selected; later calls start every tab in
     * the unselected color.
     */
    private boolean initialSelection = true;

    /**
     * Width of tab 0 taken at the first measure with children; used as the underline width
     * fallback and as the scroll lead in updateIndicator.
     */
    int firstItemWidth;
    private boolean equalWidth = false;
    /**
     * Zero width with weight 1, shared by every tab when all fit, so the tabs split the strip's
     * width by weight.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);

        // 转成dp
        underlineHeight = ViewUtils.dp(underlineHeight);
        horizontalPadding = ViewUtils.dp(horizontalPadding);
        paddingRight = ViewUtils.dp(paddingRight);
        dividerMargin = ViewUtils.dp(dividerMargin);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // container is the scroll view's only child and holds every tab.
        addView(container);
    }

    public void setViewPager(ViewPager pager) {
        // Both a pager and its adapter are required, and the adapter must report at least one
        // page, or an IllegalStateException is thrown.
        if (pager == null || pager.getAdapter() == null) {
            throw new IllegalStateException("必须要设置adapter");
        }
        viewPager = pager;
        // Rebinding starts over: old tabs are removed and the selection returns to position 0.
        container.removeAllViews();
        currentPosition = 0;
        adapter = viewPager.getAdapter();
        pageCount = adapter.getCount();

        if (pageCount < 1) {
            throw new IllegalStateException("页面数量不能为0");
        }
        viewPager.setOnPageChangeListener(this);

        for (int i = 0; i < pageCount; i++) {
            TextView text = new KrTextView(context);
            text.setText(adapter.getPageTitle(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setGravity(Gravity.CENTER);
            if (i == 0 && initialSelection) {
                initialSelection = false;
                text.setTextColor(selectedTextColor);
            } else {
                text.setTextColor(unselectedTextColor);
            }
            text.setPadding(horizontalPadding, 0, paddingRight, 0);
            // The view id is the page index, read back by the click listener; ids run from 0 to
            // pageCount - 1.
            text.setId(i);
            container.addView(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(v.getId());
                }
            });
        }
    }

    private void selectPage(int id) {
        int oldChecked = currentPosition;
        // Child index equals page index, so the previous tab is found by currentPosition; picking
        // the same tab again recolors it unselected and then selected.
        TextView text = (TextView) container.getChildAt(oldChecked);
        text.setTextColor(unselectedTextColor);

        text = (TextView) container.getChildAt(id);
        text.setTextColor(selectedTextColor);
        if (viewPager != null) {
            viewPager.setCurrentItem(id);
        }
        currentPosition = id;
    }

    /**
     * @param position the position of the TextView, also is the same as ViewPager
     */
    public void setCurrentPosition(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("没有绑定ViewPager");
        }
        final ViewTreeObserver observer = container.getViewTreeObserver();
        // The position is not applied here; it is handed with the observer to
        // PageIndicatorPreDrawListener, which the observer calls before the next draw.
        observer.addOnPreDrawListener(new PageIndicatorPreDrawListener(this, observer, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        height = getMeasuredHeight();// gets the view's measured height

        int wms = MeasureSpec.getSize(widthMeasureSpec);
        if (container.getChildCount() != 0) {
            // getWidth is 0 until a layout has run, so firstItemWidth may stay 0 on early passes
            // and is retried on each measure until nonzero.
            if (firstItemWidth == 0) {
                firstItemWidth = container.getChildAt(0).getWidth();
                indicatorRight = firstItemWidth;
            }

            if (indicatorRight == 0)
                indicatorRight = container.getChildAt(0).getWidth();

            // Sum of measured tab widths, compared with the spec width; e.g. three 100 px tabs in
            // a 360 px strip fit, so equalWidth is set and every tab gets the weighted params.
            // Nothing here clears equalWidth again.
            int containerWidth = 0;
            for (int i = 0; i < pageCount; i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    containerWidth += child.getMeasuredWidth();
                }
            }
            // all items fit: spread them evenly
            if (containerWidth <= wms) {
                equalWidth = true;
                for (int i = 0; i < pageCount; i++) {
                    container.getChildAt(i).setLayoutParams(itemLayoutParams);
                }
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The underline runs from indicatorLeft plus the left padding to indicatorLeft plus
        // indicatorRight minus the right padding, over the bottom underlineHeight pixels;
        // indicatorRight is a width, not a coordinate.
        super.onDraw(canvas);
        // draw indicator line
        canvas.drawRect(indicatorLeft + horizontalPadding, height - underlineHeight, indicatorLeft + indicatorRight
                - paddingRight, height, indicatorPaint);

        if (equalWidth) {
            // Dividers go at the right edge of each visible tab but the last, inset dividerMargin
            // from top and bottom.
            int cpc = pageCount - 1;
            for (int i = 0; i < cpc; i++) {
                View child = container.getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                if (child != null) {
                    canvas.drawLine(child.getRight(), dividerMargin, child.getRight(), height - dividerMargin,
                            dividerPaint);
                }
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicator(position, positionOffset);
    }

    private void updateIndicator(int position, float positionOffset) {
        // indicatorLeft moves from the current tab's left by its width times the offset; e.g. tab
        // 1 at left 100, width 80, offset 0.5 gives 140.
        View current = container.getChildAt(position);
        // smooth tab change
        indicatorLeft = (int) (current.getLeft() + current.getWidth() * positionOffset);
        // smooth control the right edge of the indicator
        if (positionOffset > 0 && position < pageCount) {
            // The width blends the two tabs: current 80 and next 120 at offset 0.25 gives 80 *
            // 0.75 + 120 * 0.25 = 90.
            View next = container.getChildAt(position + 1);
            indicatorRight = (int) (current.getWidth() * (1f - positionOffset) + next.getWidth() * positionOffset);
        } else {
            indicatorRight = current.getWidth();
        }

        // Before layout, tab widths read 0, so the first page falls back to firstItemWidth.
        if (indicatorRight == 0 && position == 0) {
            indicatorRight = firstItemWidth;
        }

        // After the redraw request, the strip scrolls so the underline's left edge sits one
        // first-tab width in from the left edge.
        postInvalidate();
        // smooth scroll to position
        smoothScrollTo(indicatorLeft - firstItemWidth, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // selectPage also calls setCurrentItem with the page the pager has just selected.
        selectPage(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
