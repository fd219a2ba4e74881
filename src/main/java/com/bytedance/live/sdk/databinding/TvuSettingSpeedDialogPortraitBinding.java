/*
 * Declares the portrait speed dialog binding: one speed model and six text views, one per playback
 * rate, handed to the constructor already looked up. Static inflate and bind factories build the
 * concrete binding. The model comes in through setSpeedModel or setVariable. After that, the
 * subclass refreshes the selected rate and the click wiring whenever pending bindings run.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_setting_speed_dialog_portrait: the speed choices shown under the player in portrait.
 */
public abstract class TvuSettingSpeedDialogPortraitBinding extends ViewDataBinding {

    /**
     * Whatever setSpeedModel received last, possibly null; with null the subclass leaves the
     * buttons without click listeners.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.SettingSpeedModel mSpeedModel;

    public com.bytedance.live.sdk.player.model.SettingSpeedModel getSpeedModel() {
        return mSpeedModel;
    }

    /**
     * The views come in order from 0.5x to 2x, the opposite of the order the subclass uses to
     * match them against speeds.
     */
    protected TvuSettingSpeedDialogPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView speed05,
            android.widget.TextView speed075,
            android.widget.TextView speed1,
            android.widget.TextView speed125,
            android.widget.TextView speed15,
            android.widget.TextView speed2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speed05 = speed05;
        this.speed075 = speed075;
        this.speed1 = speed1;
        this.speed125 = speed125;
        this.speed15 = speed15;
        this.speed2 = speed2;
    }

    /**
     * Implementations keep the model and observe its speeds list, not the model object itself.
     */
    public abstract void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel);

    // views
    @NonNull
    public final android.widget.TextView speed05;
    @NonNull
    public final android.widget.TextView speed075;
    @NonNull
    public final android.widget.TextView speed1;
    @NonNull
    public final android.widget.TextView speed125;
    @NonNull
    public final android.widget.TextView speed15;
    @NonNull
    public final android.widget.TextView speed2;

    @NonNull
    public static TvuSettingSpeedDialogPortraitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload using the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSettingSpeedDialogPortraitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the portrait speed layout and returns the binding produced for
        // it.
        return ViewDataBinding.<TvuSettingSpeedDialogPortraitBinding>inflateInternal(inflater, R.layout.tvu_setting_speed_dialog_portrait, root, attachToRoot, component);
    }

    @NonNull
    public static TvuSettingSpeedDialogPortraitBinding bind(@NonNull android.view.View view) {
        // Passes the default component, like the three-argument inflate.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSettingSpeedDialogPortraitBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from the portrait speed layout; that layout determines the
        // binding class, which the cast relies on.
        return (TvuSettingSpeedDialogPortraitBinding) bind(component, view, R.layout.tvu_setting_speed_dialog_portrait);
    }
}
