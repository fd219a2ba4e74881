/*
 * Wires the four view fields of HomeFeedSmallRecomHolder from its root view and clears them on
 * unbind. The clone's views are looked up separately and are not touched here.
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

public class HomeFeedSmallRecomHolder_ViewBinding implements Unbinder {
  private HomeFeedSmallRecomHolder target;

  @UiThread
  public HomeFeedSmallRecomHolder_ViewBinding(HomeFeedSmallRecomHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_feed_close = Utils.findRequiredViewAsType(source, R.id.iv_feed_close, "field 'iv_feed_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, because target is cleared first.
    HomeFeedSmallRecomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_description = null;
    target.tv_title = null;
    target.iv_feed_close = null;
  }
}
