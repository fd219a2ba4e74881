/*
 * Connects the view fields of SelectedVideoVH to the views inside a source view. The constructor
 * looks up each id with ButterKnife's Utils.findRequiredViewAsType, which fails with the quoted
 * field description when a view is missing or has the wrong type. unbind() sets the same fields
 * back to null and can run only once for each binding.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class SelectedVideoVH_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it is non-null until unbind runs, and null marks the
     * bindings as cleared.
     */
    private SelectedVideoVH target;

    /**
     * All lookups run inside this constructor, so the holder's fields are set by the time it
     * returns.
     */
    public SelectedVideoVH_ViewBinding(SelectedVideoVH target, View source) {
        this.target = target;

        // The string argument is only the description used in the error raised when the view is
        // absent or of another type.
        target.mTitleTagTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_title_tag_tv, "field 'mTitleTagTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_video_layout, "field 'mVideoLayout'", ConstraintLayout.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_video_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mPlayIconLayout = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_video_play_blur_layout, "field 'mPlayIconLayout'", BlurIconLayout.class);
        target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_video_time_tv, "field 'mVideoTimeTv'", TextView.class);
        target.mAdTagTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_ad_tag_tv, "field 'mAdTagTv'", TextView.class);
        target.mAuthorAvatarIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_author_avatar_iv, "field 'mAuthorAvatarIv'", ImageView.class);
        target.mAuthorTagIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_author_tag_iv, "field 'mAuthorTagIv'", AuthenticationTag.class);
        target.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_author_name_tv, "field 'mAuthorNameTv'", TextView.class);
        target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_author_follow_iv, "field 'mFollowIv'", ImageView.class);
        target.mPraiseIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_praise_iv, "field 'mPraiseIv'", ImageView.class);
        target.mPraiseCountTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_praise_count_tv, "field 'mPraiseCountTv'", TextView.class);
        target.mCommentIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_comment_iv, "field 'mCommentIv'", ImageView.class);
        target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_comment_count_tv, "field 'mCommentCountTv'", TextView.class);
        target.mShareIv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_share_iv, "field 'mShareIv'", ImageView.class);
        target.mVideoMoreTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_more_tv, "field 'mVideoMoreTv'", TextView.class);
        target.mTagBlurLayout = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_ad_tag_blur_layout, "field 'mTagBlurLayout'", BlurIconLayout.class);
        target.mTagBlurTv = Utils.findRequiredViewAsType(source, R.id.holder_video_channel_ad_tag_blur_tv, "field 'mTagBlurTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field first, so a second unbind call throws
        // instead of clearing again.
        SelectedVideoVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each bound field is nulled, so the holder no longer refers to the card's views.
        target.mTitleTagTv = null;
        target.mTitleTv = null;
        target.mVideoLayout = null;
        target.mCoverIv = null;
        target.mPlayIconLayout = null;
        target.mVideoTimeTv = null;
        target.mAdTagTv = null;
        target.mAuthorAvatarIv = null;
        target.mAuthorTagIv = null;
        target.mAuthorNameTv = null;
        target.mFollowIv = null;
        target.mPraiseIv = null;
        target.mPraiseCountTv = null;
        target.mCommentIv = null;
        target.mCommentCountTv = null;
        target.mShareIv = null;
        target.mVideoMoreTv = null;
        target.mTagBlurLayout = null;
        target.mTagBlurTv = null;
    }
}
