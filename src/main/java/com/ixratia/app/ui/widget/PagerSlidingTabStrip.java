/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager installs an inner page listener
 * and builds one TextView per page from the adapter's titles. That listener records the current
 * page and the swipe fraction, scrolls the strip to follow, restyles the tabs on selection and
 * forwards every callback to an optional delegate. onDraw reads the same position and fraction to
 * place the indicator line under the tabs.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个文字标签（取自 adapter 的 getPageTitle），选中页文字变色，底部指示线随滑动移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Receives each page callback after the strip has handled it, because pageListener occupies
     * the pager's single listener slot.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;
    private LinearLayout.LayoutParams tabLayoutParams;

    private int tabCount;
    /** 当前选中的页 */
    public int currentPosition = 0;
    /**
     * Fraction, from 0 to 1, of the swipe from currentPosition toward the next page; onDraw uses
     * it to interpolate the line.
     */
    private float currentPositionOffset = 0f;

    private final Paint rectPaint;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    /**
     * Transparent means there is no separate selected colour, and updateTabStyles then paints
     * every tab in textColor.
     */
    private int textSelectedColor = Color.TRANSPARENT;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets weighted tabs stretch across the bar when their total width is
        // less than the bar's.
        setFillViewport(true);
        // Without this the view group would skip onDraw, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Default sizes are a 2dp line, 16dp of side padding per tab and 14sp text, all converted
        // to pixels here.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        // Shared by every tab added afterwards; setTabLayoutParams replaces it.
        tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A pager without an adapter is rejected, because the tabs are built from the adapter's
        // titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This takes the pager's single listener slot, so other code that needs the page callbacks
        // should register through setOnPageChangeListener on this strip.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 按 adapter 重新生成全部标签
     */
    public void notifyDataSetChanged() {
        // Before setViewPager there is nothing to build from, so the call does nothing.
        if (pager == null) return;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        // Falls back to the first page when the adapter shrinks below the old selection, so later
        // lookups by currentPosition find an existing child.
        if (currentPosition >= tabCount) currentPosition = 0;
        updateTabStyles();
    }

    /**
     * Each tab is a centred single-line label, and clicking it switches the pager to that tab's
     * page. The position is captured when the tab is built, so the tabs must be rebuilt when the
     * pages change.
     */
    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) pager.setCurrentItem(position);
            }
        });
        // Inserted at index position, so child i is the tab for page i; onDraw and scrollToChild
        // depend on this.
        tabsContainer.addView(tab, position, tabLayoutParams);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                boolean selected = i == currentPosition && textSelectedColor != Color.TRANSPARENT;
                tab.setTextColor(selected ? textSelectedColor : textColor);
            }
        }
    }

    /**
     * Scrolls the strip so the tab, moved on by offset pixels, sits near the left edge. Except at
     * position 0 with no offset, it stops two paddings short of that point. For example, a tab at
     * left 300 with offset 50 and padding 32 scrolls to 300 + 50 - 64 = 286.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) return;
        View child = tabsContainer.getChildAt(position);
        if (child == null) return;
        int newScrollX = child.getLeft() + offset;
        if (position > 0 || offset > 0) newScrollX -= tabPadding * 2;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) return;
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) return;
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // 滑动过程中指示线在当前页与下一页之间插值
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // For example, at offset 0.25 between tabs whose left edges are 0 and 200, the line's
            // left edge is 0.25 * 200 + 0.75 * 0 = 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        int height = getHeight();
        // The line spans the tab minus its padding on each side and fills the bottom
        // indicatorHeight pixels of the view.
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            // Scrolls by the same fraction of the current tab's width, so the strip follows the
            // swipe.
            if (child != null) scrollToChild(position, (int) (positionOffset * child.getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once the swipe settles, the strip snaps to the pager's current page with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            // Text colours change only on selection; scrolling moves the line but does not restyle
            // the tabs.
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The colour is read only in onDraw, so a redraw is enough.
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /** 选中标签的文字颜色；不设置时选中与未选中同色 */
    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
        updateTabStyles();
    }

    /** 文字大小，单位 px */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** 每个标签的布局参数（如 weight = 1 让标签平分宽度），在 setViewPager 之前设置 */
    public void setTabLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Rebuilds every tab so the new parameters apply. Before setViewPager the rebuild does
        // nothing, and setViewPager then uses the stored parameters.
        this.tabLayoutParams = layoutParams;
        notifyDataSetChanged();
    }

    /** 放各个标签的容器，第 i 个子 View 是第 i 页的标签 */
    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** 标签在栏内的对齐方式 */
    public void setGravity(int gravity) {
        // The gravity takes effect when the tabs together are narrower than the bar.
        tabsContainer.setGravity(gravity);
    }
}
