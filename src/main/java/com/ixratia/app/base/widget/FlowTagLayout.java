/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would not fit
 * in the available width. onMeasure works out a rectangle for each child, stores it in a reused
 * list and sets a height that fits all rows. onLayout then places each child at its stored
 * rectangle, so a measure pass must come before every layout. Children always get
 * MarginLayoutParams because measuring uses measureChildWithMargins. Positions use measured sizes
 * only and start at the view's top-left corner.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {

	private int horizontalSpacing;//水平间距
	private int verticalSpacing;//垂直间距
	/**
	 * Index i holds child i's rectangle from the last measure. The list only grows, and it starts
	 * with four entries.
	 */
	private List<Rect> childRects = new ArrayList<>(4);//小视图需要的矩形区域

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowTagLayout);
		// Attributes are read by position in the FlowTagLayout styleable: index 0 is the
		// horizontal gap (default 11dp) and index 1 is the vertical gap (default 14dp).
		horizontalSpacing = a.getDimensionPixelSize(0, ResourceUtils.dp(11));
		verticalSpacing = a.getDimensionPixelSize(1, ResourceUtils.dp(14));
		a.recycle();
		for (int i = 0; i < 4; i++) {
			childRects.add(new Rect());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sets the measured width, which is kept as is; only the height is
		// recomputed below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int lineTop = 0;//当前行的顶部位置
		int line_height = 0;//当前行的最大高度

		int maxWidth = 0;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The current row top is passed as used height, so the height left for each child
			// shrinks as rows build up.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, lineTop);
			// maxWidth already includes the spacing after the previous child, and wrapping happens
			// only under a bounded width spec. For example, with widthSize 300, maxWidth 250 and a
			// child 60 wide, 310 > 300 starts a new row.
			if (mode != MeasureSpec.UNSPECIFIED && maxWidth + child.getMeasuredWidth() > widthSize) {//超过给定的宽度
				lineTop += line_height + verticalSpacing;//换行，重新计算顶部位置
				maxWidth = 0;//重置下一行的起始宽度
				line_height = 0;
			}

			line_height = Math.max(line_height, child.getMeasuredHeight());

			Rect rect;
			if (childRects.size() <= i) {//为节省内存，将新建的矩形存到缓存中
				rect = new Rect();
				childRects.add(rect);
			} else {
				rect = childRects.get(i);
			}
			// The rectangle spans from the current x offset and row top, for the child's measured
			// width and height.
			rect.set(maxWidth, lineTop, maxWidth + child.getMeasuredWidth(), lineTop + child.getMeasuredHeight());
			maxWidth += child.getMeasuredWidth() + horizontalSpacing;
		}
		// Height is the last row's top plus its tallest child, resolved against the height spec;
		// with no children it is 0.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(lineTop + line_height, heightMeasureSpec));//高度取所有行的高度
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Needs childRects to hold at least getChildCount entries, which the preceding measure
		// guarantees. Coordinates are relative to this view.
		for (int i = 0; i < getChildCount(); i++) {
			Rect r1 = childRects.get(i);
			getChildAt(i).layout(r1.left, r1.top, r1.right, r1.bottom);
		}
	}

	// onMeasure measures children with margins, so every child gets MarginLayoutParams.
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting other params makes ViewGroup convert them through
		// generateLayoutParams(LayoutParams) when a child is added.
		return p instanceof MarginLayoutParams;
	}
}
