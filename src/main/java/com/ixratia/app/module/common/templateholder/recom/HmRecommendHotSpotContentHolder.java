/*
 * Renders one hot-spot card inside a horizontal list: a picture, a title, an optional category tag
 * and label, an author-or-heat line with the publish time, and a play icon with a duration for
 * items whose duration is positive. Callers use the three-argument bind, which also sets the
 * trailing margin and divider from whether the card is last. Vertical items get a backdrop tinted
 * from the picture's most common colour, which Palette computes after Glide delivers the bitmap.
 * Clicks go to the listener set through setOnHotSpotCLickListener and are then passed to the
 * analytics tracker.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmRecommendHotSpotContentHolder extends BaseViewHolder<HotBestInfo> {
    private ImageView contentImage;
    private TextView  titleView;
    private TextView  tagView;
    private TextView  authorTimeView;
    private TextView  labelView;
    private TextView  durationView;
    private ImageView playIcon;
    private View      divider;
    private View      backgroundView;

    /**
     * Set after construction and may stay null; the click handler reads it on every click, so a
     * listener set later still reaches cards that are already bound.
     */
    private HotSpotClickListener hotSpotClickListener;

    public void setOnHotSpotCLickListener(HotSpotClickListener listener) {
        hotSpotClickListener = listener;
    }

    public HmRecommendHotSpotContentHolder(ViewGroup parent) {
        super(R.layout.item_recommend_hot_spot_content, parent);
        contentImage = itemView.findViewById(R.id.item_hot_spot_content_iv);
        titleView = itemView.findViewById(R.id.item_hot_spot_title_tv);
        tagView = itemView.findViewById(R.id.item_hot_spot_tag_tv);
        authorTimeView = itemView.findViewById(R.id.item_hot_spot_author_time_tv);
        labelView = itemView.findViewById(R.id.item_hot_spot_label_tv);
        durationView = itemView.findViewById(R.id.item_hot_spot_duration_tv);
        playIcon = itemView.findViewById(R.id.item_hot_spot_play_iv);
        divider = itemView.findViewById(R.id.item_hot_spot_divider);
        backgroundView = itemView.findViewById(R.id.item_hot_spot_bg_view);
        durationView.setTypeface(FontManager.INSTANCE.getEnTypeface());
    }

    /**
     * Does nothing, so a card only shows data when the overload taking isLastComponent is called.
     */
    @Override
    public void bind(HotBestInfo hotBestInfo, int position) {
    }

    public void bind(HotBestInfo hotBestInfo, int position, boolean isLastComponent) {
        if (hotBestInfo == null){
            return;
        }
        ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).setMarginEnd(isLastComponent? ResourceUtils.dp(16) : 0);
        if (isLastComponent) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        FontSizeUtils.changeViewWithScale(playIcon, ResourceUtils.dp(10), ResourceUtils.dp(10));
        // The item itself becomes the view tag; the parent list's attach listener collects this
        // tag for exposure reports, and the palette callback below compares against it to drop
        // stale results.
        itemView.setTag(hotBestInfo);
        itemView.setTag(R.id.sensor_index, hotBestInfo.index_position);
        itemView.setOnClickListener(v -> {
            if (this.hotSpotClickListener != null) {
                hotSpotClickListener.onHotSpotClick(v, hotBestInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only the exact string "vertical" takes this branch; any other vtype, including null,
        // loads a center-cropped image with the backdrop hidden.
        if ("vertical".equals(hotBestInfo.vtype)) {
            backgroundView.setVisibility(View.VISIBLE);
            // Reset to transparent first, so a colour left from a previously bound item is not
            // shown while the new palette is computed.
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            GlideHelper.with(contentImage).asBitmap().load(hotBestInfo.widgetImage).into(new BitmapImageViewTarget(contentImage) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    // generate with a listener runs asynchronously, so onGenerated can arrive
                    // after this holder has been rebound to another item.
                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            List<Palette.Swatch> swatchList = palette.getSwatches();
                            // Picks the swatch that covers the most pixels; the strict
                            // greater-than keeps the first of equal populations, so populations
                            // 40, 90, 90 select the second swatch.
                            int maxPopulation = 0;
                            Palette.Swatch maxPopularSwatch = null;
                            for (Palette.Swatch swatch : swatchList) {
                                if (swatch.getPopulation() > maxPopulation) {
                                    maxPopulation = swatch.getPopulation();
                                    maxPopularSwatch = swatch;
                                }
                            }
                            // If the list is empty or every population is 0, the background keeps
                            // the transparent colour set at bind. A result for an item this holder
                            // no longer shows is ignored.
                            if (maxPopularSwatch != null && itemView.getTag() == hotBestInfo) {
                                backgroundView.setBackgroundColor(maxPopularSwatch.getRgb());
                            }
                        }
                    });
                }
            });
        } else {
            backgroundView.setVisibility(View.GONE);
            GlideHelper.with(contentImage).load(hotBestInfo.widgetImage)
                    .transform(new CenterCrop()).into(contentImage);
        }

        // An empty category hides the tag, so a reused view does not keep the text of an earlier
        // item.
        if (StringUtils.notEmpty(hotBestInfo.category)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(hotBestInfo.category);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // The author nickname wins over the heat value, and each gets two trailing spaces to
        // separate it from the time. For nick "abc" the first format argument is "abc  "; with
        // neither value the string stays empty and only the time shows.
        String authorTimeStr = "";
        if (StringUtils.notEmpty(hotBestInfo.authorNick)) {
            authorTimeStr = hotBestInfo.authorNick + "  ";
        } else if (StringUtils.notEmpty(hotBestInfo.hotValue)) {
            authorTimeStr = hotBestInfo.hotValue + "  ";
        }
        // A zero or negative duration hides both the play icon and the duration text.
        if (hotBestInfo.duration > 0) {
            playIcon.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            durationView.setTypeface(FontManager.INSTANCE.getEnTypeface());
            durationView.setText(CommonUtils.stringForTime(hotBestInfo.duration));
        } else {
            playIcon.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
        }
        authorTimeView.setText(ResourceUtils.getString(R.string.hotspot_item_left_bottom_text, authorTimeStr, TimeFormatUtils.getTimeRecommend(hotBestInfo.publishTime)));

        // With a label, the title is built by ResourceUtils.getFirstLineIndentForText with a
        // transparent colour instead of being set directly; without a label the plain title is set
        // and the label is hidden.
        if (StringUtils.isEmpty(hotBestInfo.label)) {
            labelView.setVisibility(View.GONE);
            titleView.setText(hotBestInfo.widgetTitle);
        } else {
            labelView.setText(hotBestInfo.label);
            labelView.setVisibility(View.VISIBLE);
            titleView.setText(ResourceUtils.getFirstLineIndentForText(hotBestInfo.widgetTitle, "sssss", ResourceUtils.getColor(context, R.color.transparent)));
        }
    }

    /**
     * Shared with the outer hot-spot holder: onHotSpotClick fires from each card here, and
     * onHotSpotMoreClick fires from that holder's more button.
     */
    public interface HotSpotClickListener {
        void onHotSpotClick(View view, HotBestInfo hotBestInfo);

        void onHotSpotMoreClick(FeedFlowInfo feedFlowInfo);
    }
}
