/*
 * Abstract base binding for the tvu_player_error_view layout, holding a single bindable
 * FusionPlayerModel and no view fields. Callers obtain it through the static inflate or bind
 * factories, which use DataBindingUtil's default component unless one is given. They then supply
 * the model through the abstract setPlayerModel.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_player_error_view (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuPlayerErrorViewBindingImpl implements.
 */
public abstract class TvuPlayerErrorViewBinding extends ViewDataBinding {

    /**
     * Stored only through the subclass's setPlayerModel; getPlayerModel returns null until then.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel;

    public com.bytedance.live.sdk.player.model.FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    /**
     * Only the root and the local field count go to ViewDataBinding; no view reference is kept.
     */
    protected TvuPlayerErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    // views

    @NonNull
    public static TvuPlayerErrorViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerErrorViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root supplies layout params but the error
        // view is not added to it.
        return ViewDataBinding.<TvuPlayerErrorViewBinding>inflateInternal(inflater, R.layout.tvu_player_error_view, root, attachToRoot, component);
    }
    @NonNull
    public static TvuPlayerErrorViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerErrorViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation; the caller attaches the returned root view.
        return ViewDataBinding.<TvuPlayerErrorViewBinding>inflateInternal(inflater, R.layout.tvu_player_error_view, null, false, component);
    }
    @NonNull
    public static TvuPlayerErrorViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerErrorViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // For a view already inflated from tvu_player_error_view; the cast narrows the general
        // binding.
        return (TvuPlayerErrorViewBinding)bind(component, view, R.layout.tvu_player_error_view);
    }
}
