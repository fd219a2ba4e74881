/*
 * Wires the four views an AudioFeedSmallHolder needs from its inflated item view, and later
 * detaches them. The constructor is marked @UiThread and expects a source that contains every id.
 * unbind may run only once, because a second call throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioFeedSmallHolder_ViewBinding implements Unbinder {
  private AudioFeedSmallHolder target;

  @UiThread
  public AudioFeedSmallHolder_ViewBinding(AudioFeedSmallHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source lacks the id or the view has another
    // type, and the quoted field name goes into that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.audio_time = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audio_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFeedSmallHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_description = null;
    target.tv_title = null;
    target.audio_time = null;
  }
}
