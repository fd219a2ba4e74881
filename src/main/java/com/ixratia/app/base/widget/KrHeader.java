/*
 * Pull-to-refresh header that the PtrFrameLayout drives through its UI callbacks, switching one
 * inflated layout between an arrow, a Lottie loading animation and a result text. Reset and
 * refresh-prepare show the arrow, refresh-begin starts the animation, and refresh-complete shows
 * the result text only when showRefreshInfo is set. The public frozen flag turns all three view
 * switches into no-ops, so the header keeps whatever it last showed until the flag is cleared.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class KrHeader extends FrameLayout implements PtrUIHandler {

    public ImageView arrowImage;
    public LottieAnimationView loadingView;
    public FrameLayout headerLayout;
    public View emptyView;

    public TextView refreshInfoView;
    public boolean showRefreshInfo;

    public KrHeader(Context context) {
        this(context, null);
    }

    public KrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public KrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public KrHeader(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // inflate attaches the layout to this view and returns this view, so the lookups below
        // search the newly inflated children.
        View header = inflate(context, R.layout.header_kr, this);
        headerLayout = header.findViewById(R.id.header_kr);
        arrowImage = header.findViewById(R.id.pre);
        emptyView = header.findViewById(R.id.tv_chat_room_no_history);
        loadingView = header.findViewById(R.id.loading);
        refreshInfoView = header.findViewById(R.id.tv_refresh_info);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        showArrow();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showArrow();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        showLoading();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        showCompleteInfo();
    }

    /**
     * 设置头部布局 marginBottom (dp)
     */
    public void setMarginBottom(int m) {
        if (headerLayout != null) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            // m is taken in dp and converted to pixels before it becomes the bottom margin.
            p.bottomMargin = ResourceUtils.dp(m);
            headerLayout.setLayoutParams(p);
        }
    }

    public void setMarginTop(int m) {
        if (headerLayout != null) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            // Here m is applied as pixels unchanged, unlike setMarginBottom, which converts from
            // dp.
            p.topMargin = m;
            headerLayout.setLayoutParams(p);
        }
    }

    /**
     * 展示加载动画
     */
    private void showLoading() {
        if (!frozen){
            arrowImage.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            refreshInfoView.setVisibility(GONE);
            // Starts playback from wherever the animation stands; showArrow rewinds it, so a
            // refresh that follows a reset plays from the start.
            loadingView.playAnimation();
        }
    }

    /**
     * 展示箭头样式
     */
    private void showArrow() {
        if (!frozen){
            arrowImage.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            refreshInfoView.setVisibility(GONE);
            // Rewinding to progress 0 before cancelling means the next playAnimation begins from
            // the first frame.
            loadingView.setProgress(0);
            loadingView.cancelAnimation();
        }
    }

    /**
     * 展示刷新结果
     */
    private void showCompleteInfo() {
        // With showRefreshInfo false nothing changes here, so the loading animation stays visible
        // and playing until onUIReset calls showArrow.
        if (!frozen && showRefreshInfo){
            arrowImage.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            refreshInfoView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否显示更新结果
     */
    public void setShowRefreshInfo(boolean showRefreshInfo) {
        // Read only when a refresh completes, so a change applies from the next completed refresh.
        this.showRefreshInfo = showRefreshInfo;
    }

    /**
     * Checked by every show method; while true, the callbacks leave visibility and animation state
     * untouched.
     */
    public boolean frozen;
}
