/*
 * Connects each annotated view field of FoundShortContentViewHolder to the view with the matching
 * id in the inflated row, and disconnects them all on unbind. The constructor does every lookup at
 * once, so the fields are ready before any bind runs. The Butter Knife required-view helpers throw
 * an IllegalStateException naming the field when an id is missing, and the typed variant also
 * throws when the view has another type. unbind sets every field back to null and can run only
 * once.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ShortContentItemTextView;

public class FoundShortContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null marks that the bindings were already
   * cleared.
   */
  private FoundShortContentViewHolder holder;

  public FoundShortContentViewHolder_ViewBinding(FoundShortContentViewHolder holder, View source) {
    this.holder = holder;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has the wrong type.
    holder.itemShortContent = Utils.findRequiredViewAsType(source, R.id.item_short_content, "field 'itemShortContent'", LinearLayout.class);
    holder.icAvatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'icAvatar'", ImageView.class);
    holder.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", FakeBoldTextView.class);
    holder.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    holder.rlAuthor = Utils.findRequiredViewAsType(source, R.id.rl_author, "field 'rlAuthor'", RelativeLayout.class);
    holder.ctvShortContent = Utils.findRequiredViewAsType(source, R.id.ctv_short_content, "field 'ctvShortContent'", ShortContentItemTextView.class);
    holder.nineImageLayout = Utils.findRequiredViewAsType(source, R.id.nine_image_layout, "field 'nineImageLayout'", NineImageLayout.class);
    holder.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
    holder.tvCommentCounts = Utils.findRequiredViewAsType(source, R.id.tv_comment_counts, "field 'tvCommentCounts'", TextView.class);
    holder.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
    holder.tvZanCounts = Utils.findRequiredViewAsType(source, R.id.tv_zan_counts, "field 'tvZanCounts'", TextView.class);
    holder.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    holder.linZan = Utils.findRequiredViewAsType(source, R.id.lin_zan, "field 'linZan'", LinearLayout.class);
    holder.linCommentList = Utils.findRequiredViewAsType(source, R.id.lin_comment_list, "field 'linCommentList'", LinearLayout.class);
    // These three fields are plain View, so the untyped lookup needs no cast check.
    holder.v_space_1 = Utils.findRequiredView(source, R.id.v_space_1, "field 'v_space_1'");
    holder.v_space_3 = Utils.findRequiredView(source, R.id.v_space_3, "field 'v_space_3'");
    holder.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
    holder.viewLineBetween = Utils.findRequiredView(source, R.id.view_line_between, "field 'viewLineBetween'");
    holder.short_content_vote = Utils.findRequiredViewAsType(source, R.id.vote_short_list, "field 'short_content_vote'", ShortContentVotePlugView.class);
    holder.lin_resource = Utils.findRequiredViewAsType(source, R.id.lin_resource, "field 'lin_resource'", LinearLayout.class);
    holder.rl_short_content_item = Utils.findRequiredViewAsType(source, R.id.rl_short_content_item, "field 'rl_short_content_item'", RelativeLayout.class);
    holder.lin_link = Utils.findRequiredViewAsType(source, R.id.lin_link, "field 'lin_link'", LinearLayout.class);
    holder.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'", TextView.class);
    holder.img_link = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'img_link'", ImageView.class);
  }

  @Override
  public void unbind() {
    FoundShortContentViewHolder holder = this.holder;
    // A second unbind throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the holder.
    this.holder = null;

    // Nulls every field bound above, so the holder keeps no reference to the row's views after
    // unbind.
    holder.itemShortContent = null;
    holder.icAvatar = null;
    holder.tvAuthorName = null;
    holder.rlUser = null;
    holder.rlAuthor = null;
    holder.ctvShortContent = null;
    holder.nineImageLayout = null;
    holder.linShare = null;
    holder.tvCommentCounts = null;
    holder.linComment = null;
    holder.tvZanCounts = null;
    holder.ivZan = null;
    holder.linZan = null;
    holder.linCommentList = null;
    holder.v_space_1 = null;
    holder.v_space_3 = null;
    holder.tvFollowBtn = null;
    holder.viewLineBetween = null;
    holder.short_content_vote = null;
    holder.lin_resource = null;
    holder.rl_short_content_item = null;
    holder.lin_link = null;
    holder.tv_link_title = null;
    holder.img_link = null;
  }
}
