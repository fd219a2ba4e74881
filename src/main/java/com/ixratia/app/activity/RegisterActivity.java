/*
 * Runs a phone-number registration screen with password, verification-code and captcha fields. On
 * the first window focus it builds its dialogs and posts a send request with no phone; tapping the
 * captcha image repeats that request. The get-code button posts the phone with the captcha id and
 * answer, and starts a 60-second countdown that keeps the button disabled. The register button
 * first checks the phone with the server through CheckNameCallback, and login posts the phone,
 * password and code. Text watchers, focus listeners and callbacks are constructed with this
 * activity, and its package-private fields and helpers are reachable from them.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.widget.BottomPopup;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends KrBaseActivity {
    private KrTextView titleText;
    LinearLayout nameLayout;
    LinearLayout passLayout;
    LinearLayout codeLayout;
    KrTextView getCodeButton;
    KrTextView loginButton;
    KrEditText nameInput;
    KrEditText codeInput;
    KrEditText passInput;
    KrEditText captchaInput;
    private TextView privacyText;
    private CodeCountDownTimer countDownTimer;
    ImageView codeImage;
    ImageView passImage;
    ImageView nameImage;
    ImageView nameDelButton;
    private ImageView passToggleImage;
    ImageView codeDelButton;
    private ImageView backButton;
    private TextView agreementText;
    ImageView captchaNameImage;
    ImageView captchaImage;
    LinearLayout captchaLayout;
    /**
     * Set when a code request starts; cleared by resetGetCode or when the countdown finishes.
     */
    boolean codeSending;
    /**
     * Set when a phone check is sent. While it is true, checkPhoneRegistered sends no further
     * check.
     */
    boolean nameChecking;
    /**
     * When true, updateLoginButton also requires a non-empty captcha answer.
     */
    boolean captchaRequired;
    private String phone;
    /**
     * Handle of the latest send request, kept so sendVerifyCode can cancel it before posting
     * another.
     */
    private com.lidroid.xutils.http.HttpHandler sendCodeRequest;
    LoadingDialog loadingDialog;
    private boolean passVisible;
    /**
     * Captcha challenge id sent along with the phone when a code is requested.
     */
    String captchaId;
    boolean phoneFocused;
    boolean passFocused;
    BottomPopup captchaDialog;
    private boolean firstFocus = true;
    boolean captchaEnabled = true;

    /**
     * Only this overload adds a phone extra, which initData copies into the name field.
     */
    public static void startToRegisterActivity(Context context, String name) {
        Intent intent = new Intent(context, RegisterActivity.class).putExtra("phone", name);
        context.startActivity(intent);
    }

    public static void startToRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void startToRegisterActivity(Activity acivity) {
        Intent intent = new Intent(acivity, RegisterActivity.class);
        acivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop touching views after the activity is gone. The
        // null check covers the case where the timer was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any case runs.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.captcha_img:
                    loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                    sendVerifyCode(null, null, null);
                    break;
                case R.id.code_del:
                    codeInput.setText("");
                    break;
                case R.id.name_del:
                    nameInput.setText("");
                    break;
                case R.id.pass_del:
                    // Toggles password visibility. PasswordTransformationMethod masks the text and
                    // HideReturnsTransformationMethod shows it, and the eye icon flips with it.
                    // setSelection puts the cursor back at the end after the method changes.
                    if (passVisible) {
                        passVisible = false;
                        passInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passToggleImage.setImageResource(R.drawable.login_icon_eyeopen);
                        passInput.setSelection(passInput.getText().toString().length());
                    } else {
                        passVisible = true;
                        passToggleImage.setImageResource(R.drawable.login_icon_eyeclose);
                        passInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passInput.setSelection(passInput.getText().toString().length());
                    }
                    break;
                case R.id.get_code:
                    // When offline, nothing happens and the button stays clickable. When online,
                    // the phone typed now is stored in phone, the countdown starts and the button
                    // is disabled before the request goes out.
                    if (netStates()) {
                        codeSending = true;
                        phone = nameInput.getText().toString();
                        countDownTimer.start();
                        getCodeButton.setClickable(false);
                        sendVerifyCode(phone, captchaId, captchaInput.getText().toString());
                    }
                    break;
                case R.id.login_head_back:
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
                    break;
                case R.id.login:
                    // Reports the register tap to analytics, then runs the server phone check,
                    // which carries the password and code through to its callback.
                    MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Login", "register button");
                    checkPhoneRegistered(nameInput.getText().toString(), passInput.getText().toString(),
                            codeInput.getText().toString(), "id");
                    break;
                case R.id.privacy:
                    startActivity(WebActivity.newInstance(this, "file:///android_asset/privacy_policy.html"));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    break;
                case R.id.agreement:
                    startActivity(WebActivity.newInstance(this, "file:///android_asset/usage_policy.html"));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    break;

            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialogs are created here only once. The first send request goes out behind the
        // loading dialog as soon as the window has focus.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (null == captchaDialog) {
                captchaDialog = new BottomPopup(this, ClickUtils.getWindowHightSec(this));
            }
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            sendVerifyCode(null, null, null);
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.login_head_back);
        titleText = (KrTextView) findViewById(R.id.login_head_center_tv);
        getCodeButton = (KrTextView) findViewById(R.id.get_code);
        loginButton = (KrTextView) findViewById(R.id.login);
        nameInput = (KrEditText) findViewById(R.id.name);
        passInput = (KrEditText) findViewById(R.id.pass);
        codeInput = (KrEditText) findViewById(R.id.code);
        nameDelButton = (ImageView) findViewById(R.id.name_del);
        passToggleImage = (ImageView) findViewById(R.id.pass_del);
        codeDelButton = (ImageView) findViewById(R.id.code_del);
        codeImage = (ImageView) findViewById(R.id.code_img);
        nameImage = (ImageView) findViewById(R.id.name_img);
        passImage = (ImageView) findViewById(R.id.pass_img);
        nameLayout = (LinearLayout) findViewById(R.id.choose_name_ll);
        passLayout = (LinearLayout) findViewById(R.id.choose_pass_ll);
        codeLayout = (LinearLayout) findViewById(R.id.choose_code_ll);
        captchaImage = (ImageView) findViewById(R.id.captcha_img);
        agreementText = (TextView) findViewById(R.id.agreement);
        privacyText = (TextView) findViewById(R.id.privacy);

        captchaLayout = (LinearLayout) findViewById(R.id.choose_captcha_ll);
        captchaInput = (KrEditText) findViewById(R.id.captcha_name);
        captchaImage = (ImageView) findViewById(R.id.captcha_img);
        captchaNameImage = (ImageView) findViewById(R.id.captcha_name_img);
        // 60000 ms in total with a tick every 1000 ms, so onTick runs about once a second for one
        // minute.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nameDelButton.setOnClickListener(this);
        passToggleImage.setOnClickListener(this);
        codeDelButton.setOnClickListener(this);

        captchaImage.setOnClickListener(this);

        nameInput.addTextChangedListener(new NameTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        passInput.addTextChangedListener(new PassTextWatcher(this));
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));

        nameInput.setOnFocusChangeListener(new NameFocusListener(this));
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
        passInput.setOnFocusChangeListener(new PassFocusListener(this));
        captchaInput.setOnFocusChangeListener(new CaptchaFocusListener(this));
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    /**
     * Enables the register button only when the phone passes ClickUtils.validateChinaMoblie, the
     * password has at least 6 characters and the code exactly 6, plus a non-empty captcha answer
     * when captchaRequired is set. For example, a valid phone, password "abc123" and code "12345"
     * give the gray, unclickable style, because the code has only 5 characters.
     */
    final void updateLoginButton() {
        if (captchaRequired) {
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameInput.getText()))
                    && passInput.getText().toString().length() >= 6 && codeInput.getText().toString().length() == 6
                    && !TextUtils.isEmpty(captchaInput.getText().toString())) {
                loginButton.setBackgroundResource(R.drawable.blue_selected);
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.gray_corners_light_4);
                loginButton.setClickable(false);
            }
        } else {
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameInput.getText()))
                    && passInput.getText().toString().length() >= 6 && codeInput.getText().toString().length() == 6) {
                loginButton.setBackgroundResource(R.drawable.blue_selected);
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.gray_corners_light_4);
                loginButton.setClickable(false);
            }
        }
    }

    @Override
    public void initData() {
        titleText.setText(getResources().getString(R.string.register));
        // An empty or missing extra leaves the name field as it is.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            nameInput.setText(phone);
        }
    }

    private void setGetCodeClickable(boolean able) {
        if (able) {
            getCodeButton.setClickable(able);
        } else {
            getCodeButton.setClickable(able);
        }
    }

    /**
     * 后台校验手机号
     */
    private void checkPhoneRegistered(String name, String pass, String code, String type) {
        // Creates the loading dialog if onWindowFocusChanged has not yet built it.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
        }
        if (netStates()) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            // While nameChecking is true, a tap still shows the loading dialog but sends no
            // request. The GET uses the given type ("id" from onClick) and the phone, and
            // CheckNameCallback keeps the name, password and code for the next step.
            if (!nameChecking) {
                nameChecking = true;
                HttpUtils.httpGet(ApiUrls.AccountApi.checkNameReString(type, name, null, "", ""),
                        new CheckNameCallback(this, name, pass, code));
            }
        }
    }

    private void sendVerifyCode(String phone, String challengeId, String result) {
        // Cancelling the previous handle leaves only the newest send request running; for example,
        // a captcha-image tap during an unfinished first request replaces it. The phone passed in,
        // which is null for the no-phone requests, goes to SendCodeCallback.
        if (sendCodeRequest != null) {
            sendCodeRequest.cancel();
        }
        sendCodeRequest = HttpUtils.httpPost(ApiUrls.getInstance().getSendData(),
                ApiUrls.getInstance().sendData(phone, challengeId, result), new SendCodeCallback(this, phone));
    }

    /**
     * Stops the countdown early and restores the get-code button. Unlike onFinish, it makes the
     * button clickable whatever the phone field holds; only the color depends on whether the phone
     * is valid.
     */
    final void resetGetCode() {
        countDownTimer.cancel();
        getCodeButton.setText("重新获取验证码");
        codeSending = false;
        setGetCodeClickable(true);
        if (ClickUtils.validateChinaMoblie(String.valueOf(nameInput.getText()))) {
            getCodeButton.setTextColor(getResources().getColor(R.color.S_blue));
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
        }
    }

    /**
     * Hides the keyboard and shows the loading dialog, then posts a PHONE-type login with the
     * phone, password and code. RegisterLoginCallback handles the answer.
     */
    final void login(String phone, String pass, String code) {
        closeInput();
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(ApiUrls.AccountApi.loginUrl,
                ApiUrls.AccountApi.loginRequestParams("PHONE", phone, pass, code, "", ""),
                new RegisterLoginCallback(this));
    }

    /**
     * Drives the get-code button label during the wait, reading and writing the activity's widgets
     * and codeSending.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * At the end of the countdown, the button is re-enabled only if the phone field holds a
         * valid number; otherwise it stays unclickable and gray.
         */
        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取验证码");
            codeSending = false;
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameInput.getText()))) {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_blue));
                setGetCodeClickable(true);
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
                setGetCodeClickable(false);
            }
        }

        @Override
        public void onTick(long l) {
            // The button is forced unclickable on every tick, whatever changed it in between.
            setGetCodeClickable(false);
            // l / 1000 is long division, so the seconds are truncated before the float conversion:
            // l = 42750 shows 42.
            float view_text = l / 1000;
            getCodeButton.setText((int) view_text + "秒后重新获取");
            // The label text is the same either way; only the color tells a valid phone entry from
            // an invalid one.
            if (!ClickUtils.validateChinaMoblie(String.valueOf(nameInput.getText()))) {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_99));
            }
        }
    }
}
