/*
 * Entry screen for password recovery with two routes: the phone row opens SetPassActivity with
 * "forgot" and the email row opens ForgotEmailActivity, each sliding in from the right. Every
 * click first passes ClickUtils.isFastDoubleClick, so a quick repeat tap is dropped.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.widget.typeface.KrTextView;

public class ForgotActivity extends KrBaseActivity {

    private KrTextView titleView;
    private ImageView backButton;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;

    /**
     * Starts the screen directly from any Context.
     */
    public static void startToForgotActivity(Context context) {
        context.startActivity(new Intent(context, ForgotActivity.class));
    }

    /**
     * Only builds the Intent and leaves starting it to the caller.
     */
    public static Intent startToForgotActivity(Activity activity) {
        return new Intent(activity, ForgotActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The guard covers every button here, back included, so a rapid second tap does nothing.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.forgot_phone_ll:
                    SetPassActivity.startToSetPassType(this, "forgot");
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    break;

                case R.id.forgot_email_ll:
                    ForgotEmailActivity.startToEmailActivity(this);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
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
        phoneLayout = (LinearLayout) findViewById(R.id.forgot_phone_ll);
        emailLayout = (LinearLayout) findViewById(R.id.forgot_email_ll);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the title is set; the two rows carry no data.
        titleView.setText(getResources().getString(R.string.find_pass));

    }

}
