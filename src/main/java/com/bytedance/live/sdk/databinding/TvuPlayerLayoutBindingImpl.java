/*
 * Binds the player screen layout to four variables: appearance settings, the player model, and the
 * speed and resolution setting models. It also keeps seven included sub-layouts in step with them.
 * Setters and observable-field callbacks only set bits in a dirty mask and ask for a rebind.
 * executeBindings later snapshots and clears that mask, reads only the model values whose bits are
 * set, derives visibilities and listeners, and writes them to the views before running the
 * included bindings. The mask is read and written under synchronized(this), so changes can arrive
 * from any thread while the views are updated in one pass.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Bit layout of mDirtyFlags: 0x1, 0x4 and 0x8 are the three includes held by the superclass. 0x2,
 * 0x10, 0x20 and 0x40 are the four variables as whole objects. 0x80 to 0x8000 are single
 * CustomSettings properties, 0x10000 to 0x80000000 are single FusionPlayerModel properties, and
 * 0x100000000 and 0x200000000 are the speed and resolution visibilities. 0x400000000 means rebind
 * everything.
 */
public class TvuPlayerLayoutBindingImpl extends TvuPlayerLayoutBinding {

    /**
     * Describes which child layouts are inflated through include tags and into which slots of the
     * bindings array their bindings land, so mapBindings can build them during construction.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot, so mapBindings can still find
     * them by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized for 23 slots, indices 0 to 22, matching the count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // All seven includes sit under the view in slot 1 (the FrameLayout passed to the
        // superclass as the inner player view) and fill slots 15 to 21 in the same order as the
        // layout names and resource ids in the two arrays.
        sIncludes.setIncludes(1,
                new String[]{"tvu_player_simple_control_bar", "tvu_player_control_bar", "tvu_setting_speed_dialog_portrait", "tvu_setting_speed_dialog_landscape", "tvu_setting_resolution_dialog_portrait", "tvu_player_network_change_layout", "tvu_player_replay_layout"},
                new int[]{15, 16, 17, 18, 19, 20, 21},
                new int[]{com.bytedance.live.sdk.R.layout.tvu_player_simple_control_bar, com.bytedance.live.sdk.R.layout.tvu_player_control_bar, com.bytedance.live.sdk.R.layout.tvu_setting_speed_dialog_portrait, com.bytedance.live.sdk.R.layout.tvu_setting_speed_dialog_landscape, com.bytedance.live.sdk.R.layout.tvu_setting_resolution_dialog_portrait, com.bytedance.live.sdk.R.layout.tvu_player_network_change_layout, com.bytedance.live.sdk.R.layout.tvu_player_replay_layout});
        // Only the surface view is found by id, landing in slot 22, the last slot of the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bytedance.live.sdk.R.id.surface_view, 22);
    }

    /**
     * Root view of the layout, slot 0; it receives the player-view click listener.
     */
    private final com.bytedance.live.sdk.player.view.PlayerView playerView;
    /**
     * These four include bindings are owned here, while the control bars and network-change
     * include are fields of the superclass; both groups get the same invalidate, pending-check,
     * lifecycle and execute calls.
     */
    private final TvuSettingSpeedDialogPortraitBinding speedPortraitDialog;
    private final TvuSettingSpeedDialogLandscapeBinding speedLandscapeDialog;
    private final android.widget.TextView statusText;
    /**
     * Watermark image, loaded from the player model's watermark URL through
     * LivePlayerBindingAdapter.setImageUrl.
     */
    private final android.widget.ImageView watermarkImage;
    private final TvuSettingResolutionDialogPortraitBinding resolutionPortraitDialog;
    private final android.widget.ImageView fullScreenButton;
    private final TvuPlayerReplayLayoutBinding replayLayout;
    private final android.widget.ImageView peopleCountIconView;
    private final android.widget.TextView peopleCountTextView;
    // listeners
    private PlayerViewListener mPlayerModelOnClickPlayerViewAndroidViewViewOnClickListener;
    private FullScreenListener mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener;
    private PlayOrPauseListener mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener;

    /**
     * Used with an already inflated root view; the bindings array is built first and then handed
     * to the private constructor.
     */
    public TvuPlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 23-entry array using the include table and
        // the id table, so every cast in the private constructor depends on those slot numbers
        // staying in sync with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private TvuPlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching local field ids 0 to 6 handled in
        // onFieldChange; the remaining arguments pass the superclass its views and include
        // bindings by slot index.
        super(bindingComponent, root, 7
                , (com.bytedance.live.sdk.databinding.TvuPlayerControlBarBinding) bindings[16]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (com.bytedance.live.sdk.databinding.TvuPlayerSimpleControlBarBinding) bindings[15]
                , (android.view.SurfaceView) bindings[22]
                , (android.widget.FrameLayout) bindings[3]
                , (com.bytedance.live.sdk.databinding.TvuPlayerNetworkChangeLayoutBinding) bindings[20]
        );
        // Clearing tags removes the markers mapBindings used to locate bound views, freeing the
        // tag for other use.
        this.coverImage.setTag(null);
        this.innerPlayerView.setTag(null);
        this.loadingLayout.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.playerView = (com.bytedance.live.sdk.player.view.PlayerView) bindings[0];
        this.playerView.setTag(null);
        this.speedPortraitDialog = (TvuSettingSpeedDialogPortraitBinding) bindings[17];
        // Marks the include as a child of this binding so it is tied to this binding's lifecycle
        // and rebinds.
        setContainedBinding(this.speedPortraitDialog);
        this.speedLandscapeDialog = (TvuSettingSpeedDialogLandscapeBinding) bindings[18];
        setContainedBinding(this.speedLandscapeDialog);
        this.statusText = (android.widget.TextView) bindings[12];
        this.statusText.setTag(null);
        this.watermarkImage = (android.widget.ImageView) bindings[13];
        // Unlike its siblings, the watermark view is given the fixed tag "decorate" rather than a
        // cleared tag.
        this.watermarkImage.setTag("decorate");
        this.resolutionPortraitDialog = (TvuSettingResolutionDialogPortraitBinding) bindings[19];
        setContainedBinding(this.resolutionPortraitDialog);
        this.fullScreenButton = (android.widget.ImageView) bindings[14];
        this.fullScreenButton.setTag(null);
        this.replayLayout = (TvuPlayerReplayLayoutBinding) bindings[21];
        setContainedBinding(this.replayLayout);
        this.peopleCountIconView = (android.widget.ImageView) bindings[5];
        this.peopleCountIconView.setTag(null);
        this.peopleCountTextView = (android.widget.TextView) bindings[6];
        this.peopleCountTextView.setTag(null);
        this.peopleCount.setTag(null);
        this.playIcon.setTag(null);
        this.previewPrompt.setTag(null);
        this.roomStatus.setTag(null);
        this.topBar.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full binding pass so every view gets its initial value before it is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the rebind-all bit, and clears any other pending bits; every mask in
            // executeBindings that tests stored bits includes 0x400000000, so the next pass
            // rereads every value.
            mDirtyFlags = 0x400000000L;
            mDirtyFlagsExtra = 0x0L;
        }
        // The includes track their own dirty state, so each must be invalidated separately for a
        // full refresh to reach them.
        simpleBottomBar.invalidateAll();
        bottomBar.invalidateAll();
        speedPortraitDialog.invalidateAll();
        speedLandscapeDialog.invalidateAll();
        resolutionPortraitDialog.invalidateAll();
        tvuNetworkChange.invalidateAll();
        replayLayout.invalidateAll();
        // Asks the framework to schedule executeBindings; the flags set above tell it what to
        // refresh.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any include has unapplied changes, checking its
        // own flags first under the lock and then each include in turn.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        if (simpleBottomBar.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (speedPortraitDialog.hasPendingBindings()) {
            return true;
        }
        if (speedLandscapeDialog.hasPendingBindings()) {
            return true;
        }
        if (resolutionPortraitDialog.hasPendingBindings()) {
            return true;
        }
        if (tvuNetworkChange.hasPendingBindings()) {
            return true;
        }
        if (replayLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a generic variable id to its typed setter; a value of the wrong type fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        } else if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        } else if (BR.speedModel == variableId) {
            setSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) variable);
        } else if (BR.resolutionModel == variableId) {
            setResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) variable);
        } else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Moves the change listener for slot 1 from the previous settings object to this one, so
        // later property changes arrive through onFieldChange; passing null only unregisters.
        updateRegistration(1, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized (this) {
            // 0x2 is the whole-object bit for settings; in executeBindings it is part of every
            // settings mask, so all settings-driven views refresh, including the loading drawable,
            // which has no bit of its own.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.customSettings);
        // Only schedules a pass; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        // Slot 4 follows the player model; setting bit 0x10 also makes the next pass rebuild the
        // click listeners and push the model into every include that takes it.
        updateRegistration(4, PlayerModel);
        this.mPlayerModel = PlayerModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }

    @Override
    public void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel speedModel) {
        // Slot 5 follows the speed model; bit 0x20 makes the next pass hand it to the control bar
        // and both speed dialogs.
        updateRegistration(5, speedModel);
        this.mSpeedModel = speedModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.speedModel);
        super.requestRebind();
    }

    @Override
    public void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel resolutionModel) {
        // Slot 6 follows the resolution model; bit 0x40 makes the next pass hand it to the control
        // bar and the portrait resolution dialog.
        updateRegistration(6, resolutionModel);
        this.mResolutionModel = resolutionModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.resolutionModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every include so their observed values are tied to the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        simpleBottomBar.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
        speedPortraitDialog.setLifecycleOwner(lifecycleOwner);
        speedLandscapeDialog.setLifecycleOwner(lifecycleOwner);
        resolutionPortraitDialog.setLifecycleOwner(lifecycleOwner);
        tvuNetworkChange.setLifecycleOwner(lifecycleOwner);
        replayLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler; 1, 4, 5 and 6 are the registrations made by the
        // variable setters. Each handler returns true only when it set a dirty bit, so a rebind is
        // requested only for properties this layout uses.
        switch (localFieldId) {
            case 0:
                return onChangeTvuNetworkChange((com.bytedance.live.sdk.databinding.TvuPlayerNetworkChangeLayoutBinding) object, fieldId);
            case 1:
                return onChangeCustomSettings((com.bytedance.live.sdk.player.CustomSettings) object, fieldId);
            case 2:
                return onChangeBottomBar((com.bytedance.live.sdk.databinding.TvuPlayerControlBarBinding) object, fieldId);
            case 3:
                return onChangeSimpleBottomBar((com.bytedance.live.sdk.databinding.TvuPlayerSimpleControlBarBinding) object, fieldId);
            case 4:
                return onChangePlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) object, fieldId);
            case 5:
                return onChangeSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) object, fieldId);
            case 6:
                return onChangeResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) object, fieldId);
        }
        // Unknown slots cause no rebind.
        return false;
    }

    private boolean onChangeTvuNetworkChange(com.bytedance.live.sdk.databinding.TvuPlayerNetworkChangeLayoutBinding TvuNetworkChange, int fieldId) {
        // An include reports only whole-object changes here; bit 0x1 does not appear in any mask
        // in executeBindings.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomSettings(com.bytedance.live.sdk.player.CustomSettings CustomSettings, int fieldId) {
        // BR._all means the whole object changed, which is treated like setting it anew; each
        // named property below sets one narrower bit so only the views reading it refresh.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.peopleCountIcon) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.peopleCountFontSize) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.peopleCountFontStyle) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.roomStatusTextTipFontSize) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.roomStatusTextTipHorizontalPadding) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.roomStatusTextTipCenterOffset) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == BR.roomStatusTextTipRadius) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == BR.roomStatusTextTipVerticalPadding) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.playerPausedCenterIcon) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBar(com.bytedance.live.sdk.databinding.TvuPlayerControlBarBinding bottomBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSimpleBottomBar(com.bytedance.live.sdk.databinding.TvuPlayerSimpleControlBarBinding simpleBottomBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayerModel(com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel, int fieldId) {
        // Each player-model property has its own bit from 0x10000 up to 0x80000000, and the
        // whole-object bit 0x10 is part of every player-model mask, so a whole-object change
        // refreshes all of them.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.coverImageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == BR.coverImageShow) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == BR.controlBarVisible) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == BR.fullScreen) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == BR.peopleCountEnable) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == BR.videoEnd) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == BR.virtualPeopleCount) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == BR.previewPromptEnable) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == BR.status) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == BR.vid) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        } else if (fieldId == BR.previewPrompt) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        } else if (fieldId == BR.playOrPauseVideoBtnShow) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        } else if (fieldId == BR.buffering) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        } else if (fieldId == BR.watermarkImageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        } else if (fieldId == BR.networkError) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        } else if (fieldId == BR.nonWIFI) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpeedModel(com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel, int fieldId) {
        // 0x100000000 does not appear in the speed-dialog mask 0x500080030, so a
        // speedSettingVisibility change alone sets a bit that no mask in executeBindings tests.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.speedSettingVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResolutionModel(com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.resolutionSettingVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change that lands while views are being updated
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            // The extra flags are cleared together with the main mask; the local copy is not
            // consulted afterwards.
            long dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0;
        }
        // The variables are copied once so the whole pass sees one consistent set of objects even
        // if a setter runs concurrently.
        com.bytedance.live.sdk.player.CustomSettings customSettings = mCustomSettings;
        com.bytedance.live.sdk.player.model.FusionPlayerModel playerModel = mPlayerModel;
        com.bytedance.live.sdk.player.model.SettingSpeedModel speedModel = mSpeedModel;
        com.bytedance.live.sdk.player.model.SettingResolutionModel resolutionModel = mResolutionModel;
        android.graphics.drawable.Drawable customSettingsLoadingDrawable = null;
        android.graphics.drawable.Drawable customSettingsPeopleCountIcon = null;
        int customSettingsPeopleCountFontSize = 0;
        android.graphics.Typeface customSettingsPeopleCountFontStyle = null;
        android.graphics.drawable.Drawable customSettingsPlayerPausedCenterIcon = null;
        int customSettingsRoomStatusTextTipFontSize = 0;
        int customSettingsRoomStatusTextTipHorizontalPadding = 0;
        int customSettingsRoomStatusTextTipVerticalPadding = 0;
        int customSettingsRoomStatusTextTipRadius = 0;
        int customSettingsRoomStatusTextTipCenterOffset = 0;

        // 0x40000ff82 is the union of every settings-driven mask: rebind-all, the settings object,
        // and its property bits 0x80 to 0x8000.
        if ((dirtyFlags & 0x40000ff82L) != 0) {
            // Each property is read only when its own bit, the settings bit 0x2 or the rebind-all
            // bit is set and settings is non-null; otherwise the local keeps its default of null
            // or 0.
            if ((dirtyFlags & 0x400000082L) != 0 && customSettings != null) {
                customSettingsPeopleCountIcon = customSettings.getPeopleCountIcon();
            }
            // The four room-status tip values are read together because one adapter call takes all
            // of them; any of bits 0x800 to 0x4000 causes all four to be reread.
            if ((dirtyFlags & 0x400007802L) != 0 && customSettings != null) {
                customSettingsRoomStatusTextTipHorizontalPadding = customSettings.getRoomStatusTextTipHorizontalPadding();
                customSettingsRoomStatusTextTipCenterOffset = customSettings.getRoomStatusTextTipCenterOffset();
                customSettingsRoomStatusTextTipRadius = customSettings.getRoomStatusTextTipRadius();
                customSettingsRoomStatusTextTipVerticalPadding = customSettings.getRoomStatusTextTipVerticalPadding();
            }
            if ((dirtyFlags & 0x400008002L) != 0 && customSettings != null) {
                customSettingsPlayerPausedCenterIcon = customSettings.getPlayerPausedCenterIcon();
            }
            if ((dirtyFlags & 0x400000102L) != 0 && customSettings != null) {
                customSettingsPeopleCountFontSize = customSettings.getPeopleCountFontSize();
            }
            if ((dirtyFlags & 0x400000202L) != 0 && customSettings != null) {
                customSettingsPeopleCountFontStyle = customSettings.getPeopleCountFontStyle();
            }
            // The loading drawable has no property bit, so it is refreshed only when the settings
            // object is replaced or on a full rebind.
            if ((dirtyFlags & 0x400000002L) != 0 && customSettings != null) {
                customSettingsLoadingDrawable = customSettings.getLoadingDrawable();
            }
            if ((dirtyFlags & 0x400000402L) != 0 && customSettings != null) {
                customSettingsRoomStatusTextTipFontSize = customSettings.getRoomStatusTextTipFontSize();
            }
        }

        // Defaults used when the player model is null: booleans false, strings null, visibilities
        // 0.
        boolean playerModelNetworkError = false;
        boolean playerModelCoverImageShow = false;
        boolean isIsFullScreen = false;
        int playerModelPlayOrPauseVideoBtnShowViewVISIBLEViewGONE = 0;
        boolean previewPromptEnable = false;
        java.lang.String playerModelVid = null;
        boolean playerModelControlBarVisible = false;
        boolean playerModelPeopleCountEnable = false;
        int playerModelControlBarVisibleViewVISIBLEViewGONE = 0;
        int videoEndVisibility = 0;
        int playerModelVirtualPeopleCount = 0;
        java.lang.String playerModelPreviewPrompt = null;
        java.lang.String playerModelWatermarkImageUrl = null;
        FullScreenListener playerModelOnClickFullScreenAndroidViewViewOnClickListener = null;
        java.lang.String playerModelCoverImageUrl = null;
        PlayerViewListener playerModelOnClickPlayerViewAndroidViewViewOnClickListener = null;
        PlayOrPauseListener playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = null;
        int playerModelBufferingViewVISIBLEViewGONE = 0;
        boolean videoEnd = false;
        int playerModelStatusViewGONE = 0;
        boolean playerModelIsFullScreen = false;
        com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus playerModelStatus = null;

        // 0x5ffff0030 covers the player-model bits, the speed-model bit and the rebind-all bit,
        // since the full-screen state also decides speed-dialog visibility.
        if ((dirtyFlags & 0x5ffff0030L) != 0) {
            // Listeners are rebuilt only when the model object itself changes; if the model is
            // null the locals stay null and each view's click listener is cleared later.
            if ((dirtyFlags & 0x400000010L) != 0 && playerModel != null) {
                // read playerModel::playOrPauseVideo
                if (this.mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener == null) {
                    this.mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener = new PlayOrPauseListener();
                }
                // setValue returns the same reused listener with its model swapped, or null when
                // given null.
                playerModelPlayOrPauseVideoAndroidViewViewOnClickListener = this.mPlayerModelPlayOrPauseVideoAndroidViewViewOnClickListener.setValue(playerModel);
                // read playerModel::onClickPlayerView
                if (this.mPlayerModelOnClickPlayerViewAndroidViewViewOnClickListener == null) {
                    this.mPlayerModelOnClickPlayerViewAndroidViewViewOnClickListener = new PlayerViewListener();
                }
                playerModelOnClickPlayerViewAndroidViewViewOnClickListener = this.mPlayerModelOnClickPlayerViewAndroidViewViewOnClickListener.setValue(playerModel);
                // read playerModel::onClickFullScreen
                if (this.mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener == null) {
                    this.mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener = new FullScreenListener();
                }
                playerModelOnClickFullScreenAndroidViewViewOnClickListener = this.mPlayerModelOnClickFullScreenAndroidViewViewOnClickListener.setValue(playerModel);
            }

            // read playerModel.isBuffering() ? View.VISIBLE : View.GONE
            if ((dirtyFlags & 0x410000010L) != 0) {
                boolean playerModelBuffering = (playerModel != null) ? playerModel.isBuffering() : false;
                // The large constants set high bits on the local mask only, recording which branch
                // each value took for later steps in this pass; they are discarded when the method
                // returns.
                dirtyFlags |= playerModelBuffering ? 1099511627776L : 549755813888L;
                playerModelBufferingViewVISIBLEViewGONE = playerModelBuffering ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // read playerModel.isNetworkError()
            if ((dirtyFlags & 0x4c0000010L) != 0) {
                // When there is no network error, bit 0x200000000000 is recorded, and that bit
                // later permits reading isNonWIFI.
                playerModelNetworkError = (playerModel != null) ? playerModel.isNetworkError() : false;
                dirtyFlags |= playerModelNetworkError ? 70368744177664L : 35184372088832L;
            }
            // read playerModel.isPlayOrPauseVideoBtnShow() ? View.VISIBLE : View.GONE
            if ((dirtyFlags & 0x408000010L) != 0) {
                boolean playerModelPlayOrPauseVideoBtnShow = (playerModel != null) ? playerModel.isPlayOrPauseVideoBtnShow() : false;
                dirtyFlags |= playerModelPlayOrPauseVideoBtnShow ? 1152921504606846976L : 576460752303423488L;
                playerModelPlayOrPauseVideoBtnShowViewVISIBLEViewGONE = playerModelPlayOrPauseVideoBtnShow ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Status, prompt flag and vid are read together because the preview-prompt adapter
            // needs all three, and the status also drives the room-status visibility.
            if ((dirtyFlags & 0x403800010L) != 0) {
                if (playerModel != null) {
                    // read playerModel.getStatus()
                    playerModelStatus = playerModel.getStatus();
                    // read playerModel.isPreviewPromptEnable()
                    previewPromptEnable = playerModel.isPreviewPromptEnable();
                    // read playerModel.getVid()
                    playerModelVid = playerModel.getVid();
                }
                // the room status is only shown once playback has ended
                if ((dirtyFlags & 0x401000010L) != 0) {
                    boolean playerModelStatusEnd = playerModelStatus == com.bytedance.live.sdk.player.model.FusionPlayerModel.PlayStatus.END;
                    dirtyFlags |= playerModelStatusEnd ? 288230376151711744L : 144115188075855872L;
                    playerModelStatusViewGONE = playerModelStatusEnd ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // read playerModel.isCoverImageShow()
            playerModelCoverImageShow = ((dirtyFlags & 0x400020010L) != 0 && playerModel != null) ? playerModel.isCoverImageShow() : false;
            // Control-bar visibility, video end and people-count enable are read together because
            // the people-count adapter takes them along with the full-screen flag.
            if ((dirtyFlags & 0x4003c0010L) != 0) {
                if (playerModel != null) {
                    playerModelControlBarVisible = playerModel.isControlBarVisible();
                    videoEnd = playerModel.isVideoEnd();
                    playerModelPeopleCountEnable = playerModel.isPeopleCountEnable();
                }
                // The result variables start at 0, which is View.VISIBLE, so only the hidden case
                // needs assigning; when the control bar is visible the top bar stays VISIBLE.
                if ((dirtyFlags & 0x400040010L) != 0 && !playerModelControlBarVisible) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                if ((dirtyFlags & 0x400200010L) != 0) {
                    dirtyFlags |= videoEnd ? 274877906944L : 137438953472L;
                }
                // read playerModel.isControlBarVisible() ? View.VISIBLE : View.GONE
                if ((dirtyFlags & 0x400040010L) != 0 && !playerModelControlBarVisible) {
                    playerModelControlBarVisibleViewVISIBLEViewGONE = android.view.View.GONE;
                }
                // read playerModel.isVideoEnd() ? View.VISIBLE : View.GONE
                if ((dirtyFlags & 0x400200010L) != 0 && !videoEnd) {
                    videoEndVisibility = android.view.View.GONE;
                }
            }
            // read playerModel.getVirtualPeopleCount()
            if ((dirtyFlags & 0x400400010L) != 0 && playerModel != null) {
                playerModelVirtualPeopleCount = playerModel.getVirtualPeopleCount();
            }
            // read playerModel.getPreviewPrompt()
            if ((dirtyFlags & 0x404000010L) != 0 && playerModel != null) {
                playerModelPreviewPrompt = playerModel.getPreviewPrompt();
            }
            // read playerModel.getWatermarkImageUrl()
            if ((dirtyFlags & 0x420000010L) != 0 && playerModel != null) {
                playerModelWatermarkImageUrl = playerModel.getWatermarkImageUrl();
            }
            // Full screen is read whenever the speed dialogs, the full-screen button or the
            // people-count view may need updating, since all three depend on it.
            if ((dirtyFlags & 0x5003c0030L) != 0) {
                playerModelIsFullScreen = (playerModel != null) ? playerModel.isFullScreen() : false;
                if ((dirtyFlags & 0x4002c0010L) != 0) {
                    dirtyFlags |= playerModelIsFullScreen ? 4503599627370496L : 2251799813685248L;
                }
                if ((dirtyFlags & 0x2000000000000L) != 0) {
                    dirtyFlags |= playerModelIsFullScreen ? 72057594037927936L : 36028797018963968L;
                }
                if ((dirtyFlags & 0x500080030L) != 0) {
                    dirtyFlags |= playerModelIsFullScreen ? 4611686018427387904L : 2305843009213693952L;
                }
                // read !playerModel.isFullScreen()
                if ((dirtyFlags & 0x500080030L) != 0) {
                    isIsFullScreen = !playerModelIsFullScreen;
                    dirtyFlags |= isIsFullScreen ? 17592186044416L : 8796093022208L;
                }
            }
            // read playerModel.getCoverImageUrl()
            if ((dirtyFlags & 0x400010010L) != 0 && playerModel != null) {
                playerModelCoverImageUrl = playerModel.getCoverImageUrl();
            }
        }
        // read resolutionModel.getResolutionSettingVisibility() ? View.VISIBLE : View.GONE
        int resolutionModelResolutionSettingVisibilityViewVISIBLEViewGONE = 0;
        // A null resolution model counts as not visible, so the portrait resolution dialog is
        // hidden.
        if ((dirtyFlags & 0x600000040L) != 0) {
            boolean resolutionModelResolutionSettingVisibility = (resolutionModel != null) ? resolutionModel.getResolutionSettingVisibility() : false;
            resolutionModelResolutionSettingVisibilityViewVISIBLEViewGONE = resolutionModelResolutionSettingVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        boolean playerModelNonWIFI = false;
        if ((dirtyFlags & 0x100200000000000L) != 0) {
            // Reached for isNonWIFI only after isNetworkError came back false, since a network
            // error alone already decides the visibility.
            if ((dirtyFlags & 0x200000000000L) != 0 && playerModel != null) {
                // read playerModel.isNonWIFI()
                playerModelNonWIFI = playerModel.isNonWIFI();
            }
            // Rereads videoEnd when the branch bit 0x100000000000000 was recorded earlier in this
            // pass.
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                if (playerModel != null) {
                    videoEnd = playerModel.isVideoEnd();
                }
                if ((dirtyFlags & 0x400200010L) != 0) {
                    dirtyFlags |= videoEnd ? 274877906944L : 137438953472L;
                }
            }
        }
        boolean speedModelSpeedSettingVisibility = false;
        // Runs when bit 0x4000100000000000 is set, which includes the branch bit 0x100000000000
        // recorded when the player is not full screen; a null speed model leaves it false.
        if ((dirtyFlags & 0x4000100000000000L) != 0 && speedModel != null) {
            // read speedModel.getSpeedSettingVisibility()
            speedModelSpeedSettingVisibility = speedModel.getSpeedSettingVisibility();
        }
        boolean isFullScreenPlayerControlBar = false;
        if ((dirtyFlags & 0x4002c0010L) != 0) {
            // read playerModel.isFullScreen() ? playerModel.isControlBarVisible() : false
            isFullScreenPlayerControlBar = playerModelIsFullScreen ? playerModelControlBarVisible : false;
            if (isFullScreenPlayerControlBar) {
                dirtyFlags |= 0x4000000000000L;
            } else {
                dirtyFlags |= 0x2000000000000L;
            }
        }
        int speedPortraitDialogVisibility = 0;
        int speedLandscapeDialogVisibility = 0;
        // Example: fullScreen true with speed visibility true gives a portrait dialog that is GONE
        // and a landscape dialog that is VISIBLE; fullScreen false gives the reverse.
        if ((dirtyFlags & 0x500080030L) != 0) {
            // the portrait dialog is shown outside full screen, the landscape one in full screen
            boolean speedPortraitDialogVisible = isIsFullScreen ? speedModelSpeedSettingVisibility : false;
            // Outside full screen, the landscape dialog is forced hidden by clearing the flag it
            // reads.
            if (!playerModelIsFullScreen) {
                speedModelSpeedSettingVisibility = false;
            }
            dirtyFlags |= speedPortraitDialogVisible ? 18014398509481984L : 9007199254740992L;
            if ((dirtyFlags & 0x500080030L) != 0) {
                dirtyFlags |= speedModelSpeedSettingVisibility ? 4398046511104L : 2199023255552L;
            }
            speedPortraitDialogVisibility = speedPortraitDialogVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            speedLandscapeDialogVisibility = speedModelSpeedSettingVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        int playerModelNetworkErrorViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x4c0000010L) != 0) {
            // read playerModel.isNetworkError() || playerModel.isNonWIFI() ? View.VISIBLE : View.GONE
            if (playerModelNetworkError) {
                // A network error forces the flag true, so the network-change layout shows when
                // there is either a network error or a non-Wi-Fi connection.
                playerModelNonWIFI = true;
            }
            dirtyFlags |= playerModelNonWIFI ? 68719476736L : 34359738368L;
            playerModelNetworkErrorViewVISIBLEViewGONE = playerModelNonWIFI ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        boolean isFullScreenPlayerVideoEnd = false;
        // When full screen but the control bar is hidden, the full-screen button follows videoEnd.
        if ((dirtyFlags & 0x2000000000000L) != 0 && playerModelIsFullScreen) {
            isFullScreenPlayerVideoEnd = videoEnd;
        }
        int fullScreenButtonVisibility = 0;
        if ((dirtyFlags & 0x4002c0010L) != 0) {
            // Example: fullScreen true with the control bar visible gives a VISIBLE button; not
            // full screen leaves both flags false, so the button is GONE.
            if (isFullScreenPlayerControlBar) {
                isFullScreenPlayerVideoEnd = true;
            }
            dirtyFlags |= isFullScreenPlayerVideoEnd ? 281474976710656L : 140737488355328L;
            fullScreenButtonVisibility = isFullScreenPlayerVideoEnd ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The settings object is pushed into the four includes that take it whenever it changes,
        // and the loading drawable is applied to the progress bar at the same time.
        if ((dirtyFlags & 0x400000002L) != 0) {
            bottomBar.setCustomSettings(customSettings);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.customLoadingIcon(this.loadingProgressBar, customSettingsLoadingDrawable);
            this.replayLayout.setCustomSettings(customSettings);
            simpleBottomBar.setCustomSettings(customSettings);
            this.tvuNetworkChange.setCustomSettings(customSettings);
        }
        // Gives the player model to every include that uses it and attaches the three listeners;
        // null listeners remove any previous click handling.
        if ((dirtyFlags & 0x400000010L) != 0) {
            this.bottomBar.setPlayerModel(playerModel);
            this.playerView.setOnClickListener(playerModelOnClickPlayerViewAndroidViewViewOnClickListener);
            this.resolutionPortraitDialog.setPlayerModel(playerModel);
            this.fullScreenButton.setOnClickListener(playerModelOnClickFullScreenAndroidViewViewOnClickListener);
            this.replayLayout.setPlayerModel(playerModel);
            this.playIcon.setOnClickListener(playerModelPlayOrPauseVideoAndroidViewViewOnClickListener);
            simpleBottomBar.setPlayerModel(playerModel);
            this.tvuNetworkChange.setPlayerModel(playerModel);
        }
        // Only the control bar and the portrait resolution dialog take the resolution model.
        if ((dirtyFlags & 0x400000040L) != 0) {
            this.bottomBar.setResolutionModel(resolutionModel);
            this.resolutionPortraitDialog.setResolutionModel(resolutionModel);
        }
        // The control bar and both orientation variants of the speed dialog share one speed model.
        if ((dirtyFlags & 0x400000020L) != 0) {
            this.bottomBar.setSpeedModel(speedModel);
            this.speedPortraitDialog.setSpeedModel(speedModel);
            this.speedLandscapeDialog.setSpeedModel(speedModel);
        }
        // The cover URL and the cover visibility have separate bits, so reloading the image and
        // showing or hiding it are independent steps.
        if ((dirtyFlags & 0x400010010L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setImageUrl(this.coverImage, playerModelCoverImageUrl);
        }
        if ((dirtyFlags & 0x400020010L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.goneUnless(this.coverImage, playerModelCoverImageShow);
        }
        if ((dirtyFlags & 0x410000010L) != 0) {
            this.loadingLayout.setVisibility(playerModelBufferingViewVISIBLEViewGONE);
        }
        // Both dialogs are always updated together, so at most one of them can show from a single
        // speed-visibility value.
        if ((dirtyFlags & 0x500080030L) != 0) {
            this.speedPortraitDialog.getRoot().setVisibility(speedPortraitDialogVisibility);
            this.speedLandscapeDialog.getRoot().setVisibility(speedLandscapeDialogVisibility);
        }
        if ((dirtyFlags & 0x401000010L) != 0) {
            // The status text and the room-status visibility come from the same status value, read
            // once above.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setStatus(this.statusText, playerModelStatus);
            this.roomStatus.setVisibility(playerModelStatusViewGONE);
        }
        if ((dirtyFlags & 0x420000010L) != 0) {
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setImageUrl(this.watermarkImage, playerModelWatermarkImageUrl);
        }
        if ((dirtyFlags & 0x600000040L) != 0) {
            this.resolutionPortraitDialog.getRoot().setVisibility(resolutionModelResolutionSettingVisibilityViewVISIBLEViewGONE);
        }
        // Mask 0x4002c0010 covers the control-bar, full-screen and video-end bits, the three
        // inputs of the button's visibility.
        if ((dirtyFlags & 0x4002c0010L) != 0) {
            this.fullScreenButton.setVisibility(fullScreenButtonVisibility);
        }
        // The replay layout is shown only at video end, using the visibility derived above.
        if ((dirtyFlags & 0x400200010L) != 0) {
            this.replayLayout.getRoot().setVisibility(videoEndVisibility);
        }
        if ((dirtyFlags & 0x400000082L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.peopleCountIconView, customSettingsPeopleCountIcon);
        }
        if ((dirtyFlags & 0x400000102L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.peopleCountTextView, customSettingsPeopleCountFontSize);
        }
        if ((dirtyFlags & 0x400400010L) != 0) {
            // The count text gets its number formatted by the adapter, while its font size and
            // typeface come from separate settings bits, so each can change alone.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.formatNum(this.peopleCountTextView, playerModelVirtualPeopleCount);
        }
        if ((dirtyFlags & 0x400000202L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.peopleCountTextView, customSettingsPeopleCountFontStyle);
        }
        if ((dirtyFlags & 0x4003c0010L) != 0) {
            // The people-count container's visibility is left to the adapter, which receives all
            // four player flags at once.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.peopleCountVisible(this.peopleCount, playerModelPeopleCountEnable, playerModelIsFullScreen, playerModelControlBarVisible, videoEnd);
        }
        if ((dirtyFlags & 0x400008002L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.playIcon, customSettingsPlayerPausedCenterIcon);
        }
        if ((dirtyFlags & 0x408000010L) != 0) {
            this.playIcon.setVisibility(playerModelPlayOrPauseVideoBtnShowViewVISIBLEViewGONE);
        }
        // One font size setting styles both the preview prompt and the room status.
        if ((dirtyFlags & 0x400000402L) != 0) {
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.previewPrompt, customSettingsRoomStatusTextTipFontSize);
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.roomStatus, customSettingsRoomStatusTextTipFontSize);
        }
        if ((dirtyFlags & 0x404000010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewPrompt, playerModelPreviewPrompt);
        }
        if ((dirtyFlags & 0x400007802L) != 0) {
            // The same padding, radius and offset values are applied to both tip views so they
            // look alike.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.roomStatusSettings(this.previewPrompt, customSettingsRoomStatusTextTipHorizontalPadding, customSettingsRoomStatusTextTipVerticalPadding, customSettingsRoomStatusTextTipRadius, customSettingsRoomStatusTextTipCenterOffset);
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.roomStatusSettings(this.roomStatus, customSettingsRoomStatusTextTipHorizontalPadding, customSettingsRoomStatusTextTipVerticalPadding, customSettingsRoomStatusTextTipRadius, customSettingsRoomStatusTextTipCenterOffset);
        }
        if ((dirtyFlags & 0x403800010L) != 0) {
            // Vid, status and the enable flag are passed together so the adapter can decide the
            // prompt's visibility from all three.
            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.previewPromptVisibility(this.previewPrompt, playerModelVid, playerModelStatus, previewPromptEnable);
        }
        if ((dirtyFlags & 0x400040010L) != 0) {
            // Uses the 0, View.VISIBLE, default unless the control bar was found hidden.
            this.topBar.setVisibility(playerModelControlBarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4c0000010L) != 0) {
            // Shows or hides the network-change include from the combined error-or-non-Wi-Fi
            // result.
            this.tvuNetworkChange.getRoot().setVisibility(playerModelNetworkErrorViewVISIBLEViewGONE);
        }
        // Includes run their own pending bindings only after this binding has handed them their
        // new variables, so they see the values set in this pass.
        executeBindingsOn(simpleBottomBar);
        executeBindingsOn(bottomBar);
        executeBindingsOn(speedPortraitDialog);
        executeBindingsOn(speedLandscapeDialog);
        executeBindingsOn(resolutionPortraitDialog);
        executeBindingsOn(tvuNetworkChange);
        executeBindingsOn(replayLayout);
    }
    // Listener Stub Implementations
    public static class PlayerViewListener implements android.view.View.OnClickListener{
        /**
         * The player model the click is forwarded to; it is set only through setValue.
         */
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // The model handles the click first, then the click is reported to the Sensors Data
            // auto-track helper.
            this.value.onClickPlayerView(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        /**
         * Returning null for a null model lets the caller clear the view's listener in a single
         * assignment.
         */
        public PlayerViewListener setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern as the player-view listener, forwarding full-screen button clicks to
     * onClickFullScreen.
     */
    public static class FullScreenListener implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the model, then reports the click for auto-tracking.
            this.value.onClickFullScreen(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        public FullScreenListener setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding clicks on the center play icon to playOrPauseVideo.
     */
    public static class PlayOrPauseListener implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.FusionPlayerModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the model, then reports the click for auto-tracking.
            this.value.playOrPauseVideo(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        /**
         * Reuses this instance for each new model; returns null when the model is null.
         */
        public PlayOrPauseListener setValue(com.bytedance.live.sdk.player.model.FusionPlayerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll resets it to zero
     * before the first pass; hasPendingBindings reports work while it is non-zero.
     */
    private  long mDirtyFlagsExtra = 0xffffffffffffffffL;
}
