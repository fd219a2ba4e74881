/*
 * Binds a live card: a title, a status tag, and a cover image whose bitmap also feeds a blur
 * layout and sets the title's background color. Views are looked up once in the constructor. The
 * bound item is kept in a field, so clicks, the read marker and the palette callback all use the
 * item bound last. bind restores the read style from ReadRecordUtils.readRecordStore, and
 * setTextViewRead writes to that store, so a title marked read keeps its read style when it is
 * bound again. Image loading and palette generation finish after bind has returned.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonLiveHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    private ImageView imageView;
    private TextView titleView;
    private NewLiveTagsViewTop tagsView;
    private BlurIconLayout blurLayout;
    private View titleBgView;

    /**
     * The item bound last, or null after a null bind; setTextViewRead, onItemClick and the palette
     * callback all read it.
     */
    private FeedFlowInfo feedFlowInfo;
    private LiveListener listener;

    public interface LiveListener {
        void onLiveClick(FeedFlowInfo feedFlowInfo, BaseViewHolder holder);
    }

    public CommonLiveHolder(ViewGroup parent, LiveListener listener) {
        super(R.layout.item_common_live, parent);
        this.listener = listener;

        imageView = itemView.findViewById(R.id.item_common_live_holder_iv);
        titleView = itemView.findViewById(R.id.item_common_live_title_tv);
        tagsView = itemView.findViewById(R.id.item_common_live_top);
        blurLayout = itemView.findViewById(R.id.item_common_live_blur_layout);
        titleBgView = itemView.findViewById(R.id.item_common_live_title_bg_view);
    }

    /**
     * Does nothing until an item is bound. After that it flags the item, switches the title to its
     * read style with the two colors given, and saves itemId so that later binds of the same item
     * find it read.
     */
    @Override
    public void setTextViewRead() {
        if (feedFlowInfo != null && titleView != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true,
                    ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                    ResourceUtils.getColor(context, R.color.C_111111_FFFFFF)
            );
            // 记录已读
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int pos) {
        // Stored before the null check, so binding null clears the field and stops setTextViewRead
        // from acting on an older item.
        this.feedFlowInfo = feedFlowInfo;
        if (feedFlowInfo == null) return;
        itemView.setOnClickListener(v -> onItemClick(v));

        TemplateMaterialInfo templateMaterial = feedFlowInfo.getTemplateMaterial();
        titleView.setText(templateMaterial.widgetTitle);

        // Status 1 shows a time built from liveTime; every other status shows hot text built from
        // watchStat.
        if (templateMaterial.widgetStatus != 1) {
            tagsView.bindTags(templateMaterial.widgetStatus, NewLiveTagsViewTop.getHotText(templateMaterial.watchStat));
        } else {
            tagsView.bindTags(templateMaterial.widgetStatus, DateTimeUtils.liveTimeForNotice(templateMaterial.liveTime));
        }

        // Stores this holder and the item on the view, so that both can be fetched from the view
        // alone.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(feedFlowInfo);
        // The read style is applied again on every bind because a reused view may still carry the
        // previous item's style.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId),
                ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                ResourceUtils.getColor(context, R.color.C_111111_FFFFFF)
        );
        // Loaded as a bitmap with a center crop, so that onResourceReady receives a Bitmap for the
        // blur and the palette.
        GlideHelper.with(imageView)
                .asBitmap()
                .load(templateMaterial.widgetImage)
                .transform(new CenterCrop())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // super puts the bitmap into imageView first; the blur layout then reads
                        // that view, and invalidate makes it redraw.
                        super.onResourceReady(resource, transition);
                        blurLayout.setBlurredView(imageView);
                        blurLayout.invalidate();
                        // Palette generates in the background and calls back later, which is why
                        // setBackgroundFromPalette compares the bound item.
                        Palette.from(resource)
                                .generate(palette -> setBackgroundFromPalette(palette));
                    }

                    // 用占比最大的颜色作为标题背景色
                    private void setBackgroundFromPalette(Palette palette) {
                        // This picks the swatch with the largest population, and on a tie the
                        // first one wins. With no swatches the background is cleared. A result
                        // for an item no longer bound is ignored.
                        if (CommonLiveHolder.this.feedFlowInfo != feedFlowInfo) return;
                        // Because the count starts at 0 and the test is a strict greater-than, a
                        // swatch with population 0 is never picked. Populations 0 and 0 leave the
                        // background cleared, while 40, 90, 90 pick the second swatch.
                        int biggestCount = 0;
                        Palette.Swatch biggestSwatch = null;
                        for (Palette.Swatch swatch : palette.getSwatches()) {
                            if (swatch.getPopulation() > biggestCount) {
                                biggestCount = swatch.getPopulation();
                                biggestSwatch = swatch;
                            }
                        }
                        if (biggestSwatch != null) titleBgView.setBackgroundColor(biggestSwatch.getRgb());
                        else titleBgView.setBackground(null);
                    }
                });
    }

    private void onItemClick(View v) {
        // Passes the field's item, so the listener gets the item bound last, or null after a null
        // bind.
        if (listener != null) listener.onLiveClick(feedFlowInfo, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
