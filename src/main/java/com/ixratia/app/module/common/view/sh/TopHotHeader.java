/*
 * A header placed inside an AppBarLayout that changes its look as the bar collapses.
 * onOffsetChanged turns the scroll offset into a collapse fraction. Past 0.8 it switches to the
 * light back icon, fades the title in and hides the hot picture; otherwise it restores the
 * expanded look. The child views are looked up in onFinishInflate, so they exist only after that
 * has run.
 */
package com.ixratia.app.module.common.view.sh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>
 * 列表中{@link AppBarLayout}的头布局
 */
public class TopHotHeader extends AbstractHeaderBase {

    private ImageView backView;

    private TextView titleView;

    private ImageView hotPicView;

    /**
     * Last offset passed to onOffsetChanged, zero until the first call; getVerticalOffset returns
     * it.
     */
    private int verticalOffset;

    public TopHotHeader(Context context) {
        this(context, null);
        // The framework calls onFinishInflate only for views inflated from XML, so a view built in
        // code calls it here to find its children.
        onFinishInflate();
    }

    public TopHotHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.inflate(context, R.layout.view_top_hot_header, this, true);
    }

    @Override
    public void setHeaderData(ShareCardInfo data) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;

        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A range of 200 and an offset of -180 give 0.9. With a range of 0 and an offset of 0 this
        // is NaN, which fails the 0.8 test and keeps the expanded look.
        float percent = (float) Math.abs(verticalOffset) / totalScrollRange;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), percent > 0.8);
        if (percent > 0.8) {
            backView.setImageResource(R.drawable.ic_nav_back_light);
            titleView.setVisibility(VISIBLE);
            // 渐变展示
            titleView.setAlpha((percent - 0.8f) / 0.2f);
            hotPicView.setVisibility(INVISIBLE);
        } else {
            backView.setImageResource(R.drawable.ic_nav_back_dark);
            titleView.setVisibility(INVISIBLE);
            hotPicView.setVisibility(VISIBLE);
        }
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setData(final String title, int hotPic) {
        titleView.setText(title);
        hotPicView.setImageResource(hotPic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backView = findViewById(R.id.c_back);
        titleView = findViewById(R.id.tv_toolbar_title);
        hotPicView = findViewById(R.id.iv_hot_pic);
    }
}
