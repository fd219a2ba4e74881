/*
 * Finishes sign-up for a user arriving from a QQ, Weibo or WeChat login by showing the account
 * name, the email or both from the launching Intent and collecting a password. initData reads
 * "type" and "loginType", picks the matching ShareSDK Platform and reveals the needed rows; a
 * missing or unknown value shows a data-error toast. Pressing the login button sends the password
 * with the platform's stored token (and, for WeChat, its user id) through login(), whose reply
 * goes to LoginCallback. For TYPE_EMAIL, onResume posts ShowTipRunnable after 500 ms until the
 * user has opened the email check page.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.widget.BottomPopup;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;

public class FinishRegisterActivity extends KrBaseActivity {

    /**
     * Values of the "type" extra, each deciding which rows initData shows; TYPE_EMAIL_VERIFY is
     * read the same way as TYPE_EMAIL but never gets the delayed tip in onResume.
     */
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_PHONE_EMAIL = 3;
    public static final int TYPE_EMAIL_VERIFY = 11;
    private int type;
    /**
     * Only "QQ", "WEIBO" and "WECHAT" select a platform in initData, and onClick's login branch
     * tests the same three strings.
     */
    private String loginType;
    String email;
    private String name;

    private ImageView backButton;
    private KrTextView titleView;
    KrTextView loginButton;

    BottomPopup popupWindow;

    private LinearLayout nameLayout;
    private KrTextView nameView;

    private LinearLayout emailLayout;
    private KrTextView emailView;

    LinearLayout passLayout;
    KrEditText passEdit;
    private ImageView passToggle;
    /**
     * Starts false; each toggle click flips it and switches the field's transformation method to
     * match.
     */
    private boolean passwordVisible;
    ImageView passIcon;

    LoadingDialog loadingDialog;

    ConfirmDialog sharePopup;
    /**
     * Stays null when loginType is empty or not one of the three known strings.
     */
    private Platform platform = null;

    /**
     * Cleared once the user opens the email check page, so onResume stops scheduling the tip on
     * later returns.
     */
    boolean showTip = true;
    private boolean firstFocus = true;

    // Closes the prompt and opens the e-mail check page for the registered address
    View.OnClickListener checkEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            // The prompt is dismissed first, so it closes even when the click is dropped as a fast
            // double click or the email is empty.
            if (!ClickUtils.isFastDoubleClick() && !TextUtils.isEmpty(email)) {
                ForgotEmailActivity.startToEmailActivity(FinishRegisterActivity.this, email);
                showTip = false;
            }
        }
    };

    /**
     * Starter for TYPE_EMAIL, TYPE_NAME and TYPE_EMAIL_VERIFY: the single value goes under
     * "content", which initData reads as the email or the name according to type.
     */
    public static void startToFinishActivity(Context context, String content, String loginType, int type) {
        context.startActivity(new Intent(context, FinishRegisterActivity.class).putExtra("type", type).putExtra("content", content).putExtra("loginType", loginType));
    }

    /**
     * Starter for TYPE_PHONE_EMAIL: name is stored under "phone" and email under "email", the two
     * keys initData reads for that type; both must be non-empty or the screen finishes.
     */
    public static void startToFinishActivity(Context context, String name, String email, String loginType, int type) {
        context.startActivity(new Intent(context, FinishRegisterActivity.class).putExtra("phone", name).putExtra("email", email).putExtra("type", type).putExtra("loginType", loginType));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The popup is built once, the first time the window gains focus, instead of in
            // onCreate; later focus changes do nothing.
            if (firstFocus) {
                firstFocus = false;
                if (popupWindow == null) {
                    popupWindow = new BottomPopup(this, ClickUtils.getWindowHightSec(this));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finish);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only TYPE_EMAIL gets the tip; it is posted 500 ms later on the main thread and is
        // scheduled again on every resume while showTip stays true.
        if (type == TYPE_EMAIL && showTip) {
            new Handler().postDelayed(new ShowTipRunnable(this), 500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass_del:
                // Visible turns to masked and hidden to plain text; each branch then puts the
                // cursor at the end of the text, e.g. at index 4 for "abc1", after the
                // transformation changes.
                if (passwordVisible) {
                    passwordVisible = false;
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passToggle.setImageResource(R.drawable.login_icon_eyeopen);
                    passEdit.setSelection(passEdit.getText().toString().length());
                } else {
                    passwordVisible = true;
                    passToggle.setImageResource(R.drawable.login_icon_eyeclose);
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passEdit.setSelection(passEdit.getText().toString().length());
                }
                break;
            case R.id.login:
                // Each branch sends the password and the platform's stored token; only WeChat also
                // passes the platform user id, the others send an empty uid. Appending "" turns
                // each value into a String.
                if ("QQ".equals(loginType)) {
                    login(passEdit.getText().toString(), platform.getDb().getToken() + "", "");
                } else if ("WEIBO".equals(loginType)) {
                    login(passEdit.getText().toString(), platform.getDb().getToken() + "", "");
                } else if ("WECHAT".equals(loginType)) {
                    login(passEdit.getText().toString(), platform.getDb().getToken() + "", platform.getDb().getUserId() + "");
                }
                break;
            case R.id.login_head_back:
                // Back closes the screen with a slide-out-to-the-right animation.
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.login_head_back);
        titleView = (KrTextView) findViewById(R.id.login_head_center_tv);
        loginButton = (KrTextView) findViewById(R.id.login);

        nameLayout = (LinearLayout) findViewById(R.id.choose_name_ll);
        nameView = (KrTextView) findViewById(R.id.name);

        emailLayout = (LinearLayout) findViewById(R.id.choose_email_ll);
        emailView = (KrTextView) findViewById(R.id.email);

        passLayout = (LinearLayout) findViewById(R.id.choose_pass_ll);
        passEdit = (KrEditText) findViewById(R.id.pass);
        passToggle = (ImageView) findViewById(R.id.pass_del);
        passIcon = (ImageView) findViewById(R.id.pass_img);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passToggle.setOnClickListener(this);
        passEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    public void initData() {
        loginButton.setClickable(false);
        titleView.setText(getResources().getString(R.string.register));
        topPromptView.setVisibility(View.GONE);
        type = getIntent().getIntExtra("type", 0);
        loginType = getIntent().getStringExtra("loginType");
        // An empty loginType only shows the toast; unlike the checks in the switch below, the
        // screen stays open.
        if (TextUtils.isEmpty(loginType)) {
            ToastUtils.showMessage(this, "数据异常");
        } else {
            if ("QQ".equals(loginType)) {
                platform = ShareSDK.getPlatform(QQ.NAME);
            } else if ("WEIBO".equals(loginType)) {
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            } else if ("WECHAT".equals(loginType)) {
                platform = ShareSDK.getPlatform(Wechat.NAME);
            }

            // Each case reads its Intent values, shows a data-error toast and finishes when one is
            // empty, otherwise fills and reveals the matching row; an unknown type also finishes.
            if (platform != null) {
                switch (type) {
                    case TYPE_EMAIL:
                        email = getIntent().getStringExtra("content");
                        if (TextUtils.isEmpty(email)) {
                            ToastUtils.showMessage(this, "数据异常");
                            finish();
                        } else {
                            emailView.setText(email);
                            emailLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case TYPE_NAME:
                        name = getIntent().getStringExtra("content");
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showMessage(this, "数据异常");
                            finish();
                        } else {
                            nameView.setText(name);
                            nameLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The phone value is checked first, so a missing phone finishes the screen
                    // without reading the email.
                    case TYPE_PHONE_EMAIL:
                        name = getIntent().getStringExtra("phone");
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showMessage(this, "数据异常");
                            finish();
                        } else {
                            email = getIntent().getStringExtra("email");
                            if (TextUtils.isEmpty(email)) {
                                ToastUtils.showMessage(this, "数据异常");
                                finish();
                            } else {
                                nameView.setText(name);
                                emailView.setText(email);
                                nameLayout.setVisibility(View.VISIBLE);
                                emailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Handled exactly like TYPE_EMAIL here; the only difference is that onResume
                    // shows no tip for it.
                    case TYPE_EMAIL_VERIFY:
                        email = getIntent().getStringExtra("content");
                        if (TextUtils.isEmpty(email)) {
                            ToastUtils.showMessage(this, "数据异常");
                            finish();
                        } else {
                            emailView.setText(email);
                            emailLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        ToastUtils.showMessage(this, "数据异常");
                        finish();
                        break;
                }
            } else {
                ToastUtils.showMessage(this, "数据异常");
            }
        }
    }

    /**
     * Creates the loading dialog on first use, calls closeInput(), shows the dialog over a
     * snapshot of the screen without the status bar, then posts the login request built from
     * loginType and the given password, token and uid; LoginCallback handles the reply.
     */
    public void login(String password, String token, String uid) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
        }
        closeInput();
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPost(ApiUrls.AccountApi.LOGIN_URL, ApiUrls.AccountApi.loginRequestParams(loginType, "", "", password, token, uid), new LoginCallback(this));
    }
}
