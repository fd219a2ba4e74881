/*
 * Shows a horizontally sized row of recommended theme-pack cards, each with a title, an "author
 * time" line, optional play and duration badges, and a cover image. The list, a click listener and
 * an optional colour listener come in through the constructor and setters. bind fills each card
 * and hands the image to loadThemeImage. When Glide delivers the bitmap, loadThemeImage points the
 * blur badges at the cover and runs Palette asynchronously to find the most common colour. It
 * reports that colour with the card's position. Clicks forward the shared feedFlowInfo and the
 * card's item to the listener.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.ixratia.app.module.common.hotrank.RecommendThemePackListener;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmRecommendThemePackAdapter extends RecyclerView.Adapter<HmRecommendThemePackAdapter.HmRecommendThemePackContentHolder> {
    private Context context;
    private List<WidgetListInfo> widgets;
    private RecommendThemePackListener clickListener;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null no colour is reported, and vertical cards also leave bgView
     * uncoloured, because both steps sit behind the same null check.
     */
    private ThemeImgLoadListener themeImgLoadListener;
    /**
     * Sent unchanged with every click; it stays null until setFeedFlowInfo is called, and one
     * value is shared by all cards.
     */
    private FeedFlowInfo feedFlowInfo;

    public void setFeedFlowInfo(FeedFlowInfo feedFlowInfo) {
        this.feedFlowInfo = feedFlowInfo;
    }

    /**
     * Receives the adapter position captured when the card was bound and the RGB int of the swatch
     * with the largest pixel population.
     */
    public interface ThemeImgLoadListener {
        void onThemeImgLoad(int position, int rgb);
    }

    public void setOnThemeImgLoadListener(ThemeImgLoadListener themeImgLoadListener) {
        this.themeImgLoadListener = themeImgLoadListener;
    }

    public HmRecommendThemePackAdapter(Context context, List<WidgetListInfo> widgets, RecommendThemePackListener clickListener) {
        this.context = context;
        this.widgets = widgets;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public HmRecommendThemePackContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the parent can supply
        // MarginLayoutParams; bind casts to that type and overwrites the width.
        return new HmRecommendThemePackContentHolder(inflater.inflate(R.layout.item_hm_recommend_theme_pack_content, parent, false));
    }

    @Override
    public void onBindViewHolder(HmRecommendThemePackContentHolder holder, int position) {
        // The position is passed along so the asynchronous palette callback can say which card its
        // colour belongs to.
        holder.bind(widgets.get(position), position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder and
        // widgets.get is never reached.
        return widgets == null ? 0 : widgets.size();
    }

    public class HmRecommendThemePackContentHolder extends RecyclerView.ViewHolder {
        private View bgView;
        private TextView titleView;
        private BlurIconLayout playBlurLayout;
        private ImageView coverView;
        private BlurIconLayout timeBlurLayout;
        private TextView timeView;
        private TextView authorTimeView;

        public HmRecommendThemePackContentHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_recommend_theme_pack_content_title_tv);
            coverView = itemView.findViewById(R.id.item_recommend_theme_pack_content_holder_iv);
            playBlurLayout = itemView.findViewById(R.id.item_recommend_theme_pack_content_play_blur_layout);
            timeBlurLayout = itemView.findViewById(R.id.item_recommend_theme_pack_content_time_blur_layout);
            timeView = itemView.findViewById(R.id.item_recommend_theme_pack_content_time_tv);
            authorTimeView = itemView.findViewById(R.id.item_recommend_theme_pack_author_time_tv);
            timeView.setTypeface(FontManager.INSTANCE.getEnTypeface());
            bgView = itemView.findViewById(R.id.item_recommend_theme_pack_bg_view);
        }

        public void bind(WidgetListInfo widgetListInfo, int position) {
            // A null entry leaves the recycled holder showing whatever it last displayed.
            if (widgetListInfo == null) return;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Scales a 238-unit card against a 390-unit-wide screen; for example, a screen width
            // of 1080 gives 1080 / 390 * 238 = 659.07, truncated to 659.
            marginLayoutParams.width = (int) (ScreenUtils.getScreenWidth() / 390F * 238);
            // The lambda captures this item, so each rebind replaces the previous item's click
            // target.
            itemView.setOnClickListener(v -> onItemClick(widgetListInfo, v));
            titleView.setText(widgetListInfo.widgetTitle);
            StringBuilder timeAuthorStr = new StringBuilder("");
            if (!TextUtils.isEmpty(widgetListInfo.authorName)) {
                timeAuthorStr.append(widgetListInfo.authorName);
            }
            // The two-space separator is added only when an author name was appended, so a card
            // with no author shows just the time. A card with an author but no time keeps the
            // trailing spaces.
            if (!TextUtils.isEmpty(timeAuthorStr)) {
                timeAuthorStr.append("  ");
            }
            if (!TextUtils.isEmpty(widgetListInfo.publishTime)) {
                // publishTime is a numeric string; a non-numeric value makes Long.parseLong throw
                // NumberFormatException out of bind.
                timeAuthorStr.append(TimeFormatUtils.getTimeRecommend(Long.parseLong(widgetListInfo.publishTime)));
            }
            authorTimeView.setText(timeAuthorStr);
            // A positive duration shows both badges and formats the value with ts2mmss; zero or
            // negative hides them with GONE, so they take no space.
            if (widgetListInfo.duration > 0) {
                playBlurLayout.setVisibility(View.VISIBLE);
                timeBlurLayout.setVisibility(View.VISIBLE);
                // vtype is compared exactly with "vertical", so null or any other spelling takes
                // the centre-cropped path.
                loadThemeImage(widgetListInfo.widgetImage, position, "vertical".equals(widgetListInfo.vtype));
                timeView.setText(DateTimeUtils.ts2mmss(widgetListInfo.duration));
            } else {
                playBlurLayout.setVisibility(View.GONE);
                timeBlurLayout.setVisibility(View.GONE);
                loadThemeImage(widgetListInfo.widgetImage, position, "vertical".equals(widgetListInfo.vtype));
            }
        }

        private void onItemClick(WidgetListInfo widgetListInfo, View v) {
            if (clickListener != null) {
                clickListener.onRecommendThemePackClick(feedFlowInfo, widgetListInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void loadThemeImage(String widgetImage, int position, boolean isVertical) {
            // Vertical covers load unscaled and show bgView behind them, so the palette colour can
            // fill the area the image leaves.
            if (isVertical) {
                bgView.setVisibility(View.VISIBLE);
                GlideHelper.with(coverView).asBitmap().load(widgetImage).into(new BitmapImageViewTarget(coverView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The super call puts the bitmap into coverView first, so the blur layouts
                        // that are then given coverView and invalidated redraw from the new image.
                        super.onResourceReady(resource, transition);
                        playBlurLayout.setBlurredView(coverView);
                        playBlurLayout.invalidate();

                        timeBlurLayout.setBlurredView(coverView);
                        timeBlurLayout.invalidate();
                        // generate runs off the main thread and calls onGenerated later, so the
                        // colour arrives after this method has returned.
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@NonNull Palette palette) {
                                int maxPopulation = 0;
                                Palette.Swatch currentSwatch = null;
                                for (Palette.Swatch swatch : palette.getSwatches()) {
                                    // With >=, a tie in population goes to the later swatch in the
                                    // list; an empty swatch list leaves currentSwatch null and
                                    // nothing is reported.
                                    if (swatch.getPopulation() >= maxPopulation) {
                                        maxPopulation = swatch.getPopulation();
                                        currentSwatch = swatch;
                                    }
                                }
                                if (currentSwatch != null && themeImgLoadListener != null) {
                                    bgView.setBackgroundColor(currentSwatch.getRgb());
                                    themeImgLoadListener.onThemeImgLoad(position, currentSwatch.getRgb());
                                }
                            }
                        });
                    }
                });
            } else {
                bgView.setVisibility(View.GONE);
                // Non-vertical covers are centre-cropped to fill the ImageView, and bgView is
                // hidden because nothing shows behind them.
                GlideHelper.with(coverView).asBitmap().load(widgetImage).transform(new CenterCrop()).into(new BitmapImageViewTarget(coverView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        playBlurLayout.setBlurredView(coverView);
                        playBlurLayout.invalidate();

                        timeBlurLayout.setBlurredView(coverView);
                        timeBlurLayout.invalidate();
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {

                            @Override
                            public void onGenerated(@NonNull Palette palette) {
                                int maxPopulation = 0;
                                Palette.Swatch currentSwatch = null;
                                for (Palette.Swatch swatch : palette.getSwatches()) {
                                    // Here > keeps the first of equally populated swatches; this
                                    // branch only reports the colour and never colours bgView.
                                    if (swatch.getPopulation() > maxPopulation) {
                                        maxPopulation = swatch.getPopulation();
                                        currentSwatch = swatch;
                                    }
                                }
                                if (currentSwatch != null && themeImgLoadListener != null) {
                                    themeImgLoadListener.onThemeImgLoad(position, currentSwatch.getRgb());
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
