/*
 * Binds one feed item as a single large image that routes on tap. bind loads the template
 * material's widget image and gives the image view the shared click listener. It then stores the
 * route, the whole item and its list position as tags under separate ids, so the listener can read
 * whichever it needs.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class MarketsSingleBigPicHolder extends BaseViewHolder<FeedFlowInfo> {
    View.OnClickListener clickListener;

    @BindView(R.id.item_feed)
    RatioByWidthImageView ivSinglePic;

    public MarketsSingleBigPicHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_markets_single_big_pic, parent);
        clickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // A null item leaves the view as it was, keeping any image, listener and tags from a
        // previous bind.
        if (data == null) {
            return;
        }
        ImageLoader.instance().disImage(itemView.getContext(),
                data.getTemplateMaterial().widgetImage, ivSinglePic);
        ivSinglePic.setOnClickListener(clickListener);
        // Each tag uses its own id key, so the three values never overwrite each other or the
        // plain tag.
        ivSinglePic.setTag(R.id.item_feed, data.route);
        ivSinglePic.setTag(R.id.markets_operation_item, data);
        ivSinglePic.setTag(R.id.item_position, position);
    }
}
