/*
 * Shows a section heading in the audio list: either a plain text title or, for the column section,
 * an image with a "more" button. The choice comes from comparing the bound string with the
 * audio_column_title resource. Taps on "more" go to the `AudioTitleListener` that the owner
 * supplies.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AudioTitleHolder extends BaseViewHolder<String> {

    @BindView(R.id.audio_title_content_tv)
    TextView mTitleTv;
    @BindView(R.id.audio_title_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.audio_title_recom_iv)
    ImageView mRecomIv;

    /**
     * May be null; the click handler checks it before calling it.
     */
    AudioTitleListener listener;

    public AudioTitleHolder(ViewGroup parent, AudioTitleListener listener) {
        super(R.layout.holder_title_audio, parent);
        this.listener = listener;
        // The recommendation image (84dp by 24dp) is resized according to the font scale, so it
        // keeps pace with the text.
        FontSizeUtils.changeViewWithScale(mRecomIv, ResourceUtils.dp(84), ResourceUtils.dp(24));
    }

    @Override
    public void bind(String data, int position) {
        // An exact match with the localized column title selects the image layout; the text stays
        // INVISIBLE so the row keeps its height.
        if (ResourceUtils.getString(R.string.audio_column_title).equals(data)) {
            mMoreIv.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.INVISIBLE);
            mRecomIv.setVisibility(View.VISIBLE);
        } else {
            // For any other heading "more" is GONE, so its handler, though still attached below,
            // cannot be tapped.
            mMoreIv.setVisibility(View.GONE);
            mRecomIv.setVisibility(View.INVISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(data);
        }
        // The handler is reattached on each bind; it needs no data because it only reports the
        // tap.
        mMoreIv.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onAudioMoreClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface AudioTitleListener {
        void onAudioMoreClick();
    }
}
