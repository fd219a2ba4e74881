/*
 * Connects a ShortContentViewHolder's view fields to the child views of one item layout and later
 * releases them again, through ButterKnife's Unbinder contract. The constructor looks up each id
 * under the given root view, casts it where the field needs a concrete type, and writes the result
 * straight into the holder's fields. unbind walks the same fields and sets each back to null. The
 * only state kept is the reference to the holder, which is both the target for unbind and the sign
 * that the binding is still live, so construction must come before the holder's views are used and
 * unbind may succeed only once.
 */
package com.ixratia.app.module.shortContent;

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

/**
 * Each instance binds exactly one holder, once, in its constructor and has no way to rebind, so a
 * new instance is needed for every holder and source pair.
 */
public class ShortContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, then null; unbind reads it to decide
     * whether clearing is still allowed.
     */
    private ShortContentViewHolder viewHolder;

    /**
     * The source must be a view whose subtree contains every id below; if any id is missing, the
     * ButterKnife lookup throws IllegalStateException with the quoted field description, so
     * removing or renaming an id in the layout fails here rather than later as a null field.
     */
    public ShortContentViewHolder_ViewBinding(ShortContentViewHolder holder, View source) {
        // Stored before any lookup so the binding already points at the holder, although a failed
        // lookup below aborts construction and leaves the instance unusable.
        this.viewHolder = holder;
        // findRequiredViewAsType first finds the view, then casts it to the given class; a view of
        // the wrong type also throws IllegalStateException naming the field, so the class argument
        // must stay in step with both the layout and the field's declared type.
        holder.itemShortContent = Utils.findRequiredViewAsType(source, R.id.item_short_content, "field 'itemShortContent'",
                LinearLayout.class);
        holder.icAvatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'icAvatar'", ImageView.class);
        holder.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'",
                FakeBoldTextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Plain findRequiredView does no cast and returns a View, which works only while the field
        // itself is declared with a type that accepts View.
        holder.tvTipToPraise = Utils.findRequiredView(source, R.id.tv_tip_to_praise, "field 'tvTipToPraise'");
        holder.consAuthor = Utils.findRequiredViewAsType(source, R.id.cons_author, "field 'consAuthor'",
                ConstraintLayout.class);
        holder.ll_collect_root = Utils.findRequiredView(source, R.id.ll_collect_root, "field 'll_collect_root'");
        holder.tv_collect_counts = Utils.findRequiredViewAsType(source, R.id.tv_collect_counts, "field 'tv_collect_counts'",
                TextView.class);
        holder.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        holder.ctvShortContent = Utils.findRequiredViewAsType(source, R.id.ctv_short_content, "field 'ctvShortContent'",
                ContentWithTagOrKeywordTextView.class);
        holder.nineImageLayout = Utils.findRequiredViewAsType(source, R.id.nine_image_layout, "field 'nineImageLayout'",
                NineImageLayout.class);
        holder.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
        holder.tvCommentCounts = Utils.findRequiredViewAsType(source, R.id.tv_comment_counts, "field 'tvCommentCounts'",
                TextView.class);
        holder.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
        holder.tvZanCounts = Utils.findRequiredViewAsType(source, R.id.tv_zan_counts, "field 'tvZanCounts'", TextView.class);
        holder.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        holder.linZan = Utils.findRequiredViewAsType(source, R.id.lin_zan, "field 'linZan'", LinearLayout.class);
        holder.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
        holder.llInputComment = Utils.findRequiredViewAsType(source, R.id.ll_input_comment, "field 'llInputComment'",
                LinearLayout.class);
        holder.linCommentList = Utils.findRequiredViewAsType(source, R.id.lin_comment_list, "field 'linCommentList'",
                LinearLayout.class);
        // These spacer and line views are looked up without a type, so the layout only has to
        // contain the ids; any view class satisfies them.
        holder.v_space_1 = Utils.findRequiredView(source, R.id.v_space_1, "field 'v_space_1'");
        holder.v_space_2 = Utils.findRequiredView(source, R.id.v_space_2, "field 'v_space_2'");
        holder.v_space_3 = Utils.findRequiredView(source, R.id.v_space_3, "field 'v_space_3'");
        holder.view_place_holder_8 = Utils.findRequiredView(source, R.id.view_place_holder_8, "field 'view_place_holder_8'");
        holder.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
        holder.viewLineBetween = Utils.findRequiredView(source, R.id.view_line_between, "field 'viewLineBetween'");
        holder.imgInputAuthor = Utils.findRequiredViewAsType(source, R.id.img_input_author, "field 'imgInputAuthor'",
                ImageView.class);
        // The description text follows the field name, not the id: this field is filled from
        // vote_short_list, so an error message mentions short_content_vote even though the layout
        // id differs.
        holder.short_content_vote = Utils.findRequiredViewAsType(source, R.id.vote_short_list, "field 'short_content_vote'",
                ShortContentVotePlugView.class);
        holder.lin_resource = Utils.findRequiredViewAsType(source, R.id.lin_resource, "field 'lin_resource'",
                LinearLayout.class);
        holder.cons_dynamic_state_header = Utils.findRequiredViewAsType(source, R.id.cons_dynamic_state_header,
                "field 'cons_dynamic_state_header'", ConstraintLayout.class);
        holder.cons_short_content_item = Utils.findRequiredViewAsType(source, R.id.cons_short_content_item,
                "field 'cons_short_content_item'", ConstraintLayout.class);
        holder.lin_circles = Utils.findRequiredViewAsType(source, R.id.lin_circles, "field 'lin_circles'", LinearLayout.class);
        holder.lin_link = Utils.findRequiredViewAsType(source, R.id.lin_link, "field 'lin_link'", LinearLayout.class);
        holder.tv_circle_title = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tv_circle_title'",
                TextView.class);
        holder.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'",
                TextView.class);
        holder.tv_link_author_name = Utils.findRequiredViewAsType(source, R.id.tv_link_author_name,
                "field 'tv_link_author_name'", TextView.class);
        holder.img_link = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'img_link'", ImageView.class);
        holder.iv_delete_short_content = Utils.findRequiredViewAsType(source, R.id.iv_delete_short_content,
                "field 'iv_delete_short_content'", ImageView.class);
        holder.lin_auditing = Utils.findRequiredViewAsType(source, R.id.lin_auditing, "field 'lin_auditing'",
                LinearLayout.class);
        // Like the spacers above, these two ids are only required to exist and are bound as
        // untyped views.
        holder.view_14 = Utils.findRequiredView(source, R.id.view_14, "field 'view_14'");
        holder.view_16 = Utils.findRequiredView(source, R.id.view_16, "field 'view_16'");
        holder.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        holder.tv_company_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_company_dynamic, "field 'tv_company_dynamic'",
                TextView.class);
        holder.ic_avatar_dynamic = Utils.findRequiredViewAsType(source, R.id.ic_avatar_dynamic, "field 'ic_avatar_dynamic'",
                ImageView.class);
        holder.tv_author_name_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_author_name_dynamic,
                "field 'tv_author_name_dynamic'", FakeBoldTextView.class);
        holder.tvTimeDynamic = Utils.findRequiredViewAsType(source, R.id.tv_time_dynamic, "field 'tvTimeDynamic'",
                TextView.class);
        // This field is cast to BlurIconLayout rather than an image view, so the view with this id
        // in the layout must be that widget or the cast check throws.
        holder.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'",
                BlurIconLayout.class);
        holder.v_circle_line = Utils.findRequiredView(source, R.id.v_circle_line, "field 'v_circle_line'");
        holder.tv_link_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_link_circle_name,
                "field 'tv_link_circle_name'", TextView.class);
        holder.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        holder.ll_circles = Utils.findRequiredViewAsType(source, R.id.ll_circles, "field 'll_circles'", LinearLayout.class);
        // The two AuthenticationTag lookups use distinct ids, and both are required, so a layout
        // that shows only one tag still has to contain both views.
        holder.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'",
                AuthenticationTag.class);
        holder.iv_user_type_flag_1 = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag_1,
                "field 'iv_user_type_flag_1'", AuthenticationTag.class);
    }

    /**
     * Releases the holder's view references so the holder no longer keeps the inflated views
     * reachable through these fields.
     */
    @Override
    public void unbind() {
        // Copied into a local first because the instance field is cleared before the per-field
        // nulling below.
        ShortContentViewHolder holder = this.viewHolder;
        // A second call finds the reference already null and throws instead of quietly doing
        // nothing, so callers must make sure unbind runs at most once per binding.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that, from this point on, any repeated call hits the guard
        // above.
        this.viewHolder = null;
        // These assignments cover the same fields, in the same order, as the constructor; a field
        // added there but left out here would stay pointing at its view after unbind.
        holder.itemShortContent = null;
        holder.icAvatar = null;
        holder.tvAuthorName = null;
        holder.tvTime = null;
        holder.tvTipToPraise = null;
        holder.consAuthor = null;
        holder.ll_collect_root = null;
        holder.tv_collect_counts = null;
        holder.iv_collect = null;
        holder.ctvShortContent = null;
        holder.nineImageLayout = null;
        holder.linShare = null;
        holder.tvCommentCounts = null;
        holder.linComment = null;
        holder.tvZanCounts = null;
        holder.ivZan = null;
        holder.linZan = null;
        holder.rlAction = null;
        holder.llInputComment = null;
        holder.linCommentList = null;
        holder.v_space_1 = null;
        holder.v_space_2 = null;
        holder.v_space_3 = null;
        holder.view_place_holder_8 = null;
        holder.tvFollowBtn = null;
        holder.viewLineBetween = null;
        holder.imgInputAuthor = null;
        holder.short_content_vote = null;
        holder.lin_resource = null;
        holder.cons_dynamic_state_header = null;
        holder.cons_short_content_item = null;
        holder.lin_circles = null;
        holder.lin_link = null;
        holder.tv_circle_title = null;
        holder.tv_link_title = null;
        holder.tv_link_author_name = null;
        holder.img_link = null;
        holder.iv_delete_short_content = null;
        holder.lin_auditing = null;
        holder.view_14 = null;
        holder.view_16 = null;
        holder.tv_company = null;
        holder.tv_company_dynamic = null;
        holder.ic_avatar_dynamic = null;
        holder.tv_author_name_dynamic = null;
        holder.tvTimeDynamic = null;
        // The BlurIconLayout field is cleared like the others, since the nulling does not depend
        // on a field's declared view type.
        holder.iv_video_play = null;
        holder.v_circle_line = null;
        holder.tv_link_circle_name = null;
        holder.ll_content = null;
        holder.ll_circles = null;
        holder.iv_user_type_flag = null;
        // After this last assignment every field bound in the constructor is null, so code that
        // still reads the holder's views after unbind would get null.
        holder.iv_user_type_flag_1 = null;
    }
}
