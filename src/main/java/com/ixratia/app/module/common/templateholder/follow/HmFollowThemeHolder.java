/*
 * Renders one theme card with image, title, follower count, latest update and follow button, and
 * forwards taps to the given listeners. bind fills the views from a Theme and attaches click
 * handlers that capture that item. A follow tap chooses follow or unfollow from the button's
 * activated state, which bind set from hasFollow. Each tap is also reported to Sensors analytics.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.common.hotrank.FollowThemeListener;
import com.ixratia.app.module.common.hotrank.ThemeClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CountFormatter;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmFollowThemeHolder extends BaseViewHolder<ResponseList.FlowList.RecomTheme.Theme> {

    private ImageView avatarView;
    private TextView nameView;
    private TextView numView;
    private TextView updateView;
    private ImageView followView;

    private ThemeClickListener themeClickListener;
    private FollowThemeListener followListener;

    public HmFollowThemeHolder(ViewGroup parent, ThemeClickListener themeClickListener,
                               FollowThemeListener followListener) {
        super(R.layout.item_hm_follow_theme, parent);
        this.themeClickListener = themeClickListener;
        this.followListener = followListener;
        avatarView = itemView.findViewById(R.id.item_follow_theme_avatar_iv);
        nameView = itemView.findViewById(R.id.item_follow_theme_name_tv);
        numView = itemView.findViewById(R.id.item_follow_theme_num_tv);
        updateView = itemView.findViewById(R.id.item_follow_theme_update_tv);
        followView = itemView.findViewById(R.id.item_follow_theme_follow_iv);
        // Sizes the follow button through FontSizeUtils from a base of 57 by 24 dp.
        FontSizeUtils.changeViewWithScale(followView, ResourceUtils.dp(57), ResourceUtils.dp(24));
    }

    @Override
    public void bind(ResponseList.FlowList.RecomTheme.Theme data, int position) {
        if (data == null) {
            return;
        }
        // CenterCrop fills the avatar view and crops whatever part of the image falls outside it.
        GlideHelper.with(avatarView)
                .load(data.categoryImage())
                .transform(new CenterCrop())
                .into(avatarView);
        nameView.setText(data.categoryTitle());
        // The update line is hidden when latestTitle is empty, but its text is still set.
        updateView.setVisibility(StringUtils.isEmpty(data.latestTitle()) ? View.GONE : View.VISIBLE);
        updateView.setText(data.latestTitle());
        // The count shows only when positive: 0 hides it, and any positive value is formatted by
        // CountFormatter into the album_focus string.
        if (data.statFollow() > 0) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(
                    ResourceUtils.getString(R.string.album_focus, CountFormatter.format(data.statFollow())));
        } else {
            numView.setVisibility(View.GONE);
        }
        // Stores the theme under R.id.theme_item so code holding the row view can get the item
        // back.
        itemView.setTag(R.id.theme_item, data);
        // The lambdas capture this bind's data, so a recycled holder's taps act on the item bound
        // most recently.
        itemView.setOnClickListener(v -> onThemeClicked(data, v));
        // onFollowClicked reads this activated state back to choose between follow and unfollow.
        followView.setActivated(ResourceUtils.hasBoolean(data.hasFollow()));
        followView.setTag(data);
        followView.setOnClickListener(v -> onFollowClicked(data, v));
    }

    private void onThemeClicked(ResponseList.FlowList.RecomTheme.Theme data, View v) {
        if (themeClickListener != null) {
            themeClickListener.onThemeClick(data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFollowClicked(ResponseList.FlowList.RecomTheme.Theme data, View v) {
        // A fast repeated tap is dropped but still reported to analytics.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (followListener != null) {
            // The choice goes by the button's current activated state, not by data.hasFollow read
            // again.
            if (followView.isActivated()) {
                followListener.onUnFollowTheme(v, data);
            } else {
                followListener.onFollowTheme(v, data);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
