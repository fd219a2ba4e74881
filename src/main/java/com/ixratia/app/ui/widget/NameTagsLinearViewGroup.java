/*
 * Builds and lays out one horizontal row that is never wrapped: an optional name TextView followed
 * by small rounded tag TextViews made from strings. setListTag and setListSigns rebuild the
 * children from scratch each time. onMeasure sums the child widths and, when the row is too wide,
 * caps the first child's width so the tags keep their room. onLayout then places the children left
 * to right, centered vertically, and stops at the first child that does not fit. Colors and sizes
 * are read from XML attributes at construction, and the color setters affect only the tags built
 * after they are called.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import java.util.List;

public class NameTagsLinearViewGroup extends ViewGroup {
    private int tagMargin;                   //tag 左边的margin
    private int tagTextSize;                 //tag标签的字体大小
    private int titleSize;                   //标题的字体大小
    private int titleColor;                   //title字的颜色(未阅读的颜色)
    private int tagTextColor;               //tag字体颜色
    private int tagBackgroundColor;           //tag背景颜色

    public NameTagsLinearViewGroup(Context context) {
        this(context, null);
    }

    public NameTagsLinearViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NameTagsLinearViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public NameTagsLinearViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Reads the six attributes by their index in the styleable array, so each index follows the
     * attribute order in that declaration. Any attribute not set in XML falls back to the resource
     * color or dp/sp default shown. The TypedArray must be recycled once it has been read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NameTagsLinearViewGroup);
        titleColor = a.getColor(0, getResources().getColor(R.color.C_262626_FFFFFF));
        tagTextColor = a.getColor(4, getResources().getColor(R.color.C_262626_FFFFFF));
        tagBackgroundColor = a.getColor(2, getResources().getColor(R.color.C_12262626));

        titleSize = a.getDimensionPixelSize(1, ResourceUtils.dp(17));
        tagTextSize = a.getDimensionPixelSize(5, ResourceUtils.sp(10));
        tagMargin = a.getDimensionPixelSize(3, ResourceUtils.dp(10));
        a.recycle();
    }

    /**
     * Children inflated from XML get MarginLayoutParams, because onMeasure and onLayout cast every
     * child's params to MarginLayoutParams.
     */
    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Replaces all children with the name view (when user is non-empty) and at most one status
     * tag.
     */
    public void setListTag(boolean isRead, String user, String status) {
        removeAllViews();
        if (!TextUtils.isEmpty(user)) {
            TextView usernameView = new TextView(getContext());
            usernameView.setSingleLine();
            usernameView.setEllipsize(TextUtils.TruncateAt.END);
            usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            int timeColor = titleColor;
            // A read entry shows its name in a fixed gray, and an unread one uses titleColor.
            usernameView.setTextColor(isRead ? ResourceUtils.getColor(R.color.C_999CA0) : timeColor);
            usernameView.setText(user);
            // LinearLayout.LayoutParams extends MarginLayoutParams, so the casts in onMeasure and
            // onLayout also work for views added here.
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            timeParams.rightMargin = ResourceUtils.dp(3);
            addView(usernameView, timeParams);
        }

        // With no status, the row holds only the name view, or nothing at all when user was empty
        // too.
        if (StringUtils.isEmpty(status)) {
            return;
        }
        try {
            int h5HorizontalMargin = ResourceUtils.dp(10);
            TextView statusView = new TextView(getContext());
            statusView.setText(status);
            statusView.setTextColor(tagTextColor);
            // The same dp(10) value is passed to the background drawable and used as the tag's
            // left and right padding.
            statusView.setBackgroundDrawable(new RoundedRectDrawable(tagBackgroundColor, h5HorizontalMargin, false));
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            statusView.setSingleLine();
            statusView.setEllipsize(TextUtils.TruncateAt.END);
            statusView.setPadding(h5HorizontalMargin, 0, h5HorizontalMargin, 0);
            statusView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            // The tag has a fixed height of 18dp, and tagMargin on its left side keeps it apart
            // from the name.
            LinearLayout.LayoutParams newParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dp(18));
            newParams2.leftMargin = tagMargin;
            addView(statusView, newParams2);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    /**
     * Rebuilds the row as a bold name in titleColor followed by one tag per non-empty string in
     * signs, kept in list order.
     */
    public void setListSigns(boolean isRead, String username, List<String> signs, boolean userNameBold) {
        removeAllViews();
        if (!TextUtils.isEmpty(username)) {
            TextView usernameView = new TextView(getContext());
            usernameView.setSingleLine();
            usernameView.setEllipsize(TextUtils.TruncateAt.END);
            usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            usernameView.setTextColor(titleColor);
            usernameView.setTypeface(Typeface.DEFAULT_BOLD);
            usernameView.setText(username);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            timeParams.rightMargin = ResourceUtils.dp(3);
            addView(usernameView, timeParams);
        }

        // When the signs list is empty, only the name view, if any, is left.
        if (StringUtils.isEmpty(signs)) {
            return;
        }

        for (String sign : signs) {
            if (TextUtils.isEmpty(sign)) {
                continue;
            }
            // Each sign has its own try block, so one failing tag is logged and the remaining
            // signs are still added.
            try {
                TextView signsView = new TextView(getContext());
                signsView.setText(sign);
                signsView.setBackgroundDrawable(new RoundedRectDrawable(tagBackgroundColor, ResourceUtils.dp(2), false));
                // The one-argument setTextSize uses scaled pixels, so these tags are 10sp,
                // independent of tagTextSize.
                signsView.setTextSize(10);
                signsView.setSingleLine();
                signsView.setTextColor(tagTextColor);
                signsView.setEllipsize(TextUtils.TruncateAt.END);
                signsView.setTypeface(Typeface.DEFAULT_BOLD);
                int h5HorizontalMargin = ResourceUtils.dp(4);
                signsView.setPadding(h5HorizontalMargin, 0, h5HorizontalMargin, 0);
                signsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                // Each sign tag is 15dp high, with a 5dp right margin that spaces it from the next
                // tag.
                LinearLayout.LayoutParams newParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dp(15));
                newParams2.rightMargin = ResourceUtils.dp(5);
                addView(signsView, newParams2);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's dimensions are only provisional, because setMeasuredDimension at the
        // end replaces them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childViewMaxH = 0;
        int childViewSumW = 0;//子view宽度之和
        int childViewSumRealW = 0;//除第一个子view外占用的宽度
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == null || childAt.getVisibility() == GONE) {
                continue;
            }
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);//测量子view
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();//获取布局参数

            int childViewSumW_tmp = childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childViewSumW += childViewSumW_tmp;
            // The first child adds only its right margin, since it is the child that gets shrunk.
            // Example: sizeWidth 300, name 250 + right margin 3, tag 60 + left margin 30, so
            // childViewSumW = 343 and childViewSumRealW = 93.
            if (i == 0) {
                childViewSumRealW += lp.rightMargin;
            } else {
                childViewSumRealW += childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            childViewMaxH = Math.max(childViewMaxH, childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }

        // Continuing the example, 343 > 300, so the first child is capped at 300 - 93 = 207. It is
        // not measured again in this pass.
        if (childViewSumW > sizeWidth) {
            TextView textView = (TextView) getChildAt(0);
            textView.setMaxWidth(sizeWidth - childViewSumRealW);
        }

        int width;
        int height;
        // With an exact width the spec size is used. Otherwise the width is the children's total
        // plus padding, capped at the spec size.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else {
            width = Math.min(childViewSumW + getPaddingLeft() + getPaddingRight(), sizeWidth);
        }

        // With an exact height the spec size is used. Otherwise the height is the tallest child,
        // margins included, plus vertical padding.
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : childViewMaxH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }


    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        // startLine is this view's own height, and each child is centered inside it.
        int startLine = b - t;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

            int childAtMeasuredHeight = childView.getMeasuredHeight();
            // Example: with a row height of 60, a child 40 high and zero margins, childTop = (60 -
            // 40) / 2 = 10. The top margin moves the child down and the bottom margin moves it up.
            int childTop = (startLine - childAtMeasuredHeight) / 2 + lp.topMargin - lp.bottomMargin;
            int childLeft = left + lp.leftMargin;
            //超过最右边界了，不显示了
            if ((childLeft + childView.getMeasuredWidth()) > right) {
                break;
            }
            layoutChild(childView, childLeft, childTop, childView.getMeasuredWidth(), childAtMeasuredHeight);
            // The next child starts after this child's width and right margin, and its own left
            // margin is added on the next pass of the loop.
            left = childLeft + childView.getMeasuredWidth() + lp.rightMargin;
        }
    }


    private void layoutChild(View v, int l, int t, int width, int height) {
        v.layout(l, t, l + width, t + height);
    }

    /**
     * Only tags created by a later setListTag or setListSigns call pick up the new color, and
     * existing children keep the old one.
     */
    public void setTagTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public void setTagBackgroundColor(int tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }
}
