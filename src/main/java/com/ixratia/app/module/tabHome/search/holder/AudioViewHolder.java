/*
 * Renders one audio search result row. The four-argument bind first fills the content through the
 * two-argument bind, then picks a background from the row's place in its group and sets margins
 * and padding. The two-argument bind reads a SearchResultInfo.Audio from the CommonItem. It
 * highlights the title, joins the column and publish time into a summary, formats the duration and
 * loads the cover with a blurred background. It also stores the audio as the item view's tag.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

/**
 * 电台item
 */
public class AudioViewHolder extends SearchBaseItemHolder<CommonItem> {
    @BindView(R.id.title)
    TextView    mTitleView;
    @BindView(R.id.summary)
    TextView    mSummaryView;
    @BindView(R.id.cover)
    ImageView   mCoverView;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;

    public AudioViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_audio, parent, clickListener);
    }

    /**
     * isFirst and isLast choose the corners. Both true gives a fully rounded card, only isLast
     * rounds the bottom, only isFirst rounds the top, and neither gives a plain fill, so
     * consecutive rows read as one card.
     */
    public void bind(CommonItem data, int position, boolean isLast, boolean isFirst) {
        bind(data, position);
        if (isFirst && isLast) {
            itemView.setBackgroundResource(R.drawable.bg_round_12_ff_3c);
        } else if (isLast) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else if (isFirst) {
            itemView.setBackgroundResource(R.drawable.bg_top_round_12_ff_3c);
        } else {
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Left and right margins are 12dp. Only the first row gets a 12dp top margin, which
        // separates the group from what is above it. The cast requires the parent to supply
        // MarginLayoutParams.
        layoutParams.setMargins(ResourceUtils.dp(12), isFirst ? ResourceUtils.dp(12) : 0, ResourceUtils.dp(12), 0);
        itemView.setPadding(ResourceUtils.dp(16),0,ResourceUtils.dp(16),0);
    }
    @Override
    public void bind(CommonItem data, int position) {
        // When data is null the method returns early, so a recycled holder keeps showing whatever
        // it was last bound to.
        if (data == null) {
            return;
        }
        Object object = data.object;
        if (object instanceof SearchResultInfo.Audio) {
            SearchResultInfo.Audio audio = (SearchResultInfo.Audio) object;
            // A title that fails notEmpty becomes an empty string before it is highlighted.
            String title = StringUtils.notEmpty(audio.widgetTitle) ? audio.widgetTitle : "";
            ContentHelper.textHighlight(mTitleView, title);
            String publishedTime = TimeFormatUtils.getPublishedTime(audio.publishTime);
            String column = audio.column;
            mSummaryView.setText(ContentHelper.convertSummary(column,publishedTime));
            tvDuration.setText(CommonUtils.stringForTime(audio.duration));
            // With the audio in the tag, code that handles the item view can recover which audio
            // was bound.
            itemView.setTag(audio);
            ImageLoader.instance().disBlurIconBg(context, audio.widgetImage,mCoverView, blurIconLayoutBlurIconBg);
        }

    }
}
