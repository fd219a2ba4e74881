/*
 * Pushes its children down by adding the status bar height plus a toolbar height to the layout's
 * own top padding, once, when the view is constructed.
 */
package com.ixratia.app.module.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 支持设置statusBar padding的LinearLayout
 */
public class LineLayoutHasPadding extends LinearLayout {

    /**
     * Toolbar height in pixels, read from the first LineLayoutHasPadding attribute; it stays 0
     * when the view is built in code without attributes.
     */
    private int toolbarHeight;


    public LineLayoutHasPadding(Context context) {
        this(context, null);
    }

    public LineLayoutHasPadding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLayoutHasPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding(context, attrs);
    }


    private void applyStatusBarPadding(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineLayoutHasPadding);
            // Falls back to ResourceUtils.dp(44) when the attribute is not set in XML.
            toolbarHeight = typedArray.getDimensionPixelSize(0, ResourceUtils.dp(44));
            typedArray.recycle();
        }

        int statusbarHeight = StatusBarUtils.getStatusBarHeight(context);
        // Adds onto the padding already present, e.g. an XML top padding of 8, a status bar of 63
        // and a toolbar of 132 give 203.
        int paddingTop = getPaddingTop() + statusbarHeight + toolbarHeight;
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }


}
