/*
 * Shows a dialog that cannot be cancelled, listing interest tags built from the hobby list given
 * to buildDialog. Pressing confirm closes the dialog, shows a toast, logs a click event and sends
 * the selected tag ids to the push API without waiting for the result. The list is held only in a
 * field set by the private constructor. An instance the framework re-creates through the public
 * constructor therefore has no list and closes itself in onCreateView. onActivityCreated sizes the
 * window once the dialog exists.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.ui.widget.SelectableTagLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeHobbySettingDialog extends BaseDialogFragment {

    private static final int ITEM_HEIGHT_DP = 28;

    /**
     * Set only through buildDialog. It is null when the framework re-creates the fragment, and
     * onCreateView reads that as a signal to close.
     */
    private List<AppPrefBean> hobbies;

    /**
     * Created only in the branch of onCreateView that also attaches the confirm listener, so it is
     * never null when onConfirmClick runs.
     */
    private PushInterestTagAdapter tagAdapter;

    private HomeHobbySettingDialog(List<AppPrefBean> hobbies) {
        super();
        this.hobbies = hobbies;
    }

    /**
     * Lets the framework re-create the fragment. It leaves hobbies null.
     */
    public HomeHobbySettingDialog() {
    }

    public static BaseDialogFragment buildDialog(List<AppPrefBean> hobbies) {
        return new HomeHobbySettingDialog(hobbies);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so that the new dialog uses it. The two
        // cancel settings below mean neither an outside touch nor back closes the dialog; only
        // confirm does.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width leaves a 74dp total margin. For example, a 1080px screen at density 3
            // gives 1080 - 222 = 858px. The height is fixed at 251dp.
            layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(74);
            layoutParams.height = ResourceUtils.dp(251);
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_hobby_setting, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // The label is formatted with 0 as its argument before any tag is chosen. tvConfirm is
        // also handed to the adapter below.
        tvConfirm.setText(ResourceUtils.getString(R.string.confirm_wih_4_steps, 0));
        SelectableTagLayout tagLayout = view.findViewById(R.id.tag_hobby);
        if (hobbies == null) {
            // Re-created by the framework without the hobby list, so there is nothing to show.
            dismissAllowingStateLoss();
            return view;
        }
        // The adapter gets both the tag layout and the confirm label, and owns the selection state
        // that onConfirmClick later reads.
        tagAdapter = new PushInterestTagAdapter(context, hobbies, tagLayout, tvConfirm);
        tagLayout.setAdapter(tagAdapter);
        tvConfirm.setOnClickListener(v -> onConfirmClick(v));
        return view;
    }

    private void onConfirmClick(View v) {
        // The dialog is closed before the request is sent, so the request's outcome never reaches
        // this UI.
        dismissAllowingStateLoss();
        ToastUtils.showMessage(ResourceUtils.getString(R.string.szcgkztsglzxg));
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_push_important_confirm_popupbox"));
        String ids = tagAdapter.getSelectIdsStr();
        // The last argument depends on the selection. With nothing selected, ids is empty and the
        // argument is 1; with any selection it is 0.
        ApiFactory.getPushApi().setPushFref(1L, 1L, ids, StringUtils.isEmpty(ids) ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers())
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                // Returns false for every error, turning off the toast that this hook controls for
                // failures of this request.
                @Override
                protected boolean isShowToast(Throwable throwable) {
                    return false;
                }
            });
        // Called last so the click handler reports this view to the auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
