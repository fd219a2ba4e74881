/*
 * Holds the bindable state of a resolution picker and passes choices on to the FusionPlayer.
 * refreshResolutions pulls the list and the current stream from the player. The listener handles a
 * pick by updating the selection and switching the player, and it restarts playback when isVideo()
 * is false. Each selection change also sets a display label computed by readableResolutionString.
 */
package com.bytedance.live.sdk.player.model;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.FusionPlayer;

public class SettingResolutionModel extends BaseObservable {
    private final FusionPlayer mPlayer;

    @Bindable
    private boolean mResolutionSettingVisibility = false;

    @Bindable
    private String mSelectedResolution;

    @Bindable
    private String mSelectedReadableResolution;

    @Bindable
    private String[] mResolutions;

    public SettingResolutionModel(FusionPlayer player) {
        this.mPlayer = player;
    }

    @Bindable
    private ResolutionModelListener mResolutionModelListener = new ResolutionModelListener() {
        @Override
        public void OnSetSelectedResolution(String stream) {
            // Auto-close runs before the no-change check, so picking the current entry still
            // closes the dialog when that setting is on.
            if (CustomSettings.Holder.mSettings.getResolutionSettingDialogAutoClose()){
                setResolutionSettingVisibility(false);
            }

            // == compares references, so only the very same String object counts as no change.
            if (mSelectedResolution == stream) return;
            setSelectedResolution(stream);
            mPlayer.setResolution(stream);
            // When isVideo() is false, the switch is followed by play(), and the player model is
            // marked as playing.
            if (!mPlayer.isVideo()){
                mPlayer.play();
                mPlayer.getPlayerModel().setIsPlaying(true);
            }
        }
    };

    public void onClickSettingResolution(View view) {
        setResolutionSettingVisibility(!mResolutionSettingVisibility);
    }

    public void refreshResolutions() {
        mResolutions = mPlayer.getResolutions();
        // The list is notified before the selection is set, so bound views get the new options
        // before the current one changes.
        notifyPropertyChanged(BR.resolutions);

        String currentResolution = mPlayer.getCurrentResolution();
        setSelectedResolution(currentResolution);
    }

    public boolean getResolutionSettingVisibility() {
        return mResolutionSettingVisibility;
    }

    public void setResolutionSettingVisibility(boolean visibility) {
        this.mResolutionSettingVisibility = visibility;
        notifyPropertyChanged(BR.resolutionSettingVisibility);
    }

    public String getSelectedResolution() {
        return mSelectedResolution;
    }

    public String getSelectedReadableResolution() {
        return mSelectedReadableResolution;
    }

    public void setSelectedResolution(String resolution) {
        // The same reference rule applies here. The raw value and its label are always updated and
        // notified together.
        if (mSelectedResolution == resolution) return;
        mSelectedResolution = resolution;
        mSelectedReadableResolution = readableResolutionString(mSelectedResolution);
        notifyPropertyChanged(BR.selectedResolution);
        notifyPropertyChanged(BR.selectedReadableResolution);
    }

    public static String readableResolutionString(String resolution) {
        if (resolution == null || resolution.isEmpty()) {
            return resolution;
        }
        try {
            // The last character is dropped and the rest is parsed. "480p" gives 480 and "标清",
            // "540p" gives "高清", "720p" gives "超清", and "1080p" gives "蓝光". Text that does not
            // parse, such as a single character, is returned unchanged, as are null and empty
            // input.
            int quality = Integer.parseInt(resolution.substring(0, resolution.length() - 1));
            if (quality < 540) {
                return "标清";
            } else if (quality < 720) {
                return "高清";
            } else if (quality < 1080) {
                return "超清";
            } else if (quality >= 1080) {
                return "蓝光";
            }
        } catch (Exception ignore) {
        }
        return resolution;
    }

    public String[] getResolutions() {
        return mResolutions;
    }

    public ResolutionModelListener getResolutionModelListener() {
        return mResolutionModelListener;
    }

    public interface ResolutionModelListener {
        void OnSetSelectedResolution(String stream);
    }
}
