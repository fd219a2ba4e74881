/*
 * Shows a centered result dialog with no title for a withdrawal, and a boolean argument picks the
 * success or failure title, icon and tip text. Callers build it through instance, may set a click
 * listener and then add it with showDialog. The confirm button passes its click on to that
 * listener, and any click handled here dismisses the dialog. The remaining lifecycle overrides
 * pass fragment events on to the Sensors Data auto-track helper.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 描述:提现结果提示
 */
public class WXTransferDialog extends DialogFragment implements OnClickListener {

    /**
     * Argument keys written by instance and read back in onCreateView.
     */
    private static final String resultKey = "ResultKey";
    private static final String msgKey = "MsgKey";
    /**
     * Optional callback for the confirm button; cleared in onDestroy so the fragment stops holding
     * it after it is destroyed.
     */
    private OnClickListener clickListener;

    public WXTransferDialog() {
    }

    /**
     * success picks the layout branch, and msg is shown only in the failure branch.
     */
    public static WXTransferDialog instance(boolean success, String msg) {
        WXTransferDialog wxTransferDialog = new WXTransferDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(resultKey, success);
        bundle.putString(msgKey, msg);
        wxTransferDialog.setArguments(bundle);
        return wxTransferDialog;
    }

    public void showDialog(FragmentManager fm) {
        // Adds the fragment by transaction with its class name as the tag; commitAllowingStateLoss
        // lets it commit after the activity has saved state, but then the add can be lost if that
        // state is restored.
        fm.beginTransaction()
                .add(this, WXTransferDialog.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set, so it is done right after
        // the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is used here without a null check, unlike the window it returns.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Width is the screen width minus ResourceUtils.dp(80); for example, a 1080-pixel
            // screen with dp(80) giving 240 leaves 840 pixels, and center gravity splits the rest
            // evenly between both sides.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(layoutParams);
            // Replaces the default dialog background with this drawable.
            window.setBackgroundDrawableResource(R.drawable.rect_solid_ffffff_3c3c3c_4);
        }
    }

    @Override
    public void onDestroy() {
        clickListener = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to the success branch when no arguments are set.
        boolean flag = true;
        String msg = null;
        if (getArguments() != null) {
            flag = getArguments().getBoolean(resultKey);
            msg = getArguments().getString(msgKey);
        }
        View view = inflater.inflate(R.layout.dialog_wx_transfer, container, false);
        TextView tvTransferTitle = view.findViewById(R.id.tv_transfer_title);
        TextView tvTransferTips = view.findViewById(R.id.tv_transfer_tips);
        TextView tvknow = view.findViewById(R.id.bt_known);
        tvknow.setOnClickListener(this);
        // The result boolean is stored as the button tag so that the click listener can read it
        // through v.getTag().
        tvknow.setTag(flag);
        // The label is set in code, which overrides any text from the layout.
        tvknow.setText("确认");
        if (flag) {
            SensorTracker.pagePopuoBox("page_withdrawcashdialog", "success");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_success);
            // setCompoundDrawables draws nothing without explicit bounds; the drawable's minimum
            // size keeps the icon at its natural size, left of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTransferTitle.setCompoundDrawables(drawable, null, null, null);
            tvTransferTitle.setText(getString(R.string.clock_transfer_success));
            tvTransferTips.setText(getString(R.string.clock_transfer_success_tips));
        } else {
            SensorTracker.pagePopuoBox("page_withdrawcashdialog", "false");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTransferTitle.setCompoundDrawables(drawable, null, null, null);
            tvTransferTitle.setText(getString(R.string.clock_transfer_fail));
            // The failure tip shows the caller's msg, which stays null when no arguments were set,
            // and then the text shows empty.
            tvTransferTips.setText(msg);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button passes its click to the listener, but every click that reaches
        // this method dismisses the dialog.
        switch (v.getId()) {
            case R.id.bt_known:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
        // The dialog is dismissed after the listener has run, so the listener still sees it
        // attached.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This override and the ones after it each call the superclass and then pass the event to
     * FragmentTrackHelper for automatic page tracking.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
