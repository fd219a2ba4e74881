/*
 * Sets an author push switch to 1 for a given id, either silently or after the user confirms in
 * this dialog. When push-by-default is already chosen, showDialog sends the request directly.
 * Otherwise it shows the dialog, waiting first for a visible follow-guide dialog to be dismissed.
 * Inside the dialog, cancel only saves the default flag when the checkbox is ticked. Confirm sends
 * the author switch, plus a weight-sum update when the box is ticked, shows a progress state and
 * then a prompt, and closes itself.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.core.storage.prefs.PreferenceStore;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.userBusiness.push.manager.PushManagerFragment;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func2;

public class PushSwitchDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * switchId comes from the key_id argument in onCreateView and stays null when the fragment has
     * no arguments.
     */
    private String switchId;
    private View mainContainer;
    private View progressView;
    private View okContainer;
    private View promptView;
    /**
     * Mirrors the checkbox; it is read when a button is pressed and again when the confirm request
     * emits.
     */
    private boolean pushDefaultChecked;

    public static void showDialog(final Activity activity, String content, final String id) {
        // An empty or null id stops here, with no request and no dialog.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // When the default choice is already set, the switch is sent without showing anything.
        // retry(5) resubscribes up to five more times after an error before logError receives it.
        if (PushManagerFragment.isPushDefault()) {
            ApiClient.getPersonalAPI().setAuthorSwitch(id, 1)
                    .map(ApiFilters.filterCode())
                    .retry(5)
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(PushSwitchDialog::handleSwitchResponse, PushSwitchDialog::logError);
            return;
        }

        // Otherwise the dialog appears only when PushManagerFragment allows it.
        if (!PushManagerFragment.isShowPushDialog()) {
            return;
        }
        // Only AppCompatActivity hosts are handled, since the dialog is added through the support
        // fragment manager; any other activity gets no dialog.
        if (activity instanceof AppCompatActivity) {
            final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // The lookup uses FollowGuideDialog's class name as the tag, the same naming show()
            // applies to this class.
            final DialogFragment dialogFragment = (DialogFragment) appCompatActivity.getSupportFragmentManager().findFragmentByTag(FollowGuideDialog.class.getName());
            final String pushPrompt = content;
            // If the follow guide dialog is showing, this dialog waits for it to be dismissed so
            // the two never stack. setOnDismissListener replaces the fragment's own listener, so
            // the fragment is still notified from the new one.
            if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                dialogFragment.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogFragment.onDismiss(dialog);
                        // The new dialog is created only when the other one is dismissed, with the
                        // same arguments as the immediate path below.
                        final PushSwitchDialog followGuideDialog = new PushSwitchDialog();
                        Bundle args = new Bundle();
                        args.putString("key_string", pushPrompt);
                        args.putString("key_id", id);
                        followGuideDialog.setArguments(args);
                        followGuideDialog.show(appCompatActivity);
                    }
                });
            } else {
                final PushSwitchDialog followGuideDialog = new PushSwitchDialog();
                Bundle args = new Bundle();
                args.putString("key_string", pushPrompt);
                args.putString("key_id", id);
                followGuideDialog.setArguments(args);
                followGuideDialog.show(appCompatActivity);
            }
        }
    }

    private static void logError(Throwable throwable) {
        com.ixratia.app.widget.Logger.e(throwable.toString());
    }

    /**
     * Each guard returns silently: a null or finishing activity, an already added fragment, a host
     * with isDialogBlocked set, or a missing fragment manager.
     */
    public void show(final AppCompatActivity compatActivity) {
        if (compatActivity == null || compatActivity.isFinishing() || isAdded()) {
            return;
        }
        if (compatActivity instanceof BaseActivity && ((BaseActivity) compatActivity).isDialogBlocked) {
            return;
        }
        FragmentManager fmManager = compatActivity.getSupportFragmentManager();
        if (fmManager == null) {
            return;
        }
        if (PushSwitchDialog.this.isAdded()) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, which a plain commit would reject with an exception. The class name is the
        // fragment tag.
        fmManager.beginTransaction()
                .add(PushSwitchDialog.this, PushSwitchDialog.this.getClass()
                        .getName()).commitAllowingStateLoss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the dialog with the theme
        // chosen here.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The width is the screen width less dp(58), centred. For example, if the screen
            // reports 1080 and dp(58) returns 174, the dialog is 906 wide.
            attributes.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(58);
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_kr);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_push_switch, container, false);
        mainContainer = layout.findViewById(R.id.container_main);
        okContainer = layout.findViewById(R.id.container_ok);
        progressView = layout.findViewById(R.id.progress);
        promptView = layout.findViewById(R.id.textView);
        // Without arguments the prompt keeps its layout text and switchId stays null.
        if (getArguments() != null) {
            String content = getArguments().getString("key_string");
            switchId = getArguments().getString("key_id");
            ((TextView) layout.findViewById(R.id.textView)).setText(ResourceUtils.getString(R.string.dialog_push_prompt, content));
        }

        CheckBox pushDefaultCheckView = layout.findViewById(R.id.rb_check_default);
        // The fragment listens to the checkbox so pushDefaultChecked tracks its state.
        pushDefaultCheckView.setOnCheckedChangeListener(this);

        layout.findViewById(R.id.cancel).setOnClickListener(this);
        layout.findViewById(R.id.sure).setOnClickListener(this);
        return layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        pushDefaultChecked = checked;
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            // Cancelling with the box ticked still stores push_default_is_set but sends no
            // request.
            if (pushDefaultChecked) {
                PreferenceStore.get().put("push_default_is_set", true).commit();
            }
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Any button other than cancel confirms. The weight sum sent is the stored sum from
        // PushManagerFragment plus 32, and it is saved under switch_weight_sum only once the
        // requests emit.
        int weightSum = PushManagerFragment.getWightSum() + 32;
        // zip waits for both sources. When the box is unticked, the first source is
        // Observable.just(null), which emits at once, so zip then waits only on the author
        // request. The combining function ignores both results.
        Observable.zip(pushDefaultChecked ? ApiClient.getPersonalAPI().putSwitch(weightSum, 0).map(ApiFilters.filterCode()) : Observable.just(null), ApiClient.getPersonalAPI().setAuthorSwitch(switchId, 1).
                map(ApiFilters.filterCode()), new Func2<ApiResponse<Object>, ApiResponse<Object>, Object>() {
            @Override
            public Object call(ApiResponse<Object> o, ApiResponse<Object> o2) {
                return null;
            }
        }).compose(RxSchedulers.switchSchedulers()).doOnSubscribe(new Action0() {
            // doOnSubscribe runs on the thread calling subscribe, here the click's UI thread. So
            // the views switch to the narrower progress state, the screen width less dp(216),
            // before any response arrives.
            @Override
            public void call() {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = Gravity.CENTER;
                    attributes.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(216);
                    window.setAttributes(attributes);
                }
                mainContainer.setVisibility(View.GONE);
                okContainer.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                promptView.setVisibility(View.GONE);
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // On completion the prompt stays visible for 2000 milliseconds before the dialog
                // closes.
                ResourceUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushSwitchDialog.this.dismissAllowingStateLoss();
                    }
                }, 2000);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure closes the dialog at once, with no message and without storing the
                // weight sum.
                PushSwitchDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onNext(Object o) {
                // The field is read at emission time, not at click time; the flag and the weight
                // sum are stored together in one commit.
                if (pushDefaultChecked) {
                    PreferenceStore.get().put("switch_weight_sum", weightSum).put("push_default_is_set", true).commit();
                }
                // Swaps the spinner for the prompt text, which shows the result until onCompleted
                // closes the dialog.
                progressView.setVisibility(View.GONE);
                promptView.setVisibility(View.VISIBLE);

            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void handleSwitchResponse(ApiResponse apiResponse) {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override passes the event to the analytics helper after the normal
        // fragment behavior.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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

}
