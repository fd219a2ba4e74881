/*
 * Binds one AudioInfo row of a download list in one of two modes fixed at construction: 0 shows
 * the downloaded layout and 1 the downloading layout. bind fills every view. bindPayloads
 * refreshes only progress, pause state or title colour, keyed by the three PAYLOAD strings, so the
 * adapter can update a row without a full rebind. The row and its delete button both carry the
 * AudioInfo as a tag and share one click listener.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.utils.CommonUtils;

import java.util.List;

public class AudioViewHolder extends BaseViewHolder<AudioInfo> {

    /**
     * Keys compared with each payload's toString in bindPayloads.
     */
    public final static String PAYLOAD_STATUS = "local_download_status";
    public final static String PAYLOAD_TITLE = "local_download_audio_title";
    public final static String PAYLOAD_PROGRESS = "local_download_progress";

    @BindView(R.id.layout_audio)
    LinearLayout mAudioView;
    @BindView(R.id.tv_article)
    TextView mArticleView;
    @BindView(R.id.tv_capacity)
    TextView mCapacityView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_schedule)
    TextView mScheduleView;
    @BindView(R.id.iv_delete)
    ImageView mDeleteView;
    @BindView(R.id.tv_pause)
    ImageView mPauseView;
    @BindView(R.id.tv_duration)
    TextView mDurationView;
    @BindView(R.id.downloaded)
    View mDownloadedView;
    @BindView(R.id.downloading)
    View mDownloadingView;

    /**
     * 0 means downloaded and 1 means downloading; any other value leaves both layouts as inflated
     * and skips the progress and pause setup.
     */
    private int downloadType;

    public AudioViewHolder(Context context, ViewGroup viewGroup, View.OnClickListener clickListener, int deleteType) {
        // bind is false, so the base does not attach the listener to the whole item; only
        // mAudioView and mDeleteView receive it.
        super(context, R.layout.item_audio_download, viewGroup, clickListener, false);
        downloadType = deleteType;

        mAudioView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(AudioInfo audioInfo, int position) {
        if (audioInfo == null) {
            return;
        }
        switch (downloadType) {
            case 0: // 已下载
                mDownloadedView.setVisibility(View.VISIBLE);
                mDownloadingView.setVisibility(View.GONE);
                break;
            case 1: // 下载中
                mDownloadedView.setVisibility(View.GONE);
                mDownloadingView.setVisibility(View.VISIBLE);

                // A progress of 0 hides the text; for example, 45 is formatted through
                // my_audio_download_progress and shown.
                if (audioInfo.getProgress() == 0) {
                    mScheduleView.setVisibility(View.GONE);
                } else {
                    mScheduleView.setVisibility(View.VISIBLE);
                    mScheduleView.setText(context.getString(R.string.my_audio_download_progress, audioInfo.getProgress()));
                }
                // The pause icon is activated while the status counts as downloading.
                mPauseView.setActivated(CommonUtils.isDownloading(audioInfo.getStatus()));

                break;
        }

        mCapacityView.setText(CommonUtils.getCapacity(audioInfo.getCapacity()));
        // A playing item's title uses C_4285F4; otherwise it uses the default title colour.
        mTitleView.setTextColor(audioInfo.isPlaying() ? context.getResources().getColor(R.color.C_4285F4) :
                context.getResources().getColor(R.color.C_262626_FFFFFF));
        String articleTitle = audioInfo.getArticleTitle();
        if (!TextUtils.isEmpty(articleTitle)) {
            mArticleView.setVisibility(View.VISIBLE);
            mArticleView.setText(context.getResources().getString(R.string.my_audio_from_article, articleTitle));
        } else {
            mArticleView.setVisibility(View.GONE);
        }
        mTitleView.setText(audioInfo.getAudioTitle());
        // A duration of 0 hides the label instead of showing a zero time.
        if (audioInfo.getDuration() == 0) {
            mDurationView.setVisibility(View.GONE);
        } else {
            mDurationView.setText(CommonUtils.stringForTime(audioInfo.getDuration()));
            mDurationView.setVisibility(View.VISIBLE);
        }
        // The tags let the shared listener find which item was tapped.
        mDeleteView.setTag(audioInfo);
        mDeleteView.setOnClickListener(clickListener);
        mAudioView.setTag(audioInfo);
        mAudioView.setOnClickListener(clickListener);
    }

    @Override
    public void bindPayloads(AudioInfo audioInfo, List<Object> payloads, int position) {
        // Each matching key in the list is applied and unknown payloads are ignored. This override
        // never calls bind, so an empty payload list changes nothing.
        for (Object obj : payloads) {
            if (PAYLOAD_PROGRESS.equals(obj.toString())) {
                if (audioInfo.getProgress() == 0) {
                    mScheduleView.setVisibility(View.GONE);
                } else {
                    mScheduleView.setVisibility(View.VISIBLE);
                    mScheduleView.setText(context.getString(R.string.my_audio_download_progress, audioInfo.getProgress()));
                }
            } else if (PAYLOAD_STATUS.equals(obj.toString())) {
                mPauseView.setActivated(CommonUtils.isDownloading(audioInfo.getStatus()));
            } else if (PAYLOAD_TITLE.equals(obj.toString())) {
                mTitleView.setTextColor(audioInfo.isPlaying() ? context.getResources().getColor(R.color.C_4285F4) :
                        context.getResources().getColor(R.color.C_262626_FFFFFF));
            }
        }
    }
}
