/*
 * Looks up each view the short-content holder uses in the inflated item view, stores it in the
 * holder's matching field, and clears those fields again on unbind. The constructor must run
 * before the holder reads any of these fields. Each lookup throws if the layout lacks the id, and
 * typed lookups also throw if the view has a different class, so layout ids and field types must
 * change together with this file. Unbind works once per binding object.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;

public class TemplateShortContentVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, and a second unbind call
   * detects that null and throws.
   */
  private TemplateShortContentVH target;

  /**
   * Every id is searched for under source, and target receives each result. A missing id makes the
   * lookup throw, naming the field from the quoted string, so one bad id stops the whole binding.
   */
  public TemplateShortContentVH_ViewBinding(TemplateShortContentVH target, View source) {
    this.target = target;

    // The untyped lookup assigns a plain View with no class check. itemShortContent, v_space,
    // v_circle_line and rrr_comment are bound this way.
    target.itemShortContent = Utils.findRequiredView(source, R.id.item_short_content, "field 'itemShortContent'");
    target.icAvatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'icAvatar'", ImageView.class);
    target.tvAuthorNameCommon = Utils.findRequiredViewAsType(source, R.id.tv_author_name_common, "field 'tvAuthorNameCommon'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Snake-case fields are bound the same way as camel-case ones. The quoted string only labels
    // the field in the error message and does not affect the lookup.
    target.ll_short_content_time_company = Utils.findRequiredViewAsType(source, R.id.ll_short_content_time_company, "field 'll_short_content_time_company'", LinearLayout.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    target.clCircleHeader = Utils.findRequiredViewAsType(source, R.id.cl_circle_header, "field 'clCircleHeader'", ConstraintLayout.class);
    target.ctvShortContent = Utils.findRequiredViewAsType(source, R.id.ctv_short_content, "field 'ctvShortContent'", ContentWithTagOrKeywordTextView.class);
    target.nineImageLayout = Utils.findRequiredViewAsType(source, R.id.nine_image_layout, "field 'nineImageLayout'", NineImageLayout.class);
    target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
    target.tvCommentCounts = Utils.findRequiredViewAsType(source, R.id.tv_comment_counts, "field 'tvCommentCounts'", TextView.class);
    target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanCounts = Utils.findRequiredViewAsType(source, R.id.tv_zan_counts, "field 'tvZanCounts'", TextView.class);
    target.linZan = Utils.findRequiredViewAsType(source, R.id.lin_zan, "field 'linZan'", LinearLayout.class);
    // The class argument decides the checked type, not the field's prefix. rlAction must be a
    // ConstraintLayout in the layout, or this line throws.
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", ConstraintLayout.class);
    target.linInputComment = Utils.findRequiredViewAsType(source, R.id.lin_input_comment, "field 'linInputComment'", LinearLayout.class);
    target.ivInputAvator = Utils.findRequiredViewAsType(source, R.id.iv_input_avator, "field 'ivInputAvator'", ImageView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.foundVote = Utils.findRequiredViewAsType(source, R.id.found_vote, "field 'foundVote'", ShortContentVotePlugView.class);
    target.lin_link = Utils.findRequiredViewAsType(source, R.id.lin_link, "field 'lin_link'", LinearLayout.class);
    target.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'", TextView.class);
    target.tv_link_author_name = Utils.findRequiredViewAsType(source, R.id.tv_link_author_name, "field 'tv_link_author_name'", TextView.class);
    target.img_link = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'img_link'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_publish_user_name = Utils.findRequiredViewAsType(source, R.id.tv_publish_user_name, "field 'tv_publish_user_name'", TextView.class);
    target.iv_publish_user_avator = Utils.findRequiredViewAsType(source, R.id.iv_publish_user_avator, "field 'iv_publish_user_avator'", ImageView.class);
    target.v_space = Utils.findRequiredView(source, R.id.v_space, "field 'v_space'");
    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", BlurIconLayout.class);
    target.v_circle_line = Utils.findRequiredView(source, R.id.v_circle_line, "field 'v_circle_line'");
    target.tv_link_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_link_circle_name, "field 'tv_link_circle_name'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_circles = Utils.findRequiredViewAsType(source, R.id.ll_circles, "field 'll_circles'", LinearLayout.class);
    target.rrr_comment = Utils.findRequiredView(source, R.id.rrr_comment, "field 'rrr_comment'");
    target.tv_publish_user_des = Utils.findRequiredViewAsType(source, R.id.tv_publish_user_des, "field 'tv_publish_user_des'", TextView.class);
    // The field name and the id differ here: tv_follow_btn is filled from tv_user_follow_btn.
    // Renaming either one means editing this line by hand.
    target.tv_follow_btn = Utils.findRequiredViewAsType(source, R.id.tv_user_follow_btn, "field 'tv_follow_btn'", TextView.class);
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    target.iv_publish_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_publish_user_type_flag, "field 'iv_publish_user_type_flag'", AuthenticationTag.class);
    // These three fields also take ids that differ from their names: mCommentIv uses iv_comment,
    // mShareIv uses iv_share, and mShareTv uses tv_share.
    target.mCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mCommentIv'", ImageView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareIv'", ImageView.class);
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched. A
    // repeated call therefore fails on the null check instead of clearing fields twice.
    TemplateShortContentVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views. Holder code that runs after
    // unbind will see null in each of these fields.
    target.itemShortContent = null;
    target.icAvatar = null;
    target.tvAuthorNameCommon = null;
    target.tvTime = null;
    target.ll_short_content_time_company = null;
    target.rlUser = null;
    target.clCircleHeader = null;
    target.ctvShortContent = null;
    target.nineImageLayout = null;
    target.linShare = null;
    target.tvCommentCounts = null;
    target.linComment = null;
    target.ivZan = null;
    target.tvZanCounts = null;
    target.linZan = null;
    target.rlAction = null;
    target.linInputComment = null;
    target.ivInputAvator = null;
    target.tvCommentContent = null;
    target.foundVote = null;
    target.lin_link = null;
    target.tv_link_title = null;
    target.tv_link_author_name = null;
    target.img_link = null;
    target.tv_company = null;
    target.tv_publish_user_name = null;
    target.iv_publish_user_avator = null;
    target.v_space = null;
    target.iv_video_play = null;
    target.v_circle_line = null;
    target.tv_link_circle_name = null;
    target.ll_content = null;
    target.ll_circles = null;
    target.rrr_comment = null;
    target.tv_publish_user_des = null;
    target.tv_follow_btn = null;
    target.iv_user_type_flag = null;
    target.iv_publish_user_type_flag = null;
    target.mCommentIv = null;
    target.mShareIv = null;
    target.mShareTv = null;
  }
}
