/*
 * Connects LiveFlowVideoHolder's annotated fields to the views of its inflated layout and releases
 * them later. The constructor looks up each view by id in source and assigns it, cast to the
 * field's type; ButterKnife's findRequired calls fail if a view is absent or of another type, and
 * the quoted field name appears in that error. unbind clears every field once and throws if it is
 * called again, so the holder must not use its views afterwards.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class LiveFlowVideoHolder_ViewBinding implements Unbinder {
  private LiveFlowVideoHolder target;

  @UiThread
  public LiveFlowVideoHolder_ViewBinding(LiveFlowVideoHolder target, View source) {
    this.target = target;

    // Each @BindView field in the holder has one line here and one in unbind, so adding a view to
    // the holder means adding both lines.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvVideoComment = Utils.findRequiredViewAsType(source, R.id.tv_video_comment, "field 'tvVideoComment'", TextView.class);
    target.tvVideoShare = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tvVideoShare'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.praiseContainer = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainer'", LinearLayout.class);
    target.scanAdDetail = Utils.findRequiredViewAsType(source, R.id.scan_ad_detail, "field 'scanAdDetail'", TextView.class);
    target.advContainer = Utils.findRequiredViewAsType(source, R.id.adv_container, "field 'advContainer'", LinearLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
    target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
    // ll_bottom, fl_video_more_root and v_line are declared as plain View, so they are found
    // without a type cast.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.tvVideoPraise = Utils.findRequiredViewAsType(source, R.id.tv_video_praise, "field 'tvVideoPraise'", TextView.class);
    target.tvTopOne = Utils.findRequiredViewAsType(source, R.id.tv_top_one, "field 'tvTopOne'", TextView.class);
    target.fl_video_more_root = Utils.findRequiredView(source, R.id.fl_video_more_root, "field 'fl_video_more_root'");
    target.tv_video_more = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tv_video_more'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.iv_video_follow = Utils.findRequiredViewAsType(source, R.id.iv_video_follow, "field 'iv_video_follow'", ImageView.class);
    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", BlurIconLayout.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFlowVideoHolder target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so this binding stops
    // referencing the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_cover = null;
    target.authorIcon = null;
    target.tvAuthorName = null;
    target.tvVideoComment = null;
    target.tvVideoShare = null;
    target.videoTime = null;
    target.praiseContainer = null;
    target.scanAdDetail = null;
    target.advContainer = null;
    target.fl_container = null;
    target.v_tags = null;
    target.ll_bottom = null;
    target.tvVideoPraise = null;
    target.tvTopOne = null;
    target.fl_video_more_root = null;
    target.tv_video_more = null;
    target.tvPublishTime = null;
    target.iv_video_follow = null;
    target.iv_video_play = null;
    target.v_line = null;
  }
}
