/*
 * Looks up the nested grid RecyclerView for the outer holder and clears it on unbind. A second
 * unbind throws because the target is already null.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ChosenAudioHolder_ViewBinding implements Unbinder {
  private ChosenAudioHolder target;

  @UiThread
  public ChosenAudioHolder_ViewBinding(ChosenAudioHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenAudioHolder target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
