/*
 * Binds one recommended-theme row: cover image, title, optional description, an update/read
 * summary and, for one category type, a subscribe control with a push indicator. One click
 * listener is attached to both the row and the subscribe area, and each view carries the bound
 * ThemeRecommendInfo as a tag. bind first sets visibilities from categoryType. bindUpdateNum then
 * picks the summary text and rewires the constraints. Finally the title's end margin is chosen
 * from the resulting visibilities, so this order must be kept.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class FocusSuggestViewHolder extends BaseViewHolder<ThemeRecommendInfo> {

    @BindView(R.id.iv_push) ImageView iv_push;
    @BindView(R.id.iv_subscribe) ImageView iv_subscribe;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_update_num) TextView tvUpdateNum;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.ll_subscribe) View ll_subscribe;

    public FocusSuggestViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_theme_suggest, parent);
        // Listeners are set once here rather than in bind; the item a click refers to comes from
        // the tags written in bind.
        itemView.setOnClickListener(listener);
        ll_subscribe.setOnClickListener(listener);
        FontSizeUtils.changeViewWithScale(iv_subscribe, ResourceUtils.dp(57), ResourceUtils.dp(24));
    }

    @Override
    public void bind(ThemeRecommendInfo themeRecommend, int position) {
        if (themeRecommend == null) {
            return;
        }

        // Each view stores the item under its own id as the key, so a listener reading the tag
        // must use that same key.
        itemView.setTag(R.id.item_theme, themeRecommend);
        ll_subscribe.setTag(R.id.ll_subscribe, themeRecommend);

        GlideHelper.with(avatar)
                .load(themeRecommend.categoryImage)
                .placeholder(R.color.C_F0F0F0_4D4D4D)
                .transform(new CenterCrop())
                .into(avatar);

        tvTitle.setText(themeRecommend.categoryTitle);

        if (StringUtils.isEmpty(themeRecommend.categoryDesc)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(themeRecommend.categoryDesc);
        }


        // Types 0 and 1 hide the subscribe area and the push icon, and type 2 shows subscribe. Any
        // other value leaves visibilities as a previous bind set them and skips bindUpdateNum, so
        // the summary and constraints also keep their earlier state.
        switch (themeRecommend.categoryType) {
            case 0:
            case 1:
                ll_subscribe.setVisibility(View.GONE);
                iv_push.setVisibility(View.GONE);
                bindUpdateNum(themeRecommend.latestPaceFormat, themeRecommend.statReadFormat);
                break;
            case 2:
                ll_subscribe.setVisibility(View.VISIBLE);
                if (themeRecommend.isFollow()) {
                    // The push icon shows only for a followed theme whose isPush is false; it is
                    // hidden for any theme that is not followed.
                    iv_push.setVisibility(themeRecommend.isPush() ? View.GONE : View.VISIBLE);
                } else {
                    iv_push.setVisibility(View.GONE);
                }

                if (themeRecommend.isFollow()) {
                    // The activated state and the icon both follow isFollow.
                    ll_subscribe.setActivated(true);
                    iv_subscribe.setImageResource(R.drawable.icon_subscribed);
                } else {
                    ll_subscribe.setActivated(false);
                    iv_subscribe.setImageResource(R.drawable.icon_subscribe);
                }
                bindUpdateNum(themeRecommend.latestPaceFormat, themeRecommend.statReadFormat);
                break;
        }

        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) tvTitle.getLayoutParams());
        // Title end margin: 0 when subscribe is hidden, 12 dp when subscribe shows without the
        // push icon, and 4 dp when both show.
        if (ll_subscribe.getVisibility() == View.GONE) {
            params.setMarginEnd(0);
        } else {
            if (iv_push.getVisibility() == View.GONE) {
                params.setMarginEnd(ResourceUtils.dp(12));
            } else {
                params.setMarginEnd(ResourceUtils.dp(4));
            }
        }

        tvTitle.setLayoutParams(params);
    }

    private void bindUpdateNum(String pace, String read) {
        // Example: an empty pace with read "1k" shows "1k"; when both are present they are
        // combined through the theme_latest_title format string; when both are empty the view is
        // hidden.
        if (StringUtils.isEmpty(pace) && StringUtils.isEmpty(read)) {
            tvUpdateNum.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(pace)) {
            tvUpdateNum.setVisibility(View.VISIBLE);
            tvUpdateNum.setText(read);
        } else if (StringUtils.isEmpty(read)) {
            tvUpdateNum.setVisibility(View.VISIBLE);
            tvUpdateNum.setText(pace);
        } else {
            tvUpdateNum.setVisibility(View.VISIBLE);
            tvUpdateNum.setText(ResourceUtils.getString(R.string.theme_latest_title, pace, read));
        }

        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) tvContent.getLayoutParams());
        ConstraintLayout.LayoutParams subscribeParams = ((ConstraintLayout.LayoutParams) ll_subscribe.getLayoutParams());
        // With no summary line, the description ends at the subscribe area's start with a 12 dp
        // gap, and subscribe is centered on the parent (constraint id 0 is the parent). Otherwise
        // the description runs to the parent's end, and subscribe spans from the title's top to
        // the summary's bottom.
        if (tvUpdateNum.getVisibility() == View.GONE) {
            params.endToStart = R.id.ll_subscribe;
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.setMarginEnd(ResourceUtils.dp(12));
            subscribeParams.topToTop = 0;
            subscribeParams.bottomToBottom = 0;
        } else {
            params.endToStart = ConstraintLayout.LayoutParams.UNSET;
            params.endToEnd = 0;
            params.setMarginEnd(0);
            subscribeParams.topToTop = R.id.tv_title;
            subscribeParams.bottomToBottom = R.id.tv_update_num;
        }
        tvContent.setLayoutParams(params);
        // Both params objects are written back so that the constraint changes take effect.
        ll_subscribe.setLayoutParams(subscribeParams);

    }
}
