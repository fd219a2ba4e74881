/*
 * Renders one live entry from a feed: its title, a status tag, read or unread title colours, and a
 * cover whose loaded bitmap is also set on a blur layout. The item is kept in a field, so
 * setTextViewRead (called through TextViewReadListener) can mark that same item read, recolour its
 * title and save the read state. Clicks on the whole item send the stored item and this holder to
 * a SelectedLiveClickListener, then to analytics.
 */
package com.ixratia.app.module.tabLive.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SelectedLiveHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    /**
     * This is set at the start of every bind, even to null, so setTextViewRead and dispatchClick
     * act on the latest bound item.
     */
    private FeedFlowInfo feedInfo;
    private SelectedLiveClickListener listener;
    private ImageView coverView;
    private TextView titleView;
    private NewLiveTagsViewTop tagsView;
    private BlurIconLayout blurLayout;

    public SelectedLiveHolder(ViewGroup parent, SelectedLiveClickListener listener) {
        super(R.layout.item_auvi_selected_live, parent);
        this.listener = listener;
        // The four views are looked up by id once per holder and reused on every bind.
        coverView =  itemView.findViewById(R.id.item_selected_live_holder_iv);
        titleView =  itemView.findViewById(R.id.item_selected_live_title_tv);
        tagsView =  itemView.findViewById(R.id.item_selected_live_top);
        blurLayout =  itemView.findViewById(R.id.item_selected_live_blur_layout);
    }

    @Override
    public void setTextViewRead() {
        // This does nothing until a non-null item has been bound.
        if (feedInfo != null && titleView != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true, ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF), ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
            // Both the in-memory isRead flag and the store entry keyed by itemId are set. A later
            // bind reads the store, so the item keeps its read colouring after recycling.
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // The field is assigned before the null check, so a null bind also clears the item used by
        // clicks and read marking.
        this.feedInfo = feedInfo;
        if (feedInfo == null) {
            return;
        }
        itemView.setOnClickListener((v) -> dispatchClick(v));
        final TemplateMaterialInfo material = feedInfo.getTemplateMaterial();
        titleView.setText(material.widgetTitle);
        // Unlike the other live cards, status 1 here shows a time text built by DateTimeUtils from
        // liveTime. Other statuses show getHotText of watchStat.
        if (material.widgetStatus != 1) {
            tagsView.bindTags(material.widgetStatus,
                    NewLiveTagsViewTop.getHotText(material.watchStat));
        } else {
            tagsView.bindTags(material.widgetStatus, DateTimeUtils.liveTimeForNotice(material.liveTime));
        }
        // The holder itself is tagged under R.id.holder_title_read, so code holding only the item
        // view can reach setTextViewRead. The default tag holds the feed item.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(feedInfo);
        // Read colouring comes from readRecordStore by itemId, not from feedInfo.isRead.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId),
                ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF),
                ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
        // once the cover is loaded, blur it into the background layout
        GlideHelper.with(coverView)
                .asBitmap()
                .load(material.widgetImage)
                .transform(new CenterCrop())
                .into(new BitmapImageViewTarget(coverView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The super call goes first so the bitmap is already in coverView when it
                        // is passed to the blur layout. invalidate then redraws the layout with
                        // it.
                        super.onResourceReady(resource, transition);
                        blurLayout.setBlurredView(coverView);
                        blurLayout.invalidate();
                    }
                });
    }

    private void dispatchClick(View v) {
        if (listener != null) {
            // This reads the field and not a captured value, so it reports whatever item the
            // latest bind stored.
            listener.onLiveClick(feedInfo, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SelectedLiveClickListener {
        void onLiveClick(FeedFlowInfo feedInfo, BaseViewHolder baseViewHolder);
    }
}
