/*
 * Backs the vertical video list: each CommonItem's type picks its holder, with 99 marking the
 * no-more row and every other type producing a video item holder, and the accessors unwrap an
 * item's object into video data by position. currentPlayPosition is only stored here; callers set
 * it and read the current video back through it.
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

public class VerticalVideoSetAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public static final int TYPE_NO_MORE = 99;
    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    /**
     * Starts at 0 and is not range-checked when set; an out-of-range value makes
     * getCurrentPlayVideoInfo return null.
     */
    private int currentPlayPosition;

    public VideoInfo getCurrentPlayVideoInfo() {
        return getVideoInfo(currentPlayPosition);
    }

    /**
     * 获取列表中的视频数据
     */
    public VideoInfo getVideoInfo(int position) {
        List<CommonItem> list = getList();
        // Returns null both for out-of-range positions and for rows whose object is not a video
        // set item.
        if (position < 0 || position >= list.size()) return null;
        Object object = list.get(position).object;
        if (object instanceof VideoSetInfo.VideoSetItemList) {
            return ((VideoSetInfo.VideoSetItemList) object).getTemplateMaterial();
        }
        return null;
    }

    /**
     * 获取列表中的视频数据
     */
    public VideoSetInfo.VideoSetItemList getItemData(int position) {
        List<CommonItem> list = getList();
        if (position < 0 || position >= list.size()) return null;
        Object object = list.get(position).object;
        if (object instanceof VideoSetInfo.VideoSetItemList) {
            return (VideoSetInfo.VideoSetItemList) object;
        }
        return null;
    }

    /**
     * 判断 position 位置的视频是否为竖版视频
     */
    public boolean isVerticalVideo(int position) {
        List<CommonItem> list = getList();
        if (position < 0 || position >= list.size()) return false;
        // Unlike the getters above, this casts without a type check, so a row holding another
        // object type throws ClassCastException rather than returning false.
        return ((VideoSetInfo.VideoSetItemList) list.get(position).object).getTemplateMaterial().isVerticalVideo();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The no-more holder is bound to the whole CommonItem, while video holders receive only
        // its inner object.
        if (holder.getItemViewType() == TYPE_NO_MORE) {
            holder.bind(list.get(position), position);
        } else {
            holder.bind(list.get(position).object, position);
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            return new VideoSetNoMoreHolder(parent);
        }
        // Every type other than TYPE_NO_MORE gets a video holder sharing the adapter's click
        // listener and callback.
        return new VerticalVideoSetItemHolder(parent, itemClickListener, holderListener);
    }

    protected View.OnClickListener itemClickListener;

    private VerticalVideoSetItemHolder.VideoSetCallback holderListener;

    public VerticalVideoSetAdapter(Context context, View.OnClickListener clickListener, VerticalVideoSetItemHolder.VideoSetCallback videoSetCallback) {
        super(context);
        itemClickListener = clickListener;
        holderListener = videoSetCallback;
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }

}
