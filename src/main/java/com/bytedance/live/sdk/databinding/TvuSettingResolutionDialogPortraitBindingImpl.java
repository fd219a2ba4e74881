/*
 * Renders the portrait resolution dialog by rebuilding a column of text rows from the resolution
 * model each time bindings execute. Setting either model, or any property change reported by the
 * observed resolution model, sets a single dirty bit and requests a rebind. executeBindings then
 * clears that bit and empties the container. It adds one clickable row per resolution, marking the
 * selected one, and wires the root so that a tap hides the dialog. Because there is only one dirty
 * bit, any change redraws every row and resets every listener.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Binding of tvu_setting_resolution_dialog_portrait: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuSettingResolutionDialogPortraitBindingImpl extends TvuSettingResolutionDialogPortraitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // resolution_list gets binding slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.resolution_list, 1);
    }

    /**
     * One bit suffices because every change redraws everything. Starting at -1 keeps
     * hasPendingBindings true until invalidateAll in the constructor sets the value to 1.
     */
    private long mDirtyFlags = -1L;

    public TvuSettingResolutionDialogPortraitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root and index 1 for resolution_list, as numbered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TvuSettingResolutionDialogPortraitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves a single observable slot, slot 0, which setResolutionModel uses.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]);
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
        if (BR.playerModel == variableId) {
            setPlayerModel((com.bytedance.live.sdk.player.model.FusionPlayerModel) variable);
        } else if (BR.resolutionModel == variableId) {
            setResolutionModel((com.bytedance.live.sdk.player.model.SettingResolutionModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel) {
        this.mPlayerModel = PlayerModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }

    @Override
    public void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel) {
        // Slot 0 starts watching the new model and drops the previous one. Passing null only
        // unregisters, so later changes on the old model no longer reach onFieldChange.
        updateRegistration(0, ResolutionModel == null ? null : ResolutionModel);
        this.mResolutionModel = ResolutionModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.resolutionModel);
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
            // The bit is cleared before the fields are read, so a change that arrives during the
            // rebuild marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel = this.mPlayerModel;
        com.bytedance.live.sdk.player.model.SettingResolutionModel mResolutionModel = this.mResolutionModel;
        // Rows are always rebuilt from scratch. With a null model or a null resolution list the
        // method returns just below, leaving the container empty.
        this.resolutionList.removeAllViews();
        final SettingResolutionModel model = mResolutionModel;
        if (model == null || model.getResolutions() == null) {
            return;
        }
        android.content.Context context = getRoot().getContext();
        float density = context.getResources().getDisplayMetrics().density;
        for (final String resolution : model.getResolutions()) {
            android.widget.TextView item = new android.widget.TextView(context);
            item.setText(SettingResolutionModel.readableResolutionString(resolution));
            item.setTextColor(android.graphics.Color.WHITE);
            item.setGravity(android.view.Gravity.CENTER);
            // Adds 8 dp of vertical padding, converted to pixels and truncated to int. At density
            // 2.75 that is 22 px top and bottom; at 1.5 it is 12 px.
            item.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            // A row is selected when its string equals the model's selected resolution, and a null
            // entry is never selected. For example, with choices 720p and 1080p and 1080p
            // selected, only the second row is fully opaque; the first is drawn at alpha 0.6.
            item.setSelected(resolution != null && resolution.equals(model.getSelectedResolution()));
            item.setAlpha(item.isSelected() ? 1f : 0.6f);
            item.setOnClickListener(v -> {
                // Each row hands its own captured resolution string to the model's listener, then
                // passes the click to the analytics auto-track helper.
                model.getResolutionModelListener().OnSetSelectedResolution(resolution);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            this.resolutionList.addView(item);
        }
        // Tapping the root asks the model to hide the resolution dialog.
        getRoot().setOnClickListener(v -> {
            model.setResolutionSettingVisibility(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
