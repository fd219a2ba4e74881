/*
 * Connects each view field of DynamicShortContentViewHolder to its view in the inflated item
 * layout, and later releases those views. The constructor looks up every id inside the source view
 * and writes the result straight into the holder's package-visible fields, so the holder can use
 * them as soon as construction returns. unbind then clears the same fields to null. The two steps
 * must run in that order, and unbind can run only once: after the first call the stored target is
 * null, so a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class DynamicShortContentViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is set in the constructor and cleared by unbind,
     * which also uses it to detect a repeated unbind.
     */
    private DynamicShortContentViewHolder target;

    /**
     * Every lookup is required: Butter Knife's Utils throws IllegalStateException naming the
     * quoted field if the id is missing from source. The typed variant also fails if the view is
     * not of the given class. A layout change that drops or retypes any of these ids therefore
     * fails when the holder is created, not later when the field is used.
     */
    public DynamicShortContentViewHolder_ViewBinding(DynamicShortContentViewHolder target, View source) {
        this.target = target;

        target.itemShortContent = Utils.findRequiredViewAsType(source, R.id.item_short_content, "field 'itemShortContent'", LinearLayout.class);
        target.icAvatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'icAvatar'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'",
                FakeBoldTextView.class);
        target.consAuthor = Utils.findRequiredViewAsType(source, R.id.cons_author, "field 'consAuthor'", ConstraintLayout.class);
        target.ctvShortContent = Utils.findRequiredViewAsType(source, R.id.ctv_short_content, "field 'ctvShortContent'",
                ContentWithTagOrKeywordTextView.class);
        target.nineImageLayout = Utils.findRequiredViewAsType(source, R.id.nine_image_layout, "field 'nineImageLayout'",
                NineImageLayout.class);
        target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
        target.tvCommentCounts = Utils.findRequiredViewAsType(source, R.id.tv_comment_counts, "field 'tvCommentCounts'", TextView.class);
        target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
        target.tvZanCounts = Utils.findRequiredViewAsType(source, R.id.tv_zan_counts, "field 'tvZanCounts'", TextView.class);
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        target.linZan = Utils.findRequiredViewAsType(source, R.id.lin_zan, "field 'linZan'", LinearLayout.class);
        target.linCommentList = Utils.findRequiredViewAsType(source, R.id.lin_comment_list, "field 'linCommentList'", LinearLayout.class);
        // v_space_1, v_space_3, viewLineBetween and v_circle_line use the untyped lookup, so any
        // View satisfies them; only their presence is checked.
        target.v_space_1 = Utils.findRequiredView(source, R.id.v_space_1, "field 'v_space_1'");
        target.v_space_3 = Utils.findRequiredView(source, R.id.v_space_3, "field 'v_space_3'");
        target.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
        target.viewLineBetween = Utils.findRequiredView(source, R.id.view_line_between, "field 'viewLineBetween'");
        // The field name and the id differ here: short_content_vote is bound to vote_short_list.
        // Renaming either the id or the field means updating this line.
        target.short_content_vote = Utils.findRequiredViewAsType(source, R.id.vote_short_list, "field 'short_content_vote'", ShortContentVotePlugView.class);
        target.lin_resource = Utils.findRequiredViewAsType(source, R.id.lin_resource, "field 'lin_resource'", LinearLayout.class);
        target.lin_link = Utils.findRequiredViewAsType(source, R.id.lin_link, "field 'lin_link'", LinearLayout.class);
        target.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'", TextView.class);
        target.tv_link_author_name = Utils.findRequiredViewAsType(source, R.id.tv_link_author_name, "field 'tv_link_author_name'", TextView.class);
        target.img_link = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'img_link'", ImageView.class);
        target.lin_circles = Utils.findRequiredViewAsType(source, R.id.lin_circles, "field 'lin_circles'", LinearLayout.class);
        target.tv_circle_title = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tv_circle_title'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tvJiajing = Utils.findRequiredViewAsType(source, R.id.tv_jiajing, "field 'tvJiajing'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        // iv_video_play is bound as a BlurIconLayout, not an ImageView, so the layout must hold
        // that class under this id.
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", BlurIconLayout.class);
        target.v_circle_line = Utils.findRequiredView(source, R.id.v_circle_line, "field 'v_circle_line'");
        target.tv_link_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_link_circle_name, "field 'tv_link_circle_name'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_circles = Utils.findRequiredViewAsType(source, R.id.ll_circles, "field 'll_circles'", LinearLayout.class);
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first so the instance field can be cleared before the
        // holder's fields are nulled.
        DynamicShortContentViewHolder target = this.target;
        // A null target means unbind has already run, so a double release fails loudly instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the holder's references to the view tree. This list mirrors the
        // constructor's, so a field added there must also be cleared here.
        target.itemShortContent = null;
        target.icAvatar = null;
        target.tvAuthorName = null;
        target.consAuthor = null;
        target.ctvShortContent = null;
        target.nineImageLayout = null;
        target.linShare = null;
        target.tvCommentCounts = null;
        target.linComment = null;
        target.tvZanCounts = null;
        target.ivZan = null;
        target.linZan = null;
        target.linCommentList = null;
        target.v_space_1 = null;
        target.v_space_3 = null;
        target.tvFollowBtn = null;
        target.viewLineBetween = null;
        target.short_content_vote = null;
        target.lin_resource = null;
        target.lin_link = null;
        target.tv_link_title = null;
        target.tv_link_author_name = null;
        target.img_link = null;
        target.lin_circles = null;
        target.tv_circle_title = null;
        target.tv_company = null;
        target.tvJiajing = null;
        target.tvRecommend = null;
        target.iv_video_play = null;
        target.v_circle_line = null;
        target.tv_link_circle_name = null;
        target.ll_content = null;
        target.ll_circles = null;
        target.iv_user_type_flag = null;
    }
}
