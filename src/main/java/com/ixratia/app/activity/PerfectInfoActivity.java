/*
 * Drives a profile-completion screen where the logged-in user gives a name and avatar, plus the
 * phone or email that the stored login data marks as incomplete. initView binds the widgets,
 * initListener routes clicks, text changes and focus changes to this activity, and initData hides
 * the rows whose data is already complete. On first window focus an incomplete phone triggers a
 * captcha request. The get-code button then starts a 60-second countdown and posts the number with
 * the captcha. Avatar changes go through the pick dialog, camera or gallery, an optional preview,
 * then a policy request and an upload, and the finish button sends everything in one PUT through
 * putInfo.
 */
package com.ixratia.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.app.entity.KrUpLoadModel;
import com.android.app.entity.LoginData;
import com.ixratia.app.R;
import com.ixratia.app.picture.ImagePreview;
import com.ixratia.app.picture.IndustryManager;
import com.ixratia.app.picture.NetworkUtils;
import com.ixratia.app.picture.PictureActivity;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PerfectInfoActivity extends PictureActivity {

    private ImageView backButton;
    private KrTextView titleView, promptView;
    KrTextView codeButton;
    private KrTextView loginButton;
    KrEditText phoneEdit, emailEdit, codeEdit, nameEdit;
    ImageView phoneDelete, emailDelete, codeDelete, nameDelete;
    LinearLayout phoneLayout, emailLayout, codeLayout, nameLayout;
    /**
     * Built in initView with 60000 ms total and 1000 ms ticks; onDestroy cancels it so no tick or
     * finish callback touches views after the activity is gone.
     */
    @SuppressWarnings("deprecation")
    private CodeCountDownTimer codeTimer;
    private boolean passwordVisible; //  密码是否明文显示
    /**
     * Number captured when a code is requested; initData writes it into phoneEdit, where a null
     * value leaves the field empty.
     */
    private String savedPhone;
    /**
     * Lets onWindowFocusChanged create the loading dialog and request the first captcha only on
     * the first gain of focus, not on every return to the window.
     */
    private boolean firstFocus = true;
    LoadingDialog loadingDialog;
    /**
     * Set true when a code request starts the countdown, and cleared both by the timer's onFinish
     * and by cancelTime.
     */
    boolean countingDown;
    CircleImageView avatar;
    ImageView nameImage, phoneImage, emailImage, codeImage, captchaImage, captchaNameImage;
    LinearLayout captchaLayout;
    KrEditText captchaName;
    /**
     * Captcha key sent with the typed captcha text when an SMS code is requested.
     */
    String captchaKey;
    /**
     * Handle of the latest sendCode POST; each new call cancels the previous one, so only one
     * captcha or code request is in flight.
     */
    private HttpHandler sendRequest;
    boolean nameChecked, phoneChecked, emailChecked, codeChecked;
    boolean captchaChecked = false;
    boolean firstPhoneInput = true;

    /**
     * A null context is ignored rather than throwing.
     */
    public static void startToPerfectInfoActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, PerfectInfoActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing if the fragment is null or not attached to an activity, since the intent needs
     * that activity as its context.
     */
    public static void startToPerfectInfoActivity(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), PerfectInfoActivity.class);
            fragment.startActivity(intent);
        }
    }

    /**
     * Returns the launch intent for the caller to start itself, or null under the same
     * detached-fragment condition.
     */
    public static Intent getInstance(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return new Intent(fragment.getActivity(), PerfectInfoActivity.class);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfect);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The timer can be null if initView never ran.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_head_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_out_bottom);
                break;
            case R.id.login:
                // Fields of hidden rows stay null, so the PUT carries null for phone, code or
                // email that the profile already has.
                String email = null, phone = null, code = null;
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    phone = phoneEdit.getText().toString();
                    code = codeEdit.getText().toString();
                }

                if (emailLayout.getVisibility() == View.VISIBLE) {
                    email = emailEdit.getText().toString();
                }
                // label holds the avatar URL; initData seeds it from the stored user, so an
                // unchanged avatar is sent back as is.
                putInfo(email, nameEdit.getText().toString(), label, phone, code);
                break;
            case R.id.email_del:
                emailEdit.setText("");
                break;
            case R.id.name_del:
                nameEdit.setText("");
                break;
            case R.id.phone_del:
                phoneEdit.setText("");
                break;
            case R.id.code_del:
                codeEdit.setText("");
                break;
            case R.id.get_code:
                // The countdown starts and the button is made unclickable before the request goes
                // out, so a second tap cannot send a duplicate while the first is pending.
                if (netStates()) {
                    countingDown = true;
                    savedPhone = phoneEdit.getText().toString();
                    codeTimer.start();
                    codeButton.setClickable(false);
                    // The phone number, captcha key and typed captcha text all go in one request.
                    sendCode(savedPhone, captchaKey, captchaName.getText().toString());
                }

                break;

            // Toggles emailEdit between plain and masked text and swaps the eye icon on
            // emailDelete. The cursor is put back at the end because changing the transformation
            // moves it.
            case R.id.pass_del:
                if (!passwordVisible) {
                    passwordVisible = true;
                    emailDelete.setImageResource(R.drawable.login_icon_eyeclose);
                    emailEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    emailEdit.setSelection(emailEdit.getText().toString().length());
                } else {
                    passwordVisible = false;
                    emailEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    emailDelete.setImageResource(R.drawable.login_icon_eyeopen);
                    emailEdit.setSelection(emailEdit.getText().toString().length());
                }
                break;

            case R.id.img:
                showPickDialog();
                break;
            // Tapping the captcha image asks for a fresh captcha with all-null arguments, the same
            // request made on first focus.
            case R.id.captcha_img:
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                sendCode(null, null, null);
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        if (focus && firstFocus) {
            firstFocus = false;
            // loadingDialog is first created here, so putInfo, uploadImage and the captcha tap all
            // rely on the window having gained focus once before they run.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            LoginData data = UserManager.getInstance().getUserInfo(true);
            // The captcha row is shown and a captcha fetched only when a user record exists and
            // its phone is not yet complete.
            if (data != null && data.getUser() != null && data.getUserBasicData() != null && !data.getUserBasicData()
                    .getPhoneComplete()) {
                captchaLayout.setVisibility(View.VISIBLE);
                sendCode(null, null, null);
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.login_head_back);
        backButton.setImageResource(R.drawable.financing_icon_off);
        titleView = (KrTextView) findViewById(R.id.login_head_center_tv);
        promptView = (KrTextView) findViewById(R.id.top_prompt_text);
        codeButton = (KrTextView) findViewById(R.id.get_code);
        loginButton = (KrTextView) findViewById(R.id.login);
        phoneEdit = (KrEditText) findViewById(R.id.phone);
        emailEdit = (KrEditText) findViewById(R.id.email);
        codeEdit = (KrEditText) findViewById(R.id.code);
        nameEdit = (KrEditText) findViewById(R.id.name);

        phoneDelete = (ImageView) findViewById(R.id.phone_del);
        emailDelete = (ImageView) findViewById(R.id.email_del);
        codeDelete = (ImageView) findViewById(R.id.code_del);
        nameDelete = (ImageView) findViewById(R.id.name_del);
        codeImage = (ImageView) findViewById(R.id.code_img);
        phoneImage = (ImageView) findViewById(R.id.phone_img);
        emailImage = (ImageView) findViewById(R.id.email_img);
        nameImage = (ImageView) findViewById(R.id.name_img);

        phoneLayout = (LinearLayout) findViewById(R.id.choose_phone_ll);
        emailLayout = (LinearLayout) findViewById(R.id.choose_email_ll);
        codeLayout = (LinearLayout) findViewById(R.id.choose_code_ll);
        nameLayout = (LinearLayout) findViewById(R.id.choose_name_ll);
        avatar = (CircleImageView) findViewById(R.id.img);
        captchaImage = (ImageView) findViewById(R.id.captcha_img);
        captchaLayout = (LinearLayout) findViewById(R.id.choose_captcha_ll);
        captchaName = (KrEditText) findViewById(R.id.captcha_name);
        captchaImage = (ImageView) findViewById(R.id.captcha_img);
        captchaNameImage = (ImageView) findViewById(R.id.captcha_name_img);
        // onTick shows whole seconds by integer division, e.g. 59400 ms left gives 59400 / 1000 =
        // 59, so the label counts down from about 60.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        // Created once here; showPickDialog fills in its content each time it is shown.
        pictureDialog = new AlertDialog.Builder(this, R.style.Translucent)
                .create();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        phoneDelete.setOnClickListener(this);
        emailDelete.setOnClickListener(this);
        codeDelete.setOnClickListener(this);
        nameDelete.setOnClickListener(this);
        avatar.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        // Each watcher and focus listener gets this activity, through which it can reach the
        // fields and flags declared above.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        captchaName.addTextChangedListener(new CaptchaTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));

        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        captchaName.setOnFocusChangeListener(new CaptchaFocusListener(this));
    }

    @SuppressWarnings("deprecation")
    public boolean changeLoginStatus() {
        LoginData data = UserManager.getInstance().getUserInfo(true);
        if (data != null && data.getUserBasicData() != null) {
            if (nameEdit.getText().toString().length() > 0 && !TextUtils.isEmpty(label)) {
                // Example: phone complete, email incomplete, and a valid address typed gives true
                // at this first branch.
                if (ClickUtils.validateEmail(emailEdit.getText().toString()) && data.getUserBasicData().getPhoneComplete() && !data.getUserBasicData().getEmailComplete()) {
                    loginButton
                            .setBackgroundResource(R.drawable.blue_selected);
                    loginButton.setClickable(true);
                    return true;
                } else if (ClickUtils.validateChinaMoblie(phoneEdit.getText().toString()) && codeEdit.getText().toString().length() == 6 && !data.getUserBasicData().getPhoneComplete() && data.getUserBasicData().getEmailComplete()) {
                    loginButton.setBackgroundResource(R.drawable.blue_selected);
                    loginButton.setClickable(true);
                    return true;
                } else if (data.getUserBasicData().getPhoneComplete() && data.getUserBasicData().getEmailComplete()) {
                    loginButton.setBackgroundResource(R.drawable.blue_selected);
                    loginButton.setClickable(true);
                    return true;
                } else if (!data.getUserBasicData().getPhoneComplete() && ClickUtils.validateChinaMoblie(phoneEdit.getText().toString()) && !data.getUserBasicData().getEmailComplete() && ClickUtils.validateEmail(emailEdit.getText().toString()) && codeEdit.getText().toString().length() == 6) {
                    loginButton.setBackgroundResource(R.drawable.blue_selected);
                    loginButton.setClickable(true);
                    return true;
                }
            }
        }
        loginButton
                .setBackgroundResource(R.drawable.gray_corners_light_4);
        loginButton.setClickable(false);
        return false;
    }

    @Override
    public void initData() {
        loginButton.setText("完成");
        titleView.setText("完善资料");
        promptView.setText("你在改变世界 我们让世界认识真实的你");
        // On a fresh screen savedPhone is still null, so the phone field starts empty.
        phoneEdit.setText(savedPhone);
        LoginData data = UserManager.getInstance().getUserInfo(true);
        if (data != null && data.getUser() != null) {
            if (!TextUtils.isEmpty(data.getUser().getAvatar())) {
                ImageLoader.getInstance().displayImage(data.getUser().getAvatar(), avatar, ImageOptions.avatarOptions);
                // Recording the stored URL in label lets changeLoginStatus count an existing
                // avatar as present without a new upload.
                label = data.getUser().getAvatar();
            }
            if (!TextUtils.isEmpty(data.getUser().getName())) {
                nameEdit.setText(data.getUser().getName());
            }
            if (data.getUserBasicData() != null) {
                // A complete phone hides phone, code and captcha rows together. The email row
                // hides independently, so both can end up hidden.
                if (data.getUserBasicData().getPhoneComplete()) {
                    phoneLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                    captchaLayout.setVisibility(View.GONE);
                }
                if (data.getUserBasicData().getEmailComplete()) {
                    emailLayout.setVisibility(View.GONE);
                }
            }
        }
        exitFromBottom = true;

    }

    /**
     * Both branches pass the flag straight through, so the button's clickability simply follows
     * the argument.
     */
    public void codeClick(boolean click) {
        if (click) {
            codeButton.setClickable(click);
        } else {
            codeButton.setClickable(click);
        }
    }

    /**
     * One endpoint serves both purposes: all-null arguments fetch a captcha, while a number plus
     * captcha asks for an SMS code. SendCodeCallback gets the number, which is null in the captcha
     * case.
     */
    private void sendCode(String moblie, String putId, String putCode) {
        if (sendRequest != null) {
            sendRequest.cancel();
        }
        sendRequest = HttpUtils.httpPost(ApiUrls.getInstance().getSendData(), ApiUrls.getInstance().sendData(moblie, putId, putCode), new SendCodeCallback(this, moblie));
    }

    /**
     * Stops the countdown early and, unlike onFinish, always re-enables the button; only the text
     * color depends on whether the current number validates.
     */
    public void cancelTime() {
        codeTimer.cancel();
        codeButton.setText("重新获取验证码");
        countingDown = false;
        codeClick(true);
        if (ClickUtils.validateChinaMoblie(String.valueOf(phoneEdit.getText()))) {
            codeButton.setTextColor(getResources().getColor(R.color.S_blue));
        } else {
            codeButton.setTextColor(getResources().getColor(
                    R.color.S_T_black_cc));
        }
    }

    @SuppressWarnings("deprecation")
    class CodeCountDownTimer extends CountDownTimer { // 实现验证码倒计时

        /**
         * @param millisInFuture    : 倒计时时间 countDownInterval : 间隔时间
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the minute ends the button is re-enabled only if the phone field holds a valid
         * mobile number; otherwise it stays gray and unclickable.
         */
        @Override
        public void onFinish() {
            codeButton.setText("重新获取验证码");
            countingDown = false;
            if (ClickUtils.validateChinaMoblie(String.valueOf(phoneEdit.getText()))) {
                codeButton.setTextColor(getResources().getColor(R.color.S_blue));
                codeClick(true);
            } else {
                codeButton.setTextColor(getResources().getColor(
                        R.color.S_T_black_cc));
                codeClick(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-asserts unclickable on each tick, so a watcher enabling the button mid-countdown
            // is overridden within a second.
            codeClick(false);
            codeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
            if (!ClickUtils.validateChinaMoblie(String.valueOf(phoneEdit.getText()))) {
                codeButton.setTextColor(getResources().getColor(R.color.S_T_black_cc));
            } else {
                codeButton.setTextColor(getResources().getColor(R.color.S_T_black_99));
            }
        }
    }

    /**
     * Hides the keyboard, shows the loading dialog and PUTs name, avatar, email, mobile and code,
     * with the other profile fields sent as empty strings. PutInfoCallback gets the submitted
     * values.
     */
    public void putInfo(final String email, final String name, final String avatar, final String moblie, final String code) {
        closeInput();
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        HttpUtils.httpPut(ApiUrls.ApiUrls2.userBasicUrl, ApiUrls.ApiUrls2.putUserBasic(name, "", avatar, "", "", "", email, moblie, code), new PutInfoCallback(this, name, avatar, email, moblie));
    }

    private void uploadImage(final File outputFile) {

        // A null file skips the upload entirely and no dialog appears.
        if (null != outputFile) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));

            // The expiration is in epoch seconds five minutes ahead, e.g. 1,000,000,000,000 ms +
            // 300,000 = 1,000,000,300,000 ms, divided by 1000 gives 1,000,000,300.
            String policy = "{\"bucket\":\"sample-pic\",\"expiration\":" + (System.currentTimeMillis() + 300000) / 1000 + ",\"save-key\":\"/{filemd5}\"}";
            RequestParams params = new RequestParams();
            params.addBodyParameter("param", policy);
            params.addBodyParameter("type", "pic");
            // UploadPolicyCallback receives the file so the signed policy and the image can be
            // paired in the next request.
            HttpUtils.httpPost(ApiUrls.uploadPolicyUrl, params, new UploadPolicyCallback(this, outputFile));
        }
    }

    /**
     * Sends the server-issued policy and signature with the image file as one multipart POST.
     * uploadModel and its data must be non-null, or the first parameter line throws.
     */
    public void toServicePic(final File file, KrUpLoadModel uploadModel) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("policy", uploadModel.getData().getPolicy());
        params.addBodyParameter("signature", uploadModel.getData().getSignature());
        params.addBodyParameter("file", file);

        HttpUtils.httpPost("https://v0.api.upyun.com/sample-pic", params, new UploadPictureCallback(this, file));

    }

    /**
     * Only result code 1002, the camera path, starts the picture flow; any other code creates the
     * file and does nothing else.
     */
    private void openPicker(final Context context, final int resultCode) {
        outputFile = createPhotoFile(context);

        if (null != outputFile) {
            switch (resultCode) {
                case 1002:
                    startPicture(outputFile, 1002, 1000, 2, 512, 512);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1105 is the ImagePreview result. With a file path it feeds that image back into
        // the picture flow and then reaches super. Without data or a path it returns early,
        // skipping super.
        switch (requestCode) {
            case 1105:
                if (data != null) {
                    String path = data.getStringExtra("filepath");
                    if (path != null) {
                        outputFile = new File(path);
                        Uri uri = Uri.fromFile(outputFile);
                        handleImageUri(uri);
                        break;
                    }
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleImageUri(Uri uri) {
        startPicture(uri, 1001, 1002);
    }

    /**
     * 从相册获取
     */
    final void openGallery() {
        // Uses the application context to create the target file, then starts the picture flow
        // with result code 1001.
        outputFile = createPhotoFile(getApplicationContext());
        if (null != outputFile) {
            startPicture(outputFile, 1001, 1001, 2);
        }
    }

    /**
     * 弹出对话框
     */
    private AlertDialog pictureDialog;

    private void showPickDialog() {

        // A second tap while the dialog is open does nothing. The custom layout is set after
        // show() because the dialog installs its own content when first shown.
        if (!pictureDialog.isShowing()) {
            pictureDialog.show();
            Window window = pictureDialog.getWindow();
            window.setContentView(R.layout.choose_pic_dialog);
            KrTextView cancel = (KrTextView) window.findViewById(R.id.cancel);
            cancel.setBackgroundResource(R.drawable.white);
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dissDialog();
                }

            });

            // The gallery entry closes the dialog and opens the gallery; isFastDoubleClick drops
            // rapid repeat taps.
            KrTextView cameraCancel = (KrTextView) window.findViewById(R.id.gallery);
            cameraCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        dissDialog();
                        openGallery();
                    }
                }

            });

            KrTextView galleryCancel = (KrTextView) window.findViewById(R.id.camera);
            galleryCancel.setBackgroundResource(R.drawable.white);
            galleryCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        dissDialog();
                        // The camera path needs mounted external storage; without it a toast is
                        // shown and no picker opens.
                        boolean isExistsSdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                        if (!isExistsSdcard) {
                            ToastUtils.showMessage(PerfectInfoActivity.this, PerfectInfoActivity.this.getString(R.string.nosdcard), Toast.LENGTH_SHORT);
                        } else {
                            openPicker(PerfectInfoActivity.this, 1002);
                        }
                    }
                }
            });
        }
    }

    public void dissDialog() {
        if (pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    @Override
    public void onGetPictureEnd(int resultCode, Object data) {
        if (null != data) {
            switch (resultCode) {
                case 1001:
                    if (NetworkUtils.hasInternet(this)) {
                        try {
                            outputFile = (File) data;

                            if (IndustryManager.uploadEnabled) {
                                uploadImage(outputFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showMessage(getApplicationContext(), getString(R.string.service_error));
                    }
                    break;
                case 1002:
                    // The cast sits outside the try here, so a non-File result throws instead of
                    // being caught.
                    outputFile = (File) data;

                    try {
                        if (outputFile != null) {
                            Intent intent = new Intent(this, ImagePreview.class);
                            intent.putExtra("imageUri", outputFile.getAbsolutePath());
                            startActivityForResult(intent, 1105);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
