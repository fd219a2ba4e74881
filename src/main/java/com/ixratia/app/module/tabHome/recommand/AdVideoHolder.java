/*
 * Renders one feed ad card that shows a cover image and, when a video URL is present, plays that
 * video inline. bind fills in the text, cover and tags, sets the click tags, and resets the card
 * to its idle look. Later, a caller invokes startPlayVideo, which plays at once on Wi-Fi or when
 * playNoWifi is true, and otherwise shows the requested prompt state. playVideo builds one looping
 * ExoPlayer per holder and afterwards reuses it by seeking to the start. stopVideo releases the
 * player, so the next play builds a fresh one. updateViewState switches visibility among the idle,
 * playing and non-Wi-Fi prompt looks.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.module.tabHome.holder.SmallImageHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import okhttp3.OkHttpClient;

/**
 * 信息流-广告-图片视频类的holder
 */

public class AdVideoHolder extends BaseViewHolder<RecommendData> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView        imageView;
    @BindView(R.id.iv_video_play)
    ImageView        iv_video_play;
    @BindView(R.id.tv_description)
    TextView         tv_description;
    @BindView(R.id.tv_tag_first)
    TextView         tv_tag_first;//标签1
    @BindView(R.id.tv_tag_second)
    TextView         tv_tag_second;//标签2
    @BindView(R.id.iv_mute)
    ImageView        iv_mute;//静音按钮
    @BindView(R.id.tv_wifi_preload)
    View             tv_wifi_preload;//wifi自动预览的提示文字
    @BindView(R.id.container_wifi_no)
    View             container_wifi_no;//非wifi提示控件
    @BindView(R.id.tv_play_no_wifi)
    View             tv_play_no_wifi;//点击播放文字
    @BindView(R.id.exoPlayer)
    SimpleExoPlayerView mExoPlayerView;//对应我们布局中的player对象

    /**
     * Set on every bind. An empty value, including the one used when template_info is null, makes
     * playVideo return without touching the views.
     */
    private String videoUrl;

    /**
     * Null until the first playVideo that has a URL, and null again after stopVideo; setVolume and
     * stopVideo both check for null.
     */
    private SimpleExoPlayer     player;

    AdVideoHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_image_advideo, parent, listener, true);
    }

    @Override
    public void bind(RecommendData data, int position) {
        if (data == null) return;
        // Resets to state 1 first, so a recycled holder that was playing or showing the Wi-Fi
        // prompt looks idle; the player itself is not released here.
        updateViewState(1);
        // The row keeps the data item while the mute, cover and play controls keep the holder, so
        // the shared click listener can reach either one.
        itemView.setTag(data);

        iv_mute.setTag(this);
        iv_mute.setOnClickListener(clickListener);

        // The holder is stored under the R.id.image_video key, which leaves the cover view's plain
        // tag free.
        imageView.setTag(R.id.image_video, this);
        imageView.setOnClickListener(clickListener);
        iv_video_play.setTag(this);
        iv_video_play.setOnClickListener(clickListener);

        videoUrl = data.template_info == null ?  "" : data.template_info.videoUrl;
        tv_title.setText(data.title);
        ResourceUtils.setTextViewRead(tv_title, data.isRead);
        ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, true);
        // Overrides the VISIBLE that updateViewState(1) just set, hiding the play icon for
        // non-video items.
        iv_video_play.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        tv_description.setText(data.columnPublishAt);
        // Passing 0 clears any hot icon left on a recycled view; only is_hot == 1 shows it.
        tv_description.setCompoundDrawablesWithIntrinsicBounds(data.is_hot == 1 ? R.drawable.ic_hot : 0, 0, 0, 0);
        SmallImageHolder.setTemplateTag(tv_tag_first, tv_tag_second,
                data.tagFirst, data.tagSecond, null
                , 0, data.isAd);
    }

    /**
     * The mute icon's selected state mirrors isMute. The volume change applies only when a player
     * exists, and playVideo calls this again after creating one.
     */
    public void setVolume(boolean isMute) {
        iv_mute.setSelected(isMute);
        if (player != null) {
            player.setVolume(isMute ? 0f : 1f);
        }
    }

    /**
     * viewState is used only when not on Wi-Fi and playNoWifi is false; for example, 3 shows the
     * tap-to-play prompt. On Wi-Fi the argument is ignored and playVideo sets state 2.
     */
    public void startPlayVideo(int viewState, boolean playNoWifi) {
        if (NetworkUtils.isWifi() || playNoWifi) {
            playVideo();
        } else updateViewState(viewState);
    }

    /**
     * @param viewState 1=初始状态，2=播放状态，3=非wifi提示，点击播放。
     */
    private void updateViewState(int viewState) {
        if (viewState == 1) {
            imageView.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.VISIBLE);
            mExoPlayerView.setVisibility(View.GONE);
            container_wifi_no.setVisibility(View.GONE);
            tv_wifi_preload.setVisibility(View.GONE);

        } else if (viewState == 2) {
            imageView.setVisibility(View.GONE);
            iv_video_play.setVisibility(View.GONE);
            mExoPlayerView.setVisibility(View.VISIBLE);
            container_wifi_no.setVisibility(View.GONE);
            // The auto-preview hint shows only while actually on Wi-Fi, so a play started through
            // playNoWifi keeps it hidden.
            tv_wifi_preload.setVisibility(NetworkUtils.isWifi() ? View.VISIBLE : View.GONE);

        } else if (viewState == 3) {
            imageView.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.GONE);
            mExoPlayerView.setVisibility(View.GONE);
            container_wifi_no.setVisibility(View.VISIBLE);
            tv_wifi_preload.setVisibility(View.GONE);
            // The tap-to-play text gets the holder as its tag and the shared listener only when
            // the prompt is shown. A viewState other than 1, 2 or 3 changes nothing.
            tv_play_no_wifi.setTag(this);
            tv_play_no_wifi.setOnClickListener(clickListener);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Returns before changing any state, so an item without a video URL keeps its cover.
        if (TextUtils.isEmpty(videoUrl)) return;
        updateViewState(2);
        // The first call builds and prepares the player; later calls reuse the prepared source and
        // just restart it.
        if (player == null) {
            //初始化播放器
            // 1. 创建一个默认的 TrackSelector
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // 2. 创建播放器
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            // 为我们的player设置视图
            mExoPlayerView.setPlayer(player);

            // 3. 创建数据源
            String userAgent = ClickUtils.getUA(context);
            // A new OkHttpClient is created for each player, and the video requests carry the
            // app's user agent.
            OkHttpDataSourceFactory dataSource = new OkHttpDataSourceFactory(new OkHttpClient(),userAgent, null);
            // 4. 创建 ExtractorsFactory
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // 5. 映射到 mediaSource
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSource, extractorsFactory, null, null);
            // 6. Prepare the player with the media source.
            LoopingMediaSource loop = new LoopingMediaSource(mediaSource);
            // Wrapping the source in LoopingMediaSource makes the video repeat without end until
            // stopVideo.
            player.prepare(loop);
        } else {
            // Seeking to 0 means a later play always starts from the beginning rather than
            // resuming.
            player.seekTo(0);
        }
        // Every play starts muted, whatever state the mute icon was in before.
        setVolume(true);
        player.setPlayWhenReady(true);
    }

    /**
     * Releases and nulls the player so its resources are freed and the next playVideo builds a new
     * one; the view resets to state 1 only if a player existed.
     */
    public void stopVideo() {
        Logger.d("调用几次？？？？ stopVideo");
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            updateViewState(1);
        }
    }
}
