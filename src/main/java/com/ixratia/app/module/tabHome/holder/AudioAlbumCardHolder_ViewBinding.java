/*
 * Looks up the four views of an AudioAlbumCardHolder layout into its fields and nulls them on
 * unbind(). Every lookup is required. A missing id, or a view of the wrong type for the
 * LinearLayout and TextView fields, fails when the binding is built.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioAlbumCardHolder_ViewBinding<T extends AudioAlbumCardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AudioAlbumCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_audio_play_card = Utils.findRequiredView(source, R.id.tv_audio_play_card, "field 'tv_audio_play_card'");
    target.fl_more_audios = Utils.findRequiredView(source, R.id.fl_more_audios, "field 'fl_more_audios'");
    target.container_more_audio = Utils.findRequiredViewAsType(source, R.id.container_more_audio, "field 'container_more_audio'", LinearLayout.class);
    target.tv_audio_album_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_album_title, "field 'tv_audio_album_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_audio_play_card = null;
    target.fl_more_audios = null;
    target.container_more_audio = null;
    target.tv_audio_album_title = null;

    this.target = null;
  }
}
