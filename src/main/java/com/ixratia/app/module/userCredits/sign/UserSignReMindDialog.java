/*
 * Shows a dialog that reminds the user to sign in daily. It renders a seven-day streak strip and a
 * three-digit streak counter from a UserSignDetailInfo passed in through the fragment arguments.
 * addDialog stores the info under "_INFO", and onCreateView reads it back, binds the views and
 * renders it. Tapping the sign button calls UserSignApi.sign; on success it refetches the detail,
 * renders it again and closes after one second, and on failure it shows a toast and closes the
 * same way.
 */
package com.ixratia.app.module.userCredits.sign;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.UserSignDetailInfo;
import com.ixratia.app.module.userCredits.view.SignDayLayout;
import com.ixratia.app.ui.dialog.DialogRecorder;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserSignReMindDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Second argument handed to ToastUtils.showMessage when signing fails.
     */
    private static final int STATE_TWO = 2;

    /**
     * Sizes both dayLayouts and dayTitles; renderSignInfo indexes both by list position, so it
     * expects continueList to hold at most this many entries.
     */
    private static final int DAY_COUNT = 7;

    /**
     * 连续签到的样式
     */
    private SignDayLayout dayLayouts[] = new SignDayLayout[DAY_COUNT];
    private TextView signButton;
    /**
     * Hundreds, tens and units digits of the streak count, in that order.
     */
    private TextView daysLeft, daysMid, daysRight;
    /**
     * 连续签到的天数
     */
    private static final int[] dayTitles = new int[]{R.string.user_credits_first_day, R.string.user_credits_second_day,
            R.string.user_credits_thrid_day, R.string.user_credits_forth_day, R.string.user_credits_five_day,
            R.string.user_credits_six_day, R.string.user_credits_seven_day};

    /**
     * Read from the arguments in onCreateView and rendered once during binding; later renders use
     * freshly fetched info and do not update this field.
     */
    private UserSignDetailInfo signInfo;


    /**
     * Puts the info into the arguments under "_INFO", the same key onCreateView reads, so it
     * survives fragment re-creation; a null info simply leaves the views in their default state.
     */
    public static UserSignReMindDialog addDialog(UserSignDetailInfo info) {
        UserSignReMindDialog dialog = new UserSignReMindDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("_INFO", info);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog does not close it; only the close control or a finished sign
        // attempt dismisses it from here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Centers the dialog at screen width minus ResUtils.dp(80), leaving half that margin
            // on each side.
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ResUtils.dp(80);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_remind_user_sign, container, false);
        // Must run before bindViews, which renders signInfo at its end.
        signInfo = (UserSignDetailInfo) getArguments().getSerializable("_INFO");
        bindViews(rootView);
        DialogRecorder.getInstance().record("user_sign");
        return rootView;
    }

    private void bindViews(View rootView) {
        signButton = rootView.findViewById(R.id.userSign);
        signButton.setOnClickListener(this);
        rootView.findViewById(R.id.userSignTomorrowScore).setOnClickListener(this);
        rootView.findViewById(R.id.sign_in_dialog_root).setOnClickListener(this);

        daysLeft = rootView.findViewById(R.id.user_sign_remind_days_left);
        daysMid = rootView.findViewById(R.id.user_sign_remind_days_mid);
        daysRight = rootView.findViewById(R.id.user_sign_remind_days_right);

        dayLayouts[0] = rootView.findViewById(R.id.user_sign_first_day);
        dayLayouts[1] = rootView.findViewById(R.id.user_sign_second_day);
        dayLayouts[2] = rootView.findViewById(R.id.user_sign_third_day);
        dayLayouts[3] = rootView.findViewById(R.id.user_sign_forth_day);
        dayLayouts[4] = rootView.findViewById(R.id.user_sign_five_day);
        dayLayouts[5] = rootView.findViewById(R.id.user_sign_six_day);
        dayLayouts[6] = rootView.findViewById(R.id.user_sign_seven_day);
        // Every day gets its default title first, so days that continueList does not cover still
        // show a title.
        for (int i = 0; i < DAY_COUNT; ++i) {
            dayLayouts[i].setDayTitle(ResUtils.getString(dayTitles[i]));
        }
        // 渲染持续积分信息
        renderSignInfo(signInfo);
        SensorTracker.pageHomePopup("cyclesign");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on the root view match no case, so they only reach the tracking call below.
        switch (v.getId()) {
            case R.id.userSign:
                SensorTracker.clickPopup("cyclesign", "open");
                requestSign();
                break;
            case R.id.userSignTomorrowScore:
                SensorTracker.clickPopup("cyclesign", "close");
                dismissAllowingStateLoss();
                break;
        }
        // Runs after the switch for every click, including the root.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestSign() {
        // Runs in two steps: sign, then on success fetch the updated detail so the strip and
        // counter show today's sign-in before the delayed close. The tracking event fires as soon
        // as the detail request is issued, not when it returns.
        UserSignApi.sign(new SignCallback() {
            @Override
            public void onSuccess(Object data) {
                UserSignApi.signDetail(new SignDetailCallback() {
                    @Override
                    public void callback(UserSignDetailInfo info) {
                        renderSignInfo(info);
                        dismissDelayed();
                    }
                });
                SensorTracker.trackSign("popupbox");
            }

            @Override
            public void onError() {
                ToastUtils.showMessage(ResUtils.getString(R.string.user_sign_fail), STATE_TWO);
                dismissDelayed();
            }
        });
    }

    private void renderSignInfo(UserSignDetailInfo signInfo) {
        // Null info or a null list leaves every view as it was.
        if (signInfo == null || signInfo.continueList == null) return;
        //渲染签到信息
        int continueDaySize = signInfo.continueList.size();
        for (int i = 0; i < continueDaySize; ++i) {
            UserSignDetailInfo.ContinueSignInfo signInfoList = signInfo.continueList.get(i);
            dayLayouts[i].setDayTitle(ResUtils.getString(dayTitles[i]));
            // Per-day flags count as true only when they equal exactly 1; any other value reads as
            // false.
            boolean isSign = signInfoList.hasSigned == 1;
            boolean isGift = signInfoList.hasGift == 1;
            // i + 1 is passed as the 1-based day number.
            dayLayouts[i].setDetailWithoutBg(isSign, isGift, String.valueOf(signInfoList.score), i + 1);
        }
        // Splits continueDay into decimal digits: for 127 the digits are 127/100%10 = 1, 127/10%10
        // = 2 and 127%10 = 7. Counts of 1000 or more keep only the last three digits, so 1234
        // shows 2, 3, 4.
        daysLeft.setText(String.valueOf(signInfo.continueDay / 100 % 10));
        daysMid.setText(String.valueOf(signInfo.continueDay / 10 % 10));
        daysRight.setText(String.valueOf(signInfo.continueDay % 10));

        // Unlike the per-day flags, any nonzero value here counts as signed.
        boolean signState = signInfo.hasSignToday != 0;// 当日是否已签到，0 为未签到
        // When the user has not signed today, the button is clickable with the active background.
        // When they have signed, it is disabled with the muted background, so the dialog cannot
        // send a second sign request.
        if (!signState) {
            signButton.setClickable(true);
            signButton.setBackgroundResource(R.drawable.sign_in_login_btn);
        } else {
            signButton.setClickable(false);
            signButton.setBackgroundResource(R.drawable.rect_solid_26262626_40202020_20);
        }
    }

    private void dismissDelayed() {
        // Dismisses 1000 ms later so the re-rendered streak or the failure toast is visible first;
        // dismissAllowingStateLoss avoids an exception if the state was saved in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 1000);
    }

}
