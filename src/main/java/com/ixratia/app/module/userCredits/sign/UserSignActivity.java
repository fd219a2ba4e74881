/*
 * The daily sign-in screen shows a seven-day strip of points, a three-digit running total, a sign
 * button and a reminder switch. initData prepares the day views, sets the logged-in or logged-out
 * look and requests the sign detail, whose answer arrives in callback and fills the screen. sign
 * sends the sign request, and on success it shows the points dialog, requests the detail again and
 * posts a sign event. autoSignPending links the launch intent to onResume, so an auto-sign runs
 * once. A login-success event switches the screen to its logged-in look and refetches the detail.
 */
package com.ixratia.app.module.userCredits.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.AppConstants;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.data.cache.PreferenceCache;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SignDayItem;
import com.ixratia.app.entity.SignDetail;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.userCredits.view.SignDayLayout;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.helper.UserInfoHelper;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UserSignActivity extends SwipeBackActivity implements CompoundButton.OnCheckedChangeListener, SignDetailCallback , TraceFieldInterface {

    /**
     * Intent extra holding the auto-sign flag; start writes it and initData reads it.
     */
    public static final String AUTO_SIGN_KEY = "sign_auto";
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.userSign)
    TextView mSignQuick;
    @BindView(R.id.user_sign_remind_days_right)
    TextView mSignContinueDays;
    @BindView(R.id.user_sign_remind_days_left)
    TextView mSignContinueFirstDays;
    @BindView(R.id.user_sign_remind_days_mid)
    TextView mSignContinueSecondDays;
    @BindView(R.id.userSignBottomContext)
    TextView mSignBottonContext;
    @BindView(R.id.userSignRole)
    TextView mSignRole;
    @BindView(R.id.user_sign_day_group)
    View mSignGroup;
    @BindView(R.id.user_sign_gift_image)
    ImageView mGiftImage;
    @BindView(R.id.switch_sign_remind)
    SwitchButton mSwitchSignRemind;
    @BindView(R.id.sign_LoadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    private boolean signInFlag;

    /**
     * True only when the intent asked for auto-sign and the user was already logged in at
     * creation. onResume consumes it.
     */
    private boolean autoSignPending;

    /**
     * Filled in initData; slot i shows entry i of continue_array, so callback expects at most
     * seven entries.
     */
    private SignDayLayout[] dayLayouts = new SignDayLayout[7];
    /**
     * Title resources in the same order as dayLayouts, applied by index in initData.
     */
    private static final int[] DAY_TITLES = new int[]{
            R.string.user_credits_first_day,
            R.string.user_credits_second_day,
            R.string.user_credits_thrid_day,
            R.string.user_credits_forth_day,
            R.string.user_credits_five_day,
            R.string.user_credits_six_day,
            R.string.user_credits_seven_day,};

    /**
     * The source context travels under "key_string" and is reported to tracking only after a
     * successful sign.
     */
    public static void start(Activity context,boolean isAutoSign, String sourceContext) {
        Intent intent = new Intent(context, UserSignActivity.class);
        intent.putExtra(AUTO_SIGN_KEY, isAutoSign);
        intent.putExtra("key_string", sourceContext);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_sign;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFrameLayout.bind(0);
        if (getIntent() != null) {
            // A logged-out user who asks for auto-sign does not get it later after logging in; the
            // flag is decided here once.
            autoSignPending = getIntent().getBooleanExtra(AUTO_SIGN_KEY, false) && UserManager.getInstance
                    ().isLogin();
        }
        setTitle(getString(R.string.user_credits_sign));
        // The day views must be assigned before the loop below, which dereferences every slot.
        dayLayouts[0] = (SignDayLayout) findViewById(R.id.userSignFirstDay);
        dayLayouts[1] = (SignDayLayout) findViewById(R.id.userSignSecondDay);
        dayLayouts[2] = (SignDayLayout) findViewById(R.id.userSignThirdDay);
        dayLayouts[3] = (SignDayLayout) findViewById(R.id.userSignForthDay);
        dayLayouts[4] = (SignDayLayout) findViewById(R.id.userSignFiveDay);
        dayLayouts[5] = (SignDayLayout) findViewById(R.id.userSignSixDay);
        dayLayouts[6] = (SignDayLayout) findViewById(R.id.userSignSevenDay);

        // Each day starts with an empty background and its title, before any detail arrives.
        for (int x = 0; x < 7; x++) {
            dayLayouts[x].setNullBackgourd();
            dayLayouts[x].setDayTitle(ResourceUtils.getString(DAY_TITLES[x]));
        }

        // Logged out: the day strip is hidden, the gift image is shown and the switch is forced
        // off. Logged in: the stored reminder choice is restored, defaulting to on.
        if (!UserManager.getInstance().isLogin()) {
            mSignGroup.setVisibility(View.GONE);
            mGiftImage.setVisibility(View.VISIBLE);
            mSwitchSignRemind.setCheckedImmediatelyNoEvent(false);
        } else {
            boolean signRemind = PreferenceCache.get().get("user_sign_remind_show", true);
            mSwitchSignRemind.setCheckedImmediatelyNoEvent(signRemind);
        }
        // The listener is attached only after the initial state is set, so setup neither tracks
        // clicks nor writes the preference.
        mSwitchSignRemind.setOnCheckedChangeListener(this);

        // 获取详情
        requestSignDetail(this);
        // Retry puts the frame back into the state used before a request and asks for the detail
        // again.
        loadFrameLayout.setOnErrorClickListener(this::onLoadRetry);
        SensorTracker.pageWithLoginStatus("page_sign", UserManager.getInstance().isLogin());
    }

    private void onLoadRetry(View view) {
        loadFrameLayout.bind(0);
        requestSignDetail(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after initData, so the auto-sign fires with the screen already built.
        // Clearing the flag keeps later resumes, for example after returning from the mall or
        // rules page, from signing again.
        if (autoSignPending) {
            sign();
            // 自动签到只运行一次
            autoSignPending = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sign_mall, menu);
        return true;
    }

    /**
     * Records the mall click together with the login state, then opens the mall page in the
     * toolbar web view.
     */
    public void onArticleMenuItemClicked(MenuItem item) {
        SensorTracker.clickWithLoginStatus("click_signpage_mall", UserManager.getInstance().isLogin());
        WebViewToolbarActivity.toHere(this, 4, AppConstants.MALL_URL);
    }

    @OnClick({R.id.userSign, R.id.userSignRole})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.userSign:
                // Logged out: the source is rewritten to "signpage" so a sign made after login
                // reports it, login starts with request code 7005, and break skips the sign.
                if (!UserManager.getInstance().isLogin()) {
                    this.getIntent().putExtra("key_string", "signpage");
                    SensorTracker.trackClick("click_signpage_sign");
                    LoginActivity.startForResult(this, 7005);
                    break;
                }
                SensorTracker.trackClick("click_signpage_sign");
                sign();
                break;
            case R.id.userSignRole:
                SensorTracker.trackClick("click_signpage_ruledescription");
                WebActivity.startWebActivity(this, AppConstants.SIGN_RULE_URL);
                break;
        }
    }


    @Override
    public void callback(SignDetail data) {
        if (data == null) {
            loadFrameLayout.bind(1);
            return;
        }
        loadFrameLayout.bind(3);
        List<SignDayItem> signList = data.continue_array;
        for (int i = 0; i < signList.size(); i++) {
            SignDayItem day = signList.get(i);
            // The server's 1 means signed or gift; any other value counts as false.
            boolean isSign = day.is_signed == 1 ? true : false;
            boolean isGift = day.is_gift == 1 ? true : false;
            dayLayouts[i].setDetailWithoutBg(isSign, isGift, String.valueOf(day.score));
        }
        // For a logged-out answer only the gift image is loaded; the button, counters and message
        // keep their current state.
        if (data.is_login == 0) {
            ImageLoader.instance().displayImage(this, data.no_login_img, mGiftImage);
        } else {
            // Already signed today: the button shows the run length in continue_day and is
            // disabled; otherwise it is re-enabled with the quick-sign text.
            if (data.is_sign_today == 1) {
                mSignQuick.setText(String.format(getString(R.string.user_signed_context), data.continue_day));
                mSignQuick.setBackgroundResource(R.drawable.user_signed_bg);
                mSignQuick.setTextColor(Color.WHITE);
                mSignQuick.setEnabled(false);
            } else {
                mSignQuick.setText(getString(R.string.user_credits_sign_quick));
                mSignQuick.setBackgroundResource(R.drawable.user_sign_corner_bg);
                mSignQuick.setTextColor(Color.WHITE);
                mSignQuick.setEnabled(true);
            }
            // sign_sum is split into hundreds, tens and ones digits. For example, 127 gives 1, 2,
            // 7 and 5 gives 0, 0, 5, while 1234 shows 2, 3, 4, because only three digits fit.
            mSignContinueFirstDays.setText(String.valueOf((data.sign_sum / 100) % 10));
            mSignContinueSecondDays.setText(String.valueOf((data.sign_sum / 10) % 10));
            mSignContinueDays.setText(String.valueOf(data.sign_sum % 10));
            // An empty message keeps the bottom text that was already shown.
            if (!TextUtils.isEmpty(data.message)) {
                mSignBottonContext.setText(data.message);
            }
        }
    }

    /**
     * Used both for the first load and for every refresh; the answer always comes back through
     * callback.
     */
    private void requestSignDetail(SignDetailCallback callback) {
        SignService.signDetail(callback);
    }

    /**
     * Failures reach onError, which leaves the screen unchanged, so the button stays enabled for
     * another try.
     */
    private void sign() {
        SignService.sign(new SignCallback() {
            @Override
            public void onSuccess(Object result) {
                // The dialog parses this text as an integer, so the result must be numeric text.
                UserSignSuccessDialog.showDialog(UserSignActivity.this, String.valueOf(result));
                // 签到成功后刷新详情
                requestSignDetail(UserSignActivity.this);
                // 刷新个人信息
                new UserInfoHelper(null).updateSignInfo();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.SIGN_USER_OK));
                SensorTracker.trackSignSource(getIntent().getStringExtra("key_string"));
            }

            @Override
            public void onError(int code) {
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching on is tracked before the login check, so a logged-out tap is still recorded.
        if(isChecked){
            SensorTracker.clickWithLoginStatus("click_signpage_switchon",UserManager.getInstance()
                    .isLogin());
        }
        // Logged out: the user is sent to login and the switch snaps back off without firing this
        // listener again. Nothing is stored.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.startForResult(this, 7005);
            mSwitchSignRemind.setCheckedNoEvent(false);
            return;
        }
        if (!isChecked){SensorTracker.trackClick("click_signpage_switchoff");}
        // Stores the choice that initData and onEvent read back, defaulting to on.
        PreferenceCache.get().put("user_sign_remind_show", isChecked).commit();
    }

    /**
     * Only the login-success code is handled; it shows the day strip, hides the gift image,
     * restores the switch silently and refetches today's detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            mSignGroup.setVisibility(View.VISIBLE);
            mGiftImage.setVisibility(View.GONE);
            boolean signRemind = PreferenceCache.get().get("user_sign_remind_show", true);
            mSwitchSignRemind.setCheckedNoEvent(signRemind);
            // 登录获取更新每天的签到状态
            requestSignDetail(this);
        }
    }

    /**
     * Each of these lifecycle overrides reports the event to the monitoring agent first and then
     * hands off to the superclass.
     */
    @Override 
    public void onPostCreate(Bundle savedInstanceState) { 
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName()); 
        super.onPostCreate(savedInstanceState); 
    } 
    @Override 
    public void onPostResume() { 
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName()); 
        super.onPostResume(); 
    } 
    @Override 
    public void onStart() { 
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart(); 
    } 
    @Override 
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop(); 
    }
}
