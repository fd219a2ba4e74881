/*
 * Shows one RecommendData as a single rounded image loaded from its imageUrl. The row is tagged so
 * a click handler can reach both the item and this holder.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class SingleImageHolder extends BaseViewHolder<RecommendData> {

    @BindView(R.id.iv_single_imageView) ImageView iv_single_imageView;

    public SingleImageHolder(final Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_single_image, parent, clickListener, true);
    }

    @Override
    public void bind(RecommendData item, int position) {
        // A null item leaves the previous image and tags in place.
        if (item == null) {
            return;
        }
        itemView.setTag(item);
        // This keyed tag holds the holder itself, next to the plain tag that holds the item.
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disCropRound(context, item.imageUrl, iv_single_imageView, true);
    }
}
