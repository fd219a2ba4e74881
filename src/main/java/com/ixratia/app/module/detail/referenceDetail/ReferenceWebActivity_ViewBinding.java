/*
 * Binds container_anchor and container_indicator of ReferenceWebActivity after the superclass
 * binding, failing if either view is absent, and clears both fields in unbind.
 */
package com.ixratia.app.module.detail.referenceDetail;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.news.WebDetailActivity_ViewBinding;
import com.ixratia.app.ui.widget.LinearIndicator;

public class ReferenceWebActivity_ViewBinding<T extends ReferenceWebActivity> extends WebDetailActivity_ViewBinding {

  private T target;

  @UiThread
  public ReferenceWebActivity_ViewBinding(T target, View source) {
    super(target, source);
    this.target = target;

    target.container_anchor = Utils.findRequiredView(source, R.id.container_anchor, "field 'container_anchor'");
    target.container_indicator = Utils.findRequiredViewAsType(source, R.id.container_indicator, "field 'container_indicator'",
        LinearIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is kept in a local variable because the superclass unbind runs first, and the
    // fields are nulled afterwards.
    super.unbind();

    target.container_anchor = null;
    target.container_indicator = null;
  }
}
