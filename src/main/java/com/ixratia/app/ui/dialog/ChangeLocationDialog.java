/*
 * Confirms switching to a different province. newInstance stores the province name in the
 * arguments, and onCreateView builds the message with that name in bold. A tap on either button
 * dismisses the dialog, but only confirm calls the DialogInterface.OnClickListener, with
 * BUTTON_POSITIVE. The class extends DialogFragment directly, so each lifecycle override forwards
 * its event to FragmentTrackHelper for analytics.
 */
package com.ixratia.app.ui.dialog;

import android.content.DialogInterface;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 修改地址弹窗.
 */
public class ChangeLocationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set through setListener and cleared in onDestroy, so the host is not referenced after the
     * fragment is destroyed.
     */
    DialogInterface.OnClickListener clickListener;

    public static ChangeLocationDialog newInstance(String mProvince) {
        ChangeLocationDialog dialogFragment = new ChangeLocationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("_KEY", mProvince);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The fragment is added through a transaction tagged with the class name, and committed
     * allowing state loss so the call does not throw after the host's state has been saved.
     */
    public void showDialog(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, ChangeLocationDialog.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_location, container, false);
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        TextView contentTV = view.findViewById(R.id.tv_content);
        if (getArguments() != null) {
            // A missing key yields an empty name, which gives a zero-length bold span.
            String mProvince = getArguments().getString("_KEY", "");
            SpannableString span = new SpannableString(ResourceUtils.getString(R.string.change_location, mProvince));
            // The bold span assumes the formatted string places the province at character 7. For a
            // 3-character name, indexes 7 to 10 are bolded; the span end must not exceed the
            // string length.
            span.setSpan(new StyleSpan(Typeface.BOLD), 7, mProvince.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTV.setText(span);
            contentTV.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // Width is the screen width minus ResourceUtils.dp(80), so the dialog is centred with
            // a margin on both sides.
            lp.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(80);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.rect_solid_ffffff_3c3c3c_4);
        }
    }

    @Override
    public void onDestroy() {
        clickListener = null;
        super.onDestroy();
    }

    public ChangeLocationDialog setListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The cancel button, or confirm with no listener, falls through to a plain dismiss.
        if (v.getId() == R.id.bt_confirm && clickListener != null) {
            clickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This and the following overrides report the fragment's visibility and lifecycle changes to
     * the analytics helper after the superclass handles them.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
