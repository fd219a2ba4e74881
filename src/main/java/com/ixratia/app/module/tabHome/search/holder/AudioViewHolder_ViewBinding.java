package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

/**
 * Looks up each required view by id and assigns it to the holder's fields. unbind clears them
 * again.
 */
public class AudioViewHolder_ViewBinding implements Unbinder {
    private AudioViewHolder target;

    public AudioViewHolder_ViewBinding(AudioViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        AudioViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mSummaryView = null;
        target.mCoverView = null;
        target.tvDuration = null;
        target.blurIconLayoutBlurIconBg = null;
    }
}
