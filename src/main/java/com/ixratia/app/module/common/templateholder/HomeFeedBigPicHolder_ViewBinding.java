/*
 * Wires and releases the view fields of HomeFeedBigPicHolder. The constructor looks up each view
 * by id under the source view, and unbind nulls them so the holder stops referring to the views.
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

public class HomeFeedBigPicHolder_ViewBinding implements Unbinder {
  private HomeFeedBigPicHolder target;

  @UiThread
  public HomeFeedBigPicHolder_ViewBinding(HomeFeedBigPicHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TagsView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.v_ad = Utils.findRequiredViewAsType(source, R.id.v_ad, "field 'v_ad'", TagsView.class);
    target.container_description = Utils.findRequiredView(source, R.id.container_description, "field 'container_description'");
    target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TagsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    // After this, the holder's null check on tv_title makes setTextViewRead return early.
    HomeFeedBigPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.imageView = null;
    target.tv_description = null;
    target.v_tags = null;
    target.tv_collect = null;
    target.v_ad = null;
    target.container_description = null;
    target.v_has_top = null;
  }
}
