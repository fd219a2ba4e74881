/*
 * Declares the replay overlay's two bindable inputs: CustomSettings for the tip text and a
 * FusionPlayerModel that handles the replay click. It keeps the button and tip views as final
 * fields. Instances come from inflate with a parent or from bind on an existing view, each
 * defaulting to DataBindingUtil's default component, and the subclass stores the variables and
 * fills the views.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_player_replay_layout: the overlay shown when a replay has played to the end, with a replay button.
 */
public abstract class TvuPlayerReplayLayoutBinding extends ViewDataBinding {

    /**
     * Written only by the subclass setters and null until then; the getters return them unchanged.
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
     * Both views are TextViews, so the compiler cannot catch them being passed in swapped order:
     * replayBtn comes first, replayTip second.
     */
    protected TvuPlayerReplayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView replayBtn,
            android.widget.TextView replayTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.replayBtn = replayBtn;
        this.replayTip = replayTip;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    // views
    @NonNull
    public final android.widget.TextView replayBtn;
    @NonNull
    public final android.widget.TextView replayTip;

    @NonNull
    public static TvuPlayerReplayLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuPlayerReplayLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the overlay becomes a child of root; for parentless inflation
        // pass null and false.
        return ViewDataBinding.<TvuPlayerReplayLayoutBinding>inflateInternal(inflater, R.layout.tvu_player_replay_layout, root, attachToRoot, component);
    }

    @NonNull
    public static TvuPlayerReplayLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuPlayerReplayLayoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of tvu_player_replay_layout; the cast narrows the general
        // binding.
        return (TvuPlayerReplayLayoutBinding) bind(component, view, R.layout.tvu_player_replay_layout);
    }
}
