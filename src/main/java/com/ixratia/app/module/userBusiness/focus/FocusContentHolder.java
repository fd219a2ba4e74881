/*
 * Binds one followed-category row: the item's image, its title and an audio tag that depends on
 * item type, plus a follow button whose look and text follow hasFollow. The row and the button
 * each get a fixed view id and the item as tag. The one click listener tells the two taps apart by
 * that id and finds the item through the tag.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class FocusContentHolder extends BaseViewHolder<FollowCategoryInfo.CategoryList> {

    @BindView(R.id.name) TextView mNameView;
    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.action) TextView mActionView;
    @BindView(R.id.iv_focus_audio_tag) ImageView mAudioTag;

    FocusContentHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_focus_content, parent, listener, true);
    }

    @Override
    public void bind(FollowCategoryInfo.CategoryList data, int pos) {
        if (data == null) return;
        // Only itemType 2000 and 3000 bind the image, the title and the row tap. The two differ
        // only in whether the audio tag shows.
        switch (data.itemType) {
            case 2000:
                ImageLoader.instance().disImage(itemView.getContext(), data.categoryImage, mAvatarView);
                mAudioTag.setVisibility(View.GONE);
                mNameView.setText(data.categoryTitle);
                itemView.setId(R.id.holder_focus_content);
                itemView.setTag(data);
                itemView.setOnClickListener(mOnClickListener);
                break;
            case 3000:
                ImageLoader.instance().disImage(itemView.getContext(), data.categoryImage, mAvatarView);
                mNameView.setText(data.categoryTitle);
                mAudioTag.setVisibility(View.VISIBLE);
                itemView.setId(R.id.holder_focus_content);
                itemView.setTag(data);
                itemView.setOnClickListener(mOnClickListener);
                break;
        }

        // hasFollow 1 counts as followed and any other value as not followed. So 0 shows
        // follow_normal with the button not activated.
        boolean isFollow = data.hasFollow == 1;
        mActionView.setActivated(isFollow);
        mActionView.setText(isFollow ? R.string.follow_activated : R.string.follow_normal);
        mActionView.setId(R.id.tv_focus);
        mActionView.setTag(data);
        mActionView.setOnClickListener(mOnClickListener);
    }
}
