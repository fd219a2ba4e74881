/*
 * Renders a video item in a user's activity feed: a cover sized to the video's orientation, a
 * title, a duration and a description line. bind stores the item and tags views with it,
 * changePlayUI hides the cover while playing, and setTextViewRead marks the title as read and
 * records the item id. setTextViewRead depends on a prior bind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;

/**
 * 用户动态 中视频 holder
 */
public class VideoDynamicHolder extends BaseViewHolder<FeedVideoInfo> implements TextViewReadListener, PlayUiListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.iv_video_play)
    ImageView iv_video_play;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.fl_container)
    RatioFrameLayout fl_container;
    /**
     * Set by bind and read by changePlayUI and setTextViewRead; it is null before the first bind.
     */
    private FeedVideoInfo feedVideoInfo;
    private static final float RATIO_PORTRAIT = 1.135f; // 竖版宽高比
    private static final float RATIO_LANDSCAPE = 1.778f; // 横版宽高比

    public VideoDynamicHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_viode_dynamic, parent);
        itemView.setOnClickListener(listener);
        // The item view carries this holder under holder_title_read, so code that has only the
        // view can reach its read-state callback.
        itemView.setTag(R.id.holder_title_read, this);
        iv_video_play.setOnClickListener(listener);
    }

    @Override
    public void bind(FeedVideoInfo feedVideoInfo, int position) {
        // A null item or a null material returns early, and the recycled views keep the previous
        // content.
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) return;
        this.feedVideoInfo = feedVideoInfo;
        VideoInfo videoInfo = feedVideoInfo.templateMaterial;
        fl_container.setRatio(videoInfo.isVerticalVideo() ? RATIO_PORTRAIT : RATIO_LANDSCAPE);
        fl_container.setTag(this);
        /** 视频截图 */
        if (videoInfo.isVerticalVideo()) {
            ImageLoader.instance().disImageVerticalVideo(itemView.getContext(), videoInfo.widgetImage, iv_cover);
        } else {
            ImageLoader.instance().disImageFeedVideo(itemView.getContext(), videoInfo.widgetImage, iv_cover);
        }
        tv_title.setText(videoInfo.widgetTitle);
        video_time.setVisibility(videoInfo.duration > 0 ? View.VISIBLE : View.GONE);
        video_time.setText(TimeUtils2.stringForTime(videoInfo.duration));
        TimeUtils2.feedDescFormat(videoInfo.followTitle, videoInfo.publishTime, tv_description);
        iv_video_play.setTag(videoInfo);
        itemView.setTag(R.id.ll_dynamic_video_item, feedVideoInfo);
        // The title's read styling comes from the stored read record for this item id.
        ViewUtils.setTextViewRead(tv_title, ReadRecordUtils.isReadArticle(feedVideoInfo.itemId));
    }

    /**
     * Shows or hides all three views together; the duration label is shown only for a known duration.
     */
    @Override
    public void changePlayUI(boolean isPlayer) {
        iv_video_play.setVisibility(isPlayer ? View.GONE : View.VISIBLE);
        iv_cover.setVisibility(isPlayer ? View.GONE : View.VISIBLE);
        // Before any bind this is false, so the duration label stays hidden.
        boolean hasDuration = feedVideoInfo != null && feedVideoInfo.templateMaterial.duration > 0;
        video_time.setVisibility(isPlayer || !hasDuration ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextViewRead() {
        // feedVideoInfo must already be set by bind, because its itemId is saved here.
        ViewUtils.setTextViewRead(tv_title, true);
        ReadRecordUtils.saveReadArticle(feedVideoInfo.itemId);
    }
}
