/*
 * Looks up the item holder's square image and play button in its inflated view and stores them on
 * the holder. unbind clears both fields, and calling it a second time throws.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ChosenAudioHolder$ChosenAudioItemHolder_ViewBinding implements Unbinder {
  private ChosenAudioHolder.ChosenAudioItemHolder target;

  @UiThread
  public ChosenAudioHolder$ChosenAudioItemHolder_ViewBinding(ChosenAudioHolder.ChosenAudioItemHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookups throw an exception that names the field when the id is not
    // found in the source view.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_chose_play = Utils.findRequiredView(source, R.id.iv_chose_play, "field 'iv_chose_play'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenAudioHolder.ChosenAudioItemHolder target = this.target;
    // The cleared target reference is what detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_chose_play = null;
  }
}
