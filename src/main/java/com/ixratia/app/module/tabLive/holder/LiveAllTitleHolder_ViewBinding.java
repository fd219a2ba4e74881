/*
 * Connects the title and more-icon fields of a LiveAllTitleHolder to their views and clears them
 * again. The constructor looks up both ids in source and throws if either view is missing or of
 * another type; unbind nulls both fields and throws if it is called a second time.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveAllTitleHolder_ViewBinding implements Unbinder {
  private LiveAllTitleHolder target;

  public LiveAllTitleHolder_ViewBinding(LiveAllTitleHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_title_all_title_tv, "field 'mTitleTv'", TextView.class);
    target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.live_title_all_more_iv, "field 'mMoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveAllTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMoreIv = null;
  }
}
