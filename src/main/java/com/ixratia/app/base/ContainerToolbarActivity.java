/*
 * Toolbar screen that hosts one fragment given by class name: newInstance packs title, fragment
 * name and arguments into extras, and initData2 reads them, sets the title and replaces the
 * container with the fragment. Back presses, from the key or the toolbar's up arrow, are offered
 * first to the handler registered through setSelectedFragment. Touch-down events go to an optional
 * b_2 listener, and dark mode is started before creation and ended before destruction.
 */
package com.ixratia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BackPressHandler;
import com.ixratia.app.base.fragment.FragmentSelector;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaoguang.selecttext.b_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContainerToolbarActivity extends SwipeBackActivity implements FragmentSelector {

    public static final String TITLE_EXTRA = "title";
    public static final String FNAME_EXTRA = "fname";
    public static final String FBUNDLE_EXTRA = "fbundle";
    /**
     * Set through setSelectedFragment; while null, back presses go straight to the default
     * handling.
     */
    private BackPressHandler selectedFragment;

    public static Intent newInstance(Context context, String title, String fname) {
        return newInstance(context, title, fname, null);
    }

    public static Intent newInstance(Context context, String title, String fname, Bundle args) {
        return new Intent(
                context, ContainerToolbarActivity.class
        ).putExtra(TITLE_EXTRA, title).putExtra(FNAME_EXTRA, fname).putExtra(FBUNDLE_EXTRA, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so BaseActivity's layout and colour setup happen after dark
        // mode is started.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_container_toolbar;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String fname = getIntent().getStringExtra(FNAME_EXTRA);
        // Without a fragment name the screen finishes at once; Fragment.instantiate accepts null
        // arguments, so a missing fbundle is passed through as is.
        if (TextUtils.isEmpty(fname)) {
            finish();
            return;
        }
        Bundle fbundl = getIntent().getBundleExtra(FBUNDLE_EXTRA);
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        // setTitle reaches onTitleChanged, which writes the text into toolbar_title; an empty
        // title keeps the default.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        Fragment fragment = Fragment.instantiate(this, fname, fbundl);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    /**
     * 换返回键图标（工具栏的 c_back 或导航图标）
     */
    public void setBackIcon(int resId) {
        // Prefers the c_back image when the layout has one, else falls back to the toolbar's
        // navigation icon; with neither, nothing changes.
        if (baseBack != null) {
            baseBack.setImageResource(resId);
        } else if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean result;
        // Unlike BaseActivity, the up arrow goes through onBackPressed, so the selected fragment
        // can intercept it.
        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void setSelectedFragment(BackPressHandler selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The handler consumes the press by returning true; otherwise default back handling runs.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) { super.onBackPressed(); }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Only day-night changes are handled, reapplying the status bar for the new theme.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBar(this, false);
        }
    }

    private b_2 dispatchTouchListener;

    public void setDispatchTouchListener(b_2 dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时通知文字选择监听
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is reported, read with getActionMasked so pointer index bits don't
            // matter; the event always continues to super and its result is returned.
            b_2 listener = this.dispatchTouchListener;
            if (listener != null) { listener.onPointDown(); }
        }
        return super.dispatchTouchEvent(ev);
    }
}
