/*
 * Shows the other-settings screen: a switch for automatic playback of feed videos and four rows
 * that open the privacy settings screen, the privacy policy page, the user agreement page and a
 * personal information copy page. initData2 sets the switch from PlaySettings and shows the
 * personal information row only to a logged-in user. Switch changes go through onCheckedChanged
 * and row taps through onClick. Each of these ends by reporting the view to
 * SensorsDataAutoTrackHelper.
 */
package com.ixratia.app.module.tabMe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.storage.prefs.PlaySettings;
import com.ixratia.core.storage.prefs.PreferenceStore;
import com.ixratia.core.storage.prefs.PreferenceKeys;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 其他设置入口
 */
public class OtherSettingActivity extends SwipeBackActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set by OtherSettingActivity_ViewBinding; it both shows and edits the stored auto-play
     * choice.
     */
    @BindView(R.id.switch_auto_video)
    SwitchButton switch_auto_video;
    /**
     * The binding also attaches this row's click listener; the row is hidden with GONE for
     * logged-out users, so they cannot reach the personal information copy page.
     */
    @BindView(R.id.rl_personal_info_download_root)
    View         rl_personal_info_download_root;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.other_setting);
        switch_auto_video.setOnCheckedChangeListener(this);
        // Starts the switch in the state last saved, after the listener is already attached.
        switch_auto_video.setChecked(PlaySettings.isAutoPlayFlowVideo());
        // Login state is read once, during setup.
        if (UserManager.getInstance().isLogin()) {
            rl_personal_info_download_root.setVisibility(View.VISIBLE);
        } else {
            rl_personal_info_download_root.setVisibility(View.GONE);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_other_setting;
    }

    /**
     * Entry point for other screens; it hands the target class to startIntent from the base
     * activity.
     */
    public static void startSettingActivity(Context mContext) {
        startIntent(mContext, OtherSettingActivity.class);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-play switch is acted on, but the tracking call below runs for any button.
        if (buttonView.getId() == R.id.switch_auto_video) {
            // Both the stored preference and the in-memory PlaySettings.autoPlayFlowVideo field
            // are updated, so code that reads the field sees the new choice at once.
            PlaySettings.saveAutoPlayFlowVideo(isChecked);
            PlaySettings.autoPlayFlowVideo = isChecked;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @OnClick({R.id.rl_privacy_setting_root, R.id.rl_personal_info_download_root, R.id.rl_protocol_user_serve_root,
            R.id.rl_privacy_protocol_root})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Skips rapid repeat taps, using this class name as the key for all four rows; a skipped
        // tap is still reported before returning.
        if (ClickUtils.isFastDoubleClick(OtherSettingActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_privacy_setting_root: {
                //        我的-设置-其他设置-隐私设置
                PrivacySettingActivity.startActivity(this);
                SensorTracker.trackClick("click_setting_privacysetting");
            }
            break;
            case R.id.rl_privacy_protocol_root: {
                //        我的-设置-其他设置-隐私政策
                WebViewToolbarActivity.loadUserAgreementLinkV2(this);
                SensorTracker.trackClick("click_setting_privacypolicy");
            }
            break;
            case R.id.rl_protocol_user_serve_root: {
                //        我的-设置-其他设置-用户协议
                WebViewToolbarActivity.loadUserAgreementLinkV1(this);
                SensorTracker.trackClick("click_setting_userprotocol");
            }
            break;
            case R.id.rl_personal_info_download_root: {
                //        我的-设置-其他设置-个人信息副本
                String url = PreferenceStore.get().get(PreferenceKeys.PERSONAL_INFO_DOWNLOAD_URL, "");
                url = url + ThemeUtils.getDarkModeParam(url);
                WebActivity.startWithoutShareIcon(this, url);
                SensorTracker.trackClick("click_setting_infor_copy");
            }
            break;
            default:
                break;
        }
        // Reached for every handled or unknown id, so each tap that is not skipped is reported
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
