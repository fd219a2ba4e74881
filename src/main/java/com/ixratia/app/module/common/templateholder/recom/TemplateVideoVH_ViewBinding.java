/*
 * Looks up the twelve views TemplateVideoVH binds, stores each in the holder's matching field, and
 * clears them on unbind. Each lookup throws if its id is missing, and typed lookups also throw if
 * the view has a different class. The constructor must run before the holder uses any field, and
 * unbind works only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class TemplateVideoVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be detected.
   */
  private TemplateVideoVH target;

  public TemplateVideoVH_ViewBinding(TemplateVideoVH target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.iv_author_face = Utils.findRequiredViewAsType(source, R.id.iv_author_face, "field 'iv_author_face'", ImageView.class);
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    // fl_container must be a RatioFrameLayout, because the holder calls setRatio on it.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
    target.tv_follow_target_title = Utils.findRequiredViewAsType(source, R.id.tv_follow_target_title, "field 'tv_follow_target_title'", TextView.class);
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.iv_follow_btn = Utils.findRequiredViewAsType(source, R.id.iv_follow_btn, "field 'iv_follow_btn'", ImageView.class);
    target.blurIconLayout_blurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayout_blurIconBg'", BlurIconLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // dividerView is bound without a type check from the id template_video_divider_view, which
    // differs from the field name.
    target.dividerView = Utils.findRequiredView(source, R.id.template_video_divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    TemplateVideoVH target = this.target;
    // The null check makes a second unbind throw. Clearing this.target first guarantees that check
    // fails on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's fields are null, so any later bind or setDividerShow call on
    // it would throw NullPointerException.
    target.tv_title = null;
    target.iv_cover = null;
    target.tv_video_time = null;
    target.iv_author_face = null;
    target.iv_user_type_flag = null;
    target.fl_container = null;
    target.tv_follow_target_title = null;
    target.tv_publish_time = null;
    target.iv_follow_btn = null;
    target.blurIconLayout_blurIconBg = null;
    target.tv_status = null;
    target.dividerView = null;
  }
}
