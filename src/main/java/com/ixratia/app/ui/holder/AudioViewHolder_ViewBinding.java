/*
 * ButterKnife binding for AudioViewHolder. The constructor looks up each bound id in source and
 * assigns it to the matching field, and unbind clears all of them.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AudioViewHolder_ViewBinding implements Unbinder {
    private AudioViewHolder target;

    public AudioViewHolder_ViewBinding(AudioViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type.
        target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDeleteView'", ImageView.class);
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mAudioView'", LinearLayout.class);
        target.mArticleView = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'mArticleView'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mPauseView = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'mPauseView'", ImageView.class);
        target.mCapacityView = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'mCapacityView'", TextView.class);
        target.mScheduleView = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'mScheduleView'", TextView.class);
        target.mDurationView = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationView'", TextView.class);
        // These two are looked up as plain Views because the holder only toggles their visibility.
        target.mDownloadedView = Utils.findRequiredView(source, R.id.downloaded, "field 'mDownloadedView'");
        target.mDownloadingView = Utils.findRequiredView(source, R.id.downloading, "field 'mDownloadingView'");
    }

    @Override
    public void unbind() {
        // Unbinding works once; a second call throws because target was already cleared.
        AudioViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeleteView = null;
        target.mAudioView = null;
        target.mArticleView = null;
        target.mTitleView = null;
        target.mPauseView = null;
        target.mCapacityView = null;
        target.mScheduleView = null;
        target.mDurationView = null;
        target.mDownloadedView = null;
        target.mDownloadingView = null;
    }
}
