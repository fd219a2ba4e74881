/*
 * Binds a feed item to a topic card. The title gets a leading icon, and the join line shows either
 * the participation count with its digits colored or a fallback prompt. The whole item view is
 * clickable through the listener given to the constructor. The feed item is stored both as the
 * view's default tag and under the cl_just_now_join key, so that listener can read it back.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ViewUtils;

/**
 * 话题参与量
 */
public class TemplateDiscussionVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_just_now_join)
    TextView tvJustNowJoin;

    public TemplateDiscussionVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_template_discussion, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int pos) {
        // Returns before any view or tag is touched, so when the item or its material is null a
        // recycled holder keeps its previous content.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
        itemView.setTag(feedFlowInfo);
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.cl_just_now_join, feedFlowInfo);

        // The leading space is a placeholder that the icon span over index 0 to 1 replaces, so the
        // title text starts right after the icon.
        SpannableString spannableString =
            new SpannableString(" " + feedFlowInfo.templateMaterial.widgetTitle);
        spannableString.setSpan(new CenterImageSpan(ViewUtils.getApplicationContext(), R.drawable.ic_feed_topic_an), 0, 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);

        long statPartake = feedFlowInfo.templateMaterial.statPartake;
        // A count of zero or less shows the wait_you_join prompt instead of a number.
        if (statPartake > 0) {
            SpannableString spannableStr =
                new SpannableString(ViewUtils.getString(R.string.join_number, feedFlowInfo.templateMaterial.statPartake));
            // Colors only the first N characters, where N is the digit count of statPartake. For
            // example, 1234 colors characters 0 to 3, which covers the number only if the
            // join_number format puts it first.
            spannableStr.setSpan(
                new ForegroundColorSpan(ViewUtils.getColor(itemView.getContext(), R.color.C_FF8C08)), 0, Long.toString(statPartake).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJoin.setText(spannableStr);
        } else {
            tvJoin.setText(ViewUtils.getString(R.string.wait_you_join));
        }
    }

    @Override
    public void setTextViewRead() {

    }
}
