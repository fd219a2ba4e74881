/*
 * Fills the four view fields of an AlbumHorizontalHolder.ItemViewHolder from its item layout and
 * clears them on unbind(). Every lookup is required and type-checked, so a layout that lacks one
 * of these ids, or holds a view of another type, fails when the binding is built.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AlbumHorizontalHolder$ItemViewHolder_ViewBinding<T extends AlbumHorizontalHolder.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumHorizontalHolder$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
    target.iv_chat_topic_vote = Utils.findRequiredViewAsType(source, R.id.iv_chat_topic_vote, "field 'iv_chat_topic_vote'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.iv_video_play = null;
    target.iv_chat_topic_vote = null;
    target.tv_title = null;

    this.target = null;
  }
}
