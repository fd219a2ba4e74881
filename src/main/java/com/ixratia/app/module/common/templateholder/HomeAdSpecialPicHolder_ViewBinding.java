/*
 * A @UiThread constructor fills the four @BindView fields of HomeAdSpecialPicHolder from its
 * inflated layout. unbind nulls them and must not be called twice.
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

public class HomeAdSpecialPicHolder_ViewBinding implements Unbinder {
  private HomeAdSpecialPicHolder target;

  @UiThread
  public HomeAdSpecialPicHolder_ViewBinding(HomeAdSpecialPicHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // source or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.v_ad = Utils.findRequiredViewAsType(source, R.id.v_ad, "field 'v_ad'", TagsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdSpecialPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.imageView = null;
    target.iv_avatar = null;
    target.v_ad = null;
  }
}
