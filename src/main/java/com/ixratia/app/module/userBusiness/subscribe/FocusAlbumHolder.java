/*
 * Fills one followed-album row with a cover, a title and a follow button. The button gets the
 * fixed id tv_focus and the album as its tag. The shared click listener uses these to tell a
 * follow click apart from other clicks and to find the album to toggle.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

class FocusAlbumHolder extends BaseViewHolder<SubscribeAlbumItem> {
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.action)
    TextView mActionView;

    FocusAlbumHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_focus_album, parent, listener);
    }

    @Override
    public void bind(SubscribeAlbumItem focusAlbum, int position) {
        if (focusAlbum != null) {
            // With no cover the default avatar is shown, which also replaces an image left over
            // from a recycled row.
            if (!TextUtils.isEmpty(focusAlbum.cover)) {
                ImageLoader.instance().disCropRound(context, focusAlbum.cover, mAvatarView, false);
            } else {
                mAvatarView.setImageResource(R.drawable.ic_avatar_default);
            }
            mNameView.setText(focusAlbum.title);

            boolean isFollowed = focusAlbum.follow_status;
            // The activated state and the label both come from follow_status. For example, true
            // gives the activated style with the follow_activated text.
            mActionView.setActivated(isFollowed);
            mActionView.setText(isFollowed ? R.string.follow_activated : R.string.follow_normal);
            mActionView.setId(R.id.tv_focus);
            mActionView.setTag(focusAlbum);
            mActionView.setOnClickListener(clickListener);
        }
    }
}
