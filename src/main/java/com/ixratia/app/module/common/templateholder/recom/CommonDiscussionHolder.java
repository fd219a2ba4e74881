/*
 * Binds a discussion card whose look depends on templateType: PK, vote or, for any other value,
 * submission. bind picks an icon, a highlight color and a background for that type. It then builds
 * a title that starts with the icon and a separator, and a participation line whose count is drawn
 * in the highlight color. Taps anywhere on the card go to the DiscussionListener when one is set,
 * and always to the Sensors click tracker.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @description:   投稿 投票 PK
 */
public class CommonDiscussionHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.item_common_discussion_bg_iv)
    ImageView mBgIv;

    @BindView(R.id.item_common_discussion_title_tv)
    TextView mTitleTv;

    @BindView(R.id.item_common_discussion_join_tv)
    TextView mJoinTv;

    @BindView(R.id.item_common_discussion_join_now_tv)
    TextView mJoinNowTv;

    DiscussionListener listener;

    public interface DiscussionListener {
        void onDiscussionClick(FeedFlowInfo feedFlowInfo, BaseViewHolder holder);
    }

    public CommonDiscussionHolder(ViewGroup parent, DiscussionListener listener) {
        super(R.layout.item_common_discussion_layout, parent);
        this.listener = listener;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null || data.templateMaterial == null) {
            return;
        }
        // The lambda captures this call's data, so a tap reports the item bound most recently.
        itemView.setOnClickListener(v -> onViewClick(data, v));
        // Default highlight, used by vote and submission; only the PK case replaces it.
        int mColorHigh = R.color.C_524FFF;
        int icon;
        switch (data.templateType) {
            case 119:   // PK
                icon = R.drawable.ic_feed_pk_an;
                mColorHigh = R.color.C_206CFF;
                mBgIv.setImageResource(R.color.C_08206CFF);
                break;
            case 120:  //投票
                icon = R.drawable.ic_feed_vote_an;
                mBgIv.setImageResource(R.color.C_08524FFF);
                break;
            default: // 投稿
                icon = R.drawable.ic_feed_topic_an;
                mBgIv.setImageResource(R.color.C_08524FFF);
                break;
        }
        // The icon image span covers index 0, the space, and a color span covers index 1, the bar,
        // so the title text begins at index 2. For widgetTitle "Abc" the string is " |Abc".
        SpannableString spannableString = new SpannableString(" |" + data.templateMaterial.widgetTitle);
        spannableString.setSpan(new CenterImageSpan(ResourceUtils.getApplicationContext(), icon), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.C_12111111_12FFFFFF)), 1, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTitleTv.setText(spannableString);
        // Set on every bind because the color depends on templateType and a reused holder may
        // still show the previous item's color.
        mJoinNowTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), mColorHigh));
        // With a count of zero or less, the discussion_just_now_join text is shown instead of a
        // number.
        if (data.templateMaterial.statPartake > 0) {
            SpannableString joinSpannableString = new SpannableString(ResourceUtils.getString(R.string.join_number,
                    data.templateMaterial.statPartake));
            // Only as many leading characters as the count has digits are colored: 25 gives span
            // [0, 2) and 1200 gives [0, 4). The span expects the formatted join_number text to
            // begin with the count.
            joinSpannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(itemView.getContext(), mColorHigh)), 0,
                    Long.toString(data.templateMaterial.statPartake).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mJoinTv.setText(joinSpannableString);
        } else {
            mJoinTv.setText(ResourceUtils.getString(R.string.discussion_just_now_join));
        }
    }

    @Override
    public void setTextViewRead() {

    }

    private void onViewClick(FeedFlowInfo data, View v) {
        if (listener != null) {
            listener.onDiscussionClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
