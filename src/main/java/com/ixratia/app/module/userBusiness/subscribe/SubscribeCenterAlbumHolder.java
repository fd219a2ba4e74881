/*
 * Fills an album row in the subscription center: cover, title, description, a counts line and a
 * follow button. The whole row has id holder_album_item and the album as its tag, so a click opens
 * the album. The button has id tv_focus and the same tag, so a click toggles following. Both
 * report to the same click listener, which tells them apart by id.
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
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageLoader;

class SubscribeCenterAlbumHolder extends BaseViewHolder<SubscribeAlbumItem> {
    @BindView(R.id.imageView)
    ImageView mAvatarView;
    @BindView(R.id.tv_title)
    TextView mNameView;
    @BindView(R.id.tv_content)
    TextView mContentView;
    @BindView(R.id.action)
    TextView mActionView;
    @BindView(R.id.tv_content_fan)
    TextView mSubTitleView;

    SubscribeCenterAlbumHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_subscribe_center_album, parent, listener);
    }

    @Override
    public void bind(SubscribeAlbumItem focusAlbum, int position) {
        if (focusAlbum != null) {
            itemView.setTag(focusAlbum);
            itemView.setId(R.id.holder_album_item);
            itemView.setOnClickListener(clickListener);
            // An empty cover falls back to the default avatar, which also replaces an image a
            // recycled row still shows.
            if (!TextUtils.isEmpty(focusAlbum.cover)) {
                ImageLoader.instance().disCropRound(context, focusAlbum.cover, mAvatarView, false);
            } else {
                mAvatarView.setImageResource(R.drawable.ic_avatar_default);
            }
            mNameView.setText(focusAlbum.title);
            mContentView.setText(focusAlbum.description);
            int content = focusAlbum.content_num;
            // A missing counters object counts as zero fans.
            int fan = focusAlbum.counters == null ? 0 : focusAlbum.counters.fan;
            // The counts line takes one of four forms: hidden when both counts are 0, fans only
            // when content is 0, content only when fans is 0, and both otherwise. For example,
            // content 12 and fans 0 shows album_content with 12.
            if (content == 0 && fan == 0) {
                mSubTitleView.setVisibility(View.GONE);
            } else if (content == 0) {
                mSubTitleView.setVisibility(View.VISIBLE);
                mSubTitleView.setText(ResourceUtils.getString(R.string.album_fans, fan));
            } else if (fan == 0) {
                mSubTitleView.setVisibility(View.VISIBLE);
                mSubTitleView.setText(ResourceUtils.getString(R.string.album_content, content));
            } else {
                mSubTitleView.setVisibility(View.VISIBLE);
                mSubTitleView.setText(ResourceUtils.getString(R.string.album_content_fans, content, fan));
            }

            // The activated state and the label both come from follow_status, so the button's look
            // and text change together.
            boolean isFollowed = focusAlbum.follow_status;
            mActionView.setActivated(isFollowed);
            mActionView.setText(isFollowed ? R.string.follow_activated : R.string.follow_normal);
            mActionView.setId(R.id.tv_focus);
            mActionView.setTag(focusAlbum);
            mActionView.setOnClickListener(clickListener);
        }
    }
}
