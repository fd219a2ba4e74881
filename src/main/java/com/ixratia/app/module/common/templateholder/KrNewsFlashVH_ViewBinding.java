/*
 * Looks up the title and time text views of a news-flash row by id and clears them on unbind; a
 * second unbind throws because target is nulled first.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrNewsFlashVH_ViewBinding implements Unbinder {
  private KrNewsFlashVH target;

  @UiThread
  public KrNewsFlashVH_ViewBinding(KrNewsFlashVH target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view that is not a TextView fails here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KrNewsFlashVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
  }
}
