/*
 * Connects a LiveColumnTitleHolder to its four header views by id and releases them. Each lookup
 * fails if its id is missing under source or the view has another type. unbind drops the holder
 * reference first, so a second call throws, and then sets each field to null.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveColumnTitleHolder_ViewBinding implements Unbinder {
  private LiveColumnTitleHolder target;

  public LiveColumnTitleHolder_ViewBinding(LiveColumnTitleHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_column_title_tv, "field 'mTitleTv'", TextView.class);
    target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.live_column_more_iv, "field 'mMoreIv'", ImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_column_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.live_column_slogan_tv, "field 'mSloganTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveColumnTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMoreIv = null;
    target.mAvatarIv = null;
    target.mSloganTv = null;
  }
}
