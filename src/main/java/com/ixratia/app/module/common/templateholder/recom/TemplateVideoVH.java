/*
 * Shows one recommended video card. bind keeps the item, tags the card and the cover with the
 * route, the position and this holder for the shared click listener, and then bindFeedFlowInfo
 * fills in the title, cover, ratio, duration, author, follow button and stats from the item's
 * template material. Playback code calls changePlayUI to swap between the cover and playback, and
 * isPrePlayViewVisible reports which of the two is showing. setTextViewRead marks the last bound
 * item as read.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.FontManager;

/**
 * 首页推荐的视频视图holder
 */
public class TemplateVideoVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener, PlayUiListener {
  /**
   * Holds the last item passed to bind that had template material. It stays null until then, and
   * while it is null setTextViewRead does nothing.
   */
  FeedFlowInfo feedFlowInfo;

  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.iv_cover)
  ImageView iv_cover;
  @BindView(R.id.tv_video_time)
  TextView tv_video_time;
  @BindView(R.id.iv_author_face)
  ImageView iv_author_face;
  @BindView(R.id.iv_user_type_flag)
  AuthenticationTag iv_user_type_flag;
  @BindView(R.id.fl_container)
  public RatioFrameLayout fl_container;
  @BindView(R.id.tv_follow_target_title)
  TextView tv_follow_target_title;
  @BindView(R.id.tv_publish_time)
  TextView tv_publish_time;
  @BindView(R.id.iv_follow_btn)
  ImageView iv_follow_btn;
  @BindView(R.id.blurIconLayout_blurIconBg)
  BlurIconLayout blurIconLayout_blurIconBg;
  @BindView(R.id.tv_status)
  TextView tv_status;
  @BindView(R.id.template_video_divider_view)
  View dividerView;

  /**
   * Fields are used right after super, so the base constructor must already have inflated
   * holder_template_video and bound the views. The container's tag is set to this holder so code
   * holding only the container can reach it.
   */
  public TemplateVideoVH(ViewGroup parent, View.OnClickListener clickListener) {
    super(R.layout.holder_template_video, parent);
    this.clickListener = clickListener;
    fl_container.setTag(TemplateVideoVH.this);
    tv_video_time.setTypeface(FontManager.INSTANCE.getEnTypeface());
  }

  @Override
  public void bind(FeedFlowInfo feedFlowInfo, int position) {
    // An item without template material is skipped entirely. The views keep whatever the previous
    // bind set, and feedFlowInfo is not replaced.
    if (null == feedFlowInfo || null == feedFlowInfo.templateMaterial) {
      return;
    }
    this.feedFlowInfo = feedFlowInfo;
    // The card and the cover carry the same keyed tags: the route, the position, and this holder
    // under holder_title_read. A click on either view therefore gives the shared listener the same
    // data.
    itemView.setTag(feedFlowInfo);
    itemView.setTag(R.id.item_feed, feedFlowInfo.route);
    itemView.setTag(R.id.item_position, position);
    itemView.setTag(R.id.holder_title_read, this);
    itemView.setOnClickListener(clickListener);
    iv_cover.setOnClickListener(clickListener);
    iv_cover.setTag(R.id.item_feed, feedFlowInfo.route);
    iv_cover.setTag(R.id.holder_title_read, this);
    iv_cover.setTag(R.id.item_position, position);

    bindFeedFlowInfo(feedFlowInfo);
  }

  @Override
  public void setTextViewRead() {
    if (feedFlowInfo != null && tv_title != null) {
      feedFlowInfo.isRead = true;
      ResourceUtils.setTextViewRead(tv_title, true);
    }
  }

  private void bindFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
    TemplateMaterialInfo info = feedFlowInfo.getTemplateMaterial();
    // The follow button is hidden when the author is the logged-in user. With no user id, the
    // comparison is skipped and the button shows. A non-numeric id makes Long.parseLong throw
    // NumberFormatException.
    if (UserManager.getInstance().getUserId() != null && info.authorId == Long.parseLong(UserManager.getInstance().getUserId())) {
      iv_follow_btn.setVisibility(View.GONE);
    } else {
      iv_follow_btn.setVisibility(View.VISIBLE);
    }
    iv_cover.setTag(R.id.item_data, feedFlowInfo);
    // Vertical videos get ratio 1.673 and all other videos get 1.778. It is set on every bind, so
    // a recycled container never keeps the previous card's shape.
    fl_container.setRatio(info.isVerticalVideo() ? 1.673F : 1.778F);
    tv_title.setText(info.widgetTitle);
    // Hiding the duration label when the duration is 0 resets recycled views. The text itself is
    // only written further down, when the duration is positive.
    tv_video_time.setVisibility(info.duration > 0 ? View.VISIBLE : View.GONE);
    if (info.publishTime > 0) {
      tv_publish_time.setVisibility(View.VISIBLE);
      tv_publish_time.setText(TimeFormatUtils.getPublishedTime(info.publishTime));
    } else {
      tv_publish_time.setVisibility(View.GONE);
    }

    // Activated state mirrors the author-follow flag. The material is tagged on the button so the
    // listener knows which author to follow.
    iv_follow_btn.setActivated(ResourceUtils.hasBoolean(info.authorHasFollow));
    iv_follow_btn.setTag(info);
    iv_follow_btn.setOnClickListener(clickListener);

    if (StringUtils.notEmpty(info.statShowFormat)) {
      tv_status.setVisibility(View.VISIBLE);
      tv_status.setText(info.statShowFormat);
    } else {
      tv_status.setVisibility(View.GONE);
    }

    tv_follow_target_title.setText(info.authorName);
    tv_follow_target_title.setTag(R.id.logo_route, info);
    tv_follow_target_title.setOnClickListener(clickListener);

    iv_author_face.setTag(R.id.logo_route, info);
    ImageLoader.instance().disImageCircle(context, info.authorFaceUrl, iv_author_face);
    iv_author_face.setOnClickListener(clickListener);
    //用户类型
    iv_user_type_flag.setIdentity(info.userType);
    if (info.duration > 0) {
      tv_video_time.setVisibility(View.VISIBLE);
      tv_video_time.setText(CommonUtils.stringForTime(info.duration));
    }

    // The read state comes from the read-record store keyed by itemId, not from
    // feedFlowInfo.isRead.
    ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));
    // Both loaders take the cover and the blur background; the only difference is which one is
    // chosen by orientation.
    if (info.isVerticalVideo()) {
      ImageLoader.instance().disBlurVerVideo(context, info.widgetImage, iv_cover, blurIconLayout_blurIconBg);
    } else {
      ImageLoader.instance().disBlurHorVideo(context, info.widgetImage, iv_cover, blurIconLayout_blurIconBg);
    }
  }

  /**
   * Returns true while the cover is showing, that is, before changePlayUI(true) or after
   * changePlayUI(false).
   */
  public boolean isPrePlayViewVisible() {
    return iv_cover.getVisibility() == View.VISIBLE;
  }

  @Override
  public void changePlayUI(boolean shouldPlay) {
    // Starting playback hides the cover, the blur and the duration. Stopping brings back only the
    // cover and the blur; the duration label reappears only on the next bind.
    if (shouldPlay) {
      iv_cover.setVisibility(View.GONE);
      blurIconLayout_blurIconBg.setVisibility(View.GONE);
      //文件流下需要隐藏时间
      tv_video_time.setVisibility(View.GONE);
    } else {
      iv_cover.setVisibility(View.VISIBLE);
      blurIconLayout_blurIconBg.setVisibility(View.VISIBLE);
    }
  }

  public void setDividerShow(boolean isDividerShow){
    if(isDividerShow){
      dividerView.setVisibility(View.VISIBLE);
    }else{
      dividerView.setVisibility(View.GONE);
    }
  }

}
