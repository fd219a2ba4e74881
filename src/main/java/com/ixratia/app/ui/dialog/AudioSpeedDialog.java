/*
 * Shows a playback-speed picker. It highlights the speed KrAudioPlayer currently reports and
 * passes the speed parsed from the clicked option's String tag to a SpeedListener. Each option
 * click goes through selectSpeed, which always dismisses the dialog afterwards. The option views
 * are local to onCreateView because only the initial highlight needs them.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.player.KrAudioPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AudioSpeedDialog extends BaseDialogFragment {

    private SpeedListener speedListener;

    public static AudioSpeedDialog instance() {
        return new AudioSpeedDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.C_FFFFFF_3C3C3C);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_audio_speed, container, false);
        TextView speed07Tv = (TextView) view.findViewById(R.id.speed_0_7_tv);
        speed07Tv.setOnClickListener(this::onSpeed07Click);
        TextView speed10Tv = (TextView) view.findViewById(R.id.speed_1_0_tv);
        speed10Tv.setOnClickListener(this::onSpeed10Click);
        TextView speed125Tv = (TextView) view.findViewById(R.id.speed_1_25_tv);
        speed125Tv.setOnClickListener(this::onSpeed125Click);
        TextView speed15Tv = (TextView) view.findViewById(R.id.speed_1_5_tv);
        speed15Tv.setOnClickListener(this::onSpeed15Click);
        TextView speed2Tv = (TextView) view.findViewById(R.id.speed_2_tv);
        speed2Tv.setOnClickListener(this::onSpeed2Click);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        // Exact float equality works here only because the player's value is compared against the
        // same float literals. Any other speed, for example 0.8F, falls back to highlighting the
        // 1.0x option.
        float speed = KrAudioPlayer.getAudioPlaySpeed();
        if (speed == 0.7F) {
            speed07Tv.setActivated(true);
        } else if (speed == 1.0F) {
            speed10Tv.setActivated(true);
        } else if (speed == 1.25F) {
            speed125Tv.setActivated(true);
        } else if (speed == 1.5F) {
            speed15Tv.setActivated(true);
        } else if (speed == 2.0F) {
            speed2Tv.setActivated(true);
        } else {
            speed10Tv.setActivated(true);
        }
        return view;
    }

    private void onSpeed07Click(View view) {
        selectSpeed(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSpeed10Click(View view) {
        selectSpeed(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSpeed125Click(View view) {
        selectSpeed(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSpeed15Click(View view) {
        selectSpeed(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSpeed2Click(View view) {
        selectSpeed(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike the countdown dialog, this always dismisses, even when the tag is missing and the
     * listener is not called.
     */
    private void selectSpeed(View view) {
        if (view != null && view.getTag() instanceof String) {
            // A tag such as "1.25" becomes 1.25F. A non-numeric String throws
            // NumberFormatException before dismissal.
            float speed = Float.parseFloat((String) view.getTag());
            if (speedListener != null) {
                speedListener.speed(speed);
            }
        }
        dismissAllowingStateLoss();
    }

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public interface SpeedListener {

        void speed(float speed);
    }
}
