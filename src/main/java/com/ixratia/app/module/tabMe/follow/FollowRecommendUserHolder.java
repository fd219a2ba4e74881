/*
 * Fills one recommended-author row with a circular avatar, the author name, the latest title, a
 * publish count and a follow icon. As in the theme row, the follow icon and the whole row store
 * the RecommendAuthor as a tag under their own view ids and pass taps to the shared listener,
 * which reads the item back with that key.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.FollowRecommendAuthorInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class FollowRecommendUserHolder extends BaseViewHolder<FollowRecommendAuthorInfo.RecommendAuthor> {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.item)
    ConstraintLayout item;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_latest_title)
    TextView tvLatestTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    public FollowRecommendUserHolder(ViewGroup parentView, View.OnClickListener clickListener) {
        super(R.layout.holder_recommend_user_follow, parentView, clickListener);
    }

    @Override
    public void bind(FollowRecommendAuthorInfo.RecommendAuthor data, int position) {
        // Null data returns early, so a recycled holder keeps whatever the previous row showed.
        if (data == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(context, data.authorFace, avatar);
        tvName.setText(data.authorName);
        tvLatestTitle.setText(data.latestTitle);
        tvNumber.setText(data.publishNumber);
        ivFollow.setTag(R.id.iv_follow, data);
        ivFollow.setOnClickListener(clickListener);
        // A hasFollow of 0 shows the follow icon; any other value shows the followed icon.
        ivFollow.setImageResource(data.hasFollow == 0 ? R.drawable.ic_follow_blue_24 : R.drawable.ic_followed_24);
        // The row uses R.id.item as its tag key, separate from the icon's key, so both views can
        // hold the same author.
        item.setTag(R.id.item, data);
        item.setOnClickListener(clickListener);
    }
}
