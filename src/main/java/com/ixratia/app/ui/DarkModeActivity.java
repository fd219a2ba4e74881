/*
 * Settings screen with three radio buttons: follow the system, day, or night. The current choice
 * is read from DarkModeUtils to check the right button, and each new selection is written back to
 * DarkModeUtils. After a change, the status bar, text colors and backgrounds of the three buttons
 * are reapplied on the spot. The check icons are reloaded when a day/night change event arrives.
 * DarkModeUtils start and end calls are tied to this activity's creation and destruction.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DarkModeActivity extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, DarkModeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to a caller that started this screen for a result, whether
        // or not the mode was changed.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and paired with endActivityDarkMode in onDestroy.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    protected void initData2(Bundle bundle) {
        setTitle(R.string.select_day_night_mode);
        refreshCheckIcons();
        // Following the system takes priority. The app-level dark flag only decides between day
        // and night when following is off.
        if (DarkModeUtils.isFollowSystemDarkMode()) {
            followSystem.setChecked(true);
        } else {
            if (DarkModeUtils.isAppDarkMode()) {
                nightMode.setChecked(true);
            } else {
                dayMode.setChecked(true);
            }
        }
        // The listener is attached only after the initial button is checked, so setting the saved
        // state does not run onCheckedChanged and does not write the mode or send tracking again.
        darkRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.follow_system:
                DarkModeUtils.setFollowSystemDarkMode(true);
                // Turning on "follow system" also applies the system's current dark state at once
                // instead of waiting for a system change.
                DarkModeUtils.setDarkMode(DarkModeUtils.isSysDarkMode());
                SensorTracker.trackDarkMode("audio");
                break;
            case R.id.day_mode:
                DarkModeUtils.setFollowSystemDarkMode(false);
                DarkModeUtils.setDarkMode(false);
                SensorTracker.trackDarkMode("day");
                break;
            case R.id.night_mode:
                DarkModeUtils.setFollowSystemDarkMode(false);
                DarkModeUtils.setDarkMode(true);
                SensorTracker.trackDarkMode("night");
                break;
        }
        // The status bar, text colors and backgrounds are re-read from resources after the mode
        // switch, so the three buttons take the values for the newly chosen mode without
        // recreating the screen.
        StatusBarUtils.setStatusBar(this, false);
        int colorMain = ContextCompat.getColor(this, R.color.C_262626_FFFFFF);
        followSystem.setTextColor(colorMain);
        dayMode.setTextColor(colorMain);
        nightMode.setTextColor(colorMain);
        followSystem.setBackground(ContextCompat.getDrawable(this, R.color.C_FFFFFF_262626));
        dayMode.setBackground(ContextCompat.getDrawable(this, R.color.C_FFFFFF_262626));
        nightMode.setBackground(ContextCompat.getDrawable(this, R.color.C_FFFFFF_262626));

        // Reports the radio group click to the analytics library's automatic tracking.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            refreshCheckIcons();
        }
    }

    private void refreshCheckIcons() {
        // Each button needs its own drawable. Three separate loads keep each selector's checked
        // state independent.
        Drawable icon1 = getResources().getDrawable(R.drawable.selector_check_dark_mode);
        Drawable icon2 = getResources().getDrawable(R.drawable.selector_check_dark_mode);
        Drawable icon3 = getResources().getDrawable(R.drawable.selector_check_dark_mode);
        // Bounds must be set by hand because setCompoundDrawables uses the drawable's bounds as
        // given. Each icon is a 24 dp square.
        icon1.setBounds(0, 0, ResourceUtils.dp(24), ResourceUtils.dp(24));
        icon2.setBounds(0, 0, ResourceUtils.dp(24), ResourceUtils.dp(24));
        icon3.setBounds(0, 0, ResourceUtils.dp(24), ResourceUtils.dp(24));
        followSystem.setCompoundDrawables(null, null, icon1, null);
        dayMode.setCompoundDrawables(null, null, icon2, null);
        nightMode.setCompoundDrawables(null, null, icon3, null);
    }

    /**
     * Filled in by DarkModeActivity_ViewBinding from the layout ids, and set back to null when it
     * unbinds.
     */
    @BindView(R.id.follow_system)
    RadioButton followSystem;

    @BindView(R.id.day_mode)
    RadioButton dayMode;

    @BindView(R.id.night_mode)
    RadioButton nightMode;

    @BindView(R.id.dark_radio)
    RadioGroup darkRadio;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_dark_mode;
    }
}
