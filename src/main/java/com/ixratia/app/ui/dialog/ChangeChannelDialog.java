/*
 * Shows a centred pop-up with two controls: one opens MainActivity with the home-tab flag and
 * closes the pop-up, the other only closes it. showDialog creates and shows the pop-up, and
 * onCreateView inflates the layout, wires both buttons and records a page-view event.
 * onActivityCreated sizes and centres the window once the dialog exists.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixratia.analytics.SensorTracker;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ResourceUtils;

public class ChangeChannelDialog extends BaseDialogFragment implements View.OnClickListener {

    public ChangeChannelDialog() { }

    /**
     * Activities that are not an AppCompatActivity get no dialog and no error.
     */
    public static void showDialog(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            new ChangeChannelDialog().show((AppCompatActivity) activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_channel, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        SensorTracker.trackChangeChannelPage();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the pop-up also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only R.id.close navigates; img_close falls through to the dismiss below with no extra
        // step.
        switch (v.getId()) {
            case R.id.close:
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_tab_home", true);
                MainActivity.start(getActivity(), bundle);
                break;
        }
        // dismissAllowingStateLoss does not throw when the host has already saved its instance
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Width is the screen width less 80 dp: at density 3, a 1080 px screen minus 240 px
            // gives 840 px. The transparent window background lets the layout's own shape show.
            params.width = BitmapUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
