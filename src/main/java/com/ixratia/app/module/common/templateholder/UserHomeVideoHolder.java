/*
 * Adapts the common video channel holder for a user's home page. It reuses the parent's binding,
 * then hides the author, follow and more controls and shows the publish time instead. The
 * constructor sets the right-hand gaps around the praise and comment icons once. bindPayloads
 * handles partial updates by redrawing only the praise state, without calling the parent bind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

public class UserHomeVideoHolder extends CommonVideoChannelHolder {
    /**
     * The dp sizes are converted to pixels once per holder: 12dp between items, 16dp on the sides
     * and 18dp to the right of each count.
     */
    private int itemSpacing = ResourceUtils.dp(12);
    private int horizontalPadding = ResourceUtils.dp(16);
    private int rightGap = ResourceUtils.dp(18);

    public UserHomeVideoHolder(ViewGroup parent, VideoChannelListener listener) {
        super(parent, listener);
        ConstraintLayout.LayoutParams praiseIvLayoutParams = (ConstraintLayout.LayoutParams) mPraiseIv.getLayoutParams();
        // goneRightMargin applies only when the view this icon is constrained to on the right is
        // GONE. A hidden count then still leaves an 18dp gap, and a visible count gets the same
        // gap from its right padding.
        praiseIvLayoutParams.goneRightMargin = rightGap;
        mPraiseCountTv.setPadding(0, 0, rightGap, 0);
        ConstraintLayout.LayoutParams commentIvLayoutParams = (ConstraintLayout.LayoutParams) mCommentIv.getLayoutParams();
        commentIvLayoutParams.goneRightMargin = rightGap;
        mCommentCountTv.setPadding(0, 0, rightGap, 0);
    }

    @Override
    public void bind(FeedVideoInfo data, int position) {
        super.bind(data, position);
        // The first row gets a 16dp top inset and later rows 12dp; for example, position 0 gives
        // top 16dp and position 3 gives 12dp. The bottom is always 0, so spacing comes only from
        // the next row's top.
        if (position == 0) {
            itemView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, 0);
        } else {
            itemView.setPadding(horizontalPadding, itemSpacing, horizontalPadding, 0);
        }
        mFollowIv.setVisibility(View.GONE);
        mVideoMoreTv.setVisibility(View.GONE);
        mAuthorAvatarIv.setVisibility(View.GONE);
        mAuthorTagIv.setVisibility(View.GONE);
        mAuthorNameTv.setVisibility(View.GONE);
        mPublishTimeTv.setVisibility(View.VISIBLE);
        // Stays empty when there is no template material, so a recycled row never keeps an earlier
        // item's time.
        String publishTime = "";
        if (data.templateMaterial != null) {
            publishTime = TimeFormatUtils.getPublishedTime(data.templateMaterial.publishTime);
        }
        mPublishTimeTv.setText(publishTime);
    }

    @Override
    public void bindPayloads(FeedVideoInfo data, List<Object> payloads, int position) {
        // Data and position are stored before the early return, so later handlers see the newest
        // item even when it is an ad or has no material.
        this.feedInfo = data;
        this.position = position;
        if (data == null || data.templateMaterial == null || data.isAd) return;
        // statPraise 5 with hasPraise 1 shows an activated "5" and the selected icon. statPraise 0
        // hides the count and forces the gray icon, whatever hasPraise says.
        if (data.templateMaterial.statPraise > 0) {
            mPraiseCountTv.setVisibility(View.VISIBLE);
            mPraiseCountTv.setActivated(data.templateMaterial.hasPraise > 0);
            mPraiseCountTv.setText(String.valueOf(data.templateMaterial.statPraise));
            if (data.templateMaterial.hasPraise > 0) {
                mPraiseIv.setImageResource(R.drawable.ic_praise_selected_new);
            } else {
                mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
            }
        } else {
            mPraiseCountTv.setVisibility(View.GONE);
            mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
        }
    }
}
