/*
 * Base screen that places a subclass layout inside a shared toolbar layout whose back button
 * finishes the activity. onCreate sets status bar translucency, sets the shared layout, inflates
 * the subclass content into it and wires the toolbar, and only then calls initViews, so subclasses
 * can look up their own views there.
 */
package com.ixratia.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Deprecated
@NBSInstrumented
public abstract class BaseSimpleActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(isStatusBarTranslucent());
        setContentView(R.layout.c_layout_base_simple);
        setupViews();
        initViews();
    }

    private void setupViews() {
        // -1 means there is no content layout; any other id is inflated as a child of the content
        // container.
        int layoutId = getContentLayoutId();
        if (layoutId != -1) {
            LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.content));
        }

        StatusBarUtils.enableAdjustment(findViewById(R.id.root), this, 1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.c_toolbar);
        titleView = (TextView) findViewById(R.id.c_title);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.c_back);
        backView.setOnClickListener(this);
    }

    protected abstract boolean isStatusBarTranslucent();

    /** 获取内容区域的具体布局文件 */
    protected abstract int getContentLayoutId();

    /** 初始化View */
    protected abstract void initViews();

    /**
     * titleView stays null until setupViews assigns it, so a title delivered before then only
     * reaches the superclass.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.c_back) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Fixed answers for BaseActivity: full-screen mode on and status bar color 0.
     */
    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }
}
