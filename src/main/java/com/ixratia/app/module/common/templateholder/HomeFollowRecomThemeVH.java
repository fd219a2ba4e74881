/*
 * Renders one recommended theme card with an image, a title, the latest title, a follower count
 * and a follow button. The card and its follow button both report taps to one listener and carry
 * the theme data, so that listener can tell which theme was meant.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CountFormatter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class HomeFollowRecomThemeVH extends BaseViewHolder<ResponseList.FlowList.RecomTheme.Theme> {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_home_follow_recom_btn_theme)
    ImageView ivFollowBtn;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private View.OnClickListener itemClickListener;

    public HomeFollowRecomThemeVH(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_recom_theme, parent);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bind(ResponseList.FlowList.RecomTheme.Theme data, int position) {
        // A null theme returns early and leaves the previous contents in place.
        if (data == null) {
            return;
        }

        ImageLoader.instance().disImage(itemView.getContext(), data.categoryImage, ivLogo);
        tvTitle.setText(data.categoryTitle);
        tvDesc.setVisibility(StringUtils.isEmpty(data.latestTitle) ? View.GONE : View.VISIBLE);
        tvDesc.setText(data.latestTitle);
        // statFollow goes through CountFormatter.format and is then placed into the album_focus
        // string.
        tvFollowNum.setText(ResourceUtils.getString(R.string.album_focus, CountFormatter.format(data.statFollow)));
        // The card holds the theme under the theme_item key, while the button holds it as its
        // plain tag.
        itemView.setTag(R.id.theme_item, data);
        itemView.setOnClickListener(itemClickListener);
        // The activated state follows hasFollow as read by ResourceUtils.hasBoolean and is set
        // again on every bind.
        ivFollowBtn.setActivated(ResourceUtils.hasBoolean(data.hasFollow));
        ivFollowBtn.setTag(data);
        ivFollowBtn.setOnClickListener(itemClickListener);
    }
}
