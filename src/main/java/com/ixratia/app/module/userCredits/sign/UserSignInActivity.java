/*
 * Shows a seven-day sign-in page. On creation it binds the day cells, asks SignRepository for the
 * user's sign detail and renders the reply in callback, which also picks the logged-in or
 * logged-out layout. A sign request is sent from the sign button, or automatically when
 * autoSignPending is set. That flag is set either by the launching intent or by a login-success
 * event, and updatePopActivation clears it, so each setting sends one automatic request. A
 * successful sign reloads the detail and posts SIGN_USER_OK on the default EventBus.
 */
package com.ixratia.app.module.userCredits.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserSignDetailInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.userCredits.view.SignDayLayout;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户签到页
 */
public class UserSignInActivity extends SwipeBackActivity implements SignDetailCallback {
    /**
     * Boolean intent extra read in initData2. It takes effect only when the user is already logged
     * in.
     */
    public static final String AUTO_SIGN_EXTRA = "sign_auto";
    /**
     * Day-title string resources, index-aligned with dayLayouts, so both must keep seven entries
     * in the same order.
     */
    private static final int[] dayTitleIds = {
            R.string.user_credits_first_day, R.string.user_credits_second_day, R.string.user_credits_thrid_day,
            R.string.user_credits_forth_day, R.string.user_credits_five_day, R.string.user_credits_six_day,
            R.string.user_credits_seven_day
    };
    /**
     * Receives the zero-padded consecutive-day count that callback sets.
     */
    @BindView(R.id.tv_continue_day_num)
    FakeBoldTextView tv_continue_day_num;

    @BindView(R.id.tv_days_sum_num)
    TextView tv_days_sum_num;

    @BindView(R.id.tv_current_credits_num)
    TextView tv_current_credits_num;

    @BindView(R.id.userSign)
    TextView userSign;

    @BindView(R.id.userSignRole)
    TextView mSignRole;

    /**
     * Moved between states with bind(...): 0 before every load, 1 when the detail is null, and 3
     * when the detail arrives.
     */
    @BindView(R.id.sign_LoadFrameLayout)
    LoadFrameLayout loadFrameLayout;

    @BindView(R.id.sign_background)
    RatioByWidthImageView sign_background;

    @BindView(R.id.cl_sign)
    ConstraintLayout cl_sign;

    @BindView(R.id.rf_sign_list_bg)
    RatioFrameLayout signListBg;

    /**
     * Cleared by updatePopActivation right after it sends the sign request.
     */
    private boolean autoSignPending; // 自动打开签到页，且自动签到
    /**
     * One cell per day, filled in initData2. callback indexes it by continueList position.
     */
    private SignDayLayout[] dayLayouts = new SignDayLayout[7];

    /**
     * Source tag reported with the sign tracking event. It comes from the key_string extra and
     * becomes "signpage" when a logged-out user taps sign.
     */
    private String sourceKey;

    /**
     * location is stored under key_string and reported as sourceKey after a successful sign.
     * isAutoSign does nothing unless the user is already logged in.
     */
    public static void start(Context context, boolean isAutoSign, String location) {
        Intent intent = new Intent(context, UserSignInActivity.class);
        intent.putExtra(AUTO_SIGN_EXTRA, isAutoSign);
        intent.putExtra("key_string", location);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets state 0 before the first detail request, as the retry listener below also does.
        loadFrameLayout.bind(0);
        if (getIntent() != null) {
            // Auto sign needs both the extra and a logged-in user, so a logged-out launch never
            // sends a sign request on its own.
            autoSignPending = getIntent().getBooleanExtra(AUTO_SIGN_EXTRA, false) && UserManager.getInstance().isLogin();
            sourceKey = getIntent().getStringExtra("key_string");
        }
        dayLayouts[0] = (SignDayLayout) findViewById(R.id.userSignFirstDay);
        dayLayouts[1] = (SignDayLayout) findViewById(R.id.userSignSecondDay);
        dayLayouts[2] = (SignDayLayout) findViewById(R.id.userSignThirdDay);
        dayLayouts[3] = (SignDayLayout) findViewById(R.id.userSignForthDay);
        dayLayouts[4] = (SignDayLayout) findViewById(R.id.userSignFiveDay);
        dayLayouts[5] = (SignDayLayout) findViewById(R.id.userSignSixDay);
        dayLayouts[6] = (SignDayLayout) findViewById(R.id.userSignSevenDay);
        // Titles are set only here. callback later fills only the sign state, score and day
        // number.
        for (int i = 0; i < 7; i++) {
            dayLayouts[i].setDayTitle(ResourceUtils.getString(dayTitleIds[i]));
        }
        // The logged-out layout is applied before the detail arrives so the page starts in that
        // form; callback applies it again. On a 1080-pixel-wide screen the list starts 1080 / 2.16
        // = 500 pixels down.
        if (!UserManager.getInstance().isLogin()) {
            sign_background.setImageResource(R.drawable.img_sign_in_bg_not_login);
            sign_background.setRatio(0.86f);
            cl_sign.setVisibility(View.GONE);
            RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listParam.topMargin = (int) (ScreenUtils.getScreenWidth() / 2.16f);
            signListBg.setLayoutParams(listParam);
        }
        // Passes the activity itself as the listener, so the response lands in callback(...).
        loadSignDetail(this);
        // On retry it resets to state 0 and requests again; the auto-track helper records the
        // click.
        loadFrameLayout.setOnErrorClickListener(v -> {
            loadFrameLayout.bind(0);
            loadSignDetail(UserSignInActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SensorTracker.pageWithLoginStatus("page_sign", UserManager.getInstance().isLogin());
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        StatusBarUtils.setStatusBar(this,true);
    }

    /**
     * Adds one always-shown action whose custom TextView opens the exchange page in
     * WebViewToolbarActivity. The click is handled by that TextView's own listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, this.getString(R.string.user_sign_exchange_products));

        TextView textView = new TextView(this);
        textView.setTextColor(ResourceUtils.getColor(this, R.color.C_white));
        textView.setTextSize(15f);
        textView.setPadding(0, 0, ResourceUtils.dp(15), 0);
        textView.setText(R.string.user_sign_exchange_products);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorTracker.clickWithLoginStatus("click_signpage_mall", UserManager.getInstance().isLogin());
                WebViewToolbarActivity.toHere(UserSignInActivity.this, 4, ApiUrls.DUIBA_LOGIN_URL);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        menuItem.setActionView(textView);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadSignDetail(SignDetailCallback listener) {
        SignRepository.signDetail(listener);
    }

    /**
     * Receives the detail from SignRepository. Null means the load failed, so the frame shows
     * state 1 and nothing else changes.
     */
    @Override
    public void callback(UserSignDetailInfo info) {
        if (info == null) {
            loadFrameLayout.bind(1);
            return;
        }
        loadFrameLayout.bind(3);
        // Cell i gets entry i, so continueList must hold at most seven entries. The day number
        // shown is i + 1, so entry 0 is day 1.
        for (int i = 0, count = info.continueList.size(); i < count; i++) {
            UserSignDetailInfo.ContinueSignInfo sign = info.continueList.get(i);
            boolean hasSigned = sign.hasSigned == 1; // 0 未签到，1 已签到
            boolean hasGift = sign.hasGift == 1; // 0 无礼品 1 有
            dayLayouts[i].setDetailWithoutBg(hasSigned, hasGift, String.valueOf(sign.score), i + 1);
        }
        if (!UserManager.getInstance().isLogin()) {
            sign_background.setImageResource(R.drawable.img_sign_in_bg_not_login);
            sign_background.setRatio(0.86f);
            cl_sign.setVisibility(View.GONE);

            RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listParam.topMargin = (int) (ScreenUtils.getScreenWidth() / 2.16f);
            signListBg.setLayoutParams(listParam);

        } else {
            // In the logged-in layout the list top is width / 1.68 and the sign block top is width
            // / 4.36. On a 1080-pixel screen that gives 642 and 247 pixels, since the int cast
            // truncates.
            sign_background.setImageResource(R.drawable.img_sign_in_bg_login);
            sign_background.setRatio(0.77f);

            RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listParam.topMargin = (int) (ScreenUtils.getScreenWidth() / 1.68f);
            signListBg.setLayoutParams(listParam);

            cl_sign.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams signParam = (RelativeLayout.LayoutParams) cl_sign.getLayoutParams();
            signParam.topMargin = (int) (ScreenUtils.getScreenWidth() / 4.36f);
            cl_sign.setLayoutParams(signParam);
            // 签到按钮状态
            if (info.hasSignToday == 1) {
                // 已签,不能再签
                userSign.setText(R.string.user_credits_signed);
                userSign.setBackgroundResource(R.drawable.rect_solid_26262626_40202020_20);
                userSign.setTextColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_70FFFFFF));
                // The disabled button no longer reaches click() until a later detail load, such as
                // the one after a successful sign, finds today unsigned and enables it.
                userSign.setEnabled(false);
            } else {
                userSign.setText(getString(R.string.user_credits_sign_quick));
                userSign.setBackgroundResource(R.drawable.sign_in_login_btn);
                userSign.setTextColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_70FFFFFF));
                userSign.setEnabled(true);
                // Reached only when today is unsigned, so a sign pending after a login-triggered
                // reload can be sent from here.
                updatePopActivation();
            }

            // Pads to three digits: 7 becomes "007", 42 becomes "042", and 120 stays "120".
            if (info.continueDay < 10) {
                tv_continue_day_num.setText("00" + info.continueDay);
            } else if (info.continueDay < 100) {
                tv_continue_day_num.setText("0" + info.continueDay);
            } else {
                tv_continue_day_num.setText(String.valueOf(info.continueDay));
            }
            tv_days_sum_num.setText(String.valueOf(info.totalDay));
            tv_current_credits_num.setText(String.valueOf(info.userIntegrals));
        }
    }

    @Override
    protected void onResume() {
        // This also runs on the first resume, so an intent-driven auto sign can go out before the
        // detail response arrives. Clearing the flag keeps callback from sending a second one.
        super.onResume();
        // 需要时自动签到
        updatePopActivation();
    }

    /**
     * Sends the sign request. On success it reloads the detail so the button and counters refresh,
     * posts SIGN_USER_OK for other subscribers, and tracks the sign with the current sourceKey.
     */
    private void configureSwipeBackLayout() {
        SignRepository.sign(new SignResultCallback() {
            @Override
            public void onSuccess(Object result) {
                loadSignDetail(UserSignInActivity.this);
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.SIGN_USER_OK));
                SensorTracker.trackSign(sourceKey);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Reached for both views through the ViewBinding's debounced listeners.
     */
    @OnClick({R.id.userSign, R.id.userSignRole})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.userSignRole:
                SensorTracker.trackClick("click_signpage_ruledescription");
                // The dark-mode parameter is built from the same rules URL and appended to it.
                WebActivity.start(this, ApiUrls.SIGN_IN_RULES_URL + DarkModeUtils.getDarkModeParam(ApiUrls.SIGN_IN_RULES_URL));
                break;
            case R.id.userSign:
                // If the user is logged in, it signs now. Otherwise it records "signpage" as the
                // source in both the intent and sourceKey, then starts login with 7005; the sign
                // then follows from the login event.
                if (UserManager.getInstance().isLogin()) {
                    SensorTracker.trackClick("click_signpage_sign");
                    configureSwipeBackLayout();
                } else {
                    getIntent().putExtra("key_string", "signpage");
                    sourceKey = "signpage";
                    SensorTracker.trackClick("click_signpage_sign");
                    LoginLauncher.start(this, 7005);
                }
                break;
        }
    }

    /**
     * Runs on the main thread. A login success sets autoSignPending and reloads the detail. The
     * sign is then sent by whichever runs updatePopActivation first: callback, when today is
     * unsigned, or onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                autoSignPending = true;
                loadSignDetail(this);
                break;
        }
    }

    /**
     * 执行自动打开页面并签到操作
     */
    private void updatePopActivation() {
        // Checking and clearing the flag together stops onResume and callback from each sending a
        // sign for the same pending request.
        if (autoSignPending) {
            configureSwipeBackLayout();
            autoSignPending = false;
        }
    }
}
