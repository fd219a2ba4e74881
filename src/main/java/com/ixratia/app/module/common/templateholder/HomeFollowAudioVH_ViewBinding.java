/*
 * Fills the annotated view fields of HomeFollowAudioVH by looking up each id in the source view
 * with a type check, and clears them all again when unbind is called. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain all six ids.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class HomeFollowAudioVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private HomeFollowAudioVH target;

  public HomeFollowAudioVH_ViewBinding(HomeFollowAudioVH target, View source) {
    this.target = target;

    // The quoted field names only appear in the message thrown when a lookup fails.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_audio_play = Utils.findRequiredViewAsType(source, R.id.tv_audio_play, "field 'tv_audio_play'", TextView.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.blurIconLayout = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayout'", BlurIconLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFollowAudioVH target = this.target;
    // unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the holder must not touch them after unbinding.
    target.tv_title = null;
    target.tv_audio_play = null;
    target.iv_main = null;
    target.tv_description = null;
    target.blurIconLayout = null;
    target.tvCollect = null;
  }
}
