/*
 * Binds a news-flash card: the publish time, a title padded with leading spaces, an optional stat
 * line and a tag image. The constructor sizes and offsets the tag image from the font scale. bind
 * restores the read style from ReadRecordUtils.readRecordStore, while setTextViewRead changes only
 * the item and the title in memory. Taps go to the NewsFlashListener when one is set, and always
 * to the Sensors click tracker.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @description: 快讯
 */
public class CommonNewsFlashHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.item_common_news_flash_time_tv)
    TextView mTimeTv;

    @BindView(R.id.item_common_news_flash_title_tv)
    TextView mTitleTv;

    @BindView(R.id.item_common_news_flash_state_tv)
    TextView mStateTv;

    @BindView(R.id.item_common_news_flash_tag_iv)
    ImageView mFlashTagIv;

    private NewsFlashListener listener;
    private FeedFlowInfo feedFlowInfo;

    public interface NewsFlashListener {
        void onNewsFlashClick(BaseViewHolder viewHolder, FeedFlowInfo feedFlowInfo);
    }

    public CommonNewsFlashHolder(ViewGroup parent, NewsFlashListener listener) {
        super(R.layout.item_common_news_flash, parent);
        this.listener = listener;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFlashTagIv.getLayoutParams();
        // Scales the tag from a 34 dp by 16 dp base.
        FontSizeUtils.changeViewWithScale(mFlashTagIv, ResourceUtils.dp(34), ResourceUtils.dp(16));
        // The top margin follows the font scale, truncated to whole pixels: 4 dp at scale 1.0 and
        // 6 dp at scale 1.5.
        params.topMargin = (int) (ResourceUtils.dp(4) * FontSizeUtils.getFontScale());
    }

    @Override
    public void setTextViewRead() {
        // Does nothing until an item is bound; after binding null it stays inactive.
        if (feedFlowInfo != null && mTitleTv != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(mTitleTv, true);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int pos) {
        // Stored before the null check, so binding null clears the field and stops setTextViewRead
        // from acting on an older item.
        this.feedFlowInfo = feedFlowInfo;
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) {
            return;
        }
        // Nine spaces come before the title, so changing their number moves where the title's
        // first line starts.
        String title = "         " + feedFlowInfo.templateMaterial.widgetTitle;
        mTitleTv.setText(title);
        // Both branches set visibility because a reused holder may still be showing the previous
        // item's stat line.
        if (StringUtils.notEmpty(feedFlowInfo.templateMaterial.statShowFormat)) {
            mStateTv.setVisibility(View.VISIBLE);
            mStateTv.setText(feedFlowInfo.templateMaterial.statShowFormat);
        } else {
            mStateTv.setVisibility(View.GONE);
        }

        mTimeTv.setText(TimeFormatUtils.getTime926(feedFlowInfo.templateMaterial.publishTime));
        ResourceUtils.setTextViewRead(mTitleTv, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));
        // Set after every view is filled; the lambda captures this call's item.
        itemView.setOnClickListener(v -> onItemClick(feedFlowInfo, v));
    }

    private void onItemClick(FeedFlowInfo feedFlowInfo, View v) {
        if (listener != null) {
            listener.onNewsFlashClick(this, feedFlowInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
