/*
 * Shows an operations-slot topic item as a card with a cover, a title, and a time line that starts
 * with a colored topic label. bind stores the item in feedInfo. Both the click handler and
 * setTextViewRead read the item from there instead of from a captured parameter, so they always
 * act on the latest bound item. A click passes the holder and item to the topic listener, then
 * reports the click to the Sensors analytics helper. Items with no material are skipped.
 */
package com.ixratia.app.module.common.templateholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.TopicClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 运营位专题模板
 */
public class CommonTopicOperaHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    private TextView titleTv;
    private ImageView coverIv;
    private TextView timeTv;
    /**
     * Stays null until a bind succeeds; setTextViewRead does nothing while it is null.
     */
    private FeedFlowInfo feedInfo;
    private TopicClickListener topicListener;

    @Override
    public void setTextViewRead() {
        // Needs both the item and the title view; otherwise it does nothing, not even update the
        // stored read record.
        if (feedInfo != null && titleTv != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleTv, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    public CommonTopicOperaHolder(ViewGroup res, TopicClickListener topicListener) {
        super(R.layout.item_common_article_opera_layout, res);
        this.topicListener = topicListener;
        titleTv = itemView.findViewById(R.id.item_common_article_opera_title_tv);
        coverIv = itemView.findViewById(R.id.item_common_article_opera_cover_iv);
        timeTv = itemView.findViewById(R.id.item_common_article_opera_time_tv);

    }

    @Override
    public void bind(FeedFlowInfo templateInfo, int templateType) {
        if (templateInfo == null || templateInfo.getTemplateMaterial() == null) {
            return;
        }
        final TemplateMaterialInfo templateMaterial = templateInfo.getTemplateMaterial();
        this.feedInfo = templateInfo;
        // The handler reads feedInfo when the click happens, not the argument passed to this call.
        itemView.setOnClickListener(v -> handleClick(v));

        // Read styling comes from the read-record store on each bind, so a recycled title does not
        // keep the earlier item's style.
        ResourceUtils.setTextViewRead(titleTv, ReadRecordUtils.readRecordStore.isRead(templateInfo.itemId));

        GlideHelper.with(coverIv)
                  .load(templateMaterial.categoryImage)
                  .transform(new CenterCrop())
                  .into(coverIv);
        titleTv.setText(templateMaterial.categoryTitle);

        // The text is the topic label, one space, and the formatted publish time; only the label
        // part is colored below.
        String timeString = context.getString(R.string.m_type_topic) + " " + TimeFormatUtils.getTime926(templateMaterial.publishTime);
        SpannableString spannableString = new SpannableString(timeString);
        ForegroundColorSpan colorSpan =
            new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.C_FF8C08));
        // The span ends at the label's length, so the space and the time keep the default color.
        spannableString.setSpan(colorSpan, 0, context.getString(R.string.m_type_topic).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTv.setText(spannableString);
    }

    private void handleClick(View v) {
        if (topicListener != null) {
            // Passes the stored item, which is the one last bound to this holder.
            topicListener.onTopicClick(this, feedInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
