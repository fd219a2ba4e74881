/*
 * Connects VideoDetailHeaderRelateVideo's annotated field to its view and clears it again. The
 * constructor looks up the required recyclerView in source and fails if the id is absent or has
 * the wrong type. unbind nulls both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixratia.app.module.detail.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VideoDetailHeaderRelateVideo_ViewBinding<T extends VideoDetailHeaderRelateVideo> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailHeaderRelateVideo_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
