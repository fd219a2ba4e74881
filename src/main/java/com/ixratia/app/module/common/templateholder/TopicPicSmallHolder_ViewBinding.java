/*
 * Finds the image, description, title and both tag views of a TopicPicSmallHolder by id under the
 * source view and assigns them to its fields; unbind sets each field to null so the holder keeps
 * no view references. Both topic_small_tags_view and v_has_top are bound as TagsView. A lookup
 * throws if its view is missing or has a different type.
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

public class TopicPicSmallHolder_ViewBinding implements Unbinder {
  private TopicPicSmallHolder target;

  @UiThread
  public TopicPicSmallHolder_ViewBinding(TopicPicSmallHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.topic_small_tags_view, "field 'tagsView'", TagsView.class);
    target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TagsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPicSmallHolder target = this.target;
    // Guards against a second unbind; the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_description = null;
    target.tv_title = null;
    target.tagsView = null;
    target.v_has_top = null;
  }
}
