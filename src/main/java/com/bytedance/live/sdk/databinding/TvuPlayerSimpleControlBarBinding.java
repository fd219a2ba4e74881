/*
 * Abstract base binding for the tvu_player_simple_control_bar layout, bound to CustomSettings and
 * a FusionPlayerModel. Its views are a play-time container, a refresh icon and a
 * FusionPlayerSeekBar. Unlike the full control bar, it takes no resolution or speed model. The
 * subclass passes the found views to the protected constructor and implements both setters, and
 * callers obtain an instance through the static inflate or bind factories.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_player_simple_control_bar (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuPlayerSimpleControlBarBindingImpl implements.
 */
public abstract class TvuPlayerSimpleControlBarBinding extends ViewDataBinding {

    /**
     * Both variables are written only by the subclass setters and are null until then; the getters
     * return them unchanged.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    @Bindable
    protected com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel;

    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    public com.bytedance.live.sdk.player.model.FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    /**
     * Views arrive in the order playTime, refreshIcon, simpleProgressBar, which differs from the
     * full control bar, where the seek bar comes second.
     */
    protected TvuPlayerSimpleControlBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout playTime,
        android.widget.ImageView refreshIcon,
        com.bytedance.live.sdk.player.view.FusionPlayerSeekBar simpleProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playTime = playTime;
        this.refreshIcon = refreshIcon;
        this.simpleProgressBar = simpleProgressBar;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    // views
    @NonNull
    public final android.widget.LinearLayout playTime;
    @NonNull
    public final android.widget.ImageView refreshIcon;
    /**
     * Typed as FusionPlayerSeekBar, so callers reach its own methods without a cast.
     */
    @NonNull
    public final com.bytedance.live.sdk.player.view.FusionPlayerSeekBar simpleProgressBar;

    @NonNull
    public static TvuPlayerSimpleControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerSimpleControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; with attachToRoot true the
        // bar is added to root.
        return ViewDataBinding.<TvuPlayerSimpleControlBarBinding>inflateInternal(inflater, R.layout.tvu_player_simple_control_bar, root, attachToRoot, component);
    }
    @NonNull
    public static TvuPlayerSimpleControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerSimpleControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so XML layout params on the bar's root are not resolved until the
        // caller adds it.
        return ViewDataBinding.<TvuPlayerSimpleControlBarBinding>inflateInternal(inflater, R.layout.tvu_player_simple_control_bar, null, false, component);
    }
    @NonNull
    public static TvuPlayerSimpleControlBarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerSimpleControlBarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a bar inflated elsewhere; the view must be that layout's root for the cast to
        // hold.
        return (TvuPlayerSimpleControlBarBinding)bind(component, view, R.layout.tvu_player_simple_control_bar);
    }
}
