/*
 * Binds a feed entry shown as a single link card: a cover image, a title over a blur layout, and a
 * click that hands the entry and this holder to the listener. HmRecommendLinkHolder_ViewBinding
 * fills the three view fields from their layout ids.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmRecommendLinkHolder extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.item_recom_link_pic_iv)
    ImageView mCoverIv;

    @BindView(R.id.item_recom_link_title_tv)
    TextView mTitleTv;

    @BindView(R.id.item_recom_link_title_blur_layout)
    BlurIconLayout mBlurIconLayout;

    /**
     * May be null; a click then reaches only the analytics tracker.
     */
    LinkClickListener linkClickListener;

    public interface LinkClickListener {
        void onLinkClick(FeedFlowInfo feedFlowInfo, BaseViewHolder baseViewHolder);
    }

    public HmRecommendLinkHolder(ViewGroup parent, LinkClickListener listener) {
        super(R.layout.item_hm_recommend_link, parent);
        linkClickListener = listener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null) {
            return;
        }
        itemView.setTag(feedFlowInfo);
        // The blur layout is pointed at the cover only after Glide delivers the image. It is then
        // invalidated, so it redraws from the loaded picture rather than from an empty view.
        GlideHelper.with(mCoverIv).load(feedFlowInfo.getTemplateMaterial().widgetImage)
                .transform(new CenterCrop()).into(new DrawableImageViewTarget(mCoverIv) {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> f) {
                super.onResourceReady(drawable, f);
                mBlurIconLayout.setBlurredView(mCoverIv);
                mBlurIconLayout.invalidate();
            }
        });
        // An empty title is hidden, so such a card shows only the cover.
        if (StringUtils.notEmpty(feedFlowInfo.getTemplateMaterial().widgetTitle)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(feedFlowInfo.templateMaterial.widgetTitle);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(v -> {
            if (linkClickListener != null) {
                // The holder is passed along, so the receiver knows which row was clicked.
                linkClickListener.onLinkClick(feedFlowInfo, this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
