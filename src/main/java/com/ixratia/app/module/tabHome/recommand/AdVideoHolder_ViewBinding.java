/*
 * Wires the AdVideoHolder's view fields to views in the inflated item layout using ButterKnife,
 * and clears them again. The constructor looks up every field by id. unbind nulls all the fields
 * and then the target, so an instance can be unbound only once.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class AdVideoHolder_ViewBinding<T extends AdVideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from source. The AsType variants also cast to
    // the field's type, while the three plain View fields need no cast.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_tag_first = Utils.findRequiredViewAsType(source, R.id.tv_tag_first, "field 'tv_tag_first'", TextView.class);
    target.tv_tag_second = Utils.findRequiredViewAsType(source, R.id.tv_tag_second, "field 'tv_tag_second'", TextView.class);
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    target.tv_wifi_preload = Utils.findRequiredView(source, R.id.tv_wifi_preload, "field 'tv_wifi_preload'");
    target.container_wifi_no = Utils.findRequiredView(source, R.id.container_wifi_no, "field 'container_wifi_no'");
    target.tv_play_no_wifi = Utils.findRequiredView(source, R.id.tv_play_no_wifi, "field 'tv_play_no_wifi'");
    target.mExoPlayerView = Utils.findRequiredViewAsType(source, R.id.exoPlayer, "field 'mExoPlayerView'", SimpleExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.imageView = null;
    target.iv_video_play = null;
    target.tv_description = null;
    target.tv_tag_first = null;
    target.tv_tag_second = null;
    target.iv_mute = null;
    target.tv_wifi_preload = null;
    target.container_wifi_no = null;
    target.tv_play_no_wifi = null;
    target.mExoPlayerView = null;

    // Clearing the target last is what lets the check above detect repeated unbinding.
    this.target = null;
  }
}
