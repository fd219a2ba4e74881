/*
 * Footer row shown when a video set has no more pages; it resizes itself to a height passed in
 * through the item's tag.
 */
package com.ixratia.app.player;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class VideoSetNoMoreHolder extends BaseViewHolder<CommonItem> {

    public VideoSetNoMoreHolder(ViewGroup parent) {
        super(R.layout.holder_set_video_nomore, parent);
    }

    /**
     * 页面无更多的时候，根据传递过来的高度，动态调整其所占的高度
     */
    @Override
    public void bind(CommonItem data, int position) {
        if (data == null) return;
        Object tag = data.tag;
        // Only an Integer tag changes the height, taken as pixels; any other tag keeps the
        // layout's own height.
        if (tag instanceof Integer) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = (int) tag;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
