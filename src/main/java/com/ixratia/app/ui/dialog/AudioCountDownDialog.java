/*
 * Shows a sleep-timer picker for audio playback. When its view is created it reads the remaining
 * countdown from KrAudioPlayer and highlights the matching option. Every option click goes through
 * selectCountDown, which parses the minute value stored as a String tag on the clicked view. It
 * passes that value to the CountDownListener and then dismisses. The listener must be set through
 * setCountDownListener before the user taps, or the choice is dropped.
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

public class AudioCountDownDialog extends BaseDialogFragment {

    /**
     * These option views are kept as fields so onCreateView can mark the current option as
     * activated; they are assigned only in onCreateView.
     */
    TextView countCloseTv;

    TextView countOverTv;

    TextView count10Tv;

    TextView count20Tv;

    TextView count30Tv;

    TextView count60Tv;

    TextView count90Tv;

    private CountDownListener countDownListener;

    public static AudioCountDownDialog instance() {
        return new AudioCountDownDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog closes it without reporting a choice, the same as the close
        // button.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() and its window are both null-checked before the background colour is
        // applied.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.C_FFFFFF_3C3C3C);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_audio_countdown, container, false);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        countCloseTv = (TextView) view.findViewById(R.id.count_close_tv);
        countCloseTv.setOnClickListener(this::onCountCloseClick);
        countOverTv = (TextView) view.findViewById(R.id.count_over_tv);
        countOverTv.setOnClickListener(this::onCountOverClick);
        count10Tv = (TextView) view.findViewById(R.id.count_10_tv);
        count10Tv.setOnClickListener(this::onCount10Click);
        count20Tv = (TextView) view.findViewById(R.id.count_20_tv);
        count20Tv.setOnClickListener(this::onCount20Click);
        count30Tv = (TextView) view.findViewById(R.id.count_30_tv);
        count30Tv.setOnClickListener(this::onCount30Click);
        count60Tv = (TextView) view.findViewById(R.id.count_60_tv);
        count60Tv.setOnClickListener(this::onCount60Click);
        count90Tv = (TextView) view.findViewById(R.id.count_90_tv);
        count90Tv.setOnClickListener(this::onCount90Click);
        // The remaining time is in milliseconds; a negative value is treated as the timer having
        // run out.
        long count = KrAudioPlayer.getAudioCountDown(); //剩余的时间
        // The guard keeps negative values negative: integer division truncates toward zero, so -1
        // / 60000 would become 0 and select the close option instead of the over option.
        if (count >= 0) {
            // For example, 1,800,000 ms / 60,000 gives 30, which activates count30Tv.
            count = count / (1000 * 60);
        }
        // Only exact minute values 10, 20, 30, 60 and 90 pick a preset; any other non-negative
        // count, 0 included, activates the close option.
        if (count == 10) {
            count10Tv.setActivated(true);
        } else if (count == 20) {
            count20Tv.setActivated(true);
        } else if (count == 30) {
            count30Tv.setActivated(true);
        } else if (count == 60) {
            count60Tv.setActivated(true);
        } else if (count == 90) {
            count90Tv.setActivated(true);
        } else if (count < 0) {
            countOverTv.setActivated(true);
        } else {
            countCloseTv.setActivated(true);
        }
        return view;
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCountCloseClick(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCountOverClick(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCount10Click(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCount20Click(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCount30Click(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCount60Click(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCount90Click(View view) {
        selectCountDown(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A missing or non-String tag returns early without dismissing. A String tag that is not an
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private void selectCountDown(View view) {
        if (view == null || !(view.getTag() instanceof String)) {
            return;
        }
        if (countDownListener != null) {
            countDownListener.countDown(Integer.parseInt((String) view.getTag()));
        }
        // Dismisses whether or not a listener is set, but only after a usable tag was found.
        dismissAllowingStateLoss();
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {

        void countDown(int minute);
    }
}
