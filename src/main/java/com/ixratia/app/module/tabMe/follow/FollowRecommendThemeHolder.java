/*
 * Fills one recommended-theme row with an avatar image, the title, the latest title, a formatted
 * follower count and a follow icon. The follow icon and the whole row each store the
 * RecommendTheme as a tag under their own view id and send taps to the shared click listener. The
 * listener can then read the tapped view's id and fetch the item with that key.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.FollowRecommendThemeInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CountFormatter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class FollowRecommendThemeHolder extends BaseViewHolder<FollowRecommendThemeInfo.RecommendTheme> {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.item)
    ConstraintLayout item;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_latest_title)
    TextView tvLatestTitle;
    @BindView(R.id.tv_name)
    TextView tvName;

    public FollowRecommendThemeHolder(ViewGroup parentView, View.OnClickListener clickListener) {
        super(R.layout.holder_recommend_theme_follow, parentView, clickListener);
    }

    @Override
    public void bind(FollowRecommendThemeInfo.RecommendTheme data, int position) {
        // Null data returns early, so a recycled holder keeps the previous row's content.
        if (data == null) {
            return;
        }
        ImageLoader.instance().disImage(context, data.categoryImage, avatar);
        tvName.setText(data.categoryTitle);
        tvLatestTitle.setText(data.latestTitle);
        // statFollow is formatted by CountFormatter and inserted into the album_focus string.
        tvNumber.setText(ResourceUtils.getString(R.string.album_focus, CountFormatter.format(data.statFollow)));
        ivFollow.setTag(R.id.iv_follow, data);
        ivFollow.setOnClickListener(clickListener);
        // A hasFollow of 0 shows the follow icon; any other value shows the followed icon.
        ivFollow.setImageResource(data.hasFollow == 0 ? R.drawable.ic_follow_blue_24 : R.drawable.ic_followed_24);
        item.setTag(R.id.item, data);
        item.setOnClickListener(clickListener);
    }
}
