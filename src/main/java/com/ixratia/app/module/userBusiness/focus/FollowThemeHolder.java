/*
 * Renders one followed-theme row for two item types, 2000 and 3000. Both load the cover image,
 * title and latest title and set up the follow button the same way. They differ only in whether
 * the audio mark shows and in the follow type tag, 2 or 3, stored on the button. The row and the
 * button share the constructor's click listener and carry the item as tags for it.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 关注话题
 */
public class FollowThemeHolder extends BaseViewHolder<FollowCategoryInfo.CategoryList> {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.iv_audio_mark)
    ImageView ivAudioMark;

    @BindView(R.id.tv_latest_title)
    TextView tvLatestTitle;

    @BindView(R.id.item)
    RelativeLayout item;

    @BindView(R.id.iv_my_follow)
    ImageView ivFollow;

    public FollowThemeHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_focus_content, parent, listener, true);
    }

    @Override
    public void bind(FollowCategoryInfo.CategoryList item, int position) {
        if (item == null) {
            return;
        }
        // Set before the type switch, so it applies even to item types the switch ignores.
        this.item.setBackgroundResource(R.color.C_FFFFFF_262626);
        // Types other than 2000 and 3000 fall to default and leave the rest of the row as a
        // previous bind left it.
        switch (item.itemType) {
            case 2000:
                // Shows a placeholder color while the image loads and center-crops the result into
                // the avatar view.
                GlideHelper.with(mAvatarView).load(item.categoryImage)
                    .placeholder(R.color.C_F0F0F0_4D4D4D)
                    .transform(new CenterCrop())
                    .into(mAvatarView);
                ivAudioMark.setVisibility(View.GONE);
                mNameView.setText(item.categoryTitle);
                tvLatestTitle.setVisibility(StringUtils.isEmpty(item.latestTitle) ? View.GONE : View.VISIBLE);
                // Text is set even when hidden, so an empty title still replaces the previous
                // row's text.
                tvLatestTitle.setText(item.latestTitle);
                itemView.setId(R.id.holder_focus_content);
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);

                ivFollow.setBackgroundResource(item.isFollow() ? R.drawable.icon_followed_57_24 : R.drawable.icon_follow_57_24);
                // The item and the follow type, 2 here and 3 for type 3000, are stored under
                // separate keys for the shared listener.
                ivFollow.setTag(R.id.iv_my_follow, item);
                ivFollow.setTag(R.id.follow_type, 2);

                ivFollow.setActivated(item.isFollow());
                ivFollow.setOnClickListener(clickListener);
                break;
            case 3000:
                GlideHelper.with(mAvatarView).load(item.categoryImage)
                    .placeholder(R.color.C_F0F0F0_4D4D4D)
                    .transform(new CenterCrop())
                    .into(mAvatarView);
                mNameView.setText(item.categoryTitle);
                tvLatestTitle.setVisibility(StringUtils.isEmpty(item.latestTitle) ? View.GONE : View.VISIBLE);
                tvLatestTitle.setText(item.latestTitle);
                // The only visible difference from type 2000: the audio mark is shown here and
                // hidden there.
                ivAudioMark.setVisibility(View.VISIBLE);
                itemView.setId(R.id.holder_focus_content);
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);

                ivFollow.setBackgroundResource(item.isFollow() ? R.drawable.icon_followed_57_24 : R.drawable.icon_follow_57_24);
                ivFollow.setTag(R.id.iv_my_follow, item);
                ivFollow.setTag(R.id.follow_type, 3);

                ivFollow.setActivated(item.isFollow());
                ivFollow.setOnClickListener(clickListener);
                break;
            default:
                break;
        }
    }
}
