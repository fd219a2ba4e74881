/*
 * Tracks which of six playback speeds is chosen and toggles the speed dialog. Each entry in speeds
 * is a bindable flag for one option. A valid click leaves exactly one flag true, and getSpeedByIdx
 * turns that index into the rate passed to the player.
 */
package com.bytedance.live.sdk.player.model;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.FusionPlayer;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

public class SettingSpeedModel extends BaseObservable {
    private final FusionPlayer mPlayer;
    public ObservableArrayList<Boolean> speeds = new ObservableArrayList<>();
    @Bindable
    private boolean mSpeedSettingVisibility;

    public SettingSpeedModel(FusionPlayer player) {
        this.mPlayer = player;
        speeds.add(false);
        speeds.add(false);
        speeds.add(false);
        // Index 3 starts selected, which getSpeedByIdx maps to 1x.
        speeds.add(true);
        speeds.add(false);
        speeds.add(false);
    }

    public void onClickSpeed(View view) {
        // The view's tag must be a String holding an index. Tag "4" sets flag 4, clears the rest
        // and sets speed 0.75. A non-numeric tag throws NumberFormatException, and an index
        // outside 0 to 5 clears every flag without changing the speed.
        int idx = Integer.parseInt((String) view.getTag());
        for (int i = 0; i < 6; i++) {
            if (i == idx) {
                speeds.set(i, true);
                mPlayer.setVideoSpeed(getSpeedByIdx(i));
            } else {
                speeds.set(i, false);
            }
        }
        if (CustomSettings.Holder.mSettings.getSpeedSettingDialogAutoClose()) {
            setSpeedSettingVisibility(false);
        }
    }
    public void onClickSettingSpeed(View view) {
        setSpeedSettingVisibility(!mSpeedSettingVisibility);
        // The event is posted only when the dialog opens, not when it closes, and only if a bus
        // was set.
        if (mSpeedSettingVisibility) {
            if (mEventBus != null) {
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.SHOW_SPEED_DIALOG, null));
            }
        }
    }
    public boolean getSpeedSettingVisibility() {
        return mSpeedSettingVisibility;
    }
    public void setSpeedSettingVisibility(boolean visibility) {
        this.mSpeedSettingVisibility = visibility;
        notifyPropertyChanged(BR.speedSettingVisibility);
    }

    /**
     * 0 gives 2, 1 gives 1.5, 2 gives 1.25, 4 gives 0.75 and 5 gives 0.5. Index 3 and any other
     * value give 1.
     */
    private float getSpeedByIdx(int idx) {
        switch (idx) {
            case 0:
                return 2;
            case 1:
                return 1.5f;
            case 2:
                return 1.25f;
            case 4:
                return 0.75f;
            case 5:
                return 0.5f;
            default:
                return 1;
        }
    }

    private EventBus mEventBus;

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

}
