/*
 * Binds one theme detail row from a FeedFlowInfo's template material: title, rounded cover,
 * optional video duration, author and publish time, plus read styling on the title. The duration,
 * author and publish time views each hide when their value is zero or empty, and a null item hides
 * the whole row. Read state comes from the ReadRecordUtils record store when the row is bound, and
 * setTextViewRead writes it back for the current item.
 */
package com.ixratia.app.module.detail.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

class ThemeDetailHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    /**
     * Item most recently passed to bind; setTextViewRead acts on it.
     */
    FeedFlowInfo feedInfo;
    @BindView(R.id.theme_detail_cover_iv)
    ImageView                   mCoverIv;
    @BindView(R.id.theme_detail_video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.theme_detail_title_tv)
    TextView mTitleTv;
    @BindView(R.id.theme_detail_name_tv)
    TextView mAuthorNameTv;
    @BindView(R.id.theme_detail_publish_time_tv)
    TextView mPublishTimeTv;

    public ThemeDetailHolder(View itemView) {
        super(itemView);
        // The duration label must already be bound when super returns, because its typeface is set
        // here.
        mVideoTimeTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && mTitleTv != null) {
            // Sets the in-memory flag, restyles the title and stores the itemId in the record, so
            // later binds still show the row as read.
            this.feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(mTitleTv, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(this.feedInfo.itemId);
        }
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        this.feedInfo = data;
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
            TemplateMaterialInfo infoEntity = data.templateMaterial;
            mTitleTv.setText(infoEntity.widgetTitle);
            ImageLoader.instance().disImageByRound(itemView.getContext(), infoEntity.widgetImage, mCoverIv, 0);
            mVideoTimeTv.setVisibility(infoEntity.duration > 0 ? View.VISIBLE : View.GONE);
            mVideoTimeTv.setText(DateTimeUtils.ts2mmss(infoEntity.duration));
            mAuthorNameTv.setVisibility(StringUtils.isEmpty(infoEntity.authorName) ? View.GONE : View.VISIBLE);
            mAuthorNameTv.setText(infoEntity.authorName);
            mPublishTimeTv.setVisibility(infoEntity.publishTime > 0 ? View.VISIBLE : View.GONE);
            mPublishTimeTv.setText(TimeFormatUtils.getPublishedTime(infoEntity.publishTime));
            ResourceUtils.setTextViewRead(mTitleTv, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter when a row is tapped, with that row's holder and its item.
     */
    public interface ThemeDetailClickListener {

        void onItemThemeClick(BaseViewHolder holder, FeedFlowInfo feedFlowInfo);
    }

}
