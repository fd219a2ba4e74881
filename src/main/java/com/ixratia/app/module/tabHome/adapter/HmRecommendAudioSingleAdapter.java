/*
 * Lists the audio entries of one group; each row shows a cover that also feeds a blur layer, plus
 * a title, column name, duration with size, and a play indicator. Row taps and cover taps both end
 * in the same RecommendAudioListener call, carrying the FeedFlowInfo given at construction. The
 * playing highlight is read from KrAudioPlayer at bind time, so it only changes when rows are
 * rebound, for example through setWidgetAudioInfos.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.RecommendAudioListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmRecommendAudioSingleAdapter extends
        RecyclerView.Adapter<HmRecommendAudioSingleAdapter.HmRecommendAudioSingleHolder> {
    private Context context;
    /**
     * Held by reference; null means no rows.
     */
    private List<TemplateMaterialInfo.MaterialInfo> audioInfos;
    private LayoutInflater inflater;
    private RecommendAudioListener audioListener;
    /**
     * Passed unchanged with every click callback.
     */
    private FeedFlowInfo feedFlowInfo;

    public HmRecommendAudioSingleAdapter(Context context, List<TemplateMaterialInfo.MaterialInfo> audioInfos,
            FeedFlowInfo feedFlowInfo, RecommendAudioListener audioListener) {
        this.context = context;
        this.audioInfos = audioInfos;
        inflater = LayoutInflater.from(this.context);
        this.audioListener = audioListener;
        this.feedFlowInfo = feedFlowInfo;
    }

    /**
     * Replaces the list and redraws every row, which also re-evaluates which entry is playing.
     */
    public void setWidgetAudioInfos(List<TemplateMaterialInfo.MaterialInfo> audioInfos) {
        this.audioInfos = audioInfos;
        notifyDataSetChanged();
    }

    @Override
    public HmRecommendAudioSingleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HmRecommendAudioSingleHolder(
                inflater.inflate(R.layout.item_hm_recommend_newest_audio_single, parent, false));
    }

    @Override
    public void onBindViewHolder(HmRecommendAudioSingleHolder holder, int position) {
        holder.bind(audioInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return audioInfos == null ? 0 : audioInfos.size();
    }

    public class HmRecommendAudioSingleHolder extends BaseViewHolder<TemplateMaterialInfo.MaterialInfo> {
        private ImageView coverIv;
        private TextView titleTv;
        private TextView authorTv;
        private TextView timeSizeTv;
        private AudioPlayImg playImg;
        private BlurIconLayout blurLayout;

        public HmRecommendAudioSingleHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.item_recommend_audio_single_iv);
            titleTv = (TextView) itemView.findViewById(R.id.item_recommend_audio_single_title_tv);
            authorTv = (TextView) itemView.findViewById(R.id.item_recommend_audio_single_author_tv);
            timeSizeTv = (TextView) itemView.findViewById(R.id.item_recommend_audio_single_time_size_tv);
            playImg = (AudioPlayImg) itemView.findViewById(R.id.item_recommend_audio_single_play_iv);
            blurLayout = (BlurIconLayout) itemView.findViewById(R.id.item_recommend_audio_single_blur_layout);
        }

        @Override
        public void bind(TemplateMaterialInfo.MaterialInfo audioInfo, int position) {
            if (audioInfo != null) {
                // The cover carries two tags under separate keys, the position and the bean, so
                // neither overwrites the other; nothing in this adapter reads them back.
                coverIv.setTag(R.id.item_latest_index, position);
                itemView.setOnClickListener(view -> onItemClick(audioInfo, view));
                coverIv.setOnClickListener(view -> onCoverClick(audioInfo, view));
                titleTv.setText(audioInfo.widgetTitle);
                authorTv.setText(audioInfo.columnName);
                coverIv.setTag(R.id.iv_audio_cover, audioInfo);
                // 卡片图片模糊
                GlideHelper.with(coverIv).load(audioInfo.widgetImage).transform(new CenterCrop()).into(
                        new DrawableImageViewTarget(coverIv) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // super puts the loaded drawable on the cover first, so the blur
                                // layout reads the new image, and invalidate then forces it to
                                // redraw.
                                super.onResourceReady(resource, transition);
                                blurLayout.setBlurredView(coverIv);
                                blurLayout.invalidate();
                            }
                        });

                // An entry is highlighted only while the player is playing and its current id
                // equals this entry's widgetId; a matching entry whose playback is paused or
                // stopped gets the stop style.
                if (KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == audioInfo.widgetId) {
                    titleTv.setTextColor(ResourceUtils.getColor(context, R.color.C_FF68A4));
                    playImg.changePlayingStyle();
                } else {
                    // Titles that are not playing fall back to the color for the current app
                    // theme, checked again on each bind.
                    if (DarkModeUtils.isAppDarkMode()) {
                        titleTv.setTextColor(ResourceUtils.getColor(context, R.color.C_FFFFFFFF));
                    } else {
                        titleTv.setTextColor(ResourceUtils.getColor(context, R.color.C_111111));
                    }
                    playImg.changeStopStyle();
                }
                // Made of the duration formatted by CommonUtils.stringForTime, a middle dot, and
                // size exactly as stored on the entry.
                timeSizeTv.setText(CommonUtils.stringForTime(audioInfo.duration) + " · " + audioInfo.size);
            }
        }

        /**
         * Row and cover handlers make the same call, so the listener cannot tell the two taps
         * apart. The analytics click is reported even when no listener is set.
         */
        private void onItemClick(TemplateMaterialInfo.MaterialInfo item, View view) {
            if (audioListener != null) {
                audioListener.onRecommendAudioClick(feedFlowInfo, item);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void onCoverClick(TemplateMaterialInfo.MaterialInfo item, View view) {
            if (audioListener != null) {
                audioListener.onRecommendAudioClick(feedFlowInfo, item);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


    }
}
