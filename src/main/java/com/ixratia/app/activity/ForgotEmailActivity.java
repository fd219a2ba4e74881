/*
 * Sends an email for a password reset, or in check mode for verifying a registration address,
 * using an address the user types or the launching Intent supplies. onClick checks the network,
 * validates the field (non-empty, then format through ClickUtils.validateEmail) and hands it to
 * sendEmail, which shows the loading dialog and posts to SEND_EMAIL_URL or REGISTER_EMAIL_URL with
 * the matching callback. The sending flag lets a request go out only while it is false. The reset
 * row opens a mail page from the URL held in its view tag.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;

import java.util.List;

public class ForgotEmailActivity extends KrBaseActivity {

    private ImageView backButton;
    private KrTextView titleView;
    LinearLayout submitLayout;
    LinearLayout editLayout;
    KrEditText emailEdit;
    ImageView resultIcon;
    ImageView editIcon;
    LinearLayout resetLayout;
    KrTextView toEmailView;
    KrTextView promptView;

    /**
     * 忘记密码邮箱
     */
    private String email;
    private boolean firstFocus = true;
    /**
     * sending 防止重复请求
     */
    boolean sending;
    LoadingDialog loadingDialog;
    /**
     * 验证邮箱模式 checkMode
     */
    private boolean checkMode = false;

    /**
     * Three starters: no email (the user types one), a preset email, and a preset email plus the
     * check flag; the first two leave "isCheck" unset, so initData reads false.
     */
    public static void startToEmailActivity(Context context) {
        context.startActivity(new Intent(context, ForgotEmailActivity.class));
    }

    public static void startToEmailActivity(Context context, String email) {
        context.startActivity(new Intent(context, ForgotEmailActivity.class).putExtra("email", email));
    }

    /**
     * Puts isCheck from checkMode; true switches the screen to check mode.
     */
    public static void startToEmailActivity(Context context, String email,boolean checkMode) {
        context.startActivity(new Intent(context, ForgotEmailActivity.class).putExtra("email", email)
                .putExtra("isCheck", checkMode));
    }

    /**
     * The dialog is built once on first focus; sendEmail also builds it if it is still null.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (firstFocus) {
                firstFocus = false;

                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_email);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.forgot_email_ll:
                    if (netStates()) {
                        // The empty check runs before the format check, so an empty field gets the
                        // empty-field message rather than the format one.
                        if (TextUtils.isEmpty(emailEdit.getText())) {
                            showTopMsg("邮箱不能为空");
                        } else if (!ClickUtils.validateEmail(emailEdit.getText().toString())) {
                            showTopMsg("邮箱格式不正确");
                        } else {
                            sendEmail(emailEdit.getText().toString());
                        }
                    }
                    break;
                case R.id.forgot_reset_email_ll:
                    // The tag must be a String URL set elsewhere; without one the click does
                    // nothing.
                    if (v.getTag() != null && v.getTag() instanceof String) {
                        goEmail((String) v.getTag());
                    }
                    break;
                case R.id.login_head_back:
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                    break;
            }
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.login_head_back);
        titleView = (KrTextView) findViewById(R.id.login_head_center_tv);
        submitLayout = (LinearLayout) findViewById(R.id.forgot_email_ll);
        emailEdit = (KrEditText) findViewById(R.id.name);
        resetLayout = (LinearLayout) findViewById(R.id.forgot_reset_email_ll);
        toEmailView = (KrTextView) findViewById(R.id.forgot_to_email);
        promptView = (KrTextView) findViewById(R.id.top_prompt_text);
        editLayout = (LinearLayout) findViewById(R.id.forgot_edit_ll);
        editIcon = (ImageView) findViewById(R.id.forgot_edit_img);
        resultIcon = (ImageView) findViewById(R.id.forgot_img);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
    }

    @Override
    public void initData() {

        titleView.setText(getResources().getString(R.string.forgot_email));
        // Reset on each initData so a fresh screen can send once.
        sending = false;
        email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            // A preset address fills the field and the field is marked non-clickable.
            emailEdit.setClickable(false);
        }
        // isCheck defaults to false; true swaps the title and the prompt to the verify-email text.
        checkMode = getIntent().getBooleanExtra("isCheck",false);
        if (checkMode){
            titleView.setText("验证邮箱");
            promptView.setText(getResources().getString(R.string.check_email_txt));
        }
    }

    //  -----------------------------------  网络 -----------------------------------

    public void sendEmail(final String postUrl) {

        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
        }
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
        if (!sending) {
            sending = true;
            if (!checkMode) {
                HttpUtils.httpPost(ApiUrls.AccountApi.SEND_EMAIL_URL, ApiUrls.AccountApi.sendEmailRequestParams(postUrl), new SendEmailCallback(this));
            }else{
                HttpUtils.httpPost(ApiUrls.AccountApi.REGISTER_EMAIL_URL, ApiUrls.AccountApi.registereMailRequestParams(postUrl), new RegisterEmailCallback(this));
            }
        }

    }


    /**
     * Looks up activities for ACTION_VIEW on the URL and targets the first match by package and
     * class name, so no chooser appears; with no match nothing starts.
     */
    public void goEmail(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            intent.setClassName(resolveInfo.get(0).activityInfo.packageName, resolveInfo.get(0).activityInfo.name);
            startActivity(intent);
        }

    }

}
