/*
 * Abstract base binding for the tvu_player_layout layout. It holds four bindable inputs (the
 * player, speed, resolution and custom-settings models), exposes the layout's views and three
 * nested bindings as public final fields, and supplies static inflate and bind factories. The
 * variable setters are abstract, so a concrete subclass decides how each input reaches the views.
 * The getters just return whatever the protected fields currently hold.
 */
package com.bytedance.live.sdk.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.bytedance.live.sdk.player.model.SettingSpeedModel;

public abstract class TvuPlayerLayoutBinding extends ViewDataBinding {

    @Bindable
    protected FusionPlayerModel mPlayerModel;
    @Bindable
    protected SettingSpeedModel mSpeedModel;
    @Bindable
    protected CustomSettings mCustomSettings;
    @Bindable
    protected SettingResolutionModel mResolutionModel;

    public FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    public SettingSpeedModel getSpeedModel() {
        return mSpeedModel;
    }

    public CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    public SettingResolutionModel getResolutionModel() {
        return mResolutionModel;
    }

    protected TvuPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TvuPlayerControlBarBinding bottomBar, ImageView coverImage, FrameLayout innerPlayerView,
        LinearLayout loadingLayout, ImageView loadingProgressBar,
        LinearLayout peopleCount, ImageView playIcon, TextView previewPrompt, TextView roomStatus,
        TvuPlayerSimpleControlBarBinding simpleBottomBar, SurfaceView surfaceView, FrameLayout topBar,
        TvuPlayerNetworkChangeLayoutBinding tvuNetworkChange) {
        // _localFieldCount is the number of observable slots the subclass will register models in.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        // Included layouts come with their own bindings, and setContainedBinding registers each
        // one with this binding as its container, so they are handled as part of it.
        setContainedBinding(this.bottomBar);
        this.coverImage = coverImage;
        this.innerPlayerView = innerPlayerView;
        this.loadingLayout = loadingLayout;
        this.loadingProgressBar = loadingProgressBar;
        this.peopleCount = peopleCount;
        this.playIcon = playIcon;
        this.previewPrompt = previewPrompt;
        this.roomStatus = roomStatus;
        this.simpleBottomBar = simpleBottomBar;
        setContainedBinding(this.simpleBottomBar);
        this.surfaceView = surfaceView;
        this.topBar = topBar;
        this.tvuNetworkChange = tvuNetworkChange;
        setContainedBinding(this.tvuNetworkChange);
    }
    public abstract void setPlayerModel(@Nullable FusionPlayerModel PlayerModel);
    public abstract void setSpeedModel(@Nullable SettingSpeedModel SpeedModel);
    public abstract void setCustomSettings(@Nullable CustomSettings CustomSettings);
    public abstract void setResolutionModel(@Nullable SettingResolutionModel ResolutionModel);
    // views
    @NonNull
    public final TvuPlayerControlBarBinding bottomBar;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final FrameLayout innerPlayerView;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final ImageView loadingProgressBar;
    @NonNull
    public final LinearLayout peopleCount;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView previewPrompt;
    @NonNull
    public final TextView roomStatus;
    @NonNull
    public final TvuPlayerSimpleControlBarBinding simpleBottomBar;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final FrameLayout topBar;
    @NonNull
    public final TvuPlayerNetworkChangeLayoutBinding tvuNetworkChange;
    @NonNull
    public static TvuPlayerLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent from DataBindingUtil; root may be null,
        // and attachToRoot decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.tvu_player_layout and builds the binding for it in one step.
        return ViewDataBinding.<TvuPlayerLayoutBinding>inflateInternal(inflater, R.layout.tvu_player_layout, root, attachToRoot, component);
    }
    @NonNull
    public static TvuPlayerLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root is not attached to any
        // view group.
        return ViewDataBinding.<TvuPlayerLayoutBinding>inflateInternal(inflater, R.layout.tvu_player_layout, null, false, component);
    }
    @NonNull
    public static TvuPlayerLayoutBinding bind(@NonNull android.view.View view) {
        // Binds a view that was already inflated from tvu_player_layout, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuPlayerLayoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of tvu_player_layout; the cast assumes the binding created for
        // that layout id is a TvuPlayerLayoutBinding.
        return (TvuPlayerLayoutBinding)bind(component, view, R.layout.tvu_player_layout);
    }
}
