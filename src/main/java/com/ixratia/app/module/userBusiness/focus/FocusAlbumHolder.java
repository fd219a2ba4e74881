/*
 * Renders one followed album row: a rounded cover, the title, and a follow button whose text and
 * activated state mirror follow_status. Clicks on the row and on the button both go to the shared
 * listener, which tells them apart by view id and reads the data from the view tag.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

/**
 * 专辑关注
 */
class FocusAlbumHolder extends BaseViewHolder<FocusItem> {
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.action)
    TextView mActionView;
    @BindView(R.id.name)
    TextView mNameView;

    FocusAlbumHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_focus_album, parent, listener);
    }

    @Override
    public void bind(FocusItem item) {
        if (item == null) {
            return;
        }
        // The row click is wired only when album data is present; the button is wired either way.
        if (item.album != null) {
            ImageLoader.instance().disCropRound(mContext, item.album.cover,
                    mAvatarView, false);
            mNameView.setText(item.album.title);
            itemView.setId(R.id.holder_focus_album);
            itemView.setTag(item.album);
            itemView.setOnClickListener(mListener);
        }
        boolean followStatus = item.follow_status;
        mActionView.setActivated(followStatus);
        mActionView.setText(followStatus ? R.string.follow_activated : R.string.follow_normal);
        // The id is set to R.id.tv_focus so that a listener switching on id, as
        // FocusListFragment.onClick does, treats this as a follow toggle; the tag carries the
        // whole FocusItem.
        mActionView.setId(R.id.tv_focus);
        mActionView.setTag(item);
        mActionView.setOnClickListener(mListener);

    }
}
