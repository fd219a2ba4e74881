/*
 * Builds a report header that changes its toolbar between an expanded and a collapsed look as an
 * AppBarLayout scrolls, and pulls a separate bottom content view up under it. onOffsetChanged
 * turns the raw offset into a 0–1 progress and hands it to updateOffectChange, which switches
 * icons, status-bar mode and toolbar fade and sets the bottom view's negative top margin.
 * setBottomContentView has to be called before offsets arrive for the margin to apply.
 * setHeaderData fills the brief text and attaches the click handler. onClick opens either the
 * share screen or an introduction web page and reports the click to analytics.
 */
package com.ixratia.app.module.common.view.sh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ProjectReportHeader extends AbstractHeaderBase implements View.OnClickListener {

    @BindView(R.id.c_back)
    ImageView cBack;

    @BindView(R.id.tv_toolbar_title)
    FakeBoldTextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.img_share)
    ImageView imgShare;

    @BindView(R.id.tv_top_content)
    TextView tvTopContent;

    /**
     * Fraction of the scroll range past which the header takes its collapsed look; the status-bar
     * mode and the toolbar fade are both measured from it.
     */
    private float collapseThreshold = 0.1f;

    /**
     * Runs from 0 when fully expanded to 1 when fully collapsed, as last reported by
     * onOffsetChanged.
     */
    private float scrollProgress;

    private Context context;

    /**
     * Taken once from the first bottom view seen and then reused, so later updates change the same
     * params object.
     */
    private CoordinatorLayout.LayoutParams bottomLayoutParams;

    private View bottomContentView;

    /**
     * Raw AppBarLayout offset, zero or negative, kept only so callers can read it back through
     * getVerticalOffset.
     */
    private int verticalOffset;

    public ProjectReportHeader(Context context) {
        this(context, null);
    }

    public ProjectReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_special_header_project_report, this);
        // The layout is inflated into this view first, so binding against it fills every @BindView
        // field.
        ButterKnife.bind(this, view);
    }

    public void setBottomContentView(View bottomContentView) {
        this.bottomContentView = bottomContentView;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // For an offset of -150 with a scroll range of 300, progress is 0.5.
        float progress = Math.abs(verticalOffset) / (float) totalScrollRange;
        scrollProgress = progress;
        updateOffectChange();
    }

    /**
     * Can also be called directly to reapply the look for the current scrollProgress without a new
     * offset.
     */
    public void updateOffectChange() {

        // The cast requires the bottom view to sit directly in a CoordinatorLayout; any other
        // parent's params throw ClassCastException here.
        if (bottomLayoutParams == null && bottomContentView != null) {
            bottomLayoutParams = (CoordinatorLayout.LayoutParams) bottomContentView.getLayoutParams();
        }

        //根据滑动偏移量，改变状态栏图片颜色
        StatusBarUtils.setHeaderStatusBarMode(getContext(), scrollProgress > collapseThreshold);

        if (scrollProgress > collapseThreshold) {
            // Margin shrinks as the bar collapses: at progress 0.1 it is 0.9*42+7 = 44.8dp, at 1.0
            // it is 7dp.
            float margin = (1 - scrollProgress) * 42 + 7;
            //cBack变换
            cBack.setImageResource(R.drawable.ic_nav_back);
            //设置toolbar的透明度渐变
            float progress = (scrollProgress - collapseThreshold) / (1 - collapseThreshold);
            toolbar.setAlpha(progress);
            toolbar.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
            tvToolbarTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
            imgShare.setImageResource(R.drawable.ic_nav_share);
            if (bottomLayoutParams != null && bottomContentView != null) {
                // The negative top margin pulls the bottom content up over the header; the
                // expanded branch never resets it, so it keeps its last collapsed value.
                bottomLayoutParams.topMargin = (int) (-ResourceUtils.dp(margin));
                bottomContentView.setLayoutParams(bottomLayoutParams);
            }
        } else {
            // Expanded look keeps the toolbar fully opaque but with a transparent background, so
            // only the white icons and title show.
            cBack.setImageResource(R.drawable.ic_nav_back_white);
            toolbar.setAlpha(1);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            tvToolbarTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_white));
            imgShare.setImageResource(R.drawable.ic_nav_share_white);
        }
    }

    @Override
    public void setHeaderData(ShareCardInfo shareCardInfo) {
        // Dereferences shareCardInfo without a check, so null throws; clicks do nothing until this
        // method has attached the listener.
        tvTopContent.setText(shareCardInfo.getProjectBrief());
        tvLabel.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A rapid second click is dropped but still reported to the tracker, so every exit path
        // reports the click exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.img_share:
                ShareEntity ShareEntity = ShareUtils.getShareEntity("-1", 49);
                // The header's context has to be an Activity, or this cast throws.
                ShareHandlerActivity.start((Activity) getContext(), ShareEntity);
                break;
            case R.id.tv_label:
                // Falls back to an empty URL when no introduction address has been stored under
                // this key.
                String introduceUrl = SharedPrefs.get().get("project_introduce", "");
                WebActivity.startWithoutShareIcon(context, introduceUrl);
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_early_project_list_introduce"));
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
