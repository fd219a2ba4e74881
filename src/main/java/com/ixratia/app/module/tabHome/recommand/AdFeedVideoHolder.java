/*
 * Shows an ad feed item as a title, a tag row and an ad video view, and controls that video for
 * the list. bind does nothing unless the item carries template material with ad info and ad
 * content. Otherwise it stores the item, the ad info and the ad's route as view tags, sets the
 * title's read or unread style, and resets the video to the ad's URL with the widget image as
 * cover. It then reports an exposure to both the ad helper and the analytics tracker.
 * startPlayVideo, stopVideo, release and isPlaying act on that video, and startPlayVideo uses the
 * URL saved by the last complete bind.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.ad.AdExposureHelper;
import com.ixratia.app.player.cache.VideoCacheHelper;
import com.ixratia.app.player.view.ADVideoView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.analytics.SensorTracker;

public class AdFeedVideoHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.tv_title)
    TextView   tv_title;
    @BindView(R.id.v_tags)
    TagsView   v_tags;
    @BindView(R.id.adVideoView)
    ADVideoView videoView;

    /**
     * Set only by a bind that passes the null checks; an early return keeps the URL of the item
     * bound before.
     */
    private String videoUrl;

    AdFeedVideoHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_image_advideo, parent, listener, true);
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        if (item == null || item.templateMaterial == null || item.templateMaterial.adInfo == null
                || item.templateMaterial.adInfo.adContentInfo == null) {
            // Leaves the views and tags from the previous item unchanged, so an incomplete ad
            // shows whatever this holder displayed before.
            return;
        }
        itemView.setTag(item);
        // 广告的信息
        itemView.setTag(R.id.ad, item.templateMaterial.adInfo);
        itemView.setTag(R.id.item_feed, item.templateMaterial.adInfo.adContentInfo.route());
        tv_title.setText(item.getTemplateMaterial().widgetTitle);
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(item.itemId));
        videoUrl = item.templateMaterial.adInfo.adContentInfo.videoUrl;
        videoView.resetVideo(videoUrl, item.getTemplateMaterial().widgetImage);
        v_tags.bindTags(item.templateMaterial.flag);
        // Exposure is reported on every bind, so binding the same item again reports it again.
        AdExposureHelper.adJavaExposure(item.getTemplateMaterial().adInfo);
        SensorTracker.trackAppAd("exposure",
                item.getTemplateMaterial().adInfo.positionId,
                item.getTemplateMaterial().adInfo.planId);
    }

    public void startPlayVideo() {
        // Nothing to play when the last complete bind had no video URL.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Plays automatically only on Wi-Fi or when the whole video is already cached; otherwise
        // the call does nothing.
        if (NetworkUtils.isWifi() || VideoCacheHelper.isCacheComplete(videoUrl)) {
            // A prepared video resumes where it is; otherwise playback starts by loading the URL.
            if (videoView.isVideoReady()) {
                videoView.play();
            } else {
                videoView.startPlay(videoUrl);
            }
        }
    }

    public void stopVideo() {
        videoView.pause();
    }

    public void release() {
        videoView.release();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
