/*
 * Audio card for the follow feed. An ArticleItemBinder, created with 2, fills the text and title
 * image. Glide then loads widgetImage center-cropped into that image view, and once the image
 * arrives the blur layout is pointed at the same view to blur it. The three-argument bind shows
 * the divider only on the first card, and a tap reports the holder and item to the audio listener.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.article.ArticleItemBinder;
import com.ixratia.app.module.common.hotrank.AudioClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 卡片模式（音频）
 */
public class HmFollowCardAudioHolder extends BaseViewHolder<FeedFlowInfo> {

    private View dividerView;
    private BlurIconLayout blurLayout;
    private ArticleItemBinder articleBinder;
    private AudioClickListener listener;

    public HmFollowCardAudioHolder(ViewGroup parent, AudioClickListener listener) {
        super(R.layout.item_follow_card_audio, parent);
        this.listener = listener;

        articleBinder = new ArticleItemBinder(context, itemView, 2);
        articleBinder.setNeedLoadHolder(false);
        blurLayout = itemView.findViewById(R.id.item_follow_card_audio_blur_layout);
        dividerView = itemView.findViewById(R.id.item_follow_card_audio_divider);
    }

    public void bind(FeedFlowInfo data, int position, boolean isFirst) {
        // The normal bind runs first, and the divider is then shown only when isFirst is true.
        bind(data, position);
        dividerView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // A null item returns early and leaves the previous contents and click listener in place.
        if (data == null) return;
        itemView.setOnClickListener(view -> onAudioClicked(data, view));
        articleBinder.bind(data, false);
        // 设置背景，blur
        GlideHelper.with(articleBinder.getTitleIv()).load(data.getTemplateMaterial().widgetImage)
                .transform(new CenterCrop()).into(new DrawableImageViewTarget(articleBinder.getTitleIv()) {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // The super call places the drawable in the image view first. The blur layout is
                // set and redrawn only after that, so it reads the loaded image rather than an
                // empty view.
                super.onResourceReady(drawable, transition);
                blurLayout.setBlurredView(articleBinder.getTitleIv());
                blurLayout.invalidate();
            }
        });
    }

    private void onAudioClicked(FeedFlowInfo data, View view) {
        // Passes this holder with the item. Tracking runs even when no listener is set.
        if (listener != null) {
            listener.onAudioClick(this, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
