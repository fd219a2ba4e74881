/*
 * Binder for AudioFlowHolder: it finds the five views by id in the row and assigns them to the
 * holder's fields, and unbind clears them.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class AudioFlowHolder_ViewBinding implements Unbinder {
  private AudioFlowHolder target;

  /**
   * Each lookup is required, so a missing id or a view of another type fails construction with the
   * field named.
   */
  public AudioFlowHolder_ViewBinding(AudioFlowHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.audio_time = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audio_time'", TextView.class);
    // blur_layout must be of the app's BlurIconLayout type.
    target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
  }

  @Override
  public void unbind() {
    AudioFlowHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_description = null;
    target.tv_title = null;
    target.audio_time = null;
    target.blur_layout = null;
  }
}
