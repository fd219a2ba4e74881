/*
 * Binds a compact player control bar to two observable sources, a CustomSettings object and a
 * FusionPlayerModel, using the Android data binding pattern. Setters and property-change callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits, calls only the getters whose bits are set, and pushes the values into the views
 * through binding adapters. Each source object has one bit, each observed property has one bit,
 * and a full-reset bit (0x8000) forces everything. Further bits exist only in the local copy and
 * record which branch of a condition was taken. Three nested listener classes forward taps on the
 * play, full-screen and refresh views to the model.
 */
package com.bytedance.live.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Bits in mDirtyFlags: 0x1 and 0x2 mean the settings or model object itself was replaced. 0x4 to
 * 0x40 are settings properties (simpleControlBar, liveRefreshButtonAtRight, liveRefreshIcon,
 * playerTimeColor, playerThemeColor). 0x80 to 0x4000 are model properties (controlBarVisible,
 * fullScreen, status, isPlaying, currentTime, seekBarListener, progress, duration). 0x8000 forces
 * every view to update. Bits from 0x10000 upward appear only in executeBindings' local copy.
 */
public class TvuPlayerSimpleControlBarBindingImpl extends TvuPlayerSimpleControlBarBinding {

    /**
     * Both tables are null: the layout has no included child layouts and no id-only views, so
     * mapBindings finds all nine views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * mboundView1 gets the live-refresh layout adapter, mboundView2 the play/pause icon and click,
     * mboundView5 the current time and time colour, mboundView7 the duration and time colour, and
     * mboundView8 the full-screen click.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    private OnClickListenerImpl mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPlayerModelOnClickRefreshAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener;

    public TvuPlayerSimpleControlBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns nine views, indexed by the number in
        // each view's binding tag; the private constructor then casts each slot to its known type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TvuPlayerSimpleControlBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable objects this binding can register, matching the local
        // ids 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.bytedance.live.sdk.player.view.FusionPlayerSeekBar) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each bound view's tag is cleared after lookup, because the tag only carried the index
        // that mapBindings needed.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.playTime.setTag(null);
        this.refreshIcon.setTag(null);
        this.simpleProgressBar.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x8000 is part of every mask in executeBindings,
                // so it alone updates every view and older bits add nothing.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included child bindings, work is pending only when this binding's own flags
            // are non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was ignored.
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        }
        else if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Registers a property listener under local id 0, so change events from this object reach
        // onFieldChange case 0.
        updateRegistration(0, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized(this) {
            // Bit 0x1 is in every mask that reads a settings getter, so replacing the object
            // re-reads all settings values on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }
    @Override
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        // Same pattern with local id 1 and bit 0x2; 0x2 appears in every mask that reads a model
        // getter.
        updateRegistration(1, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomSettings((com.bytedance.live.sdk.player.CustomSettings) object, fieldId);
            case 1 :
                return onChangePlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomSettings(com.bytedance.live.sdk.player.CustomSettings CustomSettings, int fieldId) {
        // BR._all means any property may have changed, so it sets the object bit, just as
        // replacing the object would.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.simpleControlBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.liveRefreshButtonAtRight) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.liveRefreshIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.playerTimeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.playerThemeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each model property id to its own bit, so a change such as a progress tick updates only
     * the views that use it.
     */
    private boolean onChangePlayerModel(com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.controlBarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.fullScreen) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.isPlaying) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.currentTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.seekBarListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // set marks fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each source object is read into a local once. When it is null its getters are skipped,
        // and the defaults below (null, 0, false) are bound.
        com.bytedance.live.sdk.player.CustomSettings customSettings = mCustomSettings;
        java.lang.String playerModelBindingAdapterIntCustomColorAndroidGravityPlayerModelCurrentTime = null;
        int playerModelTime2Visible = 0;
        com.bytedance.live.sdk.player.model.FusionPlayerModel playerModel = mPlayerModel;
        int PlayerModelTimeColorCustomColorAndroidTextColorInt = 0;
        android.widget.SeekBar.OnSeekBarChangeListener playerModelSeekBarListener = null;
        java.lang.String stringValueOfPlayerModelDuration = null;
        boolean customSettingsLiveRefreshButtonAtRight = false;
        boolean playerModelIsPlaying = false;
        int playerModelProgress = 0;
        android.graphics.drawable.Drawable customSettingsLiveRefreshIcon = null;
        boolean playerModelControlBarVisible = false;
        int playerThemeColor = 0;
        boolean customSettingsSimpleControlBar = false;
        boolean PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer = false;
        int controlBarContainerVisibility = 0;
        com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus playerModelStatus = null;
        OnClickListenerImpl playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 playerModelOnClickRefreshAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 playerModelOnClickFullScreenAndroidViewViewOnClickListener = null;

        // 0x827b joins every bit whose mask below reads a settings getter. It includes status
        // (0x200) and the model bit because the refresh layout is rebound whenever the status
        // changes, and it needs the current refresh position then.
        if ((dirtyFlags & 0x827bL) != 0) {
            if ((dirtyFlags & 0x8011L) != 0) {
                if (customSettings != null) {
                    // read customSettings.getLiveRefreshIcon()
                    customSettingsLiveRefreshIcon = customSettings.getLiveRefreshIcon();
                }
            }
            if ((dirtyFlags & 0x8041L) != 0) {
                if (customSettings != null) {
                    // read customSettings.getPlayerThemeColor()
                    playerThemeColor = customSettings.getPlayerThemeColor();
                }
            }
            if ((dirtyFlags & 0x820bL) != 0) {
                if (customSettings != null) {
                    // read customSettings.isLiveRefreshButtonAtRight()
                    customSettingsLiveRefreshButtonAtRight = customSettings.isLiveRefreshButtonAtRight();
                }
            }
            if ((dirtyFlags & 0x8021L) != 0) {
                if (customSettings != null) {
                    // read customSettings.getPlayerTimeColor()
                    PlayerModelTimeColorCustomColorAndroidTextColorInt = customSettings.getPlayerTimeColor();
                }
            }
        }
        // 0xff8f joins every bit whose mask below reads a model getter, including simpleControlBar
        // (0x4) and the refresh position (0x8). These share adapters or conditions with model
        // values.
        if ((dirtyFlags & 0xff8fL) != 0) {
            if ((dirtyFlags & 0x9002L) != 0) {
                if (playerModel != null) {
                    // read playerModel.getSeekBarListener()
                    playerModelSeekBarListener = playerModel.getSeekBarListener();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                if (playerModel != null) {
                    // read playerModel.getDuration()
                    stringValueOfPlayerModelDuration = playerModel.getDuration();
                }
            }
            if ((dirtyFlags & 0x8002L) != 0) {
                if (playerModel != null) {
                    // Listeners are created on first use and then reused, with setValue pointing
                    // each one at the current model. When playerModel is null these locals stay
                    // null, and the setOnClickListener calls below receive null.
                    playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = (((mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener == null) ? (mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener).setValue(playerModel));
                    playerModelOnClickRefreshAndroidViewViewOnClickListener = (((mPlayerModelOnClickRefreshAndroidViewViewOnClickListener == null) ? (mPlayerModelOnClickRefreshAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPlayerModelOnClickRefreshAndroidViewViewOnClickListener).setValue(playerModel));
                    playerModelOnClickFullScreenAndroidViewViewOnClickListener = (((mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener == null) ? (mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener).setValue(playerModel));
                }
            }
            if ((dirtyFlags & 0xa002L) != 0) {
                if (playerModel != null) {
                    // read playerModel.getProgress()
                    playerModelProgress = playerModel.getProgress();
                }
            }
            // Status feeds the refresh-layout adapter, whose mask 0x820b also holds settings bits
            // 0x1 and 0x8. Under the narrower 0x8202, it also feeds the time visibility.
            if ((dirtyFlags & 0x820bL) != 0) {
                if (playerModel != null) {
                    // read playerModel.getStatus()
                    playerModelStatus = playerModel.getStatus();
                }
                if ((dirtyFlags & 0x8202L) != 0) {
                    // A null status or model counts as not LIVE. Example: status LIVE gives GONE
                    // for playTime and simpleProgressBar; any other status gives VISIBLE. 0x100000
                    // and 0x200000 record which branch was taken.
                    boolean playerModelStatusNotLive = playerModelStatus != com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus.LIVE;
                    if((dirtyFlags & 0x8202L) != 0) {
                        if(playerModelStatusNotLive) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // read (playerModel.status == PlayStatus.LIVE) ? View.GONE : View.VISIBLE
                    playerModelTime2Visible = ((playerModelStatusNotLive) ? View.VISIBLE : View.GONE);
                }
            }
            // 0x8187 covers every input of the container visibility: both objects,
            // simpleControlBar, controlBarVisible and fullScreen. 0x80000 marks a visible bar and
            // gates the steps below; 0x40000 marks a hidden one.
            if ((dirtyFlags & 0x8187L) != 0) {
                if (playerModel != null) {
                    // read playerModel.isControlBarVisible()
                    playerModelControlBarVisible = playerModel.isControlBarVisible();
                }
                if((dirtyFlags & 0x8187L) != 0) {
                    if(playerModelControlBarVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x8802L) != 0) {
                if (playerModel != null) {
                    // read playerModel.getCurrentTime()
                    playerModelBindingAdapterIntCustomColorAndroidGravityPlayerModelCurrentTime = playerModel.getCurrentTime();
                }
            }
            if ((dirtyFlags & 0x8402L) != 0) {
                if (playerModel != null) {
                    // read playerModel.isIsPlaying()
                    playerModelIsPlaying = playerModel.isIsPlaying();
                }
            }
        }
        // simpleControlBar is read only when the bar is visible. 0x20000 then marks a simple bar
        // and gates the full-screen read.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (customSettings != null) {
                // read CustomSettings.isSimpleControlBar()
                customSettingsSimpleControlBar = customSettings.isSimpleControlBar();
            }
            if((dirtyFlags & 0x80000L) != 0) {
                if(customSettingsSimpleControlBar) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // The value is inverted to mean "not full screen"; a null model leaves false, which
        // becomes true.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (playerModel != null) {
                // read playerModel.isFullScreen()
                PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer = playerModel.isFullScreen();
            }

            // read playerModel.isFullScreen() ? false : true
            PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer = (PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer) ? false : true;
        }

        // read CustomSettings.isSimpleControlBar() ? playerModel.isFullScreen() ? false : true : false
        PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer = (((dirtyFlags & 0x80000L) != 0 && customSettingsSimpleControlBar) ? (PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer) : false);
        // The container is VISIBLE only when controlBarVisible and simpleControlBar are true and
        // fullScreen is false. Trace: visible, simple and not full screen gives true, so VISIBLE;
        // full screen true gives GONE; visible false skips the settings read and also gives GONE.
        if ((dirtyFlags & 0x8187L) != 0) {

                // read playerModel.isControlBarVisible() ? (CustomSettings.isSimpleControlBar() ? playerModel.isFullScreen() ? false : true : false) : false
                PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer = ((playerModelControlBarVisible) ? (PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer) : false);
            if((dirtyFlags & 0x8187L) != 0) {
                if(PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }

                // read playerModel.isControlBarVisible() ? (CustomSettings.isSimpleControlBar() ? playerModel.isFullScreen() ? false : true : false) : false ? View.VISIBLE : View.GONE
                controlBarContainerVisibility = ((PlayerModelIsFullScreenCustomSettingsSimpleControlBarAdContainer) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8187L) != 0) {
            // mboundView0 is the root, so GONE here hides the whole bar with all its children.
            this.mboundView0.setVisibility(controlBarContainerVisibility);
        }
        if ((dirtyFlags & 0x820bL) != 0) {
            // The status and the refresh position are passed together, so a change to either
            // re-runs the adapter with both current values.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.SimpleBarLiveRefresh(this.mboundView1, playerModelStatus, false, customSettingsLiveRefreshButtonAtRight);
        }
        if ((dirtyFlags & 0x8402L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setVideoPlayingIcon(this.mboundView2, playerModelIsPlaying);
        }
        // Click handlers change only when the model object is replaced or on a full reset, never
        // on a model property change.
        if ((dirtyFlags & 0x8002L) != 0) {
            this.mboundView2.setOnClickListener(playerModelPlayOrPauseVideoAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(playerModelOnClickFullScreenAndroidViewViewOnClickListener);
            this.refreshIcon.setOnClickListener(playerModelOnClickRefreshAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            // Both time labels take the same settings time colour.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customColor(this.mboundView5, PlayerModelTimeColorCustomColorAndroidTextColorInt);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customColor(this.mboundView7, PlayerModelTimeColorCustomColorAndroidTextColorInt);
        }
        if ((dirtyFlags & 0x8802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, playerModelBindingAdapterIntCustomColorAndroidGravityPlayerModelCurrentTime);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringValueOfPlayerModelDuration);
        }
        if ((dirtyFlags & 0x8202L) != 0) {
            // The time group and the progress bar share one visibility, so both disappear while
            // LIVE.
            this.playTime.setVisibility(playerModelTime2Visible);
            this.simpleProgressBar.setVisibility(playerModelTime2Visible);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.refreshIcon, customSettingsLiveRefreshIcon);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.playerThemeColor(this.simpleProgressBar, playerThemeColor);
        }
        // Listener, progress and theme colour each have their own mask, so a progress tick
        // (0x2000) only moves the bar, without re-attaching the listener or recolouring.
        if ((dirtyFlags & 0x9002L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.seekBarListener(this.simpleProgressBar, playerModelSeekBarListener);
        }
        if ((dirtyFlags & 0xa002L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.simpleProgressBar, playerModelProgress);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        /**
         * Returns null when the model is null, so the caller installs no listener rather than one
         * with no target. Otherwise it returns this, so it can be passed straight into
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.playOrPauseVideo(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        /**
         * Same contract as OnClickListenerImpl.setValue; this listener forwards taps to
         * onClickRefresh.
         */
        public OnClickListenerImpl1 setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickRefresh(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        /**
         * Same contract again; this listener forwards taps to onClickFullScreen.
         */
        public OnClickListenerImpl2 setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickFullScreen(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
