/*
 * Binds the five views of the followed-item row into HomeFocusHolder's fields and checks that each
 * is the declared ImageView or TextView; unbind clears them. A missing id or wrong view type fails
 * when the binding is made, and a second unbind throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFocusHolder_ViewBinding<T extends HomeFocusHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFocusHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title_focus = Utils.findRequiredViewAsType(source, R.id.tv_title_focus, "field 'tv_title_focus'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_audio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Once tv_title is cleared, setTextViewRead finds it null and does nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_focus = null;
    target.imageView = null;
    target.iv_audio = null;
    target.tv_title = null;
    target.tv_description = null;

    this.target = null;
  }
}
