/*
 * Holds the two bindable inputs of the network-change prompt, plus its message text and button
 * views as final fields. CustomSettings supplies the prompt's texts and colour, and a
 * FusionPlayerModel's state and click handlers drive it. Only two factory paths exist here,
 * inflate with a parent and bind to an existing view. Both reach ViewDataBinding with
 * DataBindingUtil's default component unless one is passed.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_player_network_change_layout: the prompt shown over the player on a mobile network or after a network error, with one button.
 */
public abstract class TvuPlayerNetworkChangeLayoutBinding extends ViewDataBinding {

    /**
     * Both fields are written only by the subclass setters; the subclass's executeBindings returns
     * early unless both are non-null.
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
     * The button is typed as RoundTextView so callers reach its own methods; it and the message
     * text are stored once here.
     */
    protected TvuPlayerNetworkChangeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.bytedance.live.sdk.player.view.RoundTextView networkChangeBtn,
            android.widget.TextView networkChangeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.networkChangeBtn = networkChangeBtn;
        this.networkChangeText = networkChangeText;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    public abstract void setPlayerModel(@Nullable com.bytedance.live.sdk.player.model.FusionPlayerModel PlayerModel);

    // views
    @NonNull
    public final com.bytedance.live.sdk.player.view.RoundTextView networkChangeBtn;
    @NonNull
    public final android.widget.TextView networkChangeText;

    @NonNull
    public static TvuPlayerNetworkChangeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuPlayerNetworkChangeLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the prompt is added to root; this class has no parentless inflate
        // overload, so pass a null root with attachToRoot false for that.
        return ViewDataBinding.<TvuPlayerNetworkChangeLayoutBinding>inflateInternal(inflater, R.layout.tvu_player_network_change_layout, root, attachToRoot, component);
    }

    @NonNull
    public static TvuPlayerNetworkChangeLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuPlayerNetworkChangeLayoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of tvu_player_network_change_layout; the cast narrows the
        // general binding.
        return (TvuPlayerNetworkChangeLayoutBinding) bind(component, view, R.layout.tvu_player_network_change_layout);
    }
}
