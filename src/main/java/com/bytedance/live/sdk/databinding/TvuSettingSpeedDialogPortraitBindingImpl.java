/*
 * Keeps the portrait speed dialog in step with a SettingSpeedModel whose speeds list holds one
 * selection flag per button. Setting the model observes that list. A new model, or any list
 * change, sets the single dirty bit and requests a rebind. executeBindings then goes over the
 * buttons from 2x down to 0.5x: each gets its list index as tag, a selected state taken from the
 * matching entry, and a click handler that forwards to the model. A tap on the root closes the
 * dialog.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.model.SettingSpeedModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Binding of tvu_setting_speed_dialog_portrait: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuSettingSpeedDialogPortraitBindingImpl extends TvuSettingSpeedDialogPortraitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the 2x view and slot 6 the 0.5x view. The private constructor reads bindings
        // using these numbers.
        sViewsWithIds.put(R.id.speed_2, 1);
        sViewsWithIds.put(R.id.speed_1_5, 2);
        sViewsWithIds.put(R.id.speed_1_25, 3);
        sViewsWithIds.put(R.id.speed_1, 4);
        sViewsWithIds.put(R.id.speed_0_75, 5);
        sViewsWithIds.put(R.id.speed_0_5, 6);
    }

    /**
     * The all-ones start value keeps hasPendingBindings true until the constructor's invalidateAll
     * narrows it to the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public TvuSettingSpeedDialogPortraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six speed buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TvuSettingSpeedDialogPortraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries 6 down to 1 feed the base constructor's 0.5x-to-2x parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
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
        if (BR.speedModel == variableId) {
            setSpeedModel((com.bytedance.live.sdk.player.model.SettingSpeedModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel) {
        // Slot 0 watches the speeds list, so list changes reach onFieldChange; passing null drops
        // the previous registration.
        updateRegistration(0, SpeedModel == null ? null : SpeedModel.speeds);
        this.mSpeedModel = SpeedModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.speedModel);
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
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.model.SettingSpeedModel mSpeedModel = this.mSpeedModel;
        final SettingSpeedModel model = mSpeedModel;
        // This ordering makes buttons[i] match speeds.get(i). For example, with true only at index
        // 1, the 1.5x button is the one shown selected.
        android.widget.TextView[] buttons = {this.speed2, this.speed15, this.speed125, this.speed1, this.speed075, this.speed05};
        for (int i = 0; i < buttons.length; i++) {
            // 按钮的 tag 是它在 speeds 中的下标，onClickSpeed 按它切换倍速
            buttons[i].setTag(String.valueOf(i));
            // Indices past the end of a shorter list, and null entries, both leave a button
            // unselected.
            buttons[i].setSelected(model != null && i < model.speeds.size() && Boolean.TRUE.equals(model.speeds.get(i)));
            // The cast lets the lambda sit in the conditional expression; with a null model the
            // listener is removed instead.
            buttons[i].setOnClickListener(model == null ? null : (View.OnClickListener) v -> {
                model.onClickSpeed(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Tapping outside the buttons asks the model to hide the speed panel.
        getRoot().setOnClickListener(model == null ? null : (View.OnClickListener) v -> {
            model.setSpeedSettingVisibility(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
