/*
 * Shows an article row made of title, cover and publish time. A click is forwarded to an
 * ArticleClickListener together with the bound item. Views are looked up by id in the constructor
 * and reused across binds. bind stores the item in feedInfo and styles the title from the stored
 * read record; setTextViewRead later marks that same item read and saves its id. Any click
 * tracking is left to the listener, apart from the trailing trackViewOnClick call.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonArticleOperaHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private TextView titleView;
    private ImageView coverView;
    private TextView timeView;

    private ArticleClickListener articleListener;
    /**
     * Set only by a non-null bind; both setTextViewRead and the click handler act on whatever it
     * currently holds.
     */
    private FeedFlowInfo feedInfo; // 当前的数据实体

    public CommonArticleOperaHolder(ViewGroup parent, ArticleClickListener articleListener) {
        super(R.layout.item_common_article_opera_layout, parent);
        titleView = itemView.findViewById(R.id.item_common_article_opera_title_tv);
        coverView = itemView.findViewById(R.id.item_common_article_opera_cover_iv);
        timeView = itemView.findViewById(R.id.item_common_article_opera_time_tv);
        this.articleListener = articleListener;
    }

    /**
     * 设置已读
     */
    @Override
    public void setTextViewRead() {
        // Returns without effect before the first valid bind.
        if (feedInfo == null || titleView == null) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(titleView, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }


    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // Invalid input returns without touching anything, leaving the earlier item, listener and
        // views in place.
        if (feedFlowInfo != null && feedFlowInfo.getTemplateMaterial() != null) {
            TemplateMaterialInfo templateMaterialInfo = feedFlowInfo.getTemplateMaterial();
            this.feedInfo = feedFlowInfo;
            itemView.setOnClickListener(v -> {
                handleArticleClick(v);
            });
            // The read style comes from the stored record for itemId, so a row marked read earlier
            // stays dimmed after it is recycled.
            ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));
            // CenterCrop fills the image view and crops the overflow instead of letterboxing.
            GlideHelper.with(coverView).load(templateMaterialInfo.widgetImage).transform(new CenterCrop()).into(coverView);
            titleView.setText(templateMaterialInfo.widgetTitle);
            timeView.setText(TimeFormatUtils.getTime926(templateMaterialInfo.publishTime));
        }
    }


    private void handleArticleClick(View view) {
        if (articleListener != null) {
            // Passes the feedInfo field, which equals the item captured at bind time because both
            // are set in the same bind.
            articleListener.onArticleClick(this, feedInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
