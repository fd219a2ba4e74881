/*
 * Runs the phone-number and verification-code login screen, plus third-party sign-in, and hands
 * all validation and network work to a LoginPresenter. The presenter calls back into this activity
 * through the LoginView methods, for example setZone, setLoginView, setTimeView, loadShow and
 * onSuccess, to change what the screen shows. A successful login first stores the returned login
 * data without saving it, keeps the progress dialog up and requests the user profile. Only
 * onProfileSuccess saves that data, posts a login event and either returns a result or opens the
 * main screen. The presenter is created in initData2, and the listeners and lifecycle methods here
 * all call it.
 */
package com.ixratia.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityStackManager;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.login.view.LayoutListener;
import com.ixratia.login.view.LoginView;
import com.ixratia.login.view.ProfileCallback;
import com.ixratia.login.presenter.LoginPresenter;
import com.ixratia.login.thirdparty.WeChatLoginHelper;
import com.ixratia.login.thirdparty.WeiboAuthHelper;
import com.ixratia.app.entity.login.ProfileData;
import com.ixratia.app.entity.login.UloginData;
import com.ixratia.app.entity.login.ZoneNumberEntity;
import com.ixratia.login.ui.view.ThirdPartyLoginView;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.ixratia.login.ui.dialog.ZoneNumberDialog;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver
        .OnGlobalLayoutListener, LoginView, ProfileCallback, ThirdPartyLoginView {

    /**
     * Optional intent extras that initData2 reads to prefill the zone and phone fields.
     */
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_ZONE = "key_zone";
    /**
     * Intent extra read in initData; when it is absent the screen behaves as if it were true and
     * opens the main screen after login.
     */
    public static final String BACK_MAIN = "back_main";

    protected LayoutListener layoutListener;
    private RelativeLayout rootLayout;  //全局layout
    private LinearLayout centerLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private LinearLayout kr36LoginLayout;
    private TextView goButton;
    private TextView areaCodeView;
    private ImageView phoneDeleteView;
    private ImageView codeDeleteView;
    private TextView verificationButton;
    private TextView voiceCodeView;
    private LinearLayout weixinLayout;
    private LinearLayout weiboLayout;
    private TextView useWebView;
    private TextView privacyWebView;

    public static  void goLogin(Context context){
        errorCodeIs401(context);
    }
    /**
     * 接口报错401，都走这里
     */
    public static void errorCodeIs401(Context context) {
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes activities
        // above an existing LoginActivity in the task. BACK_MAIN false makes a successful login
        // set RESULT_OK and finish instead of opening MainActivity.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(BACK_MAIN, false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        bottomEnterAct(context);
    }

    /**
     * Builds the same BACK_MAIN=false intent but adds no flags and does not start it, so the
     * caller chooses how to launch it.
     */
    public static Intent instance(Context context) {
        return new Intent(context, LoginActivity.class).putExtra(LoginActivity.BACK_MAIN, false);
    }

    private LoginPresenter presenter;
    /**
     * Created in initListener and passed to every ZoneNumberDialog opened by showZoneDialog.
     */
    private ZoneNumberDialog.ZoneItemListener zoneItemListener;
    /**
     * Created in initView; loadShow(true) shows it and loadShow(false) dismisses it through
     * releaseResources.
     */
    private KRProgressDialog progressDialog;
    /**
     * true:login finish go to MainActivity ;
     * false: for other activity result
     */
    private boolean backToMain = true;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.login_rl);
        centerLayout = (LinearLayout) findViewById(R.id.login_center_ll);
        phoneEdit = (EditText) findViewById(R.id.login_phone_edit);
        codeEdit = (EditText) findViewById(R.id.login_verification_code);
        kr36LoginLayout = (LinearLayout) findViewById(R.id.login_36kr_ll);
        goButton = (TextView) findViewById(R.id.login_go_btn);
        areaCodeView = (TextView) findViewById(R.id.login_area_code);
        phoneDeleteView = (ImageView) findViewById(R.id.login_phone_delete);
        verificationButton = (TextView) findViewById(R.id.login_verification_btn);
        voiceCodeView = (TextView) findViewById(R.id.login_listener_sound_code);
        weixinLayout = (LinearLayout) findViewById(R.id.login_weixin_ll);
        weiboLayout = (LinearLayout) findViewById(R.id.login_weibo_ll);
        useWebView = (TextView) findViewById(R.id.kr_use_web);
        privacyWebView = (TextView) findViewById(R.id.kr_privacy_web);
        codeDeleteView = (ImageView) findViewById(R.id.login_code_delete);
        // The delete icons stay hidden and the go button disabled until the text watchers and the
        // presenter's canLogin enable them.
        phoneDeleteView.setVisibility(View.INVISIBLE);
        codeDeleteView.setVisibility(View.GONE);
        goButton.setEnabled(false);
        progressDialog = new KRProgressDialog(this);
    }

    @Override
    public void initData() {
        // Defaults to true when the extra is missing, so only callers that pass false get the
        // return-a-result behaviour.
        backToMain = getIntent().getBooleanExtra(BACK_MAIN, true);
    }

    @Override
    protected void onResume() {
        // Registers this activity as the global layout listener on every resume, and onPause
        // removes it. layoutListener is built in initData2, so that must run before the first
        // onResume.
        layoutListener.bindListener();
        super.onResume();
    }

    @Override
    protected void onPause() {
        layoutListener.removeListener();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's timer started by startTime before the activity goes away.
        presenter.stopTime();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        goButton.setOnClickListener(this);
        kr36LoginLayout.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        phoneDeleteView.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        useWebView.setOnClickListener(this);
        privacyWebView.setOnClickListener(this);
        codeDeleteView.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        zoneItemListener = new ZoneNumberDialog.ZoneItemListener() {
            @Override
            public void onItemClickListener(ZoneNumberEntity zoneItem) {
                if (zoneItem != null) {
                    // The dialog's number is stored with a leading plus, so an item numbered 86
                    // sets the zone to "+86". A null item is ignored.
                    presenter.setZone("+" + zoneItem.getNum());
                }
            }
        };

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On each edit, the presenter decides whether to show the delete icon, records
                // whether the field is empty, and rechecks canLogin, which then calls
                // setLoginView.
                presenter.showPhoneDelete();
                presenter.setNameStatus(TextUtils.isEmpty(s.toString()));
                presenter.canLogin();
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String content = ((EditText) v).getText().toString();
                // The phone delete icon shows only while the field has focus and holds text.
                if (hasFocus && !TextUtils.isEmpty(content))
                    phoneDeleteView.setVisibility(View.VISIBLE);
                else
                    phoneDeleteView.setVisibility(View.INVISIBLE);
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String content = ((EditText) v).getText().toString();
                if (hasFocus && !TextUtils.isEmpty(content))
                    codeDeleteView.setVisibility(View.VISIBLE);
                else
                    codeDeleteView.setVisibility(View.INVISIBLE);
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hands the code text to the presenter on each change, and toggles the code delete
                // icon here directly.
                presenter.setCodeStatus(TextUtils.isEmpty(s.toString()));
                codeDeleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                presenter.setVerifyCode(s.toString());
                presenter.canLogin();
            }
        });
    }

    @Override
    public void showZoneDialog(String zoneNumber) {
        // Strips every plus sign before opening the dialog, so "+86" becomes "86". A null or empty
        // zone is passed as null.
        ZoneNumberDialog
            .newInstance(zoneItemListener, TextUtils.isEmpty(zoneNumber) ? null : zoneNumber.replaceAll("\\+", ""))
            .show(getSupportFragmentManager());
    }

    @Override
    public TextView getZoneTv() {
        return null;
    }

    @Override
    public void setZone(String zone) {
        areaCodeView.setText(zone);
    }

    @Override
    public void deletePhone() {
        phoneEdit.setText("");
    }

    @Override
    public void setLoginView(boolean mark) {
        goButton.setEnabled(mark);
        // Enabled shows white text, disabled shows grey.
        goButton.setTextColor(mark ? getResources().getColor(R.color.white) : getResources().getColor(R.color.c_969FA9));
    }

    @Override
    public String getName() {
        return phoneEdit.getText().toString();
    }

    @Override
    public int getNameLength() {
        return phoneEdit.length();
    }

    @Override
    public int getCodeLength() {
        return codeEdit.length();
    }

    @Override
    public void showPhoneDelete(boolean mark) {
        phoneDeleteView.setVisibility(mark ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTimeView(final boolean mark, final String time) {
        // Posts to the UI thread because the presenter's countdown may call this from another
        // thread. For example, mark true with time "59" shows "(59)重新获取", disables the button and
        // greys it. Mark false restores "获取验证码" and re-enables it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                verificationButton.setText(mark ? "(" + time + ")重新获取" : "获取验证码");
                verificationButton.setEnabled(!mark);
                verificationButton.setTextColor(mark ? getResources().getColor(R.color.c_969FA9) :
                        getResources().getColor(R.color.c_262A2F));
            }
        });
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void loadShow(final boolean mark) {
        // Does nothing once the activity is finishing. Otherwise it posts to codeEdit's queue so
        // the dialog is shown or dismissed on the UI thread; false dismisses it through
        // releaseResources.
        if (!isFinishing()) {
            codeEdit.post(new Runnable() {
                @Override
                public void run() {
                    if (mark) {
                        progressDialog.show();
                    } else {
                        releaseResources();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(UloginData data) {
        // The login data is stored with false here and saved only in onProfileSuccess, so a failed
        // profile fetch can discard it. The progress dialog stays up across the profile request.
        UserManager.getInstance().setUloginData(data, false);
        loadShow(true);
        presenter.getUserProfile();
    }

    @Override
    public void onSuccess(String success) {
        ToastUtils.showMessage(success);
    }

    @Override
    public void showMsgDialog(boolean mark) {
        if (mark) {
            ToastUtils.showMessage(R.string.login_wait_for_call);
        }
    }

    @Override
    public void toAssociatedActivity(String name, String zone, String token) {
        AssociatedActivity.goLogin(this, name, zone, token);
    }

    @Override
    public void onProfileSuccess(ProfileData data) {
        presenter.loadShow(false);
        UserManager.getInstance().saveUloginData();
        UserManager.getInstance().setProfileData(data);
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL));
        // A caller that set BACK_MAIN to false gets RESULT_OK and this screen finishes. Otherwise
        // the main screen starts and the activity stack is finished with false.
        if (!backToMain) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            MainActivity.startToMain(this);
            ActivityStackManager.get().finishActs(false);
        }
    }

    @Override
    public void onProfileFailure(String msg) {
        presenter.loadShow(false);
        // Clears the unsaved login data so a login without a profile does not persist.
        UserManager.getInstance().setUloginData(null);
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onGlobalLayout() {
        if (ResourceUtils.isKeyboardShown(rootLayout)) {
        }
    }

    /**
     * The annotation binds only login_exit, through LoginActivity_ViewBinding; every other view is
     * wired in initListener.
     */
    @OnClick(R.id.login_exit)
    @Override
    public void onClick(View view) {
        // Drops taps that arrive too quickly after the previous one, so one double tap cannot
        // start two requests or two countdowns.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                bottomExitAct(this);
                break;
            case R.id.login_area_code:
                presenter.showZoneDialog();
                break;
            case R.id.login_phone_delete:
                presenter.deletePhone();
                break;
            case R.id.login_code_delete:
                codeEdit.setText("");
                break;
            case R.id.login_verification_btn:
                // The voice flag must be set before startTime so the presenter requests the right
                // kind of code; the SMS button and the voice link differ only in this flag.
                presenter.setIsVoice(false);
                presenter.startTime();
                break;
            case R.id.login_listener_sound_code:
                presenter.setIsVoice(true);
                presenter.startTime();
                break;
            case R.id.login_go_btn:
                ResourceUtils.hideKeyboard(this);
                // Clears any token left from a third-party sign-in so the phone login is sent
                // without it.
                presenter.setToken(null);
                presenter.login();
                break;
            case R.id.kr_use_web:
                WebActivity.startLocalWebActivity(this, "file:///android_asset/usage_policy.html");
                break;
            case R.id.kr_privacy_web:
                WebActivity.startLocalWebActivity(this, "file:///android_asset/privacy_policy.html");
                break;
            case R.id.login_36kr_ll:
                Kr36LoginActivity.goLogin(this);
                break;
            case R.id.login_weixin_ll:
                // Shows progress first, then defers the helper call by 100 ms on the clicked
                // view's queue instead of running it inside the click.
                presenter.loadShow(true);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeChatLoginHelper.getInstance().wXlogin(LoginActivity.this);
                    }
                }, 100);
                break;
            case R.id.login_weibo_ll:
                presenter.loadShow(true);
                // Passes this activity as both host and callback. The outcome arrives through
                // onActivityResult and authorizeCallBack, then through onWeiboSuccess,
                // onWeiboFailure or onWeiboCancel.
                WeiboAuthHelper.getInstance().author(this, this);
                break;
            case R.id.login_exit:
                finish();
                bottomExitAct(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWeChatSuccess(String codeStr, String msg) {
        // The returned code is stored as the token with login type "WECHAT", and getTpuser
        // continues the login. The overload with no arguments below only hides progress.
        presenter.loadShow(true);
        presenter.setToken(codeStr);
        presenter.setLoginType("WECHAT");
        presenter.getTpuser();
    }

    @Override
    public void onWeChatFailure(String msg) {
        presenter.loadShow(false);
    }

    @Override
    public void onWeChatSuccess() {
        presenter.loadShow(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onWeiboSuccess(String token, String openId) {
        // Same sequence as the other third-party success, with the auth token and type "WEIBO".
        presenter.loadShow(true);
        presenter.setToken(token);
        presenter.setLoginType("WEIBO");
        presenter.getTpuser();
    }

    @Override
    public void onWeiboFailure() {
        presenter.loadShow(false);
        ToastUtils.showMessage(getResources().getString(R.string.login_weibo_auth_fail));
    }

    @Override
    public void onWeiboCancel() {
        presenter.loadShow(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the auth helper after the base class handles it.
        super.onActivityResult(requestCode, resultCode, data);
        // 接收微博授权回调数据
        WeiboAuthHelper.getInstance().authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen with bottomExitAct and consumes the key; any other key goes
            // to the base class.
            case KeyEvent.KEYCODE_BACK:
                finish();
                bottomExitAct(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void releaseResources() {
        // The null check covers a call made before initView has created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The presenter must exist before any text watcher, click, resume or destroy reaches it;
        // all of them dereference it without a check.
        presenter = new LoginPresenter(this, this);
        presenter.init();
        String phone = getIntent().getStringExtra(KEY_PHONE);
        String zone = getIntent().getStringExtra(KEY_ZONE);
        // Prefills from the extras, and only non-empty values are applied. Setting the phone text
        // fires the phone watcher, so the presenter's delete-icon and can-login state update at
        // once.
        if (!TextUtils.isEmpty(zone)) {
            presenter.setZone(zone);
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        layoutListener = new LayoutListener() {
            @Override
            public void dismiss() {
                // dismiss hides progress through the presenter, while bindListener and
                // removeListener attach and detach this activity on the root layout's tree
                // observer.
                presenter.loadShow(false);
            }

            @Override
            public void bindListener() {
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(LoginActivity.this);
            }

            @Override
            public void removeListener() {
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(LoginActivity.this);
            }
        };
        SensorTracker.trackPage("page_login");
    }

}
