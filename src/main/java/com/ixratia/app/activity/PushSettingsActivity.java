/*
 * Shows and changes the user's push-notification settings: whether chat messages are pushed, and
 * which of two push-time options is selected. The first time the window gains focus, it loads the
 * logged-in user and, if there is one, requests the stored settings from the server. Taps either
 * call setChatStates and setMessageTimeStates directly, or, when a user is logged in, send a PUT
 * whose callback is given the requested value. Those two setters update the widgets, the push
 * service registration or tag, and the chatEnabled and messageTimeEnabled flags. Page start and
 * end are reported to MobclickAgent in onResume and onPause.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.app.entity.LoginData;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.ToggleButton;
import com.ixratia.app.widget.typeface.KrButton;
import com.ixratia.app.widget.typeface.KrTextView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public class PushSettingsActivity extends KrBaseActivity {
    private ToggleButton chatToggle;
    private KrButton allDayButton;
    private KrButton lightDayButton;
    private ImageView backButton;
    private LinearLayout pushLayout;
    private KrTextView centerTitle;
    LoadingDialog loadingDialog;
    /**
     * Limits the setup in onWindowFocusChanged to the first gain of focus, so returning to this
     * screen does not repeat it.
     */
    private boolean firstFocus = true;
    /**
     * Current chat-push state. It starts true to match the toggle switched on in initView, and
     * onClick sends its negation as the new value.
     */
    private boolean chatEnabled = true;
    /**
     * True when the lightDayButton option is selected. onClick compares taps against it to decide
     * whether a server update is needed.
     */
    private boolean messageTimeEnabled = false;
    private LoginData loginData;

    public static Intent newInstance(Activity activity) {
        return new Intent(activity, PushSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate is called, so the layout's views already
        // exist while the base class creates the activity.
        setContentView(R.layout.activity_pushsettings);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-消息设置");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-消息设置");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the one-time setup once the window is showing. The loading dialog is sized with a
        // window height from ClickUtils. Without login data, no settings are fetched and the
        // defaults from initView remain.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            loginData = UserManager.getInstance().getUserInfo(true);
            if (loginData != null) {
                getUserSetting();
            }
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        centerTitle = (KrTextView) findViewById(R.id.center_txt);
        allDayButton = (KrButton) findViewById(R.id.kbt_all_day);
        lightDayButton = (KrButton) findViewById(R.id.kbt_light_day);
        chatToggle = (ToggleButton) findViewById(R.id.tbt_chat);
        pushLayout = (LinearLayout) findViewById(R.id.push_ll);
        pushLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        centerTitle.setText("消息设置");
        centerTitle.setVisibility(View.VISIBLE);
        allDayButton.setVisibility(View.VISIBLE);
        lightDayButton.setVisibility(View.VISIBLE);
        // Starts the toggle in the on state, consistent with chatEnabled's initial value of true.
        chatToggle.setToggleOn();
    }

    /**
     * Applies a chat-push state locally: saves it under push_msg_set, moves the toggle, and
     * registers or unregisters with the push service. Registration uses the account "*" with no
     * callback when there is no login data or no user id; otherwise it uses the user's id with a
     * PushRegisterCallback. chatEnabled is updated last, after these side effects.
     */
    public void setChatStates(boolean isChat) {
        PrefsStore.put("push_msg_set", isChat);
        PrefsStore.commit();

        if (isChat) {
            chatToggle.toggleOn();
            if (loginData != null) {
                if (loginData.getUser() == null || TextUtils.isEmpty(loginData.getUser().getId())) {
                    XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(), "*");
                } else {
                    XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(),
                            loginData.getUser().getId(), new PushRegisterCallback(this));
                }
            } else {
                XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(), "*");
            }
        } else {
            chatToggle.toggleOff();
            XGPushManager.unregisterPush(KrApplication.getBaseApplication());
        }
        chatEnabled = isChat;
    }

    public void setMessageTimeStates(boolean login) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without bounds the checkmark would not be sized.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // true selects lightDayButton: it adds the fixed push tag and puts the checkmark on that
        // button's right side. false removes the tag and marks allDayButton instead.
        if (login) {
            XGPushManager.setTag(this, "晚上接受推送用户");
            allDayButton.setCompoundDrawables(null, null, null, null);
            lightDayButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            XGPushManager.deleteTag(this, "晚上接受推送用户");
            allDayButton.setCompoundDrawables(null, null, drawable, null);
            lightDayButton.setCompoundDrawables(null, null, null, null);
        }
        messageTimeEnabled = login;
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        allDayButton.setOnClickListener(this);
        lightDayButton.setOnClickListener(this);
        chatToggle.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Taps inside ClickUtils' fast double-click window are ignored entirely.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                    break;
                case R.id.kbt_all_day:
                    // A server update is sent only when the selection actually changes and a user
                    // is logged in. For example, with messageTimeEnabled true a tap sends
                    // putPushTime(false); with it already false, the tap only redraws the local
                    // state and sends no request.
                    if (messageTimeEnabled && (loginData != null)) {
                        putPushTime(false);
                    } else {
                        setMessageTimeStates(false);
                    }
                    break;
                case R.id.kbt_light_day:
                    // Mirror of the all-day case: with messageTimeEnabled false and login data
                    // present, putPushTime(true) is sent; otherwise setMessageTimeStates(true) is
                    // applied locally.
                    if (!messageTimeEnabled && (loginData != null)) {
                        putPushTime(true);

                    } else {
                        setMessageTimeStates(true);
                    }
                    break;
                case R.id.tbt_chat:
                    // For logged-in users the flipped value goes to the server; without login the
                    // flip is applied at once. For example, chatEnabled true leads to
                    // putInmailSetting(false).
                    if (loginData != null) {
                        putInmailSetting(!chatEnabled);
                    } else {
                        setChatStates(!chatEnabled);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing when netStates() is false. Otherwise the loading dialog is shown over a
     * snapshot without the status bar, and UserSettingCallback, holding this activity, handles the
     * GET response.
     */
    public void getUserSetting() {
        if (netStates()) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            HttpUtils.httpGet(ApiUrls.SettingApi.userSettingUrl, new UserSettingCallback(this));
        }
    }

    /**
     * Sends the requested chat setting as a PUT. InmailSettingCallback receives the same value
     * together with this activity.
     */
    public void putInmailSetting(boolean inmailSetting) {
        if (netStates()) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            HttpUtils.httpPut(ApiUrls.SettingApi.inmailSettingUrl,
                    ApiUrls.SettingApi.inmailUrl(inmailSetting), new InmailSettingCallback(this, inmailSetting));
        }
    }

    /**
     * Same pattern as putInmailSetting, applied to the push-time choice; true stands for the
     * lightDayButton option.
     */
    public void putPushTime(boolean pushTime) {
        if (netStates()) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            HttpUtils.httpPut(ApiUrls.SettingApi.pushTimeBaseUrl,
                    ApiUrls.SettingApi.pushTimeUrl(pushTime), new PushTimeCallback(this, pushTime));
        }
    }
}
