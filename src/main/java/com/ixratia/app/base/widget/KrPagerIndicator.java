/*
 * Horizontally scrolling tab strip that mirrors a ViewPager, or a plain title list, and draws a
 * rounded bar under the current tab. setViewPager registers one PageChangeListener and rebuilds
 * the tabs through addTab, using a TabStyleListener view or the default layout, then selects a
 * position after a post. As the pager scrolls, onPageScrolled stores currentPosition and
 * positionOffset, scrolls the strip, blends scale and color between the current and next tab and
 * invalidates; onDraw reads those two fields to slide and stretch the bar. onPageSelected restyles
 * the new tab and the previous one kept in lastPosition. Without a pager, clicks only reach the
 * IndicatorPositionListener, and setCurrentIndicatorPosition moves the selection.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.ui.widget.IndicatorPosition;
import com.ixratia.app.ui.widget.NewsTabView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:新闻列表tab指示器
 * 默认指示器为线条，可通过 TabStyleListener 自定义tab样式
 */
public class KrPagerIndicator extends KrHorizontalScrollView implements View.OnClickListener, DayNightAware {
    /**
     * tab数量
     */
    protected int tabCount;
    /**
     * Kept for inflating the default tab layout in addTab.
     */
    protected Context context;
    /**
     * 指示器画笔
     */
    protected final Paint indicatorPaint;
    /**
     * 指示器颜色
     */
    private int indicatorColor;
    /**
     * 指示器高度
     */
    protected final float indicatorBottomMargin;
    /**
     * 顶部tab字体大小
     */
    protected final int tabTextSize;
    /**
     * 指示器离bottom的距离
     */
    protected final int indicatorThickness;
    /**
     * 指示器宽度
     */
    protected final int indicatorInset;
    /**
     * 指示器圆角半径
     */
    protected int indicatorRadius = 0;
    /**
     * 指示器矩形
     */
    protected final RectF indicatorRect;
    /**
     * 指示器颜色组
     */
    protected List<Integer> colors;
    /**
     * 顶部导航
     */
    protected final LinearLayout tabContainer;
    /**
     * 当前位置
     */
    protected int currentPosition = 0;
    /**
     * Index of the previously styled tab; -1 before any selection, which updateTabStyle treats as
     * a missing child and ignores.
     */
    protected int lastPosition = -1;
    /**
     * Fraction from 0 to 1 that the pager has scrolled from currentPosition toward the next page;
     * onDraw uses it to place and color the bar.
     */
    protected float positionOffset;
    /**
     * 选中颜色
     */
    private int selectedColor;
    /**
     * 未选中颜色
     */
    private int unselectedColor;

    /**
     * Half of the configured gap between tabs, applied on each side, so two neighbouring tabs
     * together leave the full gap.
     */
    protected int tabSpace;
    /**
     * Left padding of the first tab and, in setTabPadding, also the base for the right padding of
     * the last tab.
     */
    protected int tabStartSpace;
    /**
     * -1 means unset, in which case setTabEndPadding leaves the padding from setTabPadding as it
     * is.
     */
    protected int tabEndSpace;

    /**
     * One instance for the whole view, so setViewPager can remove it before adding it and never
     * registers it twice.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * Left and right bar edges each run through their own interpolator in onDraw.
     */
    protected final Interpolator leftInterpolator = new AccelerateInterpolator();
    protected final Interpolator rightInterpolator = new AccelerateInterpolator();
    /**
     * 是否缩放tab
     */
    protected boolean scaleTabs;
    /**
     * 缩放的倍数
     */
    private float selectedScale = 1.2f;
    /**
     * 选中的字体是否bold
     */
    private final boolean boldSelected;
    private final boolean boldUnselected;

    /**
     * Scrolling leaves this much room to the left of the target tab, so the selected tab does not
     * sit against the edge.
     */
    private final float scrollOffset = ResourceUtils.dp(52);
    private IndicatorPositionListener indicatorListener;
    private TabStyleListener styleListener;
    /**
     * Same views, in the same order, as the children of tabContainer.
     */
    protected List<View> tabViews = new ArrayList<>();
    /**
     * Width from the red-dot icon's layout params in the default tab layout; it is subtracted from
     * the last tab's right padding and only changes when a default tab is inflated.
     */
    protected int redMessageWidth;

    public KrPagerIndicator(Context context) {
        this(context, null);
    }

    public KrPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KrPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The constructor calls, and the hooks they reach, run before the field initialiser of
        // tabLayoutParams, which is assigned later in this constructor.
        tabViews.clear();

        // Fill-viewport stretches tabContainer to the full width, so centre gravity can centre a
        // few narrow tabs.
        setFillViewport(true);
        // Without this, onDraw would not run and the bar would never be painted.
        setWillNotDraw(false);

        setHorizontalFadingEdgeEnabled(false);

        // Attributes are read by their index in the styleable array; colors with no attribute keep
        // the field's current value, 0.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.KrPagerIndicator);
        indicatorColor = attributes.getColor(0, indicatorColor);
        // Despite its name, this value is the bar's height in onDraw, 2dp by default.
        indicatorBottomMargin = attributes.getDimension(1, ResourceUtils.dp(2));
        tabTextSize = (int) attributes.getDimension(11, ResourceUtils.sp(16));
        // Gap between the bar and the bottom edge, 7 raw pixels by default.
        indicatorThickness = (int) attributes.getDimension(3, 7f);
        // Defaults to half the bar height, rounded, so the ends are fully round; a 6px bar gives
        // 6/2 + 0.5 = 3.5, which truncates to 3.
        indicatorRadius = (int) attributes.getDimension(2, (int) (indicatorBottomMargin / 2f + 0.5));
        selectedColor = attributes.getColor(7, selectedColor);
        unselectedColor = attributes.getColor(12, unselectedColor);

        tabSpace = (int) attributes.getDimension(9, ResourceUtils.dp(25));
        //tabSpace 为两个tab之间的总间距，每个tab左右各取一半
        tabSpace /= 2;
        //首个tab左边距
        tabStartSpace = attributes.getDimensionPixelSize(10, ResourceUtils.sp(14));
        //最后的tab右边距
        tabEndSpace = attributes.getDimensionPixelSize(4, -1);
        //当前选中的tab是否要缩放
        scaleTabs = attributes.getBoolean(14, scaleTabs);
        //选中状态缩放的倍数
        selectedScale = attributes.getFloat(15, selectedScale);
        //选中状态是否加粗
        boldSelected = attributes.getBoolean(8, false);
        //未选中状态是否加粗
        boldUnselected = attributes.getBoolean(13, false);
        //tab布局模式  默认居中对齐
        int gravity = attributes.getInteger(5, TAB_GRAVITY_CENTER);
        //指示器宽度，居中于当前tab
        indicatorInset = (int) attributes.getDimension(6, ResourceUtils.dp(10));
        attributes.recycle();

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(gravity == TAB_GRAVITY_CENTER ? Gravity.CENTER : Gravity.START);
        // Clipping is off so tabs scaled up by selectedScale are not cut at the container's
        // bounds.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        addView(tabContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        // One LayoutParams object shared by every tab that addTab attaches; setTabGravity may
        // replace it for tabs added later.
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        indicatorRect = new RectF();
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, 0);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        // Detaches from the old pager first, so it stops moving this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // Removing before adding keeps a second call with the same pager from registering the
        // listener twice.
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        notifyDataSetChanged(position);
    }

    private void setCurrentPosition(int position) {
        this.currentPosition = position;
        if (viewPager != null) {
            // Jumps without animation, then calls onPageSelected directly, so tab styles are
            // applied even when the pager is already on that item and dispatches no selection
            // event.
            viewPager.setCurrentItem(position, false);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * 设置指示器颜色组，按位置循环取色并随滑动渐变
     */
    public void setColors(Integer... colors) {
        // onDraw cycles through these by position and blends toward the next one; with 3 colors at
        // position 4 and offset 0.5, it mixes colors[1] and colors[2] halfway.
        this.colors = Arrays.asList(colors);
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            notifyDataSetChanged(viewPager.getCurrentItem());
        }
    }

    public void notifyDataSetChanged(int position) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Setting lastPosition to the target first means the following onPageSelected restyles the
        // same tab and no stale index.
        lastPosition = position;
        // tabCount is set before the loop so setTabPadding and setTabEndPadding can recognise the
        // last tab.
        tabCount = viewPager.getAdapter().getCount();
        tabContainer.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            // A null page title becomes an empty tab label.
            addTab(i, title == null ? "" : title.toString());
        }
        //待布局完成后再定位
        post(() -> selectPage(position));
    }

    /**
     * 初始化定位
     */
    private void selectPage(int position) {
        setCurrentPosition(position);
    }

    /**
     * 设置tab标题列表
     */
    public void setTabTitles(List<String> tabTitles) {
        // When StringUtils.isEmpty rejects the list, the existing tabs stay as they are.
        if (StringUtils.isEmpty(tabTitles)) {
            return;
        }
        tabContainer.removeAllViews();
        tabViews.clear();
        // tabCount is updated before the loop, so setTabPadding inside it sees the new count.
        tabCount = tabTitles.size();
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            addTab(i, title);
        }
        //待布局完成后再定位
        post(this::selectFirstTab);
    }

    /**
     * 设置tab列表后定位到第1个tab
     */
    private void selectFirstTab() {
        // Moves only the selection styling and the bar; no pager is touched.
        setCurrentIndicatorPosition(0);
    }

    /**
     * 填充顶部tabView
     */
    private void addTab(final int position, String title) {
        View tabView = null;
        //判断外部是否设置tab样式获取tabView
        if (styleListener != null) {
            // A null return falls through to the default layout below.
            tabView = styleListener.getTabView(position, title, unselectedColor, tabTextSize);
        }
        //tabView 是否获取到，没有获取到就按默认布局获取
        if (tabView == null) {
            // The layout from getTabLayoutId must contain tv_channel_name and
            // iv_channel_red_message, which are looked up next.
            tabView = ResourceUtils.inflate(context, getTabLayoutId());
            TextView textView = (TextView) tabView.findViewById(R.id.tv_channel_name);
            ImageView redMessage = (ImageView) tabView.findViewById(R.id.iv_channel_red_message);
            redMessageWidth = redMessage.getLayoutParams().width;
            textView.setText(title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            textView.setTextColor(unselectedColor);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            // Unselected styling is applied at creation; updateTabStyle changes it once a tab is
            // selected.
            textView.getPaint().setFakeBoldText(boldUnselected);

        }
        tabViews.add(tabView);
        // Subclasses receive the view before padding and click handling are set and before it is
        // attached.
        onTabBind(position, tabView);
        //设置tab间距
        setTabPadding(position, tabView);
        //设置最后一个tab右间距
        setTabEndPadding(position, tabView);
        // The tag carries the tab index that onClick reads back.
        tabView.setFocusable(true);
        tabView.setTag(position);
        tabView.setOnClickListener(this);
        //判断父布局存在先移除
        if (tabView.getParent() != null) {
            ((ViewGroup) tabView.getParent()).removeView(tabView);
        }
        // Clamping the index to the child count appends the tab rather than failing when positions
        // arrive out of order.
        tabContainer.addView(tabView, Math.min(tabContainer.getChildCount(), position), tabLayoutParams);
        // Called only after the tab is in the container.
        onTabAttached(tabView);
    }

    /**
     * 设置tabPadding
     */
    protected void setTabPadding(int position, View tabView) {
        // First tab gets tabStartSpace on the left, last tab gets tabStartSpace minus
        // redMessageWidth on the right, and each inner side gets half the gap; with a 50px gap,
        // neighbours leave 25 + 25 = 50px between them.
        tabView.setPadding(position == 0 ? tabStartSpace : tabSpace, 0, position == tabCount - 1 ? tabStartSpace - redMessageWidth : tabSpace, 0);
    }

    /**
     * 设置最后一个tab的右padding
     */
    protected void setTabEndPadding(int position, View tabView) {
        if (tabEndSpace == -1) {
            return;
        }
        // Changes only the right side: the last tab gets tabEndSpace minus redMessageWidth, the
        // others keep tabSpace, so it must run after setTabPadding.
        tabView.setPadding(tabView.getPaddingStart(), tabView.getPaddingTop(), position == tabCount - 1 ? tabEndSpace - redMessageWidth : tabSpace, tabView.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof Integer) {
            if (viewPager != null) {
                int tabPosition = viewPager.getCurrentItem();
                //tab 重复点击
                if (tabPosition == (int) object && styleListener != null) {
                    styleListener.repeatClickTab(tabContainer, viewPager.getCurrentItem());
                }
                // The pager's own selection event then restyles the tabs through
                // PageChangeListener.
                viewPager.setCurrentItem((int) object, false);
            } else {
                int position = (int) object;
                //没有绑定ViewPager时回调给外部处理
                if (indicatorListener != null) {
                    // This path changes no styling or bar position; the listener is given
                    // lastPosition and the tapped index, and setCurrentIndicatorPosition moves the
                    // selection.
                    indicatorListener.onIndicatorPositionChanged(lastPosition, position);
                }
            }
        }
        // Every click is reported to the analytics auto-track helper, whatever its tag.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置当前指示器位置
     */
    public void setCurrentIndicatorPosition(int currentIndicatorPosition) {
        this.currentPosition = currentIndicatorPosition;
        // Styles the new tab as selected, then the previous one as unselected, before lastPosition
        // is overwritten.
        updateTabStyle(currentPosition, currentPosition, false);
        updateTabStyle(lastPosition, currentPosition, false);
        lastPosition = currentPosition;
        // Redraws the bar at the new position; onDraw reads currentPosition together with the
        // stored positionOffset.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // When a color list is set, it overrides the paint color on every frame, so
        // setIndicatorColor shows only without one.
        if (colors != null && colors.size() > 0) {
            int colorCurrent = colors.get(Math.abs(currentPosition) % colors.size());
            int colorNext = colors.get(Math.abs(currentPosition + 1) % colors.size());
            int colorRes = blendColors(positionOffset, colorCurrent, colorNext);
            indicatorPaint.setColor(colorRes);
        }
        View currentTab = tabContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        int indexStart = getTabStart(currentTab);
        int indexWidth = getTabWidth(currentTab);
        //默认居中
        int indicatorLeft = indexStart + (indexWidth - indicatorInset >> 1);
        int indicatorRight = indicatorLeft + indicatorInset;
        // The last tab has no next tab, so its bar stays centred under it.
        if (currentPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            int nextTabLeft = getTabStart(nextTab);
            int nextTabRight = getTabWidth(nextTab);
            int left = indexStart + (indexWidth - indicatorInset >> 1);
            int right = indexStart + (indexWidth + indicatorInset >> 1);
            // Each edge moves from its current spot toward the next tab's centred spot; with the
            // next tab at 180 and 60 wide, targets are 195 and 225, and at offset 0.5 the
            // accelerate curve gives 0.25, so left = 125 + 70 × 0.25 = 142 after truncation.
            indicatorLeft = (int) (left + (nextTabLeft + (nextTabRight - indicatorInset >> 1) - left) * leftInterpolator.getInterpolation(positionOffset));
            indicatorRight = (int) (right + (nextTabLeft + (nextTabRight + indicatorInset >> 1) - right) * rightInterpolator.getInterpolation(positionOffset));
        }
        indicatorRect.left = indicatorLeft;
        // The bar spans from height - indicatorBottomMargin - indicatorThickness to height -
        // indicatorThickness, so indicatorBottomMargin is its height and indicatorThickness the
        // gap below it.
        indicatorRect.top = height - indicatorBottomMargin - indicatorThickness;
        indicatorRect.right = indicatorRight;
        indicatorRect.bottom = height - indicatorThickness;
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
    }


    private int getTabStart(View currentTab) {
        int indexStart;
        // Tabs implementing IndicatorPosition supply their own start and width for the bar in
        // place of getLeft and getWidth.
        if (currentTab instanceof IndicatorPosition) {
            indexStart = ((IndicatorPosition) currentTab).getIndicatorStart();
        } else if (currentTab == null) {
            indexStart = 0;
        } else {
            indexStart = currentTab.getLeft();
        }
        return indexStart;
    }

    private int getTabWidth(View currentTab) {
        int indexWidth;
        if (currentTab instanceof IndicatorPosition) {
            indexWidth = ((IndicatorPosition) currentTab).getIndicatorWidth();
        } else if (currentTab == null) {
            indexWidth = 0;
        } else {
            indexWidth = currentTab.getWidth();
        }
        return indexWidth;
    }

    private int getLastPosition() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return lastPosition;
        }
        int itemCount = viewPager.getAdapter().getCount();
        // Clamps a stale index after the adapter shrank and stores the result; lastPosition 7 with
        // 5 items becomes 4. It is not raised when below 0.
        if (lastPosition >= itemCount) {
            lastPosition = itemCount - 1;
        }
        return lastPosition;
    }

    /**
     * 更新指定tab的选中/未选中样式
     */
    protected void updateTabStyle(int selectedPosition, int selectedItemPosition, boolean useTabIndex) {
        // A missing child, such as index -1, makes this a no-op.
        View tabView = tabContainer.getChildAt(selectedPosition);
        if (tabView != null) {
            // Scale applies to any tab view, default or custom.
            if (scaleTabs) {
                tabView.setScaleX(selectedPosition == selectedItemPosition ? selectedScale : 1.0f);
                tabView.setScaleY(selectedPosition == selectedItemPosition ? selectedScale : 1.0f);
            }
            //判断tab是否是默认自带的样式
            if (tabView instanceof NewsTabView) {
                TextView view = (TextView) tabView.findViewById(R.id.tv_channel_name);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                // With scaling on, bold follows selection directly and boldSelected and
                // boldUnselected are not used.
                if (scaleTabs) {
                    if (selectedPosition == selectedItemPosition) {
                        view.setTextColor(selectedColor);
                        view.getPaint().setFakeBoldText(true);
                    } else {
                        view.setTextColor(unselectedColor);
                        view.getPaint().setFakeBoldText(false);
                    }
                } else {
                    view.setTextColor(selectedPosition == selectedItemPosition ? selectedColor : unselectedColor);
                    view.getPaint().setFakeBoldText(selectedPosition == selectedItemPosition ? boldSelected : boldUnselected);
                }
                view.invalidate();
            } else if (styleListener != null) {
                // Custom tabs are restyled by the listener with offset 0; it receives each tab's
                // own index when useTabIndex is true, otherwise the selected index.
                styleListener.updateTabView(tabContainer, getLastPosition(), useTabIndex ? selectedPosition : selectedItemPosition, 0f, selectedPosition == selectedItemPosition ? selectedColor : unselectedColor);
            }
        }
    }

    /**
     * Subclasses may return another layout, as long as it keeps the two ids that addTab looks up.
     */
    protected int getTabLayoutId() {
        return R.layout.view_news_top_channel;
    }

    private void scrollToTab(int position, int positionOffsetPx) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = 0;
        if (tabContainer.getChildAt(position) != null) {
            // Target is the tab's left edge plus the pixel distance already scrolled toward the
            // next tab.
            newScrollX = tabContainer.getChildAt(position).getLeft() + positionOffsetPx;
        }
        // 除首个位置外，预留左侧偏移
        if (position > 0 || positionOffsetPx > 0) {
            // At the first tab with no offset, the strip scrolls to 0 so that tab stays flush
            // left.
            newScrollX -= scrollOffset;
        }
        // 避免重复滚动
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    /**
     * Interpolates each ARGB channel linearly; ratio 0 gives color1 and 1 gives color2, and
     * 0xFF000000 to 0xFFFFFFFF at 0.5 gives 127 per channel, 0xFF7F7F7F.
     */
    protected static int blendColors(float ratio, int color1, int color2) {
        int a1 = color1 >> 24 & 0xFF, r1 = color1 >> 16 & 0xFF, g1 = color1 >> 8 & 0xFF, b1 = color1 & 0xFF;
        int a2 = color2 >> 24 & 0xFF, r2 = color2 >> 16 & 0xFF, g2 = color2 >> 8 & 0xFF, b2 = color2 & 0xFF;
        return (a1 + (int) (ratio * (a2 - a1))) << 24 | (r1 + (int) (ratio * (r2 - r1))) << 16 | (g1 + (int) (ratio * (g2 - g1))) << 8 | b1 + (int) (ratio * (b2 - b1));
    }

    public void setIndicatorPositionChangedListener(IndicatorPositionListener listener) {
        indicatorListener = listener;
    }

    public void setStyleListener(TabStyleListener listener) {
        styleListener = listener;
    }

    /**
     * Carries currentPosition across state saves; only that index is stored.
     */
    private static class SavedState extends BaseSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Only the index is restored; tab styles and the pager are not updated here.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    public interface IndicatorPositionListener {
        void onIndicatorPositionChanged(int lastPosition, int currentIndicatorPosition);
    }

    /**
     * Centre and start take effect at once on the container's gravity; fill replaces the shared
     * LayoutParams with weight 1 and zero width, which reaches only tabs added by the next
     * rebuild.
     */
    public void setTabGravity(@GravityMode int gravity) {
        switch (gravity) {
            case TAB_GRAVITY_CENTER:
                tabContainer.setGravity(Gravity.CENTER);
                break;
            case TAB_GRAVITY_START:
                tabContainer.setGravity(Gravity.START);
                break;
            case TAB_GRAVITY_FILL:
                tabContainer.setGravity(Gravity.START);
                tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                tabLayoutParams.weight = 1;
                break;
            default:
                break;
        }
    }

    /**
     * 刷新外部导航渲染
     */
    private void refreshTabStyles() {
        // useTabIndex true makes a custom style listener receive each tab's own index.
        for (int i = 0; i < tabCount; i++) {
            updateTabStyle(i, currentPosition, true);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTabUnSelectColor(int unselectColor) {
        // Restyles every tab at once; setTabSelectedColor does not, so applyDayNight sets the
        // selected color first and both apply in this refresh.
        this.unselectedColor = unselectColor;
        refreshTabStyles();
    }

    public void setTabSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTabSelectedColor() {
        return selectedColor;
    }

    public int getTabUnSelectedColor() {
        return unselectedColor;
    }

    public void setTabSpace(int tabSpace) {
        // Halved like the attribute in the constructor; like the other spacing setters, it reaches
        // only tabs added afterwards, since padding is set in addTab.
        this.tabSpace = tabSpace / 2;
    }

    public void setTabStartEndSpace(int tabStartEndSpace) {
        // Sets only tabStartSpace, which is both the first tab's left padding and the base for the
        // last tab's right padding.
        this.tabStartSpace = tabStartEndSpace;
    }

    public void setTabEndSpace(int endSpace) {
        tabEndSpace = endSpace;
    }

    /**
     * 根据日夜间模式刷新背景和tab颜色
     */
    @Override
    public void applyDayNight(boolean night) {
        // Background is transparent when SkinHelper.getImage() is true, otherwise the themed color
        // resource.
        if (SkinHelper.getImage()) {
            this.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
        } else {
            this.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.C_FFFFFF_262626));
        }
        setTabSelectedColor(ResourceUtils.getColor(getContext(), R.color.new_pager_select_color));
        setTabUnSelectColor(ResourceUtils.getColor(getContext(), R.color.new_pager_unselect_color));
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TAB_GRAVITY_CENTER, TAB_GRAVITY_START, TAB_GRAVITY_FILL})
    private @interface GravityMode {

    }

    /**
     * Values of the gravity attribute and of setTabGravity.
     */
    public static final int TAB_GRAVITY_CENTER = 0;
    public static final int TAB_GRAVITY_START = 1;
    public static final int TAB_GRAVITY_FILL = 2;
    /**
     * Bound pager; null when the strip is driven by setTabTitles alone.
     */
    protected ViewPager viewPager;
    /**
     * Last target passed to smoothScrollTo, compared in scrollToTab.
     */
    private int lastScrollX = 0;
    private LinearLayout.LayoutParams tabLayoutParams;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            currentPosition = position;
            KrPagerIndicator.this.positionOffset = positionOffset;
            View currentChild = tabContainer.getChildAt(position);
            // Pixel distance scrolled across the current tab; if that child is missing, a width of
            // 1 keeps the value at 0.
            int ofs = (int) ((currentChild != null ? currentChild.getWidth() : 1) * positionOffset);
            int selectPosition = position;
            scrollToTab(selectPosition, ofs);
            // Scale, color and red-dot changes happen only while a page is partly scrolled; when
            // settled at offset 0, onPageSelected sets final styles.
            if (scaleTabs && positionOffset != 0) {
                final View currentScale = tabContainer.getChildAt(position);
                int blendColorCurrent = blendColors(positionOffset, selectedColor, unselectedColor);
                // The current tab shrinks from selectedScale to 1 while the next grows from 1; at
                // 1.2 and offset 0.25 they are 1.15 and 1.05.
                float textScale = (selectedScale - 1.0f) * (1.0f - positionOffset) + 1.0f;
                // The current tab's red dot shrinks to 0 as the offset nears 1, while the next
                // tab's dot grows by the same amount.
                float redMessageScale = 1.0f - positionOffset;
                //如果是默认的tabView
                if (currentScale != null) {
                    if (!Float.isNaN(textScale)) {
                        currentScale.setScaleX(textScale);
                        currentScale.setScaleY(textScale);
                    }
                }
                if (currentScale instanceof NewsTabView) {
                    TextView text = currentScale.findViewById(R.id.tv_channel_name);
                    ImageView redMessageIcon = currentScale.findViewById(R.id.iv_channel_red_message);
                    text.setTextColor(blendColorCurrent);
                    if (!Float.isNaN(redMessageScale)) {
                        redMessageIcon.setScaleX(redMessageScale);
                        redMessageIcon.setScaleY(redMessageScale);
                    }
                } else if (currentScale != null && styleListener != null) {
                    // Custom tabs get the blended color and offset to draw the transition
                    // themselves.
                    styleListener.updateTabView(tabContainer, getLastPosition(), position, positionOffset, blendColorCurrent);
                }
                final View nextScale = tabContainer.getChildAt(position + 1);
                // Reverse blend of the current tab, so the next tab turns from unselected to
                // selected color.
                int blendColorNext = blendColors(positionOffset, unselectedColor, selectedColor);
                float textScaleNext = (selectedScale - 1.0f) * positionOffset + 1.0f;
                float redMessageScaleNext = positionOffset;
                if (nextScale != null) {
                    if (!Float.isNaN(textScaleNext)) {
                        nextScale.setScaleX(textScaleNext);
                        nextScale.setScaleY(textScaleNext);
                    }
                }
                if (nextScale instanceof NewsTabView) {
                    TextView text = nextScale.findViewById(R.id.tv_channel_name);
                    text.setTextColor(blendColorNext);
                    ImageView redMessageIcon = nextScale.findViewById(R.id.iv_channel_red_message);
                    if (!Float.isNaN(redMessageScaleNext)) {
                        redMessageIcon.setScaleX(redMessageScaleNext);
                        redMessageIcon.setScaleY(redMessageScaleNext);
                    }
                } else if (nextScale != null && styleListener != null) {
                    styleListener.updateTabView(tabContainer, getLastPosition(), position + 1, positionOffset, blendColorNext);
                }
            }
            // Redraws so onDraw moves the bar with the new position and offset.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Styles the new tab first, then unselects the previous one, clamped to the adapter
            // size, before recording the new index.
            updateTabStyle(position, position, false);
            updateTabStyle(getLastPosition(), position, false);
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface TabStyleListener {

        /**
         * tab初始化返回view
         */
        View getTabView(int position, String title, int unselectedColor, int tabTextSize);

        /**
         * 更新状态
         */
        void updateTabView(ViewGroup tabContainer, int selectPosition, int position, float offset, int color);

        /**
         * 重复点击tab
         */
        default void repeatClickTab(ViewGroup tabContainer, int position) {

        }
    }

    /**
     * tab 添加到容器后回调
     */
    protected void onTabAttached(View tabView) {
    }

    /**
     * tab view创建回调
     */
    protected void onTabBind(int position, View tabView) {
    }
}
