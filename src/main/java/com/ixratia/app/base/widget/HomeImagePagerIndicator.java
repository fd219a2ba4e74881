/*
 * A horizontally scrolling tab strip bound to a ViewPager. It builds one inflated tab per adapter
 * page, styles the selected tab with color, bold and optional scale, and draws an indicator
 * drawable near the current tab. Page data flows from the adapter through notifyDataSetChanged
 * into addTabView. The inner PageChangeListener drives scrolling, the per-frame blend of color and
 * scale between neighbouring tabs, and the settled selection. currentPosition and selectedPosition
 * are shared by the listener, click handling and onDraw, and selectedPosition holds the previously
 * selected tab so it can be restyled. No tabs exist until a pager with an adapter is attached.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.ui.widget.IndicatorPosition;
import com.ixratia.app.ui.widget.NewsTabView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a single horizontal LinearLayout of tabs. It handles taps on those tabs itself and
 * recolors them when the day/night skin changes.
 */
public class HomeImagePagerIndicator extends KrHorizontalScrollView implements View.OnClickListener, DayNightAware {

    private final Interpolator interpolator = new AccelerateInterpolator();
    /**
     * A single instance, so it can be removed from an old pager before being added to a new one,
     * and setCurrentPosition can call it directly.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    protected final LinearLayout tabContainer;
    /**
     * Pixel size applied to every tab's text, both when a tab is built and whenever its state is
     * updated.
     */
    private final int textSize;
    /**
     * Page count captured by the last notifyDataSetChanged; padding uses it to find the last tab,
     * and at zero onDraw draws nothing.
     */
    protected int tabCount;
    /**
     * state
     */
    //scale of the selected tab
    private float selectedScale = 1.2f;
    //current page scroll offset
    protected float scrollOffset;
    //index of the selected tab
    protected int currentPosition = 0;
    //index of the previously selected tab
    private int selectedPosition = -1;
    //margin kept on the left when scrolling to a tab
    private final float edgeMargin = ResourceUtils.dp(52);
    //last saved scroll position
    private int lastScrollX = 0;
    //selected and unselected tab text colors
    private int selectedColor;
    private int unselectedColor;
    /**
     * attributes defaults
     */
    //space between two tabs in the horizontal scroll of tabs
    protected int tabSpace;
    //space between the left and right edge of tabs and the edge of the TabPagerIndicator,
    // in order not to have the last tab right at the border
    protected int startEndSpace;
    /**
     * -1 means "not set": applyTabEndPadding then keeps the padding from applyTabPadding.
     */
    protected int endSpace;
    //Set true to enable the scale animation
    protected boolean scaleEnabled;
    //whether the text of indicator should appear boldFace
    private final boolean selectedBold;
    private final boolean unselectedBold;
    //list of tab layouts
    protected List<View> tabViews = new ArrayList<>();
    /**
     * Only notified from onClick when no ViewPager is attached.
     */
    private IndicatorPositionListener positionListener;
    //view pager tabs are linked to
    protected ViewPager viewPager;
    //holds the context
    protected Context context;
    /**
     * One shared instance (wrap_content width, match_parent height) passed to every addView call.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    private Drawable indicatorDrawable;
    /**
     * Used as the indicator's width in onDraw, not as an offset.
     */
    private int indicatorLeftMargin;
    /**
     * Used as the indicator's height in onDraw: the drawable spans 8dp to 8dp plus this value.
     */
    private int indicatorBottomMargin;

    public HomeImagePagerIndicator(Context context) {
        this(context, null);
    }

    public HomeImagePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImagePagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        tabViews.clear();
        // Fill viewport lets the tab row stretch to at least the scroll view's width;
        // setWillNotDraw(false) is needed for onDraw to run at all, otherwise the indicator never
        // appears.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalFadingEdgeEnabled(false);
        TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.HomeImagePagerIndicator);
        textSize = (int) a.getDimension(8,
            ResourceUtils.sp(16));
        // The color fields are still 0 here, so a missing attribute leaves the color fully
        // transparent.
        selectedColor = a.getColor(4, selectedColor);
        unselectedColor = a.getColor(9, unselectedColor);
        tabSpace = (int) a.getDimension(6,
            ResourceUtils.dp(25));
        // Each tab gets half the gap on each side, so two neighbours together add up to roughly
        // the full gap; integer division drops odd pixels, e.g. 75 px becomes 37 per side.
        tabSpace = tabSpace / 2;
        startEndSpace =
            a.getDimensionPixelSize(7, ResourceUtils.sp(14));
        endSpace = a.getDimensionPixelSize(0, -1);
        scaleEnabled = a.getBoolean(11, false);
        selectedScale = a.getFloat(12, selectedScale);
        selectedBold = a.getBoolean(5, false);
        unselectedBold = a.getBoolean(10, false);
        indicatorDrawable = a.getDrawable(2);
        indicatorLeftMargin =
            (int) a.getDimension(3, ResourceUtils.dp(20));
        indicatorBottomMargin =
            (int) a.getDimension(1, ResourceUtils.dp(20));
        a.recycle();
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.START);
        // Clipping is off so a selected tab scaled above 1 can draw past its own bounds and the
        // container's.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        addView(tabContainer);
        tabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, 0);
    }

    /**
     * Requires a non-null pager. Removing the listener from the new pager before adding it keeps a
     * pager from receiving it twice when it is set again.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        notifyDataSetChanged(initialPosition);
    }

    private void setCurrentPosition(int currentPosition) {
        // The pager jump is not animated. onPageSelected is then called directly, so the tab
        // styling is applied by this path regardless of what the pager dispatches.
        this.currentPosition = currentPosition;
        if (viewPager != null){
            viewPager.setCurrentItem(currentPosition,false);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentPosition);
        }
    }

    /**
     * Does nothing without a pager; otherwise rebuilds while keeping the pager's current item.
     */
    public void notifyDataSetChanged() {
        if (this.viewPager != null) {
            this.notifyDataSetChanged(viewPager.getCurrentItem());
        }
    }

    public void notifyDataSetChanged(int initialPosition) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Set before rebuilding, so the later onPageSelected restyles this index as the
            // "previous" tab.
            selectedPosition = initialPosition;
            tabCount = viewPager.getAdapter().getCount();
            // The container and the list are cleared together so list indices keep matching child
            // indices.
            tabContainer.removeAllViews();
            tabViews.clear();
            for (int i = 0; i < tabCount; i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                addTabView(i, title == null ? "" : title.toString());
            }
            // Deferred with post, so the selection runs after this call returns and all new tabs
            // are in the container.
            post(() -> selectPosition(initialPosition));
        }
    }

    private void selectPosition(int position) {
        setCurrentPosition(position);
    }

    private void addTabView(final int position, final String title) {
        // The tab is inflated and its text is styled as unselected; selection styling comes later
        // through updateTabState.
        View liTabView = ResourceUtils.inflate(context, getItemLayoutId());
        TextView tvChannelName = liTabView.findViewById(R.id.tv_channel_name);
        tvChannelName.setText(title);
        tvChannelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvChannelName.setTextColor(unselectedColor);
        tvChannelName.setGravity(Gravity.CENTER);
        tvChannelName.setSingleLine();
        tvChannelName.getPaint().setFakeBoldText(unselectedBold);
        tabViews.add(liTabView);
        // Runs before the padding calls, so any padding a subclass sets here is overwritten by
        // applyTabPadding.
        onTabBound(position, liTabView);
        applyTabPadding(position, liTabView);
        applyTabEndPadding(position, liTabView);
        liTabView.setFocusable(true);
        liTabView.setTag(position);
        liTabView.setOnClickListener(HomeImagePagerIndicator.this);
        // Guards addView against a view that already has a parent, which would otherwise throw.
        if (liTabView.getParent() != null) {
            ((ViewGroup) liTabView.getParent()).removeView(liTabView);
        }
        // Tabs are added in ascending order after removeAllViews, so the child count equals
        // position and this appends. The min only keeps an out-of-range index from throwing.
        tabContainer.addView(liTabView, Math.min(tabContainer.getChildCount(), position), tabLayoutParams);
        onTabViewAdded(liTabView);
    }

    /**
     * Outer edges get startEndSpace and inner edges get half the gap. With three tabs: tab 0 gets
     * startEnd/tabSpace, tab 1 gets tabSpace/tabSpace, tab 2 gets tabSpace/startEnd. A single tab
     * gets startEndSpace on both sides. tabCount must already hold the new count.
     */
    protected void applyTabPadding(int position, View tab) {
        tab.setPadding(position == 0 ? startEndSpace : tabSpace, 0, position == tabCount - 1 ? startEndSpace
            : tabSpace, 0);
    }

    protected void applyTabEndPadding(int position, View tab) {
        if (endSpace == -1) {
            return;
        }
        // Only the end padding is replaced; the last tab takes endSpace, and the others get
        // tabSpace again.
        tab.setPadding(tab.getPaddingStart(), tab.getPaddingTop(), position == tabCount - 1 ? endSpace : tabSpace,
            tab.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        // With a pager, the item change reaches the page listener, which restyles the tabs.
        // Without one, only the listener is told; the indicator's own state is changed later
        // through setCurrentIndicatorPosition.
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            if (viewPager != null) {
                viewPager.setCurrentItem((int) tag, false);
            } else {
                int newPosition = (int) tag;
                if (positionListener != null) {
                    positionListener.onIndicatorPositionChanged(selectedPosition, newPosition);
                }
            }
        }
        // Every click is reported to the analytics helper, including clicks on views without an
        // integer tag.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCurrentIndicatorPosition(int position) {
        // Used when no pager drives the indicator. It styles the new tab as selected and the
        // previous selectedPosition as unselected. If both are the same index, that tab simply
        // stays selected.
        this.currentPosition = position;
        updateTabState(currentPosition, position, false);
        updateTabState(selectedPosition, position, false);
        selectedPosition = currentPosition;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

//first we draw the indicator
        View currentTab = tabContainer.getChildAt(this.currentPosition);
        // A stale currentPosition beyond the children returns null, and then nothing is drawn.
        if (currentTab == null) {
            return;
        }
        // The indicator starts 8dp left of the tab's content start. For example, left 100, padding
        // 36 and 8dp = 24 px give x = 112; with a margin of 60 it ends at 172. It is drawn in
        // content coordinates, so it moves with the scrolled tabs.
        int lineRight = getViewIndicatorStart(currentTab) + currentTab.getPaddingLeft() - ResourceUtils.dp(8);
        int lineLeft = lineRight + indicatorLeftMargin;
        int topMargin = ResourceUtils.dp(8);
        int bottomMargin = topMargin + indicatorBottomMargin;
        if (this.currentPosition < tabCount - 1) {
            View nexttabtitle = tabContainer.getChildAt(this.currentPosition + 1);
            int nextindicatorleft = getViewIndicatorStart(nexttabtitle) + nexttabtitle.getPaddingLeft() - ResourceUtils.dp(8);
            int metisIndicator = indicatorLeftMargin;
        }
        // Nothing is drawn until a drawable is supplied by an attribute or by
        // setIndicatorDrawable.
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(lineRight, topMargin, lineLeft, bottomMargin);
            indicatorDrawable.draw(canvas);
        }
    }

    private int getViewIndicatorStart(View view) {
        // Tabs implementing IndicatorPosition choose where the indicator starts; other views use
        // their left edge, and null gives 0.
        if (view instanceof IndicatorPosition) {
            return ((IndicatorPosition) view).getIndicatorStart();
        }
        return view == null ? 0 : view.getLeft();
    }

    private int getViewIndicatorWidth(View view) {
        // Width counterpart of getViewIndicatorStart, using the same fallbacks.
        if (view instanceof IndicatorPosition) {
            return ((IndicatorPosition) view).getIndicatorWidth();
        }
        return view == null ? 0 : view.getWidth();
    }


    private int getLastPosition() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            int tabCount = viewPager.getAdapter().getCount();
            // Clamps the stored index when the adapter has shrunk, e.g. 5 with 3 pages becomes 2,
            // and writes the result back. The initial -1 passes through; getChildAt(-1) returns
            // null, so it restyles nothing.
            if (selectedPosition >= tabCount) {
                selectedPosition = tabCount - 1;
            }
            return selectedPosition;
        }
        return selectedPosition;
    }

    private void updateTabState(int index, int select, boolean isRefreshColor) {
        // An out-of-range index yields null and a no-op, which lets callers pass position - 1 and
        // position + 1 at the ends.
        View tabLayout = tabContainer.getChildAt(index);
        if (tabLayout != null) {
            if (scaleEnabled) {
                tabLayout.setScaleX(index == select ? selectedScale : 1);
                tabLayout.setScaleY(index == select ? selectedScale : 1);
            }
            // Only NewsTabView tabs get text restyling; other layouts are only scaled.
            if (tabLayout instanceof NewsTabView) {
                TextView tvChannelName = tabLayout.findViewById(R.id.tv_channel_name);
                tvChannelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // With scaling on, bold follows the selection directly and the bold attributes are
                // not consulted.
                if (scaleEnabled) {
                    if (index == select) {
                        tvChannelName.setTextColor(selectedColor);
                        tvChannelName.getPaint().setFakeBoldText(true);
                    } else {
                        tvChannelName.setTextColor(unselectedColor);
                        tvChannelName.getPaint().setFakeBoldText(false);
                    }
                } else {
                    tvChannelName.setTextColor(index == select ? selectedColor : unselectedColor);
                    tvChannelName.getPaint().setFakeBoldText(index == select ? selectedBold : unselectedBold);
                }
            }
        }
    }

    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = 0;
        // The target is the tab's left edge plus the in-progress pixel offset.
        if (tabContainer.getChildAt(tabPosition) != null) {
            newScrollX = tabContainer.getChildAt(tabPosition).getLeft() + positionOffset;
        }
        // The first tab at rest scrolls to exactly its left edge. Any other target keeps
        // edgeMargin of space on the left, e.g. left 400 minus 156 px gives 244. The compound
        // float subtraction truncates back to int.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= edgeMargin;
        }
        // Repeated frames with the same target skip smoothScrollTo.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    public void setIndicatorPositionChangedListener(IndicatorPositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only currentPosition is restored; tab styling is applied when selection next runs.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // The restored value is read back in onRestoreInstanceState.
        savedState.position = currentPosition;
        return savedState;
    }

    /**
     * Restyles every tab against currentPosition.
     */
    private void refreshTabColors() {
        for (int i = 0; i < tabCount; i++) {
            updateTabState(i, currentPosition, true);
        }
    }

    private static class SavedState extends BaseSavedState {
        int position;

        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads must follow the order of writeToParcel: super state first, then position.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair and positionOffset runs from 0 towards 1.
            // Width defaults to 1 when the tab is missing, which gives a pixel offset near 0. For
            // example, width 200 at 0.25 scrolls 50 px past the tab.
            scrollOffset = positionOffset;
            //当前页面偏移值，当前页面宽度
            int width = 1;
            if (tabContainer.getChildAt(position) != null) {
                width = tabContainer.getChildAt(position).getWidth();
            }
            scrollToTab(position, (int) (width * positionOffset));
            // An offset of 0 means the pager is at rest, and the final state is applied to the
            // settled tab and its neighbours on both sides. The NaN checks below skip tabs when
            // the scale comes out undefined.
            if (scaleEnabled && positionOffset == 0f) {
                updateTabState(position - 1, position, false);
                updateTabState(position, position, false);
                updateTabState(position + 1, position, false);
            } else if (scaleEnabled) {
                View currentTab = tabContainer.getChildAt(position);
                // The left tab fades from the selected toward the unselected color as the offset
                // grows.
                int currentTextColor = blendColor(positionOffset, selectedColor, unselectedColor);
                // With selectedScale 1.2 at offset 0.25 this gives 0.2 × 0.75 + 1 = 1.15, while
                // the right tab gets 0.2 × 0.25 + 1 = 1.05; the two mirror each other.
                float currentScale = (selectedScale - 1.0f) * (1.0f - positionOffset) + 1.0f;
                if (currentTab != null && !Float.isNaN(currentScale)) {
                    currentTab.setScaleX(currentScale);
                    currentTab.setScaleY(currentScale);
                }
                if (currentTab instanceof NewsTabView) {
                    TextView tvChannelName = currentTab.findViewById(R.id.tv_channel_name);
                    tvChannelName.setTextColor(currentTextColor);
                }
                View tab = tabContainer.getChildAt(position + 1);
                int nextTextColor = blendColor(positionOffset, unselectedColor, selectedColor);
                float nextScale = (selectedScale - 1.0f) * positionOffset + 1.0f;
                if (tab != null && !Float.isNaN(nextScale)) {
                    tab.setScaleX(nextScale);
                    tab.setScaleY(nextScale);
                }
                if (tab instanceof NewsTabView) {
                    TextView tvChannelName = tab.findViewById(R.id.tv_channel_name);
                    tvChannelName.setTextColor(nextTextColor);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The previous tab is found through getLastPosition before selectedPosition is
            // overwritten; reversing these steps would leave the old tab styled as selected.
            updateTabState(position, position, false);
            updateTabState(getLastPosition(), position, false);
            currentPosition = position;
            selectedPosition = position;
            // Redraws so the indicator moves under the new tab.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    public void setIndicatorDrawable(Drawable drawable) {
        // Skips the redraw when the new drawable shares the current one's ConstantState. Passing
        // null clears the indicator.
        if (indicatorDrawable != null && drawable != null && drawable.getConstantState() != null
            && drawable.getConstantState().equals(indicatorDrawable.getConstantState())) {
            return;
        }
        this.indicatorDrawable = drawable;
        invalidate();
    }

    public void setTabUnSelectColor(@ColorInt int color) {
        // An equal color returns early without refreshing any tabs.
        if (color == unselectedColor) {
            return;
        }
        unselectedColor = color;
        refreshTabColors();
    }

    public void setTabSelectedColor(@ColorInt int selectedColor) {
        // Only stored: existing tabs keep their old selected color until updateTabState runs
        // again.
        this.selectedColor = selectedColor;
    }

    public int getTabSelectedColor() {
        return this.selectedColor;
    }

    public int getTabUnSelectedColor() {
        return this.unselectedColor;
    }

    /**
     * set with pixel
     */
    public void setTabSpace(int tabSpace) {
        // Halved like the attribute value; it only affects tabs built afterwards, because padding
        // is applied in addTabView.
        this.tabSpace = tabSpace / 2;
    }

    /**
     * @param startEndSpacePixel 距离首尾间距
     */
    public void setTabStartEndSpace(int startEndSpacePixel) {
        // Like setTabSpace, it only takes effect when tabs are rebuilt.
        this.startEndSpace = startEndSpacePixel;
    }

    /**
     * @param startEndSpacePixel 距离尾部间距
     */
    public void setTabEndSpace(int startEndSpacePixel) {
        // Passing -1 turns end padding off again; it takes effect when tabs are rebuilt.
        this.endSpace = startEndSpacePixel;
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // isDay is not read; both colors come from the skin helper, with a different resource
        // fallback each. The selected color is stored first so the refresh triggered by the
        // unselected setter uses it. If the unselected color is unchanged, no refresh happens.
        setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
        setTabSelectedColor(SkinHelper.getChildChannelTextSelectedColor(getContext(), R.color.new_pager_select_color));
        setTabUnSelectColor(SkinHelper.getChildChannelTextSelectedColor(getContext(), R.color.new_pager_unselect_color));
    }

    // interpolates each ARGB channel from color1 towards color2 by ratio
    private static int blendColor(float ratio, int color1, int color2) {
        // Each channel moves by the truncated difference times ratio, e.g. opaque black toward
        // opaque white at 0.5 gives 0xFF7F7F7F.
        int a = color1 >> 24 & 0xff;
        int r = color1 >> 16 & 0xff;
        int g = color1 >> 8 & 0xff;
        int b = color1 & 0xff;
        return (a + (int) (((color2 >> 24 & 0xff) - a) * ratio)) << 24
            | (r + (int) (((color2 >> 16 & 0xff) - r) * ratio)) << 16
            | (g + (int) (((color2 >> 8 & 0xff) - g) * ratio)) << 8
            | (b + (int) (ratio * ((color2 & 0xff) - b)));
    }


    public interface IndicatorPositionListener {
        /**
         * lastPosition is selectedPosition at the moment of the click.
         */
        void onIndicatorPositionChanged(int lastPosition, int currentPosition);
    }

    /**
     * 获取tabView的布局ID，如果自己定义的话，可以扩展指示器
     */
    protected int getItemLayoutId() {
        return R.layout.view_news_top_channel;
    }

    /**
     * Called after the text is styled and the tab is listed, but before padding, tag and click
     * listener are set.
     */
    protected void onTabBound(int index, View tab) {

    }

    /**
     * Called once the tab is inside the container at its index.
     */
    protected void onTabViewAdded(View tab) {

    }
}
