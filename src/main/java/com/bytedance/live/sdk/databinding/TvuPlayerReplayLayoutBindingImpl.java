/*
 * Backs the replay overlay: both setters set one dirty bit and request a rebind. executeBindings
 * copies the tip text from CustomSettings when present and points the replay button at the current
 * FusionPlayerModel's onClickReplay.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Binding of tvu_player_replay_layout: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuPlayerReplayLayoutBindingImpl extends TvuPlayerReplayLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are the slots in the array that mapBindings fills: 0 is the root, 1 the tip and 2
        // the button, hence the size 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.replay_tip, 1);
        sViewsWithIds.put(R.id.replay_btn, 2);
    }

    /**
     * -1 makes hasPendingBindings true from construction; afterwards only bit 1 is used.
     */
    private long mDirtyFlags = -1L;

    public TvuPlayerReplayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TvuPlayerReplayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the button and bindings[1] the tip, matching the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        } else if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        } else {
            // Unknown ids return false; a value of the wrong type throws ClassCastException in the
            // casts above.
            return false;
        }
        return true;
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        this.mCustomSettings = CustomSettings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }

    @Override
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        // Only stores the model; no observer is registered here, so property changes inside the
        // model do not by themselves dirty this binding.
        this.mPlayerModel = PlayerModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setter call during this pass marks the binding dirty again.
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.CustomSettings mCustomSettings = this.mCustomSettings;
        com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel = this.mPlayerModel;
        // A null settings object or a null tip text leaves the tip as it was, so the layout's own
        // text stays until a value arrives.
        if (mCustomSettings != null && mCustomSettings.getReplayTipText() != null) {
            this.replayTip.setText(mCustomSettings.getReplayTipText());
        }
        // Captured in a final local so the lambda uses the model of this pass.
        final FusionPlayerModel model = mPlayerModel;
        // With no model the listener is removed, so taps on the button do nothing; otherwise a tap
        // calls onClickReplay and then hands the view to trackViewOnClick.
        this.replayBtn.setOnClickListener(model == null ? null : (View.OnClickListener) v -> {
            model.onClickReplay(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
