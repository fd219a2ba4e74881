/*
 * A row of three options (article, project analysis and contact) with a short coloured bar drawn
 * under the selected one. onFinishInflate finds the three children by id, listens to their clicks
 * and selects the article option. A click, or a call to setViewSelected from outside, moves the
 * selected state and redraws the row, and onDraw places the bar under the new choice. A listener
 * given to setOnClickListener receives the children's clicks rather than clicks on the row itself.
 */
package com.ixratia.app.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *  “原文”、“项目分析”、“联系方式”三个选项的指示器，选中项下方绘制一条短线作为指示。
 */
public class LinearIndicator extends LinearLayout implements View.OnClickListener {

    private TextView referenceArticleView;
    private TextView referenceProjectView;
    private TextView referenceContactView;
    private Paint indicatorPaint;
    /**
     * After any selection, selectedView and prevSelectedView hold the same view; prevSelectedView
     * is the one deselected on the next change.
     */
    private View selectedView;
    private View prevSelectedView;
    private OnClickListener externalClickListener;

    public LinearIndicator(Context context) {
        this(context, null);
        initPaint(context);
    }

    public LinearIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public LinearIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.c_4285F4));
        // LinearLayout skips onDraw when it has nothing else to draw; this call makes onDraw run
        // so the bar appears.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain these three ids, or setting the listeners below fails
        // on a null view.
        referenceArticleView = (TextView) findViewById(R.id.reference_article);
        referenceProjectView = (TextView) findViewById(R.id.reference_project_analysis);
        referenceContactView = (TextView) findViewById(R.id.reference_contact_way);

        referenceArticleView.setOnClickListener(this);
        referenceProjectView.setOnClickListener(this);
        referenceContactView.setOnClickListener(this);

        selectedView = referenceArticleView;
        prevSelectedView = selectedView;
        selectedView.setSelected(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedView == null) {
            return;
        }
        // 左端， 上边
        int top = selectedView.getTop() + selectedView.getMeasuredHeight() + ResourceUtils.dp(2);
        // Centres a bar 10dp wide under the view: left is the view's midpoint minus 5dp, and top
        // is 2dp below its bottom edge, giving a bar 2dp tall.
        int left = selectedView.getLeft() + selectedView.getMeasuredWidth() / 2 - ResourceUtils.dp(5);
        canvas.drawRect(left, top, left + ResourceUtils.dp(10), top + ResourceUtils.dp(2), indicatorPaint);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The outside listener runs before the selection changes.
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }
        setViewSelected(v);
        // Reports the click to Sensors Data analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setViewSelected(int resId) {
        // Ids other than the three options are ignored.
        switch (resId) {
            case R.id.reference_article:
                setViewSelected(referenceArticleView);
                break;
            case R.id.reference_project_analysis:
                setViewSelected(referenceProjectView);
                break;
            case R.id.reference_contact_way:
                setViewSelected(referenceContactView);
                break;
        }
    }

    public void setViewSelected(View targetView) {
        // Choosing the current option again does nothing and does not redraw.
        if (targetView == selectedView) {
            return;
        }
        if (prevSelectedView != null) {
            prevSelectedView.setSelected(false);
        }
        targetView.setSelected(true);
        selectedView = targetView;
        prevSelectedView = selectedView;
        // Redraws so that onDraw moves the bar.
        invalidate();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored instead of being passed to super, so the row itself is not made
        // clickable; only the three children's clicks reach it, through onClick.
        this.externalClickListener = l;
    }
}
