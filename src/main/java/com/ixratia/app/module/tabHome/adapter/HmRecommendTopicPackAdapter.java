/*
 * Lays out recommended topic-pack cards at half the screen width minus a margin, each with a
 * title, optional play and duration badges and a cover image. onCreateViewHolder fixes the width
 * once per view, and bind fills in text, badge visibility and the image load. Vertical covers go
 * through a bitmap load whose palette colour fills the card background. Other covers are
 * centre-cropped drawables with no palette step. Clicks pass the item and the shared feedFlowInfo
 * to the listener.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.common.hotrank.RecommendTopicPackListener;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmRecommendTopicPackAdapter extends RecyclerView.Adapter<HmRecommendTopicPackAdapter.HmRecommendTopicPackContentHolder> {
    private Context context;
    private List<WidgetListInfo> widgets;
    private RecommendTopicPackListener clickListener;
    private LayoutInflater inflater;
    /**
     * Shared by all cards and passed with every click; null until setFeedFlowInfo is called.
     */
    private FeedFlowInfo feedFlowInfo;
    /**
     * Computed once when the adapter is built, so later screen-size changes do not resize cards;
     * for example, with a screen width of 1080 and dp(70) returning 210, each card is (1080 - 210)
     * / 2 = 435 wide.
     */
    private int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(70)) / 2;

    public void setFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
        this.feedFlowInfo = feedFlowInfo;
    }

    public HmRecommendTopicPackAdapter(Context context, List<WidgetListInfo> widgets, RecommendTopicPackListener clickListener) {
        this.context = context;
        this.widgets = widgets;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public HmRecommendTopicPackContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hm_recommend_topic_pack_content, parent, false);
        // Replaces the inflated params, so width always comes from itemWidth and height wraps the
        // content, whatever the layout file declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HmRecommendTopicPackContentHolder(view);
    }

    @Override
    public void onBindViewHolder(HmRecommendTopicPackContentHolder holder, int position) {
        // The position reaches bind, but bind does not use it.
        holder.bind(widgets.get(position), position);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so widgets.get in onBindViewHolder is only reached with
        // a non-null list.
        return widgets == null ? 0 : widgets.size();
    }

    public class HmRecommendTopicPackContentHolder extends RecyclerView.ViewHolder {
        private View bgView;
        private ImageView coverView;
        private BlurIconLayout playBlurLayout;
        private BlurIconLayout durationBlurLayout;
        private TextView durationView;
        private TextView titleView;

        public HmRecommendTopicPackContentHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.item_recommend_topic_pack_content_holder_iv);
            titleView = itemView.findViewById(R.id.item_recommend_topic_pack_content_title_tv);
            durationView = itemView.findViewById(R.id.item_recommend_topic_pack_content_duration_tv);
            playBlurLayout = itemView.findViewById(R.id.item_recommend_topic_pack_content_play_blur_layout);
            durationBlurLayout = itemView.findViewById(R.id.item_recommend_topic_pack_content_duration_blur_layout);
            durationView.setTypeface(FontManager.INSTANCE.getEnTypeface());
            bgView = itemView.findViewById(R.id.item_recommend_topic_pack_content_bg_view);
        }

        public void bind(WidgetListInfo widgetListInfo, int position) {
            // A null entry is skipped, and a recycled holder keeps its previous contents.
            if (widgetListInfo == null) return;
            itemView.setOnClickListener(v -> onItemClick(widgetListInfo, v));
            titleView.setText(widgetListInfo.widgetTitle);
            // A positive duration shows both badges with ts2mmss text; zero or negative hides them
            // with GONE.
            if (widgetListInfo.duration > 0) {
                playBlurLayout.setVisibility(View.VISIBLE);
                durationBlurLayout.setVisibility(View.VISIBLE);
                durationView.setText(DateTimeUtils.ts2mmss(widgetListInfo.duration));
            } else {
                playBlurLayout.setVisibility(View.GONE);
                durationBlurLayout.setVisibility(View.GONE);
            }
            // 模板图类型
            if ("vertical".equals(widgetListInfo.vtype)) {
                bgView.setVisibility(View.VISIBLE);
                // Loads as a Bitmap so Palette can read pixels; no CenterCrop is applied, and
                // bgView shows around the image.
                GlideHelper.with(coverView).asBitmap().load(widgetListInfo.widgetImage).into(new BitmapImageViewTarget(coverView) {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is placed into coverView before the blur layouts are pointed
                        // at it and redrawn, so they blur the new image.
                        super.onResourceReady(resource, transition);
                        playBlurLayout.setBlurredView(coverView);
                        playBlurLayout.invalidate();

                        durationBlurLayout.setBlurredView(coverView);
                        durationBlurLayout.invalidate();
                        // Palette works asynchronously; the background colour is applied later in
                        // onGenerated.
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@NonNull Palette palette) {
                                int maxPopulation = 0;
                                Palette.Swatch currentSwatch = null;
                                for (Palette.Swatch swatch : palette.getSwatches()) {
                                    // Picks the swatch with the strictly largest population, so
                                    // ties keep the earlier one; if there are no swatches, bgView
                                    // keeps its previous background.
                                    if (swatch.getPopulation() > maxPopulation) {
                                        maxPopulation = swatch.getPopulation();
                                        currentSwatch = swatch;
                                    }
                                }
                                if (currentSwatch != null) {
                                    bgView.setBackgroundColor(currentSwatch.getRgb());
                                }
                            }
                        });
                    }
                });
            } else {
                bgView.setVisibility(View.GONE);
                // The default drawable load with CenterCrop fills the card; no bitmap is kept, so
                // no palette colour is taken for these cards.
                GlideHelper.with(coverView).load(widgetListInfo.widgetImage).transform(new CenterCrop()).into(new DrawableImageViewTarget(coverView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        playBlurLayout.setBlurredView(coverView);
                        playBlurLayout.invalidate();

                        durationBlurLayout.setBlurredView(coverView);
                        durationBlurLayout.invalidate();
                    }
                });
            }
        }

        private void onItemClick(WidgetListInfo widgetListInfo, View v) {
            // 埋点看这里
            if (clickListener != null) {
                // The argument order is item first, then feedFlowInfo, the reverse of the
                // theme-pack listener's call.
                clickListener.onRecommendTopicPackClick(widgetListInfo, feedFlowInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
