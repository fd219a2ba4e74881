/*
 * Holds the two bindable models and the single view of the portrait resolution dialog, a container
 * that the subclass fills with one row per resolution. It also offers static factories that either
 * inflate the layout or bind a view already inflated from it. Callers supply both models through
 * setPlayerModel and setResolutionModel, or through setVariable. The views are filled later, when
 * pending bindings run.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_setting_resolution_dialog_portrait: the resolution choices of the current stream; the selected one is marked.
 */
public abstract class TvuSettingResolutionDialogPortraitBinding extends ViewDataBinding {

    /**
     * Set only through setPlayerModel; the getter returns whatever was passed last, which may be
     * null.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel;

    /**
     * The subclass renders this model's resolution list and its selected value. The subclass also
     * observes the model, so a property change it reports causes a rebind.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.SettingResolutionModel mResolutionModel;

    public com.bytedance.live.sdk.player.model.FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    public com.bytedance.live.sdk.player.model.SettingResolutionModel getResolutionModel() {
        return mResolutionModel;
    }

    /**
     * _localFieldCount is the number of observable slots the subclass uses for change tracking.
     * The container arrives already looked up from the inflated layout.
     */
    protected TvuSettingResolutionDialogPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout resolutionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resolutionList = resolutionList;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    public abstract void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel);

    // views
    @NonNull
    public final android.widget.LinearLayout resolutionList;

    @NonNull
    public static TvuSettingResolutionDialogPortraitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSettingResolutionDialogPortraitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed portrait resolution layout and returns its binding.
        // The layout is attached to root only when attachToRoot is true.
        return ViewDataBinding.<TvuSettingResolutionDialogPortraitBinding>inflateInternal(inflater, R.layout.tvu_setting_resolution_dialog_portrait, root, attachToRoot, component);
    }

    @NonNull
    public static TvuSettingResolutionDialogPortraitBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSettingResolutionDialogPortraitBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that was already inflated from this same layout. The layout resource
        // decides which binding class comes back, which is what the cast relies on.
        return (TvuSettingResolutionDialogPortraitBinding) bind(component, view, R.layout.tvu_setting_resolution_dialog_portrait);
    }
}
