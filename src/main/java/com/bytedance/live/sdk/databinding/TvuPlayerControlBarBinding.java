/*
 * Abstract base binding for the tvu_player_control_bar layout. It bridges four bindable inputs
 * (CustomSettings, a resolution model, a FusionPlayerModel and a speed model) and four views: the
 * play-time container, a FusionPlayerSeekBar, a refresh icon and a speed text. The subclass finds
 * the views, passes them through the protected constructor into final fields and implements the
 * four setters. Callers build instances through the static inflate and bind factories.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_player_control_bar (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuPlayerControlBarBindingImpl implements.
 */
public abstract class TvuPlayerControlBarBinding extends ViewDataBinding {

    /**
     * Each of the four model fields below is written only by its abstract setter in the subclass
     * and is null until that runs; the getters return it unchanged.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    @Bindable
    protected com.bytedance.live.sdk.player.model.SettingResolutionModel mResolutionModel;

    @Bindable
    protected com.bytedance.live.sdk.player.model.FusionPlayerModel mPlayerModel;

    @Bindable
    protected com.bytedance.live.sdk.player.model.SettingSpeedModel mSpeedModel;

    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    public com.bytedance.live.sdk.player.model.SettingResolutionModel getResolutionModel() {
        return mResolutionModel;
    }

    public com.bytedance.live.sdk.player.model.FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    public com.bytedance.live.sdk.player.model.SettingSpeedModel getSpeedModel() {
        return mSpeedModel;
    }

    protected TvuPlayerControlBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout playTime,
        com.bytedance.live.sdk.player.view.FusionPlayerSeekBar progressBar,
        android.widget.ImageView refreshIcon,
        android.widget.TextView speed) {
        // Java requires the superclass call to come first, so the view fields are assigned only
        // after ViewDataBinding has stored the root and the field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.playTime = playTime;
        this.progressBar = progressBar;
        this.refreshIcon = refreshIcon;
        this.speed = speed;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    /**
     * The resolution and speed models have their own setters, separate from setPlayerModel, so
     * each model can be replaced on its own.
     */
    public abstract void setResolutionModel(@Nullable com.bytedance.live.sdk.player.model.SettingResolutionModel ResolutionModel);

    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    public abstract void setSpeedModel(@Nullable com.bytedance.live.sdk.player.model.SettingSpeedModel SpeedModel);

    // views
    @NonNull
    public final android.widget.LinearLayout playTime;
    /**
     * Typed as FusionPlayerSeekBar, so callers reach its own methods without a cast.
     */
    @NonNull
    public final com.bytedance.live.sdk.player.view.FusionPlayerSeekBar progressBar;
    @NonNull
    public final android.widget.ImageView refreshIcon;
    @NonNull
    public final android.widget.TextView speed;

    @NonNull
    public static TvuPlayerControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates tvu_player_control_bar and returns its binding; with
        // attachToRoot true the bar is added to root.
        return ViewDataBinding.<TvuPlayerControlBarBinding>inflateInternal(inflater, R.layout.tvu_player_control_bar, root, attachToRoot, component);
    }
    @NonNull
    public static TvuPlayerControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerControlBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so XML layout params on the bar's root are not resolved until the
        // caller adds it somewhere.
        return ViewDataBinding.<TvuPlayerControlBarBinding>inflateInternal(inflater, R.layout.tvu_player_control_bar, null, false, component);
    }
    @NonNull
    public static TvuPlayerControlBarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerControlBarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Use this when the bar was inflated elsewhere; the view must be that layout's root for
        // the cast to hold.
        return (TvuPlayerControlBarBinding)bind(component, view, R.layout.tvu_player_control_bar);
    }
}
