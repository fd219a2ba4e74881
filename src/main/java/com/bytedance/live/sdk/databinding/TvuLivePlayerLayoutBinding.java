/*
 * Declares the typed handle for the tvu_live_player_layout layout: the views that code needs to
 * reach, two nested layout bindings and seven @Bindable model slots. The static inflate and bind
 * methods produce a concrete instance through ViewDataBinding. A subclass implements the abstract
 * setters that push models into the views, and the getters only return whatever the last setter
 * stored.
 */
package com.bytedance.live.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.CommentModel;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.model.MenuPagerModel;
import com.bytedance.live.sdk.player.model.PageCenterAdModel;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.bytedance.live.sdk.player.model.SettingSpeedModel;
import com.bytedance.live.sdk.player.view.CustomViewPager;

/**
 * 播放器Live外面一层的View
 */
public abstract class TvuLivePlayerLayoutBinding extends ViewDataBinding {
  /**
   * Binding of the included comment layout. The constructor registers it as a contained binding,
   * so its rebind requests are routed through this binding.
   */
  @NonNull
  public final TvuCommentLayoutBinding commentLayout;

  @NonNull
  public final FrameLayout headBar;

  @NonNull
  public final ImageView mobileBackImage;

  @NonNull
  public final CustomViewPager pageAds;

  @NonNull
  public final TvuPlayerLayoutBinding playerView;

  /**
   * Each model slot stays null until its setter runs, and the matching getter below returns that
   * reference unchanged.
   */
  @Bindable
  protected CommentModel mCommentModel;

  @Bindable
  protected CustomSettings mCustomSettings;

  @Bindable
  protected MenuPagerModel mMenuPagerModel;

  @Bindable
  protected PageCenterAdModel mPageCenterAdModel;

  @Bindable
  protected FusionPlayerModel mPlayerModel;

  @Bindable
  protected SettingResolutionModel mResolutionModel;

  @Bindable
  protected SettingSpeedModel mSpeedModel;

  /**
   * Receives views and nested bindings already located by the subclass. _localFieldCount sizes the
   * table of observed objects that ViewDataBinding keeps for change tracking.
   */
  protected TvuLivePlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvuCommentLayoutBinding commentLayout, FrameLayout headBar, ImageView mobileBackImage,
      CustomViewPager pageAds, TvuPlayerLayoutBinding playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLayout = commentLayout;
    setContainedBinding(this.commentLayout);
    this.headBar = headBar;
    this.mobileBackImage = mobileBackImage;
    this.pageAds = pageAds;
    this.playerView = playerView;
    setContainedBinding(this.playerView);
  }

  /**
   * Each setter is implemented by the concrete subclass, which decides whether assigning the model
   * schedules a rebind.
   */
  public abstract void setCommentModel(@Nullable CommentModel commentModel);

  public abstract void setCustomSettings(@Nullable CustomSettings customSettings);

  public abstract void setMenuPagerModel(@Nullable MenuPagerModel menuPagerModel);

  public abstract void setPageCenterAdModel(@Nullable PageCenterAdModel pageCenterAdModel);

  public abstract void setPlayerModel(@Nullable FusionPlayerModel playerModel);

  public abstract void setResolutionModel(@Nullable SettingResolutionModel resolutionModel);

  public abstract void setSpeedModel(@Nullable SettingSpeedModel speedModel);

  @Nullable
  public CommentModel getCommentModel() {
    return mCommentModel;
  }

  @Nullable
  public PageCenterAdModel getPageCenterAdModel() {
    return mPageCenterAdModel;
  }

  @Nullable
  public CustomSettings getCustomSettings() {
    return mCustomSettings;
  }

  @Nullable
  public MenuPagerModel getMenuPagerModel() {
    return mMenuPagerModel;
  }

  @Nullable
  public FusionPlayerModel getPlayerModel() {
    return mPlayerModel;
  }

  @Nullable
  public SettingResolutionModel getResolutionModel() {
    return mResolutionModel;
  }

  @Nullable
  public SettingSpeedModel getSpeedModel() {
    return mSpeedModel;
  }

  /**
   * Inflates R.layout.tvu_live_player_layout with the default binding component. When attachToRoot
   * is false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static TvuLivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit binding component and hands it to inflateInternal along with
   * the layout id.
   */
  @Deprecated
  @NonNull
  public static TvuLivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TvuLivePlayerLayoutBinding>inflateInternal(inflater, R.layout.tvu_live_player_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static TvuLivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TvuLivePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TvuLivePlayerLayoutBinding>inflateInternal(inflater, R.layout.tvu_live_player_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout. The cast relies on the layout id
   * resolving to this binding type.
   */
  public static TvuLivePlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvuLivePlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TvuLivePlayerLayoutBinding)bind(component, view, R.layout.tvu_live_player_layout);
  }
}
