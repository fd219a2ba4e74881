/*
 * Extends the recommendation list adapter with a follower row type backed by AlbumFollowerHolder.
 * A one-shot refresh flag is passed to that holder so that it rebuilds its avatars on the first
 * bind and after each refresh request.
 */
package com.ixratia.app.module.detail.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.recommand.NewsRecommendAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class AlbumListAdapter extends NewsRecommendAdapter {

    static final int TYPE_FOLLOWER = 22;

    /**
     * Starts true so the first bind of the follower row builds its avatars.
     */
    private boolean refresh = true;

    AlbumListAdapter(Context context, View.OnClickListener listener) {
        super(context, listener, null);
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOLLOWER ? new AlbumFollowerHolder(context, parent, listener) :
                super.onCreateHolder(parent, viewType);
    }

    @Override
    public void bindData(BaseViewHolder holder, CommonItem item, int position) {
        super.bindData(holder, item, position);
        if (holder instanceof AlbumFollowerHolder) {
            AlbumFollowerHolder albumFollowerHolder = (AlbumFollowerHolder) holder;
            albumFollowerHolder.setRefresh(refresh);
            // The flag is cleared after one follower bind, so later rebinds, such as on scrolling,
            // keep the existing avatars until setRefresh(true) is called again.
            refresh = false;
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        super.setRefresh(refresh);
        this.refresh = refresh;
    }
}
