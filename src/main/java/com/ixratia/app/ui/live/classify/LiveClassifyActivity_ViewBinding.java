/*
 * Binds the activity's header, expand view, toolbar and container from the source view, in
 * addition to what the superclass binds. unbind nulls these four fields and then lets the
 * superclass clear its own.
 */
package com.ixratia.app.ui.live.classify;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.ixratia.app.module.common.view.sh.LiveClassifyHeader;

public class LiveClassifyActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
  private LiveClassifyActivity target;

  public LiveClassifyActivity_ViewBinding(LiveClassifyActivity target) {
    // Uses the window's decor view as the source, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveClassifyActivity_ViewBinding(LiveClassifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the view with id app_bar_layout is not a LiveClassifyHeader.
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", LiveClassifyHeader.class);
    target.expandTextView = Utils.findRequiredView(source, R.id.expandView, "field 'expandTextView'");
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveClassifyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bar_layout = null;
    target.expandTextView = null;
    target.toolbar = null;
    target.fl_container = null;

    super.unbind();
  }
}
