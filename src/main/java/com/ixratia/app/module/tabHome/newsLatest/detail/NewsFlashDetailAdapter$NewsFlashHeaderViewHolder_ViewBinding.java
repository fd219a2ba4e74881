/*
 * Copies the header views for a news flash from an inflated layout into the fields of a
 * NewsFlashHeaderViewHolder, then clears them on unbind. The constructor fills every field in one
 * pass, and unbind() sets those same fields back to null.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

/**
 * Holds the target holder until unbind(); a null target here means the bindings have already been
 * released.
 */
public class NewsFlashDetailAdapter$NewsFlashHeaderViewHolder_ViewBinding<T extends NewsFlashDetailAdapter.NewsFlashHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFlashDetailAdapter$NewsFlashHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from the source layout, so a layout
    // without any one of these ids fails when the holder is created rather than at first use.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mBigImageView = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImageView'", ImageView.class);
    target.mSmallView = Utils.findRequiredView(source, R.id.small, "field 'mSmallView'");
    target.mSmallImageView = Utils.findRequiredViewAsType(source, R.id.small_img, "field 'mSmallImageView'", ImageView.class);
    target.mSmallTitleView = Utils.findRequiredViewAsType(source, R.id.small_title, "field 'mSmallTitleView'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mSofaView = Utils.findRequiredView(source, R.id.sofa, "field 'mSofaView'");
    target.container_title = Utils.findRequiredView(source, R.id.container_title, "field 'container_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTimeView = null;
    target.mContentView = null;
    target.mBigImageView = null;
    target.mSmallView = null;
    target.mSmallImageView = null;
    target.mSmallTitleView = null;
    target.mEmptyView = null;
    target.mSofaView = null;
    target.container_title = null;

    // Dropping the reference last lets the guard above catch any later call.
    this.target = null;
  }
}
