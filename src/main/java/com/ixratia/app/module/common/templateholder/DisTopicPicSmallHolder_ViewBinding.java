/*
 * Looks up the five views that DisTopicPicSmallHolder declares with @BindView and assigns them to
 * its fields, then clears them on unbind. The two TagsView fields come from tags_view and
 * v_has_top.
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
import com.ixratia.app.ui.widget.TagsView;

public class DisTopicPicSmallHolder_ViewBinding implements Unbinder {
  private DisTopicPicSmallHolder target;

  @UiThread
  public DisTopicPicSmallHolder_ViewBinding(DisTopicPicSmallHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when source
    // has no view with the id or the view is not of the expected type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", TagsView.class);
    target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TagsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisTopicPicSmallHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.imageView = null;
    target.tv_description = null;
    target.tv_title = null;
    target.tagsView = null;
    target.v_has_top = null;
  }
}
