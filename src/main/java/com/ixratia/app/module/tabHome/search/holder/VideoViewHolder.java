/*
 * Shows a video search result: highlighted title, a summary made from author and publish time, a
 * duration label and a cover image loaded together with a blurred background layout. It inherits
 * from SearchBaseItemHolder, not BaseViewHolder like the other holders here. bind acts only on
 * SearchResultInfo.Video items.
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
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class VideoViewHolder extends SearchBaseItemHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.summary)
    TextView mSummaryView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;

    public VideoViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_search_video, parent, onClickListener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        // Non-Video objects leave all views as they were.
        if (item.object instanceof SearchResultInfo.Video) {
            SearchResultInfo.Video video = (SearchResultInfo.Video) item.object;
            String searchTitle = video.widgetTitle;
            // A null or empty title is replaced by "" before highlighting.
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(searchTitle) ? searchTitle : "");
            String author = video.author;
            String time = TimeFormatUtils.getPublishedTime(video.publishTime);
            // Author and formatted time are combined by ContentHelper.convertSummary into one
            // text.
            mSummaryView.setText(ContentHelper.convertSummary(author, time));
            // The raw duration value is formatted by CommonUtils.stringForTime before display.
            tvDuration.setText(CommonUtils.stringForTime(video.duration));
            itemView.setTag(video);
            // The cover view and blur layout are both passed to one loader call, which fills them
            // from widgetImage.
            ImageLoader.instance().disBlurIconBg(context, video.widgetImage, mCoverView, blurIconLayoutBlurIconBg);
        }
    }
}
