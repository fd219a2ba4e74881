/*
 * Keeps the widgets of a video player control bar in step with four observable objects: a settings
 * object, a resolution model, a player model and a speed model. Each setter and each
 * property-change callback ORs a bit into a shared dirty mask and asks the base binding for a
 * rebind. The base binding later calls executeBindings, which takes and clears the mask under a
 * lock, reads only the model values whose bits are set and pushes them to the views through
 * binding adapters. Click listeners are small reusable stubs that forward to the current model and
 * then report the click to the SensorsData tracker.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.bytedance.live.sdk.player.model.SettingSpeedModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Bits below 0x80000 in mDirtyFlags are change bits. 0x1 to 0x8 mean a whole object was replaced
 * (settings, resolution, player, speed), 0x10 to 0x100 mean single settings properties, and 0x200
 * means the selected resolution text. 0x400 to 0x40000 mean single player-model properties, and
 * 0x80000 comes from invalidateAll and is part of every mask. Higher bits are set only on the
 * local copy inside executeBindings, to record which branch a derived value took.
 */
public class TvuPlayerControlBarBindingImpl extends TvuPlayerControlBarBinding {

    /**
     * Both tables are null: the layout has no included layouts and no extra views looked up by id
     * only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Play/pause icon: its image follows isPlaying, and a click calls playOrPauseVideo on the
     * player model.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Full-screen icon: its image follows fullScreen, and a click calls onClickFullScreen on the
     * player model.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Shows the player model's currentTime text, tinted with playerTimeColor.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Only tinted with playerTimeColor; this binding never sets its text.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the player model's duration text, tinted with playerTimeColor.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shows the selected readable resolution and forwards clicks to the resolution model.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * One of two refresh views. Both share the same icon and click stub, but liveRefreshPosition
     * receives true for this one and false for refreshIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // variables
    private OnClickListenerImpl mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener;
    /**
     * Each cached stub is created on the first pass that sees a non-null model and reused
     * afterwards, with setValue pointing it at whichever model is current.
     */
    private OnClickListenerImpl1 mSpeedModelOnClickSettingSpeedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mResolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPlayerModelOnClickRefreshAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80000
     * before any pass. Zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the tagged root and returns an array of 12 views indexed by binding tag
     * number, which the private constructor then splits into fields.
     */
    public TvuPlayerControlBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TvuPlayerControlBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable slots updateRegistration may use,
        // matching local ids 0 to 3 in onFieldChange. The four views passed here become the base
        // class's named fields whose tags are cleared below.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[3]
            , (com.bytedance.live.sdk.player.view.FusionPlayerSeekBar) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Each view's tag is cleared once it has been found, because the tag only served
        // mapBindings to locate it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.playTime.setTag(null);
        this.progressBar.setTag(null);
        this.refreshIcon.setTag(null);
        this.speed.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Without this, the views would keep their layout defaults until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: because 0x80000 is in every mask tested in
                // executeBindings, any bits it replaces would add nothing.
                mDirtyFlags = 0x80000L;
        }
        // Schedules executeBindings through the base class instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that know only the BR id. Unknown ids return false and change
     * nothing. A value of the wrong type for a known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        }
        else if (BR.resolutionModel == variableId) {
            setResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) variable);
        }
        else if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        }
        else if (BR.speedModel == variableId) {
            setSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Slot 0 must match case 0 in onFieldChange. Re-registering moves the property listener
        // from the previous settings object to this one, so changes on the old object stop
        // reaching the binding.
        updateRegistration(0, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized(this) {
            // Bit 0x1 is in every settings-related mask, so replacing the object refreshes every
            // view fed by it, including the bar visibility, which reads simpleControlBar.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding's own properties hear about the new value before the rebind is
        // queued.
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }
    @Override
    public void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel) {
        // Slot 1; bit 0x2 refreshes both the resolution text and its click stub.
        updateRegistration(1, ResolutionModel);
        this.mResolutionModel = ResolutionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resolutionModel);
        super.requestRebind();
    }
    @Override
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        // Slot 2; bit 0x4 is in every player-model mask, so a new player model re-reads all of its
        // properties.
        updateRegistration(2, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }
    @Override
    public void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel) {
        // Slot 3; bit 0x8 only rewires the speed view's click stub.
        updateRegistration(3, SpeedModel);
        this.mSpeedModel = SpeedModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.speedModel);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable fires. localFieldId is the slot given
     * to updateRegistration, and returning true makes the base class schedule a rebind. Unknown
     * slots return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomSettings((com.bytedance.live.sdk.player.CustomSettings) object, fieldId);
            case 1 :
                return onChangeResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) object, fieldId);
            case 2 :
                return onChangePlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) object, fieldId);
            case 3 :
                return onChangeSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each settings property id to its own bit, so only the views using that property are
     * updated. BR._all marks the whole object as changed, and unlisted ids return false.
     */
    private boolean onChangeCustomSettings(CustomSettings CustomSettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Bit 0x10 reaches only the visibility block, which then re-reads simpleControlBar and,
        // for a simple bar, fullScreen.
        if (fieldId == BR.simpleControlBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.liveRefreshIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.liveRefreshButtonAtRight) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.playerTimeColor) {
            // Bit 0x80 re-tints the three time texts together.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.playerThemeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only the readable resolution text has its own bit; other resolution-model properties cause
     * no rebind unless BR._all is sent.
     */
    private boolean onChangeResolutionModel(SettingResolutionModel ResolutionModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.selectedReadableResolution) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each listed player property gets one bit. Status (0x2000) feeds play time visibility,
     * refresh placement and speed visibility. Vid (0x10000) feeds only the speed visibility.
     */
    private boolean onChangePlayerModel(FusionPlayerModel PlayerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.controlBarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.fullScreen) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.isPlaying) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.currentTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.vid) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.seekBarListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The speed model has no per-property bits, so only BR._all or replacing the model rewires the
     * speed click stub.
     */
    private boolean onChangeSpeedModel(SettingSpeedModel SpeedModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Views whose bits are not set keep whatever state an earlier pass gave them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change that arrives mid-pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are copied into locals once. A null model leaves its values at the defaults below
        // (0, false or null), and those defaults are still pushed to the views; for example, a
        // null settings object gives a time color of 0.
        com.bytedance.live.sdk.player.CustomSettings customSettings = mCustomSettings;
        int playerTimeColor = 0;
        java.lang.String durationPlayerModelDuration = null;
        boolean playerModelControlBarVisible = false;
        android.graphics.drawable.Drawable customSettingsLiveRefreshIcon = null;
        boolean customSettingsSimpleControlBar = false;
        boolean customSettingsSimpleControlBarPlayerModelFullScreen = false;
        boolean playerModelFullScreen = false;
        boolean fullScreenIconState = false;
        boolean controlBarShown = false;
        int controlBarVisibility = 0;
        android.view.View.OnClickListener playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = null;
        java.lang.String resolutionModelSelectedReadableResolution = null;
        com.bytedance.live.sdk.player.model.SettingResolutionModel resolutionModel = mResolutionModel;
        android.view.View.OnClickListener resolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener = null;
        com.bytedance.live.sdk.player.model.SettingSpeedModel speedModel = mSpeedModel;
        com.bytedance.live.sdk.player.model.FusionPlayerModel playerModel = mPlayerModel;
        android.widget.SeekBar.OnSeekBarChangeListener playerModelSeekBarListener = null;
        android.view.View.OnClickListener speedModelOnClickSettingSpeedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener playerModelOnClickRefreshAndroidViewViewOnClickListener = null;
        int playerModelProgress = 0;
        int customSettingsPlayerThemeColor = 0;
        java.lang.String playerModelVid = null;
        com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus playerModelStatus = null;
        android.view.View.OnClickListener playerModelOnClickFullScreenAndroidViewViewOnClickListener = null;
        java.lang.String playerModelCurrentTime = null;
        boolean customSettingsLiveRefreshButtonAtRight = false;
        int playTimeVisibilityPlayerModelStatusPlaySettingPlayerModelVid = 0;
        boolean playerModelIsPlaying = false;

        // Gate for all settings reads. 0x821e5 is the union of the four inner masks; it includes
        // 0x2000 and 0x4 because refresh placement also depends on player status.
        if ((dirtyFlags & 0x821e5L) != 0) {


            if ((dirtyFlags & 0x80021L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.liveRefreshIcon
                        customSettingsLiveRefreshIcon = customSettings.getLiveRefreshIcon();
                    }
            }
            if ((dirtyFlags & 0x80101L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.playerThemeColor
                        customSettingsPlayerThemeColor = customSettings.getPlayerThemeColor();
                    }
            }
            if ((dirtyFlags & 0x82045L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.liveRefreshButtonAtRight
                        customSettingsLiveRefreshButtonAtRight = customSettings.isLiveRefreshButtonAtRight();
                    }
            }
            if ((dirtyFlags & 0x80081L) != 0) {
                    if (customSettings != null) {
                        // read customSettings.playerTimeColor
                        playerTimeColor = customSettings.getPlayerTimeColor();
                    }
            }
        }
        // The resolution text is read whenever this outer mask matches, including a text-only
        // change (0x200). The click stub is rebuilt only when the model itself changes or on
        // invalidateAll.
        if ((dirtyFlags & 0x80202L) != 0) {

                if ((dirtyFlags & 0x80002L) != 0) {
                        if (resolutionModel != null) {
                            // read resolutionModel::onClickSettingResolution
                            resolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener = (((mResolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener == null) ? (mResolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mResolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener).setValue(resolutionModel));
                        }
                }
                if (resolutionModel != null) {
                    // read resolutionModel.selectedReadableResolution
                    resolutionModelSelectedReadableResolution = resolutionModel.getSelectedReadableResolution();
                }
        }
        // 0xffc55 is the union of all player-model masks. It also holds 0x1, 0x10 and 0x40,
        // because the bar visibility and refresh placement need player values when only settings
        // change.
        if ((dirtyFlags & 0xffc55L) != 0) {

                if ((dirtyFlags & 0xa0004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.seekBarListener
                            playerModelSeekBarListener = playerModel.getSeekBarListener();
                        }
                }
                // A null duration, or a null model, reaches the adapter as null and the text is
                // cleared.
                if ((dirtyFlags & 0x88004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.duration
                            durationPlayerModelDuration = playerModel.getDuration();
                        }
                }
                if ((dirtyFlags & 0x80004L) != 0) {
                        // All three player stubs are refreshed together on 0x4 or 0x80000, since
                        // they depend only on which player model is bound.
                        if (playerModel != null) {
                            // read playerModel::playOrPauseVideo
                            playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = (((mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener == null) ? (mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener).setValue(playerModel));
                            // read playerModel::onClickRefresh
                            playerModelOnClickRefreshAndroidViewViewOnClickListener = (((mPlayerModelOnClickRefreshAndroidViewViewOnClickListener == null) ? (mPlayerModelOnClickRefreshAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPlayerModelOnClickRefreshAndroidViewViewOnClickListener).setValue(playerModel));
                            // read playerModel::onClickFullScreen
                            playerModelOnClickFullScreenAndroidViewViewOnClickListener = (((mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener == null) ? (mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener).setValue(playerModel));
                        }
                }
                if ((dirtyFlags & 0x80804L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.fullScreen
                            playerModelFullScreen = playerModel.isFullScreen();
                        }
                }
                // A null model gives progress 0, which moves the seek bar to its start.
                if ((dirtyFlags & 0xc0004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.progress
                            playerModelProgress = playerModel.getProgress();
                        }
                }
                // Status is read for three consumers. With a null player model it stays null,
                // which counts as not live, so the play time and seek bar are shown.
                if ((dirtyFlags & 0x92045L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.status
                            playerModelStatus = playerModel.getStatus();
                        }
                        if ((dirtyFlags & 0x82004L) != 0) {
                            boolean notLive = playerModelStatus != com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus.LIVE;
                            if (notLive) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                            // play time and progress are hidden during a live stream
                            playTimeVisibilityPlayerModelStatusPlaySettingPlayerModelVid = notLive ? View.VISIBLE : View.GONE;
                        }
                }
                // The branch taken is recorded on the local mask as 0x8000000 (visible) or
                // 0x4000000 (hidden), and later blocks test those bits instead of the boolean.
                if ((dirtyFlags & 0x80c15L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.controlBarVisible
                            playerModelControlBarVisible = playerModel.isControlBarVisible();
                        }
                        if (playerModelControlBarVisible) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                }
                if ((dirtyFlags & 0x84004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.currentTime
                            playerModelCurrentTime = playerModel.getCurrentTime();
                        }
                }
                if ((dirtyFlags & 0x92004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.vid
                            playerModelVid = playerModel.getVid();
                        }
                }
                if ((dirtyFlags & 0x81004L) != 0) {
                        if (playerModel != null) {
                            // read playerModel.isPlaying
                            playerModelIsPlaying = playerModel.isIsPlaying();
                        }
                }
        }
        // No speed-model values are displayed; only its click stub depends on it.
        if ((dirtyFlags & 0x80008L) != 0) {
                if (speedModel != null) {
                    // read speedModel::onClickSettingSpeed
                    speedModelOnClickSettingSpeedAndroidViewViewOnClickListener = (((mSpeedModelOnClickSettingSpeedAndroidViewViewOnClickListener == null) ? (mSpeedModelOnClickSettingSpeedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSpeedModelOnClickSettingSpeedAndroidViewViewOnClickListener).setValue(speedModel));
                }
        }
        // simpleControlBar is read only when the bar is visible. 0x20000000 marks a simple bar and
        // 0x10000000 a full one.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if (customSettings != null) {
                    // read customSettings.simpleControlBar
                    customSettingsSimpleControlBar = customSettings.isSimpleControlBar();
                }
                if (customSettingsSimpleControlBar) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
        }
        // Starts from the value read under 0x80804. When that mask did not match, as after a
        // change to simpleControlBar alone, the value is still false here, and the re-read below
        // supplies the real value for a simple bar.
        fullScreenIconState = playerModelFullScreen;
        if ((dirtyFlags & 0x20000000L) != 0) {
                if (playerModel != null) {
                    // read playerModel.fullScreen
                    fullScreenIconState = playerModel.isFullScreen();
                }
        }
        // For a visible bar, a simple bar in full screen gives true (0x2000000), and anything else
        // gives false (0x1000000).
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read customSettings.simpleControlBar ? playerModel.fullScreen : false
                customSettingsSimpleControlBarPlayerModelFullScreen = customSettingsSimpleControlBar ? fullScreenIconState : false;
                if (customSettingsSimpleControlBarPlayerModelFullScreen) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
        }
        // With the combined value false, a full bar stays shown and a simple bar is hidden.
        // Traced: visible, simple and not full screen gives false and GONE; visible and not simple
        // gives true and VISIBLE; visible, simple and full screen goes through the true branch
        // just below.
        if ((dirtyFlags & 0x1000000L) != 0) {
                controlBarShown = !customSettingsSimpleControlBar;
        }
        // Outside the visible branch the result is false, but it only reaches the view when
        // 0x80c15 matched.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if (customSettingsSimpleControlBarPlayerModelFullScreen) {
                    controlBarShown = true;
                }
        }
        else {
                controlBarShown = false;
        }
        if ((dirtyFlags & 0x80c15L) != 0) {
                // the bar shows only while visible, and a simple bar only in full screen
                if (!playerModelControlBarVisible) {
                    controlBarShown = false;
                }
                if (controlBarShown) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                controlBarVisibility = controlBarShown ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x80c15L) != 0) {
            // Setting the root frame's visibility hides or shows every child of the bar at once.
            this.mboundView0.setVisibility(controlBarVisibility);
        }
        if ((dirtyFlags & 0x81004L) != 0) {
            // The adapter chooses the icon from isPlaying; a null player model passes false.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setVideoPlayingIcon(this.mboundView1, playerModelIsPlaying);
        }
        if ((dirtyFlags & 0x80004L) != 0) {
            this.mboundView1.setOnClickListener(playerModelPlayOrPauseVideoAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(playerModelOnClickFullScreenAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(playerModelOnClickRefreshAndroidViewViewOnClickListener);
            // Both refresh views share one stub, so either one calls onClickRefresh on the same
            // player model.
            this.refreshIcon.setOnClickListener(playerModelOnClickRefreshAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x80804L) != 0) {
            // Here fullScreenIconState equals the freshly read fullScreen, because this block and
            // that read share the 0x80804 mask.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setFullScreenIcon(this.mboundView10, fullScreenIconState);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customColor(this.mboundView4, playerTimeColor);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customColor(this.mboundView5, playerTimeColor);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customColor(this.mboundView6, playerTimeColor);
        }
        if ((dirtyFlags & 0x84004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, playerModelCurrentTime);
        }
        if ((dirtyFlags & 0x88004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, durationPlayerModelDuration);
        }
        if ((dirtyFlags & 0x80002L) != 0) {
            // A null resolution model passes a null listener, which removes the previous click
            // handler.
            this.mboundView8.setOnClickListener(resolutionModelOnClickSettingResolutionAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x80202L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, resolutionModelSelectedReadableResolution);
        }
        if ((dirtyFlags & 0x80021L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.mboundView9, customSettingsLiveRefreshIcon);
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.refreshIcon, customSettingsLiveRefreshIcon);
        }
        if ((dirtyFlags & 0x82045L) != 0) {
            // Placement depends on both status and the right-side flag, so this runs on changes to
            // either. Each view gets its own fixed boolean with the same two values.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.liveRefreshPosition(this.mboundView9, true, playerModelStatus, customSettingsLiveRefreshButtonAtRight);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.liveRefreshPosition(this.refreshIcon, false, playerModelStatus, customSettingsLiveRefreshButtonAtRight);
        }
        if ((dirtyFlags & 0x82004L) != 0) {
            this.playTime.setVisibility(playTimeVisibilityPlayerModelStatusPlaySettingPlayerModelVid);
            this.progressBar.setVisibility(playTimeVisibilityPlayerModelStatusPlaySettingPlayerModelVid);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.playerThemeColor(this.progressBar, customSettingsPlayerThemeColor);
        }
        if ((dirtyFlags & 0xa0004L) != 0) {
            // The seek bar listener comes from the player model, so replacing the model swaps it;
            // a null model passes null.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.seekBarListener(this.progressBar, playerModelSeekBarListener);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            // SeekBarBindingAdapter.setProgress skips the call when the bar already shows that
            // value.
            SeekBarBindingAdapter.setProgress(this.progressBar, playerModelProgress);
        }
        if ((dirtyFlags & 0x80008L) != 0) {
            this.speed.setOnClickListener(speedModelOnClickSettingSpeedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x92004L) != 0) {
            // The speed view's visibility depends on vid and status together, so a change to
            // either one re-runs the adapter.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.videoSettingVisibility(this.speed, playerModelVid, playerModelStatus);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; each setValue replaces it.
         */
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        /**
         * Returning null for a null model lets the caller hand null to setOnClickListener in one
         * expression. Returning this lets one instance be reused across passes.
         */
        public OnClickListenerImpl setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The model call runs first and the click is reported to the tracker afterwards, so a
            // model method that throws skips the tracking.
            this.value.playOrPauseVideo(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Same pattern as the play/pause stub, forwarding to the speed model's onClickSettingSpeed.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.SettingSpeedModel value;
        public OnClickListenerImpl1 setValue(com.bytedance.live.sdk.player.model.SettingSpeedModel value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSettingSpeed(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Same pattern, forwarding to the resolution model's onClickSettingResolution.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.SettingResolutionModel value;
        public OnClickListenerImpl2 setValue(com.bytedance.live.sdk.player.model.SettingResolutionModel value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSettingResolution(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Same pattern; one instance serves both refresh views.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        public OnClickListenerImpl3 setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickRefresh(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    /**
     * Same pattern, forwarding to the player model's onClickFullScreen.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        public OnClickListenerImpl4 setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickFullScreen(view); 
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
