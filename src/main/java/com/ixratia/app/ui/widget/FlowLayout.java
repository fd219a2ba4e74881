/*
 * Arranges children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure adds up row widths and heights to size the
 * container. onLayout regroups the children into rows held in lines, lineHeights and lineWidths,
 * three parallel lists with one index per row, and then places each row at its start offset,
 * stacking the rows downward. Children must carry MarginLayoutParams, which the
 * generateLayoutParams overrides supply and checkLayoutParams enforces.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    private static final String TAG = FlowLayout.class.getSimpleName();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * 每一行的view 集合
     */
    protected List<List<View>> lines = new ArrayList<List<View>>();
    /**
     * 每一行的高度 集合
     */
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    /**
     * 每一行的宽度 集合
     */
    protected List<Integer> lineWidths = new ArrayList<Integer>();

    /**
     * 所有子组件的对齐方式
     */
    private int gravity = -1;
    /**
     * ALIGN_NONE equals the initial gravity of -1, so by default every row starts at the left
     * padding.
     */
    private static final int ALIGN_NONE = -1;
    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_END = 1;

    /**
     * 当前行 view 集合
     */
    private List<View> currentLine = new ArrayList<View>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width size sets the wrap limit: a row breaks once its child widths plus margins
        // would exceed sizeWidth minus the horizontal padding.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);


        //存储FlowLayout宽高
        int width = 0;
        int height = 0;
        int lineWidth = 0;//当前行的宽度
        int lineHeight = 0;//当前行的高度
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child==null){
                continue;
            }
            if (child.getVisibility() == View.GONE) {
                // Rows are only added to the totals when a later child wraps, so a GONE child at
                // the last index must still close the open row here.
                if (i == childCount - 1) {//因为是换行的时候处理前面一行的宽和高所以最后一行需要特殊处理
                    width = Math.max(lineWidth, width);//最后一行
                    height += lineHeight;
                }
                continue;
            }

            MarginLayoutParams marginParams = null;
            // measureChild accounts for this layout's padding but not the child's margins, so
            // margins are added to the measured size by hand just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            marginParams = (MarginLayoutParams) child.getLayoutParams();
            //子view占据的宽度
            int childWidth = child.getMeasuredWidth() + marginParams.leftMargin + marginParams.rightMargin;
            //子view占据的高度
            int childheight = child.getMeasuredHeight() + marginParams.topMargin + marginParams.bottomMargin;

            // Example: inner width 300, current row 250, child 80 → 330 > 300, so 250 competes for
            // width, the row's height is added, and the child starts a new row of width 80.
            if ((lineWidth + childWidth) > (sizeWidth - getPaddingLeft() - getPaddingRight())) {//换行
                width = Math.max(width, lineWidth);  //上一行的宽度
                lineWidth = childWidth;  //下一行的宽度
                height += lineHeight;    //上一行的高度
                lineHeight = childheight;//下一行的高度
            } else {//在同一行相加高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childheight);  //得到同一行最大高度
            }
            // The last visible child closes the final row; with no children, width and height stay
            // 0 and only padding is reported.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY takes the parent's size as given; other modes report the content size plus
        // padding.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else {
            width += getPaddingLeft();
            width += getPaddingRight();
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height += getPaddingTop();
            height += getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are rebuilt on every layout pass from the current children, so no view
        // from an earlier pass remains in them.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        // getWidth is the final width including padding, so padding is subtracted in the wrap test
        // exactly as onMeasure does.
        int width = getWidth();
        int childCount = getChildCount();

        int lineHeight = 0;
        int lineWidth = 0;

        //循环遍历所有的child 将childview分类 放到当前行或下一行
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child==null){
                continue;
            }
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams marginParams = (MarginLayoutParams) child.getLayoutParams();

            int childwidth = child.getMeasuredWidth();
            int childheight = child.getMeasuredHeight();

            // The row is closed before the child that does not fit is added. If the very first
            // child is too wide, an empty row of height 0 is recorded first, which shifts nothing.
            if ((childwidth + lineWidth + marginParams.leftMargin + marginParams.rightMargin) >
                    (width - getPaddingLeft() - getPaddingRight())) {
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);

                lineHeight = 0;
                lineWidth = 0;
                // A fresh list is needed here because the old one is now stored in lines; clearing
                // it would empty that row.
                currentLine = new ArrayList<View>();
            }

            lineWidth += childwidth + marginParams.leftMargin + marginParams.rightMargin;
            lineHeight = Math.max(lineHeight,
                    childheight + marginParams.topMargin
                            + marginParams.bottomMargin);
            currentLine.add(child);
        }
        // The last row is never closed inside the loop, so it is added here; lines always ends up
        // with at least one entry, possibly empty.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNumber = lines.size();
        for (int i = 0; i < lineNumber; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // Example for ALIGN_CENTER: width 400, row width 300, paddingLeft 10 → left = 50 + 10
            // = 60.
            switch (gravity) {
                case ALIGN_NONE:
                    left = getPaddingLeft();
                    break;
                case ALIGN_CENTER:
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case ALIGN_END:
                    left = width - lineWidth;
                    left += getPaddingLeft();
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if(child==null){
                    continue;
                }
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams marginParams = (MarginLayoutParams) child.getLayoutParams();
                // Margins shift the child inside its slot, and left then advances by the full slot
                // width including both margins.
                int l_1 = left + marginParams.leftMargin;
                int t_1 = top + marginParams.topMargin;
                int r_1 = l_1 + child.getMeasuredWidth();
                int b_1 = t_1 + child.getMeasuredHeight();
                child.layout(l_1, t_1, r_1, b_1);

                left += child.getMeasuredWidth() + marginParams.leftMargin
                        + marginParams.rightMargin;
            }
            // Each row's height is its tallest child plus that child's vertical margins.
            top += lineHeight;
        }

    }

    /**
     * Inflated children get MarginLayoutParams, so their layout_margin attributes are read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts other params to margin params, keeping their width and height; the framework calls
     * this when checkLayoutParams rejects them.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
