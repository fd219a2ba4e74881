/*
 * Builds one tab of a tab strip whose title widths and gaps are computed from all the titles, so
 * that together they fill the screen width. getStationTab inflates a title view and measures every
 * title in data at the given font size. It then gives this tab's title its own measured width and
 * sets its margins from its position and from the tab count, which ranges from two to six. With
 * two tabs, each title is centred in half of the width left over after the outer spacing. With
 * three to six tabs, the leftover width is shared equally between the gaps, with a 15dp floor. The
 * indicator and style methods act on the title built by the last getStationTab call, so that call
 * has to come first.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.IndicatorPosition;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

/**
 * 自定义间距的tab
 */
public class CustomSpacingTab extends RelativeLayout implements IndicatorPosition {
    /**
     * Outer spacing in dp, converted with ResourceUtils.dp wherever it is used. The first tab's
     * left margin and the last tab's right margin take it.
     */
    public int spacing;
    /**
     * Bottom padding of the title in dp.
     */
    private final int bottomPadding;
    private TextView titleView;
    /**
     * width1 to width6 are the measured title widths of tabs 0 to 5 in pixels. Slots beyond the
     * current tab count keep the values from earlier calls.
     */
    private float width1;
    private float width2;
    private float width3;
    private float width4;
    private float width5;
    private float width6;
    /**
     * firstMargin and secondMargin are used only with two tabs. They are the side margins that
     * centre each title in its half of the width left over after the outer spacing.
     */
    private float firstMargin;
    private float secondMargin;
    /**
     * margin3 to margin6 are the equal gap between neighbouring titles for three, four, five and
     * six tabs.
     */
    private float margin3;
    private float margin4;
    private float margin5;
    private float margin6;

    public CustomSpacingTab(Context context, int spacing, int bottomPadding) {
        super(context);
        this.spacing = spacing;
        this.bottomPadding = bottomPadding;
    }

    /**
     * @param data value为各tab的标题
     */
    public View getStationTab(int position, String title, int normalTextColor, int textSize, int textFontSize, SparseArray<String> data) {
        // Each call rebuilds the tab, so the holder keeps only the newest title view.
        removeAllViews();
        View tab = ResourceUtils.inflate(getContext(), R.layout.view_textview_indicator);
        titleView = tab.findViewById(R.id.tv_title);
        titleView.setTextColor(normalTextColor);
        titleView.setText(title);
        // bottomPadding is converted from dp here, while textSize is applied in raw pixels.
        titleView.setPadding(0, 0, 0, ResourceUtils.dp(bottomPadding));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Must run after titleView is assigned, because measureItems returns early while it is
        // null. Widths are measured at textFontSize, which may differ from the displayed textSize.
        measureItems(data, textFontSize);

        // position is the tab index; a value above 5 matches no case and keeps the inflated layout
        // params. Example with four tabs: tab 0 gets the outer spacing on its left, tab 1 gets
        // margin4 on both sides, tab 2 gets margin4 on its right and tab 3 gets the outer spacing
        // on its right. That gives three equal gaps between four titles.
        switch (position) {
            case 5:
                ViewGroup.MarginLayoutParams layoutParams6 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams6.width = (int) width6;
                if (data.size() == 6) {
                    layoutParams6.rightMargin = ResourceUtils.dp(spacing);
                }
                titleView.setLayoutParams(layoutParams6);
                break;
            case 4:
                ViewGroup.MarginLayoutParams layoutParams5 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams5.width = (int) width5;
                if (data.size() == 5) {
                    layoutParams5.rightMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 6) {
                    layoutParams5.rightMargin = (int) margin6;
                }
                titleView.setLayoutParams(layoutParams5);
                break;
            case 3:
                ViewGroup.MarginLayoutParams layoutParams4 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams4.width = (int) width4;
                if (data.size() == 4) {
                    layoutParams4.rightMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 5) {
                    layoutParams4.rightMargin = (int) margin5;
                } else if (data.size() == 6) {
                    layoutParams4.rightMargin = (int) margin6;
                }
                titleView.setLayoutParams(layoutParams4);
                break;
            case 2:
                ViewGroup.MarginLayoutParams layoutParams3 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams3.width = (int) width3;
                if (data.size() == 3) {
                    layoutParams3.rightMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 4) {
                    layoutParams3.rightMargin = (int) margin4;
                } else if (data.size() == 5) {
                    layoutParams3.rightMargin = (int) margin5;
                } else if (data.size() == 6) {
                    layoutParams3.rightMargin = (int) margin6;
                }
                titleView.setLayoutParams(layoutParams3);
                break;
            case 1:
                ViewGroup.MarginLayoutParams layoutParams2 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams2.width = (int) width2;
                if (data.size() == 2) {
                    // With two tabs, the second title is centred in the right half: secondMargin
                    // on its left, and secondMargin plus the outer spacing on its right.
                    layoutParams2.setMargins((int) secondMargin, 0, (int) (secondMargin + ResourceUtils.dp(spacing)), 0);
                } else if (data.size() == 3) {
                    layoutParams2.setMargins((int) margin3, 0, (int) margin3, 0);
                } else if (data.size() == 4) {
                    layoutParams2.setMargins((int) margin4, 0, (int) margin4, 0);
                } else if (data.size() == 5) {
                    layoutParams2.setMargins((int) margin5, 0, (int) margin5, 0);
                } else if (data.size() == 6) {
                    layoutParams2.setMargins((int) margin6, 0, (int) margin6, 0);
                }
                titleView.setLayoutParams(layoutParams2);
                break;
            case 0:
                ViewGroup.MarginLayoutParams layoutParams0 = (MarginLayoutParams) titleView.getLayoutParams();
                layoutParams0.width = (int) width1;
                if (data.size() == 2) {
                    // With two tabs, the first title is centred in the left half: the outer
                    // spacing plus firstMargin on its left, and firstMargin on its right.
                    layoutParams0.setMargins((int) (ResourceUtils.dp(spacing) + firstMargin), 0, (int) firstMargin, 0);
                } else if (data.size() == 3) {
                    layoutParams0.leftMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 4) {
                    layoutParams0.leftMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 5) {
                    layoutParams0.leftMargin = ResourceUtils.dp(spacing);
                } else if (data.size() == 6) {
                    layoutParams0.leftMargin = ResourceUtils.dp(spacing);
                }
                titleView.setLayoutParams(layoutParams0);
                break;
        }
        // The inflated view is wrapped in this layout, and this layout is what gets returned.
        addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public int getIndicatorStart() {
        MarginLayoutParams layoutParams = (MarginLayoutParams) titleView.getLayoutParams();
        // The indicator starts at this tab's left edge plus the title's left margin, so it lines
        // up with the text rather than the tab edge.
        return getLeft() + layoutParams.leftMargin;
    }

    @Override
    public int getIndicatorWidth() {
        // Uses the laid-out width, which is 0 until layout has run.
        return titleView.getWidth();
    }

    /**
     * 计算tab的宽度和间距的值
     */
    private void measureItems(SparseArray<String> data, int fontSize) {
        // With no titles, the widths and margins keep their earlier values.
        if (data == null || titleView == null) {
            return;
        }
        // A fresh Paint measures at textFontSize, without the title view's own typeface or bold
        // flag.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        if (data.size() >= 1) {
            width1 = paint.measureText(data.valueAt(0));
        }
        if (data.size() >= 2) {
            width2 = paint.measureText(data.valueAt(1));
        }
        if (data.size() >= 3) {
            width3 = paint.measureText(data.valueAt(2));
        }
        if (data.size() >= 4) {
            width4 = paint.measureText(data.valueAt(3));
        }
        if (data.size() >= 5) {
            width5 = paint.measureText(data.valueAt(4));
        }
        if (data.size() >= 6) {
            width6 = paint.measureText(data.valueAt(5));
        }
        if (data.size() == 2) {
            // Example: a 1080px screen with 20dp spacing at 3x density (60px) and width1 of 200
            // gives (1080 - 120) / 2 = 480 per half, then (480 - 200) / 2 = 140 on each side of
            // the first title.
            firstMargin = (((ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2) / 2f - width1) / 2f);
            secondMargin = (((ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2) / 2f - width2) / 2f);
        } else if (data.size() == 3) {
            // Example: a 1080px screen, 60px spacing on each side and widths 200, 150 and 250 give
            // (1080 - 120 - 600) / 2 = 180 per gap.
            margin3 = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2 - width1 - width2 - width3) / 2f;
        } else if (data.size() == 4) {
            margin4 = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2 - width1 - width2 - width3 - width4) / 3f;
        } else if (data.size() == 5) {
            margin5 = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2 - width1 - width2 - width3 - width4 - width5) / 4f;
        } else if (data.size() == 6) {
            margin6 = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(spacing) * 2 - width1 - width2 - width3 - width4 - width5 - width6) / 5f;
        }
        // Every gap is floored at 15dp, so long titles make the strip wider than the screen
        // instead of shrinking the gaps below the floor.
        float m = ResourceUtils.dp(15);
        margin3 = Math.max(m, margin3);
        margin4 = Math.max(m, margin4);
        margin5 = Math.max(m, margin5);
        margin6 = Math.max(m, margin6);
    }

    public void setTextStyle(boolean bold, int color) {
        // Needs getStationTab to have run. The invalidate call redraws the title with the
        // fake-bold flag now set on its paint.
        titleView.setTextColor(color);
        TextPaint paint = titleView.getPaint();
        paint.setFakeBoldText(bold);
        titleView.invalidate();
    }

    public void setTextSize(float size) {
        // Unlike the pixel size used in getStationTab, this uses TextView's default unit, scaled
        // pixels.
        titleView.setTextSize(size);
    }
}
