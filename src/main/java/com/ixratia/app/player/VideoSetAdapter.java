/*
 * Backs a paged list of CommonItem rows with VideoSetItemHolder views and remembers which row is
 * playing. Every lookup goes through getItemData, which checks the position bounds and the type of
 * the row's object. As a result, getVideoInfo and getCurrentPlayVideoInfo return null instead of
 * throwing when the position is stale or points at another kind of row.
 */
package com.ixratia.app.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

import java.util.List;

/**
 * 横版视频合辑列表：每行一个 VideoSetItemHolder，记录当前播放的位置。
 */
public class VideoSetAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * One listener is shared by every holder this adapter creates, and each holder attaches it to
     * its own clickable views.
     */
    private final View.OnClickListener itemClickListener;
    /**
     * Starts at 0 and is not adjusted when the list changes, so callers must set it after each
     * switch. If the position falls outside the list, getCurrentPlayVideoInfo returns null.
     */
    private int currentPlayPosition;

    public VideoSetAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.itemClickListener = clickListener;
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    public VideoInfo getCurrentPlayVideoInfo() {
        return getVideoInfo(currentPlayPosition);
    }

    /**
     * 获取列表中的视频数据，越界或不是合辑条目时返回 null
     */
    public VideoInfo getVideoInfo(int position) {
        VideoSetInfo.VideoSetItemList item = getItemData(position);
        return item == null ? null : item.getTemplateMaterial();
    }

    public VideoSetInfo.VideoSetItemList getItemData(int position) {
        List<CommonItem> list = getList();
        // A null list, a negative position or a position at or past size all return null. For
        // example, position 5 in a five-row list returns null.
        if (list == null || position < 0 || position >= list.size()) return null;
        Object object = list.get(position).object;
        // A row whose object is some other type falls through to null, just like an out-of-range
        // position.
        if (object instanceof VideoSetInfo.VideoSetItemList) {
            return (VideoSetInfo.VideoSetItemList) object;
        }
        return null;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Passes the row's object unchecked; the holder's bind returns at once if that object is
        // null.
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new VideoSetItemHolder(parent, itemClickListener);
    }
}
