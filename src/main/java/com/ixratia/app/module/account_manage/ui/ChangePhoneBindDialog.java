/*
 * A dialog that can only be closed by its two buttons, shown when an account change of binding
 * needs confirmation. It builds a tip from bindInfo's original and current bind values and bolds
 * them. The back button posts CHANGE_PHONE_BIND_CANCEL. The confirm button calls the account API's
 * changePhoneBind with bindInfo's code and bind values. On success it records the login with
 * UserManager and the presenter, then posts CHANGE_PHONE_BIND_AUTO_LOGIN. The host activity
 * finishes on either event. bindInfo survives recreation through the fragment arguments, while the
 * presenter is rebuilt from the host activity.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.presenter.LoginPresenter2;
import com.ixratia.app.login.view.LoginStepView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneBindDialog extends BaseDialogFragment {

    /**
     * Read back from the arguments in onCreateView. When there are no arguments it is null and the
     * tip text is left as the layout sets it.
     */
    private UserBaseInfo bindInfo;
    private LoginPresenter2 loginPresenter;

    /**
     * 新建dialog
     *
     * @param bindInfo      用于提交换绑请求
     * @param loginPresenter 在换绑成功后用于登录
     * @return new instance
     */
    public static ChangePhoneBindDialog addDialog(UserBaseInfo bindInfo, LoginPresenter2 loginPresenter) {
        // Factory used by the host activity on first creation; passes the host's presenter
        // through.
        return new ChangePhoneBindDialog(bindInfo, loginPresenter);
    }

    /**
     * Used when the system recreates the dialog; bindInfo comes back from the arguments and the
     * presenter is made again for the host page.
     */
    public ChangePhoneBindDialog() {
    }

    /**
     * bindInfo is kept in the fragment arguments, so it outlives a recreation; the presenter is
     * held in a field.
     */
    private ChangePhoneBindDialog(UserBaseInfo bindInfo, LoginPresenter2 loginPresenter) {
        Bundle args = new Bundle();
        // Stored under valuesKey and read back with the same key in onCreateView.
        args.putSerializable(valuesKey, bindInfo);
        setArguments(args);
        this.loginPresenter = loginPresenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both calls are needed: one blocks outside touches and the other the back key, so only
        // the buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The background is not dimmed, the dialog is centred, and it is 75dp narrower than
            // the screen. The window background is made transparent so only the layout's own shape
            // shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(75);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_change_phone_bind, container, false);
        bindInfo = getArguments() == null ? null : (UserBaseInfo) getArguments().getSerializable(valuesKey);
        // After recreation the field is null, so a presenter is built for the host activity; the
        // host must implement LoginStepView or the cast throws.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter2((LoginStepView) getActivity());
        }
        TextView tvChangeBindTip = (TextView) inflate.findViewById(R.id.tv_change_bind_tip);
        if (null != bindInfo) {

            String origin = bindInfo.getOriginBind();
            String now = bindInfo.getNowBind();
            if (StringUtils.notEmpty(origin) && StringUtils.notEmpty(now)) {
                // Both values are cut to their first four characters, but only when both are
                // non-empty. For example, "13812345678" becomes "1381", and "ab" stays "ab".
                origin = origin.length() > 4 ? origin.substring(0, 4) : origin;
                now = now.length() > 4 ? now.substring(0, 4) : now;
            }
            String tipText = ResourceUtils.getString(R.string.change_phone_bind, origin, now);
            SpannableString span = new SpannableString(tipText);
            StyleSpan kronBold = new StyleSpan(Typeface.BOLD);
            StyleSpan phoneBold = new StyleSpan(Typeface.BOLD);
            // Span bounds come from searching the formatted text. If a search finds nothing,
            // setSpan throws; the exception is caught and the text still shows, possibly without
            // bold.
            try {
                // The first bold run starts at the original value and ends at the fixed marker
                // text from the string resource. The second runs from the last match of the
                // current value to the end of the text.
                span.setSpan(kronBold, tipText.indexOf(origin), tipText.indexOf("，是否解绑"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(phoneBold, tipText.lastIndexOf(now), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvChangeBindTip.setText(span);
        }

        // Closes the dialog and posts the cancel event so the host activity finishes.
        inflate.findViewById(R.id.tv_back_to_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventBus.getDefault().post(new MessageEvent<Integer>(MessageEventCode.CHANGE_PHONE_BIND_CANCEL));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        inflate.findViewById(R.id.tv_confirm_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the change request with bindInfo's code and bind values. The response data
                // is filtered out and delivered on the scheduler set by switchSchedulers.
                ApiFactory.getAccountAPI()
                        .changePhoneBind(bindInfo.getKrCode(), bindInfo.getKrBind())
                        .map(ResponseFilters.filterData())
                        .compose(RxSchedulers.switchSchedulers())
                        .subscribe(new ApiSubscriber<UserBaseInfo>() {
                            @Override
                            protected void onHandleSuccess(UserBaseInfo userBaseInfo) {
                                onLoginSuccess(userBaseInfo);
                            }

                            protected void onLoginSuccess(UserBaseInfo userBaseInfo) {
                                UserManager.getInstance().loginSuccess(userBaseInfo);
                                String loginMode = "";
                                // Bind type 4 reports a WeChat login mode and 5 a Weibo one. Any
                                // other type passes an empty mode.
                                if (bindInfo.getBindType() == 4) {
                                    loginMode = "bind_phone_wechat";
                                } else if(bindInfo.getBindType() == 5) {
                                    loginMode = "bind_phone_weibo";
                                }
                                loginPresenter.loginSuccess(loginMode, null, userBaseInfo);
                                // Posted after the login is recorded; the host activity finishes
                                // when it receives it.
                                EventBus.getDefault().post(new MessageEvent<Integer>(MessageEventCode.CHANGE_PHONE_BIND_AUTO_LOGIN));
                            }

                            @Override
                            protected void onHandleError(Throwable throwable, boolean isNetError) {
                                // On failure only a toast with the error message appears; the
                                // dialog is already gone.
                                ToastUtils.showMessage(throwable.getMessage());
                            }
                        });
                // The dialog closes as soon as the request is sent. The subscriber handles the
                // result on its own.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return inflate;
    }
}
