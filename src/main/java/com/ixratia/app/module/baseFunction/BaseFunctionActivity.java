/*
 * Hosts a screen that shows BaseFunctionFragment's list in R.id.container, with a tips icon and an
 * exit label. Opening it stores true under "is_need_enter_base_function_view", clears
 * BaseDialogFragment.showing and posts LOGOACTIVITY_FINISH on EventBus. Tapping exit stores false,
 * starts LogoActivity and finishes this screen. Both taps pass a fast-double-click check keyed by
 * this class name. Back must be pressed twice within three seconds to leave, unless
 * BackHandlerHelper consumes the press first.
 */
package com.ixratia.app.module.baseFunction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class BaseFunctionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_base_function_tips)
    ImageView img_base_function_tips;
    @BindView(R.id.tv_exit_base_function)
    TextView tv_exit_base_function;
    private BaseFunctionFragment contentFragment;
    /**
     * Time in ms of the last back press that showed the exit toast. Because it starts at 0, the
     * first press always lands outside the three-second window.
     */
    private long lastBackPressTime;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, BaseFunctionActivity.class));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so it takes effect before the base class does its own
        // creation work.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData2(@Nullable final Bundle savedInstanceState) {
        contentFragment = (BaseFunctionFragment) Fragment.instantiate(this, BaseFunctionFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment).commit();
        img_base_function_tips.setOnClickListener(this);
        tv_exit_base_function.setOnClickListener(this);
        // Set to true while this screen is open; the exit button writes false before leaving.
        SharedPrefs.get().put("is_need_enter_base_function_view", true);
        BaseDialogFragment.showing = false;
        // Broadcasts LOGOACTIVITY_FINISH to any EventBus subscriber registered for that code.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LOGOACTIVITY_FINISH));

    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_base_function;
    }

    @OnClick({R.id.img_base_function_tips, R.id.tv_exit_base_function})
    @Override
    public void onClick(View v) {
        // A repeat tap inside the ClickUtils window is still reported to analytics but does
        // nothing else.
        if (ClickUtils.isFastDoubleClick(BaseFunctionActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_base_function_tips:
                BaseFunctionIntroActivity.start(this, true);
                break;
            case R.id.tv_exit_base_function:
                BaseDialogFragment.showing = false;
                SharedPrefs.get().put("is_need_enter_base_function_view", false);
                startActivity(new Intent(this, LogoActivity.class));
                // Finished after starting LogoActivity, so this screen is not left beneath it.
                BaseFunctionActivity.this.finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Back is consumed when BackHandlerHelper.handleBackPress returns true or when checkFinish asks for a second
     * press. Otherwise the default key handling runs.
     */
    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BackHandlerHelper.handleBackPress(this)) {
                return true;
            }
            // Example: with lastBackPressTime at 0, a press at 10000 ms shows the toast and is
            // consumed. A second press at 11500 ms comes only 1500 ms later, so checkFinish
            // returns true and the press passes to the default handling.
            if (!checkFinish()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false when more than 3000 ms have passed since the last recorded press; it then
     * records the new time and shows the main_exit toast. A press within that window returns true
     * and is not recorded.
     */
    public boolean checkFinish() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 3 * 1000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showMessage(ResourceUtils.getString(R.string.main_exit));
            return false;
        }
        return true;
    }

}
