/*
 * Shows one feed item as a single image and forwards taps. The bind method loads the item's
 * material image into the cover view and sets a click handler. That handler calls the optional
 * listener with the item and this holder, then reports the click to analytics.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 商城首页信息流模版-纯图
 */
public class CommonMarketsOnlyImgHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.item_common_markets_single_pic_iv)
    ImageView mCoverIv;

    /**
     * Callback that receives the tapped feed item along with the holder, so the receiver can read
     * the holder's state.
     */
    public interface MarketsImgClickListener {
        void onMarketsImgClick(FeedFlowInfo mInfo, BaseViewHolder holder);
    }

    MarketsImgClickListener listener;

    public CommonMarketsOnlyImgHolder(ViewGroup parent, MarketsImgClickListener listener) {
        super(R.layout.item_common_markets_single_pic, parent);
        this.listener = listener;
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null) {
            return;
        }
        // The material returned by getTemplateMaterial() is read without a null check, unlike the
        // item itself.
        ImageLoader.instance().disImageByRound(context, item.getTemplateMaterial().widgetImage, mCoverIv, 0);

        itemView.setOnClickListener(v -> handleClick(item, v));
    }

    /**
     * The analytics call runs even when no listener was given.
     */
    private void handleClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onMarketsImgClick(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
