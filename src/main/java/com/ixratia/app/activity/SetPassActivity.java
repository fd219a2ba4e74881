/*
 * Drives a phone-based password screen with two modes chosen from the launching Intent. With a
 * "type" extra it resets a password; otherwise it sets one for the phone passed in the "phone"
 * extra. Text watchers on the phone, code, password and captcha fields enable the get-code and
 * submit buttons only while their inputs pass the checks in refreshLoginButton. Requests go out
 * through sendCode, checkUser, login and resetPhone, and each hands its result to a callback
 * object built with this activity. A 60-second CodeCountdownTimer and the codeSending flag lock
 * the get-code button between sends, and cancelTime releases that lock early.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.BottomPopup;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.HttpHandler;

/**
 * 设置/找回密码页面
 */
public class SetPassActivity extends KrBaseActivity {

    private ImageView backButton;
    private KrTextView promptText;// top提示文案
    private KrTextView titleText;
    KrTextView getCodeButton;// 获取验证码
    KrTextView leginButton;// 登录按钮
    ImageView nameDelButton;// 手机号输入删除
    private ImageView passEyeButton;// 密码显示切换
    ImageView codeDelButton;// 验证码输入删除
    LoadingDialog loadingDialog;
    BottomPopup secondDialog;
    boolean nameValid = false;
    boolean passValid = false;
    private boolean passVisible = false;
    /**
     * True from a get-code tap until the countdown finishes or cancelTime runs; while it is set,
     * phone edits neither recolour the get-code button nor trigger a new send.
     */
    boolean codeSending = false;
    private CodeCountdownTimer countdownTimer;
    private String phone;// 手机号
    boolean checkingUser = false;
    /**
     * Starts true and is cleared in initView only when the Intent has no "type" extra; initData
     * reads it to pick the title and prompt strings.
     */
    private boolean isResetMode = true;// 是否为找回密码
    /**
     * Stays true until the window first gains focus. That happens after initData has written the
     * phone into nameEdit, so that first text change does not wipe the captcha state.
     */
    private boolean firstFocus = true;// 是否第一次获取焦点
    KrEditText nameEdit;
    KrEditText passEdit;
    KrEditText codeEdit;
    ImageView nameImage;
    ImageView codeImage;
    ImageView passImage;
    LinearLayout nameLayout;
    LinearLayout passLayout;
    LinearLayout codeLayout;
    ImageView captchaImage;
    KrEditText captchaEdit;
    LinearLayout captchaLayout;
    ImageView captchaNameImage;
    /**
     * When true, refreshLoginButton also demands a non-empty captcha input; the phone watcher sets
     * it back to false when the number stops validating.
     */
    boolean captchaEnabled = false;
    boolean captchaRequired = true;// 是否需要验证码
    /**
     * Sent through sendCode together with the typed captcha; the phone watcher resets it to an
     * empty string once the number becomes invalid.
     */
    String captchaCode;

    /**
     * Launches set-password mode; initView shows a toast and finishes the screen if this phone is
     * empty.
     */
    public static void startToSetPass(Context context, String phone) {
        Intent intent = new Intent(context, SetPassActivity.class).putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Launches reset mode; any non-empty type value selects it, and no phone is supplied, so
     * nameEdit starts blank and stays editable.
     */
    public static void startToSetPassType(Context context, String type) {
        Intent intent = new Intent(context, SetPassActivity.class).putExtra("type", type);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup the base class does
        // during its own creation finds this screen's views.
        setContentView(R.layout.activity_set_pass);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep touching
        // views of a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override public void onClick(View view) {
        // Every click passes the fast-double-click guard first, so a second tap in quick
        // succession is dropped.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.login_head_back://返回
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.base_slide_right_out);
                    break;
                case R.id.get_code://获取验证码
                    if (netStates()) {
                        // codeSending is raised before the timer starts so the phone watcher
                        // ignores edits during the countdown. The button is also made unclickable
                        // at once, without waiting for the first tick.
                        codeSending = true;
                        phone = nameEdit.getText().toString();
                        countdownTimer.start();
                        getCodeButton.setClickable(false);
                        sendCode(phone, captchaCode, captchaEdit.getText().toString());
                    }
                    break;
                case R.id.login://登录
                    // Created lazily here as well as in onWindowFocusChanged, so a submit tap
                    // still has a popup to use.
                    if (secondDialog == null) {
                        secondDialog = new BottomPopup(SetPassActivity.this, ClickUtils.getWindowHightSec(SetPassActivity.this));
                    }
                    // Submission always starts with the user check. The literal "id" goes in as
                    // the loginUsername argument, and the code and password travel on to
                    // CheckUserCallback.
                    checkUser(nameEdit.getText().toString(), codeEdit.getText().toString(), passEdit.getText().toString(), "id");
                    break;
                case R.id.name_del: //删除username
                    nameEdit.setText("");
                    break;
                case R.id.pass_del: //查看密码
                    // Switching the transformation method shows or masks the password. The cursor
                    // is then moved back to the end, since replacing the transformation can move
                    // it.
                    if (!passVisible) {
                        passVisible = true;
                        passEyeButton.setImageResource(R.drawable.login_icon_eyeclose);
                        passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passEdit.setSelection(passEdit.getText().toString().length());
                    } else {
                        passVisible = false;
                        passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passEyeButton.setImageResource(R.drawable.login_icon_eyeopen);
                        passEdit.setSelection(passEdit.getText().toString().length());
                    }
                    break;
                case R.id.code_del: //删除验证码
                    codeEdit.setText("");
                    break;
                case R.id.captcha_img:// 刷新图形验证码
                    // A captcha refresh shows the loading dialog and resends with all arguments
                    // null, the same request the first window focus makes.
                    loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                    sendCode(null, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void initView() {
        backButton = (ImageView) findViewById(R.id.login_head_back);
        titleText = (KrTextView) findViewById(R.id.login_head_center_tv);
        promptText = (KrTextView) findViewById(R.id.top_prompt_text);
        getCodeButton = (KrTextView) findViewById(R.id.get_code);
        leginButton = (KrTextView) findViewById(R.id.login);
        nameEdit = (KrEditText) findViewById(R.id.name);
        passEdit = (KrEditText) findViewById(R.id.pass);
        codeEdit = (KrEditText) findViewById(R.id.code);
        nameDelButton = (ImageView) findViewById(R.id.name_del);
        passEyeButton = (ImageView) findViewById(R.id.pass_del);
        codeDelButton = (ImageView) findViewById(R.id.code_del);// 删除验证码
        codeImage = (ImageView) findViewById(R.id.code_img);
        nameImage = (ImageView) findViewById(R.id.name_img);
        passImage = (ImageView) findViewById(R.id.pass_img);
        nameLayout = (LinearLayout) findViewById(R.id.choose_name_ll);
        passLayout = (LinearLayout) findViewById(R.id.choose_pass_ll);
        codeLayout = (LinearLayout) findViewById(R.id.choose_code_ll);
        // An empty or absent "type" means set-password mode, which needs a phone. Without one the
        // activity finishes and returns early, leaving the captcha views unbound and the timer not
        // created.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {//类型;有值为找回密码，空为设置密码
            isResetMode = false;
            phone = getIntent().getStringExtra("phone");
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showMessage(SetPassActivity.this, "数据异常");
                finish();
                return;
            }
            // In set-password mode the phone comes from the Intent, so the field is locked against
            // focus and clicks.
            nameEdit.setFocusable(false);
            nameEdit.setClickable(false);
        }
        captchaImage = (ImageView) findViewById(R.id.captcha_img);// captcha
        captchaLayout = (LinearLayout) findViewById(R.id.choose_captcha_ll);
        captchaEdit = (KrEditText) findViewById(R.id.captcha_name);
        captchaImage = (ImageView) findViewById(R.id.captcha_img);
        captchaNameImage = (ImageView) findViewById(R.id.captcha_name_img);
        // 60000 ms in total with 1000 ms ticks gives about one update per second on the get-code
        // button.
        countdownTimer = new CodeCountdownTimer(60000, 1000);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain, when the window has been laid out and can be
        // snapshotted for the dialog backdrop.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            // 展示对话框
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SetPassActivity.this, ClickUtils.getWindowHightSec(SetPassActivity.this));
            }
            if (secondDialog == null) {
                secondDialog = new BottomPopup(SetPassActivity.this, ClickUtils.getWindowHightSec(SetPassActivity.this));
            }
            // The first request carries a null phone, code and captcha, before any input exists.
            sendCode(null, null, null);
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(SetPassActivity.this));
        }
    }

    @Override public void initListener() {
        backButton.setOnClickListener(this);
        leginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nameDelButton.setOnClickListener(this);
        passEyeButton.setOnClickListener(this);
        codeDelButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown runs, edits are ignored entirely, including the submit-button
                // refresh.
                if (codeSending) {
                    return;
                }
                // A valid number enables the get-code button and at once resends with the current
                // phone, captchaCode and captcha input.
                if (ClickUtils.validateChinaMoblie(String.valueOf(s))) {
                    getCodeButton.setTextColor(getResources().getColor(R.color.S_blue));
                    codeClick(true);
                    sendCode(nameEdit.getText().toString(), captchaCode, captchaEdit.getText().toString());// 删除之后重新获取验证码
                } else {
                    getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
                    codeClick(false);
                    // 号码不完整时，清空图形验证码和输入框
                    if (!firstFocus && captchaRequired) {
                        captchaEnabled = false;
                        captchaLayout.setVisibility(View.VISIBLE);
                        captchaCode = "";
                        captchaEdit.setText("");
                        captchaImage.setImageResource(R.mipmap.captcha);
                    }
                }
                // Called on both branches so the submit button follows every phone change that
                // gets past the codeSending guard.
                refreshLoginButton();
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginButton();
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        passEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // passValid needs nameValid as well as six or more characters; refreshLoginButton
                // makes its own checks and does not read this flag.
                if (nameValid && s.toString().length() >= 6) {
                    passValid = true;
                } else {
                    passValid = false;
                }
                refreshLoginButton();
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        captchaEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the password watcher but keyed on the captcha text length; the
                // submit button state still comes from refreshLoginButton.
                if (nameValid && s.toString().length() >= 6) {
                    passValid = true;
                } else {
                    passValid = false;
                }
                refreshLoginButton();
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

        nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                // Each focus listener swaps its row between the blue and gray backgrounds and
                // between the selected and plain icons.
                if (hasFocus) {//获取焦点
                    nameLayout.setBackgroundResource(R.drawable.selected_blue);
                    nameImage.setImageResource(R.mipmap.phone_selected_text);
                } else {
                    nameLayout.setBackgroundResource(R.drawable.selected_gray);
                    nameImage.setImageResource(R.mipmap.phone_text);
                }
            }
        });

        codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {//获取焦点
                    codeLayout.setBackgroundResource(R.drawable.selected_blue);
                    codeImage.setImageResource(R.mipmap.code_selected_text);
                } else {
                    codeLayout.setBackgroundResource(R.drawable.selected_gray);
                    codeImage.setImageResource(R.mipmap.code_text);
                }
            }
        });

        passEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {//获取焦点
                    passLayout.setBackgroundResource(R.drawable.selected_blue);
                    passImage.setImageResource(R.mipmap.password_selected_text);
                } else {
                    passLayout.setBackgroundResource(R.drawable.selected_gray);
                    passImage.setImageResource(R.mipmap.password_text);
                }
            }
        });

        captchaEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {//获取焦点
                    captchaLayout.setBackgroundResource(R.drawable.selected_blue);
                    captchaNameImage.setImageResource(R.mipmap.captcha_text_selected);
                } else {
                    captchaLayout.setBackgroundResource(R.drawable.selected_gray);
                    captchaNameImage.setImageResource(R.mipmap.captcha_text);
                }
            }
        });
    }

    /**
     * 登录按钮刷新
     */
    final void refreshLoginButton() {
        // The button is enabled only with a valid mobile number, a password of at least six
        // characters and a code of exactly six, plus a non-empty captcha when captchaEnabled is
        // set. For example, password "abc123" with code "12345" stays gray because the code has
        // only five characters.
        if (captchaEnabled) {
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText())) && passEdit.getText().toString().length() >= 6 && codeEdit.getText().toString().length() == 6 && !TextUtils.isEmpty(captchaEdit.getText().toString())) {
                leginButton.setBackgroundResource(R.drawable.blue_selected);
                leginButton.setClickable(true);
            } else {
                leginButton.setBackgroundResource(R.drawable.gray_corners_light_4);
                leginButton.setClickable(false);
            }
        } else {
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText())) && passEdit.getText().toString().length() >= 6 && codeEdit.getText().toString().length() == 6) {
                leginButton.setBackgroundResource(R.drawable.blue_selected);
                leginButton.setClickable(true);
            } else {
                leginButton.setBackgroundResource(R.drawable.gray_corners_light_4);
                leginButton.setClickable(false);
            }
        }
    }

    @Override public void initData() {
        // Title and prompt are chosen as a pair per mode; setting nameEdit afterwards fires the
        // phone watcher while firstFocus is still true.
        if (isResetMode) {
            titleText.setText(getResources().getString(R.string.forgot_phone));// 忘记密码
            promptText.setText(getResources().getString(R.string.reset_pass));
        } else {
            titleText.setText(getResources().getString(R.string.set_pass));// 设置密码
            promptText.setText(getResources().getString(R.string.set_pass_txt));
        }
        nameEdit.setText(phone);
    }

    private HttpHandler request;

    /**
     * The token argument is the phone; it is handed to SendCodeCallback along with this activity.
     */
    private void sendCode(final String token, String code, String captcha) {
        // Cancelling the previous handle keeps at most one send request in flight, so a fresh
        // phone edit or captcha refresh replaces an earlier one.
        if (request != null) {
            request.cancel();
        }

        request = HttpUtils.httpPost(ApiUrls.getInstance().getSendData(), ApiUrls.getInstance().sendData(token, code, captcha), new SendCodeCallback(this, token));
    }

    /**
     * 控件状态
     */
    public void codeClick(boolean state) {
        // Both branches pass the flag straight to setClickable.
        if (state) {
            getCodeButton.setClickable(state);
        } else {
            getCodeButton.setClickable(state);
        }
    }

    /**
     * 停止倒计时，恢复获取验证码按钮
     */
    public void cancelTime() {
        // Ends the lock early. The timer stops, codeSending clears and the button becomes
        // clickable whatever the phone holds, while its colour still follows phone validity.
        countdownTimer.cancel();
        getCodeButton.setText("重新获取验证码");
        codeSending = false;
        codeClick(true);
        if (ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText()))) {
            getCodeButton.setTextColor(getResources().getColor(R.color.S_blue));
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
        }
    }

    /**
     * 验证码计时文本
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * On expiry the lock clears, but the button is re-enabled and turned blue only if the
         * phone field still holds a valid number.
         */
        @Override public void onFinish() {
            getCodeButton.setText("重新获取验证码");
            codeSending = false;
            if (ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText()))) {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_blue));
                codeClick(true);
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
                codeClick(false);
            }
        }

        /**
         * Whole seconds come from integer division; for example, 45500 ms left gives "45秒后重新获取".
         * Each tick also re-disables the button and greys the text according to phone validity.
         */
        @Override public void onTick(long millisUntilFinished) {
            codeClick(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
            if (!ClickUtils.validateChinaMoblie(String.valueOf(nameEdit.getText()))) {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.S_T_black_99));
            }
        }
    }

    public void login(String phone, String code, String password) {
        // Relies on loadingDialog already existing; it is built on first focus or in checkUser.
        closeInput();
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        // The account type is fixed to "PHONE", and empty strings fill the other parameter slots.
        HttpUtils.httpPost(ApiUrls.AccountApi.LOGIN_URL, ApiUrls.AccountApi.loginRequestParams("PHONE", phone, "",
                password, "", ""), new LoginCallback(this));
    }

    /**
     * 验证用户席位信息
     */
    public void checkUser(String userName, String capcha, String password, String loginUsername) {
        closeInput();
        if (!netStates()) {
            return;
        }
        // Built lazily here since a submit can arrive before the first focus callback.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(SetPassActivity.this, ClickUtils.getWindowHightSec(SetPassActivity.this));
        }
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        // The loading dialog is shown on every call, but a request goes out only while no check is
        // marked as in flight; checkingUser is set before the GET is issued.
        if (!checkingUser) {  //防止多次点击
            checkingUser = true;
            HttpUtils.httpGet(ApiUrls.AccountApi.checkNameReString(loginUsername, userName, null, "", ""), new CheckUserCallback(this, userName, capcha, password));
        }
    }

    public void resetPhone(String phone, String chaptcha, String password) {
        // Posts phone, captcha and password, and passes all three to ResetPhoneCallback along with
        // this activity.
        HttpUtils.httpPost(ApiUrls.AccountApi.SEND_PHONE_URL, ApiUrls.AccountApi.sendPhoneRequestParams(phone, chaptcha, password), new ResetPhoneCallback(this, phone, chaptcha, password));
    }
}
