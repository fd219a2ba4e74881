/*
 * Backs the network-change prompt: setters and changes on the observed FusionPlayerModel set one
 * dirty bit and request a rebind. Once both variables are set, executeBindings shows either the
 * non-Wi-Fi texts with a play-or-pause click or the network-error texts with a reconnect click.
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
 * Binding of tvu_player_network_change_layout: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuPlayerNetworkChangeLayoutBindingImpl extends TvuPlayerNetworkChangeLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are the slots in the array that mapBindings fills: 0 is the root, 1 the message
        // text and 2 the button, hence the size 3 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.network_change_text, 1);
        sViewsWithIds.put(R.id.network_change_btn, 2);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction; afterwards only bit 1 is
     * used, for all variables.
     */
    private long mDirtyFlags = -1L;

    public TvuPlayerNetworkChangeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TvuPlayerNetworkChangeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, the single slot in which setPlayerModel registers the model.
        super(bindingComponent, root, 1
            , (com.bytedance.live.sdk.player.view.RoundTextView) bindings[2]
            , (android.widget.TextView) bindings[1]);
        setRootTag(root);
        // Schedules a first executeBindings, which returns early until both variables are set.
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
            // Unknown ids return false rather than throwing; a value of the wrong type throws
            // ClassCastException in the casts above.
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
        // Observes the new model as local field 0 and drops the observer on the previous one; with
        // null, nothing is observed.
        updateRegistration(0, PlayerModel == null ? null : PlayerModel);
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
        // Any change on the observed model dirties the whole binding, and returning true makes
        // ViewDataBinding request a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are touched, so a change during this pass sets the bit
            // again and triggers another rebind.
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.CustomSettings mCustomSettings = this.mCustomSettings;
        com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel = this.mPlayerModel;
        // With either variable null, the views keep their previous text and listener.
        if (mCustomSettings == null || mPlayerModel == null) {
            return;
        }
        // The lambdas capture this local, so a click acts on the model present at this pass even
        // if mPlayerModel changes before the next rebind.
        final FusionPlayerModel model = mPlayerModel;
        // 移动网络提示优先于网络错误提示：按钮分别是“继续播放”和“重试”
        if (model.isNonWIFI()) {
            this.networkChangeText.setText(mCustomSettings.getNonWIFIText());
            this.networkChangeBtn.setText(mCustomSettings.getNonWIFIBtn());
            this.networkChangeBtn.setOnClickListener(v -> {
                model.playOrPauseVideo(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            this.networkChangeText.setText(mCustomSettings.getNetErrorText());
            this.networkChangeBtn.setText(mCustomSettings.getNetErrorBtn());
            this.networkChangeBtn.setOnClickListener(v -> {
                model.onClickReconnect(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // 0 means keep the layout's colour, so fully transparent 0x00000000 cannot be applied;
        // 0xFFFF0000, for example, is applied as opaque red.
        if (mCustomSettings.getNetWorkChangeTextColor() != 0) {
            this.networkChangeText.setTextColor(mCustomSettings.getNetWorkChangeTextColor());
        }
    }

}
