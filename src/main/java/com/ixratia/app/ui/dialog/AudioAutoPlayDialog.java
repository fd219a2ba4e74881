/*
 * Shows a centered three-button dialog asking whether to play audio, and reports the choice to a
 * DialogInterface.OnClickListener set with setListener. Play reports BUTTON_POSITIVE and "always"
 * reports BUTTON_NEUTRAL. Both clear awaitingChoice before they dismiss. Any other dismissal,
 * including the cancel button and a back press, reaches onDismiss with the flag still set and
 * reports BUTTON_NEGATIVE. So a shown dialog gives its listener exactly one result, provided a
 * listener is still set.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 询问用户是否开始播放音频，选择结果通过 listener 回调
 */
public class AudioAutoPlayDialog extends DialogFragment implements View.OnClickListener {

    TextView playButton;
    TextView cancelButton;
    TextView alwaysButton;

    DialogInterface.OnClickListener listener;
    /**
     * Cleared by play and "always" so that onDismiss does not add a second, negative result after
     * theirs.
     */
    boolean awaitingChoice = true;

    public static AudioAutoPlayDialog instance() {
        return new AudioAutoPlayDialog();
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Allowing state loss lets the dialog be added without throwing after the host has saved
        // its state. The class name is used as the fragment tag.
        fragmentManager.beginTransaction().add(this, AudioAutoPlayDialog.class.getName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked. A back press still dismisses the dialog and yields the
        // negative result.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_audio_auto_play, container, false);

        playButton = view.findViewById(R.id.play);
        cancelButton = view.findViewById(R.id.cancel);
        alwaysButton = view.findViewById(R.id.always);

        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        alwaysButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Gravity is centered, so the width left after subtracting ResourceUtils.dp(80) from
            // the screen width leaves equal margins on each side.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_kr);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the caller's listener. Any onDismiss that runs after this reports nothing.
        listener = null;
        super.onDestroy();
    }

    public AudioAutoPlayDialog setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.always:
                awaitingChoice = false;
                if (listener != null) {
                    listener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                }
                SensorTracker.trackMediaDialog("audio_play", "dialogue_autoplay");
                dismissAllowingStateLoss();
                break;
            case R.id.cancel:
                // awaitingChoice stays true here, so the negative result comes from onDismiss and
                // not from this branch.
                dismissAllowingStateLoss();
                SensorTracker.trackMediaDialog("audio_play", "dialogue_cancel");
                break;
            case R.id.play:
                awaitingChoice = false;
                if (listener != null) {
                    listener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                dismissAllowingStateLoss();
                SensorTracker.trackMediaDialog("audio_play", "dialogue_play");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes getDialog() rather than the dialog argument, matching what the button branches
        // send.
        if (listener != null && awaitingChoice) {
            listener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        super.onDismiss(dialog);
    }
}
