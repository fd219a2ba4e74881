/*
 * Binds and clears ThemeDetailHolder's five view fields. The constructor looks up each view by id
 * in the source view as a required view of the given type, and unbind sets the fields back to null
 * so the holder stops referencing its views. unbind can run only once per binding, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.ixratia.app.module.detail.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeDetailHolder_ViewBinding implements Unbinder {
  private ThemeDetailHolder target;

  public ThemeDetailHolder_ViewBinding(ThemeDetailHolder target, View source) {
    this.target = target;

    // The quoted field names are used in the exception message when a required view is missing or
    // has the wrong type.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.theme_detail_cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.theme_detail_video_time_tv, "field 'mVideoTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.theme_detail_title_tv, "field 'mTitleTv'", TextView.class);
    target.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.theme_detail_name_tv, "field 'mAuthorNameTv'", TextView.class);
    target.mPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.theme_detail_publish_time_tv, "field 'mPublishTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mVideoTimeTv = null;
    target.mTitleTv = null;
    target.mAuthorNameTv = null;
    target.mPublishTimeTv = null;
  }
}
