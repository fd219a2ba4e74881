/*
 * Provides a base activity with a loading view, an error view with retry, and a back button placed
 * below the status bar. onCreate sets up the status bar, offsets the back button by the bar's
 * height, shows the loading state and starts the presenter if one exists. setShadeView switches
 * between the loading, error and hidden states. Tapping the error view returns to loading and
 * restarts the presenter.
 */
package com.ixratia.app.base.list.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 带加载、错误状态和返回按钮的页面基类
 */
public abstract class BaseLoadWithHeaderActivity<P extends BasePresenter> extends SwipeBackActivity<P> implements View.OnClickListener {

    /**
     * 返回按钮
     */
    @BindView(R.id.layout_back)
    protected View mBackView;
    /**
     * 公共进度
     */
    @BindView(R.id.layout_loading)
    protected View mLoadingView;
    /**
     * 错误页面
     */
    @BindView(R.id.layout_error)
    protected View mErrorView;

    @BindView(R.id.error_text)
    protected TextView mErrorText;

    @BindView(R.id.layout_base_set)
    protected View mLayoutBaseSet;

    @Override
    public int provideLayoutId() {
        return R.layout.item_base_load;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
        // The cast requires mBackView to sit in a LinearLayout; its top margin is set to the
        // status bar height so it clears the bar.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mBackView.getLayoutParams();
        llp.topMargin = StatusBarUtils.getStatusBarHeight(this);
        mBackView.setLayoutParams(llp);
        mBackView.setOnClickListener(this);
        mErrorView.setOnClickListener(this);
        setShadeView(true, false);
        // With a null presenter no request starts, and the loading view shown just above stays
        // visible.
        if (presenter != null) presenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_error:
                if (presenter != null) {
                    // Returns to the loading state before restarting, which hides the error view
                    // during the retry.
                    setShadeView(true, false);
                    presenter.start();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setShadeView(boolean hasData, boolean isShowBack) {
        // A null errorText selects the default message.
        setShadeView(hasData, isShowBack, null);
    }

    public void setShadeView(boolean hasData, boolean isShowBack, String errorText) {
        // The container is visible when either flag is true; (false, false) hides it together with
        // the loading, back and error views.
        if (hasData || isShowBack) mLayoutBaseSet.setVisibility(View.VISIBLE);
        else
            mLayoutBaseSet.setVisibility(View.GONE);
        mLoadingView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mBackView.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        // Each call installs a listener that finishes and tracks the click, replacing the one set
        // in onCreate.
        mBackView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The error view shares isShowBack with the back button, so both show or hide together.
        mErrorView.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        mErrorText.setText(StringUtils.isEmpty(errorText) ? "网络异常，点击屏幕重新加载" : errorText);
    }


}
