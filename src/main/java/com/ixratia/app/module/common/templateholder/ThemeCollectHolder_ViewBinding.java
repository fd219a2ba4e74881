/*
 * Binds a ThemeCollectHolder's tv_top_mark and recycle_view fields to the views with those ids
 * under the given source view, and clears them again in unbind. The constructor has to run before
 * those fields are used, and unbind can run only once because it drops its target reference before
 * clearing the fields.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class ThemeCollectHolder_ViewBinding implements Unbinder {
  private ThemeCollectHolder target;

  @UiThread
  public ThemeCollectHolder_ViewBinding(ThemeCollectHolder target, View source) {
    this.target = target;

    target.tv_top_mark = Utils.findRequiredViewAsType(source, R.id.tv_top_mark, "field 'tv_top_mark'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", ItemRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeCollectHolder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_mark = null;
    target.recycle_view = null;
  }
}
