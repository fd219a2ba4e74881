/*
 * Final confirmation screen for cancelling the signed-in account. It shows a message with its tail
 * in bold and colour, and lets the user either confirm or give up. A confirmed dialog sends the
 * check code this screen was started with, together with the current user id, to the account API.
 * On success the local user is logged out and the main screen opens. The toolbar back button and
 * the system back key both pass the same title string to ActivityManager instead of simply
 * finishing, and giving up opens account management.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.CheckInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AnnulConformActivity extends SwipeBackActivity {

    /**
     * Intent extra key under which start stores the check code and onAnnulDialogResult reads it
     * back.
     */
    private static final String EXTRA_CHECK_CODE = "checkCode";

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * The checkCode rides in the Intent and is only used once the user confirms the dialog.
     */
    public static void start(Context context, String checkCode) {
        Intent starter = new Intent(context, AnnulConformActivity.class);
        starter.putExtra(EXTRA_CHECK_CODE, checkCode);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Swipe-to-dismiss is turned off, so the screen is left only through the back handlers
        // below.
        setSwipeBackEnabled(false);
        if (baseBack != null) baseBack.setOnClickListener(AnnulConformActivity::onCompanyBackClick);
        String content = ResourceUtils.getString(R.string.annul_account_conform_msg);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF));
        SpannableString spannableString = new SpannableString(content);
        // Both spans cover characters from index 52 up to, but not including, the last one. For a
        // 60-character message, indices 52 to 58 are styled. The message must be longer than 52
        // characters, or setSpan throws IndexOutOfBoundsException because the start would pass the
        // end.
        spannableString.setSpan(boldSpan, 52, content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 52, content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
    }

    /**
     * Static, so it can be passed as a method reference without capturing the activity. It routes
     * through ActivityManager with the same title as onBackPressed.
     */
    private static void onCompanyBackClick(View view) {
        ActivityManager.get().goToActivity(ResourceUtils.getString(R.string.annul_account_related_title));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @OnClick({R.id.tv_conform, R.id.tv_give_up})
    public void onClick(View view) {
        // Rapid repeat taps are dropped. Every exit path still reports the click to analytics,
        // which is why the tracking call is repeated before each return.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_conform:
                if (getIntent() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The network call waits until the user picks the positive button, which
                // onAnnulDialogResult handles.
                new KrDialog.Builder()
                        .title(ResourceUtils.getString(R.string.annul_account_title))
                        .content(ResourceUtils.getString(R.string.annul_conform_msg))
                        .negativeText(ResourceUtils.getString(R.string.menu_action_cancel))
                        .positiveText(ResourceUtils.getString(R.string.annul_conform)).build()
                        .setListener(this::onAnnulDialogResult)
                        .showDialog(getSupportFragmentManager());
                break;
            case R.id.tv_give_up:
                AccountManageActivity.start(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only the positive button sends the request; any other choice just records the dialog event.
     * Response codes pass through ResponseFilters before reaching the subscriber, RxSchedulers
     * moves the work between threads, and failures are left to ApiSubscriber.
     */
    private void onAnnulDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ApiFactory.getAccountAPI()
                    .annulAccount(UserManager.getInstance().getUserId(), getIntent().getStringExtra(EXTRA_CHECK_CODE))
                    .map(ResponseFilters.filterCode())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            // The raw data is cast to ApiResponse<CheckInfo>, but its payload is
                            // never read. Success alone triggers the logout and the jump to
                            // MainActivity.
                            handleResponse((ApiResponse<CheckInfo>) data);
                        }

                        protected void handleResponse(ApiResponse<CheckInfo> data) {
                            UserManager.getInstance().exit();
                            MainActivity.start(AnnulConformActivity.this);
                        }
                    });
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * super is not called, so the system back key does not finish this activity itself; navigation
     * is left to ActivityManager.
     */
    @Override
    public void onBackPressed() {
        ActivityManager.get().goToActivity(ResourceUtils.getString(R.string.annul_account_related_title));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_annul_conform;
    }

    /**
     * No presenter is used here; the single network call is made directly from
     * onAnnulDialogResult.
     */
    @Override
    public BasePresenter providePresenter() {
        return null;
    }
}
