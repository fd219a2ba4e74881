/*
 * Shows a topic item as a card with a cover image, a title, optional stat text, and a line that
 * puts a colored topic label before the publish time. bind keeps the item in feedInfo.
 * setTextViewRead later uses it to set the item's read flag, store the id in the read-record store
 * and restyle the title. A card click passes the holder and item to the topic listener, then
 * reports the click to the Sensors analytics helper. Items with no material are skipped, so the
 * recycled views keep their last content.
 */
package com.ixratia.app.module.common.templateholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.TopicClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 专题模板
 */
public class CommonTopicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    /**
     * Null until the first bind that passes the checks; until then setTextViewRead does nothing.
     */
    protected FeedFlowInfo feedInfo;
    private ImageView coverIv;
    private TextView titleTv;
    private TextView descTv;
    private TextView collectTv;
    private ConstraintLayout infoLayout;
    /**
     * May be null; handleClick still reports the click without it.
     */
    protected TopicClickListener topicListener;

    @Override
    public void setTextViewRead() {
        if (feedInfo != null) {
            feedInfo.isRead = true;
            if (titleTv != null) {
                ResourceUtils.setTextViewRead(titleTv, true);
            }
            // Stores the read state by itemId, so a later bind of the same item finds it through
            // isRead and styles the title as read.
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    /**
     * Looks up the child views once here, so bind does not search the view tree on every rebind.
     */
    public CommonTopicHolder(ViewGroup res, TopicClickListener topicListener) {
        super(R.layout.item_common_topic_article_layout, res);
        this.topicListener = topicListener;
        coverIv = itemView.findViewById(R.id.item_common_topic_article_cover_iv);
        titleTv = itemView.findViewById(R.id.item_common_topic_article_title_tv);
        descTv = itemView.findViewById(R.id.item_common_topic_article_info_short_desc_tv);
        collectTv = itemView.findViewById(R.id.item_common_topic_article_info_short_collect_tv);
        infoLayout = itemView.findViewById(R.id.item_common_topic_article_info_short_cl);
    }

    @Override
    public void bind(FeedFlowInfo templateInfo, int templateType) {
        // Returning early leaves the previous item's texts, image and click listener on the
        // recycled view.
        if (templateInfo == null || templateInfo.templateMaterial == null) {
            return;
        }
        feedInfo = templateInfo;
        // The lambda captures this bind's item, so each rebind replaces it with one for the new
        // item.
        itemView.setOnClickListener(v -> handleClick(templateInfo, v));
        final TemplateMaterialInfo material = templateInfo.templateMaterial;
        this.feedInfo = templateInfo;
        // An empty statShowFormat hides the view, but its text is still set.
        collectTv.setVisibility(StringUtils.isEmpty(material.statShowFormat) ? View.GONE : View.VISIBLE);
        collectTv.setText(material.statShowFormat);

        GlideHelper.with(context)
                  .load(material.categoryImage)
                  .centerCrop()
                  .into(coverIv);
        titleTv.setText(material.categoryTitle);
        String timeString = context.getString(R.string.m_type_topic) + " " + TimeFormatUtils.getTime926(material.publishTime);
        SpannableString spannableString = new SpannableString(timeString);
        ForegroundColorSpan colorSpan =
            new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.C_FF8C08));
        // Colors only the label characters. For a two-character label the span is [0, 2), and the
        // space and formatted time keep the default color.
        spannableString.setSpan(colorSpan, 0, context.getString(R.string.m_type_topic).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTv.setText(spannableString);
        // Read styling is set again on each bind, because a recycled title may still carry the
        // previous item's read style.
        ResourceUtils.setTextViewRead(titleTv, ReadRecordUtils.readRecordStore.isRead(templateInfo.itemId));
    }


    private void handleClick(FeedFlowInfo templateInfo, View v) {
        if (topicListener != null) {
            topicListener.onTopicClick(this, templateInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
