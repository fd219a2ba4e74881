/*
 * Shows a bottom sheet with several share targets and a push-notification switch for one column. A
 * tap on a share target maps the view id to an integer code, passes it to the caller's
 * ShareListener and closes the sheet. The nested presenter is created in onActivityCreated with
 * the column id from the arguments. It loads the current subscription state and sends subscribe or
 * unsubscribe requests, and its callbacks drive setPushStatusView and updatePushStatusView. The
 * switch listener is first attached in setPushStatusView, so toggling the switch before the load
 * callback arrives runs no code here.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.DataFilter;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.app.R;
import com.ixratia.app.entity.Code;
import com.ixratia.app.entity.Subscribe;
import com.ixratia.app.module.tabSubscribe.home.contract.SubscribeHomePresenter;
import com.ixratia.app.module.tabSubscribe.home.contract.SubscribeHomeView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubscribeHomeMoreDialog extends DialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SubscribeHomeView {
    /**
     * Set in onCreateView. Its checked-change listener is detached and reattached around
     * programmatic changes, so those changes never send a request.
     */
    private SwitchButton pushSwitch;
    private ShareListener shareListener;
    /**
     * Created in onActivityCreated with this dialog attached as its view, and detached in
     * onDestroy.
     */
    private SubscribePushPresenter presenter;

    /**
     * With commitAllowingStateLoss, showing the sheet after the host has saved its state does not
     * throw, though the add may be lost on restore.
     */
    public void show(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, SubscribeHomeMoreDialog.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Only this factory sets the listener; it is kept in a field, not in the arguments, so an
     * instance rebuilt by the system has none and onAttach dismisses it.
     */
    public static SubscribeHomeMoreDialog newInstance(ShareListener shareListener, String columnId) {
        SubscribeHomeMoreDialog dialog = new SubscribeHomeMoreDialog();
        dialog.setShareListener(shareListener);
        Bundle bundle = new Bundle();
        bundle.putString("extra_column_id", columnId);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shareListener == null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog, because the base class reads the
        // theme at that point.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_subscribe_home_more_layout, container, false);
        contentView.findViewById(R.id.wechat_friends).setOnClickListener(this);
        contentView.findViewById(R.id.wechat_moments).setOnClickListener(this);
        contentView.findViewById(R.id.qq).setOnClickListener(this);
        contentView.findViewById(R.id.weibo).setOnClickListener(this);
        contentView.findViewById(R.id.link).setOnClickListener(this);
        pushSwitch = contentView.findViewById(R.id.push);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only after the dialog is built, so this is where it is docked to the
        // bottom at full width with a white background.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // Without arguments the column id falls back to an empty string. start() then requests the
        // saved push state straight away.
        Bundle bundle = getArguments();
        String columnId = bundle != null ? bundle.getString("extra_column_id") : "";
        presenter = new SubscribePushPresenter(columnId);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void onDestroy() {
        // Once the listener is cleared, any later onClick returns early without sharing.
        if (null != shareListener) shareListener = null;
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps, and taps after the listener is gone, only record the click.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (shareListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // A close view dismisses the sheet without calling the listener.
        if (id == R.id.close) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // An id that matches no case below leaves platform at -1, and -1 is still passed to
        // onShare.
        int platform = -1;
        switch (id) {
            case R.id.wechat_friends:
                platform = 1;
                break;
            case R.id.wechat_moments:
                platform = 2;
                break;
            case R.id.qq:
                platform = 8;
                break;
            case R.id.weibo:
                platform = 4;
                break;
            case R.id.link:
                platform = 32;
                break;
            default:
                break;
        }
        // The listener is called before dismissal, so it runs while this fragment is still added.
        shareListener.onShare(platform);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.push) {
            // When system notifications are off, the toggle is refused. A prompt appears, the
            // switch is forced off and no request is sent, whatever isChecked says.
            if (!FeedDescUtils.isNotificationEnabled(getContext())) {
                KrDialog dialog = new KrDialog.Builder()
                        .content(getString(R.string.subscribe_home_dialog_push_dialog_content))
                        .singleText(getString(R.string.subscribe_home_dialog_push_dialog_action))
                        .singleShow()
                        .build();
                dialog.setListener(this::onPushDialogAction);
                dialog.showDialog(getFragmentManager());

                // reset the switch without triggering this listener again
                pushSwitch.setOnCheckedChangeListener(null);
                pushSwitch.setChecked(false);
                pushSwitch.setOnCheckedChangeListener(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            // With notifications on, the new state goes straight to the server. The switch keeps
            // its new value unless updatePushStatusView reverts it after a failure.
            if (isChecked) {
                presenter.subscribePush();
            } else {
                presenter.unsubscribePush();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void onPushDialogAction(DialogInterface dialog, int which) {
        // -3 is the value of DialogInterface.BUTTON_NEUTRAL. Only that action opens the system
        // notification settings and closes this sheet.
        if (which == -3) {
            RomUtils.openSystemNotificationSetting(getContext());
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public boolean isAlive() {
        // Returns false when the fragment has no activity or the activity is finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void setPushStatusView(boolean checked) {
        if (pushSwitch != null) {
            // The switch shows on only if the server reports a subscription and notifications are
            // enabled. Attaching the listener after setChecked keeps this first value from sending
            // a request.
            pushSwitch.setChecked(checked && FeedDescUtils.isNotificationEnabled(getContext()));
            pushSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void updatePushStatusView(boolean checked) {
        // A true result means the request succeeded and the switch already shows the user's
        // choice, so nothing changes. On false the switch flips back. If the user turned it on and
        // the request failed, !true gives off. If the user turned it off and it failed, it goes
        // back on, but only while notifications are still enabled.
        if (!checked && pushSwitch != null) {
            pushSwitch.setOnCheckedChangeListener(null);
            pushSwitch.setChecked(!pushSwitch.isChecked() && FeedDescUtils.isNotificationEnabled(getContext()));
            pushSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the integer chosen in onClick, or -1 for an unmatched view.
     */
    interface ShareListener {
        void onShare(int shareType);
    }

    /**
     * Holds the column id and runs three requests for it. Each request ends, on success or error,
     * in exactly one call on the attached view.
     */
    static class SubscribePushPresenter extends SubscribeHomePresenter {
        String columnId;

        SubscribePushPresenter(String columnId) {
            this.columnId = columnId;
        }

        /**
         * A loaded state goes through setPushStatusView, and a failed load is logged and shown as
         * unsubscribed.
         */
        @Override
        public void start() {
            // 加载推送设置
            ApiClient.newsApi().goodsSubscribeInfo(String.valueOf(columnId))
                    .compose(RxTransformers.switchSchedulers())
                    .map(DataFilter.filterData())
                    .subscribe(this::onSubscribeInfoLoaded, this::onSubscribeInfoError);
        }

        private void onSubscribeInfoLoaded(Subscribe subscribe) {
            getMvpView().setPushStatusView(subscribe.is_subscribe);
        }

        private void onSubscribeInfoError(Throwable throwable) {
            Logger.e(throwable.toString());
            getMvpView().setPushStatusView(false);
        }

        /**
         * Success means a response code of 0. Any other code, or an error, reports false, which
         * makes the view revert the switch.
         */
        void subscribePush() {
            // 开启推送
            ApiClient.newsApi().subscribeGoodsPush(String.valueOf(columnId))
                    .compose(RxTransformers.switchSchedulers())
                    .subscribe(this::onSubscribePushResult, this::onSubscribePushError);
        }

        private void onSubscribePushResult(Code code) {
            getMvpView().updatePushStatusView(code.code == 0);
        }

        private void onSubscribePushError(Throwable throwable) {
            Logger.e(throwable.toString());
            getMvpView().updatePushStatusView(false);
        }


        /**
         * Follows the same rule as subscribePush: code 0 counts as success, and anything else
         * reverts the switch.
         */
        void unsubscribePush() {
            // 关闭推送
            ApiClient.newsApi().unSubscribeGoodsPush(String.valueOf(columnId))
                    .compose(RxTransformers.switchSchedulers())
                    .subscribe(this::onUnsubscribePushResult, this::onUnsubscribePushError);
        }

        private void onUnsubscribePushResult(Code code) {
            getMvpView().updatePushStatusView(code.code == 0);
        }

        private void onUnsubscribePushError(Throwable throwable) {
            Logger.e(throwable.toString());
            getMvpView().updatePushStatusView(false);
        }
    }
}
