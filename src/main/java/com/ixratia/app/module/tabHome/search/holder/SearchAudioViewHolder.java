/*
 * Binds an audio search result into a row with a highlighted title, a summary built from column
 * and published time, a formatted duration and a cover image. The cover is loaded through
 * ImageLoader together with a blurred background layout. A null CommonItem, or an object that is
 * not SearchResultInfo.Audio, leaves the row unchanged. The audio bean becomes itemView's plain
 * tag so click handling can read it.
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

public class SearchAudioViewHolder extends SearchBaseItemHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.summary)
    TextView mSummaryView;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.cover)
    ImageView mCoverView;

    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayoutBlurIconBg;

    public SearchAudioViewHolder(ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(R.layout.item_search_audio_new, parent, onClickListenerNoLogin);
    }

    @Override
    public void bind(CommonItem commonItem, int position) {
        // Guards the dereference of commonItem.object below.
        if (commonItem == null) {
            return;
        }
        Object object = commonItem.object;
        if (object instanceof SearchResultInfo.Audio) {
            SearchResultInfo.Audio audioBean = (SearchResultInfo.Audio) object;
            String widgetTitle = audioBean.widgetTitle;
            // A null or empty title becomes "", so textHighlight always receives a non-null
            // string.
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(widgetTitle) ? widgetTitle : "");

            String column = audioBean.column;
            String publishedTime = TimeFormatUtils.getPublishedTime(audioBean.publishTime);
            mSummaryView.setText(ContentHelper.convertSummary(column, publishedTime));

            tvDuration.setText(CommonUtils.stringForTime(audioBean.duration));
            itemView.setTag(audioBean);

            // The holder's context, the image address, the cover view and the blur layout all go
            // to one call, so both views are filled from the same widgetImage.
            ImageLoader.instance().disBlurIconBg(this.context,
                    audioBean.widgetImage,
                    mCoverView, blurIconLayoutBlurIconBg);
        }
    }
}
