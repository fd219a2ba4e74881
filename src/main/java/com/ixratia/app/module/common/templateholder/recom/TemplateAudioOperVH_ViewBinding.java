/*
 * Binds the four views of TemplateAudioOperVH by id from the holder's view and clears them in
 * unbind. tv_listener is fetched with findRequiredView as a plain View, while the other three are
 * checked against their declared types. The layout may therefore use any view type for
 * tv_listener.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateAudioOperVH_ViewBinding implements Unbinder {
  private TemplateAudioOperVH target;

  public TemplateAudioOperVH_ViewBinding(TemplateAudioOperVH target, View source) {
    this.target = target;

    target.tv_listener = Utils.findRequiredView(source, R.id.tv_listener, "field 'tv_listener'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.container_latest_audio, "field 'recyclerView'", RecyclerView.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", TextView.class);
    target.tv_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tv_audio_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateAudioOperVH target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_listener = null;
    target.recyclerView = null;
    target.rl_more = null;
    target.tv_audio_title = null;
  }
}
