/*
 * Binds the RecyclerView, title and "more" view of an AlbumHorizontalHolder from its layout and
 * nulls them on unbind(). All three lookups are required. tv_album_more is fetched as a plain
 * View, with no type check.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AlbumHorizontalHolder_ViewBinding<T extends AlbumHorizontalHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumHorizontalHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_album_more = Utils.findRequiredView(source, R.id.tv_album_more, "field 'tv_album_more'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.tv_title = null;
    target.tv_album_more = null;

    this.target = null;
  }
}
